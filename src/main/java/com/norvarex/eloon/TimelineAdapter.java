/*
 * Feeds a list of TimelineGroupEntity objects to an ExpandableListView. Each group's tag and title
 * fill a timeline_group_item row, and each TimelineChildEntity fills a timeline_child_item row
 * with icon, title and detail. Every lookup goes straight to the list the caller passed in, so
 * that list and each group's child list must be non-null.
 */
package com.norvarex.eloon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * 时间轴列表：每组一天（年份标签与日期），每个子项一条报警（图标、标题、详情）。
 */
public class TimelineAdapter extends BaseExpandableListAdapter {
	private List<TimelineGroupEntity> mGroupList;
	private LayoutInflater mInflater;

	public TimelineAdapter(Context context, List<TimelineGroupEntity> groupList) {
		mGroupList = groupList;
		mInflater = LayoutInflater.from(context);
	}

	public int getGroupCount() {
		return mGroupList.size();
	}

	public int getChildrenCount(int groupPosition) {
		return mGroupList.get(groupPosition).getChildList().size();
	}

	public Object getGroup(int groupPosition) {
		return mGroupList.get(groupPosition);
	}

	public Object getChild(int groupPosition, int childPosition) {
		return mGroupList.get(groupPosition).getChildList().get(childPosition);
	}

	/**
	 * IDs are plain positions, which is why hasStableIds returns false: an item's ID changes when
	 * entries are inserted before it.
	 */
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public boolean hasStableIds() {
		return false;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A recycled row is reused when one is given, and a new one is inflated only when
		// convertView is null. Every field is set on each call, so a reused row never shows
		// leftover values.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.timeline_group_item, parent, false);
		}
		TimelineGroupEntity group = mGroupList.get(groupPosition);
		((TextView) convertView.findViewById(R.id.textViewGroupTag)).setText(group.getGroupTag());
		((TextView) convertView.findViewById(R.id.textViewGroupTitle)).setText(group.getGroupTitle());
		return convertView;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.timeline_child_item, parent, false);
		}
		// Child rows follow the same reuse rule, and the icon is reset each time along with both
		// texts.
		TimelineChildEntity child = mGroupList.get(groupPosition).getChildList().get(childPosition);
		((ImageView) convertView.findViewById(R.id.child_logo)).setImageResource(child.getChildLogo());
		((TextView) convertView.findViewById(R.id.textViewTitle)).setText(child.getChildTitle());
		((TextView) convertView.findViewById(R.id.textViewDetail)).setText(child.getChildDetail());
		return convertView;
	}

	/**
	 * Returning true lets child rows receive clicks.
	 */
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
