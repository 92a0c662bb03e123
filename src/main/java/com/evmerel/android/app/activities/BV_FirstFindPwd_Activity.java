/*
 * Runs the first step of password recovery, where the user types a phone number or an email
 * address. An email address is sent to the server through findPassword while a loading dialog
 * shows; on success a toast appears and the screen closes 2000 ms later through mHandler. A phone
 * number is passed to BV_FindPwd_Activity, and this screen finishes. The day or night layout is
 * picked from the stored mode, and onResume/onPause update reading-time records and analytics page
 * tracking.
 */
package com.evmerel.android.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmerel.android.api.BVHttpAPIControl;
import com.evmerel.android.app.R;
import com.evmerel.android.app.util.ApplicationUtil;
import com.evmerel.android.app.util.CheckNumberUtil;
import com.evmerel.android.app.util.DialogUtil;
import com.evmerel.android.app.util.JSONparseUtil;
import com.evmerel.android.app.util.RecordReadUtil;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.util.SharedReadManager;
import com.evmerel.android.app.weight.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

public class BV_FirstFindPwd_Activity extends Activity {

	private ImageView mBack;
	private TextView mTitle_text,mMessage_text;
	private Button mFind_btn;
	private EditText mEditext;
	private OnClickListener mListener;
	private Handler mHandler;
	LoadingDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both layouts must contain every view ID that initView looks up, or findViewById returns
		// null and the listener setup fails.
		if (SharedPMananger.getInstance(this).getDayMode()) {
			setContentView(R.layout.bv_findpwd_first);
		} else {
			setContentView(R.layout.bv_findpwd_first_night);
		}
		// initView must run before initListener because the listener is attached to the views it
		// finds; mHandler is only used after a network reply, so creating it last still works.
		initView();
		initListener();
		fillDate();
		initHandler();
	}
	
	
	private void initHandler(){
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 1) {
					finish();
				}
			}
		};
	}

	/*
	 *控件初始化 
	 */
	private void initView() {
		mBack = (ImageView) findViewById(R.id.bv_title_back);
		mTitle_text = (TextView) findViewById(R.id.bv_title_text);
		mEditext = (EditText) findViewById(R.id.bv_findpasswordfirst_edittext);
		mFind_btn = (Button) findViewById(R.id.bv_findpassword_ture_btn);
		mMessage_text =(TextView) findViewById(R.id.bv_findpasswordfirst_message_textview);

	}
//文字填充
	private void fillDate() {
		mTitle_text.setText("找回密码");
	}
//监听事件
	private void initListener() {
		// One listener serves both the back image and the confirm button and dispatches on the
		// clicked view's ID.
		mListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.bv_title_back:
					finish();
					break;
				case R.id.bv_findpassword_ture_btn:
					// Empty input and input that is neither an email nor a valid phone number show
					// the same toast.
					if(isHaveValueforPhone()){
					Log.e("time",
							new StringBuilder(String.valueOf(System.currentTimeMillis()))
									.toString());
					String content = mEditext.getText().toString();
					// The email check runs first, so input that passes it never reaches the phone
					// branch.
					if (CheckNumberUtil.isEmail(content)) {
						sendEmailTofind(content);
						
					} else if(CheckNumberUtil.checkPhoneNub(content)){
						Intent intent = new Intent(BV_FirstFindPwd_Activity.this,
							BV_FindPwd_Activity.class);
						// The next screen reads the number from the "phone" extra; finishing here
						// means pressing back there does not return to this screen.
						intent.putExtra("phone", content);
						startActivity(intent);
				         finish();
					}
					else {
						ApplicationUtil.showToastInLogin("请输入正确的手机号或邮箱");
					}
				}else{
					ApplicationUtil.showToastInLogin("请输入正确的手机号或邮箱");
				}
				break;
				}
			}
		};
		mFind_btn.setOnClickListener(mListener);
		mBack.setOnClickListener(mListener);
	}

	private void sendEmailTofind(String content) {
		initDialog("发送中");
		// The dialog shown just above is dismissed in both onFailure and onSuccess, so every reply
		// clears it.
		BVHttpAPIControl.newInstance().findPassword(
				BV_FirstFindPwd_Activity.this, content, "", false,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// Only the exact text "connection timed out" gets the timeout toast; any
						// other failure text is parsed for a server error message.
						if (!"connection timed out".equals(content)) {
							ApplicationUtil.showToastInLogin(JSONparseUtil.getErrorMessage(content));
						} else {
							ApplicationUtil.showToastInLogin("连接超时");
						}
						dialog.dismiss();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						ApplicationUtil.showToastInLogin(JSONparseUtil.getSucessMessage(content));
						dialog.dismiss();
						// Closing is delayed by 2000 ms instead of calling finish() at once, so
						// the success toast shows while the screen is still open.
						mHandler.sendEmptyMessageDelayed(1, 2000);
					}
					
				});

	}
	
	/*
	 * 是否有手机号 或邮箱
	 */
	private boolean isHaveValueforPhone() {
		// Returns true for any non-empty text, including whitespace only; format is checked
		// separately in the click handler.
		boolean isHave = false;
		if (mEditext.getText() == null
				|| mEditext.getText().toString().equals("")) {
			isHave = false;
		} else {
			isHave = true;
		}
		return isHave;
	}

	private void initDialog(String content) {
		// Each call replaces the dialog field, and the response callbacks dismiss whichever dialog
		// was stored last.
		dialog = DialogUtil.createDialog(this, content);
		dialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When isZhendian() is true, both the saved time and the start time are reset to the
		// current moment, on resume and again on pause.
		if (RecordReadUtil.getInstance(getApplicationContext()).isZhendian()) {
			RecordReadUtil.getInstance(getApplicationContext()).saveTime(
					System.currentTimeMillis());
			RecordReadUtil.getInstance(getApplicationContext()).setStart_time(
					System.currentTimeMillis());
		}
		MobclickAgent.onPageStart("FirstFindPwdActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (RecordReadUtil.getInstance(getApplicationContext()).isZhendian()) {
			RecordReadUtil.getInstance(getApplicationContext()).saveTime(
					System.currentTimeMillis());
			RecordReadUtil.getInstance(getApplicationContext()).setStart_time(
					System.currentTimeMillis());
		}
		// The article read time is updated on every pause, whether or not isZhendian() is true.
		SharedReadManager.getInstance(this).setArticleReadTime(
				System.currentTimeMillis());
		MobclickAgent.onPageEnd("FirstFindPwdActivity");
		MobclickAgent.onPause(this);
	}
}
