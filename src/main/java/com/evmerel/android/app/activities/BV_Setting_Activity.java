/*
 * Runs the settings screen: article text size, Wi-Fi-only image loading, Wi-Fi download of unread
 * items, push notifications, account entry, rating, sharing, feedback, update check, cache
 * clearing and about. Views are bound once in onCreate. Every resume reloads the controls from
 * SharedPMananger. The checkbox and radio listeners write each change straight back to it, so
 * restoring a control in onResume also runs its listener when the state actually changes. Toggling
 * notifications registers or unregisters the push service, whose failure callback reaches the UI
 * through a Handler that unchecks the box; the cache row sums four directories for display and
 * clears the same four on click.
 */
package com.evmerel.android.app.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.android.api.BVHttpAPIControl;
import com.evmerel.android.api.bean.basis.CheckUpdateInfo;
import com.evmerel.android.app.BVApplication;
import com.evmerel.android.app.R;
import com.evmerel.android.app.asynctasks.DownloadAsyncTask;
import com.evmerel.android.app.share.ShareParam;
import com.evmerel.android.app.util.ApplicationUtil;
import com.evmerel.android.app.util.CaChUtil;
import com.evmerel.android.app.util.FileUtil;
import com.evmerel.android.app.util.JSONparseUtil;
import com.evmerel.android.app.util.MailUtil;
import com.evmerel.android.app.util.RecordReadUtil;
import com.evmerel.android.app.util.ScreenSizeUtil;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.util.SharedReadManager;
import com.evmerel.android.app.util.SharedUserInfoManager;
import com.evmerel.android.app.util.UniversalTwoButtonDialogUtil;
import com.evmerel.android.app.wxapi.WXEntryActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

/**
 * Activity behind the settings screen; beyond bound views, listeners, the preference helper and
 * the handler it keeps no state, and it reads every setting from preferences each time it resumes.
 */
public class BV_Setting_Activity extends Activity {

