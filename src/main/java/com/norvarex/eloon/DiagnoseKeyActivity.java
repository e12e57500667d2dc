/*
 * Shows a diagnostics screen for a device: it requests a comma-separated status record for the
 * stored device id, writes its fields into the row tables of a six-group expandable list, sets the
 * battery wave gauge and derives a health score from the fault flags. child_text_array,
 * child_value_array and child_tip_array are parallel tables indexed [group][child], and the
 * adapter reads them every time a row is drawn. The HTTP callback therefore only overwrites
 * entries and then calls notifyDataSetChanged. Requests are sent from onCreate and from the
 * refresh button, and their results are applied on the UI thread. The bottom bar buttons open
 * other activities or exit the app after clearing the login flag.
 */
package com.norvarex.eloon;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URL;
import java.util.Hashtable;

import org.apache.http.util.EncodingUtils;

public class DiagnoseKeyActivity extends Activity {

    // 操作栏组件

	private TextView mHealthScore;
	/**
	 * The bottom bar views are looked up in initView, so they stay null until that has run inside
	 * onCreate.
	 */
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
	private ImageButton mButtonViewResfresh;
    private ExpandableListView mListFDD;
    private WaterWaveView mWaterWaveView;
    
    private SharedPreferences preferences;
	/**
	 * Counts clicks per group index; 24 slots cover the six groups the adapter reports.
	 */
	private int group_checked[] = new int[24];
	/**
	 * Together with child_childId, marks the last clicked child row, which getChildView paints
	 * green; -1 means no row is highlighted.
	 */
	private int child_groupId = -1;
	private int child_childId = -1;
	
	/**
	 * Index 0 is drawn for a collapsed group and index 1 for an expanded one.
	 */
	int group_state_array[] = {R.drawable.group_down, R.drawable.group_up};
	/**
	 * This array and the next two are read by group position, so each must keep one entry per
	 * group, in the same order as child_text_array.
	 */
	private int group_logo_array[] = {R.drawable.key_list_miles, R.drawable.key_list_shift, R.drawable.key_list_motor, R.drawable.key_list_battery, R.drawable.key_list_control, R.drawable.key_list_diagnose};
	private String group_title_arry[] = {"行驶信息", "行车状态", "电机状态", "电池状态", "控制器", "故障诊断"};
	private String group_text_array[] = {"行驶时间与里程数", "ACC、档位、加速踏板、刹车等的状态", "电压、电流、温度、转速、扭矩、线速度", "电压、电流、电量", "控制器温度与加速踏板电压", "智能仪器仪表故障"};
	private String child_text_array[][] = {
			{"车速", "大计里程", "小计里程", "运行时间"},
			{"ACC钥匙", "前进档/倒挡/空档档位", "刹车", "加速踏板"},
			{"相电压", "相电流", "扭矩",  "转速",  "温度"},
			{"电压", "电流", "电量（SOC）"},
			{"控制器工作状态", "控制器温度", "加速踏板电压"},
			{"电机温度传感器", "电机温度过高", "电机编码器", "电机过流", "电池过压", "电池欠压", "主接触器过流", "主接触器开路", "刹车制动开关", "控制器信号故障", "控制器温度过高", "控制程序", "DC充电故障", "GPS故障"}
			};
	/**
	 * These are the texts shown until a complete response overwrites them. Each row must have the
	 * same shape as the matching row of child_text_array, or getChildView will index past its end.
	 */
	private String child_value_array[][] = {
			{"40KM/H", "1000KM", "16KM", "360天"},
			{"开", "前进", "刹车", "加速"},
			{"120V", "100A", "50NM", "600R/MIN", "50℃"},
			{"120V", "100A", "80%"},
			{"SEQ", "50℃", "12V"},
			{"正常", "过高", "正常", "过流", "过压", "欠压", "过流", "开路", 
					"正常", "故障", "过高",  "正常", "故障", "故障"}
			};

