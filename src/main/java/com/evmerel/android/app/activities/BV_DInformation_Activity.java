/*
 * Collects an email address and a postal address, checks that both are filled in, and sends them
 * as a profile update through the app's HTTP API. The phone field is laid out, but submission
 * reads only email and address. A loading dialog is shown before the connectivity check. On
 * success both values are stored in the local user-info store, ApplicationUtil.updateUserMessage
 * is called, and the screen finishes, returning to whatever started it. Back and skip finish
 * without saving. The lifecycle hooks record reading times and Umeng analytics page events.
 */
package com.evmerel.android.app.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class BV_DInformation_Activity extends Activity {

    /**
     * One listener serves the back icon, the skip text and the next button, and it dispatches on
     * the view id.
     */
    private View.OnClickListener mListener ;

    private RelativeLayout mTitle_layout;
    private TextView mTitle_text,mRight;
    private ImageView mBack;

    private EditText mDin_phone_edit,mDin_email_edit,mDin_address_edit;

    private Button mToNext_btn;

    /**
     * Package-private. It is reassigned by initDialog on each submit, and the response callbacks
     * dismiss that latest instance.
     */
    LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The day or night layout is picked once, at creation. Both variants need every id that
        // initView looks up.
        if ( SharedPMananger.getInstance(this).getDayMode() )
            setContentView(R.layout.bv_d_information_activity);
        else
            setContentView(R.layout.bv_d_information_activity_night);
        // initView must run first because fillDate and initListener use the views it assigns.
        initView();
        fillDate();
        initListener();
    }

    private void initView() {
        mTitle_layout = (RelativeLayout)findViewById(R.id.bv_d_information_include);
        mBack = (ImageView)mTitle_layout.findViewById(R.id.bv_title_back);
        mTitle_text = (TextView)mTitle_layout.findViewById(R.id.bv_title_text);
        mDin_phone_edit = (EditText)findViewById(R.id.bv_d_information_phone_editText);
        mDin_email_edit = (EditText)findViewById(R.id.bv_d_information_email_editText);
        mDin_address_edit = (EditText)findViewById(R.id.bv_d_information_address_editText);
        mToNext_btn = (Button)findViewById(R.id.bv_d_information_next_btn);
        mRight = (TextView)mTitle_layout.findViewById(R.id.bv_title_right_text);
        mRight.setVisibility(View.VISIBLE);
        // The title bar's right text is made visible here as this screen's skip action.
        mRight.setText("跳过");
    }

    private void fillDate() {
        mTitle_text.setText("详细资料");
    }

    private void initListener() {
        mListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch ( v.getId() ){
                    case R.id.bv_title_back:
                        finish();
                        break;
                    // Skip closes the screen exactly like back, without submitting anything.
                    case R.id.bv_title_right_text:
                        finish();
                        break;
                    case R.id.bv_d_information_next_btn:{
                        UpdataUserInfo();
                    }
                    break;
                }
            }
        };
        mBack.setOnClickListener(mListener);
        mRight.setOnClickListener(mListener);
        mToNext_btn.setOnClickListener(mListener);
    }

    private void UpdataUserInfo(){
        // isEmpty rejects null and zero-length text, but not whitespace. Email is checked before
        // address, so with both empty only the email message appears.
        if ( TextUtils.isEmpty(mDin_email_edit.getText())){
            ApplicationUtil.showToastInLogin("邮箱不能为空");
        }else if (TextUtils.isEmpty(mDin_address_edit.getText())){
            ApplicationUtil.showToastInLogin("地址不能为空");
        }
        else {
            // Shown before the connectivity test, so the offline branch has to dismiss it too.
            initDialog("提交中");
            if (NetWorkUtils.isConnectInternet(this)) {
                MyProfile myProfile = new MyProfile();
                myProfile.setEmail(mDin_email_edit.getText().toString());
                myProfile.setaddress(mDin_address_edit.getText().toString());
                BVHttpAPIControl.newInstance().updateMyProfile(myProfile, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        dialog.dismiss();
                        // The fields are re-read inside the callback, so the text present when the
                        // response arrives is what gets stored locally.
                        SharedUserInfoManager.getInstance(BV_DInformation_Activity.this).setUserEmail(mDin_email_edit.getText().toString());
                        SharedUserInfoManager.getInstance(BV_DInformation_Activity.this).setUserAddress(mDin_address_edit.getText().toString());
                        // Runs after the local store is updated, so it sees the new email and
                        // address.
                        ApplicationUtil.updateUserMessage();
                        finish();
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        // Putting the constant first means a null content does not throw here;
                        // null is passed on to getErrorMessage. When content is exactly
                        // "connection timed out", neither the dismiss nor the toast runs, so the
                        // loading dialog remains visible.
                        if (!"connection timed out".equals(content)) {
                            dialog.dismiss();
                            ApplicationUtil.showToastInLogin(JSONparseUtil.getErrorMessage(content));
                        }
                    }
                });
            }else {
                ApplicationUtil.showToastInLogin("网络连接失败");
                dialog.dismiss();
            }

        }

    }

    /**
     * Each of these three checks returns true only for non-null text that is not equal to "".
     */
    private boolean isHaveValueforPhone(){
        boolean isHave = false;
        if ( mDin_phone_edit.getText()!=null  && !mDin_phone_edit.getText().toString().equals("")){
            isHave = true;
        }
        return isHave;
    }

    private boolean isHaveValueforEmail(){
        boolean isHave = false;
        if ( mDin_email_edit.getText()!=null  && !mDin_email_edit.getText().toString().equals("")){
            isHave = true;
        }
        return isHave;
    }

    private boolean isHaveValueforAddress(){
        boolean isHave = false;
        if ( mDin_address_edit.getText()!=null  && !mDin_address_edit.getText().toString().equals("")){
            isHave = true;
        }
        return isHave;
    }

    /**
     * Each call builds a new dialog, shows it, and overwrites the field.
     */
    private void initDialog(String content) {
        dialog = DialogUtil.createDialog(this, content);
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When isZhendian is true, resuming resets both the saved time and the start time to now.
        if (RecordReadUtil.getInstance(getApplicationContext()).isZhendian()) {
            RecordReadUtil.getInstance(getApplicationContext()).saveTime(System.currentTimeMillis());
            RecordReadUtil.getInstance(getApplicationContext()).setStart_time(System.currentTimeMillis());
        }
        // This is paired with the onPageEnd call in onPause under the same page name.
        MobclickAgent.onPageStart("DInformationActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Stored on every pause, independent of isZhendian.
        SharedReadManager.getInstance(this).setArticleReadTime(System.currentTimeMillis());
        MobclickAgent.onPageEnd("DInformationActivity"); //统计页面
        MobclickAgent.onPause(this);
    }
}