    // 控件声明
    //返回按钮
    private ImageView mBack;
    //标题
    private TextView mTitle_text;
    // wifi
    private CheckBox mWifi_p_chekbox, mWifi_d_checkbox, mWifi_n_checkbox;
    //上下文
    private Context mContext;
    //标题栏
    private RelativeLayout mTitle_layout;
    //监听器
    private View.OnClickListener mListener;
    //选中条目的监听事件
    private CompoundButton.OnCheckedChangeListener mycheckBoxListener;
    // 是否登录
    private boolean mIsLogin;
    //个人信息文本
    private TextView mUsername_text;
    //登录账户布局
    private RelativeLayout mLoginUser_layout;
    //登录账户文本
    private TextView mLoginUser_text;
    //登录按钮
    private RelativeLayout mToLoign_btn;
    //资讯字体
    private RadioGroup mRadioGroup;
    // 资讯字体布局
    private LinearLayout mSeettingTextsize_layout;
    //当前资讯的大小
    private TextView mChangeTextsize_text;
    //修改密码
    private TextView mChangePwd_text;
    //通知设置布局
    private RelativeLayout notic_layout;
    //给作者评分
    private TextView mGrade_text;
    //推荐给朋友
    private TextView mShare_text;
    //建议反馈
    private TextView mFeedBack_text;
    //检查更新
    private TextView mCheckfresh_text;
    //清除缓存
    private TextView mDelectCache_text;
    //关于
    private TextView mAboutUs_text;
    //缓存大小
    private TextView mCache_text;
    //屏幕尺寸
    private int mHeight, mWindth;
    //偏好存储
    private SharedPMananger mSharedPMananger;
    /**
     * Created on the thread that runs onCreate, so messages posted from the push callback are
     * handled on the UI thread; it is null until initHandler runs at the end of onCreate.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById only finds views in the
        // content view set here; day mode loads the normal layout, otherwise the night one, and
        // both must hold the same ids.
        if (SharedPMananger.getInstance(this).getDayMode()) {
            setContentView(R.layout.bv_setting_activity);
        } else {
            setContentView(R.layout.bv_setting_activity_night);
        }
        mSharedPMananger = SharedPMananger.getInstance(this);
        // Order matters: initListener and fillDate use views bound by initView, and initHandler
        // only has to exist before the user can toggle notifications.
        initView();
        initListener();
        fillDate();
        initHandler();
    }

    /**
     * 初始化handler
     */
    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message 0 is only sent by the push registration failure callback; unchecking the
                // box fires mycheckBoxListener with false, which unregisters push and stores false
                // again.
                switch (msg.what) {
                    case 0:
                        ApplicationUtil.showToastInLogin("无网络连接");
                        mWifi_n_checkbox.setChecked(false);
                        break;

                    default:
                        break;
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Login state and all controls are re-read on every resume, so changes made in the login,
        // password or other screens show up when the user returns.
        mIsLogin = mSharedPMananger.hasLogin();
        String mTextSizeType = mSharedPMananger.getTextSize();
        // Only "big" and "small" are recognised; any other stored value, including "normal",
        // selects the middle button, and when that changes the selection the group listener
        // rewrites the preference as "normal".
        if (mTextSizeType.equals("big")) {
            mRadioGroup.check(R.id.bv_bigsize_rabtn);
        } else if (mTextSizeType.equals("small")) {
            mRadioGroup.check(R.id.bv_smallsize_rabtn);
        } else {
            mRadioGroup.check(R.id.bv_zhongsize_rabtn);
        }
        // setChecked calls the shared checkbox listener only when the state differs from the
        // current one, so these lines write the same values back; for the notification box a
        // change from unchecked to checked registers push again.
        mWifi_p_chekbox.setChecked(mSharedPMananger.getIsOnlyWifiLoadImg());
        mWifi_d_checkbox.setChecked(mSharedPMananger.getWifiIsLoadUnRead());

        // Restores the stored notify flag, which the checkbox listener and the push callbacks keep
        // in step with the checked state.
        mWifi_n_checkbox.setChecked(mSharedPMananger.getISCloseNotify());
        if (mIsLogin) {
            // 用户登录了
            if (SharedPMananger.getInstance(mContext).getUpdateSysStatus() == 1) {
                mChangePwd_text.setVisibility(View.GONE);
            } else {
                mChangePwd_text.setVisibility(View.VISIBLE);
            }
            mLoginUser_layout.setVisibility(View.VISIBLE);
            mUsername_text.setVisibility(View.INVISIBLE);
            String mEmailString = SharedUserInfoManager.getInstance(mContext).getUserEmail();
            String mMobileString = SharedUserInfoManager.getInstance(mContext)
                    .getUserMobile();
            // The mobile number is shown when it is non-null and non-empty; otherwise the email is
            // shown, even if that is null or empty.
            if (mMobileString != null && !mMobileString.equals("")) {
                mLoginUser_text.setText(mMobileString);
            } else {
                mLoginUser_text.setText(mEmailString);
            }
        } else {
            // 未登陆
            mLoginUser_layout.setVisibility(View.INVISIBLE);
            mChangePwd_text.setVisibility(View.GONE);
            mUsername_text.setVisibility(View.VISIBLE);
        }
        // When isZhendian reports true, both the saved time and the start time are reset to the
        // current moment, so timing restarts each time this screen resumes.
        if (RecordReadUtil.getInstance(getApplicationContext()).isZhendian()){
            RecordReadUtil.getInstance(getApplicationContext()).saveTime(System.currentTimeMillis());
            RecordReadUtil.getInstance(getApplicationContext()).setStart_time(System.currentTimeMillis());
            
        }
        // Paired with onPageEnd and onPause in onPause, so the analytics page spans exactly the
        // time this screen is in the foreground.
        MobclickAgent.onPageStart("SettingActivity");
        MobclickAgent.onResume(this);

    }

