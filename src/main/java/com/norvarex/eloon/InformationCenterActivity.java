/*
 * Shows the signed-in user's registration, maintenance and warranty details in a three-group
 * expandable list, and offers account actions: change device number, change password and
 * unregister. onCreate reads the user name from the "APP_USER_INFO" preferences and starts an
 * asynchronous GET. Each httpTest* variant stores the reply body in its own field and posts a
 * message with its own code to HttpActionHandler. On the UI thread, the handler copies the values
 * into child_value_array, updates preferences and calls notifyDataSetChanged so the adapter
 * redraws. The account dialogs build their request URLs from child_value_array row 0, so they send
 * real data only after the user-info reply has filled that row.
 */
package com.norvarex.eloon;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;

import org.apache.http.util.EncodingUtils;

public class InformationCenterActivity extends Activity {

	/**
	 * Holds the view of whichever dialog was inflated most recently. The positive-button callbacks
	 * read their EditTexts from it, so opening a second dialog replaces the view an earlier dialog
	 * would read.
	 */
	private View layout;
	/**
	 * The "APP_USER_INFO" preference file. Several callbacks reassign it to the same file before
	 * reading from it.
	 */
	private SharedPreferences preferences;

	private Button mButtonChangeDevice;
	private Button mButtonChangePassword;
	private Button mButtonUnRegist;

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
	 * Group and child position of the last clicked child row, which getChildView highlights. The
	 * value -1 matches no position, so no row is highlighted until the first click.
	 */
	private int child_groupId = -1;
	private int child_childId = -1;
	/**
	 * Indexed by getGroupView with 0 when a group is collapsed and 1 when it is expanded.
	 */
	int group_state_array[] = { R.drawable.group_down, R.drawable.group_up };
	/**
	 * The logo, title and text arrays are indexed by group position. getGroupCount returns
	 * group_text_array.length, so all three must keep that length (3).
	 */
	private int group_logo_array[] = { R.drawable.information_center_car,
			R.drawable.information_center_maintain,
			R.drawable.information_center_repair };
	private String group_title_arry[] = { "注册信息", "维护保养", "保修信息" };
	private String group_text_array[] = { "用户登记", "保养记录", "保修期限" };

	/**
	 * Each row's length sets how many children its group has, here 8, 4 and 1. The adapter reads
	 * labels by the same indices as child_value_array.
	 */
	private String child_text_array[][] = {
			{ "用户名称", "联系电话", "电子邮箱", "设备串号", "车架编号", "购置车型", "购置日期",
					"所属4S店" },
			{ "上次保养", "保养4S店", "保养内容", "建议下次保养时间" }, { "保修到期时间" } };

	/**
	 * Parallel to child_text_array: the value at [g][c] is shown beside the label at [g][c]. Only
	 * row 0 is rewritten, by the user-info and account replies. Rows 1 and 2 keep these fixed
	 * strings.
	 */
	private String child_value_array[][] = {
			{ "", "", "", "", "", "", "", "" },
			{ "2015年9月10日", "样例汽车4S站", "更换润滑油", "90天" },
			{ "2015年9月10日，已超期" } };

	/**
	 * Picks the badge for each child in getChildView: 0, 1 or 2 shows a coloured badge, and any
	 * other value such as -1 shows none. Nothing in this class writes the array, so every row
	 * shows no badge.
	 */
	private int child_tip_array[][] = { { -1, -1, -1, -1, -1, -1, -1, -1 },
			{ -1, -1, -1, -1 }, { -1, -1 } };

	/**
	 * Set to 0, 1 or 2 by the three view-filter listeners and reset to 0 in initView.
	 */
	private int mFlagPosition = 0;

	private ExpandableListView mListMessage;

