/*
 * Shows a fixed list of nine service groups in an expandable list, with a bottom bar that moves to
 * other screens and an exit dialog that clears a saved login flag. The list content comes from
 * parallel arrays indexed by group position and child position, which the anonymous adapter reads
 * directly on every redraw. Click listeners change shared fields (selected child, view mode) and
 * then call notifyDataSetChanged so the adapter repaints from them. onCreate must call initView
 * before wiring listeners, and it expands every group at start.
 */
package com.norvarex.eloon;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class SpecialServiceActivity extends Activity {

	private SharedPreferences preferences;

	private FrameLayout mButtonHome;
	private ImageView mImageViewHome;
	private LinearLayout mButtonMessage;
	private ImageView mImageViewMessage;
	private LinearLayout mButtonRemoter;
	private ImageView mImageViewRemoter;
	private LinearLayout mButtonDetector;
	private ImageView mImageViewDetector;
	private LinearLayout mButtonExit;
	private ImageView mImageViewExit;
	private ExpandableListView mListMessage;

	/**
	 * Group and child position of the last tapped child, or -1 when none is tapped yet;
	 * getChildView highlights only the child matching both values, so at most one child is
	 * highlighted.
	 */
	private int child_groupId = -1;
	private int child_childId = -1;
	/**
	 * Index 0 is the collapsed arrow and index 1 the expanded arrow, picked in getGroupView from
	 * isExpanded.
	 */
	int[] group_state_array = new int[] { R.drawable.group_down, R.drawable.group_up,};
	/**
	 * The group arrays are parallel and each holds nine entries; getGroupCount uses
	 * group_text_array.length, so each of the others needs at least that many entries or
	 * getGroupView indexes past its end.
	 */
	private int[] group_logo_array = new int[] { R.drawable.information_center_repair, R.drawable.information_center_repair, R.drawable.information_center_repair, R.drawable.information_center_repair,
			R.drawable.information_center_repair, R.drawable.information_center_repair, R.drawable.information_center_repair, R.drawable.information_center_repair, R.drawable.information_center_repair, };
	private String[] group_title_arry = { "三年内免费点检保养", "免费赠送三者保险", "24小时免费救援", "免费提供备用专车", "免费终生检测保修", "免费自助洗车充气", "免费专享爱车资讯", "全国千店免费联保", "400免费咨询热线服务", };
	private String[] group_text_array = { "九免服务“一免”", "九免服务“二免”", "九免服务“三免”", "九免服务“四免”", "九免服务“五免”", "九免服务“六免”", "九免服务“七免”", "九免服务“八免”", "九免服务“九免”", };
	/**
	 * Outer length must match the group count; each inner length sets that group's child count,
	 * and child_value_array and child_tip_array need at least as many entries per group. Only the
	 * ninth group has a child.
	 */
	private String[][] child_text_array = new String[][] { new String[] {}, new String[] {}, new String[] {}, new String[] {}, new String[] {}, new String[] {}, new String[] {}, new String[] {},
			new String[] { "全国免费服务热线" }, };
	private String[][] child_value_array = new String[][] { new String[] {}, new String[] {}, new String[] {}, new String[] {}, new String[] {}, new String[] {}, new String[] {}, new String[] {},
			new String[] { "400-0000-000" }, };
	/**
	 * Tip code 0, 1 or 2 picks a badge style in getChildView; any other value, such as the -1
	 * here, shows no badge.
	 */
	private int[][] child_tip_array = new int[][] { new int[] {}, new int[] {}, new int[] {}, new int[] {}, new int[] {}, new int[] {}, new int[] {}, new int[] {}, new int[] { -1 }, };

	/**
	 * View mode set by the all/new/old listeners to 0, 1 or 2.
	 */
	private int mFlagPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_special_service);

		Button mButtonReturn = (Button) findViewById(R.id.buttonReturn);
		mButtonReturn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Fills the button and list fields, which are null until this runs, so it must come before
		// the setOnClickListener calls below.
		initView();

		mButtonHome.setOnClickListener(mListenerHome);
		mButtonMessage.setOnClickListener(mListenerMessage);
		mButtonRemoter.setOnClickListener(mListenerRemoter);
		mButtonDetector.setOnClickListener(mListenerDetector);
		mButtonExit.setOnClickListener(mListenerExit);

		// Same id as mListMessage, so this is the same list view.
		ExpandableListView expandableListView = (ExpandableListView) findViewById(R.id.listMessage);
		// Removes the default group arrow; getGroupView draws its own from group_state_array.
		expandableListView.setGroupIndicator(null);
		expandableListView.setAdapter(adapter);
		expandableListView.setOnGroupClickListener(new OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				((BaseExpandableListAdapter) adapter).notifyDataSetChanged();
				// Returning false lets the list run its default expand or collapse.
				return false;
			}
		});
		expandableListView.setOnChildClickListener(new OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// Stores the tapped position so the redraw paints that child green and clears the
				// previous one.
				child_groupId = groupPosition;
				child_childId = childPosition;
				((BaseExpandableListAdapter) adapter).notifyDataSetChanged();
				return false;
			}
		});
		// The fixed 9 must stay in step with group_text_array.length if groups are added or
		// removed.
		for (int i = 0; i < 9; i++) {
			mListMessage.expandGroup(i);
		}
		((BaseExpandableListAdapter) adapter).notifyDataSetChanged();
	}

	private void initView() {
		mButtonHome = (FrameLayout) findViewById(R.id.buttonHome);
		mImageViewHome = (ImageView) findViewById(R.id.imageViewHome);
		mButtonMessage = (LinearLayout) findViewById(R.id.buttonMessage);
		mImageViewMessage = (ImageView) findViewById(R.id.imageViewMessage);
		mButtonRemoter = (LinearLayout) findViewById(R.id.buttonRemoter);
		mImageViewRemoter = (ImageView) findViewById(R.id.imageViewRemoter);
		mButtonDetector = (LinearLayout) findViewById(R.id.buttonDetector);
		mImageViewDetector = (ImageView) findViewById(R.id.imageViewDetector);
		mButtonExit = (LinearLayout) findViewById(R.id.buttonExit);
		mImageViewExit = (ImageView) findViewById(R.id.imageViewExit);
		mListMessage = (ExpandableListView) findViewById(R.id.listMessage);
		mFlagPosition = 0;
	}

	private OnClickListener mListenerHome = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// REORDER_TO_FRONT brings an existing HomePageActivity in the task forward instead of
			// stacking a new one.
			finish();
			Intent intent = new Intent(SpecialServiceActivity.this, HomePageActivity.class);
			// 指定启动模式
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
		}
	};

	private OnClickListener mListenerMessage = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each of these bar listeners starts its screen and finishes this one, so this screen
			// is not left on the back stack.
			Intent intent = new Intent();
			intent.setClass(SpecialServiceActivity.this, MessageActivity.class);
			startActivity(intent);
			finish();
		}
	};

	private OnClickListener mListenerRemoter = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(SpecialServiceActivity.this, RemoterActivity.class);
			startActivity(intent);
			finish();
		}
	};

	private OnClickListener mListenerDetector = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(SpecialServiceActivity.this, DetectorActivity.class);
			startActivity(intent);
			finish();
		}
	};

	private OnClickListener mListenerExit = new OnClickListener() {

		@Override
		public void onClick(View v) {
			AlertDialog.Builder builder = new AlertDialog.Builder(SpecialServiceActivity.this);
			builder.setIcon(R.drawable.ic_launcher);
			builder.setTitle(R.string.verify_before_exit_title);
			builder.setMessage(R.string.verify_before_exit_message);
			builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Writes the login flag as false with commit, which saves before returning, so
					// the flag is stored before the process is ended below.
					preferences = getSharedPreferences("APP_USER_INFO", Context.MODE_PRIVATE);
					Editor editor = preferences.edit();
					editor.putBoolean("APP_LOGIN_STATUS", false); // APP登录状态
					editor.commit();
					// On API levels above 7 this opens the home screen in a new task and then ends
					// the process with System.exit.
					if (Build.VERSION.SDK_INT > 7) {
						Intent startMain = new Intent(Intent.ACTION_MAIN);
						startMain.addCategory(Intent.CATEGORY_HOME);
						startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						SpecialServiceActivity.this.startActivity(startMain);
						System.exit(0);
					} else {// android2.1
						ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
						am.restartPackage(getPackageName());
					}
				}
			});
			builder.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Cancel only shows a toast; the dialog closes and nothing else changes.
					Toast.makeText(SpecialServiceActivity.this, R.string.operation_cancel, Toast.LENGTH_LONG).show();
				}
			});
			builder.create().show();
		}
	};

	/**
	 * The three view-mode listeners set mFlagPosition and ask the adapter to redraw.
	 */
	private OnClickListener mListenerViewAll = new OnClickListener() {

		@Override
		public void onClick(View v) {
			mFlagPosition = 0;
			((BaseExpandableListAdapter) adapter).notifyDataSetChanged();
		}
	};

	private OnClickListener mListenerViewNew = new OnClickListener() {

		@Override
		public void onClick(View v) {
			mFlagPosition = 1;
			((BaseExpandableListAdapter) adapter).notifyDataSetChanged();
		}
	};

	private OnClickListener mListenerViewOld = new OnClickListener() {

		@Override
		public void onClick(View v) {
			mFlagPosition = 2;
			((BaseExpandableListAdapter) adapter).notifyDataSetChanged();
		}
	};

	private OnClickListener mListenerViewResfresh = new OnClickListener() {

		@Override
		public void onClick(View v) {
		}
	};

	/**
	 * Group ids and child ids are just their positions, which hasStableIds reports as stable
	 * because the arrays never change order.
	 */
	final ExpandableListAdapter adapter = new BaseExpandableListAdapter() {

		@Override
		public int getGroupCount() {
			return group_text_array.length;

		}

		@Override
		public Object getGroup(int groupPosition) {
			return group_text_array[groupPosition];
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return child_text_array[groupPosition].length;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return child_text_array[groupPosition][childPosition];
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			// Inflates a new layout on every call rather than reusing convertView.
			RelativeLayout group = (RelativeLayout) RelativeLayout.inflate(getBaseContext(), R.layout.list_fdd_group, null);

			// Alpha 0xAA gives a partly transparent background.
			group.setBackgroundColor(0xAA7AC5CD);

			ImageView group_logo = (ImageView) group.findViewById(R.id.group_logo);
			TextView group_title = (TextView) group.findViewById(R.id.group_title);
			TextView group_text = (TextView) group.findViewById(R.id.group_text);
			ImageView group_state = (ImageView) group.findViewById(R.id.group_state);

			group_logo.setBackgroundResource(group_logo_array[groupPosition]);
			group_title.setText(group_title_arry[groupPosition]);
			group_text.setText(group_text_array[groupPosition]);
			// For example, an expanded group gets isExpanded true, index 1, and so the group_up
			// image.
			group_state.setBackgroundResource(group_state_array[isExpanded ? 1 : 0]);
			return group;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			RelativeLayout child = (RelativeLayout) RelativeLayout.inflate(getBaseContext(), R.layout.list_fdd_child, null);

			TextView child_text = (TextView) child.findViewById(R.id.child_text);
			TextView child_value = (TextView) child.findViewById(R.id.child_value);

			child_text.setText(child_text_array[groupPosition][childPosition]);
			// Four spaces are appended after the value text.
			child_value.setText(child_value_array[groupPosition][childPosition] + "    ");
			// For example, after tapping the ninth group's only child, child_groupId is 8 and
			// child_childId is 0, so that row turns green and all others stay transparent.
			if (child_groupId == groupPosition && child_childId == childPosition) {
				child.setBackgroundColor(0xFF66CD00);
			} else {
				child.setBackgroundColor(0x00000000);
			}
			// The badge is attached to the value text view; show() is called only for tip codes 0
			// to 2.
			BadgeView badge = new BadgeView(SpecialServiceActivity.this, child_value);
			badge.setTextSize(10F);
			// Code 0 gives a green "v", 1 a yellow "i" and 2 a red "!".
			if (child_tip_array[groupPosition][childPosition] == 0) {
				badge.setBackgroundColor(0xAA66CD00);
				badge.setText("v");
				badge.show();
			} else if (child_tip_array[groupPosition][childPosition] == 1) {
				badge.setBackgroundColor(0xAAFFD700);
				badge.setText("i");
				badge.show();
			} else if (child_tip_array[groupPosition][childPosition] == 2) {
				badge.setBackgroundColor(0xAAFF3030);
				badge.setText("!");
				badge.show();
			}
			return child;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.special, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The settings item is consumed with no action; other items go to the default handling.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
