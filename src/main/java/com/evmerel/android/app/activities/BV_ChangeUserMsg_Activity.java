/*
 * Lets the user edit one profile field, chosen by the intent extras "type" and "title", and sends
 * it to the server. onCreate picks the day or night layout, then initView, fillDate and
 * initListener run in that order. On submit, non-empty text goes into a MyProfile with only the
 * field that type selects set, and updateMyProfile posts it. On success, saveMessage writes the
 * same field to SharedUserInfoManager, sets a result code and closes the screen. The dialog field
 * holds the loading dialog shown before the request, which the callbacks later dismiss.
 */
package com.evmerel.android.app.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmerel.android.api.BVHttpAPIControl;
import com.evmerel.android.api.bean.basis.MyProfile;
import com.evmerel.android.app.R;
import com.evmerel.android.app.util.ApplicationUtil;
import com.evmerel.android.app.util.DialogUtil;
import com.evmerel.android.app.util.JSONparseUtil;
import com.evmerel.android.app.util.NetWorkUtils;
import com.evmerel.android.app.util.RecordReadUtil;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.util.SharedReadManager;
import com.evmerel.android.app.util.SharedUserInfoManager;
import com.evmerel.android.app.weight.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

public class BV_ChangeUserMsg_Activity extends Activity{

	private Context mContext;
	private ImageView mBack;
	private TextView mTitle_text,mTrue_text,mChange_text;
	private EditText mEditText;
	private String title;
	private int type;
	private Intent mIntent;
	private View.OnClickListener mListener;
	
