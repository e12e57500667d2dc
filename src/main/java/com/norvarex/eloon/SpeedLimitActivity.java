/*
 * Shows the speed-limit screen, where the user picks a limit and an on/off flag and sends them to
 * the server after confirming. onCreate sets the layout and calls initView to bind the navigation
 * views and the seek bar, then attaches listeners. The confirm dialog builds a request URL and
 * passes it to httpTest. The httpTest callback stores the reply in mHttpResponse and posts a
 * message to HttpActionHandler, which reads that field and shows a success or failure toast. The
 * navigation listeners replace this screen with another activity, and the exit listener clears the
 * stored login flag before leaving the app.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URL;
import java.util.Hashtable;

import org.apache.http.util.EncodingUtils;

/**
 * The HandlerLeak lint warning is suppressed because HttpActionHandler below is an anonymous inner
 * Handler.
 */
@SuppressLint("HandlerLeak")
@SuppressWarnings({ "unused", "unchecked", "rawtypes" })
public class SpeedLimitActivity extends Activity {

    private LinearLayout mButtonMessage;
    private LinearLayout mButtonRemoter;
    private LinearLayout mButtonDetector;
    private LinearLayout mButtonExit;
    private FrameLayout mButtonHome;
    private ImageView mImageViewMessage;
    private ImageView mImageViewRemoter;
    private ImageView mImageViewDetector;
    private ImageView mImageViewExit;
    private ImageView mImageViewHome;
    // Label that mirrors the seek bar, showing mMin plus the current progress with a KM/H suffix.
    private TextView mTextViewSpeedLimit;
    private PopMarkSeekbar mSeekSpeedLimit;
    private RadioGroup mGroupOnOff;
    private TextView mTextViewOnOff;
    private RadioButton mFlagOn;
    // Reply text from the last request. The httpTest callback writes it just before posting the
    // message, and HttpActionHandler reads it. It holds either the decoded response body or the
    // error string from HttpConnect.
    private String mHttpResponse;

    // Reassigned from the APP_USER_INFO preferences file each time it is used. It is read for the
    // device id and written for the login flag.
    private SharedPreferences preferences;

