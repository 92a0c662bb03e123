/*
 * Runs the login screen, which has two modes: email account with password, or phone number with an
 * SMS verification code. QQ, WeChat and Weibo logins are offered beside them. ButterKnife binds
 * the views and click handlers, and the isLoginWithAccount flag, set by the two mode switches,
 * decides how login() validates input and which presenter call it makes. Results come back into
 * onSuccess as a tag string or a List. For "login_success" it chains a private-info request and a
 * public-info request, stores both in Preferences, posts a MessageEvent, notifies the listener and
 * dismisses the last fragment. The loading dialog and the disabled login button are restored on
 * every exit path, including onDestroyView.
 */
package com.evmerel.android.app.fragment.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.evmerel.android.app.R;
import com.evmerel.android.app.event.MessageEvent;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.fragment.AreoCodeFragment;
import com.evmerel.android.app.fragment.BaseFragment;
import com.evmerel.android.app.listener.LoginFragmentDismissListener;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Constants;
import com.evmerel.android.app.network.NetworkUtil;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.service.LoginService;
import com.evmerel.android.app.presenter.findpassword.LoginPresenter;
import com.evmerel.android.app.socialcomm.ShareCallback;
import com.evmerel.android.app.socialcomm.SocialComm;
import com.evmerel.android.app.socialcomm.platform.Platform;
import com.evmerel.android.app.socialcomm.platform.WeChatPlatform;
import com.evmerel.android.app.socialcomm.platform.WeiboPlatform;
import com.evmerel.android.app.util.Preferences;
import com.evmerel.android.app.util.LoadingDialogUtil;
import com.evmerel.android.app.util.HtmlUtil;
import com.evmerel.android.app.util.Analytics;
import com.evmerel.android.app.util.StatusBarUtil;
import com.evmerel.android.app.widget.ClearEditText;
import com.evmerel.android.app.widget.ToastUtils;
import com.evmerel.android.app.widget.SmsCountDownTimer;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Login.
 */
public class LoginFragment extends BaseFragment implements OperatorView, IUiListener {
    @BindView(R.id.account)
    ClearEditText mAccountView;
    @BindView(R.id.password)
    ClearEditText mPassWordView;
    @BindView(R.id.sign_up)
    TextView mSignUpView;
    @BindView(R.id.forget_password)
    TextView mForgetPassWordView;
    @BindView(R.id.wechat)
    TextView mWechatLogin;
    @BindView(R.id.qq)
    TextView mQQLogin;
    @BindView(R.id.sina)
    TextView mSinaLogin;

    @BindView(R.id.title)
    RelativeLayout mTitleBar;
    @BindView(R.id.login_with_account)
    TextView mLoginWithAccount;
    @BindView(R.id.get_verification_code)
    TextView mGetVerificationCode;
    @BindView(R.id.login)
    TextView mLoginView;
    @BindView(R.id.login_with_verification_code)
    TextView mLoginWithVerificationCode;
    @BindView(R.id.sign_area_code_ll)
    LinearLayout mSignAreaCodeLL;
    @BindView(R.id.sign_area_code_tv)
    TextView mSignAreaCodeTv;
    @BindView(R.id.verification_mention)
    TextView mVerificationMention;
    @BindView(R.id.account_mention_ll)
    LinearLayout mAccountLoginMention;
    @BindView(R.id.help)
    ImageView mHelpView;
    @BindView(R.id.back)
    ImageView mBackView;
    /**
     * True means email and password mode, false means phone and verification-code mode; written
     * only by loginWithAccount and loginWithVerificationCode, read by login() to choose validation
     * messages and the presenter call.
     */
    private boolean isLoginWithAccount = true;
    private View view;
    private LoginPresenter presenter;

    /**
     * Created in onChildCreateView with a 60,000 ms total and 1,000 ms ticks, tied to the get-code
     * label; started only after a captcha request succeeds.
     */
    private SmsCountDownTimer mMyCount;
    private Tencent mTencent;
    /**
     * Country calling code without the plus sign, default "86"; passed to loginWithMobile, while
     * getVerificationCode derives its own copy from the area-code label.
     */
    private String country_code = "86";
    private LoginFragmentDismissListener listener;
    private String user_guid;
    private String user_unique_key;
    /**
     * Only read in onChildCreateView, so setSourceZhuge must be called before the view is created
     * for the source event to be reported.
     */
    private String sourceZhuge = null;
    Result<User> mUserResult;
    /**
     * Kept so onDestroyView can unsubscribe the user-info chain started in onSuccess.
     */
    private rx.Subscription mUserInfoSubscription;

