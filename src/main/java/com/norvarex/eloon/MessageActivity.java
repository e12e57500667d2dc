/*
 * Shows a device's GPS position. onCreate reads the device ID from the APP_USER_INFO preferences,
 * requests GPSInfo.aspx for that ID, and has initView load GPS.aspx into a WebView for the map.
 * The HTTP callback stores the UTF-8 body in mHttpResponse and posts HTTP_GPS_UPDATE to
 * HttpActionHandler, which calls initGPSinfo to split the body into longitude, latitude and
 * address. The bottom bar buttons are wired only after initView has looked them up, and they
 * switch to sibling activities. The exit button clears the login flag before leaving the app.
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

public class MessageActivity extends Activity {

	/**
	 * Message id that the HTTP callback sends and HttpActionHandler matches; any other what value
	 * is ignored.
	 */
	private static final int HTTP_GPS_UPDATE = 20090821;
	private TextView mTextViewLongitude;
	private TextView mTextViewLatitude;
	private TextView mTextViewAddress;
	/**
	 * Holds the latest response body: the HTTP callback writes it and initGPSinfo reads it once
	 * the handler message arrives.
	 */
	private String mHttpResponse;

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
	private WebView mWebViewMap;
	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location);
		// The text views are looked up before the request starts, so initGPSinfo can fill them
		// whenever the response comes back.
		mTextViewLongitude = (TextView) findViewById(R.id.textViewLongitude);
		mTextViewLatitude = (TextView) findViewById(R.id.textViewLatitude);
		mTextViewAddress = (TextView) findViewById(R.id.textViewAddress);

		preferences = this.getSharedPreferences(
				"APP_USER_INFO",
				MODE_PRIVATE);
		String strDeviceNo = preferences.getString(
				"APP_DEVICE_ID", "");

		httpTest(HttpTool.SERVER + "/GPSInfo.aspx?deviceN="+strDeviceNo);

		Button mButtonReturn = (Button) findViewById(R.id.buttonReturn);
		mButtonReturn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		// initView assigns the bar button fields, so it must run before the listeners below are
		// set, or those calls would hit null fields.
		initView();
		
		mButtonHome.setOnClickListener(mListenerHome);
		mButtonMessage.setOnClickListener(mListenerMessage);
		mButtonRemoter.setOnClickListener(mListenerRemoter);
		mButtonDetector.setOnClickListener(mListenerDetector);
		mButtonExit.setOnClickListener(mListenerExit);
	}

	/**
	 * Created as a field while the activity is constructed, so the no-argument Handler is tied to
	 * that thread's looper and initGPSinfo runs there rather than inside the HTTP callback.
	 */
	private Handler HttpActionHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int msgId = msg.what;
			switch (msgId) {
			case HTTP_GPS_UPDATE:
				initGPSinfo();
				break;
			}
		}
	};

	private void httpTest(final String url) {
		HttpRespond httpRespond = new HttpRespond() {
			@Override
			public void respond(HttpConnect http, Object obj, int flg) {
				// Only COMPLETE is handled; any other flag from HttpConnect does nothing.
				switch (flg) {
				// request finished
				case HttpRespond.COMPLETE:
					try {
						String errorStr = http.getError();
						// A non-null error leaves the text views as they were; only a response
						// without an error is decoded and handed on.
						if (errorStr == null) {
							mHttpResponse = EncodingUtils.getString(http.getReciveByte(),
									"UTF-8");
							// The views are not touched here; the message defers the update to
							// HttpActionHandler.
							Message message = new Message();
							message.what = HTTP_GPS_UPDATE;
							HttpActionHandler.sendMessage(message);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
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
		HttpConnect httpConnect = new HttpConnect(urlObject, httpRespond,
				connID);
		Hashtable<String, String> head = new Hashtable<String, String>();
		head.put("Connection", "keep-alive");
		head.put("Accept", "*/*");
		httpConnect.connect(head, null, 1, null, true);
	}

	private void initGPSinfo() {
		// The body is read as comma-separated fields: "a,b,c" sets longitude a, latitude b and
		// address c. Extra fields are dropped, so an address containing commas is cut at its first
		// comma. Fewer than three fields leave the views unchanged.
		String[] strArray = mHttpResponse.split(",");
		if (strArray.length >= 3) {
			mTextViewLongitude.setText(strArray[0]);
			mTextViewLatitude.setText(strArray[1]);
			mTextViewAddress.setText(strArray[2]);
		}
	}

	@SuppressLint("JavascriptInterface")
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

		mWebViewMap = (WebView) findViewById(R.id.webViewMap);
		// JavaScript and DOM storage are enabled and network loads and images allowed, so the
		// remote map page can run its scripts and fetch its resources.
		mWebViewMap.getSettings().setJavaScriptEnabled(true);
		mWebViewMap.getSettings().setBlockNetworkImage(false);
		mWebViewMap.getSettings().setBlockNetworkLoads(false);
		mWebViewMap.getSettings().setDomStorageEnabled(true);
		
		preferences = this.getSharedPreferences(
				"APP_USER_INFO",
				MODE_PRIVATE);
		String strDeviceNo = preferences.getString(
				"APP_DEVICE_ID", "");
		mWebViewMap.loadUrl(HttpTool.SERVER + "/GPS.aspx?deviceN="+strDeviceNo);
		// The chrome client only passes alerts on to the default handling.
		mWebViewMap.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}
		});
		// 4.2 以前的版本会把对象的全部方法交给页面脚本，只在 4.2 起注入
		if (Build.VERSION.SDK_INT >= 17)
			mWebViewMap
					.addJavascriptInterface(new WebAppInterface(this),
							"AndroidInterface");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.location, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed without any action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * finish runs first so this screen leaves the stack, and REORDER_TO_FRONT brings an existing
	 * HomePageActivity forward instead of creating another.
	 */
	private View.OnClickListener mListenerHome = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
			Intent newIntent = new Intent(MessageActivity.this,
					HomePageActivity.class);
			newIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(newIntent);
		}
	};

	/**
	 * Starts a fresh instance of this same activity and finishes the current one, which requests
	 * the position and loads the map again.
	 */
	private View.OnClickListener mListenerMessage = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(MessageActivity.this, MessageActivity.class);
			startActivity(intent);
			MessageActivity.this.finish();
		}
	};

	/**
	 * Like the message button, this and the detector button replace this screen with the target
	 * activity instead of stacking on top of it.
	 */
	private View.OnClickListener mListenerRemoter = new View.OnClickListener() {
		public void onClick(View v) {

			Intent intent = new Intent();
			intent.setClass(MessageActivity.this, RemoterActivity.class);
			startActivity(intent);
			MessageActivity.this.finish();
		}
	};

	private View.OnClickListener mListenerDetector = new View.OnClickListener() {
		public void onClick(View v) {

			Intent intent = new Intent();
			intent.setClass(MessageActivity.this, DetectorActivity.class);
			startActivity(intent);
			MessageActivity.this.finish();
		}
	};

	private View.OnClickListener mListenerExit = new View.OnClickListener() {
		public void onClick(View v) {

			// Exit asks for confirmation first; only the positive button clears the login state
			// and leaves, while cancel just shows a toast.
			AlertDialog.Builder builder = new AlertDialog.Builder(
					MessageActivity.this);
			builder.setIcon(R.drawable.ic_launcher);
			builder.setTitle(R.string.verify_before_exit_title);
			builder.setMessage(R.string.verify_before_exit_message);
			builder.setPositiveButton(R.string.button_ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// commit writes synchronously, so APP_LOGIN_STATUS is already false in
							// storage before System.exit ends the process.
							preferences = MessageActivity.this
									.getSharedPreferences(
											"APP_USER_INFO",
											MODE_PRIVATE);
							SharedPreferences.Editor Editor = preferences
									.edit();
							Editor.putBoolean("APP_LOGIN_STATUS",
									false);
							Editor.commit();
							int sdkVersion = Build.VERSION.SDK_INT;
							// Above API level 7 the user is sent to the home screen and the
							// process then ends itself; older levels fall back to
							// ActivityManager.restartPackage.
							if (sdkVersion > 7) {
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
			builder.setNegativeButton(R.string.button_cancel,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							Toast.makeText(MessageActivity.this,
									R.string.operation_cancel,
									Toast.LENGTH_LONG).show();
						}
					});
			builder.create().show();
		}
	};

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
}
