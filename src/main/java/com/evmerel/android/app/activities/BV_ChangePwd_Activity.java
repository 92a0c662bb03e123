/*
 * Lets a user change their password using three fields: the current password, a new one and the
 * new one repeated. Back and cancel both close the screen. Save runs local checks in a fixed
 * order, and only when all of them pass does it send the change to the backend under a loading
 * dialog. A success records an analytics event, shows a toast and closes the screen, while a
 * failure shows an error toast and leaves the screen open for another try.
 */
package com.evmerel.android.app.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.android.api.BVHttpAPIControl;
import com.evmerel.android.app.R;
import com.evmerel.android.app.util.ApplicationUtil;
import com.evmerel.android.app.util.DialogUtil;
import com.evmerel.android.app.util.JSONparseUtil;
import com.evmerel.android.app.util.RecordReadUtil;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.util.SharedReadManager;
import com.evmerel.android.app.weight.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

public class BV_ChangePwd_Activity extends Activity{
	private RelativeLayout mTitle_layout;
	private ImageView mBack;
	private TextView mTitle_text;
	private EditText mOld_edit,mNew_edit,mNewagain_edit;
	private Button mCancle_btn,mSave_btn;
	private View.OnClickListener mListener;
	/**
	 * Created in changPwd through initDialog just before the request, and dismissed by the
	 * response handlers.
	 */
	LoadingDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (SharedPMananger.getInstance(this).getDayMode()) {
			setContentView(R.layout.bv_setting_changepwd_activity);
		}else {
			setContentView(R.layout.bv_setting_changepwd_activity_night);
		}
		initView();
		fillDate();
		initListener();
	}
	
	private void initView(){
		mTitle_layout=(RelativeLayout) this.findViewById(R.id.bv_login_include);
		mBack=(ImageView) mTitle_layout.findViewById(R.id.bv_title_back);
		mTitle_text=(TextView) mTitle_layout.findViewById(R.id.bv_title_text);
		
		mOld_edit=(EditText) this.findViewById(R.id.bv_userSetting_oldpwd_edittext);
		mNew_edit=(EditText) this.findViewById(R.id.bv_userSetting_newpwd_edittext);
		mNewagain_edit=(EditText) this.findViewById(R.id.bv_userSetting_newPwd_true_edittext);
		
		mCancle_btn=(Button) this.findViewById(R.id.bv_userSetting_cancleChange_btn);
		mSave_btn=(Button) this.findViewById(R.id.bv_userSetting_savePwd_btn);
	}
	
	private void fillDate(){
		mTitle_text.setText("修改密码");
	}
	
	private void initListener(){
		mListener=new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.bv_title_back:
					finish();
					break;
				case R.id.bv_userSetting_cancleChange_btn:
					finish();
					break;
				case R.id.bv_userSetting_savePwd_btn:
					// The first check that fails shows its toast and stops. For example, a new
					// value "abc" with a repeat of "abd" fails the match check, and a new value
					// equal to the old one is rejected even when the repeat matches. The
					// comparisons are exact and case-sensitive.
					if (!isHaveValueForOldPwd()) {
						ApplicationUtil.showToastInLogin("请输入原密码");
					}else if (!isHaveValueForNewPwd()) {
						ApplicationUtil.showToastInLogin("请输入新密码");
					}else if (!isHaveValueForNewAgPwd()) {
						ApplicationUtil.showToastInLogin("请输入确认新密码");
					}else if (!isNewPwdEqualNewAgain()) {
						ApplicationUtil.showToastInLogin("两次输入的新密码不一致");
					}else if (isNewPwdEqualOld()) {
						ApplicationUtil.showToastInLogin("新密码和原密码不能一样");
					}else{
						changPwd();
					}
					break;
				}
			}
		};
		
		mBack.setOnClickListener(mListener);
		mCancle_btn.setOnClickListener(mListener);
		mSave_btn.setOnClickListener(mListener);
	}
	
	private boolean isHaveValueForOldPwd(){
		boolean isHave=false;
		if (mOld_edit.getText()!=null && !mOld_edit.getText().toString().equals("")) {
			isHave=true;
		}
		return isHave;
	}
	
	private boolean isHaveValueForNewPwd(){
		boolean isHave=false;
		if (mNew_edit.getText()!=null && !mNew_edit.getText().toString().equals("")) {
			isHave=true;
		}
		return isHave;
	}
	private boolean isHaveValueForNewAgPwd(){
		boolean isHave=false;
		if (mNewagain_edit.getText()!=null && !mNewagain_edit.getText().toString().equals("")) {
			isHave=true;
		}
		return isHave;
	}
	
	private boolean isNewPwdEqualNewAgain(){
		boolean isEqual=false;
		// Compares the full strings exactly, so trailing spaces or a difference in case make them
		// unequal.
		if (mNew_edit.getText().toString().equals(mNewagain_edit.getText().toString())) {
			isEqual=true;
		}
		return isEqual;
	}
	private boolean isNewPwdEqualOld(){
		boolean isEqual=false;
		if (mNew_edit.getText().toString().equals(mOld_edit.getText().toString())) {
			isEqual=true;
		}
		return isEqual;
	}
	
	private void changPwd(){
		initDialog("提交中");
		// The repeated new password is sent along with the other two, even though the match check
		// has already passed.
		BVHttpAPIControl.newInstance().updatePassword(mOld_edit.getText().toString(), mNew_edit.getText().toString(), mNewagain_edit.getText().toString(), new AsyncHttpResponseHandler(){
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// On the timeout text the loading dialog is left showing. Otherwise it is
				// dismissed, and a body starting with "{" supplies a JSON error message while any
				// other body gets a fixed network toast.
				if (!"connection timed out".equals(content)) {
					dialog.dismiss();
					if (content!=null && content.startsWith("{")) {
						ApplicationUtil.showToastInLogin(JSONparseUtil.getErrorMessage(content));
					}else{
						ApplicationUtil.showToastInLogin("网络不给力");
					}
				}
			}


			public void onSuccess(String content) {
				super.onSuccess(content);
				MobclickAgent.onEvent(BV_ChangePwd_Activity.this,"modify_password_6_0");
				dialog.dismiss();
				ApplicationUtil.showToastInLogin("设置成功");
				finish();
				
			}
		});
	}
	
	private void initDialog(String content){
		dialog=DialogUtil.createDialog(this, content);
		dialog.show();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(RecordReadUtil.getInstance(this).isZhendian()){
			RecordReadUtil.getInstance(this).saveTime(System.currentTimeMillis());        
			RecordReadUtil.getInstance(this).setStart_time(System.currentTimeMillis());
		}
		// This call runs whatever isZhendian reports, so the start time is always reset on resume,
		// and set twice when the check is true.
		RecordReadUtil.getInstance(this).setStart_time(System.currentTimeMillis());
		MobclickAgent.onPageStart("ChangePwdActivity");
		MobclickAgent.onResume(this);
	}
	

	@Override
	protected void onPause() {
		super.onPause();
		SharedReadManager.getInstance(this).setArticleReadTime(System.currentTimeMillis());
		MobclickAgent.onPageEnd("ChangePwdActivity");
		MobclickAgent.onPause(this);
	}

}
