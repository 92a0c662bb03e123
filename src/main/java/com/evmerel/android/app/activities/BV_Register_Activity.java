/*
 * Registration screen: it checks the account, nickname and password fields locally, then calls the
 * server through BVHttpAPIControl and shows the result as toasts or inline labels. onCreate picks
 * the day or night layout. It then calls initView, fillDate and initListener in that order,
 * because the shared click listener uses the views and the auth helpers those steps create. The
 * code button runs a two-request chain, checkRegister and then getAuthCode, and on success starts
 * a countdown on that button. The register button sends the form, stores the returned user id and
 * closes the screen. The loading dialog field is shared by every request path and is dismissed in
 * their callbacks.
 */
package com.evmerel.android.app.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.android.api.BVHttpAPIControl;
import com.evmerel.android.app.R;
import com.evmerel.android.app.auth.SinaAuthUtil;
import com.evmerel.android.app.auth.TencentAuthUtil;
import com.evmerel.android.app.auth.WechatAuthUtil;
import com.evmerel.android.app.util.ApplicationUtil;
import com.evmerel.android.app.util.DialogUtil;
import com.evmerel.android.app.util.JSONparseUtil;
import com.evmerel.android.app.util.LogUtil;
import com.evmerel.android.app.util.NetWorkUtils;
import com.evmerel.android.app.util.RecordReadUtil;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.util.SharedReadManager;
import com.evmerel.android.app.weight.BVMoveCloseLinearLayout;
import com.evmerel.android.app.weight.CountTimeTimer;
import com.evmerel.android.app.weight.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

/**
 * Single activity that handles both sign-up and the third-party login shortcuts placed on the same
 * layout.
 */
public class BV_Register_Activity extends Activity {

