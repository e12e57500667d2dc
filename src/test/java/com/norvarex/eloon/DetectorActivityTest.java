/*
 * Checks that the detector screen shows the car's status from the test server and shows new values
 * after a refresh. It also checks that destroying the screen before the server answers is
 * harmless.
 */
package com.norvarex.eloon;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class DetectorActivityTest extends AppTest {

	@Test
	public void showsTheCarsStatusAndRefreshes() throws Exception {
		HomePageActivity home = logIn("zhangsan", "123456");
		click(home, R.id.buttonDetector);
		DetectorActivity detector = next(home, DetectorActivity.class);
		waitForText(detector, R.id.textViewSpeed, "车速40KM/H");
		assertEquals("电量80%", text(detector, R.id.textViewSoc));
		assertEquals("52℃", text(detector, R.id.textViewMotorT));
		assertEquals("45℃", text(detector, R.id.textViewControllerT));
		assertEquals("72V", text(detector, R.id.textViewBatteryV));
		assertEquals("110A", text(detector, R.id.textViewMotorC));
		assertEquals("您本次出行\n小计里程\n16公里", text(detector, R.id.textViewMiles));

		// Status slots 0 and 31 are changed before the refresh. The assertions below show them
		// coming back as the speed (40 to 65) and the charge (80% to 42%).
		server.device("D1001").status[0] = "65";
		server.device("D1001").status[31] = "42";
		// The toast is read right after the click, before any answer arrives. So the screen must
		// show it as soon as the request is sent.
		click(detector, R.id.buttonViewResfresh);
		assertEquals("已向服务器发送请求，返回数据后将刷新车况结果。", ShadowToast.getTextOfLatestToast());
		waitForText(detector, R.id.textViewSpeed, "车速65KM/H");
		assertEquals("电量42%", text(detector, R.id.textViewSoc));
	}

	@Test
	public void leavingBeforeTheAnswerIsSafe() throws Exception {
		prefs().edit().putString("APP_DEVICE_ID", "D1001").commit();
		// The device id is put into the preferences first, because the screen is built directly
		// rather than through a login.
		ActivityController<DetectorActivity> controller = Robolectric.buildActivity(DetectorActivity.class).setup();
		click(controller.get(), R.id.buttonViewResfresh);
		controller.destroy();
		// Answers are run only after destroy, so the refresh result reaches a destroyed activity.
		// The test has no assertion and passes as long as nothing is thrown.
		runAnswers();
	}
}
