/*
 * Password recovery screen: the user enters a phone number, which is prefilled from the "phone"
 * extra, asks for a verification code, then submits the phone and the code. initView must run
 * before initHandler, initListener, fillDate and initFind, because each of them uses the views it
 * finds. Both network calls go through BVHttpAPIControl with async handlers, which dismiss the
 * loading dialog made by initDialog and report results by toast. A successful code request starts
 * the timer bound to the code button. A successful recovery reveals the success text, whose red
 * clickable part, built in initFind, closes the screen.
 */
package com.evmerel.android.app.activities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.android.api.BVHttpAPIControl;
import com.evmerel.android.app.R;
import com.evmerel.android.app.util.ApplicationUtil;
import com.evmerel.android.app.util.CheckNumberUtil;
import com.evmerel.android.app.util.DialogUtil;
import com.evmerel.android.app.util.JSONparseUtil;
import com.evmerel.android.app.util.NetWorkUtils;
import com.evmerel.android.app.util.RecordReadUtil;
import com.evmerel.android.app.util.ScreenSizeUtil;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.util.SharedReadManager;
import com.evmerel.android.app.util.TextParser;
import com.evmerel.android.app.weight.CountTimeTimer;
import com.evmerel.android.app.weight.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

/**
 * 找回密码界面
 */
public class BV_FindPwd_Activity extends Activity {

