/*
 * Drives the registration screen. fill builds a fresh form, types in the given name, passwords,
 * device and chassis plus fixed other fields, sets the agreement box and submits. The tests check
 * a successful registration followed by a login, the server's refusals for a mismatched device and
 * chassis or a taken name, and the local checks that send nothing.
 */
package com.norvarex.eloon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.CheckBox;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RegisterActivityTest extends AppTest {

	/**
	 * Phone, car type, date, dealer and e-mail are the same for every call. Only the fields under
	 * test vary.
	 */
	private static RegisterActivity fill(String user, String password, String password2, String device,
			String chassis, boolean agree) {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(register, R.id.editTextUserName, user);
		type(register, R.id.editTextPassword, password);
		type(register, R.id.editTextPassword2, password2);
		type(register, R.id.editTextPhoneNumber, "13900000009");
		type(register, R.id.editTextProductID, device);
		type(register, R.id.editTextChassisNumber, chassis);
		type(register, R.id.editTextCarType, "E100");
		type(register, R.id.editTextPurchaseDate, "2016-01-01");
		type(register, R.id.editTextDealer, "济南4S店");
		type(register, R.id.editTextEMail, "wangwu@example.com");
		((CheckBox) register.findViewById(R.id.checkBoxAgreement)).setChecked(agree);
		click(register, R.id.register_btn);
		return register;
	}

	@Test
	public void newUserRegistersThenLogsIn() throws Exception {
		// A name that is not ASCII goes unescaped in the home page's request.
		final RegisterActivity register = fill("王五", "pw1", "pw1", "D2001", "LSV2001", true);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return register.isFinishing();
			}
		});
		assertEquals("注册成功，请返回登录。", ShadowToast.getTextOfLatestToast());
		// The dealer typed in the form is stored on the server's new user record.
		assertEquals("济南4S店", server.user("王五").dealer);

		// Logging in as the new user makes the home page save the registered device, D2001.
		logIn("王五", "pw1");
		assertEquals("D2001", prefs().getString("APP_DEVICE_ID", ""));
	}

	@Test
	public void deviceOfAnotherChassisIsRefused() throws Exception {
		// D2001 belongs with chassis LSV2001, as the first test shows. Pairing it with LSV0001 is
		// refused, and no user is created.
		RegisterActivity register = fill("wangwu", "888888", "888888", "D2001", "LSV0001", true);
		waitForToast("您所输入的设备号和车架号未能通过一致性验证，请返回重新输入，如果还存在问题请联系售后支持。");
		assertFalse(register.isFinishing());
		assertNull(server.user("wangwu"));
	}

	@Test
	public void takenNameIsRefused() throws Exception {
		// lisi already exists. The refusal leaves lisi's password unchanged.
		fill("lisi", "888888", "888888", "D2001", "LSV2001", true);
		waitForToast("服务器未能接受您的注册信息，请修改后重试。");
		assertEquals("654321", server.user("lisi").password);
	}

	@Test
	public void incompleteFormsSendNothing() {
		RegisterActivity register = fill("", "1", "1", "D2001", "LSV2001", true);
		// Each refusal here is read right after submit with no wait, so it comes from the form
		// itself before any request.
		assertEquals("请填写注册用户名", ShadowToast.getTextOfLatestToast());
		fill("wangwu", "1", "2", "D2001", "LSV2001", true);
		assertEquals("您所前后两次所输入的密码不一致，请确认后重试！", ShadowToast.getTextOfLatestToast());
		fill("wangwu", "1", "1", "D2001", "LSV2001", false);
		assertEquals("请阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
		assertFalse(register.isFinishing());
		// None of the three forms reached the server, so wangwu was never created.
		assertNull(server.user("wangwu"));
	}
}