	private SharedUserInfoManager mSharedManager;
	LoadingDialog dialog;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both layouts must contain the same view ids, because initView looks them up whichever
		// one is inflated.
		if(SharedPMananger.getInstance(this).getDayMode()){
			setContentView(R.layout.bv_changeusermsg_activity);
		}else{
			setContentView(R.layout.bv_changeusermsg_activity_night);
		}
		// Order matters: initView fetches mIntent and the views that fillDate and initListener
		// read.
		initView();
		fillDate();
		initListener();
	}
	
	private void initView(){
		mContext = this;
		mIntent = getIntent();
		mSharedManager = SharedUserInfoManager.getInstance(mContext);
		mBack = (ImageView) findViewById(R.id.bv_title_back);
		mTitle_text = (TextView) findViewById(R.id.bv_title_text);
		mTrue_text = (TextView) findViewById(R.id.bv_title_right_text);
		mChange_text = (TextView) findViewById(R.id.bv_setting_userchange_text);
		
		mEditText = (EditText) findViewById(R.id.bv_setting_userchange_edittext);
		
		
		// The right-hand title text is made visible so it can act as the submit button.
		mTrue_text.setVisibility(View.VISIBLE);
	}
	
	private void fillDate(){
		
		// A missing extra gives type 0, which matches no case in changeMessage or saveMessage, so
		// no field setter is called.
		type = mIntent.getIntExtra("type", 0);
		title = mIntent.getStringExtra("title");
		
		mTrue_text.setText(getResources().getString(R.string.agree));
		if (SharedPMananger.getInstance(mContext).getDayMode()) {
			mTrue_text.setTextColor(getResources().getColor( R.color.c_0_155_126));
		} else {
			mTrue_text.setTextColor(getResources().getColor( R.color.night_greencolor));
		}
		
		// If the "title" extra is absent, title is null and string concatenation renders it as
		// "null".
		mChange_text.setText("请输入"+title);
		mEditText.setHint(title);
		mTitle_text.setText(title);
	}
	
	private void initListener(){
		
		mListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.bv_title_back:
					finish();
					break;
				case R.id.bv_title_right_text:
					//调用接口
					if(isHaveValueforEdit()){
						changeMessage(mEditText.getText().toString());
					}else{
						ApplicationUtil.showToastInLogin("请输入信息");
					}
					
					break;

				default:
					break;
				}
			}
		};
		mBack.setOnClickListener(mListener);
		mTrue_text.setOnClickListener(mListener);
	}
	
	/**
	 * Maps the type code to one MyProfile setter; for example, type 10002 calls setCompany and
	 * leaves the other fields unset.
	 */
	private void changeMessage(String text){
		
		MyProfile mp = new MyProfile();
		switch (type) {
		case 10000:
			mp.setScreen_name(text);
			break;
		case 10001:
			mp.setDescription(text);
			break;
		case 10002:
			mp.setCompany(text);
			break;
		case 10003:
			mp.setPosition(text);
			break;
		case 10004:
			mp.setMobile(text);
			break;
		case 10005:
			mp.setEmail(text);
			break;
		case 10006:
			mp.setaddress(text);
			break;
		default:
			break;
		}
		callChangeMsg(mp);
	}
	
	
	private void callChangeMsg(MyProfile mp){
		
		// The dialog is shown before the connectivity check, so the offline branch also has to
		// dismiss it.
		initDialog("提交中");
		if(NetWorkUtils.isConnectInternet(mContext)){
			BVHttpAPIControl.newInstance().updateMyProfile(mp, new AsyncHttpResponseHandler(){
				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					MobclickAgent.onEvent(mContext,
							"modify_profile_6_0");
					// saveMessage reads the edit text again rather than reusing the submitted
					// string.
					saveMessage();
				}
				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					// Content exactly equal to "connection timed out" skips both the toast and the
					// dismiss; null content dismisses without a toast.
					if(!"connection timed out".equals(content)){
						if(content != null){
							ApplicationUtil.showToastInLogin(JSONparseUtil.getErrorMessage(content));
						}
						dialog.dismiss();
					}
				}
				
			});
		}else{
			dialog.dismiss();
			ApplicationUtil.showToastInLogin("网络连接失败");
		}
	}
	
	private void saveMessage(){
		
		// Uses the same type codes as changeMessage so the local copy mirrors the field sent; the
		// position field (10003) is stored through setUserJob.
		switch (type) {
		case 10000:
			mSharedManager.setUserScreenname(mEditText.getText().toString());
			break;
		case 10001:
			mSharedManager.setUserDescription(mEditText.getText().toString());
			break;
		case 10002:
			mSharedManager.setUserCompany(mEditText.getText().toString());
			break;
		case 10003:
			mSharedManager.setUserJob(mEditText.getText().toString());
			break;
		case 10004:
			mSharedManager.setUserMobile(mEditText.getText().toString());
			break;
		case 10005:
			mSharedManager.setUserEmail(mEditText.getText().toString());
			break;
		case 10006:
			mSharedManager.setUserAddress(mEditText.getText().toString());
			break;
		default:
			break;
		}
		// 100011 is the result code the calling activity receives when a field has been saved.
		setResult(100011);
		finish();
		dialog.dismiss();
	}
	private boolean isHaveValueforEdit(){
		
		boolean isHave = false;
		if(mEditText.getText()!=null&&!mEditText.getText().toString().equals("")){
			isHave = true;
		}
		return isHave;
	}
	
	private void initDialog(String content) {
		dialog = DialogUtil.createDialog(mContext, content);

		dialog.show();
	}
	protected void onResume() {
		super.onResume();
		// When isZhendian is true, the current time is saved and the start time reset; the start
		// time is then set again regardless.
		if(RecordReadUtil.getInstance(this).isZhendian()){
			RecordReadUtil.getInstance(this).saveTime(System.currentTimeMillis());
			RecordReadUtil.getInstance(this).setStart_time(System.currentTimeMillis());
		}
		RecordReadUtil.getInstance(this).setStart_time(System.currentTimeMillis());
		MobclickAgent.onPageStart("ChangeUserMsgActivity");
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// The article read time is stamped on every pause, together with the analytics page end.
		SharedReadManager.getInstance(this).setArticleReadTime(System.currentTimeMillis());
		MobclickAgent.onPageEnd("ChangeUserMsgActivity");
		MobclickAgent.onPause(this);
	}
}
