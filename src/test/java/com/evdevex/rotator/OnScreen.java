package com.evdevex.rotator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Puts an SfRotator of word items on an Activity's screen at 300 x 200 px, as a user would.
 */
class OnScreen {

	static SfRotator rotator(String... words) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SfRotator rotator = new SfRotator(activity);
		List<SfRotatorItem> items = new ArrayList<>();
		for (String word : words) {
			SfRotatorItem item = new SfRotatorItem();
			TextView text = new TextView(activity);
			text.setText(word);
			item.setContent(text);
			items.add(item);
		}
		// Set before the rotator has a size, so refresh() builds nothing yet; the refresh posted
		// by onSizeChanged does, and idle(0) runs it.
		rotator.setDataSource(items);
		activity.setContentView(rotator, new ViewGroup.LayoutParams(300, 200));
		idle(0);
		return rotator;
	}

	/** Runs the UI thread's work, animation frames included, for ms of its clock. */
	static void idle(long ms) {
		// Robolectric's main looper is paused; idleFor moves its clock forward and runs what falls
		// due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static String shownWord(SfRotator rotator) {
		return ((TextView) rotator.imageHolder.getChildAt(0)).getText().toString();
	}
}