	private ImageView mBack;
	private TextView mFindPwd_ac_btn, mTitle_text, mFindSuc_text;
	private Button mFindPwd_btn;
	private EditText mFindPwd_phone_edit, mFindPwd_ac_edit;
	private View.OnClickListener mListener;
	private RelativeLayout mTitle_layout;
	/**
	 * Replaced on each initDialog call; the callbacks dismiss whichever dialog is current when
	 * they run.
	 */
	LoadingDialog dialog;
	/**
	 * Created once with 61000 and 1000 and bound to the code button; it is started after a code is
	 * sent and again after a successful recovery.
	 */
	private CountTimeTimer timer;
	/**
	 * Message 0 starts the timer, and message 1 closes the screen.
	 */
	private Handler mHandler;
	private String phone;
	/**
	 * Set by the submit branch once the number passes CheckNumberUtil, and reset when it fails;
	 * the value is also passed to findPassword.
	 */
	private boolean isPhone;// 手机号校验通过后为 true

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(SharedPMananger.getInstance(this).getDayMode()) {
			setContentView(R.layout.bv_findpassword_activity);
		}
		else {
			setContentView(R.layout.bv_findpassword_activity_night);
		}
		initView();
		initHandler();
		initListener();
		fillDate();
		initFind();
	}

	private void initView() {
		mTitle_layout = (RelativeLayout) this
				.findViewById(R.id.bv_findpwd_include);
		mBack = (ImageView) mTitle_layout.findViewById(R.id.bv_title_back);
		mFindSuc_text = (TextView) this
				.findViewById(R.id.bv_findpassword_suc_textview);
		mTitle_text = (TextView) mTitle_layout
				.findViewById(R.id.bv_title_text);
		mFindPwd_phone_edit = (EditText) this
				.findViewById(R.id.bv_findpassword_edittext);
		mFindPwd_ac_edit = (EditText) this
				.findViewById(R.id.bv_findpassword_getauthCode_edittext);
		mFindPwd_ac_btn = (TextView) this
				.findViewById(R.id.bv_findpassword_getauthCode_btn);
		mFindPwd_btn = (Button) this.findViewById(R.id.bv_findpassword_ture_btn);
		timer = new CountTimeTimer(61000, 1000, mFindPwd_ac_btn);
	}

	private void initHandler() {
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) {
					timer.start();
				} else if (msg.what == 1) {
					finish();
				}
			}
		};
	}

	private void fillDate() {
		phone = getIntent().getStringExtra("phone");
		mTitle_text.setText("找回密码");
		mFindPwd_phone_edit.setText(phone);
	}
	
	private void initFind() {
		TextParser paras = new TextParser();
		// Builds the success text from two resource strings at 20dp each: the first is black, and
		// the second is red with a click handler that finishes the activity; parse then renders
		// both into mFindSuc_text.
		paras.append(getResources().getString(R.string.findpwd_msgone), ScreenSizeUtil.Dp2Px(this, 20), Color.BLACK);
		paras.append(getResources().getString(R.string.findpwd_msgtwo), ScreenSizeUtil.Dp2Px(this, 20), Color.RED, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BV_FindPwd_Activity.this.finish();
			}
		});
		paras.parse(mFindSuc_text);
	}

	private void initListener() {
		mListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.bv_title_back:
					BV_FindPwd_Activity.this.finish();
					break;
				case R.id.bv_findpassword_getauthCode_btn:
					// These checks run before the dialog is created, so the early returns leave
					// nothing to dismiss.
					if (!isHaveValueforPhone()) {
						ApplicationUtil.showToastInLogin("手机号不能为空");
						return;
					}
					if (!CheckNumberUtil.checkPhoneNub(mFindPwd_phone_edit
							.getText().toString())) {
						ApplicationUtil.showToastInLogin("请输入正确的手机号");
						return;
					}
					// Every path after this point dismisses the dialog, either in the failure or
					// success callback or in the offline branch.
					initDialog("发送中");
					if (NetWorkUtils.isConnectInternet(BV_FindPwd_Activity.this)) {
						BVHttpAPIControl.newInstance().getAuthCode(true,
								mFindPwd_phone_edit.getText().toString(),
								new AsyncHttpResponseHandler() {
									// On failure the raw response is logged, and JSONparseUtil
									// turns it into the toast text.
									public void onFailure(Throwable error,
											String content) {
										Log.e("false", String.valueOf(content));
										ApplicationUtil
												.showToastInLogin(JSONparseUtil
														.getErrorMessage(content));
										dialog.dismiss();
									};

									public void onSuccess(String content) {
										super.onSuccess(content);
										Log.e("true", content);
										timer.start();
										dialog.dismiss();
										ApplicationUtil
												.showToastInLogin("发送验证码成功，请注意查收短信");
									};
								});
					} else {
						ApplicationUtil.showToastInLogin("网络连接失败");
						dialog.dismiss();
					}
					break;
				case R.id.bv_findpassword_ture_btn:
					// Here the dialog is shown first, so each early return below must dismiss it
					// itself.
					initDialog("发送中");
					if (!NetWorkUtils.isConnectInternet(BV_FindPwd_Activity.this)) {
						ApplicationUtil.showToastInLogin("网络不给力");
						dialog.dismiss();
						return;
					}
					if (!isHaveValueforPhone()) {
						ApplicationUtil.showToastInLogin("手机号不能为空");
						dialog.dismiss();
						return;
					}

					// The request is sent when a code is present or while isPhone is still false,
					// and the number is checked again in both cases. For example, once an earlier
					// submit has set isPhone to true, an empty code shows the code-required toast
					// instead of sending.
					if (isHaveValueforAuthCode() || !isPhone) {
						if (!CheckNumberUtil.checkPhoneNub(mFindPwd_phone_edit
								.getText().toString())) {
							ApplicationUtil.showToastInLogin("请输入正确的手机号");
							isPhone = false;
							dialog.dismiss();
							return;
						} else {
							isPhone = true;
						}
						BVHttpAPIControl.newInstance().findPassword(BV_FindPwd_Activity.this,
								mFindPwd_phone_edit.getText().toString(),
								mFindPwd_ac_edit.getText().toString(), isPhone,
								new AsyncHttpResponseHandler() {
									public void onFailure(Throwable error,
											String content) {
										super.onFailure(error, content);
										// On a "connection timed out" failure, a network toast is
										// shown instead of the parsed error message.
										dialog.dismiss();
										// The literal is the receiver of equals, so a null content
										// goes to the parsed-message branch.
										if (!"connection timed out".equals(content)) {
											ApplicationUtil.showToastInLogin(JSONparseUtil.getErrorMessage(content));
										} else {
											ApplicationUtil.showToastInLogin("网络不给力");
										}
									};

									public void onSuccess(String content) {
										super.onSuccess(content);
										dialog.dismiss();
										timer.start();
										mFindSuc_text.setVisibility(View.VISIBLE);
									};
								});
					} else {
						ApplicationUtil.showToastInLogin("验证码不能为空");
						dialog.dismiss();
						return;
					}
					break;
				default:
					break;
				}
			}
		};
		mBack.setOnClickListener(mListener);
		mFindPwd_ac_btn.setOnClickListener(mListener);
		mFindPwd_btn.setOnClickListener(mListener);
	}

	private boolean isHaveValueforPhone() {
		boolean isHave = false;
		// Checks only for non-null and non-empty text, so spaces count as a value.
		if (mFindPwd_phone_edit.getText() != null
				&& !mFindPwd_phone_edit.getText().toString().equals("")) {
			isHave = true;
		}
		return isHave;
	}

	private boolean isHaveValueforAuthCode() {
		boolean isHave = false;
		if (mFindPwd_ac_edit.getText() != null
				&& !mFindPwd_ac_edit.getText().toString().equals("")) {
			isHave = true;
		}
		return isHave;
	}

	/**
	 * Creates a new loading dialog with the given text and shows it at once.
	 */
	private void initDialog(String content) {
		dialog = DialogUtil.createDialog(BV_FindPwd_Activity.this, content);
		dialog.show();
	}

	protected void onResume() {
		super.onResume();
		if (RecordReadUtil.getInstance(getApplicationContext()).isZhendian()) {
			RecordReadUtil.getInstance(getApplicationContext()).saveTime(
					System.currentTimeMillis());
			RecordReadUtil.getInstance(getApplicationContext()).setStart_time(
					System.currentTimeMillis());
		}
		MobclickAgent.onPageStart("FindPwdActivity");
		MobclickAgent.onResume(this);
	}

	/**
	 * Records the pause moment as the article read time, then ends the analytics page begun in
	 * onResume.
	 */
	protected void onPause() {
		super.onPause();
		SharedReadManager.getInstance(this).setArticleReadTime(
				System.currentTimeMillis());
		MobclickAgent.onPageEnd("FindPwdActivity");
		MobclickAgent.onPause(this);
	}
}
