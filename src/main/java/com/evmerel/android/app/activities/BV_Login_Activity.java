/*
 * Shows the login screen in the day or night layout and signs the user in either with a username
 * and password or through the Sina, Tencent Weibo or QQ helpers. onCreate finds the views,
 * attaches one shared click listener to them, then sets the title and creates the auth helpers. A
 * password login runs two requests in sequence: the login response is stored as a UserMessage, and
 * only after that does LoignTo fetch the profile, store it and close the activity. A loading
 * dialog opened before the first request is dismissed when the sequence ends in success, in a
 * failure other than a timeout message, or in no connection.
 */
package com.evmerel.android.app.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.android.api.BVHttpAPIControl;
import com.evmerel.android.api.bean.basis.UserMessage;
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
import com.evmerel.android.app.util.SharedUserInfoManager;
import com.evmerel.android.app.weight.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;

//登录界面
public class BV_Login_Activity extends Activity {

	/**
	 * Set to this in initView and used by the click listener and fillDate as the context for
	 * toasts, analytics and preferences.
	 */
	private Context mContext;
	// 屏幕宽
	private int mWindth;
	// 屏幕高
	private int mHeight;
	// 顶部视图
	private RelativeLayout mTitle_layout;
	// 顶部返回按钮
	private ImageView mBack;
	// 顶部标题
	private TextView mTitle_text;
	// 输入用户名控件
	private EditText mUsername_Edit;
	// 输入密码控件
	private EditText mUserPassword_Edit;
	// 登录按钮
	private Button mLogin_btn;
	// 忘记密码
	private TextView mForgetpwd_text;
	// 去注册
	private TextView mToRegister_text;
	// 侦听
	private View.OnClickListener mListener;
	/**
	 * Replaced by initDialog each time a login with both fields filled is attempted; the request
	 * callbacks dismiss whichever dialog is current.
	 */
	private LoadingDialog dialog;
	
	//腾讯
	private TencentAuthUtil mTenUtil;
	//新浪
	private ImageButton sina_btn;
	/**
	 * Created in fillDate together with mTenUtil, so both helpers exist only after onCreate has
	 * run.
	 */
	private SinaAuthUtil mSinaUtil;
	//腾讯微博
	private ImageButton tenxunweibo_btn;
	/**
	 * Read by the Sina and Tencent Weibo buttons for their stored expiry times.
	 */
	private SharedPMananger mPmanager;
	//QQ登陆
	private ImageButton qq_btn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be chosen before initView, because findViewById only finds views in the
		// content view already set.
		if(SharedPMananger.getInstance(this).getDayMode()){
			setContentView(R.layout.bv_login_activity);
		}else{
			setContentView(R.layout.bv_login_activity_night);
		}
		
