/*
 * Checks that the path history screen first loads the track page for the device. It then checks
 * that picked start and end dates and times are shown in Chinese form and are sent, on reset, as
 * compact timestamps in the track URL. pickDate and pickTime set a picker dialog, press OK and run
 * the main looper so the screen's listener has updated the field before it is read.
 */
package com.norvarex.eloon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PathHistoryActivityTest extends AppTest {

	private static void pickDate(PathHistoryActivity screen, int id, int year, int month, int day) {
		click(screen, id);
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month is zero-based, as in DatePicker: 0 is January and is shown as 1月.
		dialog.updateDate(year, month, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Running the main looper lets the dialog's set listener update the text view before the
		// test reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void pickTime(PathHistoryActivity screen, int id, int hour, int minute) {
		click(screen, id);
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateTime(hour, minute);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void resetLoadsTheTrackOfThePickedRange() throws Exception {
		PathHistoryActivity screen = openFromHome("历史轨迹", PathHistoryActivity.class);
		WebView map = (WebView) screen.findViewById(R.id.webViewMap);
		assertTrue(shadowOf(map).getLastLoadedUrl().startsWith(HttpTool.SERVER + "/GPSPath.aspx?deviceN=D1001&startTime="));

		pickDate(screen, R.id.textViewStartDate, 2026, 0, 5);
		pickTime(screen, R.id.textViewStartTime, 9, 30);
		pickDate(screen, R.id.textViewEndDate, 2026, 1, 28);
		pickTime(screen, R.id.textViewEndTime, 18, 5);
		assertEquals("2026年1月5日", text(screen, R.id.textViewStartDate));
		assertEquals("9时30分", text(screen, R.id.textViewStartTime));
		assertEquals("2026年2月28日", text(screen, R.id.textViewEndDate));
		assertEquals("18时5分", text(screen, R.id.textViewEndTime));

		click(screen, R.id.buttonPathReset);
		// Each time is sent as year, month, day, hour and minute, with every part after the year
		// padded to two digits. For example, month 0, day 5, 9:30 becomes 202601050930, and 18:05
		// ends in 1805 even though the screen shows 18时5分.
		assertEquals(HttpTool.SERVER + "/GPSPath.aspx?deviceN=D1001&startTime=202601050930&endTime=202602281805",
				shadowOf(map).getLastLoadedUrl());
	}
}
