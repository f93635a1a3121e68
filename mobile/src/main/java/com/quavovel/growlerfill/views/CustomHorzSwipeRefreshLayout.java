/*
 * Decides, gesture by gesture, whether a pull-to-refresh may start. A down event records the start
 * point and clears the flag; each move checks whether the gesture has turned sideways.
 */
package com.quavovel.growlerfill.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A pull-to-refresh layout that leaves horizontal swipes to the pager inside it: once a gesture
 * moves further sideways than down, it is not taken for a pull.
 */
public class CustomHorzSwipeRefreshLayout extends SwipeRefreshLayout {
	private final int touchSlop;
	private float startX;
	private float startY;
	private boolean horizontal;

	public CustomHorzSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startX = event.getX();
			startY = event.getY();
			horizontal = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(event.getX() - startX);
			// Example: down at (100,100), then a move to (300,110). dx is 200, above both the slop
			// and dy of 10, so the layout stops intercepting for the rest of the gesture. A move
			// to (110,300) fails dx > dy and goes to the normal pull handling.
			if (horizontal || dx > touchSlop && dx > Math.abs(event.getY() - startY)) {
				horizontal = true;
				return false;
			}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(event);
	}
}
