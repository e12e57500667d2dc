/*
 * Runs a car remote-control screen. Buttons and a circular menu change three local flags (door
 * unlocked, window open, light on), which CarModel and CarModelStatus turn into a car picture and
 * a status text, while httpTest sends control codes to the server's Remoter.aspx page. The light
 * buttons toggle the light once and start a java.util.Timer whose tasks post message codes to
 * TimerActionHandler, which keeps toggling on the main thread and restores the buttons when it
 * stops. A second timer waits twelve seconds for a server answer that a COMPLETE response cancels
 * first. The three light buttons share one click-debounce timestamp, and a bottom bar switches
 * screens or logs out.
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
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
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

import java.io.IOException;
import java.net.URL;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.util.EncodingUtils;

public class RemoterActivity extends Activity {
	
	/**
	 * Bottom navigation bar. Each button and icon pair is looked up in initView, and this screen's
	 * own icon is shown as selected.
	 */
	private LinearLayout 	mButtonMessage;
	private ImageView   	mImageViewMessage;
	private FrameLayout 	mButtonHome;
	private ImageView   	mImageViewHome;
	private LinearLayout 	mButtonRemoter;
	private ImageView   	mImageViewRemoter;
	private LinearLayout 	mButtonDetector;
	private ImageView   	mImageViewDetector;
	private LinearLayout 	mButtonExit;
	private ImageView   	mImageViewExit;
	
	/**
	 * Speaker sound player. It is replaced on every speaker click, so the old instance is released
	 * first.
	 */
	private MediaPlayer 	mPlayer;
	/**
	 * Number of times the speaker sound has started in the current play sequence. The completion
	 * listener stops restarting it at 3.
	 */
	private int 			mLoopCount;
	private ImageButton 	mButtonReset;
	private ImageButton 	mButtonSpeaker;
	private ImageButton 	mButtonLigher;
	private ImageButton 	mButtonLockLigher;
	private ImageButton 	mButtonUnlockLigher;
	private TextView 	 	mCarStatus;
	/**
	 * Light toggles done in the current blink sequence, counting the one made by the click itself.
	 * The handler stops the timer once this passes 5.
	 */
	private int 			mLighterCount;
	
	private MagnetView     	mCarUnderControl;
	/**
	 * True means unlocked. CarModelStatus prints it that way, and the unlock paths set it to true.
	 */
	private boolean        	mFlagDoor;
	private boolean        	mFlagWindow;
	private boolean        	mFlagLight;
	/**
	 * Timer for the blink sequence, created anew on each accepted light click and cancelled and
	 * nulled by StopTimerTask.
	 */
	private Timer 			mTimer;
	/**
	 * Timer for the server-answer timeout. Only the lighter click starts it; a COMPLETE response
	 * or the timeout itself cancels it.
	 */
	private Timer 			mTimerServer;
	
	private RollCircleMenu 	mCircleMenuLayout;
	
	/**
	 * Menu labels, in the order lock, unlock, close window, open window, light off, light on.
	 * itemClick's position switch relies on this order.
	 */
	private String[] mItemTexts   =  new String[]{ 
							"落锁" ,
							"解锁" ,
							"关窗",
							"开窗",							
							"关灯",
							"开灯" 
							};
	
	/**
	 * Normal icons, index-aligned with mItemTexts and mItemImgClicks. All three arrays must stay
	 * the same length and order.
	 */
	private int[] mItemImgs = new int[] { 
							R.drawable.remoter_lock_normal,
							R.drawable.remoter_unlock_normal,
							R.drawable.remoter_lockwindow_normal,
							R.drawable.remoter_unlockwindow_normal,
							R.drawable.remoter_turnoff_light_normal,
							R.drawable.remoter_turnon_light_normal
							};
	
	private int[] mItemImgClicks = new int[] { 
							R.drawable.remoter_lock_pressed,
							R.drawable.remoter_unlock_pressed,
							R.drawable.remoter_lockwindow_pressed,
							R.drawable.remoter_unlockwindow_pressed,
							R.drawable.remoter_turnoff_light_pressed,
							R.drawable.remoter_turnon_light_pressed
							};	
	
	//最间点击时间间隔
	public static final int MIN_CLICK_DELAY_TIME = 3000;
	/**
	 * Time of the last accepted click on any of the three light buttons. A click counts only if
	 * more than MIN_CLICK_DELAY_TIME ms have passed, so one at 12999 ms after a click at 10000 is
	 * ignored, and one at 13001 is accepted.
	 */
	private long lastClickTime = 0; 
	/**
	 * Set false when the lighter command is sent and true by any COMPLETE response. The 12-second
	 * timeout warns only while it is still false.
	 */
	private boolean flagServer = false;
		
	private SharedPreferences preferences;
	
	/**
	 * Finishes this screen, then brings an existing HomePageActivity to the front instead of
	 * stacking a new one.
	 */
	private OnClickListener mListenerHome = new OnClickListener() {
		public void onClick(View v) {
			RemoterActivity.this.finish();
			Intent intent = new Intent(RemoterActivity.this, HomePageActivity.class);
	        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	        startActivity(intent);	        
		} 
	}; 
	
	/**
	 * Starts the message screen and finishes this one, so the remote screen is not left in the
	 * back stack.
	 */
	private OnClickListener mListenerMessage = new OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent();               
			intent.setClass(RemoterActivity.this, MessageActivity.class);
			RemoterActivity.this.startActivity(intent);
			RemoterActivity.this.finish();
		} 
	}; 
	
	private OnClickListener mListenerRemoter = new OnClickListener() {
		public void onClick(View v) {
		} 
	}; 
	
	private OnClickListener mListenerDetector = new OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent();               
			intent.setClass(RemoterActivity.this, DetectorActivity.class);
			RemoterActivity.this.startActivity(intent);
			RemoterActivity.this.finish();
		} 
	}; 
	
	private OnClickListener mListenerExit = new OnClickListener() {
		public void onClick(View v) {
			AlertDialog.Builder builder = new AlertDialog.Builder(RemoterActivity.this);
		    builder.setIcon(R.drawable.ic_launcher);
		    builder.setTitle(R.string.verify_before_exit_title);  
		    builder.setMessage(R.string.verify_before_exit_message);
		    builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					//退出登陆状态
					preferences = getSharedPreferences("APP_USER_INFO", Context.MODE_PRIVATE);
					// commit writes synchronously, so the logged-out flag is saved before the
					// process ends below.
					Editor editor = preferences.edit();
					editor.putBoolean("APP_LOGIN_STATUS", false);
					editor.commit();
					
					//杀死进程
					if (Build.VERSION.SDK_INT > 7) {
						Intent startMain = new Intent(Intent.ACTION_MAIN); startMain.addCategory(Intent.CATEGORY_HOME);
						startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);    
						startActivity(startMain);
						System.exit(0);
					} else {
						ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
			            am.restartPackage(getPackageName());
			        }
				}
		    });
		    builder.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					Toast.makeText(RemoterActivity.this, R.string.operation_cancel, Toast.LENGTH_LONG).show();
				}
		    });     
		    builder.create().show(); 
		} 
	}; 
	
	private OnClickListener mListenerSpeaker = new OnClickListener() {
		public void onClick(View v) {
			// Frees the previous player, including the empty one made in onCreate, before a new
			// one is created from the raw resource.
			mPlayer.release();
			mPlayer = MediaPlayer.create(RemoterActivity.this, R.raw.car_louder_speaker);
			try {
				mPlayer.prepare();
			} catch (IllegalStateException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// The sound plays three times in all: this start sets the count to 1, the first two
			// completions restart it (count 2, then 3), and the third completion sees 3 and stops.
			mLoopCount = 1;
			mPlayer.start();
			mPlayer.setOnCompletionListener(new OnCompletionListener() {
				public void onCompletion(MediaPlayer arg0) {
					if (mLoopCount < 3) {
						mPlayer.start();
						mLoopCount++;
					}
				}
			});
		}
	};
	
	// Blinks the car light for the running timer and reports a missing server answer
	private Handler TimerActionHandler  =  new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Timer tasks run on the Timer's own thread and only post messages here. This Handler
			// is created with the activity on the main thread, so the view updates below run
			// there.
			super.handleMessage(msg); 
			switch (msg.what) { 
				// Server timeout, posted 12 s after the lighter command. If no COMPLETE has
				// arrived, it warns and cancels its own timer so the warning is not repeated.
				case 20160218:
					if (!flagServer) {
						Toast.makeText(RemoterActivity.this, "服务器未能在正常时间内返回执行操作成功消息，可能是存在网络问题或服务器暂时无法连接，可稍候尝试继续发送遥控命令。", Toast.LENGTH_LONG).show();
						StopTimerTaskServer();
					}
					break;                             
				// Each blink case toggles the light and redraws. The click made toggle 1, so ticks
				// 2 to 6 arrive at 600, 1200, …, 3000 ms. After the sixth toggle the count is
				// above 5, the timer stops, and the light is back in its pre-click state because
				// the number of toggles is even.
				case 20090821:
					mFlagLight = (mFlagLight) ? false : true;
					mCarUnderControl.setImageResource(CarModel(mFlagDoor, mFlagWindow, mFlagLight));
					mCarStatus.setText(CarModelStatus(mFlagDoor, mFlagWindow, mFlagLight));
					mLighterCount++;
					if (mLighterCount > 5) {
						StopTimerTask();
						mButtonLigher.setEnabled(true);
					}
					break;
				// Posted by SetTimerTaskLock. When the sequence ends, it restores both lock and
				// unlock light buttons, which the click hid.
				case 20090822:
					mFlagLight = (mFlagLight) ? false : true;
					mCarUnderControl.setImageResource(CarModel(mFlagDoor, mFlagWindow, mFlagLight));
					mCarStatus.setText(CarModelStatus(mFlagDoor, mFlagWindow, mFlagLight));
					mLighterCount++;
					if (mLighterCount > 5) {
						StopTimerTask();
						mButtonLockLigher.setEnabled(true);
						mButtonLockLigher.setVisibility(View.VISIBLE);
						mButtonUnlockLigher.setEnabled(true);
						mButtonUnlockLigher.setVisibility(View.VISIBLE);
					}
					break;
				// Posted by SetTimerTaskUnlock, and ends the same way as the lock sequence.
				case 20090823:
					mFlagLight = (mFlagLight) ? false : true;
					mCarUnderControl.setImageResource(CarModel(mFlagDoor, mFlagWindow, mFlagLight));
					mCarStatus.setText(CarModelStatus(mFlagDoor, mFlagWindow, mFlagLight));
					mLighterCount++;
					if (mLighterCount > 5) {
						StopTimerTask();
						mButtonLockLigher.setEnabled(true);
						mButtonLockLigher.setVisibility(View.VISIBLE);
						mButtonUnlockLigher.setEnabled(true);
						mButtonUnlockLigher.setVisibility(View.VISIBLE);
					}
					break;
				// Posted by SetTimerTaskLight. It shows the lighter button again, which
				// mListenerLighter hid.
				case 20160125:
					mFlagLight = (mFlagLight) ? false : true;
					mCarUnderControl.setImageResource(CarModel(mFlagDoor, mFlagWindow, mFlagLight));
					mCarStatus.setText(CarModelStatus(mFlagDoor, mFlagWindow, mFlagLight));
					mLighterCount++;
					if (mLighterCount > 5) {
						StopTimerTask();
						mButtonLigher.setEnabled(true);
						mButtonLigher.setVisibility(View.VISIBLE);
					}
					break;
				default:
					break;    
			} 
		} 
	};
	
	private OnClickListener mListenerLighter = new OnClickListener() {
		public void onClick(View v) {
			// Clicks that come too soon after any light button's last accepted click are dropped
			// without feedback.
			long currentTime = Calendar.getInstance().getTimeInMillis();  
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
			    lastClickTime = currentTime;
			    preferences = getSharedPreferences("APP_USER_INFO", Context.MODE_PRIVATE);
				String strDeviceNo = preferences.getString("APP_DEVICE_ID", "");
				
			    // Cleared before sending, so the timeout started below can tell whether this
			    // command got an answer.
			    flagServer = false;
			    httpTest(HttpTool.SERVER + "/Remoter.aspx?deviceN=" + strDeviceNo +  "&controlCode=locatelighter.do");			    
				// Hidden and disabled until the blink handler finishes, which blocks overlapping
				// blink sequences from this button.
				mButtonLigher.setEnabled(false);
				mButtonLigher.setVisibility(View.INVISIBLE);
				mLighterCount = 0;
				// First of the six toggles, made right away. The timer supplies the other five.
				mFlagLight = (mFlagLight) ? false : true;
				mCarUnderControl.setImageResource(CarModel(mFlagDoor, mFlagWindow, mFlagLight));
				mCarStatus.setText(CarModelStatus(mFlagDoor, mFlagWindow, mFlagLight));
				mLighterCount++;
				
				mTimer = new Timer();
				SetTimerTaskLight();
				
				// Cancels any earlier timeout before replacing the field, so an older timer cannot
				// fire the warning for this command.
				StopTimerTaskServer();
				mTimerServer = new Timer();
				SetTimerTaskServer();
			}
		}
	};
	
	private OnClickListener mListenerLightLock = new OnClickListener() {
		public void onClick(View v) {
			long currentTime = Calendar.getInstance().getTimeInMillis();  
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
			    lastClickTime = currentTime;
			    preferences = getSharedPreferences("APP_USER_INFO", Context.MODE_PRIVATE);
				String strDeviceNo = preferences.getString("APP_DEVICE_ID", "");
				httpTest(HttpTool.SERVER + "/Remoter.aspx?deviceN=" + strDeviceNo +  "&controlCode=locatelock.do");
								
				mButtonLockLigher.setEnabled(false);
				mButtonLockLigher.setVisibility(View.INVISIBLE);
				mButtonUnlockLigher.setEnabled(false);
				mButtonUnlockLigher.setVisibility(View.INVISIBLE);
				
				// Shows the door as locked at once, before any server answer. The blink then runs
				// through message code 20090822.
				mFlagDoor = false;
				mLighterCount = 0;
				mFlagLight = (mFlagLight) ? false : true;
				mCarUnderControl.setImageResource(CarModel(mFlagDoor, mFlagWindow, mFlagLight));
				mCarStatus.setText(CarModelStatus(mFlagDoor, mFlagWindow, mFlagLight));
				mLighterCount++;
				
				mTimer = new Timer();
				SetTimerTaskLock();
			}
		}
	};
	
	private OnClickListener mListenerLightUnlock = new OnClickListener() {
		public void onClick(View v) {
			long currentTime = Calendar.getInstance().getTimeInMillis();  
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
			    lastClickTime = currentTime;
			    preferences = getSharedPreferences("APP_USER_INFO", Context.MODE_PRIVATE);
				String strDeviceNo = preferences.getString("APP_DEVICE_ID", "");
			    httpTest(HttpTool.SERVER + "/Remoter.aspx?deviceN=" + strDeviceNo +  "&controlCode=locateunlock.do");
				
				mButtonLockLigher.setEnabled(false);
				mButtonLockLigher.setVisibility(View.INVISIBLE);
				mButtonUnlockLigher.setEnabled(false);
				mButtonUnlockLigher.setVisibility(View.INVISIBLE);
				
				// Shows the door as unlocked at once. The blink runs through message code
				// 20090823.
				mFlagDoor = true;
				mLighterCount = 0;
				mFlagLight = (mFlagLight) ? false : true;
				mCarUnderControl.setImageResource(CarModel(mFlagDoor, mFlagWindow, mFlagLight));
				mCarStatus.setText(CarModelStatus(mFlagDoor, mFlagWindow, mFlagLight));
				mLighterCount++;
				
				mTimer = new Timer();
				SetTimerTaskUnlock();
			}
		}
	};
	
	/**
	 * Changes only the local flags and picture. No request is sent to the server.
	 */
	private OnClickListener mListenerReset = new OnClickListener() {
		public void onClick(View v) {
			Toast.makeText(RemoterActivity.this, "关闭车窗车灯车门落锁", Toast.LENGTH_SHORT).show();
			mFlagDoor = false;
			mFlagWindow = false;
			mFlagLight = false;			
			mCarUnderControl.setImageResource(CarModel(mFlagDoor, mFlagWindow, mFlagLight));
			mCarStatus.setText(CarModelStatus(mFlagDoor, mFlagWindow, mFlagLight));
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remoter);
		
		// Plain back button. It finishes without opening another screen.
		Button mButtonReturn = (Button) findViewById(R.id.buttonReturn);
		mButtonReturn.setOnClickListener(new OnClickListener() {
			public void onClick (View v) {
				finish();
			}
		});
		// Gives the speaker listener an object to release on its first click.
		mPlayer = new MediaPlayer();		
		mButtonSpeaker = (ImageButton) findViewById(R.id.buttonRemoterSpeaker);
		mButtonSpeaker.setOnClickListener(mListenerSpeaker);
		mButtonLigher = (ImageButton) findViewById(R.id.buttonRemoterBulb);
		mButtonLigher.setOnClickListener(mListenerLighter);
		mButtonLockLigher = (ImageButton) findViewById(R.id.buttonRemoterLightLock);
		mButtonLockLigher.setOnClickListener(mListenerLightLock);
		mButtonUnlockLigher = (ImageButton) findViewById(R.id.buttonRemoterLightunLock);
		mButtonUnlockLigher.setOnClickListener(mListenerLightUnlock);
		mButtonReset = (ImageButton) findViewById(R.id.buttonRemoterReset);
		mButtonReset.setOnClickListener(mListenerReset);
		
		// Must run before the listener setup below, because it assigns the navigation fields those
		// calls use.
		initView();
		mButtonHome.setOnClickListener(mListenerHome);
		mButtonMessage.setOnClickListener(mListenerMessage);
		mButtonRemoter.setOnClickListener(mListenerRemoter);
		mButtonDetector.setOnClickListener(mListenerDetector);
		mButtonExit.setOnClickListener(mListenerExit);
		
		mCircleMenuLayout = (RollCircleMenu) findViewById(R.id.id_menulayout);
		mCircleMenuLayout.setMenuItemIconsAndTexts(mItemImgs, mItemImgClicks, mItemTexts);
		mCircleMenuLayout.setOnMenuItemClickListener(new RollCircleMenu.OnMenuItemClickListener(){	
			@Override
			public void itemClick(View view, int pos){
				// Positions follow mItemTexts. Only lock and unlock change state, by choosing
				// which command the center button will send; the other four just report that they
				// are unsupported.
				switch (pos) {
					case 0: //落锁
						mFlagDoor = false;
						break;
					case 1:
						mFlagDoor = true;
						break;
					case 2:
						Toast.makeText(RemoterActivity.this, "车窗控制暂不支持", Toast.LENGTH_LONG).show();
						break;
					case 3:
						Toast.makeText(RemoterActivity.this, "车窗控制暂不支持", Toast.LENGTH_LONG).show();
						break;
					case 4:
						Toast.makeText(RemoterActivity.this, "车灯控制暂不支持", Toast.LENGTH_LONG).show();
						break;
					case 5:
						Toast.makeText(RemoterActivity.this, "车灯控制暂不支持", Toast.LENGTH_LONG).show();
						break;
					default:
						break;
				}
				// Redraws even for unsupported items, which leaves the picture unchanged.
				mCarUnderControl.setImageResource(CarModel(mFlagDoor, mFlagWindow, mFlagLight));
				mCarStatus.setText(CarModelStatus(mFlagDoor, mFlagWindow, mFlagLight));
			}
			
			@Override
			public void itemCenterClick(View view){
				AlertDialog.Builder builder = new AlertDialog.Builder(RemoterActivity.this);
			    builder.setIcon(R.drawable.ic_launcher);
			    builder.setTitle(R.string.verify_before_remoter);  
		        builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {	
						preferences = getSharedPreferences("APP_USER_INFO", Context.MODE_PRIVATE);
						String strDeviceNo = preferences.getString("APP_DEVICE_ID", "");
						// The command follows the door flag last chosen in the menu (false sends
						// lock.do, true sends unlock.do). No blink or timeout is started for it.
						if (!mFlagDoor) {
							httpTest(HttpTool.SERVER + "/Remoter.aspx?deviceN=" + strDeviceNo +  "&controlCode=lock.do");
						} else {
							httpTest(HttpTool.SERVER + "/Remoter.aspx?deviceN=" + strDeviceNo +  "&controlCode=unlock.do");
						}
					}
			    });
			    builder.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						Toast.makeText(RemoterActivity.this, R.string.operation_cancel, Toast.LENGTH_LONG).show();
					}
			    });     
			    builder.create().show();
			}		
		});
	}
	
	private void httpTest(String url) {		
		HttpRespond httpRD = new HttpRespond() {
			@Override
			public void respond(final HttpConnect connect , Object connID, final int conStatus) {
				runOnUiThread(new Runnable() { public void run() {
				switch (conStatus) {
					case HttpRespond.COMPLETE:
						try {		
							// Any COMPLETE counts as answered and cancels the timeout, even when
							// getError reports an error. In that case no toast is shown.
							flagServer = true;
							StopTimerTaskServer();
							String errorString = connect.getError();
							if (errorString == null) {
								// The body is decoded as UTF-8 and must equal exactly "OK" for the
								// success toast. Anything else, including trailing whitespace,
								// gives the failure toast.
								String result = EncodingUtils.getString(connect.getReciveByte(), "UTF-8");
								if ("OK".equals(result)) {
									Toast.makeText(RemoterActivity.this, "远程控制指令发送执行成功", Toast.LENGTH_LONG).show();
								} else {
									Toast.makeText(RemoterActivity.this, "远程控制指令未能正确执行", Toast.LENGTH_LONG).show();
								}	
							} 
						} catch (Exception e) {
							e.printStackTrace(); 
						}
						break;
					default:
						break;
				}
				}});
			}
		};
		// A fresh identity object for each request. It is passed back to respond as connID.
		Object connID = new Object();
		URL remoterURL = null;
		try {
			remoterURL = new URL(url);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		HttpConnect remoterHttpUtil = new HttpConnect(remoterURL, httpRD, connID);
		Hashtable<String, String> httpHeadRmoter = new Hashtable<String, String>(); 
		httpHeadRmoter.put("Connection", "keep-alive");
		httpHeadRmoter.put("Accept", "*/*");
		remoterHttpUtil.connect(httpHeadRmoter, null, 1, null, true);
	}
	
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
		
		mImageViewRemoter.setImageResource(R.drawable.toolbar_remoter_selected);
		
		mCarUnderControl = (MagnetView) findViewById(R.id.magnetCarUnderControl);
		mCarStatus = (TextView) findViewById(R.id.textViewCarModelStatus);
		mFlagDoor = false;
		mFlagWindow = false;
		mFlagLight = false;
		mCarUnderControl.setImageResource(CarModel(mFlagDoor, mFlagWindow, mFlagLight));
		mCarStatus.setText(CarModelStatus(mFlagDoor, mFlagWindow, mFlagLight));
	}
	
	/**
	 * The drawable suffix holds one letter each for door, window and light: o when the flag is
	 * true, x when false. For example, door unlocked, window closed, light on gives
	 * car_model_dwb_oxo. The all-false case is also the starting value.
	 */
	private int CarModel(boolean flagDoor, boolean flagWindow, boolean flagLight) {
		int modelID = R.drawable.car_model_dwb_xxx;
		if (flagDoor && flagWindow && flagLight) {
			modelID = R.drawable.car_model_dwb_ooo;
		} else if (flagDoor && flagWindow && !flagLight) {
			modelID = R.drawable.car_model_dwb_oox;
		} else if (flagDoor && !flagWindow && flagLight) {
			modelID = R.drawable.car_model_dwb_oxo;
		} else if (flagDoor && !flagWindow && !flagLight) {
			modelID = R.drawable.car_model_dwb_oxx;
		} else if (!flagDoor && flagWindow && flagLight) {
			modelID = R.drawable.car_model_dwb_xoo;
		} else if (!flagDoor && flagWindow && !flagLight){
			modelID = R.drawable.car_model_dwb_xox;
		} else if (!flagDoor && !flagWindow && flagLight) {
			modelID = R.drawable.car_model_dwb_xxo;
		} else if (!flagDoor && !flagWindow && !flagLight) {
			modelID = R.drawable.car_model_dwb_xxx;
		} 
		return modelID;
	}
	
	/**
	 * Builds three lines: door, window and light. A true door flag reads as unlocked, and true
	 * window and light flags read as open and on.
	 */
	private String CarModelStatus(boolean flagDoor, boolean flagWindow, boolean flagLight) {
		String status = "车门：";
		status += ((flagDoor) ? "未锁" : "锁定");
		status += "\n车窗：";
		status += ((flagWindow) ? "打开" : "关闭");
		status += "\n车灯：";
		status += ((flagLight) ? "开启" : "关闭");
		return status;
	}
	
	/**
	 * Every blink scheduler first fires after 600 ms and then repeats every 600 ms on mTimer,
	 * which the caller must have just created.
	 */
	private void SetTimerTask() {
		mTimer.schedule(new TimerTask(){
			public void run () {
				Message message = new Message(); 
				message.what = 20090821; 
				TimerActionHandler.sendMessage(message); 
			}
		},600, 600);
	}
	
	/**
	 * A 12 s delay with a 12 s period. The handler cancels it on the first firing when no answer
	 * came, and a COMPLETE response cancels it sooner.
	 */
	private void SetTimerTaskServer() {
		mTimerServer.schedule(new TimerTask(){
			public void run () {
				Message message = new Message(); 
				message.what = 20160218; 
				TimerActionHandler.sendMessage(message); 
			}
		},12000, 12000);
	}
	
	private void SetTimerTaskLock() {
		mTimer.schedule(new TimerTask(){
			public void run () {
				Message message = new Message();
				message.what = 20090822;
				TimerActionHandler.sendMessage(message);
			}
		},600, 600);
	}
	
	private void SetTimerTaskLight() {
		mTimer.schedule(new TimerTask(){
			public void run () {
				Message message = new Message();
				message.what = 20160125;
				TimerActionHandler.sendMessage(message);
			}
		},600, 600);
	}
	
	private void SetTimerTaskUnlock() {
		mTimer.schedule(new TimerTask(){
			public void run () {
				Message message = new Message();
				message.what = 20090823;
				TimerActionHandler.sendMessage(message);
			}
		},600, 600);
	}
	
	/**
	 * Null-checked and nulled, so repeat calls, such as from several handler cases, do nothing
	 * after the first.
	 */
	private void StopTimerTask() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}
	
	private void StopTimerTaskServer() {
		if (mTimerServer != null) {
			mTimerServer.cancel();
			mTimerServer = null;
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.remoter, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is marked handled without any action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