		mPmanager = SharedPMananger.getInstance(this);
		// initView must run before initListener, which attaches the listener to the views it
		// found; fillDate creates mTenUtil, which onActivityResult later relies on.
		initView();
		initListener();
		fillDate();
	}

	/**
	 * 初始化
	 */
	private void initView() {
		mContext = this;
		mTitle_layout = (RelativeLayout) findViewById(R.id.bv_login_include);
		// The back button and title are looked up inside the included title layout rather than
		// across the whole window.
		mBack = (ImageView) mTitle_layout.findViewById(R.id.bv_title_back);
		mTitle_text = (TextView) mTitle_layout.findViewById(R.id.bv_title_text);
		
		mUsername_Edit = (EditText) findViewById(R.id.bv_login_username_edittext);
		mUserPassword_Edit = (EditText) findViewById(R.id.bv_login_userpassword_edittext);
		mForgetpwd_text = (TextView) findViewById(R.id.bv_login_forgetpwd_textview);
		mLogin_btn = (Button) findViewById(R.id.bv_login_btn);
		mToRegister_text = (TextView) findViewById(R.id.bv_login_toregister_textview);
		
		sina_btn = (ImageButton) findViewById(R.id.bv_login_activity_sina);
		tenxunweibo_btn = (ImageButton) findViewById(R.id.bv_login_activity_tengxunweibo);
		qq_btn = (ImageButton) findViewById(R.id.bv_login_activity_tengxunqq);
	}
	
	/**
	 * 填充数据
	 */
	private void fillDate(){
		mSinaUtil = new SinaAuthUtil(this);
		mTenUtil = new TencentAuthUtil(this);
		
		mTitle_text.setText("登录");
		//状态为1时隐藏去注册和忘记密码
		if(SharedPMananger.getInstance(mContext).getUpdateSysStatus()==1){
			findViewById(R.id.bv_login_toresigter_layout).setVisibility(View.INVISIBLE);
			mForgetpwd_text.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * 初始化侦听
	 */
	private void initListener() {
		// One listener serves every clickable view and tells them apart by view id.
		mListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.bv_title_back:

					finish();
					break;
				case R.id.bv_login_forgetpwd_textview:
					MobclickAgent.onEvent(mContext, "forget_password_6_0");
					// 忘记密码
					Intent in = new Intent();
					in.setClass(BV_Login_Activity.this,BV_FirstFindPwd_Activity.class);
					startActivity(in);
					break;
				case R.id.bv_login_btn:
					ApplicationUtil.hideSystemKeyBoard(mContext, mUserPassword_Edit);
					ApplicationUtil.hideSystemKeyBoard(mContext, mUsername_Edit);
					// 登录
					if (!isHaveValueforName()) {
						ApplicationUtil.showToastInLogin("用户名不能为空");
					} else if (!isHaveValueforPassword()) {
						ApplicationUtil.showToastInLogin("密码不能为空");
					} else {
						// The dialog is shown before the network check, so the offline branch must
						// dismiss it itself.
						initDialog();
						if (NetWorkUtils.isConnectInternet(BV_Login_Activity.this)) {
							MobclickAgent.onEvent(mContext, "login_6_0");
							BVHttpAPIControl.newInstance().login(
									mUsername_Edit.getText().toString(),
									mUserPassword_Edit.getText().toString(),
									new AsyncHttpResponseHandler() {
										@Override
										public void onFailure(Throwable error,
												String content) {
											super.onFailure(error, content);
											// A failure whose content is exactly "connection timed
											// out" shows no toast and does not dismiss the dialog.
											if(!("connection timed out".equals(content))){
												Log.e("error", String.valueOf(content));
												// Content that starts with "{" is treated as a JSON
												// error body and passed to
												// JSONparseUtil.getErrorMessage; null or any other
												// content gives the generic toast.
												if(content!=null&&content.startsWith("{")){
													ApplicationUtil.showToastInLogin(JSONparseUtil.getErrorMessage(content));
												}else{
													ApplicationUtil.showToastInLogin("网络不给力");
												}
												dialog.dismiss();
											}
										}

										@Override
										public void onSuccess(String content) {
											super.onSuccess(content);
											// The login response is saved before LoignTo starts
											// the profile request.
											insertMsgToShared(content);
											LoignTo();
										}
									});
						} else {
							ApplicationUtil.showToastInLogin("网络连接失败");
							dialog.dismiss();
						}
					}

					break;
				case R.id.bv_login_toregister_textview:
					// 去注册
					Intent it = new Intent();
					it.setClass(BV_Login_Activity.this,
							BV_Register_Activity.class);
					startActivity(it);
					// The activity finishes after starting registration, so going back from
					// registration does not return here.
					finish();
					break;
				case R.id.bv_login_activity_sina:
					// Stays 0 when the stored value is missing or not numeric; for example, a
					// stored "abc" throws, is logged, and because the current time is greater than
					// 0, authSina runs.
					Long sinaExpiresTime = 0l;
					try {
						sinaExpiresTime = Long.parseLong(mPmanager.getSelectMessage("KEY_WEIBO_SINA_EXPIRES_TIME"));
					} catch (Exception e) {
						LogUtil.e(getClass(), e.toString(), 138);
					}
					// The expiry is compared in milliseconds; once it has passed, full
					// authorization runs, otherwise loginSina is called.
					if(System.currentTimeMillis() > sinaExpiresTime){
						mSinaUtil.authSina();
					}else{
						mSinaUtil.loginSina();
					}
					break;
				case R.id.bv_login_activity_tengxunweibo:
					// Same rule as for Sina, using the Tencent Weibo expiry key and calling
					// loginTenxun(false) while it has not expired.
					Long QQExpiresTime = 0l;
					try {
						QQExpiresTime = Long.parseLong(mPmanager.getSelectMessage("KEY_WEIBO_QQ_EXPIRE_TIME"));
					} catch (Exception e) {
						LogUtil.e(getClass(), e.toString(), 153);
					}
					if(System.currentTimeMillis() > QQExpiresTime){
						mTenUtil.auth();
					}else{
						mTenUtil.loginTenxun(false);
					}
					break;
				case R.id.bv_login_activity_wechat:
					WechatAuthUtil.sendAuthRequest(BV_Login_Activity.this);
					break;
				case R.id.bv_login_activity_tengxunqq:
					mTenUtil.longinToQQ();
					break;
				}
			}
		};

		mBack.setOnClickListener(mListener);
		mLogin_btn.setOnClickListener(mListener);
		mToRegister_text.setOnClickListener(mListener);
		mForgetpwd_text.setOnClickListener(mListener);
		sina_btn.setOnClickListener(mListener);
		tenxunweibo_btn.setOnClickListener(mListener);
		qq_btn.setOnClickListener(mListener);
	}

	/**
	 * 判断用户名文本框是否有字符
	 * 
	 * @return
	 */
	private boolean isHaveValueforName() {
		// Returns true only when the field's text is not null and is not an empty string.
		boolean isHave = false;
		if (mUsername_Edit.getText() != null
				&& !mUsername_Edit.getText().toString().equals("")) {
			isHave = true;
		}
		return isHave;
	}

	/**
	 * 判断密码文本框是否有字符
	 * 
	 * @return
	 */
	private boolean isHaveValueforPassword() {
		boolean isHave = false;
		if (mUserPassword_Edit.getText() != null
				&& !mUserPassword_Edit.getText().toString().equals("")) {
			isHave = true;
		}
		return isHave;
	}

	/**
	 * 插入信息到shared里面
	 */
	private void insertMsgToShared(String content){
		// A TypeToken supplies the Type that Gson uses to map the JSON content onto UserMessage,
		// which is then stored through addUserMessage.
		Type tp = new TypeToken<UserMessage>() {}.getType();
		Gson gs = new Gson();
		UserMessage user = gs.fromJson(content, tp);
		SharedPMananger.getInstance(this).addUserMessage(user);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result goes to TencentAuthUtil.TencentResult whatever its requestCode,
		// leaving that helper to pick out its own results.
		mTenUtil.TencentResult(requestCode, resultCode, data);
	}
	
	/**
	 * 登录
	 */
	private void LoignTo() {
		// Second step of a password login, called only from the login request's success handler.
		BVHttpAPIControl.newInstance().getUserMessage(
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						if(!("connection timed out".equals(content))){
							// Uses the same error mapping as the login request: a JSON body gives
							// the parsed message, anything else gives the generic toast.
							ApplicationUtil.showToastInLogin(content!=null&&content.startsWith("{")?JSONparseUtil.getErrorMessage(content):"网络不给力");
							dialog.dismiss();
						}
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						ApplicationUtil.showToastInLogin("登录成功");
						// The profile is parsed by JSONparseUtil.parseMyProfile and kept in
						// SharedUserInfoManager, separate from the UserMessage saved in
						// SharedPMananger.
						SharedUserInfoManager.getInstance(
								BV_Login_Activity.this).addUserMessage(
								JSONparseUtil.parseMyProfile(content));
						finish();
						dialog.dismiss();
					}
				});
	}
	
	private void initDialog(){
		// A new dialog is created on each call instead of reusing the previous one.
		dialog = DialogUtil.createDialog(this, "登录");
		dialog.show();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// When isZhendian is true, both the saved time and the start time are reset to the moment
		// of resuming.
		if(RecordReadUtil.getInstance(getApplicationContext()).isZhendian()){
			RecordReadUtil.getInstance(getApplicationContext()).saveTime(System.currentTimeMillis());
			RecordReadUtil.getInstance(getApplicationContext()).setStart_time(System.currentTimeMillis());
		}
		MobclickAgent.onPageStart("LoginActivity");
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Each pause records the current time as the article read time.
		SharedReadManager.getInstance(BV_Login_Activity.this).setArticleReadTime(System.currentTimeMillis());
		MobclickAgent.onPageEnd("LoginActivity");
		MobclickAgent.onPause(this);
	}
	

}
