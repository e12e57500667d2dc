/*
 * Checks that the location screen and the toolbar's message screen both show D1001's longitude,
 * latitude and address from the server, and that both load the map page for that device.
 */
package com.norvarex.eloon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;

public class LocationActivityTest extends AppTest {

	private static void assertShowsD1001(Activity screen) throws Exception {
		// Waiting on the longitude ensures the answer has arrived before the other fields are
		// read.
		waitForText(screen, R.id.textViewLongitude, "118.0549");
		assertEquals("36.8135", text(screen, R.id.textViewLatitude));
		assertEquals("山东省淄博市张店区共青团西路", text(screen, R.id.textViewAddress));
		// The map URL is HttpTool.SERVER plus /GPS.aspx with the device number as deviceN.
		assertEquals(HttpTool.SERVER + "/GPS.aspx?deviceN=D1001",
				shadowOf((WebView) screen.findViewById(R.id.webViewMap)).getLastLoadedUrl());
	}

	@Test
	public void locationShowsThePositionAndItsMap() throws Exception {
		assertShowsD1001(openFromHome("位置服务", LocationActivity.class));
	}

	@Test
	public void toolbarMessageShowsThePosition() throws Exception {
		HomePageActivity home = logIn("zhangsan", "123456");
		click(home, R.id.buttonMessage);
		assertShowsD1001(next(home, MessageActivity.class));
	}
}
