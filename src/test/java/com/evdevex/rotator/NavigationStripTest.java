/*
 * Checks the navigation strip that refresh builds on OnScreen's 300 x 200 rotator: dots and
 * thumbnails that mark the selected item and select it on a tap, where strip position and dots
 * placement put the strip, and how much room the strip takes from the item area. idle(0) lets a
 * layout pass run, while 400 ms of UI clock lets a slide finish.
 */
package com.evdevex.rotator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class NavigationStripTest {

	/**
	 * Assumes Dots mode: there must be one dot per item, and only the dot at index is selected.
	 */
	static void assertSelectedDot(SfRotator rotator, int index) {
		TabStrip strip = (TabStrip) rotator.navigationStrip;
		assertEquals(rotator.getDataSource().size(), strip.getChildCount());
		for (int i = 0; i < strip.getChildCount(); i++)
			assertEquals(i == index, ((ButtonView) strip.getChildAt(i)).isSelectedImage());
	}

	@Test
	public void dotsFollowTheSelectionAndATapSelects() {
		SfRotator rotator = OnScreen.rotator("one", "two", "three");
		assertSelectedDot(rotator, 0);
		rotator.Next();
		OnScreen.idle(400);
		assertSelectedDot(rotator, 1);

		// The tap selects 2 at once, and under the default MoveBackward play direction it slides
		// like Next, so the incoming child starts 300 px to the right.
		rotator.navigationStrip.getChildAt(2).performClick();
		assertEquals(2, rotator.getSelectedIndex());
		assertEquals(300f, rotator.imageHolder.getChildAt(1).getTranslationX(), 0);
		OnScreen.idle(400);
		assertEquals("three", OnScreen.shownWord(rotator));
		assertSelectedDot(rotator, 2);
	}

	@Test
	public void dotsPlacementDecidesWhereTheDotsGo() {
		SfRotator rotator = OnScreen.rotator("one", "two");
		View dots = rotator.navigationStrip;
		// Default placement takes no room from the 200 px holder, so the dots overlap its bottom,
		// and their top at 180 means the dots are 20 px thick.
		assertEquals(180, dots.getTop());
		assertEquals(200, rotator.imageHolder.getHeight());

		rotator.setNavigationStripPosition(NavigationStripPosition.Right);
		rotator.setDotsPlacement(DotsPlacement.OutSide);
		OnScreen.idle(0);
		// With OutSide on the Right, the strip is 20 px wide and the holder gets the same 20 px as
		// a right margin, so both values are 300 - 20 = 280.
		assertEquals(LinearLayout.VERTICAL, ((TabStrip) rotator.navigationStrip).getOrientation());
		assertEquals(280, rotator.navigationStrip.getLeft());
		assertEquals(280, rotator.imageHolder.getWidth());

		rotator.setDotsPlacement(DotsPlacement.None);
		OnScreen.idle(0);
		// With None, refresh builds no strip, so the holder is the only child and gets the full
		// 300 px back.
		assertNull(rotator.navigationStrip);
		assertEquals(1, rotator.getChildCount());
		assertEquals(300, rotator.imageHolder.getWidth());
	}

	static CustomImageView cell(SfRotator rotator, int index) {
		return (CustomImageView) ((ThumbnailStrip) rotator.navigationStrip).thumbLayout.getChildAt(index);
	}

	@Test
	public void thumbnailsSitBesideTheItemsAndATapSelects() {
		SfRotator rotator = OnScreen.rotator("one", "two", "three");
		rotator.setNavigationStripMode(NavigationStripMode.Thumbnail);
		// Thumbnails at the bottom are 200 / 5 + 10 = 50 px thick, which leaves 200 - 50 = 150 px
		// for the holder.
		OnScreen.idle(0);
		assertEquals(3, ((ThumbnailStrip) rotator.navigationStrip).thumbLayout.getChildCount());
		assertEquals(150, rotator.imageHolder.getHeight());
		assertEquals(150, rotator.navigationStrip.getTop());

		cell(rotator, 1).performClick();
		OnScreen.idle(400);
		assertEquals("two", OnScreen.shownWord(rotator));
		// Only the selected cell's shown view is inset at the top by thumb_padding, so the padding
		// must be non-zero for the check to tell the cells apart.
		int inset = rotator.getResources().getDimensionPixelOffset(R.dimen.thumb_padding);
		assertTrue(inset > 0);
		assertEquals(inset, cell(rotator, 1).shownView.getPaddingTop());
		assertEquals(0, cell(rotator, 0).shownView.getPaddingTop());
		assertEquals(0, cell(rotator, 2).shownView.getPaddingTop());
	}

	/**
	 * Native graphics gives real pixels: cell 1 must show the adapter's magenta view, and cell 0,
	 * for which the adapter returns null, must show something else.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void thumbnailShowsTheAdaptersThumbnailView() {
		SfRotator rotator = OnScreen.rotator("one", "two");
		rotator.setAdapter(new RotatorAdapter() {
			@Override
			public View getThumbnailView(SfRotator rotator, int index) {
				if (index == 0)
					return null;
				View view = new View(rotator.getContext());
				view.setBackgroundColor(Color.MAGENTA);
				return view;
			}
		});
		rotator.setNavigationStripMode(NavigationStripMode.Thumbnail);
		OnScreen.idle(0);
		Bitmap fromAdapter = ((BitmapDrawable) ((ImageView) cell(rotator, 1).shownView).getDrawable()).getBitmap();
		assertEquals(Color.MAGENTA, fromAdapter.getPixel(fromAdapter.getWidth() / 2, fromAdapter.getHeight() / 2));
		Bitmap fromContent = ((BitmapDrawable) ((ImageView) cell(rotator, 0).shownView).getDrawable()).getBitmap();
		assertTrue(Color.MAGENTA != fromContent.getPixel(fromContent.getWidth() / 2, fromContent.getHeight() / 2));
	}
}
