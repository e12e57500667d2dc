/*
 * Shows where a device is. On create it reads the saved device id, sends one HTTP GET for
 * comma-separated GPS text and loads a map page for the same id into a WebView. The request
 * callback stores the decoded body in mHttpResponse and posts message code 20090821 to
 * HttpActionHandler. The handler's handleMessage then calls initGPSinfo on the handler's thread,
 * which fills the longitude, latitude and address views. A bottom menu of five panels switches to
 * the home, message, remoter and detector screens or asks whether to quit the app.
 */
package com.norvarex.eloon;

import android.annotation.SuppressLint;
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
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URL;
import java.util.Hashtable;

import org.apache.http.util.EncodingUtils;

public class LocationActivity extends Activity {
	private TextView mTextViewLongitude;
	private TextView mTextViewLatitude;
	private TextView mTextViewAddress;
	/**
	 * Body of the last completed GPS request. The HTTP callback writes it before posting its
	 * message, and initGPSinfo reads it.
	 */
	private String mHttpResponse;
	
	private SharedPreferences preferences;
	
//	底部菜单面板定义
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
	
	private WebView mWebViewMap;
	
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location);
		this.mTextViewLongitude = (TextView)this.findViewById(R.id.textViewLongitude);
		this.mTextViewLatitude = (TextView)this.findViewById(R.id.textViewLatitude);
		this.mTextViewAddress = (TextView)this.findViewById(R.id.textViewAddress);
		// The device id comes from the same APP_USER_INFO preferences that initView reads again
		// for the map page, so the text request and the map always use the same deviceN.
		this.preferences = this.getSharedPreferences("APP_USER_INFO", Context.MODE_PRIVATE);
		String strDeviceNo = preferences.getString("APP_DEVICE_ID", "");
		httpTest(HttpTool.SERVER + "/GPSInfo.aspx?deviceN=" + strDeviceNo);
		//返回按键
		Button mButtonReturn = (Button)this.findViewById(R.id.buttonReturn);
		mButtonReturn.setOnClickListener(new View.OnClickListener() {
		//按键返回，关闭当前页面
			public void onClick(View v) {
			finish();
			}
		});
		// initView must run before the listeners below are attached, because it is what assigns
		// the five menu panel fields.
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
		// Finishes this screen first, then brings HomePageActivity forward with REORDER_TO_FRONT,
		// so an instance already in the task is reused rather than stacked again.
		finish();
		Intent intent  = new Intent(LocationActivity.this,HomePageActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT); 
		startActivity(intent);
		}
	};

	//	消息页按键监听
	private View.OnClickListener mListenerMessage = new View.OnClickListener() {
		public void onClick(View v) {
		// The target screen is started before this one finishes, so pressing back on the target
		// does not return here; the remoter and detector listeners follow the same order.
		Intent intent = new Intent();
		intent.setClass(LocationActivity.this, MessageActivity.class);
		startActivity(intent);
		finish();
		}
	};
	
	//	遥控页按键监听
	private View.OnClickListener mListenerRemoter = new View.OnClickListener() {
		public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(LocationActivity.this, RemoterActivity.class);
		startActivity(intent);
		finish();
		}
	};
	
	//	探测器页按键监听
	private View.OnClickListener mListenerDetector = new View.OnClickListener() {
		public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(LocationActivity.this, DetectorActivity.class);
		startActivity(intent);
		finish();
		}
	};
	
	//	退出应用键按键监听
	private View.OnClickListener mListenerExit = new View.OnClickListener() {
		public void onClick(View v) {
			AlertDialog.Builder builder = new AlertDialog.Builder(LocationActivity.this);
			builder.setIcon(R.drawable.ic_launcher);
			builder.setTitle(R.string.verify_before_exit_title);
			builder.setMessage(R.string.verify_before_exit_message);
			builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Above SDK level 7 it sends the user to the launcher home screen with a
					// new-task intent and then ends the process with System.exit. Older levels
					// call ActivityManager.restartPackage with this app's package name instead.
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
					// Cancel only shows a toast; the dialog closes on its own and the screen stays
					// as it was.
					Toast.makeText(LocationActivity.this, R.string.operation_cancel, Toast.LENGTH_LONG) .show();
				}
			});
			builder.create().show();
		}
	};
	
	/** 发起 HTTP 请求，返回内容交给 HttpActionHandler 处理  */
	private void httpTest(String url) {
		// Every status other than COMPLETE is ignored, and a COMPLETE result whose getError is
		// non-null is dropped as well. In both cases no message is posted and the text views keep
		// their old values.
		HttpRespond httpRespond = new HttpRespond() {
			public void respond(HttpConnect connect, Object connID,int status) {
				try {
					switch (status) {
					 case HttpRespond.COMPLETE: //连接成功 
						 String errorStr = connect.getError();
						 if (errorStr != null) {
								break;
						 }
						 
						 // The bytes are decoded as UTF-8 and stored in the field before the
						 // message is sent. The message carries no payload, so the handler reads
						 // the response only through mHttpResponse.
						 mHttpResponse = EncodingUtils.getString(connect.getReciveByte(), "UTF-8");
						 Message message = new Message();
						 message.what = 20090821;
						 HttpActionHandler.sendMessage(message);
						 break;
					 default: break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		// A new Object serves only as an identity token, given to HttpConnect and handed back to
		// respond; it is not read here.
		Object connID = new Object();//发起连接的ID
		URL urlObject = null;
		 try { urlObject = new URL(url);
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
		 HttpConnect dp = new HttpConnect(urlObject, httpRespond, connID);
		 Hashtable<String, String> head = new Hashtable<String,String>();//添加头信息，规范格式
		 head.put("Connection", "keep-alive");// 保持连接
		 head.put("Accept", "*/*");// 接受的数据类型都可以
		 dp.connect(head,// 头信息
				 null,// 传输给服务器的数据
				 1,// 连接方式
				 null,// 传输给服务器的数据
				 true);// 是否是长连接
	}
	
	/**
	 * Created in a field initializer, so this Handler binds to the looper of the thread that
	 * constructs the activity, normally the main thread. That lets handleMessage touch views
	 * whatever thread respond is called on.
	 */
	private Handler HttpActionHandler = new Handler() {
	    @Override
	    public void handleMessage(Message msg) {//获取返回数据，显示在文本框中 
	        super.handleMessage(msg);
	        switch(msg.what) {
	        // 20090821 must match the code set in the respond callback; any other code is ignored.
	        case 20090821:
	        	initGPSinfo();
	            break;
	        default:
	            break;
	        }
	    }
	};
	
	private void initGPSinfo(){
		// Splits the body on commas and needs at least three fields. For example, "113.2,23.1,Main
		// Road" gives longitude 113.2, latitude 23.1 and address Main Road. Fields after the third
		// are ignored, and fewer than three leave all views unchanged.
		String[] strArray = mHttpResponse.split(",");
		if(strArray.length >= 3){
			mTextViewLongitude.setText(strArray[0]);
			mTextViewLatitude.setText(strArray[1]);
			mTextViewAddress.setText(strArray[2]);
		}
	}
	
//	动态生成界面等视图组件配置
	@SuppressLint("JavascriptInterface")private void initView(){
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
		
		mWebViewMap = (WebView)this.findViewById(R.id.webViewMap);
		
		// JavaScript, DOM storage and network images and loads are all allowed, so the map page
		// loaded below can run its scripts, keep DOM storage and fetch its network resources.
		mWebViewMap.getSettings().setJavaScriptEnabled(true);
		mWebViewMap.getSettings().setBlockNetworkImage(false);
		mWebViewMap.getSettings().setBlockNetworkLoads(false);
		mWebViewMap.getSettings().setDomStorageEnabled(true);
		preferences = this.getSharedPreferences("APP_USER_INFO", Context.MODE_PRIVATE);
		String strDeviceNo = preferences.getString("APP_DEVICE_ID", "");
		mWebViewMap.loadUrl(HttpTool.SERVER + "/GPS.aspx?deviceN=" + strDeviceNo);
		// Installing a WebChromeClient is what lets the page's alert() calls show dialogs in a
		// WebView; the override just passes them to the default handling.
		mWebViewMap.setWebChromeClient(new WebChromeClient() {  
		    @Override  
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {  
		    return super.onJsAlert(view, url, message, result);  
		}  
		}); 
		// 4.2 以前的版本会把对象的全部方法交给页面脚本，只在 4.2 起注入
		if (Build.VERSION.SDK_INT >= 17)
			mWebViewMap.addJavascriptInterface(new WebAppInterface(this), "AndroidInterface");
	}
	
	public class WebAppInterface {
	    Context mContext;

	    /** Instantiate the interface and set the context */
	    WebAppInterface(Context c) {
	        mContext = c;
	    }

	    @JavascriptInterface
	    public void showClientInfo(String toast) {
	    	    
	    }
	}
	
	@Override public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.location, menu);
		return true;
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is reported as handled so the event stops here; every other item falls
		// through to Activity's default handling.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
