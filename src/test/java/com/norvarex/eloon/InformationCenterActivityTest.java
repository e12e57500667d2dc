/*
 * Tests the information centre screen. It checks the user's details loaded from the server, then
 * the change-password, change-device and unregister dialogs. The results are checked in three
 * places: on screen, in the test server's user record and in the saved preferences. open waits
 * until the server's answer has filled the first row, so the dialogs work on loaded data.
 */
package com.norvarex.eloon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class InformationCenterActivityTest extends AppTest {

	private static String value(InformationCenterActivity screen, int group, int child) {
		ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.listMessage);
		return ((TextView) list.getExpandableListAdapter().getChildView(group, child, false, null, list)
				.findViewById(R.id.child_value)).getText().toString().trim();
	}

	private static InformationCenterActivity open() throws Exception {
		final InformationCenterActivity screen = openFromHome("信息中心", InformationCenterActivity.class);
		// The first row shows zhangsan only after the answer is applied. Until then it holds
		// whatever the screen starts with.
		waitFor(() -> "zhangsan".equals(value(screen, 0, 0)));
		return screen;
	}

	/** Opens a dialog with the button, fills its fields in order and presses OK. */
	private static void fillDialog(InformationCenterActivity screen, int button, int[] fields, String... values) {
		click(screen, button);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		for (int i = 0; i < fields.length; i++) {
			((EditText) dialog.findViewById(fields[i])).setText(values[i]);
		}
		press(AlertDialog.BUTTON_POSITIVE);
	}

	/**
	 * The order is old password, new password, then new password again, matching the values passed
	 * to fillDialog.
	 */
	private static final int[] PASSWORD = { R.id.editTextPasswordOld, R.id.editTextPasswordNewFirst,
			R.id.editTextPasswordNewSecond };
	/**
	 * The order is reset code, then new device number.
	 */
	private static final int[] DEVICE = { R.id.editTextPassword, R.id.editTextProductID };

	@Test
	public void showsTheRegistrationMaintenanceAndWarrantyGroups() throws Exception {
		InformationCenterActivity screen = open();
		ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.listMessage);
		assertEquals(3, list.getExpandableListAdapter().getGroupCount());
		assertTrue(list.isGroupExpanded(1) && list.isGroupExpanded(2));
		String[] expected = { "zhangsan", "13800000001", "zhangsan@example.com", "D1001", "LSV0001", "E200",
				"2015-09-10", "样例汽车4S站" };
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], value(screen, 0, i));
		}
		assertEquals("更换润滑油", value(screen, 1, 2));
		assertEquals("2015年9月10日，已超期", value(screen, 2, 0));
	}

	@Test
	public void changePasswordChecksTheOldAndTheNewTwice() throws Exception {
		InformationCenterActivity screen = open();
		// These three refusals are read right after OK, with no wait. The server password stays
		// 123456, so none of them sent a request.
		fillDialog(screen, R.id.buttonChangePassword, PASSWORD, "000000", "abc", "abc");
		assertEquals("您所输入的旧密码不正确，请确认后重试！", ShadowToast.getTextOfLatestToast());
		fillDialog(screen, R.id.buttonChangePassword, PASSWORD, "123456", "", "");
		assertEquals("密码不得为空!", ShadowToast.getTextOfLatestToast());
		fillDialog(screen, R.id.buttonChangePassword, PASSWORD, "123456", "abc", "abd");
		assertEquals("您所前后两次所输入的新密码不一致，请确认后重试！", ShadowToast.getTextOfLatestToast());
		assertEquals("123456", server.user("zhangsan").password);

		// The new password holds & and +, which have a meaning in a query string. The server must
		// receive it unchanged.
		fillDialog(screen, R.id.buttonChangePassword, PASSWORD, "123456", "a&b+c", "a&b+c");
		waitForToast("新密码设置操作成功。");
		assertEquals("a&b+c", server.user("zhangsan").password);
		// The request that follows carries the new password.
		fillDialog(screen, R.id.buttonChangeDevice, DEVICE, "YOUR_RESET_CODE", "D1009");
		waitForToast("设备号重置操作成功。");
		assertEquals("D1009", server.user("zhangsan").device);
	}

	@Test
	public void unknownUserLeavesTheFieldsAsTheyWere() throws Exception {
		// nobody is not a known user, so the server's answer carries no details.
		prefs().edit().putString("APP_USER_NAME", "nobody").commit();
		InformationCenterActivity screen = Robolectric.buildActivity(InformationCenterActivity.class).setup().get();
		String before = value(screen, 0, 0);
		// The server answers FAIL, a single field.
		runAnswers();
		assertEquals(before, value(screen, 0, 0));
	}

	@Test
	public void changeDeviceNeedsTheResetCodeAndTheSameChassis() throws Exception {
		InformationCenterActivity screen = open();
		// A wrong reset code is refused at once, with no wait.
		fillDialog(screen, R.id.buttonChangeDevice, DEVICE, "wrong", "D1009");
		assertEquals("您所输入的动态口令不正确，返回重试！", ShadowToast.getTextOfLatestToast());
		// D2001 does not pass the server's check against this user's chassis. The user keeps
		// D1001.
		fillDialog(screen, R.id.buttonChangeDevice, DEVICE, "YOUR_RESET_CODE", "D2001");
		waitForToast("您所输入的设备号和车架号未能通过一致性验证，请返回重新输入，如果还存在问题请联系售后支持。");
		assertEquals("D1001", server.user("zhangsan").device);

		// An accepted change updates the screen row, the server record and APP_DEVICE_ID, and
		// leaves the dealer as it was.
		fillDialog(screen, R.id.buttonChangeDevice, DEVICE, "YOUR_RESET_CODE", "D1009");
		waitForToast("设备号重置操作成功。");
		assertEquals("D1009", value(screen, 0, 3));
		assertEquals("D1009", server.user("zhangsan").device);
		assertEquals("样例汽车4S站", server.user("zhangsan").dealer);
		assertEquals("D1009", prefs().getString("APP_DEVICE_ID", ""));
	}

	@Test
	public void unregisterUnbindsTheDevice() throws Exception {
		InformationCenterActivity screen = open();
		click(screen, R.id.buttonUnRegist);
		// The positive button confirms the unregister prompt.
		press(AlertDialog.BUTTON_POSITIVE);
		waitForToast("您已注销当前用户。");
		// Unregistering sets the device to "0" on screen, in the saved preferences, and for both
		// device and chassis on the server.
		assertEquals("0", value(screen, 0, 3));
		assertEquals("0", server.user("zhangsan").device);
		assertEquals("0", server.user("zhangsan").chassis);
		assertEquals("0", prefs().getString("APP_DEVICE_ID", ""));
	}
}
