/*
 * Holds the current item view and turns touches into swipes. A drag past 20 pixels within 45
 * degrees of the navigation axis asks the rotator for the next or previous item, and while NEXT or
 * PREVIOUS is set the two children follow the finger. On release, onActionUp animates child 0 out
 * and child 1 in, and the animation listener then removes child 0. A touch cancels the auto-play
 * timers and sets rotator.isTouchInteracted; release restarts a timer that advances the rotator
 * every navigation delay.
 */
package com.evdevex.rotator;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

class ImageHolder extends FrameLayout {
	SfRotator rotator;
	float X, Y, dX, dY, diffX, diffY, screenWidth, screenHeight;
	TextView imageText;
	boolean isDown;
	Timer holderTimer;
	boolean NEXT, PREVIOUS;

	public ImageHolder(Context context, SfRotator sfRotator) {
		super(context);
		rotator = sfRotator;
	}

	public ImageHolder(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Removes the outgoing child once the incoming one settles, leaving a single child so that a
	 * new swipe can call Next or Previous again.
	 */
	Animator.AnimatorListener animationListener = new Animator.AnimatorListener() {

		@Override
		public void onAnimationStart(Animator animation) {
		}

		@Override
		public void onAnimationRepeat(Animator animation) {
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			if (getChildCount() > 1)
				removeViewAt(0);
		}

		@Override
		public void onAnimationCancel(Animator animation) {
		}
	};

	/**
	 * Feeds every event to onTouchEvent to track the gesture but returns false, so child views
	 * still receive the touches.
	 */
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		onTouchEvent(ev);
		return false;
	}

	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			isDown = true;
			if (rotator.isEnableAutoPlay()) {
				if (rotator.timer != null)
					rotator.timer.cancel();
				if (holderTimer != null)
					holderTimer.cancel();
			}
			rotator.isTouchInteracted=true;
			Y = event.getRawY();
			X = event.getRawX();
			break;

