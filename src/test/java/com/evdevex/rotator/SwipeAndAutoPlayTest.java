/*
 * Drives SfRotator through touch events sent to its holder and through auto play's Timer. A
 * leftward or upward drag goes forward, and a drag the other way goes back. Auto play posts from a
 * Timer thread to the main looper, so those checks sleep in real time and idle the looper until
 * the expected index arrives.
 */
package com.evdevex.rotator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Timer;

@RunWith(RobolectricTestRunner.class)
public class SwipeAndAutoPlayTest {

	/**
	 * Down time and event time are both set to now; recycle returns the event to the pool after
	 * dispatch.
	 */
	static void touch(SfRotator rotator, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		rotator.imageHolder.dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * Each of the four moves covers a quarter of the distance, so 250 to 50 passes 200, 150, 100
	 * and 50; then 400 ms lets the slide finish.
	 */
	static void swipe(SfRotator rotator, float fromX, float fromY, float toX, float toY) {
		touch(rotator, MotionEvent.ACTION_DOWN, fromX, fromY);
		for (int step = 1; step <= 4; step++)
			touch(rotator, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 4, fromY + (toY - fromY) * step / 4);
		touch(rotator, MotionEvent.ACTION_UP, toX, toY);
		OnScreen.idle(400);
	}

	@Test
	public void horizontalSwipeMovesToTheNextOrPreviousItem() {
		SfRotator rotator = OnScreen.rotator("one", "two", "three");
		swipe(rotator, 250, 100, 50, 100);
		assertEquals(1, rotator.getSelectedIndex());
		assertEquals(1, rotator.imageHolder.getChildCount());
		assertEquals("two", OnScreen.shownWord(rotator));
		// The first swipe goes back from 1 to 0, and the second wraps from 0 to 2, 'three', which
		// ends at rest.
		swipe(rotator, 50, 100, 250, 100);
		swipe(rotator, 50, 100, 250, 100);
		assertEquals("three", OnScreen.shownWord(rotator));
		assertEquals(0f, rotator.imageHolder.getChildAt(0).getTranslationX(), 0);
	}

	@Test
	public void verticalSwipeDragsTheItemsWithTheFinger() {
		SfRotator rotator = OnScreen.rotator("one", "two", "three");
		rotator.setNavigationDirection(NavigationDirection.Vertical);
		touch(rotator, MotionEvent.ACTION_DOWN, 150, 180);
		// After an 80 px drag up, the shown item sits at -80 and the next one, which starts 200 px
		// below, sits at 200 - 80 = 120.
		touch(rotator, MotionEvent.ACTION_MOVE, 150, 100);
		assertEquals(2, rotator.imageHolder.getChildCount());
		assertEquals(-80f, rotator.imageHolder.getChildAt(0).getTranslationY(), 0);
		assertEquals(120f, rotator.imageHolder.getChildAt(1).getTranslationY(), 0);
		touch(rotator, MotionEvent.ACTION_UP, 150, 100);
		OnScreen.idle(400);
		assertEquals("two", OnScreen.shownWord(rotator));

		swipe(rotator, 150, 20, 150, 180);
		assertEquals("one", OnScreen.shownWord(rotator));
	}

	@Test
	public void swipingOffChangesNothing() {
		SfRotator rotator = OnScreen.rotator("one", "two");
		rotator.setEnableSwiping(false);
		swipe(rotator, 250, 100, 50, 100);
		assertEquals(0, rotator.getSelectedIndex());
		assertEquals(1, rotator.imageHolder.getChildCount());
	}

	/**
	 * Gives the Timer up to 10 s of wall time, idling the looper every 10 ms so that a posted Next
	 * can run.
	 */
	static void waitForIndex(SfRotator rotator, int index) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		while (rotator.getSelectedIndex() != index && System.currentTimeMillis() < deadline) {
			Thread.sleep(10);
			OnScreen.idle(0);
		}
		assertEquals(index, rotator.getSelectedIndex());
	}

	@Test
	public void autoPlayMovesOnEachDelayUntilTurnedOff() throws InterruptedException {
		SfRotator rotator = OnScreen.rotator("one", "two", "three");
		// Only the second call starts a timer, because auto play is off before it.
		rotator.setNavigationDelay(50);
		rotator.setEnableAutoPlay(true);
		waitForIndex(rotator, 1);
		waitForIndex(rotator, 2);

		// A tap on the first dot selects 0 at once, and a new Timer object shows that auto play
		// restarted from the tap.
		Timer beforeTap = rotator.timer;
		rotator.navigationStrip.getChildAt(0).performClick();
		assertEquals(0, rotator.getSelectedIndex());
		assertFalse(rotator.isAnimationinteracted);
		assertNotSame(beforeTap, rotator.timer);
		// A touch that ends in a cancel must not stop auto play, which still moves on from 0 to 1.
		touch(rotator, MotionEvent.ACTION_DOWN, 150, 100);
		touch(rotator, MotionEvent.ACTION_CANCEL, 150, 100);
		waitForIndex(rotator, 1);

		// Turning auto play off cancels the timer: 300 ms is six 50 ms delays, yet the index must
		// not change.
		rotator.setEnableAutoPlay(false);
		OnScreen.idle(0);
		int stopped = rotator.getSelectedIndex();
		Thread.sleep(300);
		OnScreen.idle(400);
		assertEquals(stopped, rotator.getSelectedIndex());
	}
}
