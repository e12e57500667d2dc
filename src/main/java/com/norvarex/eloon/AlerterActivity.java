/*
 * Shows a device's alert history as an expandable timeline with one group per day. onCreate reads
 * the device id from shared preferences and requests the last 48 hours of alerts. The connection
 * callback stores the raw reply in mHttpResponse and posts code 20090821 to HttpActionHandler,
 * which calls readHttpResponse. That method filters the stored reply by mFlag and parses it into
 * five parallel lists, which initmAlertMessageList turns, through getListData, into entities for a
 * new TimelineAdapter. The filter buttons only change mFlag and re-parse the stored reply, while
 * refresh sends a new seven-day request; the bottom bar opens other activities or exits.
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
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public class AlerterActivity extends Activity {
    private Context mContext;
	private ExpandableListView mAlertMessageList;
	/**
	 * Group keys: entry i is the year text of group i. This list stays index-aligned with
	 * mListGroupTitle and with the outer index of the three child lists.
	 */
	private List<String> mListGroupTag;
	private List<String> mListGroupTitle;
	/**
	 * Child rows per group. mListChildTitle, mListChildDetail and mListChildLogo must have the
	 * same size at every index, because getListData reads all three with the same i and j.
	 */
	private List<ArrayList<String>> mListChildTitle;
	private List<ArrayList<String>> mListChildDetail;
	private List<ArrayList<Integer>> mListChildLogo;
	private TimelineAdapter mTimelineAdapter;
	private ImageButton mButtonViewAll;
	private ImageButton mButtonViewNew;
	private ImageButton mButtonViewOld;
	private ImageButton mButtonViewResfresh;
	// Define buttons and layout for the account
	private SharedPreferences preferences;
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
	 * Shows the number of records in the current view; readHttpResponse resets it to "0" unless
	 * records were parsed.
	 */
	private TextView mTextViewMessageInfo;


    /**
     * Holds the last raw reply, or the sentinel "FAIL", so the filter buttons can re-parse it
     * without a new request. It starts empty, so choosing a filter before any reply arrives shows
     * the no-alert row.
     */
    private String mHttpResponse="";
    // mFlag, 0: all message
	//        1: today
	//        2: yestoday
	private int mFlag=0;
    /**
     * Receives the result posted by httpTest. It is created while the activity is built, so
     * readHttpResponse runs on the activity's thread and can update the views. The what code must
     * match the one sent in httpTest.
     */
    private Handler HttpActionHandler =new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int msgId=msg.what;
            switch(msgId){
                case 20090821:
                    readHttpResponse();
                    break;
            }
        }
    };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alerter);
		// Read the user register information from Preference
		preferences = getSharedPreferences("APP_USER_INFO", Context.MODE_PRIVATE);
		// The default is an empty string when no device id is stored; it is still placed in the
		// URL.
		String strDeviceNo = preferences.getString("APP_DEVICE_ID", "");
		Date fullEndDate = new Date();
		// 172800000 ms is 48 hours, so the first request covers the two days before now.
		Date fullStartDate = new Date(fullEndDate.getTime() - 172800000);
		// Request http data from server
		SimpleDateFormat full2Server = new SimpleDateFormat("yyyyMMddHHmm");
		// Both ends of the range use the yyyyMMddHHmm pattern in the device's default time zone.
		String strURLLink = HttpTool.SERVER + "/GetAlertInfo.aspx?deviceN=" + strDeviceNo + "&startTime=" + full2Server.format(fullStartDate) + "&endTime=" + full2Server.format(fullEndDate);
		// The request starts before the views are looked up. Its reply goes through the handler
		// and is handled only after onCreate returns, by which time initView and the list setup
		// below have run.
		httpTest(strURLLink);

		
		final Button mButtonReturn = (Button) findViewById(R.id.buttonReturn);
		mButtonReturn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				finish();
			}
		});
		// initView assigns the bar views, so it must run before the listeners below are attached.
		initView();
		
		mButtonHome.setOnClickListener(mListenerHome);
		mButtonMessage.setOnClickListener(mListenerMessage);
		mButtonRemoter.setOnClickListener(mListenerRemoter);
		mButtonDetector.setOnClickListener(mListenerDetector);
		mButtonExit.setOnClickListener(mListenerExit);

		mContext =this;
		mAlertMessageList = (ExpandableListView) findViewById(R.id.listAlertMessage);
		// Placeholder content of one group with one child is shown until the first reply is
		// parsed.
		mListGroupTag = new ArrayList<String>();
		mListGroupTag.clear();
		
		mListGroupTag.add("----年");
		
		
		mListGroupTitle = new ArrayList<String>();
		mListGroupTitle.clear();
		mListGroupTitle.add("--月--日");
		
		
		mListChildTitle = new ArrayList<ArrayList<String>>();
		mListChildTitle.add(new ArrayList<String>());
		mListChildTitle.get(0).add("检测中");
		

		mListChildDetail = new ArrayList<ArrayList<String>>();
		mListChildDetail.add(new ArrayList<String>());
		mListChildDetail.get(0).add("[--:--]----");
		

		mListChildLogo = new ArrayList<ArrayList<Integer>>();
		mListChildLogo.add(new ArrayList<Integer>());
		mListChildLogo.get(0).add(R.drawable.alert_message_list_info);
		

		initmAlertMessageList();

		mTextViewMessageInfo.setText("0");

	}
	
	
	/**
	 * Wraps the URL in an HttpConnect and reacts only to the COMPLETE status; other statuses are
	 * ignored.
	 */
	private void httpTest(String strURLLink) {
		// Request alert information from the server
		HttpRespond httpRespond = new HttpRespond() {
			@Override
			public void respond(HttpConnect connect, Object connId,
					int connStatus) {
				switch (connStatus) {
				case HttpRespond.COMPLETE:
					try {
						// A null error means success. The received bytes are then decoded as
						// UTF-8, and either way the same handler code is posted.
						String errorStr = connect.getError();

						if (errorStr == null)
                        {
                            mHttpResponse = EncodingUtils.getString(connect.getReciveByte(), "UTF-8");
                            Message msg = new Message();
                            msg.what = 20090821;
                            HttpActionHandler.sendMessage(msg);
						} else {
							// 连接出错时按无法读取服务器处理
							mHttpResponse = "FAIL";
							HttpActionHandler.sendEmptyMessage(20090821);
						}
					} catch (Exception e) {
						// If decoding throws, no message is posted, so the list keeps its previous
						// content.
						e.printStackTrace();
					}
					break;
				default:
					break;
				}
			}
		};

		// A fresh object used only as the connection identity handed back to respond.
		Object connID = new Object();
		URL urlObject=null;
		try {
            urlObject=new URL(strURLLink);
		} catch (Exception e) {
			e.printStackTrace();
		}
        HttpConnect dp = new HttpConnect(urlObject, httpRespond, connID);
        Hashtable<String,String> head =new Hashtable<String,String>();
		head.put("Connection", "keep-alive");
		head.put("Accept", "*/*");
		dp.connect(head,null,1,null,true);
	}
	// Deal with responded http string information
	private void readHttpResponse() {
		// Starts empty so matching records can be appended; if none match, the empty string leads
		// to the no-alert branch.
		String strHTTP = "";
		String[] strArray;
		// 所有资讯
		if (mFlag == 0) {
			strHTTP = mHttpResponse;
		}
		// 过滤当日资讯
		else if (mFlag == 1) {
			// The sentinels "FAIL", "" and "NULL" pass through unfiltered, so the branches below
			// can show the matching message.
			if (mHttpResponse.equals("FAIL") || mHttpResponse.equals("") || mHttpResponse.equals("NULL")) {
				strHTTP = mHttpResponse;
			}
			else {
				Date now = new Date();
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
				// A record matches only if its fields 0 and 1 joined equal this text exactly, so
				// field 0 must look like yyyy年 and field 1 like MM月dd日.
				String strToday = dateFormat.format(now);
				// Records are separated by ';' and fields within a record by '|'.
				strArray = mHttpResponse.split(";");
				for (int i = 0; i < strArray.length; i++) {
					String[] strInfo = splitAlertRecord(strArray[i]);
					// 收集本日的资讯
					if (strToday.equals(strInfo[0] + strInfo[1]))
						strHTTP = strHTTP + strArray[i] + ";";
				}
				// Removes the trailing separator added by the loop. With no matches, strHTTP stays
				// "".
				if (strHTTP.endsWith(";"))
					strHTTP = strHTTP.substring(0, strHTTP.length() -1);
			}
		}
		// Yestoday
		else if (mFlag == 2) {
			if (mHttpResponse.equals("FAIL") || mHttpResponse.equals("") || mHttpResponse.equals("NULL")) {
				strHTTP = mHttpResponse;
			}
			else {
				Date now = new Date();
				// 86400000 ms is one day, so the record dates are compared with yesterday's date
				// in the default time zone.
				Date forward = new Date(now.getTime() - 86400000);
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
				String strToday = dateFormat.format(forward);
				strArray = mHttpResponse.split(";");
				for (int i = 0; i < strArray.length; i++) {
					String[] strInfo = splitAlertRecord(strArray[i]);
					// Collect yesteday messages
					if (strToday.equals(strInfo[0] + strInfo[1]))
						strHTTP = strHTTP + strArray[i] + ";";
				}
				// Remove the last ";"
				if (strHTTP.endsWith(";"))
					strHTTP = strHTTP.substring(0, strHTTP.length() -1);
			}
		}
		
		// The count is reset first; only the branch with records sets a nonzero value.
		mTextViewMessageInfo.setText("0");

		// If strHTTP=FAIL, it means that the server cannot be connected
		if (strHTTP.equals("FAIL")) {
			// For a failure, all five lists are replaced by a single info row stamped with the
			// current year, date and time.
			Date now = new Date();
			SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy年");
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
			SimpleDateFormat timeFormat = new SimpleDateFormat("HH时mm分");
			mListGroupTag = new ArrayList<String>();
			mListGroupTag.clear();
			mListGroupTag.add(yearFormat.format(now));
			mListGroupTitle = new ArrayList<String>();
			mListGroupTitle.clear();
			mListGroupTitle.add(dateFormat.format(now));
			mListChildTitle = new ArrayList<ArrayList<String>>();
			mListChildTitle.add(new ArrayList<String>());
			mListChildTitle.get(0).add("暂时无法从服务器中读取数据");
			mListChildDetail = new ArrayList<ArrayList<String>>();
			mListChildDetail.add(new ArrayList<String>());
			mListChildDetail.get(0).add("[" + timeFormat.format(now) + "]确保网络正常，稍候重试");
			mListChildLogo = new ArrayList<ArrayList<Integer>>();
			mListChildLogo.add(new ArrayList<Integer>());
			mListChildLogo.get(0).add(R.drawable.alert_message_list_info);
		}
		// 该天没有
		else if (strHTTP.equals("") || strHTTP.equals("NULL")) {
			// Same single-row layout as the failure case, but with the no-alert text.
			Date now = new Date();
			SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy年");
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
			SimpleDateFormat timeFormat = new SimpleDateFormat("HH时mm分");
			mListGroupTag = new ArrayList<String>();
			mListGroupTag.clear();
			mListGroupTag.add(yearFormat.format(now));
			mListGroupTitle = new ArrayList<String>();
			mListGroupTitle.clear();
			mListGroupTitle.add(dateFormat.format(now));
			mListChildTitle = new ArrayList<ArrayList<String>>();
			mListChildTitle.add(new ArrayList<String>());
			mListChildTitle.get(0).add("系统正常，无报警信息");
			mListChildDetail = new ArrayList<ArrayList<String>>();
			mListChildDetail.add(new ArrayList<String>());
			mListChildDetail.get(0).add("[" + timeFormat.format(now) + "]未检测到任何异常信息");
			mListChildLogo = new ArrayList<ArrayList<Integer>>();
			mListChildLogo.add(new ArrayList<Integer>());
			mListChildLogo.get(0).add(R.drawable.alert_message_list_info);
		}
		// 有资讯信息
		else {
			Date now = new Date();
			SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy年");
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
			SimpleDateFormat timeFormat = new SimpleDateFormat("HH时mm分");
			String[] strInfo;
			// split returns an empty array only when the text is all separators, for example ";;".
			// In that case the whole text is parsed as one record, and its missing fields are
			// padded with empty strings.
			strArray = strHTTP.split(";");
			if (strArray.length == 0)
				strArray = new String[] { strHTTP };
			// 先输入第一条资讯
			strInfo = splitAlertRecord(strArray[0]);
			String strDate = strInfo[0] + strInfo[1];
			mListGroupTag.clear();
			mListGroupTag.add(strInfo[0]);
			mListGroupTitle = new ArrayList<String>();
			mListGroupTitle.clear();
			mListGroupTitle.add(strInfo[1]);
			mListChildTitle = new ArrayList<ArrayList<String>>();
			mListChildTitle.add(new ArrayList<String>());
			mListChildTitle.get(0).add(strInfo[3]);
			mListChildDetail = new ArrayList<ArrayList<String>>();
			mListChildDetail.add(new ArrayList<String>());
			mListChildDetail.get(0).add("[" +strInfo[2]+"]" +strInfo[5]);
			mListChildLogo = new ArrayList<ArrayList<Integer>>();
			mListChildLogo.add(new ArrayList<Integer>());
			mListChildLogo.get(0).add(getAlertIcon(strInfo[4]));
			// Index of the group that new children are appended to; it is kept in step with the
			// lists' last entries.
			int iCount = 0;
			// 输入后面的资讯
			for (int i = 1; i < strArray.length; i++) {
				strInfo = splitAlertRecord(strArray[i]);
				String str = strInfo[0] + strInfo[1];
				// A new group starts only when the date differs from the previous record's date.
				// For example, records dated A, A, B, A give groups A(2), B(1), A(1), so the order
				// the server sends decides the grouping.
				if (! strDate.equals(str)) {
					strDate = str;
					mListGroupTag.add(strInfo[0]);
					mListGroupTitle.add(strInfo[1]);
					mListChildTitle.add(new ArrayList<String>());
					mListChildDetail.add(new ArrayList<String>());
					mListChildLogo.add(new ArrayList<Integer>());
					iCount++;
				}
				mListChildTitle.get(iCount).add(strInfo[3]);
				mListChildDetail.get(iCount).add("[" +strInfo[2]+"]" + strInfo[5]);
				mListChildLogo.get(iCount).add(getAlertIcon(strInfo[4]));
			}
			// The count is the number of records after filtering, not the number of groups.
			mTextViewMessageInfo.setText(strArray.length + "");
		}
		
		// Update alert message window
		initmAlertMessageList();
		// initmAlertMessageList has just installed a new adapter, so this notifies that new one.
		BaseExpandableListAdapter baseAdapter = (BaseExpandableListAdapter) mAlertMessageList.getExpandableListAdapter();
		baseAdapter.notifyDataSetChanged();
	}
	

	// Split one alert record into its fields, filling missing fields with ""
	private String[] splitAlertRecord(String record) {
		// The pipe is escaped because split takes a regex, in which a bare | would match the empty
		// string and split between every character. For example, "a|b||" yields two fields, since
		// split drops trailing empties, and is padded to six.
		String[] fields = record.split("\\|");
		// Records with six or more fields are returned unchanged; callers read only indexes 0 to
		// 5.
		if (fields.length >= 6)
			return fields;
		String[] padded = new String[6];
		for (int i = 0; i < padded.length; i++)
			padded[i] = i < fields.length ? fields[i] : "";
		return padded;
	}

	// According to alert type to show alert icon
	private int getAlertIcon(String strType) {
		// Any type not listed below, including an empty one, keeps the info icon. The matching is
		// case-sensitive.
		int iAlert = R.drawable.alert_message_list_info;
		if (strType.equals("SPEED"))
			iAlert = R.drawable.alert_message_list_speed;
		else if (strType.equals("FENCE"))
			iAlert = R.drawable.alert_message_list_fencing;
		else if (strType.equals("MOTION"))
			iAlert = R.drawable.alert_message_list_move;
		else if (strType.equals("POWER"))
			iAlert = R.drawable.alert_message_list_power;
		
		return iAlert;
	}
	
	private void initmAlertMessageList() {
		// A new adapter is built on every call, so the rows always reflect the current lists.
		mTimelineAdapter = new TimelineAdapter(mContext, getListData());
		mAlertMessageList.setAdapter(mTimelineAdapter);
		mAlertMessageList.setGroupIndicator(null);
		mAlertMessageList.setSelection(0);  		
		// Right after setAdapter no group is expanded, so getCount equals the number of groups and
		// the loop expands each one.
		int groupCount = mAlertMessageList.getCount();
		for (int i = 0; i < groupCount; i++) {
			mAlertMessageList.expandGroup(i);
		}
		// Returning true consumes the click, so groups cannot be collapsed and stay expanded.
		mAlertMessageList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return true; // 使一级条目不能点击收缩
			}
		});
	}

	/**
	 * Builds one group entity per index i and one child per j from the parallel lists. A size
	 * mismatch between the lists throws IndexOutOfBoundsException.
	 */
	private List<TimelineGroupEntity> getListData() {
		List<TimelineGroupEntity> groupList = new ArrayList<TimelineGroupEntity>();
		for (int i = 0; i < mListGroupTitle.size(); i++) {
			TimelineGroupEntity groupEntity = new TimelineGroupEntity();
			groupEntity.setGroupTitle(mListGroupTitle.get(i));
			groupEntity.setGroupTag(mListGroupTag.get(i));
			List<TimelineChildEntity> childList = new ArrayList<TimelineChildEntity>();
			for (int j = 0; j < mListChildTitle.get(i).size(); j++) {
				TimelineChildEntity childEntity = new TimelineChildEntity();
				childEntity.setChildTitle(mListChildTitle.get(i).get(j)); 
				childEntity.setChildDetail(mListChildDetail.get(i).get(j)); 
				childEntity.setChildLogo(mListChildLogo.get(i).get(j));
				childEntity.setIsfinished(true);
				childList.add(childEntity);
			}
			groupEntity.setChildList(childList);
			groupList.add(groupEntity);
		}
		return groupList;
	}
	
	
	/**
	 * Looks up the bar and filter views and attaches the filter listeners. Every later step that
	 * touches these fields depends on it.
	 */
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
		
		
		mButtonViewAll = (ImageButton) findViewById(R.id.buttonViewAll);
		mButtonViewAll.setOnClickListener(mListenerViewAll);
		
		mButtonViewNew = (ImageButton) findViewById(R.id.buttonViewToday);
		mButtonViewNew.setOnClickListener(mListenerViewNew);
		
		mButtonViewOld = (ImageButton) findViewById(R.id.buttonViewYestoday);
		mButtonViewOld.setOnClickListener(mListenerViewOld);
		
		mButtonViewResfresh = (ImageButton) findViewById(R.id.buttonViewResfresh);
		mButtonViewResfresh.setOnClickListener(mListenerViewResfresh);
		
		// Marks "all" as pressed at start, matching the initial mFlag of 0.
		mButtonViewAll.setImageResource(R.drawable.key_view_all_pressed);

		mTextViewMessageInfo = (TextView) findViewById(R.id.textViewMessageInfo);
	}

	
	// Button listener for message center
	// All messages
	private View.OnClickListener mListenerViewAll = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Sets the flag and re-parses the stored reply, then resets all three filter images
			// before marking this one as pressed.
			mFlag = 0;
			readHttpResponse();
			cleanViewOptionImage();
			mButtonViewAll.setImageResource(R.drawable.key_view_all_pressed);
		}
	};
	
	// Today's message 
	private View.OnClickListener mListenerViewNew = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Same sequence as the "all" filter, with flag 1 for today.
			mFlag = 1;
			readHttpResponse();
			cleanViewOptionImage();
			mButtonViewNew.setImageResource(R.drawable.alerter_view_today_pressed);
		}
	};
	
	// Yestoday's message
	private View.OnClickListener mListenerViewOld = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Same sequence, with flag 2 for yesterday.
			mFlag = 2;
			readHttpResponse();
			cleanViewOptionImage();
			mButtonViewOld.setImageResource(R.drawable.alerter_view_yestoday_pressed);
		}
	};
	
	// Resfresh message window
	private View.OnClickListener mListenerViewResfresh = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Read the user register information from Preference
			preferences = getSharedPreferences("APP_USER_INFO", Context.MODE_PRIVATE);
			String strDeviceNo = preferences.getString("APP_DEVICE_ID", "");
			Date fullEndDate = new Date();
			// 604800000 ms is seven days, a wider window than the first request. mFlag is left
			// unchanged, so the reply is shown through the current filter.
			Date fullStartDate = new Date(fullEndDate.getTime() - 604800000);
			// Request http data from server
			SimpleDateFormat full2Server = new SimpleDateFormat("yyyyMMddHHmm");
			String strURLLink = HttpTool.SERVER + "/GetAlertInfo.aspx?deviceN=" + strDeviceNo + "&startTime=" + full2Server.format(fullStartDate) + "&endTime=" + full2Server.format(fullEndDate);
			httpTest(strURLLink);
			// The toast only confirms that the request was sent; the list changes when the reply
			// is handled.
			Toast.makeText(AlerterActivity.this, "已向服务器发送数据获取请求", Toast.LENGTH_LONG).show();
			
		}
	};
	
	// Button lister
	// Home button
	private View.OnClickListener  mListenerHome  =  new  View.OnClickListener() { 
		@Override
		public  void  onClick(View v) { 
 			// Closes this screen. REORDER_TO_FRONT brings an existing HomePageActivity instance
 			// forward instead of stacking a new one.
 			finish();
			Intent intent = new Intent(AlerterActivity.this, HomePageActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
		}
	};
	// Message 
	private View.OnClickListener  mListenerMessage  =  new  View.OnClickListener() { 
		@Override
		public  void  onClick(View v) { 
 			// Like the remoter and detector buttons, this starts the target activity and then
 			// finishes this one, so back does not return here.
 			Intent intent = new  Intent(); 
  			intent.setClass(AlerterActivity. this, MessageActivity.class);
   			startActivity(intent); 
   			finish(); 
		}
	};
	// Remoter
	private View.OnClickListener  mListenerRemoter  =  new  View.OnClickListener() { 
		@Override
		public  void  onClick(View v) { 
 			Intent intent = new  Intent(); 
  			intent.setClass(AlerterActivity. this, RemoterActivity.class);
   			startActivity(intent); 
   			finish(); 
		}
	};
	// Detector
	private View.OnClickListener  mListenerDetector  =  new  View.OnClickListener() { 
		@Override
		public  void  onClick(View v) { 
 			Intent intent = new  Intent(); 
  			intent.setClass(AlerterActivity. this, DetectorActivity.class);
   			startActivity(intent); 
   			finish(); 
		}
	};
	
	private View.OnClickListener  mListenerExit  =  new  View.OnClickListener() { 
		@Override
		public  void  onClick(View v) { 
	 		AlertDialog.Builder builder   =   new  AlertDialog.Builder(AlerterActivity. this ); 
	 		// Exiting requires confirmation; cancel only shows a toast.
	 		builder.setIcon(R.drawable.ic_launcher).setTitle(R.string.verify_before_exit_title).setMessage(R.string.verify_before_exit_message).setPositiveButton(R.string.button_ok,
					new   DialogInterface.OnClickListener() { 
						@Override
 						public   void  onClick(DialogInterface dialog, int whichButton) { 
 							// Clean login status before exit.
							preferences = getSharedPreferences("APP_USER_INFO", MODE_PRIVATE);
							SharedPreferences.Editor editor = preferences.edit();
							// commit writes the logged-out flag synchronously, so it is stored
							// before the process is ended below.
							editor.putBoolean("APP_LOGIN_STATUS", false);
							editor.commit();
							// On SDK versions above 7 it shows the home screen and then ends the
							// process; otherwise it calls restartPackage on the app's package.
							if (android.os.Build.VERSION.SDK_INT > 7) {
							    Intent startMain = new Intent(Intent.ACTION_MAIN);
							    startMain.addCategory(Intent.CATEGORY_HOME);
							    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							    startActivity(startMain);
							    System.exit(0);
							} 
							else {//android2.1
							    ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
							    am.restartPackage(getPackageName());
							} 
						} 
					}).setNegativeButton(R.string.button_cancel, 
        			      new  DialogInterface.OnClickListener() { 
        			        @Override 
        			        public  void  onClick(DialogInterface dialog, int which) 
        			        { 
        			          Toast.makeText(AlerterActivity. this , 
        			                R.string.operation_cancel,
        			            Toast.LENGTH_LONG) 
        			               .show(); 
        			       } 
        			     }); 
        			    builder.create().show(); 
		}
	};
	
	/**
	 * Resets all three filter images to normal; each filter listener then sets its own pressed
	 * image.
	 */
	private void cleanViewOptionImage() {
		mButtonViewAll.setImageResource(R.drawable.key_view_all_normal);
		mButtonViewNew.setImageResource(R.drawable.alerter_view_today_normal);
		mButtonViewOld.setImageResource(R.drawable.alerter_view_yestoday_normal);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.alert, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed with no action; other items go to the default handling.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