	/**
	 * Created with the default constructor while the activity is constructed, so it is bound to
	 * the main thread's looper. The network callbacks can therefore post here and have the list
	 * and Toasts updated on the UI thread. Each case reads the response field that its matching
	 * callback wrote just before sending the message.
	 */
	private Handler HttpActionHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int msgId = msg.what;
			switch (msgId) {
			// Unregister reply: the exact string "OK" resets the device number and chassis number
			// to "0", both on screen and in APP_DEVICE_ID. "FAILMATCH" reports a device/chassis
			// mismatch, and any other body, including one with a trailing newline, is treated as a
			// generic failure.
			case 19760324: // result of unregistering the current user
				if (mHttpResponseX.equals("OK")) {
					Toast.makeText(InformationCenterActivity.this, "您已注销当前用户。",
							Toast.LENGTH_LONG).show();
					child_value_array[0][3] = "0";
					child_value_array[0][4] = "0";
					preferences.edit().putString("APP_DEVICE_ID", "0").commit();
					((BaseExpandableListAdapter) adapter).notifyDataSetChanged();
				} else {
					if (mHttpResponseX.equals("FAILMATCH")) {
						Toast.makeText(
								InformationCenterActivity.this,
								"您所输入的设备号和车架号未能通过一致性验证，请返回重新输入，如果还存在问题请联系售后支持。",
								Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(
								InformationCenterActivity.this,
								"服务器未能接受当前用户注销操作，请返回重试。",
								Toast.LENGTH_LONG).show();
					}
				}
				break;
			case 19770224: // here to rebuild device car number
				// Device-reset reply: APP_DEVICE_ID is only stored after "OK". It takes
				// mDeviceNumberNew, which was captured when the request was sent, so a failed
				// reset leaves both the list and the preferences unchanged.
				if (mHttpResponseZ.equals("OK")) {
					Toast.makeText(InformationCenterActivity.this, "设备号重置操作成功。",
							Toast.LENGTH_LONG).show();
					child_value_array[0][3] = mDeviceNumberNew;
					preferences.edit().putString("APP_DEVICE_ID", mDeviceNumberNew).commit();
					((BaseExpandableListAdapter) adapter).notifyDataSetChanged();
				} else {
					if (mHttpResponseZ.equals("FAILMATCH")) {
						Toast.makeText(
								InformationCenterActivity.this,
								"您所输入的设备号和车架号未能通过一致性验证，请返回重新输入，如果还存在问题请联系售后支持。",
								Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(
								InformationCenterActivity.this,
								"服务器未能接受当前用户设备号重置操作，请返回重试。",
								Toast.LENGTH_LONG).show();
					}
				}
				break;
			case 20151204: // here to rebuild account password
				// The new password is persisted only on "OK". Later old-password checks in the
				// change-password dialog compare against this stored value.
				if (mHttpResponseP.equals("OK")) {
					Toast.makeText(InformationCenterActivity.this, "新密码设置操作成功。",
							Toast.LENGTH_LONG).show();
					preferences.edit().putString("APP_USER_PASS", mPasswordNew).commit();
				} else {
					Toast.makeText(
							InformationCenterActivity.this,
							"服务器未能接受当前用户密码重置操作，请返回重试。",
							Toast.LENGTH_LONG).show();
				}

				break;
			case 20090821: // here to get user information from http server
				// The user-info reply is comma-separated: field 0 is the name, 1 the device
				// number, 2 the phone, 3 the chassis number, and 4 to 7 are car type, purchase
				// date, dealer and email. For example, "a,b,c,d" fills only four rows.
				// String.split drops trailing empty fields, so "a,b,c,d,,,," also yields 4 and
				// leaves the last four rows untouched. A reply with fewer than four fields changes
				// nothing.
				String[] strUser = mHttpResponse.split(",");
				if (strUser.length > 3) {
					child_value_array[0][0] = strUser[0];
					child_value_array[0][3] = strUser[1];
					child_value_array[0][1] = strUser[2];
					child_value_array[0][4] = strUser[3];
					if (strUser.length > 7) {
						child_value_array[0][2] = strUser[7];
						child_value_array[0][5] = strUser[4];
						child_value_array[0][6] = strUser[5];
						child_value_array[0][7] = strUser[6];
					}
					((BaseExpandableListAdapter) adapter).notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Finishes this screen and brings the home activity forward. REORDER_TO_FRONT reuses an
	 * existing instance in the task instead of stacking a new one.
	 */
	private View.OnClickListener mListenerHome = new OnClickListener() {
		public void onClick(View v) {
			InformationCenterActivity.this.finish();
			Intent intent = new Intent(InformationCenterActivity.this,
					HomePageActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
		}
	};

	/**
	 * Starts the message screen, then finishes this one so that Back does not return here.
	 */
	private View.OnClickListener mListenerMessage = new OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(InformationCenterActivity.this,
					MessageActivity.class);
			startActivity(intent);
			InformationCenterActivity.this.finish();
		}
	};

	/**
	 * Same pattern as the message button: this activity is finished after starting the
	 * remote-control screen.
	 */
	private View.OnClickListener mListenerRemoter = new OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(InformationCenterActivity.this,
					RemoterActivity.class);
			startActivity(intent);
			InformationCenterActivity.this.finish();
		}
	};

	/**
	 * Same pattern: this activity is finished after starting the detector screen.
	 */
	private View.OnClickListener mListenerDetector = new OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(InformationCenterActivity.this,
					DetectorActivity.class);
			startActivity(intent);
			InformationCenterActivity.this.finish();
		}
	};

	/**
	 * Asks for confirmation before exiting. Only the OK path clears APP_LOGIN_STATUS, so the next
	 * launch sees the user as logged out.
	 */
	private View.OnClickListener mListenerExit = new OnClickListener() {
		public void onClick(View v) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					InformationCenterActivity.this);
			builder.setIcon(R.drawable.ic_launcher);
			builder.setTitle(R.string.verify_before_exit_title);
			builder.setMessage(R.string.verify_before_exit_message);
			builder.setPositiveButton(R.string.button_ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							preferences = getSharedPreferences("APP_USER_INFO",
									Context.MODE_PRIVATE);
							Editor editor = preferences.edit();
							editor.putBoolean("APP_LOGIN_STATUS", false);
							editor.commit();
							// On SDK levels above 7, the code sends the user to the launcher and
							// then ends the process with System.exit. Older levels instead call
							// ActivityManager.restartPackage on this package.
							if (Build.VERSION.SDK_INT > 7) {
								Intent startMain = new Intent(
										"android.intent.action.MAIN");
								startMain.addCategory("android.intent.category.HOME");
								startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(startMain);
								System.exit(0);
							} else {// android2.1
								ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
								am.restartPackage(getPackageName());
							}
						}
					});
			builder.setNegativeButton(R.string.button_cancel,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							Toast.makeText(InformationCenterActivity.this,
									R.string.operation_cancel,
									Toast.LENGTH_LONG).show();
						}
					});
			builder.create().show();
		}
	};

	/**
	 * Each of these listeners stores a filter position (0, 1 or 2) and asks the list to redraw.
	 */
	private View.OnClickListener mListenerViewAll = new OnClickListener() {
		public void onClick(View v) {
			InformationCenterActivity.this.mFlagPosition = 0;
			((BaseExpandableListAdapter) adapter).notifyDataSetChanged();
		}
	};

	private View.OnClickListener mListenerViewNew = new OnClickListener() {
		public void onClick(View v) {
			InformationCenterActivity.this.mFlagPosition = 1;
			((BaseExpandableListAdapter) adapter).notifyDataSetChanged();
		}
	};

	private View.OnClickListener mListenerViewOld = new OnClickListener() {
		public void onClick(View v) {
			InformationCenterActivity.this.mFlagPosition = 2;
			((BaseExpandableListAdapter) adapter).notifyDataSetChanged();
		}
	};

	private View.OnClickListener mListenerViewResfresh = new OnClickListener() {
		public void onClick(View v) {
		}
	};

	/**
	 * The user-info request starts first and returns asynchronously through the handler, so the
	 * list is first drawn with the initial values. initView must run before the listeners are
	 * attached because it assigns the button fields used below. The adapter is an instance field
	 * initialised before onCreate, so it can be set here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_information_center);

		preferences = getSharedPreferences("APP_USER_INFO",
				Context.MODE_PRIVATE);
		String strUserName = preferences.getString("APP_USER_NAME", "");
		// If no user name is stored, the default "" is sent as an empty userName parameter.
		httpTest(HttpTool.SERVER + "/GetUserInfoByUserName.aspx?userName="
				+ Uri.encode(strUserName));

		Button mButtonReturn = (Button) findViewById(R.id.buttonReturn);
		mButtonReturn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				InformationCenterActivity.this.finish();
			}
		});

		initView();

		mButtonHome.setOnClickListener(mListenerHome);
		mButtonMessage.setOnClickListener(mListenerMessage);
		mButtonRemoter.setOnClickListener(mListenerRemoter);
		mButtonDetector.setOnClickListener(mListenerDetector);
		mButtonExit.setOnClickListener(mListenerExit);

		// The default indicator is hidden because getGroupView draws its own arrow from
		// group_state_array.
		ExpandableListView expandableListView = (ExpandableListView) findViewById(R.id.listMessage);
		expandableListView.setGroupIndicator(null);
		expandableListView.setAdapter(adapter);
		expandableListView
				.setOnGroupClickListener(new OnGroupClickListener() {
					// Returning false lets the list perform its normal expand or collapse, and the
					// refresh redraws the group's arrow image.
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						((BaseExpandableListAdapter) adapter)
								.notifyDataSetChanged();
						return false;
					}
				});

		expandableListView
				.setOnChildClickListener(new OnChildClickListener() {
					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						// Only one position pair is stored, so clicking a row moves the highlight
						// there and removes it from the previously clicked row.
						child_groupId = groupPosition;
						child_childId = childPosition;
						// 必须是调用此方法实现视图更新
						((BaseExpandableListAdapter) adapter)
								.notifyDataSetChanged();
						return false;
					}
				});

		// Opens all three groups at start. The hard-coded 3 must equal getGroupCount, and
		// mListMessage is the same list view that initView looked up.
		for (int i = 0; i < 3; i++)
			this.mListMessage.expandGroup(i);
		((BaseExpandableListAdapter) adapter).notifyDataSetChanged();
	}

	/**
	 * Written by the HttpConnect callback and read by case 20090821 in HttpActionHandler.
	 */
	private String mHttpResponse;

	/**
	 * Sends the request through HttpConnect with a callback. Only the COMPLETE status with a null
	 * error stores the body (decoded as UTF-8) and posts a message. Errors, exceptions and other
	 * statuses post nothing, so the screen keeps its current values.
	 */
	private void httpTest(String url) {
		HttpRespond httpRespond = new HttpRespond() {
			@Override
			public void respond(HttpConnect conn, Object id, int status) {
				switch (status) {
				case HttpRespond.COMPLETE: // request complete
					try {
						String err = conn.getError();
						if (err == null) {
							mHttpResponse = EncodingUtils.getString(
									conn.getReciveByte(), "UTF-8");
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
		// A fresh object is passed as the connection id. The callback receives it but never
		// inspects it.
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
		head.put("Connection", "keep-alive");// 让HTTPclient一直保持发送请求状态
		head.put("Accept", "*/*");
		httpConnect.connect(head, null, 1, null, true);
	}

	private String mHttpResponseX;

	/**
	 * Identical to httpTest except that the body goes to mHttpResponseX and the message code
	 * routes it to the unregister case.
	 */
	private void httpTestX(String url) {
		HttpRespond httpRespond = new HttpRespond() {
			@Override
			public void respond(HttpConnect conn, Object id, int status) {
				switch (status) {
				case HttpRespond.COMPLETE: // request complete
					try {
						String err = conn.getError();
						if (err == null) {
							mHttpResponseX = EncodingUtils.getString(
									conn.getReciveByte(), "UTF-8");
							Message message = new Message();
							message.what = 19760324;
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
		head.put("Connection", "keep-alive");// 让HTTPclient一直保持发送请求状态
		head.put("Accept", "*/*");
		httpConnect.connect(head, null, 1, null, true);
	}

	private String mHttpResponseZ;

	/**
	 * Identical to httpTest except that the body goes to mHttpResponseZ and the message code
	 * routes it to the device-reset case.
	 */
	private void httpTestZ(String url) {
		HttpRespond httpRespond = new HttpRespond() {
			@Override
			public void respond(HttpConnect conn, Object id, int status) {
				switch (status) {
				case HttpRespond.COMPLETE: // request complete
					try {
						String err = conn.getError();
						if (err == null) {
							mHttpResponseZ = EncodingUtils.getString(
									conn.getReciveByte(), "UTF-8");
							Message message = new Message();
							message.what = 19770224;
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
		head.put("Connection", "keep-alive");// 让HTTPclient一直保持发送请求状态
		head.put("Accept", "*/*");
		httpConnect.connect(head, null, 1, null, true);
	}

	/**
	 * Both values hold what was sent to the server, so the handler can persist them only once the
	 * reply is "OK".
	 */
	private String mDeviceNumberNew;
	private String mPasswordNew;

	private String mHttpResponseP;

	/**
	 * Identical to httpTest except that the body goes to mHttpResponseP and the message code
	 * routes it to the password case.
	 */
	private void httpTestP(String url) {
		HttpRespond httpRespond = new HttpRespond() {
			@Override
			public void respond(HttpConnect conn, Object id, int status) {
				switch (status) {
				case HttpRespond.COMPLETE: // request complete
					try {
						String err = conn.getError();
						if (err == null) {
							mHttpResponseP = EncodingUtils.getString(
									conn.getReciveByte(), "UTF-8");
							Message message = new Message();
							message.what = 20151204;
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
		head.put("Connection", "keep-alive");// 让HTTPclient一直保持发送请求状态
		head.put("Accept", "*/*");
		httpConnect.connect(head, null, 1, null, true);
	}

	/**
	 * Looks up the views used by onCreate and attaches the three account dialogs. It must run
	 * after setContentView, or every findViewById returns null.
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

		mListMessage = (ExpandableListView) this.findViewById(R.id.listMessage);

		mFlagPosition = 0;

		mButtonChangeDevice = (Button) findViewById(R.id.buttonChangeDevice);
		mButtonChangePassword = (Button) findViewById(R.id.buttonChangePassword);
		mButtonUnRegist = (Button) findViewById(R.id.buttonUnRegist);

		// The old password is checked locally against APP_USER_PASS before anything is sent. The
		// request to RegisterUpdateP carries the user name and the new password. The stored
		// password changes only later, when the handler receives "OK".
		mButtonChangePassword.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				LayoutInflater inflater = getLayoutInflater();
				layout = inflater.inflate(R.layout.password_in,
						(ViewGroup) findViewById(R.id.dialog_password));
				AlertDialog.Builder builder = new AlertDialog.Builder(
						InformationCenterActivity.this);
				builder.setIcon(R.drawable.ic_launcher);
				builder.setTitle("请输入更改前后的密码");
				builder.setView(layout);
				builder.setPositiveButton(R.string.button_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								preferences = getSharedPreferences(
										"APP_USER_INFO",
										Context.MODE_PRIVATE);
								String strUserName = preferences.getString(
										"APP_USER_NAME", "");
								String strUserPassword = preferences.getString(
										"APP_USER_PASS", "");
								EditText mPass = (EditText) layout
										.findViewById(R.id.editTextPasswordOld);
								String mPassOld = mPass.getText().toString();
								if (mPassOld.equals(strUserPassword)) {
									mPass = (EditText) layout
											.findViewById(R.id.editTextPasswordNewFirst);
									String mPassNew1 = mPass.getText()
											.toString();
									mPass = (EditText) layout
											.findViewById(R.id.editTextPasswordNewSecond);
									String mPassNew2 = mPass.getText()
											.toString();
									// Only the first entry is checked for emptiness. An empty
									// first entry is rejected before the two entries are compared,
									// and a non-empty first entry that differs from the second
									// gets the mismatch message.
									if (mPassNew1.equals("")) {
										Toast.makeText(
												InformationCenterActivity.this,
												"密码不得为空!", Toast.LENGTH_LONG)
												.show();
									} else {
										if (mPassNew1.equals(mPassNew2)) {
											String strURI = HttpTool.SERVER + "/RegisterUpdateP.aspx?mAccounts="
													+ Uri.encode(strUserName)
													+ "&mPass=" + Uri.encode(mPassNew1);
											mPasswordNew = mPassNew1;
											httpTestP(strURI);
											Toast.makeText(
													InformationCenterActivity.this,
													"重置密码请求已发送服务器处理，请稍候……",
													Toast.LENGTH_LONG).show();
										} else {
											Toast.makeText(
													InformationCenterActivity.this,
													"您所前后两次所输入的新密码不一致，请确认后重试！",
													Toast.LENGTH_LONG).show();
										}
									}
								} else {
									Toast.makeText(
											InformationCenterActivity.this,
											"您所输入的旧密码不正确，请确认后重试！",
											Toast.LENGTH_LONG).show();
								}
							}
						});
				builder.setNegativeButton(R.string.button_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								Toast.makeText(InformationCenterActivity.this,
										R.string.operation_cancel,
										Toast.LENGTH_LONG).show();
							}
						});
				builder.create().show();
			}
		});

		// The reset proceeds only if the code field equals a fixed literal. It then resends the
		// whole registration to RegisterUpdateX with the new device number. All other fields come
		// from child_value_array row 0, so if the user-info reply has not arrived yet, the initial
		// empty strings are sent.
		mButtonChangeDevice.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				LayoutInflater inflater = getLayoutInflater();
				layout = inflater.inflate(R.layout.device_number_in,
						(ViewGroup) findViewById(R.id.dialog));
				AlertDialog.Builder builder = new AlertDialog.Builder(
						InformationCenterActivity.this);
				builder.setIcon(R.drawable.ic_launcher);
				builder.setTitle("请输入要重置的设备号");
				builder.setView(layout);
				builder.setPositiveButton(R.string.button_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								EditText mPass = (EditText) layout
										.findViewById(R.id.editTextPassword);
								String string = mPass.getText().toString();
								if (string.equals("YOUR_RESET_CODE")) {
									preferences = getSharedPreferences(
											"APP_USER_INFO",
											Context.MODE_PRIVATE);
									String strPassword = preferences.getString(
											"APP_USER_PASS", "");

									EditText mDeviceN = (EditText) layout
											.findViewById(R.id.editTextProductID);
									mDeviceNumberNew = mDeviceN.getText()
											.toString();

									// The dealer is form-encoded with URLEncoder, so spaces become
									// '+', while the other fields use Uri.encode, which writes
									// %20. If encoding throws, the raw dealer text is sent.
									String strDealer = child_value_array[0][7];
									try {
										strDealer = URLEncoder
												.encode(strDealer, "utf-8");
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}

									String strURI = HttpTool.SERVER + "/RegisterUpdateX.aspx?mAccounts="
											+ Uri.encode(child_value_array[0][0])
											+ "&mPass="
											+ Uri.encode(strPassword)
											+ "&mDeviceSN="
											+ Uri.encode(mDeviceNumberNew)
											+ "&mMobilePhone="
											+ Uri.encode(child_value_array[0][1])
											+ "&mChassisNumber="
											+ Uri.encode(child_value_array[0][4])
											+ "&mCarType="
											+ Uri.encode(child_value_array[0][5])
											+ "&mPurchaseDate="
											+ Uri.encode(child_value_array[0][6])
											+ "&mDealer="
											+ strDealer
											+ "&mEMail="
											+ Uri.encode(child_value_array[0][2]);
									httpTestZ(strURI);
									Toast.makeText(
											InformationCenterActivity.this,
											"重置请求已发送服务器处理，请稍候……",
											Toast.LENGTH_LONG).show();
								} else {
									Toast.makeText(
											InformationCenterActivity.this,
											"您所输入的动态口令不正确，返回重试！",
											Toast.LENGTH_LONG).show();
								}
							}
						});
				builder.setNegativeButton(R.string.button_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								Toast.makeText(InformationCenterActivity.this,
										R.string.operation_cancel,
										Toast.LENGTH_LONG).show();
							}
						});
				builder.create().show();

			}
		});

		// Unregistering reuses the RegisterUpdateX endpoint with the device number and chassis
		// number fixed to 0. On "OK", the handler mirrors this by writing "0" into the list and
		// into APP_DEVICE_ID.
		mButtonUnRegist.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						InformationCenterActivity.this);
				builder.setIcon(R.drawable.ic_launcher);
				builder.setTitle("您确定要注销当前用户吗？");
				builder.setMessage("“确定”提交至服务器，“取消”返回。");
				builder.setPositiveButton(R.string.button_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								preferences = getSharedPreferences(
										"APP_USER_INFO",
										Context.MODE_PRIVATE);
								String strPassword = preferences.getString(
										"APP_USER_PASS", "");
								String strDealer = child_value_array[0][7];
								try {
									strDealer = URLEncoder.encode(strDealer,
											"utf-8");
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
								String strURI = HttpTool.SERVER + "/RegisterUpdateX.aspx?mAccounts="
										+ Uri.encode(child_value_array[0][0])
										+ "&mPass="
										+ Uri.encode(strPassword)
										+ "&mDeviceSN=0&mMobilePhone="
										+ Uri.encode(child_value_array[0][1])
										+ "&mChassisNumber=0&mCarType="
										+ Uri.encode(child_value_array[0][5])
										+ "&mPurchaseDate="
										+ Uri.encode(child_value_array[0][6])
										+ "&mDealer="
										+ strDealer
										+ "&mEMail=" + Uri.encode(child_value_array[0][2]);

								httpTestX(strURI);
								Toast.makeText(InformationCenterActivity.this,
										"注销请求已发送服务器处理，请稍候……",
										Toast.LENGTH_LONG).show();
							}
						});
				builder.setNegativeButton(R.string.button_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								Toast.makeText(InformationCenterActivity.this,
										R.string.operation_cancel,
										Toast.LENGTH_LONG).show();
							}
						});
				builder.create().show();
			}
		});
	}

	/**
	 * Serves the fixed arrays above. Group and child ids are their positions, which stay stable
	 * because the arrays never change size.
	 */
	final ExpandableListAdapter adapter = new BaseExpandableListAdapter() {
		@Override
		public int getGroupCount() {
			return group_text_array.length;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return group_text_array[groupPosition];
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return child_text_array[groupPosition].length;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return child_text_array[groupPosition][childPosition];
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is ignored, so each redraw
			// reflects the arrays' current contents. The group background is a semi-transparent
			// colour.
			View row = (RelativeLayout) RelativeLayout.inflate(
					getBaseContext(), R.layout.list_fdd_group, null);
			row.setBackgroundColor(0xAA7AC5CD);
			ImageView group_logo = (ImageView) row
					.findViewById(R.id.group_logo);
			TextView group_title = (TextView) row
					.findViewById(R.id.group_title);
			TextView group_text = (TextView) row.findViewById(R.id.group_text);
			ImageView group_state = (ImageView) row
					.findViewById(R.id.group_state);
			group_logo.setBackgroundResource(group_logo_array[groupPosition]);
			group_title.setText(group_title_arry[groupPosition]);
			group_text.setText(group_text_array[groupPosition]);
			group_state.setBackgroundResource(group_state_array[isExpanded ? 1 : 0]);
			return row;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// Child rows are also inflated fresh each time. Four spaces are appended to the value,
			// and the badge below is attached to that value TextView.
			View row = (RelativeLayout) RelativeLayout.inflate(
					getBaseContext(), R.layout.list_fdd_child, null);
			TextView child_text = (TextView) row.findViewById(R.id.child_text);
			TextView child_value = (TextView) row.findViewById(R.id.child_value);
			child_text.setText(child_text_array[groupPosition][childPosition]);
			child_value.setText(child_value_array[groupPosition][childPosition]
					+ "    ");
			// highlight the last clicked child
			if (child_groupId == groupPosition
					&& child_childId == childPosition) {
				row.setBackgroundColor(0xFF66CD00);
			} else {
				row.setBackgroundColor(0x00000000);
			}
			BadgeView badge = new BadgeView(InformationCenterActivity.this,
					child_value);
			badge.setTextSize(10f);
			// Tip code 0 shows a "v" badge, 1 an "i" badge and 2 a "!" badge. Any other code
			// leaves the badge hidden.
			if (child_tip_array[groupPosition][childPosition] == 0) {
				badge.setBackgroundColor(0xAA66CD00);
				badge.setText("v");
				badge.show();
			} else if (child_tip_array[groupPosition][childPosition] == 1) {
				badge.setBackgroundColor(0xAAFFD700);
				badge.setText("i");
				badge.show();
			} else if (child_tip_array[groupPosition][childPosition] == 2) {
				badge.setBackgroundColor(0xAAFF3030);
				badge.setText("!");
				badge.show();
			}
			return row;

		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	};

	/**
	 * Inflates the information_center menu and returns true so that it is displayed.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.information_center, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int id = item.getItemId();

		// The settings item is consumed with no action. Other items go to the default handling.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