    /**
     * Runs after ButterKnife.bind because it writes bound views. With a bundle it takes
     * country_code and show_code from it as given (Bundle.getString yields null for absent keys),
     * shows show_code in the area-code label and switches to verification-code mode; with no
     * bundle it shows "+86" and keeps "86".
     */
    private void initFromArguments(Bundle bundle) {
        if (bundle != null) {

            country_code = bundle.getString("country_code");
            String show_code = bundle.getString("show_code");
            Log.e("TAG", country_code + "----" + show_code);
            mSignAreaCodeTv.setText(show_code);
            isLoginWithAccount = false;
            loginWithVerificationCode();
        } else {
            mSignAreaCodeTv.setText("+86");
            country_code = "86";
        }
    }

    /**
     * A null context is ignored; any other context is cast to BaseActivity, so it must be one.
     */
    public static void startLoginFragment(Context activity) {
        if (activity != null) {
            LoginFragment loginFragment = new LoginFragment();
            ((BaseActivity) activity).startFragment(loginFragment, "LoginFragment");
        }
    }

    /**
     * The listener hears the cancel before the fragment is dismissed.
     */
    @OnClick(R.id.back)
    public void back() {
        if (listener != null) {
            listener.onLoginCancel();
        }
        dismiss();
    }

    /**
     * Bound to the account and password fields. The icon goes bright only when both trimmed fields are
     * non-empty.
     */
    @OnTextChanged({R.id.account, R.id.password})
    public void change() {
        String s = mAccountView.getText().toString().trim();
        String p = mPassWordView.getText().toString().trim();
        if (!"".equals(s) && !"".equals(p)) {
            Drawable drawable = HtmlUtil.getDrawable(mLoginView.getContext(), R.drawable.light_go);
            HtmlUtil.setTopDrawable(mLoginView, drawable);
        } else {
            Drawable drawable = HtmlUtil.getDrawable(mLoginView.getContext(), R.drawable.light_go_grey);
            HtmlUtil.setTopDrawable(mLoginView, drawable);
        }
    }

    /**
     * The picker is told this class name under the "name" key, then this instance is removed, so
     * any input typed here is discarded with it.
     */
    @OnClick(R.id.sign_area_code_ll)
    void clickSignAreaCode() {
        AreoCodeFragment areoCodeFragment = new AreoCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", LoginFragment.class.getName());
        areoCodeFragment.setArguments(bundle);
        ((BaseActivity) getActivity()).startFragment(areoCodeFragment, AreoCodeFragment.class.getName());
        ((BaseActivity) getActivity()).removeFragment(this);
    }

    /**
     * Replaces this fragment with the phone-based password recovery screen, then records the click
     * event.
     */
    @OnClick(R.id.forget_password)
    void forgetPassword() {
        ((BaseActivity) getActivity()).startFragment(new FindPasswordByPhoneFragment(), FindPasswordByPhoneFragment.class.getName());
        ((BaseActivity) getActivity()).removeFragment(this);
        Analytics.getInstance().sendEvent("帐号－找回－点击忘记密码", new JSONObject());
    }

    /**
     * Three outcomes: an empty phone number shows a prompt; a label that no longer reads
     * get_verification_code (for example while mMyCount is counting down) shows "sending" and
     * sends nothing; otherwise the captcha request goes out.
     */
    @OnClick(R.id.get_verification_code)
    void getVerificationCode() {
        // Drops the first character of the label, so "+86" becomes "86"; the label is assumed to
        // start with the plus sign.
        String country_code = mSignAreaCodeTv.getText().toString().substring(1);
        final String phoneNum = mAccountView.getText().toString();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showShortToast(getActivity().getResources().getString(R.string.please_enter_phone_number));
        } else if (!mGetVerificationCode.getText().toString().equals(getActivity().getResources().getString(R.string.get_verification_code))) {
            ToastUtils.showShortToast(getActivity().getResources().getString(R.string.captcha_is_sending));
        } else {
            NetworkUtil.getMobileCaptcha(getContext(), phoneNum, "mobile_register_or_login", country_code, new NetworkUtil.GetCaptchaInterface() {
                @Override
                public void onNetSuccess() {
                    // The countdown starts only on success; onCancel and onError do nothing, so
                    // the label stays clickable for a retry.
                    mMyCount.start();
                    ToastUtils.showShortToast(getActivity().getResources().getString(R.string.send_authentication_successful));
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError() {
                }
            });
            // Reported as soon as the request is issued, whatever its outcome.
            Analytics.getInstance().reportEvent("账号－点击获取验证码", "来源页面", "登录");

        }
    }


