/*
 * Login screen. It fills the account fields from saved preferences, saves what was typed when the
 * verify button is pressed, and sends the account and password as an HTTP GET to the server's
 * login page. The request callback stores the response body and posts message code 20090821 to
 * HttpActionHandler. On the handler's thread, the exact text OK marks the user as logged in inside
 * APP_USER_INFO and opens HomePageActivity. The activity is itself the click listener for the
 * verify, register and more-area views and dispatches on view id; a separate listener opens
 * AboutActivity.
 */
package com.norvarex.eloon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;

import org.apache.http.util.EncodingUtils;

public class LoginActivity extends Activity implements View.OnClickListener{
	private TextView mAbout;
	
	private View mViewMore;
	private View mViewMoreMenu;
	private Button mButtonRegister;
	private ImageView mImageViewMore;
	private Button mButtonLogin;
	private EditText mAccounts;
	private EditText mPass;
	private CheckBox mCheckPass;
	private SharedPreferences preferences;
	private RelativeLayout mPage;
	/**
	 * Tracks whether the extra menu under the more area is open. onClick passes its negation to
	 * showMoreView, which is the only place it changes.
	 */
	private boolean mShowMenu = false;
	
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initView();
	}
	
	//初始化图标、按键、事件等视图界面
	public void initView(){
		mPage = (RelativeLayout)this.findViewById(R.id.pageLlogin);
		mViewMore = (View)this.findViewById(R.id.moreArea);
		mViewMoreMenu = (View)this.findViewById(R.id.moreMenu);
		mImageViewMore = (ImageView)this.findViewById(R.id.imageViewMore);
		mViewMore.setOnClickListener(this);
		mButtonRegister = (Button)this.findViewById(R.id.buttonRegist);
		mButtonRegister.setOnClickListener(this);
		mButtonLogin = (Button)this.findViewById(R.id.buttonVerify);
		mButtonLogin.setOnClickListener(this);
		mAccounts = (EditText)this.findViewById(R.id.editTextAccounts);
		mPass = (EditText)this.findViewById(R.id.editTextPassword);
		mCheckPass = (CheckBox)this.findViewById(R.id.checkBoxAutoSavePassword);
		preferences = this.getSharedPreferences("APP_USER_INFO", Context.MODE_PRIVATE);
		boolean flag = preferences.getBoolean("APP_AUTO_PASS", false);
		mCheckPass.setChecked(flag);
		String strUserName = preferences.getString("APP_USER_NAME", "");
		String strUserPassword = preferences.getString("APP_USER_PASS", "");
		// The saved name and password are restored only when APP_AUTO_PASS was true. mCheckPass
		// was just set from that same flag, so the inner check always agrees with it.
		if(flag){
			mAccounts.setText(strUserName);
			if(mCheckPass.isChecked()){
				mPass.setText(strUserPassword);
			}
		}
		mAbout = (TextView)this.findViewById(R.id.buttonAboutHelp);
		mAbout.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
			Intent intent = new Intent();
			intent.setClass(LoginActivity.this, AboutActivity.class);
			startActivity(intent);
			}
		});
		
	}

	/**按键事件监听  */
	public void onClick(View v) {
		// Dispatches on the clicked view's id, because this activity is the shared listener for
		// the verify, register and more-area views.
		switch (v.getId()) {
			case R.id.buttonVerify:
				goHomePageActivity();
				break;
			case R.id.buttonRegist:
				goRegisterActivity();
				break;
			case R.id.moreArea:
				showMoreView(!mShowMenu);
				break;	
			default:
				break;
		}
	}
	
	public void showMoreView(boolean flagShow){
		// true shows the menu and swaps in the up arrow image. false hides the menu with GONE, so
		// it takes no layout space, and then redraws the page.
		if(flagShow){
			this.mViewMoreMenu.setVisibility(View.VISIBLE);
			this.mImageViewMore.setImageResource(R.drawable.login_more_up);
			mShowMenu = true;
		}else{
			this.mViewMoreMenu.setVisibility(View.GONE);
			this.mImageViewMore.setImageResource(R.drawable.login_more);
			mShowMenu = false;
			mPage.invalidate();
		}
	}
	