    /**
     * 初始化视图
     */
    private void initView() {

        // mContext is first assigned here, so any code using it must run after initView.
        mContext = this;
        mTitle_layout = (RelativeLayout) findViewById(R.id.bv_login_include);
        mBack = (ImageView) mTitle_layout
                .findViewById(R.id.bv_title_back);
        mTitle_text = (TextView) mTitle_layout
                .findViewById(R.id.bv_title_text);

        mRadioGroup = (RadioGroup) findViewById(R.id.bv_setting_radiogroup);
        mWifi_p_chekbox = (CheckBox) findViewById(R.id.bv_wifi_pciture_checkbox);
        mWifi_d_checkbox = (CheckBox) findViewById(R.id.bv_wifi_wifidownload_checkbox);
        mWifi_n_checkbox = (CheckBox) findViewById(R.id.bv_wifi_nitific_checkbox);

        mToLoign_btn = (RelativeLayout) findViewById(R.id.bv_detailed_layout1);
        mLoginUser_layout = (RelativeLayout) findViewById(R.id.bv_setting_loginuser_layout);
        mSeettingTextsize_layout = (LinearLayout) findViewById(R.id.bv_setting_textsize_layout);
        mChangeTextsize_text = (TextView) findViewById(R.id.bv_settingSizes_textview);
        mChangePwd_text = (TextView) findViewById(R.id.bv_detailed_changepwd_textview);
        mGrade_text = (TextView) findViewById(R.id.bv_gradeToauthor_textview);
        mShare_text = (TextView) findViewById(R.id.bv_sharemoreperson_textview);
        mFeedBack_text = (TextView) findViewById(R.id.bv_feedback_textview);
        mCheckfresh_text = (TextView) findViewById(R.id.bv_checkfresh_textview);
        mDelectCache_text = (TextView) findViewById(R.id.bv_delect_cache_textview);
        mAboutUs_text = (TextView) findViewById(R.id.bv_aboutUs_textview);
        mCache_text = (TextView) findViewById(R.id.bv_delect_cache_text);

        mUsername_text = (TextView) findViewById(R.id.bv_Detailed_message_textview);
        mLoginUser_text = (TextView) findViewById(R.id.bv_loactionusername_textview);
        notic_layout = (RelativeLayout) findViewById(R.id.notic_layout);
        // Status 1 hides the notification row and replaces the not-logged-in prompt text; the
        // row's checkbox is still bound and restored in onResume.
        if (SharedPMananger.getInstance(mContext).getUpdateSysStatus() == 1) {
            notic_layout.setVisibility(View.GONE);
            mUsername_text.setText(getResources().getString(R.string.nooneuser_message));
        }

        // One listener serves all three checkboxes, dispatches on the view id and persists each
        // new state immediately.
        mycheckBoxListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switch (buttonView.getId()) {
                    case R.id.bv_wifi_pciture_checkbox:
                        mSharedPMananger.setIsOnlyWifiLoadImg(isChecked);
                        break;
                    case R.id.bv_wifi_wifidownload_checkbox:
                        mSharedPMananger.addWifiLoadUnRead(isChecked);
                        break;
                    case R.id.bv_wifi_nitific_checkbox:
                        // The push call starts first; its asynchronous callback may later
                        // overwrite the value stored on the next line, for example setting it back
                        // to false on failure.
                        myNotfiySetting(isChecked);
                        mSharedPMananger.addISCloseNotify(isChecked);
                        break;
                    default:
                        break;
                }
            }
        };

        mWifi_p_chekbox.setOnCheckedChangeListener(mycheckBoxListener);
        mWifi_d_checkbox.setOnCheckedChangeListener(mycheckBoxListener);
        mWifi_n_checkbox.setOnCheckedChangeListener(mycheckBoxListener);

        // 字体切换
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup arg0, int arg1) {
                switch (arg1) {
                    case R.id.bv_bigsize_rabtn:
                        mChangeTextsize_text.setTextSize(ScreenSizeUtil
                                .px2sp(ScreenSizeUtil.Dp2Px(mContext, 20.0F), mContext));
                        mSharedPMananger.setTextSize("big");
                        break;
                    case R.id.bv_zhongsize_rabtn:
                        mChangeTextsize_text.setTextSize(ScreenSizeUtil
                                .px2sp(ScreenSizeUtil.Dp2Px(mContext, 15.0F), mContext));
                        mSharedPMananger.setTextSize("normal");
                        break;
                    case R.id.bv_smallsize_rabtn:
                        mChangeTextsize_text.setTextSize(ScreenSizeUtil
                                .px2sp(ScreenSizeUtil.Dp2Px(mContext, 10.0F), mContext));
                        mSharedPMananger.setTextSize("small");
                        break;
                }
            }
        });

    }

    /**
     * 开启或关闭推送通知
     */
    private void myNotfiySetting(boolean isOpen) {
        // Registration reports through the callback: success stores true, failure stores false and
        // posts message 0 so the handler unchecks the box on the UI thread; unregistering has no
        // callback and relies on the listener storing false.
        if (isOpen) {

            XGPushManager.registerPush(getApplicationContext(), new XGIOperateCallback() {

                @Override
                public void onSuccess(Object arg0, int arg1) {
                    mSharedPMananger.addISCloseNotify(true);
                }

                @Override
                public void onFail(Object arg0, int arg1, String arg2) {
                    mSharedPMananger.addISCloseNotify(false);
                    mHandler.sendEmptyMessage(0);
                }
            });
            XGPushManager.registerPush(getApplicationContext());
        } else {
            XGPushManager.unregisterPush(getApplicationContext());
        }

    }


    /**
     * 填充数据
     */
    private void fillDate() {
        mTitle_text.setText("设置");
        // Both sizes are raw pixels of the default display; only the width is used below.
        mWindth = getWindowManager().getDefaultDisplay().getWidth();
        mHeight = getWindowManager().getDefaultDisplay().getHeight();

        LinearLayout.LayoutParams pa = (android.widget.LinearLayout.LayoutParams) mSeettingTextsize_layout.getLayoutParams();
        // The text-size row's height follows the screen width: on a 1080 px wide screen it is 270
        // px plus whatever Dp2Px returns for 15 dp on that device.
        pa.height = mWindth / 4 + ScreenSizeUtil.Dp2Px(mContext, 15.0F);
        mSeettingTextsize_layout.setLayoutParams(pa);

        // Fills the cache size label once at creation; after that it is refreshed only after
        // clearing.
        initCacheSize();
    }

    /**
     * 初始化监听器
     */
    private void initListener() {

        // A single click listener for every clickable row, dispatched on the view id; each id here
        // must match a view it is attached to below, or the click falls into the default branch
        // and does nothing.
        mListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bv_title_back:
                        finish();
                        break;
                    case R.id.bv_detailed_layout1:
                        // Login state is read at click time rather than from mIsLogin, so it
                        // reflects the latest preference value.
                        if (!SharedPMananger.getInstance(mContext).hasLogin()) {
                            // 未登录
                            startActivity(new Intent(mContext,
                                    BV_Login_Activity.class));

                        } else {
                            startActivity(new Intent(mContext,
                                    BV_UerMessage_Activity.class));
                        }
                        break;
                    case R.id.bv_detailed_changepwd_textview:
                        startActivity(new Intent(mContext,
                                BV_ChangePwd_Activity.class));
                        break;
                    case R.id.bv_gradeToauthor_textview:
                        // 给我们评分
                        Intent encourageIntent = new Intent(
                                Intent.ACTION_VIEW);
                        // Opens the store page for this package through the market scheme; if no
                        // installed app handles that URI, startActivity throws and a toast is
                        // shown instead.
                        encourageIntent.setData(Uri
                                .parse("market://details?id="
                                        + getPackageName()));
                        try {
                            startActivity(encourageIntent);
                        } catch (Exception e) {
                            ApplicationUtil.showToastInLogin("对不起，你的手机上未安装电子市场");
                        }

                        break;
                    case R.id.bv_sharemoreperson_textview:
                        shareMorePerson(v);
                        break;
                    case R.id.bv_feedback_textview:
                        MailUtil.feedback(mContext);
                        break;
                    case R.id.bv_checkfresh_textview:
                        checkUpdate();
                        break;
                    case R.id.bv_delect_cache_textview:
                        // Clearing trims the internal and external caches, then deletes the app's
                        // data and picture cache directories, the same four locations
                        // initCacheSize sums, and recomputes the label so it shows what remains.
                        MobclickAgent.onEvent(mContext, "Clean_Cache_6_0");
                        FileUtil.trimCache(mContext);
                        FileUtil.trimExternalCache(mContext);

                        CaChUtil.RecursionDeleteFile(BVApplication.getInstance().getCachDateeDir());
                        CaChUtil.RecursionDeleteFile(BVApplication.getInstance().getCachPicDir());
                        initCacheSize();
                        break;
                    case R.id.bv_aboutUs_textview:
                        MobclickAgent.onEvent(mContext, "Click_Magazine_About_6_0");
                        startActivity(new Intent(mContext,
                                BV_AboutUs_Activity.class));
                        break;

                    default:
                        break;
                }
            }
        };

        mBack.setOnClickListener(mListener);
        mGrade_text.setOnClickListener(mListener);
        mFeedBack_text.setOnClickListener(mListener);
        mCheckfresh_text.setOnClickListener(mListener);
        mShare_text.setOnClickListener(mListener);
        mDelectCache_text.setOnClickListener(mListener);
        mAboutUs_text.setOnClickListener(mListener);
        mChangePwd_text.setOnClickListener(mListener);
        mToLoign_btn.setOnClickListener(mListener);
    }

    /**
     * 初始化缓存大小
     */
    private void initCacheSize() {
        // Adds the byte totals of the four cache directories and formats the sum once; if any call
        // throws, the label keeps its previous text.
        try {
            String mTotalCacheSize = FileUtil.FormetFileSize(FileUtil.getFileSize(getCacheDir())
                    + FileUtil.getFileSize(getExternalCacheDir())
                    + FileUtil.getFileSize(BVApplication.getInstance().getCachDateeDir())
                    + FileUtil.getFileSize(BVApplication.getInstance().getCachPicDir()));
            mCache_text.setText(mTotalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测更新
     */
    private void checkUpdate() {
        // The response arrives in callbacks: failure only shows a network toast, success parses
        // the body into CheckUpdateInfo and uses isNeed to decide whether to offer an update.
        BVHttpAPIControl.newInstance().checkUpdate(mContext, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                ApplicationUtil.showToastInLogin("检查更新失败，请检查网络连接");
                if ("connection timed out".equals(content)) {
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                final CheckUpdateInfo info = JSONparseUtil.parseCheckUpdate(content);
                if (info.isNeed()) {
                    // 更新相关提示框
                    final UniversalTwoButtonDialogUtil dialog = new UniversalTwoButtonDialogUtil(mContext);
                    dialog.setCancelButtonText("稍后再说");
                    dialog.setConfirmButtonText("立即更新");
                    // The dialog body puts the new version on the first line and the release note
                    // below it.
                    dialog.setContent("最新版本" + info.getVersion() + "\n" + info.getRelease_note());
                    dialog.setTitle("商业价值有新版本更新");
                    dialog.setOnConfirmClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismisses the dialog first, then hands the download URL from the
                            // parsed info to a new DownloadAsyncTask.
                            dialog.dismiss();
                            // 开启下载更新 和 安装操作
                            String downurl = info.getUrl();
                            new DownloadAsyncTask(mContext).execute(downurl);
                        }
                    });
                    dialog.show();
                } else {
                    // Reached when the parsed info reports no update is needed, so the user still
                    // gets feedback for the tap.
                    ApplicationUtil.showToastInLogin("当前你使用的是最新版本");
                }
            }
        });
    }

    /**
     * 推荐给朋友
     */
    private void shareMorePerson(View v) {
        // Opens the share screen with the isgone flag set and a newly constructed ShareParam
        // passed as an extra.
        Intent intent = new Intent(mContext, WXEntryActivity.class);
        intent.putExtra("isgone", true);
        intent.putExtra("ShareParam", new ShareParam());
        mContext.startActivity(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Stores the current time as the article read time whenever the screen leaves the
        // foreground, then closes the analytics page started in onResume.
        SharedReadManager.getInstance(this).setArticleReadTime(System.currentTimeMillis());
        MobclickAgent.onPageEnd("SettingActivity");
        MobclickAgent.onPause(this);
    }
}
