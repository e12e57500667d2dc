/*
 * The launch and the screenshot share one try block whose finally stops the server, so a failure
 * while building or drawing the activity still closes its socket. The launcher class is found by
 * name from the launch intent, and that intent is passed to the activity. GraphicsMode NATIVE
 * makes decor.draw render real pixels into the bitmap.
 */
package com.norvarex.eloon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.net.URI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.VehicleServer;

/**
 * The start: Robolectric is the app's host here. Starts the vehicle server's stand-in at
 * eloon.server, opens the launcher activity the manifest names and saves its screen to
 * target/screen.png. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Only the port of HttpTool.SERVER is used; the stub binds it on 127.0.0.1.
		VehicleServer server = new VehicleServer(URI.create(HttpTool.SERVER).getPort());
		try {
			Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			Activity activity = (Activity) Robolectric
					.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
			// Runs the pending main-looper work so the decor view is laid out before its size is
			// read; a width or height of 0 would make createBitmap throw.
			shadowOf(Looper.getMainLooper()).idle();
			View decor = activity.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(bitmap));
			// The path is relative to the working directory, and FileOutputStream fails if target
			// does not exist there; PNG ignores the quality value of 100.
			FileOutputStream out = new FileOutputStream("target/screen.png");
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("Started " + activity.getClass().getName() + ", screen saved to target/screen.png");
		} finally {
			server.stop();
		}
	}
}
