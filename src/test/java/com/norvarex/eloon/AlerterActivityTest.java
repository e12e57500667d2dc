/*
 * Robolectric tests of the alert list screen, run against the server AppTest starts. They open the
 * screen from the home menu and wait for the count in textViewMessageInfo. They then read rows by
 * building group and child views straight from the list's adapter rather than scrolling. Expected
 * per-day counts come from the alert offsets in alertsOn.
 */
package com.norvarex.eloon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AlerterActivityTest extends AppTest {

	private static ExpandableListView list(AlerterActivity alerter) {
		return (ExpandableListView) alerter.findViewById(R.id.listAlertMessage);
	}

	private static String groupTitle(AlerterActivity alerter, int group) {
		ExpandableListView list = list(alerter);
		return ((TextView) list.getExpandableListAdapter().getGroupView(group, true, null, list)
				.findViewById(R.id.textViewGroupTitle)).getText().toString();
	}

	/**
	 * Passing a null convertView makes the adapter build and bind a fresh row on every call.
	 */
	private static TextView child(AlerterActivity alerter, int group, int child, int id) {
		ExpandableListView list = list(alerter);
		return (TextView) list.getExpandableListAdapter().getChildView(group, child, false, null, list).findViewById(id);
	}

	/**
	 * Counts how many alerts, taken as 5, 90, 1500, 2000 and 2100 minutes before now, fall on the
	 * same calendar day as day. At 10:00, the first two fall today, 1500 and 2000 minutes fall
	 * yesterday, and 2100 minutes (35 hours) falls the day before that.
	 */
	private static int alertsOn(Date day) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		int count = 0;
		for (int minutes : new int[] { 5, 90, 1500, 2000, 2100 }) {
			if (format.format(new Date(System.currentTimeMillis() - minutes * 60000L)).equals(format.format(day))) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void alertsOfTwoDaysAreGroupedByDay() throws Exception {
		AlerterActivity alerter = openFromHome("报警信息", AlerterActivity.class);
		waitForText(alerter, R.id.textViewMessageInfo, "5");
		assertEquals("超速报警", child(alerter, 0, 0, R.id.textViewTitle).getText().toString());
		assertTrue(child(alerter, 0, 0, R.id.textViewDetail).getText().toString().endsWith("]车速超过设定值"));
		assertEquals(new SimpleDateFormat("MM月dd日").format(new Date()), groupTitle(alerter, 0));
		int groups = list(alerter).getExpandableListAdapter().getGroupCount();
		// The five offsets span 2095 minutes, so depending on the current time they cover two or
		// three calendar days.
		assertTrue(groups >= 2 && groups <= 3);
		assertTrue(list(alerter).isGroupExpanded(groups - 1));

		Date today = new Date(), yesterday = new Date(today.getTime() - 86400000L);
		// The today filter leaves a single group holding only today's alerts, and the count shows
		// how many there are.
		click(alerter, R.id.buttonViewToday);
		int todays = alertsOn(today);
		assertEquals(String.valueOf(todays), text(alerter, R.id.textViewMessageInfo));
		assertEquals(1, list(alerter).getExpandableListAdapter().getGroupCount());
		assertEquals(todays, list(alerter).getExpandableListAdapter().getChildrenCount(0));

		click(alerter, R.id.buttonViewYestoday);
		int yesterdays = alertsOn(yesterday);
		assertEquals(yesterdays == 0 ? "0" : String.valueOf(yesterdays), text(alerter, R.id.textViewMessageInfo));
		if (yesterdays > 0) {
			// The group title is checked only when yesterday has alerts, since otherwise there may
			// be no group 0 to read.
			assertEquals(new SimpleDateFormat("MM月dd日").format(yesterday), groupTitle(alerter, 0));
		}

		click(alerter, R.id.buttonViewAll);
		// Refreshing after View all is expected to show the sent-request toast and then six
		// alerts.
		click(alerter, R.id.buttonViewResfresh);
		assertEquals("已向服务器发送数据获取请求", ShadowToast.getTextOfLatestToast());
		waitForText(alerter, R.id.textViewMessageInfo, "6");
	}

	@Test
	public void eachAlertTypeHasItsIcon() throws Exception {
		AlerterActivity alerter = openFromHome("报警信息", AlerterActivity.class);
		waitForText(alerter, R.id.textViewMessageInfo, "5");
		ExpandableListView list = list(alerter);
		// The expected icons are listed in row order, so the walk below checks both the icon per
		// alert type and the order across groups.
		int[] expected = { R.drawable.alert_message_list_speed, R.drawable.alert_message_list_move,
				R.drawable.alert_message_list_fencing, R.drawable.alert_message_list_power,
				R.drawable.alert_message_list_info };
		int n = 0;
		for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
			for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
				TimelineChildEntity alert = (TimelineChildEntity) list.getExpandableListAdapter().getChild(g, c);
				assertEquals(expected[n++], alert.getChildLogo());
			}
		}
		// Also confirms there are exactly five rows in total.
		assertEquals(5, n);
	}

	@Test
	public void noAlertsAndNoServerDataShowTheirRows() throws Exception {
		// Uses an account whose device has no alerts. The list then shows a single "system normal"
		// row and a count of 0.
		HomePageActivity home = logIn("lisi", "654321");
		tapMenuItem(home, "报警信息");
		AlerterActivity alerter = next(home, AlerterActivity.class);
		waitFor(() -> "系统正常，无报警信息".equals(child(alerter, 0, 0, R.id.textViewTitle).getText().toString()));
		assertEquals("0", text(alerter, R.id.textViewMessageInfo));

		// Replaces the saved device ID before refreshing, so the refresh asks about a different
		// device; the list then shows the single "cannot read from server" row.
		prefs().edit().putString("APP_DEVICE_ID", "D9999").commit();
		click(alerter, R.id.buttonViewResfresh);
		waitFor(() -> "暂时无法从服务器中读取数据".equals(child(alerter, 0, 0, R.id.textViewTitle).getText().toString()));
	}
}
