/*
 * Draws an SfRotator of three word items, each on its own background colour, in a 320 x 240 dp
 * screen with native graphics. It saves the window as a PNG before and after one Next() and prints
 * the selected index each time, 0 and then 1.
 */
package com.evdevex.rotator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's example: an SfRotator of three word items on a 320 x 240 screen, pictured before
 * and after Next(). Run it with: mvn test -Dtest=RotatorExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h240dp")
public class RotatorExample {

	@Test
	public void run() throws IOException {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		String[] words = { "Red", "Green", "Blue" };
		int[] colors = { 0xFFC62828, 0xFF2E7D32, 0xFF1565C0 };
		List<SfRotatorItem> items = new ArrayList<>();
		for (int i = 0; i < words.length; i++) {
			TextView text = new TextView(activity);
			text.setText(words[i]);
			text.setTextSize(32);
			text.setTextColor(Color.WHITE);
			text.setGravity(Gravity.CENTER);
			text.setBackgroundColor(colors[i]);
			SfRotatorItem item = new SfRotatorItem();
			item.setContent(text);
			items.add(item);
		}
		SfRotator rotator = new SfRotator(activity);
		rotator.setDataSource(items);
		// With no layout params given, the rotator fills the content area.
		activity.setContentView(rotator);

		// Idling runs the refresh that onSizeChanged posted, so item 0 is on screen when the first
		// picture is taken.
		shadowOf(Looper.getMainLooper()).idle();
		save(activity, "target/rotator-1.png");
		System.out.println("Selected index: " + rotator.getSelectedIndex());
		rotator.Next();
		// 400 ms of UI clock lets the slide to index 1 finish before the second picture.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		save(activity, "target/rotator-2.png");
		System.out.println("Selected index: " + rotator.getSelectedIndex());
	}

	static void save(Activity activity, String path) throws IOException {
		View screen = activity.getWindow().getDecorView();
		// The bitmap takes the size of the decor view, so it holds the whole window and not just
		// the rotator.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The target directory must already exist, because FileOutputStream creates no folders;
		// try-with-resources closes the file even if writing throws.
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Wrote " + path);
	}
}
