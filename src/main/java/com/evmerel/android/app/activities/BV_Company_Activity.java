/*
 * Collects a company name and a job position, checks that both are filled in, and sends them as a
 * profile update through the app's HTTP API. A loading dialog is created just before the
 * connectivity check and is dismissed on the offline, success and failure paths. On success the
 * same two values are also written to the local user-info store, then BV_DInformation_Activity is
 * opened and this screen finishes. Back and skip just finish. The lifecycle hooks record reading
 * times and report page start and end to Umeng analytics.
 */
package com.evmerel.android.app.activities;

import android.app.Activity;
import android.content.Intent;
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

public class BV_Company_Activity extends Activity {

    /**
     * One listener is shared by the back icon, the skip text and the next button, and it
     * dispatches on the view id.
     */
    private View.OnClickListener mListener ;

    private RelativeLayout mTitle_layout;
    private TextView mTitle_text,mRight;
    private ImageView mBack;

    private EditText mCom_name_edit,mCom_job_edit;

    private Button mToNext_btn;

    /**
     * Package-private. initDialog replaces it on every submit, so the callbacks dismiss the most
     * recently created dialog.
     */
    LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is chosen once, at creation: the day layout when getDayMode is true,
        // otherwise the night one. Both must define every id that initView looks up, because the
        // lookups are unconditional.
        if ( SharedPMananger.getInstance(this).getDayMode() )
            setContentView(R.layout.bv_company_activity);
        else
            setContentView(R.layout.bv_company_activity_night);
        // Order matters: initView assigns the fields that fillDate and initListener dereference.
        initView();
        fillDate();
        initListener();
    }

    private void initView() {
        mTitle_layout = (RelativeLayout)findViewById(R.id.bv_company_include);
        // These three views are searched inside the included title bar, so their ids only need to
        // be unique within that layout.
        mBack = (ImageView)mTitle_layout.findViewById(R.id.bv_title_back);
        mTitle_text = (TextView)mTitle_layout.findViewById(R.id.bv_title_text);
        mCom_name_edit = (EditText)findViewById(R.id.bv_companyname_editText);
        mCom_job_edit = (EditText)findViewById(R.id.bv_companyjob_editText);
        mToNext_btn = (Button)findViewById(R.id.bv_company_next_btn);
        mRight = (TextView)mTitle_layout.findViewById(R.id.bv_title_right_text);
        // The right-hand title text is hidden unless made visible here, and it serves as this
        // screen's skip action.
        mRight.setVisibility(View.VISIBLE);
        mRight.setText("跳过");
    }

    private void fillDate() {
        mTitle_text.setText("公司职位");
    }

    private void initListener() {
        mListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch ( v.getId() ){
                    case R.id.bv_title_back:
                        finish();
                        break;
                    // Skip behaves exactly like back: the screen closes and nothing is saved.
                    case R.id.bv_title_right_text:
                        finish();
                        break;
                    case R.id.bv_company_next_btn:{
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
        // TextUtils.isEmpty treats null and zero-length text as empty, so whitespace such as " "
        // passes. The company is checked first, so when both fields are empty only the company
        // message appears.
        if ( TextUtils.isEmpty(mCom_name_edit.getText())){
            ApplicationUtil.showToastInLogin("公司名不能为空");
        }else if (TextUtils.isEmpty(mCom_job_edit.getText())){
            ApplicationUtil.showToastInLogin("职位不能为空");
        }else {
            // The dialog is shown before the network check, which is why the offline branch must
            // dismiss it as well.
            initDialog("提交中");
            if (NetWorkUtils.isConnectInternet(this)) {
                MyProfile myProfile = new MyProfile();
                myProfile.setCompany(mCom_name_edit.getText().toString());
                myProfile.setPosition(mCom_job_edit.getText().toString());
                BVHttpAPIControl.newInstance().updateMyProfile(myProfile, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        dialog.dismiss();
                        // The values are read from the fields again when the response arrives, not
                        // captured at submit, so the text currently in the fields is what gets
                        // stored.
                        SharedUserInfoManager.getInstance(BV_Company_Activity.this).setUserCompany(mCom_name_edit.getText().toString());
                        SharedUserInfoManager.getInstance(BV_Company_Activity.this).setUserJob(mCom_job_edit.getText().toString());
                        Intent intent = new Intent();
                        intent.setClass(BV_Company_Activity.this,BV_DInformation_Activity.class);
                        startActivity(intent);
                        // Finishing after startActivity removes this screen from the back stack,
                        // so back from the next screen does not return here.
                        finish();
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        // The dialog is always dismissed; only non-null content that differs from the
                        // exact text "connection timed out" shows the parsed error message.
                        dialog.dismiss();
                        if (content != null && !content.equals("connection timed out")) {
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
     * Returns true only when the text is non-null and not equal to "", which is the same test
     * isEmpty applies in UpdataUserInfo.
     */
    private boolean isHaveValueforName(){
        boolean isHave = false;
        if ( mCom_name_edit.getText()!=null  && !mCom_name_edit.getText().toString().equals("")){
            isHave = true;
        }
        return isHave;
    }

    private boolean isHaveValueforJob(){
        boolean isHave = false;
        if ( mCom_job_edit.getText()!=null  && !mCom_job_edit.getText().toString().equals("")){
            isHave = true;
        }
        return isHave;
    }

    private void initDialog(String content) {
        dialog = DialogUtil.createDialog(this, content);
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only when isZhendian is true does resuming set both the saved time and the start time to
        // the current clock.
        if (RecordReadUtil.getInstance(getApplicationContext()).isZhendian()) {
            RecordReadUtil.getInstance(getApplicationContext()).saveTime(System.currentTimeMillis());
            RecordReadUtil.getInstance(getApplicationContext()).setStart_time(System.currentTimeMillis());
        }
        // The same page name is passed to onPageEnd in onPause, which pairs the two events.
        MobclickAgent.onPageStart("CompanyActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, whatever isZhendian returns, and stores the current time as the
        // article read time.
        SharedReadManager.getInstance(this).setArticleReadTime(System.currentTimeMillis());
        MobclickAgent.onPageEnd("CompanyActivity"); //统计页面
        MobclickAgent.onPause(this);
    }
}
