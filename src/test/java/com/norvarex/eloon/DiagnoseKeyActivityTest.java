/*
 * Drives the one-key diagnosis screen. It reads the values, fault badges and health score that the
 * server's status produces, then changes two status slots and refreshes. It also checks that
 * groups expand on tap and that the tapped row is highlighted. The helpers below read rows
 * straight from the list's adapter, so a row can be checked whether or not its group is open.
 */
package com.norvarex.eloon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DiagnoseKeyActivityTest extends AppTest {

	private static View row(ExpandableListView list, int group, int child) {
		// No view is passed for reuse and the group need not be expanded. Each call builds the row
		// from the adapter's current data.
		return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
	}

	private static String value(ExpandableListView list, int group, int child) {
		return ((TextView) row(list, group, child).findViewById(R.id.child_value)).getText().toString().trim();
	}

	/** The badge BadgeView puts beside a row's value, or null. */
	private static String badge(ExpandableListView list, int group, int child) {
		// The badge is looked for as the second child of the value's parent. A row with only its
		// value, or whose second child is not a BadgeView, gives null.
		View value = row(list, group, child).findViewById(R.id.child_value);
		ViewGroup container = (ViewGroup) value.getParent();
		return container.getChildCount() > 1 && container.getChildAt(1) instanceof BadgeView
				? ((TextView) container.getChildAt(1)).getText().toString() : null;
	}

	@Test
	public void showsValuesFaultsAndHealthScore() throws Exception {
		HomePageActivity home = logIn("lisi", "654321");
		tapMenuItem(home, "一键诊断");
		DiagnoseKeyActivity diagnose = next(home, DiagnoseKeyActivity.class);
		waitForText(diagnose, R.id.textViewHealthScore, "85");
		ExpandableListView list = (ExpandableListView) diagnose.findViewById(R.id.listFDD);
		assertEquals(6, list.getExpandableListAdapter().getGroupCount());
		assertEquals("0KM/H", value(list, 0, 0));
		assertEquals("1024KM", value(list, 0, 1));
		assertEquals("2小时35分钟", value(list, 0, 3));
		assertEquals("15%", value(list, 3, 2));
		assertEquals("输出", value(list, 4, 0));
		assertEquals("故障", value(list, 5, 3));
		assertEquals("i", badge(list, 5, 3));
		assertEquals("正常", value(list, 5, 0));
		assertEquals("v", badge(list, 5, 0));
		assertEquals(null, badge(list, 0, 0));

		// After these two slots change and the screen refreshes, the score goes from 85 to 90. Row
		// 0 of group 4 turns to 故障 and the badge on group 5, row 3 turns from i to v.
		server.device("D1002").status[2] = "0";
		server.device("D1002").status[22] = "6";
		click(diagnose, R.id.buttonViewResfresh);
		assertEquals("已向服务器发送请求，返回数据后将刷新诊断结果。", ShadowToast.getTextOfLatestToast());
		waitForText(diagnose, R.id.textViewHealthScore, "90");
		assertEquals("故障", value(list, 4, 0));
		assertEquals("v", badge(list, 5, 3));
	}

	@Test
	public void groupsExpandAndTheTappedRowIsHighlighted() throws Exception {
		DiagnoseKeyActivity diagnose = openFromHome("一键诊断", DiagnoseKeyActivity.class);
		ExpandableListView list = (ExpandableListView) diagnose.findViewById(R.id.listFDD);
		// Flat position 0 is group 0's header, so this click expands group 0.
		assertTrue(list.performItemClick(null, 0, 0));
		assertTrue(list.isGroupExpanded(0));
		// With group 0 open, flat position 2 is its second child: 0 is the header, 1 is child 0, 2
		// is child 1.
		list.performItemClick(null, 2, 1);
		// The tapped row gets the colour 0xff66cd00. Its untapped neighbour keeps colour 0, so
		// only one row is highlighted.
		assertEquals(0xff66cd00, ((ColorDrawable) row(list, 0, 1).getBackground()).getColor());
		assertEquals(0, ((ColorDrawable) row(list, 0, 0).getBackground()).getColor());
		// A second tap on the same header collapses the group again.
		assertTrue(list.performItemClick(null, 0, 0));
		assertFalse(list.isGroupExpanded(0));
	}
}
