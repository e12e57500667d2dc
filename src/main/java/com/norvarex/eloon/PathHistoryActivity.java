/*
 * Shows a device's GPS track for a chosen time window in a WebView and offers a bottom menu for
 * moving to other screens or leaving the app. onCreate calls initView, which fills the four
 * start/end text fields with the last hour, sets up the WebView and loads the first track through
 * refreshMap. Tapping a field opens a date or time picker through showDialog and onCreateDialog,
 * and the picker writes its result back into that field. refreshMap reads the four fields together
 * with the device id stored in the "APP_USER_INFO" preferences and builds the page URL. Picking a
 * new value does not reload the map; only the reset button or a new initView does.
 */
package com.norvarex.eloon;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class PathHistoryActivity extends Activity {

	/**
	 * Set up in initView and reloaded by refreshMap each time the reset button is pressed.
	 */
	private WebView mWebViewMap;
	private TextView mTextViewStartDate;
	private TextView mTextViewStartTime;
	private TextView mTextViewEndDate;
	private TextView mTextViewEndTime;

	/**
	 * Dialog ids passed to showDialog and switched on in onCreateDialog; the values must stay
	 * distinct because the activity creates and caches one managed dialog per id.
	 */
	private final int START_DATE_DIALOG = 1;
	private final int START_TIME_DIALOG = 2;
	private final int END_DATE_DIALOG = 3;
	private final int END_TIME_DIALOG = 4;

	// 底部按钮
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
	// 用户信息参数
	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, or every lookup returns null.
		setContentView(R.layout.activity_path_history);

		// 按钮-返回上一页
		Button mButtonReturn = (Button) findViewById(R.id.buttonReturn);
		mButtonReturn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 按钮-刷新地图
		ImageButton mButtonReset = (ImageButton) findViewById(R.id.buttonPathReset);
		mButtonReset.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				refreshMap();
			}
		});

		// Must run before the listeners below are attached, because initView is what assigns the
		// mButton fields; they are null until then.
		initView();

		mButtonHome.setOnClickListener(mListenerHome);
		mButtonMessage.setOnClickListener(mListenerMessage);
		mButtonRemoter.setOnClickListener(mListenerRemoter);
		mButtonDetector.setOnClickListener(mListenerDetector);
		mButtonExit.setOnClickListener(mListenerExit);
	}

	private void initView() {
		// 底部主菜单按钮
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

		mTextViewStartDate = (TextView) findViewById(R.id.textViewStartDate);
		mTextViewStartTime = (TextView) findViewById(R.id.textViewStartTime);
		mTextViewEndDate = (TextView) findViewById(R.id.textViewEndDate);
		mTextViewEndTime = (TextView) findViewById(R.id.textViewEndTime);

		// 设置历史记录的默认时间：前一小时-当前时间
		Date now = new Date();
		// These patterns, concatenated as date plus time, must match the single pattern refreshMap
		// parses, or parsing falls back to the last hour.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH时mm分");
		mTextViewEndDate.setText(dateFormat.format(now));
		mTextViewEndTime.setText(timeFormat.format(now));
		// 60 * 60 * 1000 ms is one hour, so the default window ends now and starts an hour
		// earlier.
		Date forward = new Date(now.getTime() - 60 * 60 * 1000);
		mTextViewStartDate.setText(dateFormat.format(forward));
		mTextViewStartTime.setText(timeFormat.format(forward));

		mWebViewMap = (WebView) findViewById(R.id.webViewMap);
		// 设置与Js交互的权限
		mWebViewMap.getSettings().setJavaScriptEnabled(true);
		// 允许加载网络图片与资源
		mWebViewMap.getSettings().setBlockNetworkImage(false);
		mWebViewMap.getSettings().setBlockNetworkLoads(false);
		mWebViewMap.getSettings().setDomStorageEnabled(true);
		// Called only after the four text fields hold their defaults, because refreshMap parses
		// them to build the first URL.
		refreshMap();

		// 监听按钮-开始日期
		View.OnClickListener startDateBtnListener = new BtnOnClickListener(
				START_DATE_DIALOG);
		// Each field gets its own listener carrying the matching dialog id, so a tap opens the
		// picker that writes back into that same field.
		mTextViewStartDate.setOnClickListener(startDateBtnListener);
		// 监听按钮-开始时间
		View.OnClickListener startTimeBtnListener = new BtnOnClickListener(
				START_TIME_DIALOG);
		mTextViewStartTime.setOnClickListener(startTimeBtnListener);
		// 监听按钮-结束日期
		View.OnClickListener endDateBtnListener = new BtnOnClickListener(
				END_DATE_DIALOG);
		mTextViewEndDate.setOnClickListener(endDateBtnListener);
		// 监听按钮-结束时间
		View.OnClickListener endTimeBtnListener = new BtnOnClickListener(
				END_TIME_DIALOG);
		mTextViewEndTime.setOnClickListener(endTimeBtnListener);
	}

	// 刷新地图轨迹
	@SuppressWarnings("deprecation")
	private void refreshMap() {
		// The device id comes from the login preferences; if none is stored, an empty deviceN is
		// sent.
		preferences = getSharedPreferences("APP_USER_INFO", MODE_PRIVATE);
		String strDeviceNo = preferences.getString("APP_DEVICE_ID", "");
		Date fullEndDate = new Date();
		Date fullStartDate = new Date(fullEndDate.getTime() - 60 * 60 * 1000);
		SimpleDateFormat fullFormat = new SimpleDateFormat(
				"yyyy年MM月dd日HH时mm分");
		// Both dates default to the last hour. If the start text fails to parse, both keep those
		// defaults. If only the end text fails, the parsed start is kept and the end stays at now.
		try {
			fullStartDate = fullFormat.parse(mTextViewStartDate.getText()
					.toString() + mTextViewStartTime.getText().toString());
			fullEndDate = fullFormat.parse(mTextViewEndDate.getText()
					.toString() + mTextViewEndTime.getText().toString());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The server receives twelve digits with no separators; for example, hour 9 and minute 5
		// become "0905" at the end of the value.
		SimpleDateFormat full2Server = new SimpleDateFormat("yyyyMMddHHmm");
		mWebViewMap.loadUrl(HttpTool.SERVER + "/GPSPath.aspx?" + "deviceN="
				+ strDeviceNo + "&startTime=" + full2Server.format(fullStartDate)
				+ "&endTime=" + full2Server.format(fullEndDate));
	}

	// 创建选择对话框：日期、时间(开始、结束)
	@Override
	protected Dialog onCreateDialog(int id) {
		// The pickers open at the current clock time rather than at what the fields show, so the
		// start field's one-hour offset is not carried into the picker.
		final Calendar calendar = Calendar.getInstance();
		Dialog dialog = null;
		switch (id) {
		case START_DATE_DIALOG:
			DatePickerDialog.OnDateSetListener startdateListener = new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker datePicker, int year,
						int month, int dayOfMonth) {
					// DatePicker months are zero-based, so month 0 is shown as 1月. Values are not
					// zero-padded, for example "3月5日", and the numeric fields of the parse pattern
					// in refreshMap still accept them.
					mTextViewStartDate.setText(new StringBuilder().append(year)
							.append("年").append(month + 1).append("月")
							.append(dayOfMonth).append("日").toString());
				}
			};
			dialog = new DatePickerDialog(this, startdateListener,
					calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
			break;

		case END_DATE_DIALOG:
			DatePickerDialog.OnDateSetListener enddateListener = new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker datePicker, int year,
						int month, int dayOfMonth) {
					mTextViewEndDate.setText(new StringBuilder().append(year)
							.append("年").append(month + 1).append("月")
							.append(dayOfMonth).append("日").toString());
				}
			};
			dialog = new DatePickerDialog(this, enddateListener,
					calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
			break;
		case START_TIME_DIALOG:
			OnTimeSetListener starttimeListener = new TimePickerDialog.OnTimeSetListener() {

				@Override
				public void onTimeSet(TimePicker timerPicker, int hourOfDay,
						int minute) {
					mTextViewStartTime.setText(new StringBuilder()
							.append(hourOfDay).append("时").append(minute)
							.append("分").toString());
				}
			};
			// The false argument asks for a 12-hour picker, but hourOfDay still arrives in 0–23,
			// so the text stays in 24-hour form.
			dialog = new TimePickerDialog(this, starttimeListener,
					calendar.get(Calendar.HOUR_OF_DAY),
					calendar.get(Calendar.MINUTE), false);
			break;

		case END_TIME_DIALOG:
			OnTimeSetListener endtimeListener = new TimePickerDialog.OnTimeSetListener() {

				@Override
				public void onTimeSet(TimePicker timerPicker, int hourOfDay,
						int minute) {
					mTextViewEndTime.setText(new StringBuilder()
							.append(hourOfDay).append("时").append(minute)
							.append("分").toString());
				}
			};
			dialog = new TimePickerDialog(this, endtimeListener,
					calendar.get(Calendar.HOUR_OF_DAY),
					calendar.get(Calendar.MINUTE), false);
			break;
		}
		return dialog;
	}

	// 点击后显示对应的日期或时间选择对话框
	private class BtnOnClickListener implements OnClickListener {
		/**
		 * Holds the dialog id chosen at construction; every click shows that one dialog.
		 */
		private int dialogId = 0;

		public BtnOnClickListener(int id) {
			super();
			dialogId = id;
		}

		@Override
		public void onClick(View view) {
			// showDialog calls onCreateDialog only the first time an id is shown and reuses that
			// dialog afterwards, so the picker's starting time is fixed at the first tap.
			showDialog(dialogId);
		}
	}

	// 监听器：主页-按钮
	private OnClickListener mListenerHome = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// finish后返回主页
			finish();
			// REORDER_TO_FRONT brings an existing home activity forward instead of stacking a new
			// one. This screen has already been finished by this point.
			Intent intent = new Intent(PathHistoryActivity.this,
					HomePageActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
		}
	};

	// 监听器：消息-按钮
	private OnClickListener mListenerMessage = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(PathHistoryActivity.this, MessageActivity.class);
			startActivity(intent);
			// 点击菜单按钮后，销毁页面
			finish();
		}
	};

	// 监听器：遥控-按钮
	private OnClickListener mListenerRemoter = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(PathHistoryActivity.this, RemoterActivity.class);
			startActivity(intent);
			// 点击菜单按钮后，销毁页面
			finish();
		}
	};

	// 监听器：探测器-按钮
	private OnClickListener mListenerDetector = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(PathHistoryActivity.this, DetectorActivity.class);
			startActivity(intent);
			// 点击菜单按钮后，销毁页面
			finish();
		}
	};

	// 监听器：退出-按钮
	private OnClickListener mListenerExit = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// 对话框
			AlertDialog.Builder mBuilderVerify = new AlertDialog.Builder(
					PathHistoryActivity.this);
			mBuilderVerify.setIcon(R.drawable.ic_launcher);
			mBuilderVerify.setTitle(R.string.verify_before_exit_title);
			mBuilderVerify.setMessage(R.string.verify_before_exit_message);
			mBuilderVerify.setPositiveButton(
					R.string.button_ok,
					new android.content.DialogInterface.OnClickListener() {

						@SuppressLint("WorldReadableFiles")
						@SuppressWarnings("deprecation")
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// 更新登陆状态
							preferences = getSharedPreferences(
									"APP_USER_INFO", MODE_PRIVATE);
							SharedPreferences.Editor editor = preferences
									.edit();
							// commit writes synchronously, so the logged-out flag is on disk
							// before the process is ended a few lines below.
							editor.putBoolean("APP_LOGIN_STATUS", false);
							editor.commit();
							// 退出程序
							if (Build.VERSION.SDK_INT > 7) {
								// On SDK levels above 7 the app sends the user to the launcher and
								// then ends its own process. Older levels use restartPackage
								// instead.
								Intent startMain = new Intent(Intent.ACTION_MAIN);
								startMain.addCategory(Intent.CATEGORY_HOME);
								startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(startMain);
								System.exit(0);
							} else {
								ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
								am.restartPackage(getPackageName());
							}
						}
					});
			mBuilderVerify.setNegativeButton(
					R.string.button_cancel,
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// Cancelling only shows a toast; login state and the current screen
							// are left unchanged.
							Toast.makeText(PathHistoryActivity.this,
									R.string.operation_cancel,
									Toast.LENGTH_LONG).show();
						}

					});
			mBuilderVerify.create().show();
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.path_history, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		// The settings item is consumed without doing anything; other items go to the default
		// handling.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