    @OnClick(R.id.help)
    public void help() {
        // Shown as a dialog over this fragment rather than replacing it.
        new AskForHelpFragment().show(getFragmentManager(), AskForHelpFragment.class.getName());
    }


    @Override
    public void initView() {
        // A transparent title bar lets the layout background show behind the back and help icons.
        mTitleBar.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        mBackView.setImageResource(R.drawable.go_back);
        mHelpView.setImageResource(R.drawable.help_icon);
    }

    @OnClick(R.id.login)
    public void login() {
        String s = mAccountView.getText().toString().trim();
        String p = mPassWordView.getText().toString().trim();
        if (isLoginWithAccount) {
            if ("".equals(s)) {
                ToastUtils.showShortToast(getResources().getString(R.string.please_input_email));
            } else if ("".equals(p)) {
                ToastUtils.showShortToast(getResources().getString(R.string.please_input_password));
            } else {
                presenter.loginWithEmail(s, p);
            }
        } else {
            if ("".equals(s)) {
                ToastUtils.showShortToast(getResources().getString(R.string.please_enter_phone_number));
            } else if ("".equals(p)) {
                ToastUtils.showShortToast(getResources().getString(R.string.please_enter_verification_code));
            } else {
                mLoginView.setClickable(false);
                dialog = LoadingDialogUtil.showLoadingDialog(getContext());
                presenter.loginWithMobile(country_code, s, p);
            }
        }
    }

    @Override
    protected void setStatusBar() {
        // The title bar is passed so the status-bar style can be applied with it.
        StatusBarUtil.applyFragmentStatusBarStyle(this, true, mTitleBar);
    }


    /**
     * Only set by the mobile branch of login(); every dismiss site checks for null because account
     * and third-party logins never create it.
     */
    private Dialog dialog;

    /**
     * The chosen tab is drawn at 24 and fake-bold, the other at 15 and plain. Code-only controls
     * are hidden and the hints are swapped; text already typed stays.
     */
    @OnClick(R.id.login_with_account)
    public void loginWithAccount() {
        isLoginWithAccount = true;
        mLoginWithAccount.setTextSize(24);
        mLoginWithAccount.getPaint().setFakeBoldText(true);
        mLoginWithVerificationCode.setTextSize(15);
        mLoginWithVerificationCode.getPaint().setFakeBoldText(false);
        mSignAreaCodeLL.setVisibility(View.GONE);
        mGetVerificationCode.setVisibility(View.GONE);
        mPassWordView.setHint(R.string.password);
        mAccountView.setHint(R.string.account_edittext_hint);
        mVerificationMention.setVisibility(View.GONE);
        mAccountLoginMention.setVisibility(View.VISIBLE);

    }

    /**
     * Mirrors loginWithAccount. It is also reached from initFromArguments, so the phone-login
     * event is sent when the screen opens with arguments, not just on a tap.
     */
    @OnClick(R.id.login_with_verification_code)
    public void loginWithVerificationCode() {
        isLoginWithAccount = false;
        mLoginWithAccount.setTextSize(15);
        mLoginWithAccount.getPaint().setFakeBoldText(false);
        mLoginWithVerificationCode.setTextSize(24);
        mLoginWithVerificationCode.getPaint().setFakeBoldText(true);
        mSignAreaCodeLL.setVisibility(View.VISIBLE);
        mAccountView.setHint(R.string.phone_number);
        mGetVerificationCode.setVisibility(View.VISIBLE);
        mPassWordView.setHint(R.string.verification_code);
        mAccountView.setFocusable(true);
        mVerificationMention.setVisibility(View.VISIBLE);
        mAccountLoginMention.setVisibility(View.GONE);
        Analytics.getInstance().sendEvent("选择手机登录", new JSONObject());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every result is handed to the Tencent SDK with this fragment as its IUiListener, so QQ
        // responses arrive in onComplete, onError or onCancel.
        Tencent.onActivityResultData(requestCode, resultCode, intent, this);
        // 11101: QQ login request code
        if (requestCode == 11101){
            // Only a cancelled QQ result is additionally passed to handleResultData.
            if (resultCode == Activity.RESULT_CANCELED){
                Tencent.handleResultData(intent, this);
            }
        }
    }

