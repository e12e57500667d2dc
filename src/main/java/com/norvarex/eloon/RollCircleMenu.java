/*
 * Circular menu container. setMenuItemIconsAndTexts inflates one child per text; onMeasure makes
 * the group square and sizes the children; onLayout puts the optional center child in the middle
 * and spaces the others evenly on a circle starting at mStartAngle. dispatchTouchEvent turns drags
 * around the center into changes of mStartAngle followed by a relayout. Once the wheel has turned
 * past a few degrees, the gesture becomes a cancel so a drag does not also click an item.
 */
package com.norvarex.eloon;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 圆盘菜单：菜单项（turnpalte_inner_view）环绕中心项（id_circle_menu_item_center）排布，
 * 按下的菜单项显示按下图标，拖动可转动圆盘。
 */
public class RollCircleMenu extends ViewGroup {
	/**
	 * Total degrees turned in one gesture, beyond which the children's touches are cancelled.
	 */
	private static final int TOUCH_SLOP_DEGREES = 3;

	/**
	 * Degrees of the first non-center item, measured from the right of center. Screen y grows
	 * downward, so larger angles move clockwise.
	 */
	private double mStartAngle = 0;
	private float mLastX, mLastY;
	/**
	 * Sum of the absolute turns since ACTION_DOWN, so turning back and forth still adds up toward
	 * the threshold.
	 */
	private double mMovedAngle;
	private OnMenuItemClickListener mOnMenuItemClickListener;

	public interface OnMenuItemClickListener {
		void itemClick(View view, int pos);

		void itemCenterClick(View view);
	}

	public RollCircleMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		mOnMenuItemClickListener = listener;
		// The center view must already be a child, for example from the layout XML, when this is
		// called. Otherwise it gets no click listener.
		View center = findViewById(R.id.id_circle_menu_item_center);
		if (center != null) {
			center.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (mOnMenuItemClickListener != null) {
						mOnMenuItemClickListener.itemCenterClick(v);
					}
				}
			});
		}
	}

	/**
	 * All three arrays are read at the same index and texts.length sets the count, so icons and
	 * pressedIcons must be at least that long. Each call adds more items rather than replacing the
	 * existing ones.
	 */
	public void setMenuItemIconsAndTexts(int[] icons, int[] pressedIcons, String[] texts) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < texts.length; i++) {
			final int pos = i;
			View item = inflater.inflate(R.layout.turnpalte_inner_view, this, false);
			StateListDrawable icon = new StateListDrawable();
			icon.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(pressedIcons[i]));
			icon.addState(new int[] {}, getResources().getDrawable(icons[i]));
			((ImageView) item.findViewById(R.id.id_circle_menu_item_image)).setImageDrawable(icon);
			((TextView) item.findViewById(R.id.id_circle_menu_item_text)).setText(texts[i]);
			item.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (mOnMenuItemClickListener != null) {
						mOnMenuItemClickListener.itemClick(v, pos);
					}
				}
			});
			addView(item);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Example: a 400×600 space gives a 400×400 menu; the center child gets 133 px and each
		// other item 100 px.
		int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
		setMeasuredDimension(size, size);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int childSize = child.getId() == R.id.id_circle_menu_item_center ? size / 3 : size / 4;
			int spec = MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY);
			child.measure(spec, spec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int size = getMeasuredWidth();
		// Example: 13 items plus a center gives 13 positions on the circle, 360/13 ≈ 27.7 degrees
		// apart.
		int items = getChildCount() - (findViewById(R.id.id_circle_menu_item_center) != null ? 1 : 0);
		double angle = mStartAngle;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int childSize = child.getMeasuredWidth();
			int left = (size - childSize) / 2, top = (size - childSize) / 2;
			if (child.getId() != R.id.id_circle_menu_item_center) {
				// This radius keeps every item inside the square. With size 400 and child 100 the
				// radius is 150, so at angle 0 an item sits at left 300, top 150, and its right
				// edge touches 400.
				double radius = (size - childSize) / 2.0;
				left += (int) Math.round(radius * Math.cos(Math.toRadians(angle)));
				top += (int) Math.round(radius * Math.sin(Math.toRadians(angle)));
				angle += 360.0 / items;
			}
			child.layout(left, top, left + childSize, top + childSize);
		}
	}

	// 拖动转动圆盘；转过的角度超过阈值时取消本次点击
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mMovedAngle = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// atan2 jumps between +180 and −180 degrees, so the wrap keeps delta the short way
			// round. For example, moving from 170 to −175 gives a raw −345, which becomes +15.
			double delta = getAngle(x, y) - getAngle(mLastX, mLastY);
			if (delta > 180) {
				delta -= 360;
			} else if (delta < -180) {
				delta += 360;
			}
			mStartAngle += delta;
			mMovedAngle += Math.abs(delta);
			// Triggers onLayout again, which places the items from the new mStartAngle.
			requestLayout();
			if (mMovedAngle > TOUCH_SLOP_DEGREES) {
				// After the threshold, children receive CANCEL instead of the remaining MOVE or
				// UP, so the pressed item clears and no click fires.
				event.setAction(MotionEvent.ACTION_CANCEL);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mMovedAngle > TOUCH_SLOP_DEGREES) {
				event.setAction(MotionEvent.ACTION_CANCEL);
			}
			break;
		}
		// The last point is stored for every event, including DOWN, so the first MOVE is measured
		// from the touch-down point.
		mLastX = x;
		mLastY = y;
		super.dispatchTouchEvent(event);
		// Always true, so the menu keeps receiving the rest of the gesture even when no child
		// handles it.
		return true;
	}

	private double getAngle(float x, float y) {
		// Returns the angle in degrees of the point around the view's center. For example, a point
		// straight below the center gives 90.
		return Math.toDegrees(Math.atan2(y - getHeight() / 2.0, x - getWidth() / 2.0));
	}
}