//	跳转注册页面
    public void goRegisterActivity(){
    	Intent intent = new Intent();
    	intent.setClass(this, RegisterActivity.class);
    	startActivity(intent);
    }
    
    /** 保存登录信息并发往服务器验证  */
    public void goHomePageActivity(){
    	preferences = this.getSharedPreferences("APP_USER_INFO",Context.MODE_PRIVATE);
    	preferences.getString("APP_USER_NAME", "");
    	preferences.getString("APP_USER_PASS", "");
    	// An empty account name stops here with a toast and sends no request; an empty password is
    	// still sent.
    	if(mAccounts.getText().toString().equals("")){
    		Toast.makeText(this, "请填写注册用户名", Toast.LENGTH_LONG).show();
    	}else{
    		preferences = this.getSharedPreferences("APP_USER_INFO",Context.MODE_PRIVATE);
    		// The credentials are written and APP_LOGIN_STATUS is reset to false before the
    		// request. The status therefore stays false unless a later OK response sets it to
    		// true.
    		SharedPreferences.Editor editor = preferences.edit();
    		editor.putString("APP_USER_NAME", mAccounts.getText().toString());
    		editor.putString("APP_USER_PASS", mPass.getText().toString());
    		editor.putBoolean("APP_LOGIN_STATUS", false);
    		editor.commit();
    		// The same editor is committed a second time to store the remember flag; initView
    		// reads that flag on the next start.
    		if(mCheckPass.isChecked()){
        		editor.putBoolean("APP_AUTO_PASS", true);
        		editor.commit();
        	}else{
        		editor.putBoolean("APP_AUTO_PASS", false);
        		editor.commit();
        	}
    		// 参数编码后再拼入地址
    		String strAccounts = mAccounts.getText().toString();
    		String strPass = mPass.getText().toString();
    		try {
    			// URL-encoding keeps characters such as spaces or & in the name or password from
    			// breaking the query string. For example, "a b&c" becomes a+b%26c.
    			strAccounts = URLEncoder.encode(strAccounts, "UTF-8");
    			strPass = URLEncoder.encode(strPass, "UTF-8");
    		} catch (UnsupportedEncodingException e) {
    			e.printStackTrace();
    		}
    		httpTest(HttpTool.SERVER + "/Login.aspx?mAccounts=" + strAccounts + 
    				"&mPass=" + strPass);
			// This toast shows at once; the login result arrives later through HttpActionHandler.
			Toast.makeText(this, "正在发往服务器验证……", Toast.LENGTH_LONG).show();
    	}
    } 
    
    /**
     * Body of the latest login response. The callback in httpTest sets it before posting the
     * message that makes the handler read it.
     */
    private String mHttpResponse;

    /** 发起 HTTP 请求，返回内容交给 HttpActionHandler 处理  */
	private void httpTest(String url) {
		// Only a COMPLETE status with no error string stores the body and posts the message.
		// Failures post nothing, so the screen just waits for the user to try again.
		HttpRespond httpRespond = new HttpRespond() {
			public void respond(HttpConnect connect, Object connID,int status) {
				try {
					switch (status) {
					 case HttpRespond.COMPLETE: //连接成功 
						 String errorStr = connect.getError();
						 if (errorStr != null) {
								break;
						 }
						 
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
	 * Bound to the looper of the thread that constructs the activity, so the toasts and the
	 * activity switch in handleMessage run on that thread.
	 */
	private Handler HttpActionHandler = new Handler() {
	    @Override
	    public void handleMessage(Message msg) {//获取返回数据，判断是否通过验证 
	        super.handleMessage(msg);
	        switch(msg.what) {
	        case 20090821:
	        	// Only the exact body OK counts as success; case and any extra characters matter,
	        	// so OK followed by a newline fails. On success the login flag is committed before
	        	// HomePageActivity starts, and this screen finishes so back does not return to it.
	        	if(mHttpResponse.equals("OK")){
	    			Toast.makeText(LoginActivity.this, "您已通过服务器用户验证。", Toast.LENGTH_LONG).show();
	    			Intent intent = new Intent();
	    			intent.setClass(LoginActivity.this, HomePageActivity.class);
	    			preferences = LoginActivity.this.getSharedPreferences("APP_USER_INFO",Context.MODE_PRIVATE);
	    			SharedPreferences.Editor editor = preferences.edit();
	    			editor.putBoolean("APP_LOGIN_STATUS", true);
	    			editor.commit();
	    			
	    			startActivity(intent);
	    			finish();
	    		}else{
	    			Toast.makeText(LoginActivity.this, "服务器未能通过您的用户信息验证，请返回修改登录信息重试，如果是新用户点击“注册新用户”进行用户注册。", Toast.LENGTH_LONG).show();
	    		}
	            break;
	        default:
	            break;
	        }
	    }
	};
    
	@Override public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.login, menu);
		return true;
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed as handled; every other item goes to Activity's default
		// handling.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
