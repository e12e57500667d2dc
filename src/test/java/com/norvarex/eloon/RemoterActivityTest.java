/*
 * Drives RemoterActivity under Robolectric and checks the car picture, the status text and the
 * toasts after its ring menu items, buttons and centre confirm are used. Where a command goes out,
 * the tests also check the lock state that the in-process stub server records for device D1001.
 * Tests that only look at local state open the screen directly with open(). Tests that need the
 * server open it from the home page after logIn, through openFromHomeToolbar. Server answers are
 * awaited with waitForToast or polled with waitFor rather than asserted at once.
 */
package com.norvarex.eloon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class RemoterActivityTest extends AppTest {

	/**
	 * Gives the resource id that the car tile's current drawable was created from, read through
	 * its Robolectric shadow, so tests can tell which car_model_dwb_* state picture is shown.
	 */
	private static int carImage(RemoterActivity remoter) {
		return shadowOf(((ImageView) remoter.findViewById(R.id.magnetCarUnderControl)).getDrawable())
				.getCreatedFromResId();
	}

	/**
	 * setup() takes the activity through create, start, resume and visible, with no login before
	 * it.
	 */
	private static RemoterActivity open() {
		return Robolectric.buildActivity(RemoterActivity.class).setup().get();
	}

	@Test
	public void ringItemsSetTheDoorOrSayNotSupported() {
		RemoterActivity remoter = open();
		assertEquals("车门：锁定\n车窗：关闭\n车灯：关闭", text(remoter, R.id.textViewCarModelStatus));
		// Unlocking changes only the door line; the window and light lines keep their closed
		// values.
		tapMenuItem(remoter, "解锁");
		assertEquals("车门：未锁\n车窗：关闭\n车灯：关闭", text(remoter, R.id.textViewCarModelStatus));
		assertEquals(R.drawable.car_model_dwb_oxx, carImage(remoter));
		tapMenuItem(remoter, "开窗");
		// The window and light items only toast that they are unsupported; the status is read
		// again afterwards to show that they left it unchanged.
		assertEquals("车窗控制暂不支持", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		tapMenuItem(remoter, "开灯");
		assertEquals("车灯控制暂不支持", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertEquals("车门：未锁\n车窗：关闭\n车灯：关闭", text(remoter, R.id.textViewCarModelStatus));
		// Locking again gives the same picture that resetShowsTheClosedCar expects after a reset.
		tapMenuItem(remoter, "落锁");
		assertEquals(R.drawable.car_model_dwb_xxx, carImage(remoter));
	}

	@Test
	public void resetShowsTheClosedCar() {
		RemoterActivity remoter = open();
		tapMenuItem(remoter, "解锁");
		// Reset brings back both the closed text and the closed picture after an unlock.
		click(remoter, R.id.buttonRemoterReset);
		assertEquals("车门：锁定\n车窗：关闭\n车灯：关闭", text(remoter, R.id.textViewCarModelStatus));
		assertEquals(R.drawable.car_model_dwb_xxx, carImage(remoter));
	}

	@Test
	public void speakerSoundsTheHornThreeTimes() {
		// A one-element array lets the anonymous listener hand out the MediaPlayer the activity
		// creates, since a plain local variable cannot be assigned from inside it.
		final MediaPlayer[] created = new MediaPlayer[1];
		// Every data source reports a 500 ms duration and no preparation delay, so the playback
		// length follows the looper's virtual clock.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(500, 0);
			}
		});
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
				created[0] = player;
			}
		});
		RemoterActivity remoter = open();
		click(remoter, R.id.buttonRemoterSpeaker);
		assertTrue(created[0].isPlaying());
		// Three 500 ms sounds take at least 1500 ms, so 1200 ms still falls inside them, and the
		// check at 1700 ms expects them to be over.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
		assertTrue(created[0].isPlaying());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertFalse(created[0].isPlaying());
	}

	@Test
	public void centreSendsTheChosenDoorState() throws Exception {
		RemoterActivity remoter = openFromHomeToolbar();
		tapMenuItem(remoter, "解锁");
		// The centre item asks for confirmation before it sends the door state last chosen on the
		// ring; the positive button sends it.
		remoter.findViewById(R.id.id_circle_menu_item_center).performClick();
		press(AlertDialog.BUTTON_POSITIVE);
		waitForToast("远程控制指令发送执行成功");
		assertFalse(server.device("D1001").locked);

		tapMenuItem(remoter, "落锁");
		remoter.findViewById(R.id.id_circle_menu_item_center).performClick();
		// Cancelling toasts operation_cancel, and the server's record keeps the unlocked state
		// from the first send.
		press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(remoter.getString(R.string.operation_cancel), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertFalse(server.device("D1001").locked);
		remoter.findViewById(R.id.id_circle_menu_item_center).performClick();
		press(AlertDialog.BUTTON_POSITIVE);
		// A toast with the success text already came from the first send, so the server record is
		// polled until the second confirmed send locks it.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.device("D1001").locked;
			}
		});
	}

	@Test
	public void bulbBlinksTheCarSixTimes() throws Exception {
		final RemoterActivity remoter = openFromHomeToolbar();
		final View bulb = remoter.findViewById(R.id.buttonRemoterBulb);
		click(remoter, R.id.buttonRemoterBulb);
		// While the blink runs, the bulb button is hidden and the car shows the car_model_dwb_xxo
		// picture.
		assertEquals(View.INVISIBLE, bulb.getVisibility());
		assertEquals(R.drawable.car_model_dwb_xxo, carImage(remoter));
		waitForToast("远程控制指令发送执行成功");
		// The answer came in time, so the 12 s no-answer timer is gone.
		final java.lang.reflect.Field serverTimer = RemoterActivity.class.getDeclaredField("mTimerServer");
		serverTimer.setAccessible(true);
		assertNull(serverTimer.get(remoter));
		// The bulb comes back once the blinking ends, and the car returns to the plain picture.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return bulb.getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(R.drawable.car_model_dwb_xxx, carImage(remoter));
	}

	@Test
	public void lightUnlockOpensTheDoorAndLightLockLocksIt() throws Exception {
		RemoterActivity remoter = openFromHomeToolbar();
		// The door line is asserted straight after the click, ahead of the success toast; the
		// server's record is checked only after that toast.
		click(remoter, R.id.buttonRemoterLightunLock);
		assertTrue(text(remoter, R.id.textViewCarModelStatus).startsWith("车门：未锁"));
		waitForToast("远程控制指令发送执行成功");
		assertFalse(server.device("D1001").locked);

		// A fresh activity, built directly without another login, is expected to reach the same
		// device D1001.
		remoter = Robolectric.buildActivity(RemoterActivity.class).setup().get();
		click(remoter, R.id.buttonRemoterLightLock);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.device("D1001").locked;
			}
		});
	}

	@Test
	public void unknownDeviceIsToldAsFailure() throws Exception {
		// Points the app at device D9999; the stub server answers FAIL to any device request whose
		// deviceN it has no record of.
		prefs().edit().putString("APP_DEVICE_ID", "D9999").commit();
		RemoterActivity remoter = open();
		click(remoter, R.id.buttonRemoterLightLock);
		waitForToast("远程控制指令未能正确执行");
	}

	/**
	 * Logs in, taps the home page's remoter button and returns the activity that this click
	 * started, so the screen runs with the login's state in place.
	 */
	private static RemoterActivity openFromHomeToolbar() throws Exception {
		HomePageActivity home = logIn("zhangsan", "123456");
		click(home, R.id.buttonRemoter);
		return next(home, RemoterActivity.class);
	}
}
