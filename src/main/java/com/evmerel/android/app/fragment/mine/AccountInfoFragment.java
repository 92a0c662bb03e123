/*
 * Builds the account screen, where the user binds or unbinds WeChat, Weibo and QQ with switches,
 * sees phone, email and account level, and opens the live, personal and organization certification
 * flows. On view creation it binds views, registers for event-bus events, wires the listeners and
 * starts the loads: the presenter fetches bind status and real-time info and reports back through
 * onSuccess, while two RxJava requests fill the certification rows. Each switch handler puts the
 * switch back at once, and it changes only when onSuccess reports a bind or unbind. Event-bus
 * events refresh the email, phone and certification rows.
 */
package com.evmerel.android.app.fragment.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.MainActivity;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.bean.RealTimeMessage;
import com.evmerel.android.app.bean.SocialAccountBindStatusBean;
import com.evmerel.android.app.bean.certification.OrganizationCertificationInfo;
import com.evmerel.android.app.bean.certification.PersonalCertificationInfo;
import com.evmerel.android.app.event.TextEvent;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.fragment.mine.certification.CertificationEvent;
import com.evmerel.android.app.fragment.mine.certification.CertificationScheduleFragment;
import com.evmerel.android.app.fragment.mine.certification.InterestedCertificationFragment;
import com.evmerel.android.app.fragment.mine.certification.LiveCertificationSuccessActivity;
import com.evmerel.android.app.fragment.mine.certification.OrganizationCertificationFragment;
import com.evmerel.android.app.fragment.mine.certification.PersonalCertificationFragment;
import com.evmerel.android.app.fragment.mine.certification.ProfessionCertificationFragment;
import com.evmerel.android.app.fragment.mine.certification.UploadCardActivity;
import com.evmerel.android.app.fragment.mine.certification.network.CertificationService;
import com.evmerel.android.app.fragment.mine.certification.util.CertificationUtils;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.presenter.mine.SocialAccountPresenter;
import com.evmerel.android.app.socialcomm.SocialComm;
import com.evmerel.android.app.socialcomm.platform.Platform;
import com.evmerel.android.app.socialcomm.platform.WeChatPlatform;
import com.evmerel.android.app.socialcomm.platform.WeiboSharePlatform;
import com.evmerel.android.app.socialcomm.platform.QqPlatform;
import com.evmerel.android.app.util.AppCommonUtils;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.util.EventBusHelper;
import com.evmerel.android.app.widget.ShSwitchView;
import com.evmerel.android.app.widget.TextBarView;
import com.evmerel.android.app.widget.DebouncedClickListener;
import com.evmerel.android.app.widget.ToastUtils2;
import com.evmerel.android.app.zhuge.UserAnalyticsKt;
import com.evmerel.android.app.zhuge.ZhugeUtil;
import com.rxjava.rxlife.RxLife;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.solrito.skin.SkinActivity;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OperatorView so SocialAccountPresenter can return its results through onSuccess. The
 * bound view fields are usable only after onChildCreateView has run ButterKnife.bind.
 */
public class AccountInfoFragment extends BaseFragment implements OperatorView {
    @BindView(R.id.id_icon_wechat)
    TextView mWechatText;

    @BindView(R.id.id_wechat_shs)
    ShSwitchView mWechatShs;

    @BindView(R.id.id_sina_shs)
    ShSwitchView mSinaShs;

