/*
 * Draws a circle filled from the bottom up to the water level with a sine-shaped surface, then the
 * value and title text centered over it. While waving, mWaveTask re-posts itself every 60 ms and
 * shifts the wave phase so the surface appears to flow. stopWave removes the pending task.
 */
package com.norvarex.eloon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形水位仪表：水位与文字由 setmWaterLevel 设定，startWave 让水波流动，stopWave 停止。
 * 各方法可在任意线程调用，界面经 postInvalidate 刷新。
 */
public class WaterWaveView extends View {
	/**
	 * These fields are volatile because the setters may run on other threads while onDraw reads
	 * them.
	 */
	private volatile float mWaterLevel = 0f;
	private volatile String mValue = "";
	private volatile String mTitle = "";
	private volatile int mColor = Color.BLUE;
	private volatile boolean mWaving = false;
	/**
	 * Changed only by mWaveTask, which runs on the UI thread through post.
	 */
	private float mWaveOffset = 0f;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Path mPath = new Path();
	private Path mCircle = new Path();

	private Runnable mWaveTask = new Runnable() {
		public void run() {
			if (mWaving) {
				mWaveOffset += 0.3f;
				invalidate();
				postDelayed(this, 60);
			}
		}
	};

	public WaterWaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setmWaterLevel(float level, String value, String title, int color) {
		// The level is clamped to 0..1, so 1.4 draws as full and −0.2 as empty.
		mWaterLevel = Math.max(0f, Math.min(1f, level));
		mValue = value;
		mTitle = title;
		mColor = color;
		postInvalidate();
	}

	public void startWave() {
		// This guard stops a second call from posting a second task, which would double the wave
		// speed.
		if (!mWaving) {
			mWaving = true;
			post(mWaveTask);
		}
	}

	public void stopWave() {
		mWaving = false;
		removeCallbacks(mWaveTask);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float w = getWidth(), h = getHeight();
		// Two pixels less than half the smaller side keeps the 3 px outline inside the view. For
		// example, 200×300 gives a radius of 98.
		float radius = Math.min(w, h) / 2f - 2;
		float cx = w / 2f, cy = h / 2f;
		if (radius <= 0) {
			return;
		}
		// 水面：以水位为基线的正弦波，裁剪在圆内
		float top = cy + radius - 2 * radius * mWaterLevel;
		mPath.reset();
		mPath.moveTo(cx - radius, cy + radius);
		for (float x = cx - radius; x <= cx + radius; x += 4) {
			// The wave is sampled every 4 px with an amplitude of radius/12. Its period is radius
			// pixels, so about two waves span the diameter.
			mPath.lineTo(x, top + (float) Math.sin(x / radius * Math.PI * 2 + mWaveOffset) * radius / 12);
		}
		// Closing along the bottom edge turns the wave line into a filled shape.
		mPath.lineTo(cx + radius, cy + radius);
		mPath.close();
		canvas.save();
		mCircle.reset();
		mCircle.addCircle(cx, cy, radius, Path.Direction.CW);
		// The clip applies only to the water fill. restore() removes it, so the outline and text
		// are drawn unclipped.
		canvas.clipPath(mCircle);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(mColor);
		canvas.drawPath(mPath, mPaint);
		canvas.restore();
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(3);
		canvas.drawCircle(cx, cy, radius, mPaint);
		// 数值与标题
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.BLACK);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(radius / 3);
		canvas.drawText(mValue, cx, cy, mPaint);
		mPaint.setTextSize(radius / 5);
		canvas.drawText(mTitle, cx, cy + radius / 3, mPaint);
	}
}
