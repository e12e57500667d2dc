/*
 * Shows the charger screen: a return button that closes it, a five-button bottom toolbar, and a
 * PopMarkSeekbar whose mMin is set to 1 after lookup. The message, remoter and detector buttons
 * start their screen and then finish this one, so this screen does not stay on the back stack. The
 * home button finishes first and brings HomePageActivity to the front. The exit button asks for
 * confirmation, then clears the login flag in the "APP_USER_INFO" preferences before leaving the
 * app.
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

public class ChargerActivity extends Activity {
	
	private LinearLayout mButtonMessage; // 消息按钮图标
	private LinearLayout mButtonRemoter; // 远程功能按钮图标
	private FrameLayout mButtonHome; // 首页按钮图标
	private LinearLayout mButtonExit; // 退出按钮图标
	private LinearLayout mButtonDetector; // 检测车辆状态按钮
	private ImageView mImageViewMessage; // 消息图标
	private ImageView mImageViewRemoter; // 远程功能图标
	private ImageView mImageViewHome; // 首页图标
	private ImageView mImageViewDetector; // 检测车辆状态图标
	private ImageView mImageViewExit; // 退出图标
	private PopMarkSeekbar mSeekChargerTime;
	
	private SharedPreferences preferences; // 存储
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charger);
		Button mButtonReturn = (Button )findViewById(R.id.buttonReturn);
		mButtonReturn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ChargerActivity.this.finish();
			}
		});
		// initView must run before the listener calls below, because the toolbar fields stay null
		// until it looks them up.
		initView();
		mButtonHome.setOnClickListener(mListenerHome);
		mButtonMessage.setOnClickListener(mListenerMessage);
		mButtonRemoter.setOnClickListener(mListenerRemoter);
		mButtonDetector.setOnClickListener(mListenerDetector);
		mButtonExit.setOnClickListener(mListenerExit);		
		mSeekChargerTime = (PopMarkSeekbar)findViewById(R.id.seekBarChargerTime);
		// The bar is looked up before mMin is assigned; reversing the two lines would dereference
		// null.
		mSeekChargerTime.mMin = 1;
	}
	
	/**
	 * The screen finishes before starting home; FLAG_ACTIVITY_REORDER_TO_FRONT moves an existing
	 * HomePageActivity in the task to the front instead of stacking a new copy.
	 */
	private OnClickListener mListenerHome = new OnClickListener() {
		@Override
		public void onClick(View v) {
			ChargerActivity.this.finish();
    		Intent intent = new Intent(ChargerActivity.this, HomePageActivity.class);
    		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    		ChargerActivity.this.startActivity(intent);
		}
	};
	
	/**
	 * Starts the message screen, then finishes this one, so pressing back from there does not
	 * return here.
	 */
	private OnClickListener mListenerMessage = new OnClickListener() {
		@Override
		public void onClick(View v) {
            Intent intent = new Intent();  
            intent.setClass(ChargerActivity.this, MessageActivity.class); 
            ChargerActivity.this.startActivity(intent);
            ChargerActivity.this.finish();
		}
	};
	
	/**
	 * Uses the same start-then-finish pattern as the message button, with RemoterActivity as the
	 * target.
	 */
	private OnClickListener mListenerRemoter = new OnClickListener() {
		@Override
		public void onClick(View v) {
            Intent intent = new Intent();  
            intent.setClass(ChargerActivity.this, RemoterActivity.class); 
            ChargerActivity.this.startActivity(intent);
            ChargerActivity.this.finish();
		}
	};
	
	/**
	 * Uses the same start-then-finish pattern, with DetectorActivity as the target.
	 */
	private OnClickListener mListenerDetector = new OnClickListener() {
		@Override
		public void onClick(View v) {
            Intent intent = new Intent();  
            intent.setClass(ChargerActivity.this, DetectorActivity.class); 
            ChargerActivity.this.startActivity(intent);
            ChargerActivity.this.finish();
		}
	};
	/**
	 * Builds and shows a confirmation dialog; nothing changes until the positive button is
	 * pressed, and cancelling only shows a toast.
	 */
	private OnClickListener mListenerExit = new OnClickListener() {
		@Override
		public void onClick(View v) {
    		AlertDialog.Builder builderAlertExit = new AlertDialog.Builder(ChargerActivity.this);
    		builderAlertExit.setIcon(R.drawable.ic_launcher);
    		builderAlertExit.setTitle(R.string.verify_before_exit_title);
    		builderAlertExit.setMessage(R.string.verify_before_exit_message);
    		// 点击 确定(当前是退出) 按钮的动作处理
    		builderAlertExit.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					// 修改登录状态
					preferences = getSharedPreferences("APP_USER_INFO", MODE_PRIVATE );
					// The login flag is set to false with commit(), which writes synchronously, so
					// the change is stored before the process is stopped below.
					SharedPreferences.Editor edit = preferences.edit();
					edit.putBoolean("APP_LOGIN_STATUS", false);
					edit.commit(); // 提交！
					
					// 退出程序动作，当前为关掉程序（即真正退出此应用）
					if (Build.VERSION.SDK_INT > 7){
						Intent home = new Intent(Intent.ACTION_MAIN);
						home.addCategory(Intent.CATEGORY_HOME);
						home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(home);
						System.exit(0);
					}
					else{
						ActivityManager am = (ActivityManager) ChargerActivity.this.getSystemService(Context.ACTIVITY_SERVICE);
						am.restartPackage(getPackageName());
					}
				}
			});
    		// 点击 取消 按钮的动作处理
    		builderAlertExit.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					// 取消动作，简单的提示出来
					Toast.makeText(ChargerActivity.this, R.string.operation_cancel, Toast.LENGTH_LONG).show();
				}
			});
    		builderAlertExit.create().show();
		}
	};
	
	// 页面控件初始化
	private void initView() {
		// The casts must match the view types in activity_charger (FrameLayout for home,
		// LinearLayout for the other containers), or findViewById's result throws
		// ClassCastException.
		mButtonHome = (FrameLayout)findViewById(R.id.buttonHome); // 首页按钮图标
		mImageViewHome = (ImageView)findViewById(R.id.imageViewHome); // 首页图标
		mButtonMessage = (LinearLayout)findViewById(R.id.buttonMessage); // 消息按钮图标
		mImageViewMessage = (ImageView)findViewById(R.id.imageViewMessage); // 消息图标
		mButtonRemoter = (LinearLayout)findViewById(R.id.buttonRemoter); // 远程功能按钮图标
		mImageViewRemoter = (ImageView)findViewById(R.id.imageViewRemoter); // 远程功能图标
		mButtonDetector = (LinearLayout)findViewById(R.id.buttonDetector); // 检测车辆状态按钮图标
		mImageViewDetector = (ImageView)findViewById(R.id.imageViewDetector); // 检测车辆状态图标
		mButtonExit = (LinearLayout)findViewById(R.id.buttonExit); // 退出按钮图标
		mImageViewExit = (ImageView)findViewById(R.id.imageViewExit); // 退出图标
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.charger, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		// The settings item is consumed with no action; any other item falls through to the
		// default Activity handling.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
