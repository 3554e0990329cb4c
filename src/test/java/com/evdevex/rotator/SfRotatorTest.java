/*
 * Checks how SfRotator shows its items on OnScreen's 300 x 200 screen: content views and named
 * drawables under each sizing mode, adapter views taking precedence over content, the wrap-round
 * of Next and Previous, and how navigation and play direction decide where a slide starts. The
 * holder has two children during a slide and one after 400 ms of UI clock.
 */
package com.evdevex.rotator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SfRotatorTest {

	@Test
	public void showsTheSelectedItemsContentFillingTheItemArea() {
		// The refresh posted by onSizeChanged has added only item 0's own content view, sized to
		// fill the screen.
		SfRotator rotator = OnScreen.rotator("one", "two", "three");
		assertEquals(1, rotator.imageHolder.getChildCount());
		assertSame(rotator.getDataSource().get(0).getContent(), rotator.imageHolder.getChildAt(0));
		assertEquals(300, rotator.imageHolder.getChildAt(0).getWidth());
		assertEquals(200, rotator.imageHolder.getChildAt(0).getHeight());
	}

	@Test
	public void showsTheNamedDrawableStretchedOrAtItsOwnSize() {
		// Stretch gives the ImageView MATCH_PARENT params, so it fills 300 x 200 even though its
		// bitmap is only 40 px wide.
		SfRotator rotator = OnScreen.rotator();
		SfRotatorItem item = new SfRotatorItem();
		item.setImageContent("red_square");
		rotator.setDataSource(Collections.singletonList(item));
		OnScreen.idle(0);
		ImageView image = (ImageView) rotator.imageHolder.getChildAt(0);
		assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		assertEquals(300, image.getWidth());
		assertEquals(200, image.getHeight());

		// Fit builds a new ImageView sized to its bitmap, 40 x 30, so the child has to be fetched
		// again.
		rotator.setImageSizingMode(ImageSizingMode.Fit);
		OnScreen.idle(0);
		image = (ImageView) rotator.imageHolder.getChildAt(0);
		assertEquals(40, image.getWidth());
		assertEquals(30, image.getHeight());
	}

	@Test
	public void adapterViewComesBeforeTheItemsContent() {
		SfRotator rotator = OnScreen.rotator("one", "two");
		final TextView fromAdapter = new TextView(rotator.getContext());
		// setAdapter refreshes at once, and the adapter returns null for 0, so the content 'one'
		// still shows until Next brings in the adapter's view for 1.
		rotator.setAdapter(new RotatorAdapter() {
			@Override
			public View getItemView(SfRotator rotator, int index) {
				return index == 1 ? fromAdapter : null;
			}
		});
		assertEquals("one", OnScreen.shownWord(rotator));
		rotator.Next();
		OnScreen.idle(400);
		assertSame(fromAdapter, rotator.imageHolder.getChildAt(0));
	}

	@Test
	public void nextAndPreviousWrapRoundAndSlideAlongTheDirection() {
		SfRotator rotator = OnScreen.rotator("one", "two", "three");
		// From 0, Previous gives (0 + 3 - 1) % 3 = 2 and slides in from -300; the later Next gives
		// (2 + 1) % 3 = 0 and, in Vertical mode, slides in from 200 below.
		rotator.Previous();
		assertEquals(2, rotator.getSelectedIndex());
		assertEquals(2, rotator.imageHolder.getChildCount());
		assertEquals(-300f, rotator.imageHolder.getChildAt(1).getTranslationX(), 0);
		OnScreen.idle(400);
		assertEquals(1, rotator.imageHolder.getChildCount());
		assertEquals("three", OnScreen.shownWord(rotator));
		assertEquals(0f, rotator.imageHolder.getChildAt(0).getTranslationX(), 0);

		rotator.setNavigationDirection(NavigationDirection.Vertical);
		rotator.Next();
		assertEquals(0, rotator.getSelectedIndex());
		assertEquals(200f, rotator.imageHolder.getChildAt(1).getTranslationY(), 0);
		OnScreen.idle(400);
		assertEquals("one", OnScreen.shownWord(rotator));
		assertEquals(0f, rotator.imageHolder.getChildAt(0).getTranslationY(), 0);

		// With no items, getCount is 0, so neither call changes the index.
		SfRotator empty = OnScreen.rotator();
		empty.Next();
		empty.Previous();
		assertEquals(0, empty.getSelectedIndex());
	}

	@Test
	public void setSelectedIndexSlidesByThePlayDirection() {
		SfRotator rotator = OnScreen.rotator("one", "two", "three");
		rotator.setSelectedIndex(2);
		assertEquals(300f, rotator.imageHolder.getChildAt(1).getTranslationX(), 0);
		OnScreen.idle(400);
		assertEquals("three", OnScreen.shownWord(rotator));

		// MoveForward makes setSelectedIndex slide like Previous, from -300, where MoveBackward
		// slid from +300.
		rotator.setPlayDirection(PlayDirection.MoveForward);
		rotator.setSelectedIndex(1);
		assertEquals(-300f, rotator.imageHolder.getChildAt(1).getTranslationX(), 0);
		OnScreen.idle(400);
		assertEquals("two", OnScreen.shownWord(rotator));
	}
}
