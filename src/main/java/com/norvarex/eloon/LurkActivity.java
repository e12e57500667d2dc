/*
 * Screen with a return button and the shared bottom menu of five panels, with no content logic of
 * its own. onCreate inflates the layout and wires the return button to finish. initView then looks
 * up the panel views so the menu listeners can be attached. The home, message, remoter and
 * detector panels switch screens, and the exit panel confirms with a dialog, clears the saved
 * login flag and leaves the app.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

public class LurkActivity extends Activity {
//  底部菜单面板定义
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
	/**
	 * Assigned only when exit is confirmed, where it is used to clear APP_LOGIN_STATUS.
	 */
	private SharedPreferences preferences;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lurk);
		//返回按键
		Button mButtonReturn = (Button)LurkActivity.this.findViewById(R.id.buttonReturn);
		mButtonReturn.setOnClickListener(new View.OnClickListener() {
			//按键返回，关闭当前页面
			public void onClick(View v) {
			finish();
			}
		});
		// initView assigns the menu panel fields, so it must run before setOnClickListener is
		// called on them below.
		initView();
//		主菜单设置监听
		mButtonHome.setOnClickListener(mListenerHome);
		mButtonMessage.setOnClickListener(mListenerMessage);
		mButtonRemoter.setOnClickListener(mListenerRemoter);
		mButtonDetector.setOnClickListener(mListenerDetector);
		mButtonExit.setOnClickListener(mListenerExit);
	}
	
//	主页按键监听，注意调转语句
	private View.OnClickListener mListenerHome = new View.OnClickListener() {
		public void onClick(View v) {
		// Finishes first, then reorders an existing HomePageActivity to the front instead of
		// creating another.
		finish();
		Intent intent  = new Intent(LurkActivity.this,HomePageActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT); 
		startActivity(intent);
		}
	};

	//	消息页按键监听
	private View.OnClickListener mListenerMessage = new View.OnClickListener() {
		public void onClick(View v) {
		// The target is started before this screen finishes, so back from the target skips this
		// screen; the remoter and detector panels do the same.
		Intent intent = new Intent();
		intent.setClass(LurkActivity.this, MessageActivity.class);
		startActivity(intent);
		finish();
		}
	};

	//	遥控页按键监听
	private View.OnClickListener mListenerRemoter = new View.OnClickListener() {
		public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(LurkActivity.this, RemoterActivity.class);
		startActivity(intent);
		finish();
		}
	};

	//	探测器页按键监听
	private View.OnClickListener mListenerDetector = new View.OnClickListener() {
		public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(LurkActivity.this, DetectorActivity.class);
		startActivity(intent);
		finish();
		}
	};

	//	退出应用键按键监听
	private View.OnClickListener mListenerExit = new View.OnClickListener() {
		public void onClick(View v) {
			AlertDialog.Builder builder = new AlertDialog.Builder(LurkActivity.this);
			builder.setIcon(R.drawable.ic_launcher);
			builder.setTitle(R.string.verify_before_exit_title);
			builder.setMessage(R.string.verify_before_exit_message);
			builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// The login flag is cleared to false first, so the saved state reads as logged
					// out after the app exits. commit writes synchronously, so the value is stored
					// before System.exit ends the process.
					preferences = LurkActivity.this.getSharedPreferences("APP_USER_INFO",Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("APP_LOGIN_STATUS", false);
					editor.commit();
					// Above SDK level 7 the user is sent to the launcher home screen and the
					// process exits. Older levels call restartPackage with this app's package name
					// instead.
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
					// Cancel leaves the login flag untouched and only shows a toast.
					Toast.makeText(LurkActivity.this, R.string.operation_cancel, Toast.LENGTH_LONG) .show();
				}
			});
			builder.create().show();
		}
	};
	
//	动态生成界面等视图组件配置
	private void initView(){
		mButtonHome = (FrameLayout)findViewById(R.id.buttonHome);
		mImageViewHome = (ImageView)findViewById(R.id.imageViewHome);
		mButtonMessage = (LinearLayout)this.findViewById(R.id.buttonMessage);
		mImageViewMessage = (ImageView)this.findViewById(R.id.imageViewMessage);
		mButtonRemoter = (LinearLayout)this.findViewById(R.id.buttonRemoter);
		mImageViewRemoter = (ImageView)this.findViewById(R.id.imageViewRemoter);
		mButtonDetector = (LinearLayout)this.findViewById(R.id.buttonDetector);
		mImageViewDetector = (ImageView)this.findViewById(R.id.imageViewDetector);
		mButtonExit = (LinearLayout)this.findViewById(R.id.buttonExit);
		mImageViewExit = (ImageView)this.findViewById(R.id.imageViewExit);
	}

	@Override public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.lurk, menu);
		return true;
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed as handled; other items fall through to Activity's default
		// handling.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
