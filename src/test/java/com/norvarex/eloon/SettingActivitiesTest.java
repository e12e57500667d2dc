/*
 * Opens each setting screen from the home page and sets its radio choice, and for two screens a
 * seek bar. It asserts the picture or label the choice shows, then confirms through the dialog and
 * compares what the stub server stored for device D1001. confirmAndWait bundles the verify click,
 * the positive answer, the success toast and the stored-value check. A second send in the same
 * test polls the server with waitFor instead.
 */
package com.norvarex.eloon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Guard, motion probe, soft security and speed limit: a choice, a confirm, the server's answer. */
public class SettingActivitiesTest extends AppTest {

	/**
	 * Resource id behind the screen's car picture, read the same way as in RemoterActivityTest.
	 */
	private static int carImage(Activity screen) {
		return shadowOf(((ImageView) screen.findViewById(R.id.magnetCarUnderControl)).getDrawable())
				.getCreatedFromResId();
	}

	/**
	 * recorded is the value the stub keeps under the setting code: the on/off word, then a space
	 * and the parameter for every code except motionprobe.do. A later send with the same code
	 * overwrites it.
	 */
	private void confirmAndWait(Activity screen, final String code, final String recorded) throws Exception {
		click(screen, R.id.buttonVerify);
		press(AlertDialog.BUTTON_POSITIVE);
		waitForToast("远程设置指令发送执行成功");
		assertEquals(recorded, server.device("D1001").settings.get(code));
	}

	@Test
	public void guardSendsTheRangeLimit() throws Exception {
		GuardActivity guard = openFromHome("电子围栏", GuardActivity.class);
		((RadioButton) guard.findViewById(R.id.radioRangeLimitOn)).setChecked(true);
		assertEquals(R.drawable.car_guard_on, carImage(guard));
		((SeekBar) guard.findViewById(R.id.seekBarRangeLimit)).setProgress(400);
		// Progress 400 is stored as 500 here, and progress 0 is stored as 100 below, so the pairs
		// fit a parameter of progress plus 100.
		confirmAndWait(guard, "rangelimit.do", "on 500");

		((RadioButton) guard.findViewById(R.id.radioRangeLimitOff)).setChecked(true);
		assertEquals(R.drawable.car_guard_off, carImage(guard));
		((SeekBar) guard.findViewById(R.id.seekBarRangeLimit)).setProgress(0);
		click(guard, R.id.buttonVerify);
		press(AlertDialog.BUTTON_POSITIVE);
		// The earlier send already produced a toast with the same success text, so the stored
		// value is polled until it becomes "off 100".
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "off 100".equals(server.device("D1001").settings.get("rangelimit.do"));
			}
		});
	}

	@Test
	public void motionProbeSendsOnOrOff() throws Exception {
		MotionProbeActivity probe = openFromHome("移动侦测", MotionProbeActivity.class);
		((RadioButton) probe.findViewById(R.id.radioMotionProbeOn)).setChecked(true);
		assertEquals(R.drawable.car_motion_probe_on, carImage(probe));
		// Motion probe is stored as the bare on/off word, with no number.
		confirmAndWait(probe, "motionprobe.do", "on");
	}

	@Test
	public void softSecuritySwitchesTheCarsSecurity() throws Exception {
		SoftSecurityActivity security = openFromHome("软件防盗", SoftSecurityActivity.class);
		((RadioButton) security.findViewById(R.id.radioSoftSecurityOn)).setChecked(true);
		assertEquals(R.drawable.car_soft_security_on, carImage(security));
		click(security, R.id.buttonVerify);
		press(AlertDialog.BUTTON_POSITIVE);
		waitForToast("远程设置指令发送执行成功");
		// Soft security lands on the device's softSecurity flag, which the stub sets from a
		// Remoter.aspx control code rather than a Setting.aspx entry.
		assertEquals(true, server.device("D1001").softSecurity);

		((RadioButton) security.findViewById(R.id.radioSoftSecurityOff)).setChecked(true);
		assertEquals(R.drawable.car_soft_security_off, carImage(security));
		click(security, R.id.buttonVerify);
		press(AlertDialog.BUTTON_POSITIVE);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !server.device("D1001").softSecurity;
			}
		});
	}

	@Test
	public void speedLimitShowsAndSendsTheSpeed() throws Exception {
		SpeedLimitActivity limit = openFromHome("限速提醒", SpeedLimitActivity.class);
		((RadioButton) limit.findViewById(R.id.radioSpeedAlertOn)).setChecked(true);
		assertEquals("开", text(limit, R.id.textViewSpeedAlert));
		((SeekBar) limit.findViewById(R.id.seekBarSpeedLimit)).setProgress(50);
		// Progress 50 is shown as 60KM/H and stored as "on 60", so the label and the sent number
		// are the same value.
		assertEquals("60KM/H", text(limit, R.id.textViewSpeedLimit));
		confirmAndWait(limit, "speedlimit.do", "on 60");
		((RadioButton) limit.findViewById(R.id.radioSpeedAlertOff)).setChecked(true);
		// After switching off, only the label is checked; no second send is made.
		assertEquals("关", text(limit, R.id.textViewSpeedAlert));
	}

	@Test
	public void cancelSendsNothing() throws Exception {
		MotionProbeActivity probe = openFromHome("移动侦测", MotionProbeActivity.class);
		click(probe, R.id.buttonVerify);
		press(AlertDialog.BUTTON_NEGATIVE);
		// The null stored value shows that no Setting.aspx request arrived for this code.
		assertEquals(probe.getString(R.string.operation_cancel), ShadowToast.getTextOfLatestToast());
		assertNull(server.device("D1001").settings.get("motionprobe.do"));
	}

	@Test
	public void unknownDeviceIsToldAsFailure() throws Exception {
		GuardActivity guard = openFromHome("电子围栏", GuardActivity.class);
		// The id changes after the screen has opened, yet the failure toast is still expected, so
		// the test relies on the id being read when the command is sent.
		prefs().edit().putString("APP_DEVICE_ID", "D9999").commit();
		click(guard, R.id.buttonVerify);
		press(AlertDialog.BUTTON_POSITIVE);
		waitForToast("远程设置指令未能正确执行");
	}
}