	/**
	 * Badge code per row: -1 draws no badge, 0 a green "v", 1 a red "i" and 2 a yellow "!". Only
	 * group 5 is updated from the server, and each of its 14 entries becomes 0 or 1.
	 */
	private int child_tip_array[][] = {
			{-1, -1, -1, -1},
			{-1, -1, -1, -1},
			{-1, -1, -1, -1, -1},
			{-1, -1, -1},
			{-1, -1, -1},
			{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1}
			};

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_diagnose_key);
			
	        // With no stored device id the default is an empty string, so the request goes out
	        // with an empty deviceN parameter.
	        preferences = getSharedPreferences("APP_USER_INFO", MODE_PRIVATE);
			String strDeviceNo = preferences.getString("APP_DEVICE_ID", "");
		    // The request only starts here; its result arrives later through the callback built in
		    // httpTest.
		    this.httpTest(HttpTool.SERVER + "/Default.aspx?deviceN=" + strDeviceNo);			
	        
			Button mButtonReturn = (Button) findViewById(R.id.buttonReturn);
			mButtonReturn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
			
			// 初始化组件
			initView();
			
			// 添加监听器
			mButtonHome.setOnClickListener(mListenerHome);
			mButtonMessage.setOnClickListener(mListenerMessage);
			mButtonRemoter.setOnClickListener(mListenerRemoter);
			mButtonDetector.setOnClickListener(mListenerDetector);
			mButtonExit.setOnClickListener(mListenerExit);

			// 诊断数据表格
			ExpandableListView expandableListView = (ExpandableListView)findViewById(R.id.listFDD);
	    	// Removing the default indicator leaves getGroupView's group_state image as the only
	    	// expand/collapse arrow.
	    	expandableListView.setGroupIndicator(null);
	    	expandableListView.setAdapter(adapter);
	    	expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
				public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
					// Returning false below lets the list still expand or collapse the group. The
					// refresh makes getGroupView redraw the arrow from the new expanded state.
					group_checked[groupPosition]++;
					((BaseExpandableListAdapter)adapter).notifyDataSetChanged();
					return false;
				}
	    	});
	    	expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
	    		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
	    			// Records the clicked row so that the redraw moves the green highlight to it.
	    			child_groupId = groupPosition;
	    			child_childId = childPosition;
	    			((BaseExpandableListAdapter)adapter).notifyDataSetChanged();
					return false;
	    		}
	    	});			
		}
		
	    /**
	     * Sends a GET request to url and installs a callback that parses the reply into the row
	     * tables and the score.
	     */
	    private void httpTest(String url) {
			HttpRespond Request_Respond = new HttpRespond() {
				public void respond(final HttpConnect conn_object, Object connId, final int connStatus) {
					// The callback's thread comes from HttpConnect, so all view and table updates
					// are posted to the UI thread, where the adapter also reads them.
					runOnUiThread(new Runnable() { public void run() {
					// Only COMPLETE is handled; any other status leaves the screen unchanged.
					switch (connStatus) {
					case HttpRespond.COMPLETE:
						try {
							String error = conn_object.getError();
							if (error == null) {
								// The body is decoded as UTF-8 and split on commas. Field
								// positions are fixed, and the mapping below scatters them across
								// groups in a non-sequential order.
								String result[] = EncodingUtils.getString(conn_object.getReciveByte(), "UTF-8").split(",");
								// Index 39 is the highest field read, so a reply with fewer than
								// 40 fields is ignored entirely.
								if(result.length >= 40) {
									child_value_array[0][0] = result[0] + "KM/H";	// 车速
									child_value_array[0][1] = result[39] + "KM";	// 大计
									child_value_array[0][2] = result[34] + "KM";	// 小计
									child_value_array[0][3] = result[29] + "小时" + result[30] + "分钟";	// 运行时间
									child_value_array[1][0] = (result[16].equals("0"))?"关":"开";	// ACC钥匙
									// Each non-"0" flag adds its label, so all three at "0" give
									// an empty string and two set flags give both labels joined,
									// such as "前进倒档".
									child_value_array[1][1] = ((result[18].equals("0"))?"":"前进") + 
											((result[19].equals("0"))?"":"倒档") +	// 前进档/倒挡/空档档位
											((result[21].equals("0"))?"":"空档");	// 前进档/倒挡/空档档位
									child_value_array[1][2] = (result[20].equals("0"))?"关闭":"启动";	// 刹车
									child_value_array[1][3] = (result[17].equals("0"))?"关闭":"启动";	// 加速踏板
									child_value_array[2][0] = result[35] + "V";	// 相电压
									child_value_array[2][1] = result[36] + "A";	// 相电流
									child_value_array[2][2] = result[32] + "NM"; // 扭矩
									child_value_array[2][3] = result[24] + "R/MIN";	// 转速
									child_value_array[2][4] = result[27] + "℃";	// 温度
									child_value_array[3][0] = result[25] + "V";	// 电压
									child_value_array[3][1] = result[33] + "A";	// 电流
									child_value_array[3][2] = result[31] + "%";	// 电量（SOC）
									// SOC must be an integer string: "80" gives 0.8f and the label
									// "80%". A non-numeric value throws, and the catch below then
									// skips the rest of the update, but entries already assigned
									// above keep their new values.
									float percentage = Integer.parseInt(result[31])/100f;
						    		mWaterWaveView.setmWaterLevel(percentage, result[31] + "%", "电量", getResources().getColor(R.color.diagnose_background));
									child_value_array[4][0] = controllerSEQ(result[22]);	// 控制器工作状态
									child_value_array[4][1] = result[26] + "℃";  // 控制器温度
									child_value_array[4][2] = result[28] + "V"; //加速踏板电压
									// Each fault field uses "0" for normal; every other value,
									// including an empty field, counts as a fault.
									child_value_array[5][0] = (result[8].equals("0"))?"正常":"故障";	// 电机温度传感器
									child_value_array[5][1] = (result[9].equals("0"))?"正常":"故障";	// 电机温度过高
									child_value_array[5][2] = (result[7].equals("0"))?"正常":"故障";	// 电机编码器
									child_value_array[5][3] = (result[2].equals("0"))?"正常":"故障";	// 电机过流
									child_value_array[5][4] = (result[3].equals("0"))?"正常":"故障";	// 电池过压
									child_value_array[5][5] = (result[5].equals("0"))?"正常":"故障";	// 电池欠压
									child_value_array[5][6] = (result[4].equals("0"))?"正常":"故障";	// 主接触器过流
									child_value_array[5][7] = (result[11].equals("0"))?"正常":"故障";	// 主接触器开路
									child_value_array[5][8] = (result[6].equals("0"))?"正常":"故障";	// 刹车制动开关
									child_value_array[5][9] = (result[1].equals("0"))?"正常":"故障";	// 控制器信号故障
									child_value_array[5][10] = (result[10].equals("0"))?"正常":"故障";	// 控制器温度过高
									child_value_array[5][11] = (result[13].equals("0"))?"正常":"故障";	// 控制程序
									child_value_array[5][12] = (result[12].equals("0"))?"正常":"故障";	// DC充电故障
									child_value_array[5][13] = (result[14].equals("0"))?"正常":"故障";	// GPS故障
									// These flags repeat the field-to-row mapping of the value
									// lines above, so a change to one mapping must be mirrored in
									// the other.
									child_tip_array[5][0] = (result[8].equals("0"))?0:1;	// 电机温度传感器
									child_tip_array[5][1] = (result[9].equals("0"))?0:1;	// 电机温度过高
									child_tip_array[5][2] = (result[7].equals("0"))?0:1;	// 电机编码器
									child_tip_array[5][3] = (result[2].equals("0"))?0:1;	// 电机过流
									child_tip_array[5][4] = (result[3].equals("0"))?0:1;	// 电池过压
									child_tip_array[5][5] = (result[5].equals("0"))?0:1;	// 电池欠压
									child_tip_array[5][6] = (result[4].equals("0"))?0:1;	// 主接触器过流
									child_tip_array[5][7] = (result[11].equals("0"))?0:1;	// 主接触器开路
									child_tip_array[5][8] = (result[6].equals("0"))?0:1;	// 刹车制动开关
									child_tip_array[5][9] = (result[1].equals("0"))?0:1;	// 控制器信号故障
									child_tip_array[5][10] = (result[10].equals("0"))?0:1;	// 控制器温度过高
									child_tip_array[5][11] = (result[13].equals("0"))?0:1;	// 控制程序
									child_tip_array[5][12] = (result[12].equals("0"))?0:1;	// DC充电故障
									child_tip_array[5][13] = (result[14].equals("0"))?0:1;	// GPS故障
									
									// Each fault costs 5 points from 100. With 14 flags the score
									// ranges from 100 down to 30; for example, 3 faults give 85.
									int fault_score = 0;
									for(int i = 0; i < child_tip_array[5].length; i++ ) {
										fault_score += child_tip_array[5][i];
									}
									mHealthScore.setText(String.valueOf(100 - fault_score * 5));
									((BaseExpandableListAdapter) adapter).notifyDataSetChanged();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					}
					}});
				}
			};
			// A fresh object serves as the connection id that HttpConnect hands back to respond;
			// the callback does not read it.
			Object connID = new Object();
			URL urlObject = null;
			try {
				// A malformed url is only logged, and urlObject then stays null when it is passed
				// on.
				urlObject = new URL(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
			HttpConnect connection = new HttpConnect(urlObject, Request_Respond,
					connID);
			Hashtable<String, String> head = new Hashtable<String, String>();
			head.put("Connection", "keep-alive");
			head.put("Accept", "*/*");
			connection.connect(head, null, 1, null, true);
		}
	    
	    /**
	     * Maps controller state codes "1" to "6" to their labels; any other string, including an
	     * empty one, maps to "异常".
	     */
	    private String controllerSEQ(String strCode) {
	    	String result = null;
	    	if(strCode.equals("1")) {
	    		result = "开始工作";	
	    	}
	    	else if(strCode.equals("2")) {
	    		result = "待机";	
	    	}
	    	else if(strCode.equals("3")) {
	    		result = "输出";	
	    	}
	    	else if(strCode.equals("4")) {
	    		result = "Roll模式";	
	    	}
	    	else if(strCode.equals("5")) {
	    		result = "输出停止";	
	    	}
	    	else if(strCode.equals("6")) {
	    		result = "故障";	
	    	}
	    	else {
	    		result = "异常";	
	    	}
	    	return result;
	    }

		/**
		 * 初始化组件函数
		 */
		private void initView() {
			// 健康度值
			mHealthScore = (TextView) findViewById(R.id.textViewHealthScore);
			
			/*
			 * 操作栏组件
			 */
			// 首页
			mButtonHome = (FrameLayout) findViewById(R.id.buttonHome);
			mImageViewHome = (ImageView) findViewById(R.id.imageViewHome);
			// 消息
			mButtonMessage = (LinearLayout) findViewById(R.id.buttonMessage);
			mImageViewMessage = (ImageView) findViewById(R.id.imageViewMessage);
			// 遥控
			mButtonRemoter = (LinearLayout) findViewById(R.id.buttonRemoter);
			mImageViewRemoter = (ImageView) findViewById(R.id.imageViewRemoter);
			// 检测
			mButtonDetector = (LinearLayout) findViewById(R.id.buttonDetector);
			mImageViewDetector = (ImageView) findViewById(R.id.imageViewDetector);
			// 退出
			mButtonExit = (LinearLayout) findViewById(R.id.buttonExit);
			mImageViewExit = (ImageView) findViewById(R.id.imageViewExit);
			
			// 设置电池电量
	    	mWaterWaveView = (WaterWaveView) findViewById(R.id.meterSoc);
	    	// The gauge is set to 50%, the wave animation is started, and then it is set to 100%.
	    	// The last call decides what shows until a reply sets the real SOC.
	    	mWaterWaveView.setmWaterLevel(0.5f, "50%", "电量", getResources().getColor(R.color.diagnose_background));
	    	mWaterWaveView.startWave();
	    	mWaterWaveView.setmWaterLevel(1f, "100%", "电量", getResources().getColor(R.color.diagnose_background));
	    	
			// 刷新按钮
			mButtonViewResfresh = (ImageButton) findViewById(R.id.buttonViewResfresh);
			// mListFDD is the same list view that onCreate fetches by id. The adapter reads its
			// expanded state, so it has to be assigned before rows are drawn.
			mButtonViewResfresh.setOnClickListener(mListenerViewResfresh);
			// 故障列表
			mListFDD = (ExpandableListView) findViewById(R.id.listFDD);
		}
	    
	    // Home
	    private View.OnClickListener mListenerHome = new View.OnClickListener() {
	    	
	        public void onClick(View v) {
				// This finishes the current screen first and then reuses any existing home
				// activity instead of creating a new one.
				finish();
	            Intent instance=new Intent(DiagnoseKeyActivity.this,HomePageActivity.class);     //跳转至首页
	            instance.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);//已有的首页实例移到前台,不产生新的activity实例
	            startActivity(instance);
	        }
	    };
	    
	    // Message
	    private View.OnClickListener mListenerMessage = new View.OnClickListener() {
	        public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(DiagnoseKeyActivity.this, MessageActivity.class);
				startActivity(intent);
				// The message, remoter and detector buttons start their target before finishing,
				// so this screen is not left on the back stack.
				finish();
	        }
	    };
	    
	    // Remoter
	    private View.OnClickListener mListenerRemoter = new View.OnClickListener() {
	        public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(DiagnoseKeyActivity.this, RemoterActivity.class);
				startActivity(intent); 
				finish();
	        }
	    };
	    
	    // Detector
	    private View.OnClickListener mListenerDetector = new View.OnClickListener() {
	        public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(DiagnoseKeyActivity.this, DetectorActivity.class);
				startActivity(intent); 
				finish();
	        }
	    };
	    
	    // Exit
	    private View.OnClickListener mListenerExit = new View.OnClickListener() {
	        public void onClick(View v) { 
		    	AlertDialog.Builder builder = new AlertDialog.Builder(DiagnoseKeyActivity.this);   
		        builder.setIcon(R.drawable.ic_launcher);
		        builder.setTitle(R.string.verify_before_exit_title);
		        builder.setMessage(R.string.verify_before_exit_message);
		        builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {     
		        	public void onClick(DialogInterface dialog, int whichButton) {
		                // commit writes the login flag synchronously, so it is stored before the
		                // process is ended below.
		                preferences = getSharedPreferences("APP_USER_INFO", MODE_PRIVATE);
		                SharedPreferences.Editor editor = preferences.edit();
		                editor.putBoolean("APP_LOGIN_STATUS", false);	// 设置登户登陆状态
		                editor.commit();
					    // Above API 7 this sends the user to the launcher and then kills the
					    // process; older releases go through ActivityManager.restartPackage
					    // instead.
					    if (Build.VERSION.SDK_INT > 7) {
					    	Intent startMain = new Intent(Intent.ACTION_MAIN);
					    	startMain.addCategory(Intent.CATEGORY_HOME);
					    	startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					    	startActivity(startMain);
					    	System.exit(0);
					    } 
					    else {
					    	ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
					    	am.restartPackage(getPackageName());
					    }
		          }
		        });
		        builder.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
		        	public void onClick(DialogInterface dialog, int whichButton) {
		        		// Cancelling only shows a toast and leaves every state unchanged.
		        		Toast.makeText(DiagnoseKeyActivity.this, R.string.operation_cancel, Toast.LENGTH_LONG).show();
		        	}
		        });
		        builder.create().show();
	        }
	    };
	    
	    // 刷新按钮
	    private View.OnClickListener mListenerViewResfresh = new View.OnClickListener(){
	        public void onClick(View v) {
		        // The device id is re-read on each tap, so a value changed elsewhere is used in
		        // the next request.
		        preferences = getSharedPreferences("APP_USER_INFO", MODE_PRIVATE);
				String strDeviceNo = preferences.getString("APP_DEVICE_ID", "");
			    httpTest(HttpTool.SERVER + "/Default.aspx?deviceN=" + strDeviceNo);			
			    // The toast appears at once; the list changes only when a complete reply of at
			    // least 40 fields arrives.
			    Toast.makeText(DiagnoseKeyActivity.this, "已向服务器发送请求，返回数据后将刷新诊断结果。", Toast.LENGTH_LONG).show();
	        }
	    };
	    
	    /**
	     * It is built as a field initializer, before onCreate, but reads the row tables only while
	     * drawing, so later writes from the HTTP callback show up after notifyDataSetChanged.
	     */
	    final ExpandableListAdapter adapter = new BaseExpandableListAdapter() {
			//组目录的项数
			public int getGroupCount() {
				// The group count comes from group_text_array, so every other per-group array
				// needs at least this many entries.
				return group_text_array.length;
			}
		
			//组目录的每个项对应的Item内容
			public Object getGroup(int groupPosition) {
				return group_text_array[groupPosition];
			}
		
			//组id
			public long getGroupId(int groupPosition) {
				return groupPosition;
			}
		
			//指定组中的子元素个数
			public int getChildrenCount(int groupPosition) {
				return child_text_array[groupPosition].length;
			}
		
			//指定子元素的数据
			public Object getChild(int groupPosition, int childPosition) {
				return child_text_array[groupPosition][childPosition];
			}
		
			//指定子元素的id
			public long getChildId(int groupPosition, int childPosition) {
				return childPosition;
			}
		
			//id是否稳定
			public boolean hasStableIds() {
				// Ids are just the positions, which stay stable because the groups and rows are
				// fixed.
				return true;
			}
		
			// 渲染每个组目录显示
			public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
				// A new row is inflated on every call and convertView is ignored, so no state
				// carries over between redraws.
				RelativeLayout group_layout = (RelativeLayout) RelativeLayout.inflate(getBaseContext(), R.layout.list_fdd_group, null);
				ImageView group_logo = (ImageView) group_layout.findViewById(R.id.group_logo);
				TextView group_title = (TextView) group_layout.findViewById(R.id.group_title);
				TextView group_text = (TextView) group_layout.findViewById(R.id.group_text);
				ImageView group_state = (ImageView) group_layout.findViewById(R.id.group_state);
				
				//获取显示图片
				group_logo.setBackgroundResource(group_logo_array[groupPosition]);
				//获取显示文字
				group_title.setText(group_title_arry[groupPosition]);
				//获取显示文字
				group_text.setText(group_text_array[groupPosition]);
				//获得每个组的状态图标
				if(mListFDD.isGroupExpanded(groupPosition))
					group_state.setBackgroundResource(group_state_array[1]);
				else  {
					group_state.setBackgroundResource(group_state_array[0]);
				}
				return group_layout;
			}
	
			//渲染每个子目录显示
			public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
				RelativeLayout child_layout = (RelativeLayout) RelativeLayout.inflate(getBaseContext(), R.layout.list_fdd_child, null);
				TextView child_text = (TextView) child_layout.findViewById(R.id.child_text);
				TextView child_value = (TextView) child_layout.findViewById(R.id.child_value);

				child_text.setText(child_text_array[groupPosition][childPosition]);
				// Trailing spaces give the value text room on the right, where the badge is
				// attached.
				child_value.setText(child_value_array[groupPosition][childPosition] + "    ");
				
				// Only the row that matches both recorded indices is highlighted; the others are
				// reset because they are freshly inflated.
				if(child_groupId == groupPosition && child_childId == childPosition)
					child_layout.setBackgroundColor(0xff66cd00);
				else
					child_layout.setBackgroundColor(Color.TRANSPARENT);
				// A new badge is attached to the value text each time the row is drawn; for code
				// -1 it is created but never shown.
				BadgeView badge = new BadgeView(DiagnoseKeyActivity.this, child_value);
				badge.setTextSize(10);
				if(child_tip_array[groupPosition][childPosition] == 0) {
					badge.setBackgroundColor(0xaa66cd00);
					badge.setText("v");
					badge.show();
				}
				else if(child_tip_array[groupPosition][childPosition] == 1) {
					badge.setBackgroundColor(0xaaff3030);
					badge.setText("i");
					badge.show();
				}
				else if(child_tip_array[groupPosition][childPosition] == 2) {
					badge.setBackgroundColor(0xaaffd700);
					badge.setText("!");
					badge.show();
				}
				return child_layout;
			}
	
			//指定每个子元素item是否可选,返回为false为不可选
			public boolean isChildSelectable(int groupPosition, int childPosition) {
				// Rows must be selectable, or the child click listener that sets the highlight
				// would not fire.
				return true;
			}
		};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.diagnose_key, menu);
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
    	// The wave is stopped before the reference is dropped, so its animation does not outlive
    	// the activity.
    	mWaterWaveView.stopWave();
    	mWaterWaveView = null;
    	super.onDestroy();
    }
}
