/*
 * Extends SeekBar so that each frame draws the displayed value, progress plus mMin, centred on the
 * thumb. While the bar is pressed, it also places a PopupWindow showing the same text just above
 * the thumb. onDraw both positions and updates the popup. onTouchEvent dismisses it on release or
 * cancel, and onDetachedFromWindow dismisses it if the view leaves while it is shown.
 */
package com.norvarex.eloon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.NumberFormat;

public class PopMarkSeekbar extends SeekBar {
	/**
	 * Added to getProgress for display only; with mMin 10 and progress 5 the text reads "15".
	 */
	public int mMin = 0;
	/**
	 * Holds the drawable last passed to setThumb; onDraw reads its bounds and needs it to be
	 * non-null.
	 */
	Drawable mThumb;

	private final Paint paint;
	private TextView percentDisplay;
	private PopupWindow pW;

	private final NumberFormat format;
	private Drawable pwPicture;

	public PopMarkSeekbar(Context context, AttributeSet attrs) {
		super(context, attrs);

		final float density = getResources().getDisplayMetrics().density;

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(15 * density);
		paint.setColor(Color.WHITE);
		paint.setShadowLayer(2, 1.5f, 1.5f, Color.BLACK);

		percentDisplay = new TextView(context);
		percentDisplay.setFocusable(false);
		percentDisplay.setTextColor(Color.BLACK);
		percentDisplay.setTextSize(15f);
		percentDisplay.setGravity(Gravity.CENTER);
		// 调整下以placeTop
		percentDisplay.setPadding(0, 0, 0, 8);

		format = NumberFormat.getPercentInstance();

		// The drawable's intrinsic height later sets the popup's height in onDraw.
		pwPicture = getResources().getDrawable(R.drawable.seekbar_milestone);
		// 设置popupWindow
		pW = new PopupWindow(context);

		pW.setBackgroundDrawable(pwPicture);
		pW.setContentView(percentDisplay);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		// Both release and cancel close the popup; other actions leave it to onDraw.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 手势离开或被父视图取消的时候
			if (pW != null && pW.isShowing()) {
				pW.dismiss();
			}

			break;

		}
		return super.onTouchEvent(event);
	}

	@Override
	public void setThumb(Drawable thumb) {
		super.setThumb(thumb);
		mThumb = thumb;
	}

	public Drawable getSeekBarThumb() {
		return mThumb;
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		// 获取Thumb 的Rect
		Rect ThumbRect = getSeekBarThumb().getBounds();
		// The thumb is stretched to the progress drawable's top and bottom so its height matches
		// the track.
		Rect lProgressRect = getProgressDrawable().getBounds();

		// 滑块高度与进度条对齐
		getSeekBarThumb().setBounds(ThumbRect.left, lProgressRect.top,
				ThumbRect.right, lProgressRect.bottom);

		final String text = String.valueOf(getProgress() + mMin);

		final int paddingleft = getPaddingLeft();
		final int paddingTop = getPaddingTop();

		final int thumbOffset = getThumbOffset();

		//滑动时，字的布局
		canvas.save();
		// Shifts the canvas by the same padding and thumb offset the thumb is drawn with, so
		// thumb-bounds coordinates line up; restore undoes the shift.
		canvas.translate(paddingleft - thumbOffset, paddingTop);

		if (isPressed()) {

			int[] location = new int[2];
			getLocationInWindow(location); // 获取Seekbar 在窗口中的位置
			// Window coordinates: the bar's window x plus the thumb's left edge adjusted for
			// padding and offset, with y one thumb-height above the bar's top.
			final int xLocation = location[0] + ThumbRect.left + paddingleft
					- thumbOffset;
			final int yLocation = location[1] - ThumbRect.height();

			if (!pW.isShowing()) {
				// Shown once per press with gravity 0, so the coordinates are taken from the
				// window origin. Later frames only move it.
				pW.showAtLocation(this, 0, xLocation, yLocation);
			}
			percentDisplay.setText(text); // 设置文字
			// The popup matches the thumb's width and the background picture's height.
			pW.update(xLocation, yLocation, ThumbRect.width(),
					pwPicture.getIntrinsicHeight());

		}
		final float ascent = paint.ascent();
		// Centring example: with ascent −14 and descent 4, textHeight is 18; a 30-pixel-high thumb
		// gives a baseline at top + 14 + 6 = top + 20.
		final float textHeight = (paint.descent() - ascent);

		final int ThumbWidth = ThumbRect.width();
		final int ThumbHeight = ThumbRect.height();

		// 在中间
		canvas.drawText(text,
				ThumbRect.left + ((ThumbWidth - paint.measureText(text)) / 2),
				ThumbRect.top - ascent + ((ThumbHeight - textHeight) / 2), paint);
		canvas.restore();
	}

	@Override
	protected void onDetachedFromWindow() {
		// 按住时离开窗口，收起弹窗
		if (pW.isShowing()) {
			// Dismissed here because a popup still showing would outlive its anchor view.
			pW.dismiss();
		}
		super.onDetachedFromWindow();
	}

}
