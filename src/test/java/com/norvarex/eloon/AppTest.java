/*
 * Base class for the app's Robolectric tests. Each test gets a fresh VehicleServer on the port of
 * HttpTool.SERVER, and the helpers drive screens as a user would: typing, clicking, logging in and
 * following started activities. HttpConnect answers on another thread and the results reach the UI
 * through the main looper. For that reason the wait helpers keep idling the looper and polling a
 * condition instead of checking once.
 */
package com.norvarex.eloon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.net.URI;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.VehicleServer;

/** Starts the vehicle server's stand-in for each test and drives the app as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected VehicleServer server;

	@Before
	public void startServer() throws Exception {
		// The port comes from HttpTool.SERVER, so the app's requests reach this server. A new
		// server per test keeps state from carrying over between tests.
		server = new VehicleServer(URI.create(HttpTool.SERVER).getPort());
	}

	@After
	public void stopServer() {
		// Runs after every test, including failing ones, which frees the port for the next test.
		server.stop();
	}

	/** Runs the main looper until the condition holds; answers arrive from HttpConnect's thread. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// Tries up to 200 rounds of 50 ms, about ten seconds, before failing. Idling first runs
		// messages already queued, such as reply handlers, so a condition that already holds
		// returns without sleeping.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out waiting");
	}

	/** Runs the main looper for a second, long enough for the stand-in's answers to arrive. */
	protected static void runAnswers() throws Exception {
		// Unlike waitFor, this has no condition and always takes the full 20 × 50 ms.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	protected static void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	protected static void waitForText(final Activity activity, final int id, final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(text(activity, id));
			}
		});
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		// performClick returns true only when a click listener is attached, so this also fails
		// when the view has none.
		assertTrue(activity.findViewById(id).performClick());
	}

	/** Presses a button of the dialog on screen; its listener runs through the main looper. */
	protected static AlertDialog press(int which) {
		// Acts on the most recently shown dialog; which is a button constant such as
		// DialogInterface.BUTTON_POSITIVE.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	protected static SharedPreferences prefs() {
		// Uses the same file name and mode as the app, so tests can read and change what the
		// screens store.
		return RuntimeEnvironment.getApplication().getSharedPreferences("APP_USER_INFO", Context.MODE_PRIVATE);
	}

	/** Starts the activity the given one asked for, as the system would. */
	protected static <T extends Activity> T next(Activity from, Class<T> expected) {
		// Each call takes the next intent from the started-activity queue. The named activity is
		// then built from that intent and taken through its startup lifecycle.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** Logs in through the login screen and waits until the home page has saved the device. */
	protected static HomePageActivity logIn(String user, String password) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.editTextAccounts, user);
		type(login, R.id.editTextPassword, password);
		click(login, R.id.buttonVerify);
		// The login screen finishing shows that it accepted the credentials and started the next
		// screen.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
		HomePageActivity home = next(login, HomePageActivity.class);
		// Waits for the home page's reply handler to store APP_DEVICE_ID, which screens opened
		// afterwards rely on.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return prefs().contains("APP_DEVICE_ID");
			}
		});
		return home;
	}

	/** Taps the circle menu item that shows the text, as on the home page and the remoter. */
	protected static void tapMenuItem(Activity activity, String label) {
		ViewGroup menu = (ViewGroup) activity.findViewById(R.id.id_menulayout);
		// Only direct children of the menu are searched. Items without a text view, such as the
		// center item, are skipped by the null check.
		for (int i = 0; i < menu.getChildCount(); i++) {
			View item = menu.getChildAt(i);
			TextView text = (TextView) item.findViewById(R.id.id_circle_menu_item_text);
			if (text != null && label.equals(text.getText().toString())) {
				assertTrue(item.performClick());
				return;
			}
		}
		throw new AssertionError("no menu item " + label);
	}

	/** Logs in as zhangsan and opens a screen from the home page's circle menu. */
	protected static <T extends Activity> T openFromHome(String label, Class<T> expected) throws Exception {
		// Logs in with a fixed test account before tapping the menu item.
		HomePageActivity home = logIn("zhangsan", "123456");
		tapMenuItem(home, label);
		return next(home, expected);
	}
}
