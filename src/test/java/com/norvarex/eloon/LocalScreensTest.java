/*
 * Opens the charger, lurk and special service screens from the home page. It checks their fixed
 * controls and content and the buttons that lead on to the remote and detector screens. None of
 * these screens waits for a server answer.
 */
package com.norvarex.eloon;

import static org.junit.Assert.assertEquals;

import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;

/** Charger, lurk and special service: screens that only show. */
public class LocalScreensTest extends AppTest {

	@Test
	public void chargerAndLurkOpenWithTheirControls() throws Exception {
		ChargerActivity charger = openFromHome("充电管理", ChargerActivity.class);
		PopMarkSeekbar seek = (PopMarkSeekbar) charger.findViewById(R.id.seekBarChargerTime);
		// The charging-time seek bar starts its range at 1.
		assertEquals(1, seek.mMin);
		click(charger, R.id.buttonRemoter);
		next(charger, RemoterActivity.class);

		LurkActivity lurk = openFromHome("潜伏模式", LurkActivity.class);
		click(lurk, R.id.buttonDetector);
		next(lurk, DetectorActivity.class);
	}

	@Test
	public void specialServiceListsTheNineServicesAndTheHotline() throws Exception {
		SpecialServiceActivity service = openFromHome("特色服务", SpecialServiceActivity.class);
		ExpandableListView list = (ExpandableListView) service.findViewById(R.id.listMessage);
		// Group 8 is the last of the nine, the hotline service. Its only child holds the number.
		assertEquals(9, list.getExpandableListAdapter().getGroupCount());
		assertEquals("400免费咨询热线服务", ((TextView) list.getExpandableListAdapter().getGroupView(8, true, null, list)
				.findViewById(R.id.group_title)).getText().toString());
		TextView hotline = (TextView) list.getExpandableListAdapter().getChildView(8, 0, true, null, list)
				.findViewById(R.id.child_value);
		assertEquals("400-0000-000", hotline.getText().toString().trim());
	}
}