    @BindView(R.id.id_icon_sina)
    TextView mSinaText;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.id_qq_shs)
    ShSwitchView mQQShs;

    @BindView(R.id.id_email)
    RelativeLayout mEmail;

    @BindView(R.id.id_email_detail)
    TextView mEmailDetail;

    @BindView(R.id.id_email_verify)
    TextView mEmailVerify;

    @BindView(R.id.id_phone)
    RelativeLayout mPhone;

    @BindView(R.id.id_account_level)
    TextView mAccountLevel;

    @BindView(R.id.id_icon_qq)
    TextView mQQText;

    @BindView(R.id.personal_certification)
    TextBarView mPersonalCertification;

    @BindView(R.id.organization_certification)
    TextBarView mOrganizationCertification;

    @BindView(R.id.live_certification)
    TextBarView mLiveCertification;


    /**
     * Created in onChildCreateView and used by the switch handlers, the QQ listener and the Weibo
     * event handler, so none of those may run before the view is created.
     */
    private SocialAccountPresenter presenter;

    /**
     * Assigned only when the QQ switch is turned on, then read again in onActivityResult to hand
     * the login data to the same instance.
     */
    private Tencent tencent;

    @BindView(R.id.id_phone_detail)
    TextView mPhoneDetail;

    /**
     * Holds the latest personal certification response. It is null before the first response and
     * stays null when the server sends no data. The click handler treats null as not certified.
     */
    private PersonalCertificationInfo personalCertification;
    /**
     * Holds the latest organization certification response. Null has the same meaning as for the
     * personal field.
     */
    private OrganizationCertificationInfo organizationCertification;
    /**
     * QQ SDK callback. On completion the raw response object goes straight to the presenter for
     * binding. Error and cancel only show a toast, and warnings are ignored. The same instance is
     * passed to login and to the activity-result handlers.
     */
    final IUiListener loginListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            presenter.bindQqMedia(o);
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils2.showShortText2("授权被拒绝");
        }

        @Override
        public void onCancel() {
            ToastUtils2.showShortText2("授权取消");
        }

        @Override
        public void onWarning(int i) {

        }
    };

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here: views must be bound before initView touches them, and the presenter
        // must be attached before it loads. The two certification requests run independently, and
        // each may later hide the other row.
        View view = inflater.inflate(R.layout.fragment_account_info, container, false);
        ButterKnife.bind(this, view);
        EventBusHelper.registerSafely(this);
        initView();
        presenter = new SocialAccountPresenter();
        presenter.attachView(this, getActivity());
        presenter.loadMediaBindStatus();
        presenter.loadRealTimeInfo();
        loadPersonalCertification();
        loadOrganizationCertification();
        mPhone.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                AppCommonUtils.startBindPhone(getContext());
            }
        });
        return view;
    }

    /**
     * Loads the organization certification. RxLife.to(this) ties the subscription to this
     * fragment's lifecycle. The response is cached in organizationCertification, and the row's end
     * text and color are set from it.
     */
    private void loadOrganizationCertification() {
        Api.createRX(CertificationService.class)
                .getOrganizationCertificationInfo()
                .to(RxLife.to(this))
                .subscribe(new BaseSubscriber<TResult<OrganizationCertificationInfo>>() {
                    @Override
                    public void onNext(TResult<OrganizationCertificationInfo> organizationInfoRequest) {
                        super.onNext(organizationInfoRequest);
                        organizationCertification = organizationInfoRequest.getResultData();

                        // Three cases. With no data, the text and color come from
                        // CertificationUtils for "no_certification". With data but a null status,
                        // the status is forced to "no_certification" and the bean's own text and
                        // color are used. Otherwise the server status is shown as is.
                        if (organizationCertification == null || organizationCertification.getStatus() == null) {
                            if (organizationCertification == null) {
                                setCertificationStatusText(mOrganizationCertification, "no_certification");
                                return;
                            }
                            // Writing the status into the cached bean means the later click
                            // handler sees a concrete status, not null.
                            organizationCertification.setStatus("no_certification");
                            mOrganizationCertification.setEndText(organizationCertification.getStatusString());
                            mOrganizationCertification.endTextView.setTextColor(ContextCompat.getColor(getContext(), organizationCertification.getStatusShowColor()));
                            return;
                        }


                        mOrganizationCertification.setEndText(organizationCertification.getStatusString());
                        mOrganizationCertification.endTextView.setTextColor(ContextCompat.getColor(getContext(), organizationCertification.getStatusShowColor()));

                        // A status other than "no_certification" hides the personal row. Only the
                        // "refreshCertification" event makes it visible again.
                        if (!"no_certification".equals(organizationCertification.getStatus())) {//如果已有认证
                            mPersonalCertification.setVisibility(View.GONE);//隐藏个人认证
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the field still holds the previous response, if there was
                        // one. Its status is overwritten so the row and later clicks show it as
                        // uncertified. On a first-load failure the field is null, so the
                        // CertificationUtils fallback is used.
                        super.onError(e);
                        if (organizationCertification == null) {
                            setCertificationStatusText(mOrganizationCertification, "no_certification");
                            return;
                        }
                        organizationCertification.setStatus("no_certification");
                        mOrganizationCertification.setEndText(organizationCertification.getStatusString());
                        mOrganizationCertification.endTextView.setTextColor(ContextCompat.getColor(getContext(), organizationCertification.getStatusShowColor()));
                    }
                });
    }

    /**
     * Same flow as the organization load, mirrored. A certified personal status hides the
     * organization row instead.
     */
    private void loadPersonalCertification() {
        Api.createRX(CertificationService.class)
                .getPersonalCertificationInfo()
                .to(RxLife.to(this))
                .subscribe(new BaseSubscriber<TResult<PersonalCertificationInfo>>() {
                    @Override
                    public void onNext(TResult<PersonalCertificationInfo> personalInfoResult) {
                        super.onNext(personalInfoResult);
                        personalCertification = personalInfoResult.getResultData();

                        if (personalCertification == null || personalCertification.getStatus() == null) {
                            if (personalCertification == null) {
                                setCertificationStatusText(mPersonalCertification, "no_certification");
                                return;
                            }
                            personalCertification.setStatus("no_certification");
                            mPersonalCertification.setEndText(personalCertification.getStatusString());
                            mPersonalCertification.endTextView.setTextColor(ContextCompat.getColor(getContext(), personalCertification.getStatusShowColor()));
                            return;
                        }

                        mPersonalCertification.setEndText(personalCertification.getStatusString());
                        mPersonalCertification.endTextView.setTextColor(ContextCompat.getColor(getContext(), personalCertification.getStatusShowColor()));

                        if (!"no_certification".equals(personalCertification.getStatus())) {//如果已有认证
                            mOrganizationCertification.setVisibility(View.GONE);//隐藏机构认证
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Falls back to the cached bean from an earlier load, forcing it to
                        // uncertified, or to the CertificationUtils text when nothing was loaded
                        // yet.
                        if (personalCertification == null) {
                            setCertificationStatusText(mPersonalCertification, "no_certification");
                            return;
                        }
                        personalCertification.setStatus("no_certification");
                        mPersonalCertification.setEndText(personalCertification.getStatusString());
                        mPersonalCertification.endTextView.setTextColor(ContextCompat.getColor(getContext(), personalCertification.getStatusShowColor()));
                    }
                });
    }

    /**
     * The switch is set back to its old state at once. Example: the user turns it on, isChecked is
     * true, setOn(false) runs and Weibo authorization starts. Later a "bind_sina" TextEvent
     * triggers bindSinaMedia, and onSuccess("post_success_sina") finally sets it on. Unbinding
     * needs a bound phone.
     */
    private void handleSinaSwitch(boolean isChecked) {
        mSinaShs.setOn(!isChecked);
        if (isChecked) {
            new WeiboSharePlatform(getContext()).authorize(null);
        } else {
            if (AppCommonUtils.isPhoneBound()) {//如果已绑定手机号
                presenter.unbindMedia("sina_weibo");
            } else {//如果未绑定手机号
                ToastUtils2.showShortText2("请先绑定手机号");
            }
        }
    }

    /**
     * Only SUCCESS sends the code to the presenter. Cancel and auth error show fixed toasts, and
     * any other code shows the enum name and code joined by a colon, for example "NAME:code".
     */
    private void onWechatAuthResult(Platform.ErrCode errCode, String code) {
        switch (errCode) {
            case SUCCESS:
                presenter.bindWechat(code);
                break;
            case CANCEL:
                ToastUtils2.showShortText2("授权取消");
                break;
            case AUTH_ERROR:
                ToastUtils2.showShortText2("授权被拒绝");
                break;
            default:
                ToastUtils2.showShortText2(errCode.name() + ":" + code);
        }
    }

    private void handleWechatSwitch(boolean isChecked) {
        mWechatShs.setOn(!isChecked);
        if (isChecked) {
            try {
                // instanceof is false for null, so a failed platform lookup skips login. Any
                // exception from lookup or login is caught and printed, and the switch stays in
                // its old state.
                if (SocialComm.getPlatform(getActivity(), WeChatPlatform.class) instanceof WeChatPlatform) {
                    SocialComm.getPlatform(getActivity(), WeChatPlatform.class).login((errCode, code) -> onWechatAuthResult(errCode, code));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (AppCommonUtils.isPhoneBound()) {//如果已绑定手机号
                presenter.unbindMedia("wechat");
            } else {//如果未绑定手机号
                ToastUtils2.showShortText2("请先绑定手机号");
            }
        }

    }

    /**
     * A new QqPlatform is built on each turn-on, and its Tencent instance is kept in the field for
     * onActivityResult. Login casts the context to MainActivity, so this path needs that host. If
     * the QQ client is missing, only a toast appears.
     */
    private void handleQqSwitch(boolean isChecked) {
        mQQShs.setOn(!isChecked);
        if (isChecked) {
            QqPlatform qqPlatform = new QqPlatform(getContext(), "YOUR_QQ_APP_ID");
            tencent = qqPlatform.getPlatformDefinedInstance();
            if (qqPlatform.isPlatformAppInstalled()) {
                tencent.login((MainActivity) getContext(), "user_info", loginListener);
            } else {
                ToastUtils2.showShortText2("请安装QQ客户端");
            }
        } else {
            if (AppCommonUtils.isPhoneBound()) {//如果已绑定手机号
                presenter.unbindMedia("tencent_qq");
            } else {//如果未绑定手机号
                ToastUtils2.showShortText2("请先绑定手机号");
            }
        }
    }

    /**
     * With no mobile number stored, the user is first sent to bind a phone. Otherwise the cached
     * live status picks the screen: "published" opens the success screen, "review" opens the
     * schedule with an empty reject message, "refuse" passes the stored reject message, and any
     * other value, including null, opens card upload. The tracking event fires on every click.
     */
    private void onLiveCertificationClick(View view) {
        if (TextUtils.isEmpty(UserSettings.getInstance().getMobile())) {
            AppCommonUtils.startBindPhone(getContext());
        } else {
            String status = UserSettings.getInstance().getStringByKey("liveStream_certification_status");
            if ("published".equals(status)) {
                Intent intent = new Intent(getContext(), LiveCertificationSuccessActivity.class);
                getContext().startActivity(intent);
            } else if ("review".equals(status)) {
                CertificationScheduleFragment.launch(getContext(),
                        status, "live", "");
            } else if ("refuse".equals(status)) {
                String reject_msg = UserSettings.getInstance().getStringByKey("live_reject_msg");
                CertificationScheduleFragment.launch(getContext(),
                        status, "live", reject_msg);
            } else {
                UploadCardActivity.startBankCardActivity(getContext());
            }

        }
        ZhugeUtil.getInstance5().trackEvent("直播认证", "用户guid",
                UserSettings.getInstance().getLastUserGuid(), "用户名称", UserSettings.getInstance().getUserName());
    }

    /**
     * Null or uncertified opens the application form. Review or refuse opens the schedule screen
     * with the server's type and reject message. A certified user gets the interest or profession
     * detail screen in "finish" mode. The click is always tracked.
     */
    private void onPersonalCertificationClick(View view) {
        if (personalCertification == null || personalCertification.isNoCertification()) {//先判断是否已经有认证信息
            PersonalCertificationFragment.launch(getContext(), false, "");
        } else if (personalCertification.isReview() || personalCertification.isRefuse()) {//审核中或被拒绝
            CertificationScheduleFragment.launch(getContext(),
                    personalCertification.getStatus(), personalCertification.getType(), personalCertification.getReject_msg());
        } else {//已经认证
            if (personalCertification.isInterest()) {//如果是兴趣用户
                InterestedCertificationFragment.launch("finish", getContext());
            } else {//如果是职业用户
                ProfessionCertificationFragment.launch("finish", getContext());
            }
        }
        ZhugeUtil.getInstance5().trackEvent("个人认证", "用户guid",
                UserSettings.getInstance().getLastUserGuid(), "用户名称", UserSettings.getInstance().getUserName());
    }

    /**
     * Same routing as the personal row, but the type passed to the schedule screen is fixed to
     * "organization", and both the new and certified cases open the same fragment with a different
     * mode.
     */
    private void onOrganizationCertificationClick(View view) {
        if (organizationCertification == null || organizationCertification.isNoCertification()) {//先判断是否已经有认证信息
            OrganizationCertificationFragment.launch("apply", getContext());
        } else if (organizationCertification.isReview() || organizationCertification.isRefuse()) {//审核中或被拒绝
            CertificationScheduleFragment.launch(getContext(),
                    organizationCertification.getStatus(), "organization", organizationCertification.getReject_msg());
        } else {//已经认证
            OrganizationCertificationFragment.launch("finish", getContext());
        }
        ZhugeUtil.getInstance5().trackEvent("机构组织认证", "用户guid",
                UserSettings.getInstance().getLastUserGuid(), "用户名称", UserSettings.getInstance().getUserName());
    }

    /**
     * setCompoundDrawables draws only within explicit bounds, so the bounds are set to the
     * drawable's minimum size first. Registering the drawable with the SkinActivity host lets a
     * skin change reapply it as drawableLeft, so the host must be a SkinActivity.
     */
    public void updateWechatIcon(boolean isBind) {
        int res = isBind ? R.drawable.mine_wechat_bind_icon : R.drawable.mine_wechat_unbind_icon;
        Drawable drawable = ContextCompat.getDrawable(getContext(), res);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ((SkinActivity) getActivity()).updateSkinItem(mWechatText, "drawableLeft", res);
        mWechatText.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Same as the WeChat icon update, using the QQ bound or unbound drawable.
     */
    public void updateQqIcon(boolean isBind) {
        int res = isBind ? R.drawable.mine_qq_bind_icon : R.drawable.mine_qq_unbind_icon;
        Drawable drawable = ContextCompat.getDrawable(getContext(), res);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ((SkinActivity) getActivity()).updateSkinItem(mQQText, "drawableLeft", res);
        mQQText.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Same as the WeChat icon update, using the Weibo bound or unbound drawable.
     */
    public void updateSinaIcon(boolean isBind) {
        int res = isBind ? R.drawable.mine_sina_bind_icon : R.drawable.mine_sina_unbind_icon;
        Drawable drawable = ContextCompat.getDrawable(getContext(), res);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ((SkinActivity) getActivity()).updateSkinItem(mSinaText, "drawableLeft", res);
        mSinaText.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void onResume() {
        // The status bar is reapplied on every resume, including when returning from fragments
        // opened from this screen.
        super.onResume();
        setStatusBar();
    }

    @OnClick(R.id.change_password)
    public void changePassword() {
        // Changing the password needs a bound phone. Without one, only a toast appears.
        if (AppCommonUtils.isPhoneBound()) {//如果已绑定手机号
            ((BaseActivity) getActivity()).startFragment(new ChangePasswordFragment(), ChangePasswordFragment.class.getName());
        } else {//如果未绑定手机号
            ToastUtils2.showShortText2("请先绑定手机号");
        }
    }

    @OnClick(R.id.account_info)
    public void accoutInfo() {
        // The account level row opens TMoneyFragment with the "Level" argument.
        TMoneyFragment fragment = TMoneyFragment.newInstance("Level");
        ((BaseActivity) getActivity()).startFragment(fragment, TMoneyFragment.class.getName());
    }

    //绑定邮箱
    @Subscribe
    public void bindEmailSuccess(ActionEvent actionEvent) {
        // Handles three action strings. Email and phone are read again from UserSettings, not from
        // the event. On "refreshCertification" both rows are made visible before reloading,
        // because the loads can only hide a row, and an earlier response may have hidden one.
        if ("bind_email_success".equals(actionEvent.getAction())) {
            mEmailDetail.setText(UserSettings.getInstance().getEmail());
        } else if ("bind_phone_success".equals(actionEvent.getAction())) {
            mPhoneDetail.setText(UserSettings.getInstance().getMobile());
        } else if ("refreshCertification".equals(actionEvent.getAction())) {//刷新机构认证和个人认证
            mOrganizationCertification.setVisibility(View.VISIBLE);
            mPersonalCertification.setVisibility(View.VISIBLE);
            loadOrganizationCertification();
            loadPersonalCertification();
        }
    }

    /**
     * Weibo authorization ends outside this fragment and posts a "bind_sina" TextEvent. Only then
     * does the presenter bind the account.
     */
    @Subscribe
    public void bindSinaSuccess(TextEvent textEvent) {
        if ("bind_sina".equals(textEvent.getText())) {
            presenter.bindSinaMedia();
        }
    }

    /**
     * Only events for "live" update the live certification row. Other events are ignored here.
     */
    @Subscribe
    public void changeCertificationStatus(CertificationEvent certificationEvent) {
        if ("live".equals(certificationEvent.getEvent())) {
            setCertificationStatusText(mLiveCertification, certificationEvent.getStatus());
        }
    }

    //修改认证状态
    public void setCertificationStatusText(TextBarView liveCertification, String status) {
        // Text and color come from CertificationUtils by status string. It serves the live row and
        // also the fallback for the personal and organization rows when no bean is available.
        liveCertification.setEndText(CertificationUtils.getStatusText(status));
        liveCertification.endTextView.setTextColor(ContextCompat.getColor(getContext(), CertificationUtils.getStatusColor(status)));
    }

    /**
     * Dismisses the host activity's last fragment.
     */
    @OnClick(R.id.id_back)
    public void back() {
        ((BaseActivity) getActivity()).getLastFragment().dismiss();
    }

    /**
     * Opens the email screen. A new email comes back through the "bind_email_success" event.
     */
    @OnClick(R.id.id_email)
    public void email() {
        ((BaseActivity) getActivity()).startFragment(new AccountEmailFragment(), AccountEmailFragment.class.getName());
    }

    @Override
    public void initView() {
        // The level is shown with a T prefix, so level 3 reads "T3". The live status comes from
        // the cached setting here and is updated later by CertificationEvent.
        mTitle.setText(getResources().getString(R.string.mine_account_info));
        mAccountLevel.setText("T" + UserSettings.getInstance().getLevel());
        mSinaShs.setOnSwitchStateChangeListener(isChecked -> handleSinaSwitch(isChecked));
        mWechatShs.setOnSwitchStateChangeListener(isChecked -> handleWechatSwitch(isChecked));
        mQQShs.setOnSwitchStateChangeListener(isChecked -> handleQqSwitch(isChecked));
        String status = UserSettings.getInstance().getStringByKey("liveStream_certification_status");
        setCertificationStatusText(mLiveCertification, status);
        mLiveCertification.setOnClickListener(view -> onLiveCertificationClick(view));
        mPersonalCertification.setOnClickListener(view -> onPersonalCertificationClick(view));
        mOrganizationCertification.setOnClickListener(view -> onOrganizationCertificationClick(view));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is passed to the Tencent SDK with the same listener that login used, and the
        // stored instance also parses the login data.
        Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
        // QQ 登录的请求码
        if (requestCode == 11101) {
            tencent.handleLoginData(data, loginListener);
        }
    }

    /**
     * Dispatches presenter results. A bind-status bean sets all icons and switches. Fixed
     * "post_success_*" and "delete_success_*" strings update one platform's switch and icon, show
     * a toast and record a user property. A RealTimeMessage refreshes phone and email. Any other
     * object is ignored.
     */
    @Override
    public void onSuccess(Object object) {
        if (object instanceof SocialAccountBindStatusBean) {
            SocialAccountBindStatusBean bindStatusBean = (SocialAccountBindStatusBean) object;
            updateWechatIcon(bindStatusBean.isWechat());
            updateQqIcon(bindStatusBean.isTencentQQ());
            updateSinaIcon(bindStatusBean.isSinaWeibo());
            // The server's bind state overrides the state the switch handlers restored.
            mWechatShs.setOn(bindStatusBean.isWechat());
            mSinaShs.setOn(bindStatusBean.isSinaWeibo());
            mQQShs.setOn(bindStatusBean.isTencentQQ());
        } else if ("post_success_wechat".equals(object)) {
            ToastUtils2.showShortText2(getResources().getString(R.string.bind_success));
            mWechatShs.setOn(true);
            updateWechatIcon(true);
            UserAnalyticsKt.trackUserCustomProperty("绑定微信", "是");
        } else if ("post_success_qq".equals(object)) {
            ToastUtils2.showShortText2(getResources().getString(R.string.bind_success));
            mQQShs.setOn(true);
            updateQqIcon(true);
            UserAnalyticsKt.trackUserCustomProperty("绑定QQ", "是");
        } else if ("post_success_sina".equals(object)) {
            ToastUtils2.showShortText2(getResources().getString(R.string.bind_success));
            mSinaShs.setOn(true);
            updateSinaIcon(true);
            UserAnalyticsKt.trackUserCustomProperty("绑定微博", "是");
        } else if ("delete_success_wechat".equals(object)) {
            ToastUtils2.showShortText2(getResources().getString(R.string.unbind_success));
            mWechatShs.setOn(false);
            updateWechatIcon(false);
            UserAnalyticsKt.trackUserCustomProperty("绑定微信", "否");
        } else if ("delete_success_qq".equals(object)) {
            ToastUtils2.showShortText2(getResources().getString(R.string.unbind_success));
            mQQShs.setOn(false);
            updateQqIcon(false);
            UserAnalyticsKt.trackUserCustomProperty("绑定QQ", "否");
        } else if ("delete_success_sina".equals(object)) {
            ToastUtils2.showShortText2(getResources().getString(R.string.unbind_success));
            mSinaShs.setOn(false);
            updateSinaIcon(false);
            UserAnalyticsKt.trackUserCustomProperty("绑定微博", "否");
        }else if (object instanceof RealTimeMessage){
            RealTimeMessage message = (RealTimeMessage) object;
            // The message only decides whether a phone is bound. The number shown is read from
            // UserSettings.
            if (!AppCommonUtils.isEmpty(message.getLoginMobile())) {//如果已登录并且已绑定手机号
                mPhoneDetail.setText(UserSettings.getInstance().getMobile());
            }else {//如果已登录没有绑定手机号
                mPhoneDetail.setText("绑定手机号");
            }

            if (AppCommonUtils.isEmpty(message.getEmail())) {//如果已登录并且没有绑定邮箱
                mEmailDetail.setText("");
                mEmailVerify.setVisibility(View.GONE);
            } else {//已经登陆并且邮箱已绑定
                mEmailDetail.setText(UserSettings.getInstance().getEmail());
                // The verify hint shows only when an email is bound but not yet verified.
                if (message.isEmailVerified()) {//是否认证刷新邮箱后的提示文字
                    mEmailVerify.setVisibility(View.GONE);
                } else {
                    mEmailVerify.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