	private Context mContext;
	private EditText mRegisterAc_edit, mRegisterPwd_edit, mNickName_edit,
			mPwdAgain_edit, mRegisterName_edit;
	private TextView mRegisterAc_btn, mTitle_text, mNickname_text,
			mRegister_text, mPassword_text, mYanzheng_text;
	private Button mRegister_btn;
	private ImageView mBack;
	private RelativeLayout mTitle_layout;
	private OnClickListener mListener;
	private BVMoveCloseLinearLayout mLayout;
	private SharedPMananger mPmanager;
	private SinaAuthUtil mSinaUtil;
	private TencentAuthUtil mTenUtil;
	/**
	 * Built once in initView and bound to the code button, started only after a code is sent and
	 * cancelled in onDestroy.
	 */
	private CountTimeTimer timer;
	private ImageButton sina_btn, tenxunweibo_btn, qq_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// True selects the day layout and false the night layout, so both layouts must define
		// every view id looked up in initView.
		if(SharedPMananger.getInstance(this).getDayMode())
		{
		setContentView(R.layout.bv_register_activity);}
		else 
		{
		setContentView(R.layout.bv_register_activity_night);}
		// initView must run before fillDate, which sets the title text on a view it finds, and
		// both must run before initListener attaches the listener.
		mContext = this;
		initView();
		fillDate();
		initListener();

	}

	private void fillDate() {
		mPmanager = SharedPMananger.getInstance(this);
		mSinaUtil = new SinaAuthUtil(this);
		mTenUtil = new TencentAuthUtil(this);
		mTitle_text.setText("注册");
	}

	private void initView() {
		mBack = (ImageView) findViewById(R.id.bv_title_back);
		mTitle_text = (TextView) findViewById(R.id.bv_title_text);
		mRegisterName_edit = (EditText) findViewById(R.id.bv_register_username_edittext);
		mLayout = (BVMoveCloseLinearLayout) findViewById(R.id.bv_register_layout);
		mRegisterPwd_edit = (EditText) findViewById(R.id.bv_register_userpassword_edittext);
		mNickName_edit = (EditText) findViewById(R.id.bv_register_nickname_edittext);
		mRegisterAc_edit = (EditText) findViewById(R.id.bv_register_getauthCode_edittext);
		mPwdAgain_edit = (EditText) findViewById(R.id.bv_register_userpasswordagin_edittext);
		mRegisterAc_btn = (TextView) findViewById(R.id.bv_register_getauthCode_btn);
		// The countdown is tied to the code button's TextView, so the button must be found before
		// this line.
		timer=new CountTimeTimer(61000, 1000, mRegisterAc_btn);
		mRegister_btn = (Button) findViewById(R.id.bv_register_btn);
		mRegister_text = (TextView) findViewById(R.id.bv_register_nametrue_text);
		mNickname_text = (TextView) findViewById(R.id.bv_register_nicknametrue_text);
		mPassword_text = (TextView) findViewById(R.id.bv_register_passwordtrue_text);
		mYanzheng_text = (TextView) findViewById(R.id.bv_register_yanzhentrue_text);
		sina_btn = (ImageButton) findViewById(R.id.bv_login_activity_sina);
		tenxunweibo_btn = (ImageButton) findViewById(R.id.bv_login_activity_tengxunweibo);
		qq_btn = (ImageButton) findViewById(R.id.bv_login_activity_tengxunqq);
	}

	private void initListener() {
		// One listener serves every clickable view and branches on the view id, so a new button
		// only needs a case here and a setOnClickListener call below.
		mListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.bv_title_back:
					finish();
					break;
				case R.id.bv_login_activity_sina:
					// Starts at 0 so that a missing or unparseable stored expiry falls through to
					// a fresh authorization. For example, a null value makes parseLong throw, the
					// value stays 0, and the current time is always greater, so authSina runs.
					Long sinaExpiresTime = 0l;
					try {
						sinaExpiresTime = Long
								.parseLong(mPmanager
										.getSelectMessage("KEY_WEIBO_SINA_EXPIRES_TIME"));
					} catch (Exception e) {
						LogUtil.e(getClass(), e.toString() ,138);
					}
					// The stored value is compared against epoch milliseconds. A stored time still
					// in the future reuses the session through loginSina, and a past one
					// re-authorizes.
					if (System.currentTimeMillis() > sinaExpiresTime) {
						mSinaUtil.authSina();
					} else {
						mSinaUtil.loginSina();
					}
					break;
				case R.id.bv_login_activity_tengxunweibo:
					Long QQExpiresTime = 0l;
					try {
						QQExpiresTime = Long
								.parseLong(mPmanager
										.getSelectMessage("KEY_WEIBO_QQ_EXPIRE_TIME"));

					} catch (Exception e) {
						LogUtil.e(getClass(), e.toString() ,153);
					}
					// Same expiry rule as the Sina branch, applied to the Tencent weibo key.
					if (System.currentTimeMillis() > QQExpiresTime) {
						mTenUtil.auth();
					} else {
						mTenUtil.loginTenxun(false);
					}

					break;
				case R.id.bv_login_activity_wechat:
					WechatAuthUtil.sendAuthRequest(BV_Register_Activity.this);
					break;

				case R.id.bv_login_activity_tengxunqq:
					mTenUtil.longinToQQ();
					break;
				// Taps on the blank layout or the scroll view hide the soft keyboard, using the
				// tapped view's window token.
				case R.id.bv_register_layout:
				case R.id.bv_register_scrollview:
					// 点击空白收起键盘
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

					break;
				case R.id.bv_register_getauthCode_btn :
					// Checks run in a fixed order and only the first failure is shown: account
					// empty, password empty, confirmation empty, password shorter than 6,
					// passwords differ.
					if (!isHaveValueforName()) {
						ApplicationUtil.showToastInLogin("邮箱不能为空");

					} else if (!isHaveValueforPassword()) {
						ApplicationUtil.showToastInLogin("密码不能为空");
					}
					else if(!isHaveValueforaginPwd())
					{
						ApplicationUtil.showToastInLogin("确认密码不能为空");
					}else if (!isHaveSix()) 
					{
						ApplicationUtil.showToastInLogin("密码不能少于6个字符");
					}
					else if(!isNewPwdEqualNewAgain())
					{
						ApplicationUtil.showToastInLogin("两次密码输入不一致");	
					}
					else {
						if (NetWorkUtils.isConnectInternet(BV_Register_Activity.this)) {
							initDialog("发送中");
							
							// The code is requested in two steps. checkRegister validates the
							// account name first, and only its onSuccess calls
							// sendRegisterMessage, which then closes the dialog shown just above.
							BVHttpAPIControl.newInstance().checkRegister(
									mRegisterName_edit.getText().toString(),
									new AsyncHttpResponseHandler() {
										@Override
										public void onFailure(Throwable error,String content) {
									ApplicationUtil.showToastInLogin(JSONparseUtil.getErrorMessage(content));
										dialog.dismiss();
										}
										@Override
										public void onSuccess(String content) {
											super.onSuccess(content);
											
											ApplicationUtil.showToastInLogin("发送验证码成功，请注意查收短信");
											sendRegisterMessage();
										}
									});
						} else {
							ApplicationUtil.showToastInLogin("网络连接失败");
							// No dialog has been shown on this path yet, so the field holds either
							// null or a dialog left from an earlier request.
							if (dialog != null) {
								dialog.dismiss();
							}
						}
					}

					
					break;

				case R.id.bv_register_btn:
					// Same order as the code button, with a nickname check inserted after the
					// account check.
					if (!isHaveValueforName()) {
						ApplicationUtil.showToastInLogin("邮箱不能为空");

					} else if (!isHaveValueforNickName()) {
						ApplicationUtil.showToastInLogin("昵称不能为空");

					} else if (!isHaveValueforPassword()) {
						ApplicationUtil.showToastInLogin("密码不能为空");

					}
					else if (!isHaveValueforaginPwd()) {
						ApplicationUtil.showToastInLogin("确认密码不能为空");

					}
					else if(!isHaveSix())
					{
						ApplicationUtil.showToastInLogin("密码不能少于6个字符");
					}
					else if(!isNewPwdEqualNewAgain()){
						ApplicationUtil.showToastInLogin("两次密码输入不一致");
						
					}else {
						if (NetWorkUtils.isConnectInternet(BV_Register_Activity.this)) {
							initDialog("注册中");
							//友盟事件统计
							MobclickAgent.onEvent(BV_Register_Activity.this, "regist_6_0");
							
							// Both the password and its confirmation are sent, together with the
							// account and nickname, in that order.
							BVHttpAPIControl.newInstance().register(
									mRegisterName_edit.getText().toString(),
									mRegisterPwd_edit.getText().toString(),
									mPwdAgain_edit.getText().toString(),
									mNickName_edit.getText().toString(),
									new AsyncHttpResponseHandler() {

										@Override
										public void onFailure(Throwable error,
												String content) {
											
											super.onFailure(error, content);
											Log.e("Registerfalse", String.valueOf(content));
											// A timeout response skips the inline error labels,
											// and the dialog is still dismissed below.
											if(!"connection timed out".equals(content))
											{String error_message = JSONparseUtil.getErrorMessage(content);
											
											// Hides all four error labels first, so only the label
											// chosen below is visible after this failure.
											initTextView();
											// The server message is routed by its prefix. A
											// message starting with the password word goes under
											// the password field, a nickname message goes under
											// the nickname field, and anything else goes under the
											// account field.
											if (error_message.startsWith("密码")) {
												mPassword_text
														.setText(error_message);
												mPassword_text.setVisibility(View.VISIBLE);
											}
											
											else if(error_message.startsWith("你填写的昵称已存在")||error_message.startsWith("昵称")){
												mNickname_text
												.setText(error_message);
										mNickname_text.setVisibility(View.VISIBLE);
											}
											else {
												mRegister_text
														.setText(error_message);
												mRegister_text.setVisibility(View.VISIBLE);
											}
										}
										dialog.dismiss();
										}

										@Override
										public void onSuccess(String content) {
									
											super.onSuccess(content);
											Log.e("Registertrue", content);
											ApplicationUtil.showToastInLogin(JSONparseUtil.getSucessMessage(content));
											// The returned user id is saved before
											// updateUserMessage runs, so that call sees the new
											// user before the screen closes.
											SharedPMananger
											.getInstance(
													BV_Register_Activity.this)
											.setUser_id(
											JSONparseUtil.getRegisterUserID(content));
											
											ApplicationUtil.updateUserMessage();
											finish();
										}
									});
						} else {
							ApplicationUtil.showToastInLogin("网络连接失败");
							if (dialog != null) {
								dialog.dismiss();
							}
						}
					}
					break;
				default:
					break;
				}
			}

	
		};
		mBack.setOnClickListener(mListener);
		mRegister_btn.setOnClickListener(mListener);
		mRegisterAc_btn.setOnClickListener(mListener);
		mLayout.setOnClickListener(mListener);
		sina_btn.setOnClickListener(mListener);
		tenxunweibo_btn.setOnClickListener(mListener);
		qq_btn.setOnClickListener(mListener);
		findViewById(R.id.bv_register_scrollview).setOnClickListener(mListener);
	}

	/**
	 * Second step of the code chain, called only from checkRegister's success. The false flag and
	 * the account name are passed to getAuthCode, and both callbacks here dismiss the dialog that
	 * the code button opened.
	 */
	private void sendRegisterMessage() {
		
		BVHttpAPIControl.newInstance().getAuthCode(false,
				mRegisterName_edit.getText().toString(),
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						Log.e("false", String.valueOf(content));
						super.onFailure(error, content);
						// Server errors are shown as parsed messages, and a timeout shows the
						// generic network-failure toast instead.
						if(!"connection timed out".equals(content))
						{ApplicationUtil.showToastInLogin(JSONparseUtil
								.getErrorMessage(content));
						} else {
							ApplicationUtil.showToastInLogin("网络连接失败");
						}
						dialog.dismiss();
					}

					@Override
					public void onSuccess(String content) {
						
						super.onSuccess(content);
						Log.e("aaa", content);
						ApplicationUtil.showToastInLogin("获取成功，请注意查收短信!");
						dialog.dismiss();
						// The countdown starts only after the code request succeeds, so a failed
						// request leaves the button untouched.
						timer.start();
					}
				});
	}

	/**
	 * Resets the inline error area to empty before a new server error is displayed.
	 */
	private void initTextView() {
		mRegister_text.setVisibility(View.GONE);
		mNickname_text.setVisibility(View.GONE);
		mPassword_text.setVisibility(View.GONE);
		mYanzheng_text.setVisibility(View.GONE);

	}

	/**
	 * Returns false for a null or empty Editable, and whitespace-only text counts as a value. The
	 * other isHaveValue checks below follow the same rule for their fields.
	 */
	private boolean isHaveValueforName() {
		boolean isHave = false;
		if (mRegisterName_edit.getText() == null
				|| mRegisterName_edit.getText().toString().equals("")) {
		} else {
			isHave = true;
		}
		return isHave;
	}
	
	private boolean isHaveValueforNickName() {
		boolean isHave = false;
		if (mNickName_edit.getText() == null
				|| mNickName_edit.getText().toString().equals("")) {
		} else {
			isHave = true;
		}
		return isHave;
	}
	private boolean isHaveValueforPassword() {
		boolean isHave = false;
		if (mRegisterPwd_edit.getText() == null
				|| mRegisterPwd_edit.getText().toString().equals("")) {
		} else {
			isHave = true;
		}
		return isHave;

	}

	private boolean isHaveValueforAuthCode() {
		boolean isHave = false;
		if (mRegisterAc_edit.getText() == null
				|| mRegisterAc_edit.getText().toString().equals("")) {
		} else {
			isHave = true;
		}
		return isHave;
	}
	private boolean isHaveValueforaginPwd() {
		boolean isHave = false;
		if (mPwdAgain_edit.getText() == null
				|| mPwdAgain_edit.getText().toString().equals("")) {
		} else {
			isHave = true;
		}
		return isHave;
	}

	/**
	 * Exact, case-sensitive comparison of the two password fields, so "abc123" and "abc123 " count
	 * as different.
	 */
	private boolean isNewPwdEqualNewAgain() {
		boolean isEqual = false;
		if (mRegisterPwd_edit.getText().toString()
				.equals(mPwdAgain_edit.getText().toString())) {
			isEqual = true;
		}
		return isEqual;
	}
	/**
	 * Counts characters of the raw password text, so "abc12" with length 5 returns false and
	 * "abc123" returns true.
	 */
	private boolean isHaveSix() {
		boolean isHave = true;
		if (mRegisterPwd_edit.getText().toString().length() < 6) {
			isHave = false;
		}
		return isHave;
	}
	LoadingDialog dialog;
	/**
	 * Replaces the shared dialog field with a new dialog, and each request callback dismisses
	 * whichever dialog was created last.
	 */
	private void initDialog(String content) {
		 dialog = DialogUtil.createDialog(this, content);
		dialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The start time is recorded only when RecordReadUtil reports isZhendian, and both
		// saveTime and setStart_time get the current time.
		if (RecordReadUtil.getInstance(getApplicationContext()).isZhendian()) {
			RecordReadUtil.getInstance(getApplicationContext()).saveTime(
					System.currentTimeMillis());
			RecordReadUtil.getInstance(getApplicationContext()).setStart_time(
					System.currentTimeMillis());
		}
		// The page start and resume events pair with the page end and pause events sent in
		// onPause.
		MobclickAgent.onPageStart("RegisterActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stores the current time as the article read time on every pause, whatever the user did
		// on this screen.
		SharedReadManager.getInstance(this).setArticleReadTime(
				System.currentTimeMillis());
		MobclickAgent.onPageEnd("RegisterActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown before the activity is torn down, so it does not keep updating the
		// code button afterwards.
		timer.cancel();
		super.onDestroy();
	}
}
