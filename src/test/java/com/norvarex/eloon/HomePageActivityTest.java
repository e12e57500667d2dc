/*
 * Checks the home page: it saves the logged-in user's device, each item in the ring menu and each
 * toolbar button opens its screen, and the exit button asks before quitting. Screens are opened
 * through the AppTest helpers, and the next started activity is taken with next.
 */
package com.norvarex.eloon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class HomePageActivityTest extends AppTest {

	@Test
	public void homePageSavesTheDeviceOfTheUser() throws Exception {
		logIn("lisi", "654321");
		// lisi's device is D1002. The home page saves it under APP_DEVICE_ID once the login goes
		// through.
		assertEquals("D1002", prefs().getString("APP_DEVICE_ID", ""));
	}

	@Test
	public void eachRingItemOpensItsScreen() throws Exception {
		HomePageActivity home = logIn("zhangsan", "123456");
		// labels and screens are parallel arrays: the label at index i must open the screen at
		// index i.
		String[] labels = { "报警信息", "信息中心", "位置服务", "一键诊断", "充电管理", "电子围栏", "潜伏模式", "移动侦测",
				"历史轨迹", "软件防盗", "特色服务", "限速提醒", "消息中心" };
		Class<?>[] screens = { AlerterActivity.class, InformationCenterActivity.class, LocationActivity.class,
				DiagnoseKeyActivity.class, ChargerActivity.class, GuardActivity.class, LurkActivity.class,
				MotionProbeActivity.class, PathHistoryActivity.class, SoftSecurityActivity.class,
				SpecialServiceActivity.class, SpeedLimitActivity.class, MessageActivityFuture.class };
		for (int i = 0; i < labels.length; i++) {
			tapMenuItem(home, labels[i]);
			Activity screen = next(home, screens[i].asSubclass(Activity.class));
			// Each opened screen must finish when its return button is clicked, so the loop goes
			// back to the same home page for the next item.
			click(screen, R.id.buttonReturn);
			assertEquals(true, screen.isFinishing());
		}
	}

	@Test
	public void toolbarOpensMessageRemoterAndDetector() throws Exception {
		// No login is done here. The toolbar buttons open their screens without one.
		HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		click(home, R.id.buttonMessage);
		next(home, MessageActivity.class);
		click(home, R.id.buttonRemoter);
		next(home, RemoterActivity.class);
		click(home, R.id.buttonDetector);
		DetectorActivity detector = next(home, DetectorActivity.class);
		click(detector, R.id.buttonHome);
		assertEquals(true, detector.isFinishing());
		// The detector's home button both finishes the detector and starts a new home page.
		next(detector, HomePageActivity.class);
	}

	@Test
	public void exitAsksFirstAndCancelKeepsTheApp() {
		HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		// The login flag is set first, so the last assertion can prove that cancelling the exit
		// leaves it in place.
		prefs().edit().putBoolean("APP_LOGIN_STATUS", true).commit();
		click(home, R.id.buttonExit);
		assertEquals(home.getString(R.string.verify_before_exit_message),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(home.getString(R.string.operation_cancel), ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		assertEquals(true, prefs().getBoolean("APP_LOGIN_STATUS", false));
	}
}
