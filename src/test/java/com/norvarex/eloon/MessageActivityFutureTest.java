/*
 * Tests the message centre list. It covers opening a message and marking it read, the unread, read
 * and all filters, deleting one row, select-all, and deleting the ticked rows after a confirm
 * dialog. The list helper is called again after every change, because it makes the ListView build
 * its rows so getChildAt can reach them.
 */
package com.norvarex.eloon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class MessageActivityFutureTest extends AppTest {

	private static ListView list(MessageActivityFuture screen) {
		ListView list = (ListView) screen.findViewById(R.id.listMessage);
		// Makes the ListView create its row views. Without this, getChildAt would return no rows
		// to inspect.
		shadowOf(list).populateItems();
		return list;
	}

	private static String title(ListView list, int position) {
		// position is a row index and works only for rows built by list().
		return ((TextView) list.getChildAt(position).findViewById(R.id.textViewTitle)).getText().toString();
	}

	private static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void tappedMessageOpensAndIsMarkedRead() throws Exception {
		MessageActivityFuture screen = openFromHome("消息中心", MessageActivityFuture.class);
		ListView list = list(screen);
		// Six messages to start. Row 0 is the one unread message, shown by its visible new flag.
		assertEquals(6, list.getCount());
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.flagNew).getVisibility());

		// Opening row 0 shows its number in a dialog and marks it read. So the unread filter then
		// shows nothing.
		shadowOf(list).performItemClick(0);
		assertTrue(dialogMessage().contains("M20150922000001"));
		assertEquals(View.INVISIBLE, list(screen).getChildAt(0).findViewById(R.id.flagNew).getVisibility());
		click(screen, R.id.buttonViewNew);
		assertEquals(0, list(screen).getCount());
	}

	@Test
	public void filtersShowUnreadOrReadOnly() {
		MessageActivityFuture screen = Robolectric.buildActivity(MessageActivityFuture.class).setup().get();
		click(screen, R.id.buttonViewNew);
		ListView list = list(screen);
		// Only row 0 is unread at first, so the unread filter shows one message and the read
		// filter five.
		assertEquals(1, list.getCount());
		assertEquals("国庆礼包，到店即享", title(list, 0));

		click(screen, R.id.buttonViewOld);
		list = list(screen);
		assertEquals(5, list.getCount());
		// Reading a message in the read list leaves the unread one unread.
		shadowOf(list).performItemClick(0);
		click(screen, R.id.buttonViewNew);
		assertEquals(1, list(screen).getCount());

		click(screen, R.id.buttonViewAll);
		assertEquals(6, list(screen).getCount());
	}

	@Test
	public void deleteOneRowAndSelectAll() {
		MessageActivityFuture screen = Robolectric.buildActivity(MessageActivityFuture.class).setup().get();
		ListView list = list(screen);
		// Deleting row 1 removes it with no confirmation. The message that was third moves up to
		// row 1.
		list.getChildAt(1).findViewById(R.id.buttonDelete).performClick();
		list = list(screen);
		assertEquals(5, list.getCount());
		assertEquals("电量已不足15%请即时充电", title(list, 1));

		((CheckBox) screen.findViewById(R.id.checkBoxSelecter)).setChecked(true);
		list = list(screen);
		assertTrue(((CheckBox) list.getChildAt(4).findViewById(R.id.checkBoxSelecter)).isChecked());
		click(screen, R.id.buttonDelete);
		String confirm = dialogMessage();
		// The confirmation names every remaining message, from 000001 to 000006, but not 000002,
		// which was already deleted.
		assertTrue(confirm.contains("M20150922000001") && confirm.contains("M20150922000006"));
		assertTrue(!confirm.contains("M20150922000002"));
		// Cancel is pressed, so nothing more is deleted.
		press(AlertDialog.BUTTON_NEGATIVE);
	}

	@Test
	public void deleteSelectedListsTheTickedRowsOrAsksForOne() {
		MessageActivityFuture screen = Robolectric.buildActivity(MessageActivityFuture.class).setup().get();
		// With nothing ticked, delete shows a hint dialog titled 操作提示 instead of a list.
		click(screen, R.id.buttonDelete);
		assertEquals("操作提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		ListView list = list(screen);
		list.getChildAt(1).findViewById(R.id.checkBoxSelecter).performClick();
		list.getChildAt(3).findViewById(R.id.checkBoxSelecter).performClick();
		click(screen, R.id.buttonDelete);
		// The confirmation lists each ticked row's number and title, one per line, in list order.
		assertEquals("即将删除：\n编号:M20150922000002\n标题:累积超速10KM请注意安全驾驶\n"
				+ "编号:M20150922000004\n标题:根据当前车况请及时进行电机保养\n", dialogMessage());
		press(AlertDialog.BUTTON_POSITIVE);
		list = list(screen);
		assertEquals(4, list.getCount());
		for (int i = 0; i < 4; i++) {
			assertTrue(!title(list, i).equals("累积超速10KM请注意安全驾驶") && !title(list, i).equals("根据当前车况请及时进行电机保养"));
		}
	}
}
