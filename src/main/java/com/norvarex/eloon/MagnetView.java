/*
 * Image tile that tilts around its vertical axis while touched, toward the side under the finger,
 * by a degree value from MagenetRecord. It springs back to flat over 200 ms when the touch ends or
 * is cancelled.
 */
package com.norvarex.eloon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 磁贴：按下时向触点一侧倾斜 MagenetRecord 给出的角度，松开后回弹。
 */
public class MagnetView extends ImageView {
	private MagenetRecord mRecord = new MagenetRecord();

	public MagnetView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			int degrees = mRecord.getDegrees(event.getX(), getWidth());
			setRotationY(event.getX() < getWidth() / 2 ? -degrees : degrees);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			animate().rotationY(0).setDuration(200);
			break;
		}
		super.onTouchEvent(event);
		// Returning true keeps MOVE and UP events coming to this view. Calling super first still
		// lets normal click handling run.
		return true;
	}
}
