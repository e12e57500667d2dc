/*
 * Home screen reached after login. On creation it asks the server for the saved user's record, and
 * the reply handler saves the device ID into the "APP_USER_INFO" preferences. It also binds the
 * bottom bar buttons and fills the circle menu, where an item's index picks the activity to open.
 * The exit button asks for confirmation, marks the user as logged out and leaves the app.
 */
package com.norvarex.eloon;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.net.URL;
import java.util.Hashtable;

import org.apache.http.util.EncodingUtils;

public class HomePageActivity extends Activity {
	private FrameLayout mButtonHome;
	private LinearLayout mButtonMessage;
	private LinearLayout mButtonRemoter;
	private LinearLayout mButtonDetector;
	private LinearLayout mButtonExit;
	private RollCircleMenu mCircleMenuLayout;
	private SharedPreferences preferences;
	private String mHttpResponse;

	// 圆盘菜单：每项打开一个功能页面
	private Class<?>[] mItemActivities = new Class<?>[] {
			AlerterActivity.class,
			InformationCenterActivity.class,
			LocationActivity.class,
			DiagnoseKeyActivity.class,
			ChargerActivity.class,
			GuardActivity.class,
			LurkActivity.class,
			MotionProbeActivity.class,
			PathHistoryActivity.class,
			SoftSecurityActivity.class,
			SpecialServiceActivity.class,
			SpeedLimitActivity.class,
			MessageActivityFuture.class
			};
	/**
	 * mItemTexts, mItemImgs and mItemActivities are parallel, so index i in each describes the
	 * same menu item, and all three must keep the same length and order. For example, tapping
	 * "位置服务" at index 2 opens LocationActivity.
	 */
	private String[] mItemTexts = new String[] {
			"报警信息",
			"信息中心",
			"位置服务",
			"一键诊断",
			"充电管理",
			"电子围栏",
			"潜伏模式",
			"移动侦测",
			"历史轨迹",
			"软件防盗",
			"特色服务",
			"限速提醒",
			"消息中心"
			};
	/**
	 * Passed to the menu as both the normal and the pressed icons, so an item keeps the same image
	 * while pressed.
	 */
	private int[] mItemImgs = new int[] {
			R.drawable.magnet_alerter,
			R.drawable.magnet_information_center,
			R.drawable.pop_ring_menu_location,
			R.drawable.magnet_diagnose_key,
			R.drawable.pop_ring_menu_charger,
			R.drawable.pop_ring_menu_guard,
			R.drawable.pop_ring_menu_lurk,
			R.drawable.pop_ring_menu_motion_probe,
			R.drawable.pop_ring_menu_path_history,
			R.drawable.pop_ring_menu_soft_security,
			R.drawable.pop_ring_menu_special_service,
			R.drawable.pop_ring_menu_speed_limit,
			R.drawable.pop_ring_menu_contact
			};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_page);

		// 按登录用户名向服务器读取用户信息，保存设备号
		preferences = getSharedPreferences("APP_USER_INFO", MODE_PRIVATE);
		// When no user name was saved, the empty default gives a request with an empty userName
		// parameter. Uri.encode keeps the name from breaking the query string.
		String strUserName = preferences.getString("APP_USER_NAME", "");
		// The request is asynchronous. The device ID is saved later by HttpActionHandler, not by
		// the time onCreate returns.
		httpTest(HttpTool.SERVER + "/GetUserInfoByUserName.aspx?userName=" + Uri.encode(strUserName));

		mButtonHome = (FrameLayout) findViewById(R.id.buttonHome);
		mButtonMessage = (LinearLayout) findViewById(R.id.buttonMessage);
		mButtonRemoter = (LinearLayout) findViewById(R.id.buttonRemoter);
		mButtonDetector = (LinearLayout) findViewById(R.id.buttonDetector);
		mButtonExit = (LinearLayout) findViewById(R.id.buttonExit);
		mButtonHome.setOnClickListener(mListenerHome);
		mButtonMessage.setOnClickListener(mListenerMessage);
		mButtonRemoter.setOnClickListener(mListenerRemoter);
		mButtonDetector.setOnClickListener(mListenerDetector);
		mButtonExit.setOnClickListener(mListenerExit);

		mCircleMenuLayout = (RollCircleMenu) findViewById(R.id.id_menulayout);
		// texts.length sets the number of items, so the order here is the order of the pos values
		// passed to itemClick.
		mCircleMenuLayout.setMenuItemIconsAndTexts(mItemImgs, mItemImgs, mItemTexts);
		mCircleMenuLayout.setOnMenuItemClickListener(new RollCircleMenu.OnMenuItemClickListener() {
			@Override
			public void itemClick(View view, int pos) {
				Intent intent = new Intent();
				// pos is the item's index in the order it was added, which lines up with
				// mItemActivities.
				intent.setClass(HomePageActivity.this, mItemActivities[pos]);
				startActivity(intent);
			}

			@Override
			public void itemCenterClick(View view) {
			}
		});
	}

	/**
	 * Sends one request through HttpConnect. The callback may run off the main thread, so it only
	 * stores the decoded body in mHttpResponse and posts a message. HttpActionHandler then does
	 * the preference work on the main thread.
	 */
	private void httpTest(String url) {
		HttpRespond httpRespond = new HttpRespond() {
			@Override
			public void respond(HttpConnect connect, Object connID, int status) {
				switch (status) {
				case HttpRespond.COMPLETE:
					try {
						// Replies that carry an error post nothing, so a previously saved device
						// ID stays as it was.
						if (connect.getError() == null) {
							mHttpResponse = EncodingUtils.getString(connect.getReciveByte(), "UTF-8");
							Message message = new Message();
							// This code must match the case in HttpActionHandler, which reads
							// mHttpResponse when the message arrives.
							message.what = 20090821;
							HttpActionHandler.sendMessage(message);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
				}
			}
		};
		URL urlObject = null;
		try {
			urlObject = new URL(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpConnect dp = new HttpConnect(urlObject, httpRespond, new Object());
		Hashtable<String, String> head = new Hashtable<String, String>();
		head.put("Connection", "keep-alive");
		head.put("Accept", "*/*");
		dp.connect(head, null, 1, null, true);
	}

	/**
	 * The handler is built along with the activity on the main thread, so its messages are handled
	 * there.
	 */
	private Handler HttpActionHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 20090821:
				// 用户信息：用户名,设备号,电话,车架号,车型,购置日期,4S店,邮箱
				String[] strUser = mHttpResponse.split(",");
				if (strUser.length > 1) {
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("APP_DEVICE_ID", strUser[1]);
					// commit() writes before returning, so screens that read APP_DEVICE_ID
					// afterwards see the new value.
					editor.commit();
				}
				break;
			default:
				break;
			}
		}
	};

	private View.OnClickListener mListenerHome = new View.OnClickListener() {
		// The home button stands for the current screen, so clicking it does nothing.
		public void onClick(View v) {
		}
	};

	private View.OnClickListener mListenerMessage = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(HomePageActivity.this, MessageActivity.class);
			startActivity(intent);
		}
	};

	private View.OnClickListener mListenerRemoter = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(HomePageActivity.this, RemoterActivity.class);
			startActivity(intent);
		}
	};

	private View.OnClickListener mListenerDetector = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(HomePageActivity.this, DetectorActivity.class);
			startActivity(intent);
		}
	};

	private View.OnClickListener mListenerExit = new View.OnClickListener() {
		public void onClick(View v) {
			AlertDialog.Builder builder = new AlertDialog.Builder(HomePageActivity.this);
			builder.setIcon(R.drawable.ic_launcher);
			builder.setTitle(R.string.verify_before_exit_title);
			builder.setMessage(R.string.verify_before_exit_message);
			builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					preferences = getSharedPreferences("APP_USER_INFO", MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					// Records the logged-out state in the same preferences file that login uses.
					editor.putBoolean("APP_LOGIN_STATUS", false);
					editor.commit();
					// Above API level 7 the launcher is brought to the front and then the process
					// ends. Older levels go through ActivityManager.restartPackage instead.
					if (Build.VERSION.SDK_INT > 7) {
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
			builder.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Cancel only shows a toast. The dialog closes and the app keeps running.
					Toast.makeText(HomePageActivity.this, R.string.operation_cancel, Toast.LENGTH_LONG).show();
				}
			});
			builder.create().show();
		}
	};
}
