/*
 * A screen for switching a device's motion-probe setting on or off. The radio group swaps the car
 * picture at once, while the confirm button asks for approval and then sends the choice, with the
 * device number from shared preferences, as a GET-style URL through httpTest. The request's reply
 * is stored in mHttpResponse and passed to the main-thread handler, which shows a success or
 * failure toast. The bottom bar switches to other screens, closing this one, or logs out and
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
import android.widget.Toast;

import java.net.URL;
import java.util.Hashtable;

import org.apache.http.util.EncodingUtils;

public class MotionProbeActivity extends Activity {
	private LinearLayout mButtonMessage,
	mButtonRemoter,
	mButtonDetector,
	mButtonExit;
	private FrameLayout mButtonHome;
	private ImageView mImageViewHome,
	mImageViewMessage,
	mImageViewRemoter,
	mImageViewDetector,
	mImageViewExit;
	private MagnetView mMagnetCar;
	private RadioGroup mGroupOnOff;
	private RadioButton mFlagOn;
	private String mHttpResponse;

	/**
	 * Reopened from "APP_USER_INFO" inside each dialog handler instead of once in onCreate.
	 */
	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_motion_probe);

		Button mButtonReturn = (Button)findViewById(R.id.buttonReturn);
		mButtonReturn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				finish();
			}        	
		});
		Button mButtonVerify = (Button)findViewById(R.id.buttonVerify);
		mButtonVerify.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				android.app.AlertDialog.Builder builder = new AlertDialog.Builder(MotionProbeActivity.this);
				builder.setIcon(R.drawable.ic_launcher);
				builder.setTitle("您确定要进行当前设置吗？");
				builder.setMessage("确定将当前设置发送至服务器，取消返回操作。");
				builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// A missing device id falls back to an empty string, so the URL is still
						// sent with an empty deviceN.
						preferences = getSharedPreferences("APP_USER_INFO", MODE_PRIVATE);
						String strDeviceNo = preferences.getString("APP_DEVICE_ID", "");
						// Only the on/off radio button decides the request; settingParams is
						// always the literal null.
						if (mFlagOn.isChecked()){
		    				String httpUrl = HttpTool.SERVER + "/Setting.aspx?deviceN=" + strDeviceNo + 
							"&settingCode=motionprobe.do&settingOnOff=on&setttingParams=null";
		    				httpTest(httpUrl); 
						}else{
		    				String httpUrl = HttpTool.SERVER + "/Setting.aspx?deviceN=" + strDeviceNo + 
							"&settingCode=motionprobe.do&settingOnOff=off&setttingParams=null";
		    				httpTest(httpUrl); 
						}
					}
				});
				builder.setNegativeButton(R.string.button_cancel,new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						Toast.makeText(MotionProbeActivity.this, R.string.operation_cancel,
								Toast.LENGTH_LONG).show();
					}
				});
				builder.create().show();	
			}        	
		});
		mGroupOnOff = (RadioGroup)findViewById(R.id.radioGroupMotionProbe);
		mFlagOn = (RadioButton)findViewById(R.id.radioMotionProbeOn);
		mMagnetCar = (MagnetView)findViewById(R.id.magnetCarUnderControl);
		// Both listener arguments are ignored; the on button's checked state alone picks the
		// image.
		mGroupOnOff.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				if (mFlagOn.isChecked()){
					mMagnetCar.setImageResource(R.drawable.car_motion_probe_on);
				}else{
					mMagnetCar.setImageResource(R.drawable.car_motion_probe_off);
				}
			}});

		// Must run before the listener calls below, which would otherwise act on unset fields.
		initView();
		mButtonHome.setOnClickListener(mListenerHome);
		mButtonMessage.setOnClickListener(mListenerMessage);
		mButtonRemoter.setOnClickListener(mListenerRemoter);
		mButtonDetector.setOnClickListener(mListenerDetector);
		mButtonExit.setOnClickListener(mListenerExit);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.motion_probe, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	private void httpTest(String urlString){
		// 回应函数
		HttpRespond httpRespond =new HttpRespond(){
			@Override
			public void respond(HttpConnect p, Object extra, int what) {
				// Only the COMPLETE status is handled; any other status gives no toast.
				switch (what) {
				case HttpRespond.COMPLETE:
				{
					try {
						// 未发生错误时处理返回结果
						if( p.getError() == null )
						{
							// A reply body decoded as UTF-8 text is compared later with "OK".
							mHttpResponse = EncodingUtils.getString(p.getReciveByte(), "UTF-8");
							// 用message通知主线程更改UI
							Message message=new Message();
							message.what=20090821;
							HttpActionHandler.sendMessage(message);
						} else {
							// The error text takes the reply's place, so the handler's "OK" check
							// fails and it shows the failure toast.
							mHttpResponse = p.getError();
							HttpActionHandler.sendEmptyMessage(20090821);
						}

					} catch (Exception ex) {
						ex.printStackTrace();
					}


				}

				break;
				}
			}
		};
		// A fresh object per request, handed to HttpConnect as the extra value for this
		// connection.
		final Object connID = new Object();

		URL url = null;
		try {
			url = new URL( urlString );
		} catch (Exception e) {
			e.printStackTrace();
		}

		HttpConnect dp = new HttpConnect(url, httpRespond, connID);
		/**************************************************************************
		 * 添加HTTP请求头
		 *************************************************************************/
		Hashtable<String, String> head = new Hashtable<String, String>();
		head.put("Connection", "keep-alive");
		head.put("Accept", "*/*");
		/**************************************************************************
		 * 开始任务连接
		 *************************************************************************/
		dp.connect(head, null, 1, null, true);
	}
	// 消息处理
	private Handler HttpActionHandler = new Handler(){
		// The handler is created during construction on the main thread, so it runs there and can
		// show toasts.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int msgId=msg.what; 
			switch(msgId){ 
			case 20090821:	// 判断Http返回，根据返回不同结果弹出不同提示
				// Success needs the reply to be exactly "OK"; any other body or error text counts
				// as failure.
				if (mHttpResponse.equals("OK")){
					Toast.makeText(MotionProbeActivity.this, "远程设置指令发送执行成功", Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(MotionProbeActivity.this, "远程设置指令未能正确执行", Toast.LENGTH_LONG).show();
				}
				break;
			}
		}
	};
	/**
	 * Binds the bottom bar; the image views are looked up but not changed anywhere here.
	 */
	private void initView(){
		mButtonHome = (FrameLayout)findViewById(R.id.buttonHome);
		mImageViewHome = (ImageView)findViewById(R.id.imageViewHome);

		mButtonMessage = (LinearLayout)findViewById(R.id.buttonMessage);
		mImageViewMessage = (ImageView)findViewById(R.id.imageViewMessage);

		mButtonRemoter = (LinearLayout)findViewById(R.id.buttonRemoter);
		mImageViewRemoter = (ImageView)findViewById(R.id.imageViewRemoter);

		mButtonDetector = (LinearLayout)findViewById(R.id.buttonDetector);
		mImageViewDetector = (ImageView)findViewById(R.id.imageViewDetector);

		mButtonExit = (LinearLayout)findViewById(R.id.buttonExit);
		mImageViewExit = (ImageView)findViewById(R.id.imageViewExit);

	}
	/**
	 * Finishes this screen and brings an existing home screen to the front instead of stacking a
	 * new one.
	 */
	private View.OnClickListener mListenerHome = new View.OnClickListener(){		
		public void onClick(View v){            
			finish();
			Intent intent = new Intent(MotionProbeActivity.this, HomePageActivity.class);  
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);  
			startActivity(intent);
		}        	
	};
	/**
	 * Starting the next screen and then finishing keeps this screen off the back stack.
	 */
	private View.OnClickListener mListenerMessage = new View.OnClickListener(){
		public void onClick(View v){
			Intent intent = new Intent();
			intent.setClass(MotionProbeActivity.this, MessageActivity.class);
			startActivity(intent);
			finish();
		}        	
	};
	private View.OnClickListener mListenerRemoter = new View.OnClickListener(){
		public void onClick(View v){
			Intent intent = new Intent();
			intent.setClass(MotionProbeActivity.this, RemoterActivity.class);
			startActivity(intent);
			finish();
		}        	
	};
	private View.OnClickListener mListenerDetector = new View.OnClickListener(){		
		public void onClick(View v){            
			Intent intent = new Intent();
			intent.setClass(MotionProbeActivity.this, DetectorActivity.class);
			startActivity(intent);
			finish();
		}        	
	};
	private View.OnClickListener mListenerExit = new View.OnClickListener(){		
		public void onClick(View v){            
			android.app.AlertDialog.Builder builder = new AlertDialog.Builder(MotionProbeActivity.this);
			builder.setIcon(R.drawable.ic_launcher);
			builder.setTitle(R.string.verify_before_exit_title);
			builder.setMessage(R.string.verify_before_exit_message);
			builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					// commit writes the logged-out flag at once, before the process is ended
					// below.
					preferences = getSharedPreferences("APP_USER_INFO", MODE_PRIVATE); 
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("APP_LOGIN_STATUS", false);
					editor.commit();
					// Above API level 7 it opens the launcher's home screen and then ends the
					// process; otherwise it calls restartPackage on this package.
					if(Build.VERSION.SDK_INT>7){
						Intent i= new Intent(Intent.ACTION_MAIN); 
						i.addCategory(Intent.CATEGORY_HOME);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
						startActivity(i);
						System.exit(0);
					}else{
						ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
						am.restartPackage(getPackageName());
					}
				}
			});
			builder.setNegativeButton(R.string.button_cancel,new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					Toast.makeText(MotionProbeActivity.this, R.string.operation_cancel,
							Toast.LENGTH_LONG).show();
				}
			});
			builder.create().show();
		}   	
	};

}
