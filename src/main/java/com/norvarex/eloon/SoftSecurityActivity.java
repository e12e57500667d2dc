/*
 * Lets the user switch a remote soft-security setting on or off for the saved device, and sends
 * that choice to the server only after a confirm dialog. A radio group swaps the car image as the
 * choice changes. The verify button reads APP_DEVICE_ID from the APP_USER_INFO preferences and
 * passes a built URL to httpTest. httpTest starts an HttpConnect request whose callback stores the
 * reply or error in mHttpResponse and then signals HttpActionHandler, which shows a toast. A
 * bottom bar moves to the home, message, remoter and detector screens or exits the app, and
 * initView must run before its listeners are attached.
 */
package com.norvarex.eloon;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Toast;

import java.net.URL;
import java.util.Hashtable;

import org.apache.http.util.EncodingUtils;

public class SoftSecurityActivity extends Activity {

	/**
	 * Holds the reply body or error text of the latest request. It is written in the HTTP callback
	 * just before the handler message is sent, and read only in handleMessage.
	 */
	private String mHttpResponse;
	/**
	 * Fetched again with getSharedPreferences each time a dialog is confirmed, not once in
	 * onCreate.
	 */
	private SharedPreferences preferences;
	
	private MagnetView			mMagnetCar;
	private RadioGroup			mGroupOnOff;
	private RadioButton			mFlagOn;
	/**
	 * These stay null until initView runs, which is why onCreate calls initView before binding
	 * their click listeners.
	 */
	private LinearLayout		mButtonMessage, mButtonRemoter, mButtonDetector, mButtonExit;
	private FrameLayout			mButtonHome;
	private ImageView			mImageViewHome, mImageViewMessage, mImageViewRemoter, mImageViewDetector, mImageViewExit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_soft_security);
		
		Button mButtonReturn = (Button)findViewById(R.id.buttonReturn);
		mButtonReturn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		Button mButtonVerify = (Button)findViewById(R.id.buttonVerify);
		mButtonVerify.setOnClickListener(new OnClickListener(){
			
			@Override
			public void onClick(View v) {
				// Nothing is sent until the user confirms; the title and message ask whether to
				// send the current setting to the server.
				AlertDialog.Builder builder = new AlertDialog.Builder(SoftSecurityActivity.this);
				builder.setIcon(R.drawable.ic_launcher);
				builder.setTitle("您确定要进行当前设置吗？");
				builder.setMessage("确定将当前设置发送至服务器，取消返回操作。");
				
				builder.setPositiveButton(R.string.button_ok,new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {

						preferences = getSharedPreferences ("APP_USER_INFO", Activity.MODE_PRIVATE);
						// The device id stored under APP_DEVICE_ID decides which device the
						// command is addressed to.
						String strDeviceNo = preferences.getString("APP_DEVICE_ID", "");
						// The radio button is read when the user confirms, so the command matches
						// the selection at that moment; for example, with On checked the URL ends
						// in controlCode=softsecurityon.do.
						if(mFlagOn.isChecked())
							httpTest(HttpTool.SERVER + "/Remoter.aspx?deviceN="+strDeviceNo+"&controlCode=softsecurityon.do");
						else
							httpTest(HttpTool.SERVER + "/Remoter.aspx?deviceN="+strDeviceNo+"&controlCode=softsecurityoff.do");

					}
				});
				
				builder.setNegativeButton(R.string.button_cancel,new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// Cancelling only shows a toast, and no request is made.
						Toast.makeText(SoftSecurityActivity.this, R.string.operation_cancel, Toast.LENGTH_LONG).show();
					}
				});
				
				builder.create().show();
			}
		});
		
		mGroupOnOff = (RadioGroup)findViewById(R.id.radioGroupSoftSecurity);
		mFlagOn = (RadioButton)findViewById(R.id.radioSoftSecurityOn);
		mMagnetCar = (MagnetView)findViewById(R.id.magnetCarUnderControl);
		// Only the image follows the radio choice here; the server hears of it only through the
		// verify dialog.
		mGroupOnOff.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (mFlagOn.isChecked())
					mMagnetCar.setImageResource(R.drawable.car_soft_security_on);
				else
					mMagnetCar.setImageResource(R.drawable.car_soft_security_off);
			}
		});
		
		initView();
		//给几个按钮绑定事件
		mButtonHome.setOnClickListener(mListenerHome);
		mButtonMessage.setOnClickListener(mListenerMessage);
		mButtonRemoter.setOnClickListener(mListenerRemoter);
		mButtonDetector.setOnClickListener(mListenerDetector);
		mButtonExit.setOnClickListener(mListenerExit);
	}
	
	//Http call
	private Handler HttpActionHandler = new Handler() { 
		// The handler was created while the activity was being built on the main thread, so the
		// toasts run there rather than in the HTTP callback. Any reply other than exactly OK,
		// including an error text, shows the failure toast.
		@Override 
		public void handleMessage(Message msg) { 
			super.handleMessage(msg); 
			int msgId = msg.what; 
			switch (msgId) { 
			 // This is the same id the HTTP callback sends; other ids reach no case and are
			 // ignored.
			 case 20090821 : 
				 if (mHttpResponse.equals("OK"))
				 	Toast.makeText(SoftSecurityActivity.this, "远程设置指令发送执行成功", Toast.LENGTH_LONG).show(); 
				 else
					 Toast.makeText(SoftSecurityActivity.this, "远程设置指令未能正确执行", Toast.LENGTH_LONG).show(); 
				 break; 
			} 
		}
	}; 
	
	/**
	 * Sets up the callback, wraps the URL and starts the request with fixed headers. It returns
	 * without waiting, and the outcome comes back later through respond.
	 */
	private void httpTest(String Url) { 
		  HttpRespond httpRespond = new HttpRespond() { 
		    @Override 
			public void respond(HttpConnect httpLink, Object connID, int subject) { 
		      switch (subject) { 
		      // Only the COMPLETE subject is handled; any other subject falls through the switch
		      // and does nothing.
		      case HttpRespond.COMPLETE: 
		        try { 
		          String err = httpLink.getError(); 
		          // An error text replaces the body, so the handler treats it like a failed reply
		          // unless the text is exactly OK.
		          if (err != null) { 
		            mHttpResponse = err;
		            HttpActionHandler.sendEmptyMessage(20090821);
		          } else { 
		            // The received bytes are decoded as UTF-8 before the handler compares them
		            // with OK.
		            mHttpResponse = EncodingUtils.getString(httpLink.getReciveByte(),"UTF-8");
		            // Both branches send the same what value, so the handler reports either
		            // outcome from mHttpResponse alone.
		            Message message = new Message(); 
		            message.what = 20090821; 
		            HttpActionHandler.sendMessage(message); 
		          } 
		        } catch (Exception e) { 
		          e.printStackTrace(); 
		        } 
		        break; 
		      } 
		    } 
		  }; 
		  // A new object is made for each request and passed along as the connection id.
		  Object connID = new Object(); 
		  URL urlObject = null; 
		  try { 
		    urlObject = new URL(Url); 
		  } catch (Exception e) { 
		    e.printStackTrace(); 
		  } 
		  HttpConnect httpConnect = new HttpConnect(urlObject, httpRespond, connID); 
	
		  // These headers go with every request this method makes.
		  Hashtable<String, String> head = new Hashtable<String, String>(); 
		  head.put("Connection", "keep-alive"); 
		  head.put("Accept", "*/*"); 
		  
		  httpConnect.connect(head, null, 1, null,true);
	}
	//http call end
	
	private void initView()
	{
		// Each view is looked up from the layout that setContentView has already inflated, so this
		// must run after it.
		mButtonHome			= (FrameLayout)findViewById(R.id.buttonHome);
		mImageViewHome		= (ImageView)findViewById(R.id.imageViewHome);
		
		mButtonMessage		= (LinearLayout)findViewById(R.id.buttonMessage);
		mImageViewMessage	= (ImageView)findViewById(R.id.imageViewMessage);
		
		mButtonRemoter		= (LinearLayout)findViewById(R.id.buttonRemoter);
		mImageViewRemoter	= (ImageView)findViewById(R.id.imageViewRemoter);
		
		mButtonDetector		= (LinearLayout)findViewById(R.id.buttonDetector);
		mImageViewDetector	= (ImageView)findViewById(R.id.imageViewDetector);
		
		mButtonExit			= (LinearLayout)findViewById(R.id.buttonExit);
		mImageViewExit		= (ImageView)findViewById(R.id.imageViewExit);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.soft_security, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		// The settings item is consumed with no further action; other items go to the default
		// handling.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	private OnClickListener mListenerHome = new OnClickListener(){
		@Override
		public void onClick(View v) {
			// This activity finishes first, and REORDER_TO_FRONT brings an existing
			// HomePageActivity in the task forward instead of stacking a new one.
			finish();
            Intent i = new Intent(SoftSecurityActivity.this, HomePageActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(i);
		}
	};
	
	private OnClickListener mListenerMessage = new OnClickListener(){
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(SoftSecurityActivity.this, MessageActivity.class);
			startActivity(intent);
			//没有finish(),则在SoftSecurityActivity之上又打开了一个MessageActivity
			finish();
		}
	};
	
	private OnClickListener mListenerRemoter = new OnClickListener(){
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(SoftSecurityActivity.this, RemoterActivity.class);
			startActivity(intent);
			//没有finish(),则在SoftSecurityActivity之上又打开了一个RemoterActivity
			finish();
		}
	};
	
	private OnClickListener mListenerDetector = new OnClickListener(){
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(SoftSecurityActivity.this, DetectorActivity.class);
			startActivity(intent);
			//没有finish(),则在SoftSecurityActivity之上又打开了一个DetectorActivity
			finish();
		}
	};
	
	private OnClickListener mListenerExit = new OnClickListener(){
		@Override
		public void onClick(View v) {
			AlertDialog.Builder builder = new AlertDialog.Builder(SoftSecurityActivity.this);
			builder.setIcon(R.drawable.ic_launcher);
			builder.setTitle(R.string.verify_before_exit_title);
			builder.setMessage(R.string.verify_before_exit_message);
			
			builder.setPositiveButton(R.string.button_ok,new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					
					/*
					 * 注意保存登录标志为false，再退出后台
					 */
					preferences = getSharedPreferences ("APP_USER_INFO", Activity.MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					// Clearing the login flag before leaving means the stored state reads as
					// logged out the next time the preferences are loaded.
					editor.putBoolean("APP_LOGIN_STATUS", false);
					editor.commit();
					
					/*
					 * 不同版本上执行不同的退出操作
					 */
					if (android.os.Build.VERSION.SDK_INT > 7){
						//回到桌面后结束进程
						Intent intentEXIT = new Intent(Intent.ACTION_MAIN);
						intentEXIT.addCategory(Intent.CATEGORY_HOME);
						intentEXIT.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intentEXIT);
						System.exit(0);
					}else{
						//杀掉进程
						ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
						am.restartPackage(getPackageName());
					}
					
				}
			});
			
			// Cancelling the exit keeps the login flag and the process unchanged and only shows a
			// toast.
			builder.setNegativeButton(R.string.button_cancel,new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					Toast.makeText(SoftSecurityActivity.this, R.string.operation_cancel, Toast.LENGTH_LONG).show();
				}
			});
			
			builder.create().show();
		}
	};

}
