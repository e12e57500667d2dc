/*
 * Shows live vehicle status. On create, and on each refresh press, it asks the server for a
 * comma-separated record for the stored device id and fills meters and labels from the reply. The
 * request goes through HttpConnect with an HttpRespond callback. On success, the callback decodes
 * the body into mHttpResponse and posts a message to HttpActionHandler, which parses the fields
 * and updates the views. mHttpResponse is the state those two share. onDestroy stops and nulls the
 * wave view, and the handler checks that field so it skips replies arriving afterwards. The
 * toolbar, return and exit buttons behave as on the other screens, except that the detector button
 * does nothing.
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URL;
import java.util.Hashtable;

import org.apache.http.util.EncodingUtils;

public class DetectorActivity extends Activity {
	
	private FrameLayout mButtonHome; // 首页按钮图标
	private LinearLayout mButtonMessage; // 消息按钮图标
	private LinearLayout mButtonRemoter; // 远程功能按钮图标
	private LinearLayout mButtonDetector; // 检测车辆状态按钮
	private LinearLayout mButtonExit; // 退出按钮图标
	private ImageView mImageViewMessage; // 消息图标
	private ImageView mImageViewRemoter; // 远程功能图标
	private ImageView mImageViewHome; // 首页图标
	private ImageView mImageViewDetector; // 检测车辆状态图标
	private ImageView mImageViewExit; // 退出图标
	private MeterPan mMeaterSpeed; // 车速
	private MeterPan mMeaterRotationalSpeed; // 转速
	private MeterPan mMeaterV; // 电压
	private MeterPan mMeaterA; // 电流
	private WaterWaveView mWaterWaveView; // SOC
	private TextView mTextViewSpeed; // 车速-数值
	private TextView mTextViewSoc; // SOC-数值
	private TextView mTextViewRotationalSpeed; // 转速-数值
	private TextView mTextViewV; // 电压-数值
	private TextView mTextViewA; // 电流-数值
	private TextView mTextViewMotorT; // 电机温度-数值
	private TextView mTextViewControllerT; // 控制器温度-数值
	private TextView mTextViewBatteryV; // 电池电压-数值
	private TextView mTextViewMotorC; // 电机电流-数值
	private TextView mTextViewMiles; // 小计里程-数值
	private ImageButton mButtonViewResfresh; // 刷新
	
	private SharedPreferences preferences; // 存储
	
	/**
	 * Holds the last reply body decoded as UTF-8. The HTTP callback writes it just before posting,
	 * and HttpActionHandler reads it when handling that message.
	 */
	private String mHttpResponse; // Http 返回值
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detector);
		Button mButtonReturn = (Button )findViewById(R.id.buttonReturn);
		mButtonReturn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DetectorActivity.this.finish();
			}
		});
		// Views are looked up first, because both the listeners below and the later reply handling
		// use them.
		initView();
		
		// 车辆状态-发送请求
		preferences = getSharedPreferences("APP_USER_INFO", MODE_PRIVATE );
		// The device id comes from "APP_USER_INFO" and defaults to an empty string when never
		// stored; the request is sent even then, with an empty deviceN value.
		String strDeviceNo = preferences.getString("APP_DEVICE_ID", "");
		// 发送请求
		httpTest(HttpTool.SERVER + "/Default.aspx?deviceN="+strDeviceNo);
		
		mButtonHome.setOnClickListener(mListenerHome);
		mButtonMessage.setOnClickListener(mListenerMessage);
		mButtonRemoter.setOnClickListener(mListenerRemoter);
		mButtonDetector.setOnClickListener(mListenerDetector);
		mButtonExit.setOnClickListener(mListenerExit);
		
		// Refresh repeats the startup request, re-reading the device id each time so a newly
		// stored id is used. The toast appears at once, before any reply arrives.
		mButtonViewResfresh = (ImageButton)findViewById(R.id.buttonViewResfresh); // 刷新按钮
		mButtonViewResfresh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 车辆状态-发送请求
				preferences = getSharedPreferences("APP_USER_INFO", MODE_PRIVATE );
				String strDeviceNo = preferences.getString("APP_DEVICE_ID", "");
				// 发送请求
				httpTest(HttpTool.SERVER + "/Default.aspx?deviceN="+strDeviceNo);
				//提示
				Toast.makeText(DetectorActivity.this, "已向服务器发送请求，返回数据后将刷新车况结果。", Toast.LENGTH_LONG).show();
			}
		});
	}
    /**
     * Starts the request and returns right away; results arrive later through the HttpRespond
     * callback, never as a return value.
     */
    private void httpTest(String Url) // HTTP测试 
    {
        // 异步获取html
    	HttpRespond httpRespond = new HttpRespond() {
            @Override
            public void respond(HttpConnect connect, Object connId, int connStatus) 
            {
                // Only COMPLETE is acted on; every other status falls to default and is ignored,
                // so the screen keeps showing its previous values.
                switch (connStatus) 
                {                    
 					case HttpRespond.COMPLETE: // 连接成功
 							try
 							{
 								String error = connect.getError();
 					            // Only a null error counts as success. The body is stored before
 					            // the message is posted, so the handler always reads this reply's
 					            // text.
 					            if(error == null)
 					            {
 					        		mHttpResponse = EncodingUtils.getString(connect.getReciveByte(), "UTF-8");
 					        		Message message = new Message();
 		            				// This what code must match the case label in
 		            				// HttpActionHandler.handleMessage. The callback itself touches
 		            				// no views and leaves all UI work to the handler.
 		            				message.what = 20090821; // HTTP 测试标识
 		            				HttpActionHandler.sendMessage(message);
 					            }
 							}
 					        catch (Exception e)
 							{
 								e.printStackTrace();
 							}
	                	break;
                    default:
                        break;
                }
            }
        };//结果回调函数
        
        URL uUrl =null;
        try {
        	uUrl= new URL(Url);
        } catch (Exception e) {
        	e.printStackTrace();
        }
        // A fresh Object is passed as the connection id; the callback above ignores connId, so
        // each request is not told apart from the others.
        HttpConnect httpConnect = new HttpConnect(uUrl,httpRespond , new Object());
        Hashtable<String, String> head = new Hashtable<String, String> (); 
        
        // Request headers ask for a kept-alive connection and accept any content type.
        head.put("Connection", "keep-alive");
        head.put("Accept", "*/*");
        httpConnect.connect(head, null, 1, null, true);
    }
    /**
     * The handler is created while the activity is constructed on the main thread, so it is bound
     * to the main looper, and all view updates in handleMessage run there.
     */
    private Handler HttpActionHandler = new Handler() 
	{//主线程 对象
        public void handleMessage(Message msg) 
        {//主线程
            super.handleMessage(msg);
            int what = msg.what;
            switch (what)
            {
            	case 20090821: // HTTP请求返回
            		String[] result = {};
            		// The reply is split on commas into positional fields. The record is applied
            		// only if it has at least 40 fields and mWaterWaveView is non-null, meaning
            		// onDestroy has not run; shorter replies are dropped silently.
            		result = mHttpResponse.split(",");
	            	if(result.length >= 40 && mWaterWaveView != null) // 至少40个数值，且界面未销毁
	            	{
	            		mMeaterSpeed.setMeterValue(Integer.parseInt(result[0])); // 车速
	            		mTextViewSpeed.setText("车速"+result[0]+"KM/H");
	            		mTextViewSoc.setText("电量"+result[31]+"%"); // Soc
	            		// Field 31 is a whole percentage. The cast to float comes before the
	            		// division, so "85" becomes 0.85f, the fraction passed to the wave view as
	            		// its level.
	            		float curLevel = (float)Integer.parseInt(result[31])/100; // 剩余电量百分数,100表示100%
	            		mWaterWaveView.setmWaterLevel(curLevel
	            				,result[31]+"%"
	            				,"电量"
	            				,getResources().getColor(R.color.detector_background)
	            				);
	            		// The wave view starts animating on each applied reply; onDestroy is where
	            		// it is stopped.
	            		mWaterWaveView.startWave();
	            		// These labels are filled from fixed positions: field 27 for motor
	            		// temperature, 26 for controller temperature, 25 for battery voltage, 36
	            		// for motor current and 34 for trip distance.
	            		mTextViewMotorT.setText(result[27]+"℃");
	            		mTextViewControllerT.setText(result[26]+"℃");
	            		mTextViewBatteryV.setText(result[25]+"V");
	            		mTextViewMotorC.setText(result[36]+"A");
	            		mTextViewMiles.setText("您本次出行\n小计里程\n"+result[34]+"公里");
	            	}
            		break;
            }
        }
	};
	private OnClickListener mListenerHome = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// As on the other screens, this one finishes first, and REORDER_TO_FRONT reuses an
			// existing HomePageActivity in the task.
			DetectorActivity.this.finish();
    		Intent intent = new Intent(DetectorActivity.this, HomePageActivity.class);
    		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    		DetectorActivity.this.startActivity(intent);
		}
	};
	
	private OnClickListener mListenerMessage = new OnClickListener() {
		@Override
		public void onClick(View v) {
            // Starts the target screen, then finishes this one, so back navigation skips it.
            Intent intent = new Intent();  
            intent.setClass(DetectorActivity.this, MessageActivity.class); 
            DetectorActivity.this.startActivity(intent);
            DetectorActivity.this.finish();
		}
	};
	
	private OnClickListener mListenerRemoter = new OnClickListener() {
		@Override
		public void onClick(View v) {
            Intent intent = new Intent();  
            intent.setClass(DetectorActivity.this, RemoterActivity.class); 
            DetectorActivity.this.startActivity(intent);
            DetectorActivity.this.finish();
		}
	};
	
	/**
	 * Pressing the detector button on the detector screen does nothing.
	 */
	private OnClickListener mListenerDetector = new OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};
	
	private OnClickListener mListenerExit = new OnClickListener() {
		@Override
		public void onClick(View v) {
    		// Shows a confirmation dialog; only the positive button changes state, and cancel just
    		// shows a toast.
    		AlertDialog.Builder builderAlertExit = new AlertDialog.Builder(DetectorActivity.this);
    		builderAlertExit.setIcon(R.drawable.ic_launcher);
    		builderAlertExit.setTitle(R.string.verify_before_exit_title);
    		builderAlertExit.setMessage(R.string.verify_before_exit_message);
    		// 点击 确定(当前是退出) 按钮的动作处理
    		builderAlertExit.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					// 修改登录状态
					preferences = getSharedPreferences("APP_USER_INFO", MODE_PRIVATE );
					// commit() writes the cleared login flag synchronously, so it is saved before
					// the process ends below.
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
						ActivityManager am = (ActivityManager) DetectorActivity.this.getSystemService(Context.ACTIVITY_SERVICE);
						am.restartPackage(getPackageName());
					}
				}
			});
    		// 点击 取消 按钮的动作处理
    		builderAlertExit.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					// 取消动作，简单的提示出来
					Toast.makeText(DetectorActivity.this, R.string.operation_cancel, Toast.LENGTH_LONG).show();
				}
			});
    		builderAlertExit.create().show();
		}
	};
	
	// 页面控件初始化
	private void initView() {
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
		// The detector icon is switched to its selected image to mark this screen as the current
		// one in the toolbar.
		mImageViewDetector.setImageResource(R.drawable.toolbar_detector_selected);
		
		mMeaterSpeed = (MeterPan)findViewById(R.id.meterSpeed); // 车速
		mMeaterRotationalSpeed = (MeterPan)findViewById(R.id.meterRotationalSpeed); // 转速
		mMeaterV = (MeterPan)findViewById(R.id.meterVoltage); // 电压
		// Only the voltage and current meters are given the meter_va dial and the pointer image
		// here; the speed and rotational speed meters are not.
		mMeaterV.setMeterImages(R.drawable.meter_va, R.drawable.meter_pointer);
		mMeaterA = (MeterPan)findViewById(R.id.meterCurrent); // 电流
		mMeaterA.setMeterImages(R.drawable.meter_va, R.drawable.meter_pointer);
		
		mTextViewSpeed = (TextView)findViewById(R.id.textViewSpeed); // 车速-数值
		mTextViewSoc = (TextView)findViewById(R.id.textViewSoc); // SOC-数值
		mTextViewRotationalSpeed = (TextView)findViewById(R.id.textViewRotationalSpeed); // 转速-数值
		mTextViewV = (TextView)findViewById(R.id.textViewVoltage); // 电压-数值
		mTextViewA = (TextView)findViewById(R.id.textViewCurrent); // 电流-数值
		
		mTextViewMotorT = (TextView)findViewById(R.id.textViewMotorT); // 电机温度-数值
		mTextViewControllerT = (TextView)findViewById(R.id.textViewControllerT); // 控制器温度-数值
		mTextViewBatteryV = (TextView)findViewById(R.id.textViewBatteryV); // 电池电压-数值
		mTextViewMotorC = (TextView)findViewById(R.id.textViewMotorC); // 电机电流-数值
		mTextViewMiles = (TextView)findViewById(R.id.textViewMiles); // 小计里程-数值
		// The wave view is looked up last; the handler's non-null check on it is what lets replies
		// update the screen.
		mWaterWaveView = (WaterWaveView) findViewById(R.id.meterSoc);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.detector, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		// The settings item is consumed with no action; other items go to the default handling.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	protected void onDestroy() {
		// The wave is stopped and the field nulled before super.onDestroy, so a reply arriving
		// later fails the handler's null check and changes no views.
		mWaterWaveView.stopWave();
		mWaterWaveView=null;
		super.onDestroy();
	}
	
}