    @Override
    public void onCancel() {
        // Shown when the QQ authorization is cancelled.
        ToastUtils.showShortToast("授权取消");
    }

    @Nullable
    @Override
    protected View onChildCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order below matters: views are bound before initFromArguments writes them. The
        // loginWithVerificationCode call it may make uses neither mMyCount nor presenter, which
        // are created only afterwards.
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_login, null);
        ButterKnife.bind(this, view);
        initFromArguments(getArguments());
        initView();
        // 60 seconds counted in 1-second steps, i.e. 60 ticks on the get-code label.
        mMyCount = new SmsCountDownTimer(60 * 1000, 1000, mGetVerificationCode);
        mTencent = Tencent.createInstance(Constants.QQ_APP_ID, getContext().getApplicationContext());
        presenter = new LoginPresenter();
        // From here the presenter can call back into this fragment through the OperatorView
        // methods.
        presenter.attachView(this, getContext());
        mHelpView.setVisibility(View.VISIBLE);
        // Reported once per view creation, and only when a non-empty source was set earlier.
        if (!TextUtils.isEmpty(sourceZhuge)){
            Analytics.getInstance().reportEvent("帐号－点击登录", "来源", sourceZhuge);
        }

        return view;
    }

    @Override
    public void onComplete(Object o) {
        // The raw QQ authorization response is passed to the presenter unchanged.
        presenter.loginWithQq(o);
    }

    @Override
    public void onError(UiError uiError) {
        // Shown when the QQ SDK reports an authorization error.
        ToastUtils.showShortToast("授权失败");
    }

    @Override
    public void onSuccess(Object o) {
        // Dispatches on what it receives: the tags "login_success", "reg_qq", "reg_wechat",
        // "reg_sina" and "login_error", or a List. Anything else is ignored.
        if ("login_success".equals(o)) {
            // Read once before the chain starts; the public-info request below uses this value.
            String user_guid = Preferences.getInstance().getLastUserGuid();
            Map<String, String> map = new HashMap<>(1);
            // Field names are joined with semicolons into one "fields" query value.
            String fields = "number_of_bookmarks;contribution_index;wealth_index;ci_to_next_level;priviledge;" +
                    "login_mobile;push_setting;wallet;identity";
            map.put("fields", fields);
            // The private-info request runs on the IO scheduler. flatMap saves its data and then
            // issues the public-info request, and only that second result reaches onNext on the
            // main thread. A failure in either request goes to onError, which releases the dialog
            // and the button.
            mUserInfoSubscription = Api.createApi(LoginService.class)
                    .getPrivateInfo(map)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .flatMap(result -> {
                        Preferences.getInstance().saveUserInfo(result.getResultData());
                        Map<String, String> map1 = new HashMap<>(1);
                        String userPublicFields = "username;avatar;signature;mobile;number_of_followers;number_of_followings;number_of_product_show;number_of_posts;" +
                                "level;type_of_verification;number_of_feeds;number_of_fm_album_feeds;number_of_video_topic_feeds;tmtpro_status";
                        map1.put("fields", userPublicFields);
                        return Api.createApi(LoginService.class).getPublicInfo(user_guid, map1);
                    })
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<Result<User>>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            mLoginView.setClickable(true);
                        }

                        @Override
                        public void onNext(Result<User> userResult) {
                            super.onNext(userResult);
                            Preferences.getInstance().saveUserStats(userResult.getResultData());
                            ToastUtils.showShortToast("登录成功");
                            org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("login_success"));
                            if (listener != null) {
                                listener.onLoginSuccess();
                            }
                            ((BaseActivity) getActivity()).getLastFragment().dismiss();
                            // Runs after the listener and the dismiss.
                            NetworkUtil.bindCidAndAccount(getContext());
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            mLoginView.setClickable(true);
                        }
                    });
            // Called at once, without waiting for the user-info chain to finish.
            presenter.loadRealTimeInfo();
        } else if ("reg_qq".equals(o)) {
            // The QQ and WeChat registration tags open PlatAfterSignUpFragment with "qq" or
            // "weixin" and remove this fragment; "reg_sina" only removes it.
            PlatAfterSignUpFragment platAfterSignUpFragment = PlatAfterSignUpFragment.newInstance("qq");
            ((BaseActivity) getContext()).startFragment(platAfterSignUpFragment, PlatAfterSignUpFragment.class.getName());
            ((BaseActivity) getContext()).removeSubFragment(this);
        } else if ("reg_wechat".equals(o)) {
            PlatAfterSignUpFragment platAfterSignUpFragment = PlatAfterSignUpFragment.newInstance("weixin");
            ((BaseActivity) getActivity()).startFragment(platAfterSignUpFragment, PlatAfterSignUpFragment.class.getName());
            ((BaseActivity) getActivity()).removeSubFragment(this);
        } else if ("reg_sina".equals(o)) {
            ((BaseActivity) getActivity()).removeSubFragment(this);
        } else if (o instanceof List) {
            // The list is handed to a new CombinationFragment without being inspected; this
            // fragment stays in place under it.
            List list = (List) o;
            CombinationFragment combinationFragment = new CombinationFragment();
            combinationFragment.setList(list);
            ((BaseActivity) getActivity()).startFragment(combinationFragment, CombinationFragment.class.getName());
        } else if ("login_error".equals(o)){
            // Releases only the dialog and the button; no message is shown here.
            if (dialog!= null){
                dialog.dismiss();
            }
            mLoginView.setClickable(true);
        }
    }

    @OnClick(R.id.qq)
    void qqLogin() {
        // The context is cast to Activity for the SDK; the result returns through
        // onActivityResult.
        mTencent.login((Activity) getContext(), "get_user_info", this);
        Analytics.getInstance().sendEvent("帐号－点击QQ登录", new JSONObject());
    }

    @OnClick(R.id.sign_up)
    void signUp() {
        SignUpFragment fragment = new SignUpFragment();
        ((BaseActivity) getActivity()).startFragment(fragment, "signUp");
        ((BaseActivity) getActivity()).removeSubFragment(this);
    }

    @OnClick(R.id.wechat)
    void wechatLogin() {
        // The instanceof test is also false for null, so a missing platform leads to the install
        // prompt instead of a crash.
        if (SocialComm.getPlatform(getActivity(), WeChatPlatform.class) instanceof WeChatPlatform) {
            SocialComm.getPlatform(getActivity(), WeChatPlatform.class).login(new ShareCallback() {
                @Override
                public void callback(Platform.ErrCode code, String msg) {
                    switch (code) {
                        case SUCCESS:
                            // On success msg is passed to the presenter; any code other than the
                            // three handled shows its enum name and message.
                            presenter.loginWithWechat(msg);
                            break;
                        case CANCEL:
                            ToastUtils.showShortToast("授权取消");
                            break;
                        case AUTH_ERROR:
                            ToastUtils.showShortToast("授权被拒绝");
                            break;
                        default:
                            ToastUtils.showShortToast(code.name() + ":" + msg);
                    }
                }
            });
        } else {
            ToastUtils.showShortToast("请安装微信客户端");
        }

        // Sent whether or not WeChat is installed.
        Analytics.getInstance().sendEvent("帐号－点击微信登录", new JSONObject());
    }

    @OnClick(R.id.sina)
    void sinaLogin() {
        // The presenter itself is handed to the Weibo authorization call rather than a callback
        // defined here.
        WeiboPlatform.authorize2(getContext(), presenter);
        Analytics.getInstance().sendEvent("帐号－点击微博登录", new JSONObject());
    }

    /**
     * The listener receives onLoginCancel from back() and onLoginSuccess only after the public
     * user info has loaded.
     */
    public void setOnLoginFragmentDismissListener(LoginFragmentDismissListener listener) {
        this.listener = listener;
    }

    public void setSourceZhuge(String sourceZhuge) {
        this.sourceZhuge = sourceZhuge;
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing stops the user-info callbacks from touching views that no longer exist.
        if (mUserInfoSubscription != null) {
            mUserInfoSubscription.unsubscribe();
        }
        if (dialog != null) {
            // A dialog left showing after the view is gone would leak its window.
            dialog.dismiss();
        }
        super.onDestroyView();
    }
}
