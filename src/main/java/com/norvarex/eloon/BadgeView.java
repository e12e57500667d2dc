/*
 * Shows a small text badge at a target view's top-right corner. The first show() moves the target
 * into a new FrameLayout that takes over the target's old position and layout params, with the
 * badge layered on top. Later calls only make the badge visible.
 */
package com.norvarex.eloon;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：show() 把目标视图包进一个 FrameLayout，角标显示在目标的右上角。
 */
public class BadgeView extends TextView {
	private View mTarget;

	public BadgeView(Context context, View target) {
		super(context);
		mTarget = target;
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		setPadding(6, 0, 6, 0);
		setVisibility(View.GONE);
	}

	public void show() {
		// The wrap happens once, because afterwards the badge has a parent. If the target is not
		// inside a ViewGroup, nothing is wrapped and only the visibility changes.
		if (getParent() == null && mTarget.getParent() instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) mTarget.getParent();
			int index = parent.indexOfChild(mTarget);
			// The target's own params are saved before removal so the container fills the same
			// slot; inside the container the target gets WRAP_CONTENT instead.
			ViewGroup.LayoutParams params = mTarget.getLayoutParams();
			parent.removeView(mTarget);
			FrameLayout container = new FrameLayout(getContext());
			container.addView(mTarget, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
			parent.addView(container, index, params);
		}
		setVisibility(View.VISIBLE);
	}
}