		case MotionEvent.ACTION_MOVE:
			isDown = false;
			if (rotator.isEnableSwiping()) {
				// While a transition is under way, stops the parent from intercepting, so the drag
				// stays with this holder.
				getParent().requestDisallowInterceptTouchEvent(NEXT || PREVIOUS);
				dX = event.getRawX();
				diffX = X - dX;
				dY = event.getRawY();
				diffY = Y - dY;
				
				if(rotator.getNavigationDirection() == NavigationDirection.Vertical)
				{
					// Both limits keep the drag within 45 degrees of vertical. With diffY 30, a
					// diffX of 10 counts as an upward swipe, but a diffX of 40 does not.
					if (diffY > 20 && !(diffX > diffY) && !(diffX < -diffY)) {

						// A second child means a transition is already in flight, so Next is
						// requested only while the holder shows one item.
						if(getChildCount()<2) {
							rotator.Next();
							isDown=true;
						}
					}
					 else if (diffY < -20 && !(diffX > -(diffY)) && !(diffX < (diffY))) {
						if(getChildCount()<2) {
							rotator.Previous();
							isDown=true;
						}
					}
					touchAnimation(X, dX, diffX, Y, dY, diffY);
				}
				else if(rotator.getNavigationDirection() == NavigationDirection.Horizontal)
				{
					
					// Applies the same test on the horizontal axis: diffX 30 with diffY 10
					// requests Next, and diffX -30 with diffY 10 requests Previous.
					if (diffX > 20 && !(diffY > diffX) && !(diffY < -diffX)) {
						if(getChildCount()<2) {
							rotator.Next();
							isDown=true;
						}
					} else if (diffX < -20 && !(diffY > -(diffX)) && !(diffY < (diffX))) {
						if(getChildCount()<2) {
							rotator.Previous();
							isDown=true;
						}
					}
					touchAnimation(X, dX, diffX, Y, dY, diffY);
				}
			}
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			float x_up = event.getRawX();
			getParent().requestDisallowInterceptTouchEvent(false);
			 rotator.isTouchInteracted=false;
			isDown = false;
			if (getChildCount() > 1) {
				if ((NEXT || PREVIOUS) && rotator.isEnableSwiping()) {
					onActionUp(x_up);
				}
			}
			// The Handler is created here, on the thread handling touches. Each timer tick runs on
			// the Timer's own thread and posts Next back onto that thread.
			final Handler handler = new Handler();
			if (rotator.isEnableAutoPlay()) {
				holderTimer = new Timer();
				holderTimer.scheduleAtFixedRate(new TimerTask() {
					public void run() {

						handler.post(new Runnable() {

							@Override
							public void run() {
								// These flags are checked when the tick fires, so an interaction
								// that begins after scheduling still suppresses the advance.
								if(!rotator.isTouchInteracted && rotator.isEnableAutoPlay())
								rotator.Next();
							}
						});
					}
				}, rotator.getNavigationDelay(), rotator.getNavigationDelay());
			}
			NEXT = false;
			PREVIOUS = false;
			break;
		}
		// The holder itself stays at the origin; only its children move during a drag.
		setX(0);
		setY(0);
		return true;

	}

	/**
	 * Uses the screenWidth and screenHeight recorded by the last touchAnimation call, so it relies
	 * on a move having come before the release.
	 */
	void onActionUp(float x_up) {
		if (rotator.getSelectedIndex() >= 0)
		 {
			if (getChildCount() > 1) {
				if (NEXT) {
					if(rotator.getNavigationDirection() == NavigationDirection.Horizontal)
					{
						getChildAt(0).animate().translationX(-screenWidth)
							.setDuration(350).withLayer().start();
						getChildAt(1).animate().translationX(0).setDuration(350)
							.withLayer().setListener(animationListener).start();
					}
					else
					{
						getChildAt(0).animate().translationY(-screenHeight)
						.setDuration(350).withLayer().start();
					    getChildAt(1).animate().translationY(0).setDuration(350)
						.withLayer().setListener(animationListener).start();
					}

				} else {
					if(rotator.getNavigationDirection() == NavigationDirection.Horizontal)
					{
						getChildAt(0).animate().translationX(screenWidth)
						.setDuration(350).withLayer().start();
						getChildAt(1).animate().translationX(0).setDuration(350)
							.withLayer().setListener(animationListener).start();
					}
					else
					{
						getChildAt(0).animate().translationY(screenHeight)
						.setDuration(350).withLayer().start();
						getChildAt(1).animate().translationY(0).setDuration(350)
							.withLayer().setListener(animationListener).start();
					}
					
				}
			} 
		}
	}

	/**
	 * Places the children relative to the drag. For NEXT, horizontal, width 400 and diffX 100,
	 * child 0 goes to -100 and child 1 to 300. For PREVIOUS with diffX -100, child 0 goes to 100
	 * and child 1 to -300.
	 */
	private void touchAnimation(float startX, float dX, float diffX,
			float startY, float dY, float diffY) {
		screenWidth = getWidth();
		screenHeight = getHeight();
	
		if (rotator.getSelectedIndex() >= 0) {
			if (NEXT) {
				
				if(rotator.getNavigationDirection() == NavigationDirection.Horizontal)
				{
					if (getChildAt(0).getX() - diffX <= -.5) {
						getChildAt(0).setX(-(diffX) );
						if (getChildAt(1) != null)
							getChildAt(1).setX((screenWidth - diffX));
					}
				}
				else
				{
					
					if (getChildAt(0).getY() - diffY <= -.5) {
						getChildAt(0).setY(-(diffY) );
						if (getChildAt(1) != null)
							getChildAt(1).setY((screenHeight - diffY));
					}
				}
				
			} else if (PREVIOUS) {
				if(rotator.getNavigationDirection() == NavigationDirection.Horizontal)
				{
				if (getChildAt(0).getX() >= 0) {
					getChildAt(0).setX((Math.abs(diffX)));
					if (getChildAt(1) != null)
						getChildAt(1).setX(-screenWidth - diffX );
				}}
				else
				{
					
					if (getChildAt(0).getY() >= 0) {
						getChildAt(0).setY((Math.abs(diffY) ) );
						if (getChildAt(1) != null)
							getChildAt(1).setY(-screenHeight - diffY);
					
					}
				}
			}
		}
	}
}
