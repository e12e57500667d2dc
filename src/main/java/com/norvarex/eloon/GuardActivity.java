/*
 * Shows a guard-settings screen for a car. An on/off radio pair swaps the car image, a seek bar
 * picks a range limit, and a confirm dialog sends both to a server as a GET request through
 * HttpConnect. The reply arrives in an HttpRespond callback, which stores the body or the error
 * text in mHttpResponse and posts code 20090821 to HttpActionHandler. That handler shows the
 * success toast only when the text is exactly "OK". Bottom-bar buttons switch to the home,
 * message, remoter and detector screens, and the exit button clears the stored login flag and
 * leaves the app.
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
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import java.net.URL;
import java.util.Hashtable;

import org.apache.http.util.EncodingUtils;

public class GuardActivity extends Activity {

	private LinearLayout mButtonMessage;
	private LinearLayout mButtonRemoter;
	private LinearLayout mButtonDetector;
	private LinearLayout mButtonExit;
	private FrameLayout mButtonHome;

	private ImageView mImageViewDetector;
	private ImageView mImageViewExit;
	private ImageView mImageViewHome;
	private ImageView mImageViewMessage;
	private ImageView mImageViewRemoter;

	private PopMarkSeekbar mSeekRangeLimit;

	private MagnetView mMagnetCar;
	private RadioGroup mGroupOnOff;
	private RadioButton mFlagOn;

	/**
	 * Reassigned from the "APP_USER_INFO" file on each use; both the verify dialog and the exit
	 * dialog go through it.
	 */
	private SharedPreferences preferences;
	/**
	 * Holds the last reply text, either the UTF-8 decoded body or the error string. The HTTP
	 * callback writes it just before posting code 20090821, and HttpActionHandler reads it.
	 */
	private String mHttpResponse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guard);

		Button mButtonReturn = (Button) findViewById(R.id.buttonReturn);
		mButtonReturn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GuardActivity.this.finish();
			}
		});

		// Must run before the listener calls below, because it assigns mButtonHome and the other
		// fields they dereference; running it later would throw NullPointerException.
		initView();

		mButtonHome.setOnClickListener(mListenerHome);
		mButtonMessage.setOnClickListener(mListenerMessage);
		mButtonRemoter.setOnClickListener(mListenerRemoter);
		mButtonDetector.setOnClickListener(mListenerDetector);
		mButtonExit.setOnClickListener(mListenerExit);

		mGroupOnOff = (RadioGroup) findViewById(R.id.radioGroupRangeLimit);
		mFlagOn = (RadioButton) findViewById(R.id.radioRangeLimitOn);
		mGroupOnOff.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Reads the On button rather than checkedId, so after any change in the group the
				// image matches whichever state is now checked.
				if (mFlagOn.isChecked()) {
					mMagnetCar.setImageResource(R.drawable.car_guard_on);
				} else {
					mMagnetCar.setImageResource(R.drawable.car_guard_off);
				}
			}
		});

		Button mButtonVerify = (Button) findViewById(R.id.buttonVerify);
		mButtonVerify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(GuardActivity.this);
				builder.setIcon(R.drawable.ic_launcher);
				builder.setTitle("您确定要进行当前设置吗？");
				builder.setMessage("确定将当前设置发送至服务器，取消返回操作。");

				builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {
						// The device id is read when the user confirms, so a value stored after
						// this screen opened is still used.
						preferences = getSharedPreferences("APP_USER_INFO", MODE_PRIVATE);
						String strDeviceNo = preferences.getString("APP_DEVICE_ID", "");

						// the range limit sent is the seek bar minimum plus its progress
						if (mFlagOn.isChecked()) {
							// With mMin set to 100 in initView and progress 50,
							// setttingParams=150. The on and off URLs differ only in settingOnOff,
							// so the limit is sent either way.
							httpTest(HttpTool.SERVER + "/Setting.aspx?deviceN=" + strDeviceNo + "&settingCode=rangelimit.do&settingOnOff=on&setttingParams="
									+ (mSeekRangeLimit.mMin + mSeekRangeLimit.getProgress()));
						} else {
							httpTest(HttpTool.SERVER + "/Setting.aspx?deviceN=" + strDeviceNo + "&settingCode=rangelimit.do&settingOnOff=off&setttingParams="
									+ (mSeekRangeLimit.mMin + mSeekRangeLimit.getProgress()));
						}
					}
				});
				builder.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {
						Toast.makeText(GuardActivity.this, R.string.operation_cancel, Toast.LENGTH_LONG).show();
					}
				});
				builder.create().show();
			}
		});
	}

	/**
	 * Created as a field with no Looper argument, so it binds to the thread that constructs the
	 * activity. Its toasts therefore run on that thread whichever thread calls respond.
	 */
	private Handler HttpActionHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			int msgId = msg.what;
			switch (msgId) {
			// Both branches of the callback send this same code; a message with any other what
			// value is ignored.
			case 20090821:
				// The comparison is exact, so a body with extra whitespace or newlines, or any
				// error string, gives the failure toast.
				if (mHttpResponse.equals("OK")) {
					Toast.makeText(GuardActivity.this, "远程设置指令发送执行成功", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(GuardActivity.this, "远程设置指令未能正确执行", Toast.LENGTH_LONG).show();
				}
			}
		}

	};

	private void httpTest(String url) {

		HttpRespond httpRespond = new HttpRespond() {

			@Override
			public void respond(HttpConnect connect, Object connID, int connStatus) {
				// -1 and every status other than COMPLETE do nothing, so no toast appears before
				// the request completes.
				switch (connStatus) {
				case -1:
					break;
				case HttpRespond.COMPLETE:

					try {
						String errorStr = connect.getError();
						if (errorStr == null) {
							// Assigned before the message is sent, so the handler sees this reply;
							// a later reply overwrites it.
							mHttpResponse = EncodingUtils.getString(connect.getReciveByte(), "UTF-8");
							Message message = new Message();
							message.what = 20090821;
							HttpActionHandler.sendMessage(message);
						} else {
							mHttpResponse = errorStr;
							HttpActionHandler.sendEmptyMessage(20090821);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		};
		Object connID = new Object();

		URL urlObject = null;
		try {
			urlObject = new URL(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpConnect dp = new HttpConnect(urlObject, httpRespond, connID);
		Hashtable<String, String> head = new Hashtable<String, String>();
		// These headers go out with the request, and the body argument below is null.
		head.put("Connection", "keep-alive");
		head.put("Accept", "*/*");
		dp.connect(head, null, 1, null, true);
	}

	private View.OnClickListener mListenerHome = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The activity finishes first and then starts home. FLAG_ACTIVITY_REORDER_TO_FRONT
			// brings an existing HomePageActivity instance forward instead of stacking a new one.
			GuardActivity.this.finish();
			Intent intent = new Intent(GuardActivity.this, HomePageActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			GuardActivity.this.startActivity(intent);
		}
	};

	private View.OnClickListener mListenerMessage = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(GuardActivity.this, MessageActivity.class);
			startActivity(intent);
			// Finishing after starting the next screen keeps this one off the back stack, so Back
			// from the message screen does not return here.
			finish();
		}
	};

	private View.OnClickListener mListenerRemoter = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(GuardActivity.this, RemoterActivity.class);
			startActivity(intent);
			// Same start-then-finish order as the message button.
			finish();
		}
	};

	private View.OnClickListener mListenerDetector = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(GuardActivity.this, DetectorActivity.class);
			startActivity(intent);
			// Same start-then-finish order, leaving only the detector screen on the stack.
			finish();
		}
	};

	private View.OnClickListener mListenerExit = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			AlertDialog.Builder builder = new AlertDialog.Builder(GuardActivity.this);
			builder.setIcon(R.drawable.ic_launcher);
			builder.setTitle(R.string.verify_before_exit_title);
			builder.setMessage(R.string.verify_before_exit_message);

			builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int whichButton) {
					preferences = getSharedPreferences("APP_USER_INFO", MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("APP_LOGIN_STATUS", false);
					// commit writes synchronously, so the logged-out flag is on disk before the
					// process ends below.
					editor.commit();

					// Above API level 7 the home screen is launched and the process is ended with
					// System.exit(0). At level 7 or lower, ActivityManager.restartPackage is
					// called with this package name instead.
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
						Intent startMain = new Intent(Intent.ACTION_MAIN);
						startMain.addCategory(Intent.CATEGORY_HOME);
						startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						GuardActivity.this.startActivity(startMain);
						System.exit(0);
					} else {
						ActivityManager am = (ActivityManager) GuardActivity.this.getSystemService(Context.ACTIVITY_SERVICE);
						am.restartPackage(getPackageName());
					}

				}
			});
			builder.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int whichButton) {
					Toast.makeText(GuardActivity.this, R.string.operation_cancel, Toast.LENGTH_LONG).show();
				}
			});

			builder.create().show();
		}
	};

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

		mMagnetCar = (MagnetView) findViewById(R.id.magnetCarUnderControl);

		mSeekRangeLimit = (PopMarkSeekbar) findViewById(R.id.seekBarRangeLimit);
		// This offset is added to the progress when the limit is sent, so progress 0 sends 100.
		mSeekRangeLimit.mMin = 100;
		mSeekRangeLimit.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.guard, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		// The settings item is consumed without any action; other items go to the default
		// handling.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
