/*
 * Drives the login screen. It checks that good credentials open the home page and set the login
 * flag, that a wrong password or empty account is refused, and that a ticked remember box fills
 * the next login. It also checks the more menu and its links. submit builds a fresh screen, fills
 * it and clicks verify, and waitForFinish blocks until a successful login finishes the screen.
 */
package com.norvarex.eloon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

	private static LoginActivity submit(String user, String password, boolean remember) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.editTextAccounts, user);
		type(login, R.id.editTextPassword, password);
		((CheckBox) login.findViewById(R.id.checkBoxAutoSavePassword)).setChecked(remember);
		click(login, R.id.buttonVerify);
		return login;
	}

	private static void waitForFinish(final LoginActivity login) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Finishing is the sign of a good login, since the screen stays open on a refusal.
				return login.isFinishing();
			}
		});
	}

	@Test
	public void goodCredentialsOpenTheHomePage() throws Exception {
		LoginActivity login = submit("zhangsan", "123456", false);
		waitForFinish(login);
		assertTrue(prefs().getBoolean("APP_LOGIN_STATUS", false));
		next(login, HomePageActivity.class);
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		LoginActivity login = submit("zhangsan", "wrong", false);
		// The server's refusal arrives as a toast, and the screen stays open with the login flag
		// unset.
		waitForToast("服务器未能通过您的用户信息验证，请返回修改登录信息重试，如果是新用户点击“注册新用户”进行用户注册。");
		assertFalse(login.isFinishing());
		assertFalse(prefs().getBoolean("APP_LOGIN_STATUS", false));
	}

	@Test
	public void emptyAccountSendsNothing() {
		LoginActivity login = submit("", "123456", false);
		// The empty account is caught before sending: the toast is already there, and no password
		// has been saved.
		assertEquals("请填写注册用户名", ShadowToast.getTextOfLatestToast());
		assertFalse(prefs().contains("APP_USER_PASS"));
		assertFalse(login.isFinishing());
	}

	@Test
	public void rememberedPasswordFillsTheNextLoginOnlyWhenTicked() throws Exception {
		waitForFinish(submit("zhangsan", "123456", true));
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("zhangsan", text(again, R.id.editTextAccounts));
		assertEquals("123456", text(again, R.id.editTextPassword));
		assertTrue(((CheckBox) again.findViewById(R.id.checkBoxAutoSavePassword)).isChecked());

		// A later login without the tick clears both the saved account and the saved password, not
		// only the password.
		waitForFinish(submit("lisi", "654321", false));
		LoginActivity third = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("", text(third, R.id.editTextAccounts));
		assertEquals("", text(third, R.id.editTextPassword));
	}

	@Test
	public void moreAreaTogglesTheMenuAndAboutOpens() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		View menu = login.findViewById(R.id.moreMenu);
		assertEquals(View.GONE, menu.getVisibility());
		// Each tap on the more area toggles the menu between GONE and VISIBLE. On opening, the
		// arrow image switches to login_more_up.
		click(login, R.id.moreArea);
		assertEquals(View.VISIBLE, menu.getVisibility());
		assertEquals(R.drawable.login_more_up, shadowOf(((android.widget.ImageView) login.findViewById(R.id.imageViewMore))
				.getDrawable()).getCreatedFromResId());
		click(login, R.id.moreArea);
		assertEquals(View.GONE, menu.getVisibility());

		click(login, R.id.buttonAboutHelp);
		AboutActivity about = next(login, AboutActivity.class);
		click(about, R.id.buttonReturn);
		assertTrue(about.isFinishing());

		click(login, R.id.buttonRegist);
		next(login, RegisterActivity.class);
	}
}