    // The handler is created while the activity is being constructed, so it is bound to the main
    // thread's looper and handleMessage runs there. The network callback posts to it so the Toast
    // is always shown from that thread.
    private Handler HttpActionHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {

            super.handleMessage(msg);
            int msgId = msg.what;

            switch (msgId) {

                // Both send paths in httpTest use this message id. The success toast appears only
                // when the reply is exactly OK. An error string, or any other body such as OK
                // followed by a newline, gives the failure toast.
                case 20090821:
                    if (mHttpResponse.equals("OK")) {
                        Toast.makeText(SpeedLimitActivity.this, "远程设置指令发送执行成功", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(SpeedLimitActivity.this, "远程设置指令未能正确执行", Toast.LENGTH_LONG).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private View.OnClickListener mListenerHome = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Finishing before starting the home page removes this screen from the back stack, so
            // pressing Back from the home page does not return here.
            SpeedLimitActivity.this.finish();

            Intent intentHome = new Intent(SpeedLimitActivity.this, HomePageActivity.class);
            // 将已有的HomePage移至前台
            intentHome.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intentHome);
        }
    };

    private View.OnClickListener mListenerMessage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The message, remoter and detector tabs each start their target and then finish this
            // activity, so the tabs replace one another instead of stacking up.
            Intent intent = new Intent();
            intent.setClass(SpeedLimitActivity.this, MessageActivity.class);
            startActivity(intent);
            SpeedLimitActivity.this.finish();
        }
    };

    private View.OnClickListener mListenerRemoter = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Intent intent = new Intent();
            intent.setClass(SpeedLimitActivity.this, RemoterActivity.class);
            startActivity(intent);
            SpeedLimitActivity.this.finish();
        }
    };

    private View.OnClickListener mListenerDetector = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Intent intent = new Intent();
            intent.setClass(SpeedLimitActivity.this, DetectorActivity.class);
            startActivity(intent);
            SpeedLimitActivity.this.finish();
        }
    };

    private View.OnClickListener mListenerExit = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Exit asks for confirmation, and only the positive button changes any state.
            AlertDialog.Builder dialog = new AlertDialog.Builder(SpeedLimitActivity.this);
            dialog.setIcon(R.drawable.ic_launcher);
            dialog.setTitle(R.string.verify_before_exit_title);
            dialog.setMessage(R.string.verify_before_exit_message);

            dialog.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                    preferences = getSharedPreferences("APP_USER_INFO", Context.MODE_PRIVATE);
                    // 将用户登录状态保存为已退出
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("APP_LOGIN_STATUS", false);
                    // commit writes synchronously, so the logged-out flag is stored before the
                    // process is ended a few lines below.
                    editor.commit();

                    // On API levels above 7, the app moves to the launcher by starting the home
                    // intent in a new task and then ends its own process. Older levels use
                    // ActivityManager.restartPackage instead.
                    if (Build.VERSION.SDK_INT > 7) {
                        // 启动系统Home Activity并杀死当前进程
                        Intent startMain = new Intent(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
                        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(startMain);
                        System.exit(0);

                    } else {
                        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                        am.restartPackage(getPackageName());
                    }
                }
            });

            dialog.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int whichButton) {

                    // Cancelling only shows a toast; nothing is written.
                    Toast.makeText(SpeedLimitActivity.this, R.string.operation_cancel, Toast.LENGTH_LONG).show();
                }
            });

            dialog.create().show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call here or in initView, otherwise those
        // lookups return null.
        setContentView(R.layout.activity_speed_limit);

        Button mButtonReturn = (Button) findViewById(R.id.buttonReturn);
        mButtonReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpeedLimitActivity.this.finish();
            }
        });

        // initView fills the navigation fields, so it has to run before the listeners are attached
        // on the next lines.
        initView();

        mButtonHome.setOnClickListener(mListenerHome);
        mButtonMessage.setOnClickListener(mListenerMessage);
        mButtonRemoter.setOnClickListener(mListenerRemoter);
        mButtonDetector.setOnClickListener(mListenerDetector);
        mButtonExit.setOnClickListener(mListenerExit);

        mGroupOnOff = (RadioGroup) findViewById(R.id.radioGroupSpeedAlert);
        mFlagOn = (RadioButton) findViewById(R.id.radioSpeedAlertOn);
        mTextViewOnOff = (TextView) findViewById(R.id.textViewSpeedAlert);

        // Keeps the on/off label in step with the radio group. Every change reads mFlagOn, so
        // checking any button other than radioSpeedAlertOn shows the off label.
        mGroupOnOff.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (mFlagOn.isChecked()) {
                    mTextViewOnOff.setText("开");
                } else {
                    mTextViewOnOff.setText("关");
                }
            }
        });

        // The request is built only in the positive handler, so it uses the seek bar and radio
        // values as they stand when OK is pressed.
        Button mButtonVerify = (Button) findViewById(R.id.buttonVerify);
        mButtonVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder dialog = new AlertDialog.Builder(SpeedLimitActivity.this);
                dialog.setIcon(R.drawable.ic_launcher);
                dialog.setTitle("您确定要进行当前设置吗？");
                dialog.setMessage("确定将当前设置发送至服务器，取消返回操作。");

                dialog.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        String strTest = "";

                        preferences = getSharedPreferences("APP_USER_INFO", Context.MODE_PRIVATE);
                        // Device id read from APP_USER_INFO and placed in the deviceN query
                        // parameter.
                        String strDeviceNo = preferences.getString("APP_DEVICE_ID", "");

                        // Both branches build the same URL except for settingOnOff, so the limit
                        // value is sent even when the alert is off. With mMin 10 and progress 50,
                        // setttingParams is 60. The parentheses make this an integer sum; without
                        // them, string concatenation would produce 1050.
                        if (mFlagOn.isChecked()) {

                            strTest = HttpTool.SERVER + "/Setting.aspx?deviceN=" + strDeviceNo
                                    + "&settingCode=speedlimit.do&settingOnOff=on&setttingParams="
                                    + (mSeekSpeedLimit.mMin + mSeekSpeedLimit.getProgress());
                        } else {

                            strTest = HttpTool.SERVER + "/Setting.aspx?deviceN=" + strDeviceNo
                                    + "&settingCode=speedlimit.do&settingOnOff=off&setttingParams="
                                    + (mSeekSpeedLimit.mMin + mSeekSpeedLimit.getProgress());
                        }

                        // 向服务器发送设置信息
                        httpTest(strTest);
                    }
                });

                dialog.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {

                        Toast.makeText(SpeedLimitActivity.this, R.string.operation_cancel, Toast.LENGTH_LONG).show();
                    }
                });

                dialog.create().show();
            }
        });
    }

    // Sends strMessage as a request through HttpConnect and reports the result through
    // HttpActionHandler. The callback acts only on the COMPLETE status. A null getError is treated
    // as success, and the received bytes are decoded as UTF-8. Otherwise the error text itself
    // becomes the reply. Both paths post the same message id, so the handler judges success from
    // the reply text alone.
    private void httpTest(String strMessage) {

        HttpRespond test = new HttpRespond() {

            @Override
            public void respond(HttpConnect connect, Object connId, int connStatus) {

                switch (connStatus) {
                    case HttpRespond.COMPLETE:

                        try {
                            String strRet = connect.getError();

                            if (strRet == null) {
                                // http访问操作
                                mHttpResponse = EncodingUtils.getString(connect.getReciveByte(), "UTF-8");

                                Message msg = new Message();
                                msg.what = 20090821;
                                HttpActionHandler.sendMessage(msg);
                            } else {
                                mHttpResponse = strRet;
                                HttpActionHandler.sendEmptyMessage(20090821);
                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    default:

                }
            }
        };

        // A new object is passed as the connection id. respond receives it back as connId, but
        // this callback does not examine it.
        Object ID = new Object();
        URL url = null;

        String strHttpLink = strMessage;

        try {
            url = new URL(strHttpLink);
        } catch (Exception e) {

            e.printStackTrace();
        }

        HttpConnect connect = new HttpConnect(url, test, ID);
        Hashtable head = new Hashtable();
        head.put("Connection", "keep-alive");
        head.put("Accept", "*/*");
        connect.connect(head, null, 1, null, true);
    }

    // Looks up the bottom navigation views, the limit label and the seek bar. The image views are
    // only stored, not used further here.
    private void initView() { // 初始化UI访问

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

        mTextViewSpeedLimit = (TextView) findViewById(R.id.textViewSpeedLimit);
        mSeekSpeedLimit = (PopMarkSeekbar) findViewById(R.id.seekBarSpeedLimit);
        // Offsets the seek bar so the limit that is shown and sent is mMin plus progress. A
        // progress of 0 therefore means 10 KM/H.
        mSeekSpeedLimit.mMin = 10;

        mSeekSpeedLimit.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Evaluation runs left to right, so the int addition happens before the string is
                // appended. With mMin 10 and progress 50, the label shows 60KM/H rather than
                // 1050KM/H.
                mTextViewSpeedLimit.setText(mSeekSpeedLimit.mMin + progress + "KM/H");
            }
        });
    }

    // Inflates the speed_limit menu; returning true lets the menu be displayed.
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.speed_limit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is reported as handled without doing anything. Other items fall
            // through to the default handling.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
