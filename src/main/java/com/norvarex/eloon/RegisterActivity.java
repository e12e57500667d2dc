/*
 * Registration screen. Submit checks the form locally, then sends every field URL-encoded as query
 * parameters to Register.aspx. The reply comes back through HttpConnect's callback, is kept in
 * mHttpResponse and is handed to HttpActionHandler. The handler shows the outcome on the main
 * thread and closes the screen on success.
 */
package com.norvarex.eloon;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;

import org.apache.http.util.EncodingUtils;

public class RegisterActivity extends Activity {
	private EditText mUserName;
	private EditText mPassword;
	private EditText mPassword2;
	private EditText mPhoneNumber;
	private EditText mProductID;
	private EditText mChassisNumber;
	private EditText mCarType;
	private EditText mPurchaseDate;
	private EditText mDealer;
	private EditText mEMail;
	private CheckBox mAgreement;
	private String mHttpResponse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		Button mButtonReturn = (Button) findViewById(R.id.buttonReturn);
		mButtonReturn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		mUserName = (EditText) findViewById(R.id.editTextUserName);
		mPassword = (EditText) findViewById(R.id.editTextPassword);
		mPassword2 = (EditText) findViewById(R.id.editTextPassword2);
		mPhoneNumber = (EditText) findViewById(R.id.editTextPhoneNumber);
		mProductID = (EditText) findViewById(R.id.editTextProductID);
		mChassisNumber = (EditText) findViewById(R.id.editTextChassisNumber);
		mCarType = (EditText) findViewById(R.id.editTextCarType);
		mPurchaseDate = (EditText) findViewById(R.id.editTextPurchaseDate);
		mDealer = (EditText) findViewById(R.id.editTextDealer);
		mEMail = (EditText) findViewById(R.id.editTextEMail);
		mAgreement = (CheckBox) findViewById(R.id.checkBoxAgreement);
		Button mButtonSubmit = (Button) findViewById(R.id.register_btn);
		mButtonSubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goRegister();
			}
		});
	}

	/** 检查注册信息并发往服务器注册 */
	private void goRegister() {
		// The checks run in this order and only the first failing one is reported. For example, an
		// empty user name with mismatched passwords shows only the user name message. Two empty
		// passwords count as matching, and the other fields are not checked.
		if (mUserName.getText().toString().equals("")) {
			Toast.makeText(this, "请填写注册用户名", Toast.LENGTH_LONG).show();
		} else if (!mPassword.getText().toString().equals(mPassword2.getText().toString())) {
			Toast.makeText(this, "您所前后两次所输入的密码不一致，请确认后重试！", Toast.LENGTH_LONG).show();
		} else if (!mAgreement.isChecked()) {
			Toast.makeText(this, "请阅读并同意用户协议", Toast.LENGTH_LONG).show();
		} else {
			// Each value goes through encode(), so characters such as & or spaces in a field
			// cannot split or break the query.
			httpTest(HttpTool.SERVER + "/Register.aspx?mAccounts=" + encode(mUserName)
					+ "&mPass=" + encode(mPassword)
					+ "&mDeviceSN=" + encode(mProductID)
					+ "&mMobilePhone=" + encode(mPhoneNumber)
					+ "&mChassisNumber=" + encode(mChassisNumber)
					+ "&mCarType=" + encode(mCarType)
					+ "&mPurchaseDate=" + encode(mPurchaseDate)
					+ "&mDealer=" + encode(mDealer)
					+ "&mEMail=" + encode(mEMail));
			// This toast appears as soon as the request starts, before any reply has arrived.
			Toast.makeText(this, "注册信息已发往服务器，请稍候……", Toast.LENGTH_LONG).show();
		}
	}

	// 参数编码后再拼入地址
	private String encode(EditText editText) {
		String str = editText.getText().toString();
		try {
			// URLEncoder uses form encoding: a space becomes "+" and "a&b" becomes "a%26b". If
			// UTF-8 were reported as unsupported, the text is returned unencoded.
			str = URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str;
	}

	private void httpTest(String url) {
		HttpRespond httpRespond = new HttpRespond() {
			public void respond(HttpConnect connect, Object connID, int status) {
				switch (status) {
				case HttpRespond.COMPLETE:
					try {
						// A failed connection posts no message, so the user sees only the earlier
						// "sent" toast.
						if (connect.getError() == null) {
							mHttpResponse = EncodingUtils.getString(connect.getReciveByte(), "UTF-8");
							Message message = new Message();
							message.what = 20090821;
							HttpActionHandler.sendMessage(message);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
				}
			}
		};
		URL urlObject = null;
		try {
			urlObject = new URL(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpConnect dp = new HttpConnect(urlObject, httpRespond, new Object());
		Hashtable<String, String> head = new Hashtable<String, String>();
		head.put("Connection", "keep-alive");
		head.put("Accept", "*/*");
		dp.connect(head, null, 1, null, true);
	}

	/**
	 * Runs on the main thread, where showing toasts and calling finish() are allowed.
	 */
	private Handler HttpActionHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 20090821:
				// The whole body is compared exactly and case-sensitively. Any other text,
				// including an empty body, gets the generic failure message.
				if (mHttpResponse.equals("OK")) {
					Toast.makeText(RegisterActivity.this, "注册成功，请返回登录。", Toast.LENGTH_LONG).show();
					// On success the screen closes, returning to whichever screen opened it.
					finish();
				} else if (mHttpResponse.equals("FAILMATCH")) {
					// On FAILMATCH the screen stays open with its fields intact so the user can
					// correct the device and chassis numbers.
					Toast.makeText(RegisterActivity.this, "您所输入的设备号和车架号未能通过一致性验证，请返回重新输入，如果还存在问题请联系售后支持。", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(RegisterActivity.this, "服务器未能接受您的注册信息，请修改后重试。", Toast.LENGTH_LONG).show();
				}
				break;
			default:
				break;
			}
		}
	};
}
