package com.norvarex.eloon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The car tile's tilt and the circle menu's roll, on the remoter screen. */
public class TouchTest extends AppTest {

	private static void touch(View view, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void carTiltsTowardTheTouchedSideAndSpringsBack() {
		RemoterActivity remoter = Robolectric.buildActivity(RemoterActivity.class).setup().get();
		View car = remoter.findViewById(R.id.magnetCarUnderControl);
		touch(car, MotionEvent.ACTION_DOWN, 1, 10);
		assertEquals(-10f, car.getRotationY(), 0.01f);
		touch(car, MotionEvent.ACTION_MOVE, car.getWidth() - 1, 10);
		assertEquals(10f, car.getRotationY(), 0.01f);
		touch(car, MotionEvent.ACTION_UP, car.getWidth() - 1, 10);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(0f, car.getRotationY(), 0.01f);
	}

	@Test
	public void draggingRollsTheRingWithoutClicking() {
		RemoterActivity remoter = Robolectric.buildActivity(RemoterActivity.class).setup().get();
		ViewGroup ring = (ViewGroup) remoter.findViewById(R.id.id_menulayout);
		View item = ring.getChildAt(2);
		int left = item.getLeft(), top = item.getTop();
		float cx = ring.getWidth() / 2f, cy = ring.getHeight() / 2f, r = ring.getWidth() / 3f;
		touch(ring, MotionEvent.ACTION_DOWN, item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f);
		touch(ring, MotionEvent.ACTION_MOVE, cx, cy + r);
		touch(ring, MotionEvent.ACTION_MOVE, cx - r, cy);
		touch(ring, MotionEvent.ACTION_UP, cx - r, cy);
		shadowOf(Looper.getMainLooper()).idle();
		assertNotEquals(left + "," + top, item.getLeft() + "," + item.getTop());
		assertEquals("车门：锁定\n车窗：关闭\n车灯：关闭", text(remoter, R.id.textViewCarModelStatus));
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
