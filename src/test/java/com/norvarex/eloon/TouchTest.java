/*
 * Sends single-pointer MotionEvents straight to views with dispatchTouchEvent, then reads the view
 * state they leave behind. Timed follow-ups, such as the tile springing back or the ring settling,
 * are advanced on the main looper's clock rather than waited for. Touch positions are derived from
 * the laid-out getWidth and getHeight, so the checks follow Robolectric's layout sizes rather than
 * fixed pixels.
 */
package com.norvarex.eloon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The car tile's tilt and the circle menu's roll, on the remoter screen; the guard's seek bar. */
public class TouchTest extends AppTest {

	/**
	 * Down time and event time are both now, and metaState is 0; recycle returns the event to its
	 * pool, so nothing may hold on to it after dispatch.
	 */
	private static void touch(View view, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void carTiltsTowardTheTouchedSideAndSpringsBack() {
		RemoterActivity remoter = Robolectric.buildActivity(RemoterActivity.class).setup().get();
		View car = remoter.findViewById(R.id.magnetCarUnderControl);
		// The three checks fit a tilt of (x / width − 0.5) × 20 degrees: x near 0 gives −10, x
		// near width gives +10, and 0.6 × width gives 2.
		touch(car, MotionEvent.ACTION_DOWN, 1, 10);
		assertEquals(-10f, car.getRotationY(), 0.01f);
		touch(car, MotionEvent.ACTION_MOVE, car.getWidth() - 1, 10);
		assertEquals(10f, car.getRotationY(), 0.01f);
		// Near the middle the tile tilts least.
		touch(car, MotionEvent.ACTION_MOVE, car.getWidth() * 0.6f, 10);
		assertEquals(2f, car.getRotationY(), 0.01f);
		touch(car, MotionEvent.ACTION_UP, car.getWidth() - 1, 10);
		// After release the tile animates back, and 500 ms of looper time is enough for it to
		// reach 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(0f, car.getRotationY(), 0.01f);
	}

	@Test
	public void seekBarsLabelKeepsTheCanvasAndItsPopupGoesWithTheGesture() {
		GuardActivity guard = Robolectric.buildActivity(GuardActivity.class).setup().get();
		PopMarkSeekbar bar = (PopMarkSeekbar) guard.findViewById(R.id.seekBarRangeLimit);
		// The bitmap matches the bar's laid-out size; an equal save count before and after draw
		// shows that every save in its drawing is paired with a restore.
		Canvas canvas = new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888));
		int saves = canvas.getSaveCount();
		bar.draw(canvas);
		assertEquals(saves, canvas.getSaveCount());

		// A down near the left and a move to the middle make a drag; the save check is repeated
		// while dragging, and the latest popup the application created must be showing.
		touch(bar, MotionEvent.ACTION_DOWN, 10, bar.getHeight() / 2f);
		touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, bar.getHeight() / 2f);
		bar.draw(canvas);
		assertEquals(saves, canvas.getSaveCount());
		PopupWindow popup = shadowOf(guard.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// A cancel, not only an up, must dismiss the popup.
		touch(bar, MotionEvent.ACTION_CANCEL, bar.getWidth() / 2f, bar.getHeight() / 2f);
		assertFalse(popup.isShowing());
	}

	@Test
	public void draggingRollsTheRingWithoutClicking() {
		RemoterActivity remoter = Robolectric.buildActivity(RemoterActivity.class).setup().get();
		ViewGroup ring = (ViewGroup) remoter.findViewById(R.id.id_menulayout);
		// The item's left and top before the drag are compared after it to show that the ring
		// moved its items.
		View item = ring.getChildAt(2);
		int left = item.getLeft(), top = item.getTop();
		float cx = ring.getWidth() / 2f, cy = ring.getHeight() / 2f, r = ring.getWidth() / 3f;
		// The drag starts on the item's centre, then sweeps from straight below the ring's centre
		// to straight left of it, a quarter turn at radius width / 3.
		touch(ring, MotionEvent.ACTION_DOWN, item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f);
		touch(ring, MotionEvent.ACTION_MOVE, cx, cy + r);
		touch(ring, MotionEvent.ACTION_MOVE, cx - r, cy);
		touch(ring, MotionEvent.ACTION_UP, cx - r, cy);
		// Lets any work posted after the drag run before positions are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotEquals(left + "," + top, item.getLeft() + "," + item.getTop());
		// The unchanged status and the absence of any toast show that the drag was not taken as a
		// tap on the item under the finger.
		assertEquals("车门：锁定\n车窗：关闭\n车灯：关闭", text(remoter, R.id.textViewCarModelStatus));
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
