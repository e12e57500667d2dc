/*
 * Shows a fixed set of messages, built from parallel arrays, in a list where each row can be
 * opened, checked or deleted, next to a bottom toolbar that switches to other screens or exits.
 * onCreate builds the Item list once and passes that same list object to MessageListAdapter, so
 * the adapter's items and mMessageItems are one list. The filter buttons clear and refill it from
 * the arrays, while row clicks and deletions change it in place. Read state is kept both in each
 * Item and in mFlagRead, so a filter rebuild keeps what the user has opened. Every add or remove
 * on the list is followed by notifyDataSetChanged so the ListView redraws.
 */
package com.norvarex.eloon;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class MessageActivityFuture extends Activity {
	private Context mContext;

	private ListView mListMessage;
	private MessageListAdapter mAdapter;
	private CheckBox mCheckBoxSelecter;
	private ImageView mButtonDelete;

	/**
	 * The single list shown on screen; the adapter holds the same reference, so edits through
	 * either name show up in both.
	 */
	private List<Item> mMessageItems;
	/**
	 * Positions of checked rows, collected afresh on each press of the delete button and read
	 * again later by its confirm dialog.
	 */
	private List<Integer> mFlagSelected = new ArrayList<Integer>();

	/**
	 * Parallel arrays: index i of each array describes one message, and every loop runs to
	 * mMessageID.length, so the other arrays must be at least that long.
	 */
	private String[] mMessageID = new String[] { "M20150922000001",
			"M20150922000002", "M20150922000003", "M20150922000004",
			"M20150922000005", "M20150922000006" };
	private int[] mTitleImage = new int[] { R.drawable.message_list_ad,
			R.drawable.message_list_alert, R.drawable.message_list_direct,
			R.drawable.message_list_note, R.drawable.message_list_timer,
			R.drawable.message_list_tip };
	private String[] mTitleText = new String[] { "国庆礼包，到店即享",
			"累积超速10KM请注意安全驾驶", "电量已不足15%请即时充电",
			"根据当前车况请及时进行电机保养", "电量已不足15%请即时充电", "保险已到期" };
	private String[] mDetailText = new String[] {
			"2015年9月21日20:10,发自：淄博4S店", "2015年9月21日18:10,发自：智能小Q",
			"2015年9月21日22:10,发自：智能小Q", "2015年9月20日09:00,发自：智能小Q",
			"2015年9月18日08:00,发自：智能小Q", "2015年9月17日08:00,发自：智能小Q" };
	private String[] mDetailMessage = new String[] {
			"国庆礼包，到店即享，我是小林，我在大张店等你。",
			"自9月10日以来佻累积超速10KM，请注意安全驾驶。",
			"电量检测电量已不足15%，预计还能行驶15KM，请即时充电。",
			"根据当前车况，电机存在问题，请及时进行电机保养。",
			"电量检测电量已不足15%，预计还能行驶15KM，请即时充电。",
			"您的保险已到期，若需要续保，请联系王华，13800000000。" };
	private int[] mFlagTip = new int[] { -1, -1, 0, 1, 2, 1 };
	/**
	 * Starting read state per message, where only entry 0 is unread; opening a row sets its entry
	 * to true, and every list rebuild reads from here, so the state outlives filter changes.
	 */
	private boolean[] mFlagRead = new boolean[] { false, true, true, true,
			true, true };

	private FrameLayout mButtonHome;
	private LinearLayout mButtonMessage;
	private LinearLayout mButtonRemoter;
	private LinearLayout mButtonDetector;
	private LinearLayout mButtonExit;
	private ImageView mImageViewHome;
	private ImageView mImageViewMessage;
	private ImageView mImageViewRemoter;
	private ImageView mImageViewDetector;
	private ImageView mImageViewExit;
	private ImageButton mButtonViewAll;
	private ImageButton mButtonViewNew;
	private ImageButton mButtonViewOld;
	private ImageButton mButtonViewResfresh;

	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);

		Button mButtonReturn = (Button) findViewById(R.id.buttonReturn);
		mButtonReturn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// initView assigns the toolbar fields, so it must run before the listeners below are
		// attached to them.
		initView();

		mButtonHome.setOnClickListener(mListenerHome);
		mButtonMessage.setOnClickListener(mListenerMessage);
		mButtonRemoter.setOnClickListener(mListenerRemoter);
		mButtonDetector.setOnClickListener(mListenerDetector);
		mButtonExit.setOnClickListener(mListenerExit);
		mImageViewMessage.setImageResource(R.drawable.toolbar_message_selected);

		// Must be assigned before MessageListAdapter is constructed, because its constructor takes
		// its LayoutInflater from mContext.
		mContext = MessageActivityFuture.this;

		mListMessage = (ListView) findViewById(R.id.listMessage);
		mMessageItems = new ArrayList<Item>();
		for (int i = 0; i < mMessageID.length; i++) {
			Item item = new Item();
			item.id = mMessageID[i];
			item.tag = mTitleImage[i];
			item.title = mTitleText[i];
			item.detail = mDetailText[i];
			item.message = mDetailMessage[i];
			item.checked = false;
			item.tip = mFlagTip[i];
			item.read = mFlagRead[i];
			mMessageItems.add(item);
		}
		mAdapter = new MessageListAdapter(mMessageItems);
		mListMessage.setAdapter(mAdapter);

		mListMessage
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Finds the message's array index by id, since positions in a filtered or
						// trimmed list no longer match the arrays; e.g. after deleting the first
						// row, position 0 maps to index 1.
						mFlagRead[java.util.Arrays.asList(mMessageID).indexOf(mMessageItems.get(position).id)] = true;
						// Also marks the Item itself so its new-message flag disappears at once
						// without a rebuild.
						mMessageItems.get(position).read = true;
						mAdapter.notifyDataSetChanged();
						AlertDialog.Builder builder = new AlertDialog.Builder(
								MessageActivityFuture.this);
						builder.setIcon(mMessageItems.get(position).tag);
						builder.setTitle("系统消息");
						builder.setMessage("编号:"
								+ mMessageItems.get(position).id + "\n标题:"
								+ mMessageItems.get(position).title + "\n"
								+ mMessageItems.get(position).detail + "\n正文:"
								+ mMessageItems.get(position).message);
						builder.setPositiveButton(R.string.button_ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
									}
								});
						builder.create().show();
					}

				});

		mCheckBoxSelecter = (CheckBox) findViewById(R.id.checkBoxSelecter);
		mButtonDelete = (ImageView) findViewById(R.id.buttonDelete);

		mCheckBoxSelecter
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Sets the check on every row currently in the list, not on filtered-out
						// messages, then redraws so visible and recycled rows pick up the new
						// state.
						int count = mMessageItems.size();
						for (int i = 0; i < count; i++) {
							mMessageItems.get(i).checked = isChecked;
						}
						mAdapter.notifyDataSetChanged();
					}
				});

		mButtonDelete.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cleared first so positions from an earlier press don't linger.
				mFlagSelected.clear();
				int count = mMessageItems.size();
				for (int i = 0; i < count; i++) {
					if (mMessageItems.get(i).checked) {
						mFlagSelected.add(i);
					}
				}

				count = mFlagSelected.size();
				// With nothing checked, a hint dialog is shown instead and the list is left
				// unchanged.
				if (count != 0) {
					StringBuilder deleteText = new StringBuilder();
					deleteText.append("即将删除：\n");
					for (int i = 0; i < count; i++) {
						int index = mFlagSelected.get(i);
						deleteText.append("编号:" + mMessageItems.get(index).id
								+ "\n标题:" + mMessageItems.get(index).title
								+ "\n");
					}
					AlertDialog.Builder builder = new AlertDialog.Builder(
							MessageActivityFuture.this);
					builder.setIcon(R.drawable.ic_launcher);
					builder.setTitle("您确认要删除以下消息吗？");
					builder.setMessage(deleteText.toString());
					builder.setPositiveButton(R.string.button_ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// From the last position down, so the earlier ones stay put.
									for (int i = mFlagSelected.size() - 1; i >= 0; i--) {
										// The cast to int selects remove(int index); passing the
										// Integer would call remove(Object) and search for an
										// equal element instead. Example: checked positions 1 and
										// 3 are removed as 3, then 1.
										mMessageItems.remove((int) mFlagSelected.get(i));
									}
									mAdapter.notifyDataSetChanged();
								}
							});
					builder.setNegativeButton(R.string.button_cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									Toast.makeText(MessageActivityFuture.this,
											R.string.operation_cancel,
											Toast.LENGTH_LONG).show();
								}
							});
					builder.create().show();
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							MessageActivityFuture.this);
					builder.setIcon(R.drawable.ic_launcher);
					builder.setTitle("操作提示");
					builder.setMessage("当前操作需要选择相应消息，如需要删除相应消息记录，请返回列表选择至少1条消息记录。");
					builder.setPositiveButton(R.string.button_ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							});
					builder.create().show();

				}
			}
		});
	}

	/**
	 * Adapter over the shared message list; it reads rows from items and writes checkbox changes
	 * and per-row deletions straight back into it.
	 */
	class MessageListAdapter extends BaseAdapter {

		public List<Item> items;
		LayoutInflater inflater;

		public MessageListAdapter(List<Item> items) {
			this.items = items;
			inflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			// A null list shows as empty rather than throwing.
			return items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is just its position, so ids shift when rows are removed.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			Item item = items.get(position);
			// A fresh view is inflated and its child views cached in a ViewHolder stored as the
			// tag; a recycled view reuses that holder. Both branches refill every field because a
			// recycled row may have shown a different Item.
			if (convertView == null) {
				Log.e("MainActivity", "position1 = " + position);
				convertView = inflater
						.inflate(R.layout.list_message_item, null);
				holder = new ViewHolder();
				holder.imageViewTitileLogo = (ImageView) convertView
						.findViewById(R.id.imageViewTitle);
				holder.buttonDelete = (ImageView) convertView
						.findViewById(R.id.buttonDelete);
				holder.checkBoxSelecter = (CheckBox) convertView
						.findViewById(R.id.checkBoxSelecter);
				holder.textViewTitle = (TextView) convertView
						.findViewById(R.id.textViewTitle);
				holder.textViewDetail = (TextView) convertView
						.findViewById(R.id.textViewDetail);
				holder.flagNew = (ImageView) convertView
						.findViewById(R.id.flagNew);
				holder.imageViewTitileLogo.setImageResource(item.tag);
				holder.textViewTitle.setText(item.title);
				holder.textViewDetail.setText(item.detail);
				holder.checkBoxSelecter.setChecked(item.checked);
				// The new-message flag is visible only for unread Items; INVISIBLE keeps its space
				// so the row layout doesn't shift.
				if (item.read) {
					holder.flagNew.setVisibility(View.INVISIBLE);
				} else {
					holder.flagNew.setVisibility(View.VISIBLE);
				}
				convertView.setTag(holder);
			} else {
				Log.e("MainActivity", "position2 = " + position);
				holder = (ViewHolder) convertView.getTag();
				holder.checkBoxSelecter.setChecked(item.checked);
				holder.imageViewTitileLogo.setImageResource(item.tag);
				holder.textViewTitle.setText(item.title);
				holder.textViewDetail.setText(item.detail);
				if (item.read) {
					holder.flagNew.setVisibility(View.INVISIBLE);
				} else {
					holder.flagNew.setVisibility(View.VISIBLE);
				}
			}
			// Listeners are replaced on every call so they capture this call's position rather
			// than whichever row the recycled view showed before.
			holder.buttonDelete
					.setOnClickListener(new Button.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Removes from the shared list, so mMessageItems loses the row too;
							// the arrays are untouched, so a filter button brings it back.
							items.remove(position);
							mAdapter.notifyDataSetChanged();
						}
					});
			holder.checkBoxSelecter
					.setOnClickListener(new Button.OnClickListener() {
						@Override
						public void onClick(View v) {
							CheckBox check = (CheckBox) v;
							// Writes the checkbox state back to the Item, because the view may be
							// recycled and only the Item keeps it for the select-all and delete
							// logic.
							items.get(position).checked = check.isChecked();
						}
					});
			return convertView;
		}
	}

	/**
	 * One message row; checked and read are boxed Booleans, but every build path assigns them, so
	 * unboxing them in getView and the filters doesn't meet null.
	 */
	class Item {
		private String id;
		private int tag;
		private String title;
		private String detail;
		private String message;
		private Boolean checked;
		private int tip;
		private Boolean read;
	}

	/**
	 * Cache of a row's child views, kept as the row view's tag to skip repeated findViewById
	 * calls.
	 */
	static class ViewHolder {
		public ImageView imageViewTitileLogo;
		public ImageView buttonDelete;
		public CheckBox checkBoxSelecter;
		public TextView textViewTitle;
		public TextView textViewDetail;
		public ImageView flagNew;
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

		mButtonViewAll = (ImageButton) findViewById(R.id.buttonViewAll);
		mButtonViewAll.setOnClickListener(mListenerViewAll);
		mButtonViewNew = (ImageButton) findViewById(R.id.buttonViewNew);
		mButtonViewNew.setOnClickListener(mListenerViewNew);
		mButtonViewOld = (ImageButton) findViewById(R.id.buttonViewOld);
		mButtonViewOld.setOnClickListener(mListenerViewOld);
		mButtonViewResfresh = (ImageButton) findViewById(R.id.buttonViewResfresh);
		mButtonViewResfresh.setOnClickListener(mListenerViewResfresh);

		// The all-messages filter starts highlighted because onCreate shows every message.
		mButtonViewAll.setImageResource(R.drawable.key_view_all_pressed);
	}

	/**
	 * Resets the three filter buttons to their normal image; each filter listener calls this
	 * before highlighting its own button, and the refresh button is not touched.
	 */
	private void cleanViewOptionImage() {
		mButtonViewAll.setImageResource(R.drawable.key_view_all_normal);
		mButtonViewNew.setImageResource(R.drawable.message_view_new_normal);
		mButtonViewOld.setImageResource(R.drawable.message_view_old_normal);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.message, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	private OnClickListener mListenerHome = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Finishing first and then starting HomePageActivity with
			// FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance in the task forward
			// instead of creating another.
			finish();
			Intent intent = new Intent(MessageActivityFuture.this,
					HomePageActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
		}
	};

	/**
	 * Already on the message screen, so the toolbar's message entry does nothing.
	 */
	private OnClickListener mListenerMessage = new OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	private OnClickListener mListenerRemoter = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(MessageActivityFuture.this, RemoterActivity.class);
			startActivity(intent);
			// This screen is finished after starting the next one, so going back from there does
			// not return here.
			finish();
		}
	};

	private OnClickListener mListenerDetector = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(MessageActivityFuture.this, DetectorActivity.class);
			startActivity(intent);
			finish();
		}
	};

	private OnClickListener mListenerExit = new OnClickListener() {
		@Override
		public void onClick(View v) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					MessageActivityFuture.this);
			builder.setIcon(R.drawable.ic_launcher);
			builder.setTitle(R.string.verify_before_exit_title);
			builder.setMessage(R.string.verify_before_exit_message);
			builder.setPositiveButton(R.string.button_ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// Clears the stored login flag with commit, which writes
							// synchronously, so it is saved before the process ends below.
							preferences = getSharedPreferences("APP_USER_INFO",
									MODE_PRIVATE);
							SharedPreferences.Editor editor = preferences
									.edit();
							editor.putBoolean("APP_LOGIN_STATUS", false);
							editor.commit();
							// Leave the app: show the launcher and end the process
							if (Build.VERSION.SDK_INT > 7) {
								// Above API level 7 the home screen is brought up in a new task
								// and the VM exits; otherwise restartPackage is asked to stop this
								// package.
								Intent i = new Intent(Intent.ACTION_MAIN);
								i.addCategory(Intent.CATEGORY_HOME);
								i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(i);
								System.exit(0);
							} else {
								ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
								am.restartPackage(getPackageName());
							}
						}
					});
			builder.setNegativeButton(R.string.button_cancel,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
							Toast.makeText(MessageActivityFuture.this,
									R.string.operation_cancel,
									Toast.LENGTH_LONG).show();
						}
					});
			builder.create().show();
		}
	};

	private OnClickListener mListenerViewAll = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Rebuilds the shared list from the arrays, taking read state from mFlagRead and
			// clearing all checks, so rows deleted earlier come back.
			mAdapter.items.clear();
			for (int i = 0; i < mMessageID.length; i++) {
				Item item = new Item();
				item.id = mMessageID[i];
				item.tag = mTitleImage[i];
				item.title = mTitleText[i];
				item.detail = mDetailText[i];
				item.message = mDetailMessage[i];
				item.checked = false;
				item.tip = mFlagTip[i];
				item.read = mFlagRead[i];
				mAdapter.items.add(item);
			}
			mAdapter.notifyDataSetChanged();
			cleanViewOptionImage();
			mButtonViewAll.setImageResource(R.drawable.key_view_all_pressed);
		}
	};

	private OnClickListener mListenerViewNew = new OnClickListener() {
		@Override
		public void onClick(View v) {
			mAdapter.items.clear();
			for (int i = 0; i < mMessageID.length; i++) {
				Item item = new Item();
				item.id = mMessageID[i];
				item.tag = mTitleImage[i];
				item.title = mTitleText[i];
				item.detail = mDetailText[i];
				item.message = mDetailMessage[i];
				item.checked = false;
				item.tip = mFlagTip[i];
				item.read = mFlagRead[i];
				// Keeps only unread messages; with the starting flags this is just the first
				// message, and none once it has been opened.
				if (!item.read) {
					mAdapter.items.add(item);
				}
			}
			mAdapter.notifyDataSetChanged();
			cleanViewOptionImage();
			mButtonViewNew.setImageResource(R.drawable.message_view_new_pressed);
		}
	};

	private OnClickListener mListenerViewOld = new OnClickListener() {
		@Override
		public void onClick(View v) {
			mAdapter.items.clear();
			for (int i = 0; i < mMessageID.length; i++) {
				Item item = new Item();
				item.id = mMessageID[i];
				item.tag = mTitleImage[i];
				item.title = mTitleText[i];
				item.detail = mDetailText[i];
				item.message = mDetailMessage[i];
				item.checked = false;
				item.tip = mFlagTip[i];
				item.read = mFlagRead[i];
				// Keeps only read messages, the complement of the unread filter; with the starting
				// flags that gives five rows.
				if (item.read) {
					mAdapter.items.add(item);
				}
			}
			mAdapter.notifyDataSetChanged();
			cleanViewOptionImage();
			mButtonViewOld.setImageResource(R.drawable.message_view_old_pressed);
		}
	};

	/**
	 * Refresh has no action.
	 */
	private OnClickListener mListenerViewResfresh = new OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};
}
