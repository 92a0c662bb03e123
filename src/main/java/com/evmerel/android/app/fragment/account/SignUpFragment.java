/*
 * Runs phone sign-up: the user picks an area code, asks for an SMS code, then submits phone, user
 * name, password and code to a mobile-login presenter created with the view. The area code comes
 * from the fragment arguments. Submitting disables the button and shows a loading dialog.
 * onSuccess then either loads the private profile and public stats, saves both and closes the
 * screen, or on an error result restores the button. The 60-second countdown on the code button,
 * the profile subscription and the view bindings are all released in onDestroyView.
 */
package com.evmerel.android.app.fragment.account;

import android.app.Dialog;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.CopyWritingActivity;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.event.MessageEvent;
import com.evmerel.android.app.fragment.AreoCodeFragment;
import com.evmerel.android.app.fragment.BaseFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.NetworkUtil;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.service.LoginService;
import com.evmerel.android.app.presenter.findpassword.MobileLoginPresenter;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.HtmlUtil;
import com.evmerel.android.app.util.LoadingDialogUtil;
import com.evmerel.android.app.util.StatisticsReporter;
import com.evmerel.android.app.widget.ClearEditText;
import com.evmerel.android.app.widget.SmsCountDownTimer;
import com.evmerel.android.app.widget.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SignUpFragment extends BaseFragment implements OperatorView {


    @BindView(R.id.phone)
    ClearEditText mPhone;
    @BindView(R.id.user_name)
    ClearEditText mUserName;
    @BindView(R.id.password)
    ClearEditText mPassword;
    @BindView(R.id.virify_num)
    ClearEditText mVirifyNum;
    @BindView(R.id.get_verify_num)
    TextView mGetVerifyNum;
    @BindView(R.id.sing_area_code_tv)
    TextView mSingAreaCodeTv;
    @BindView(R.id.sign_area_code_ll)
    LinearLayout mSignAreaCodeLl;
    @BindView(R.id.sign_up)
    TextView mSignUp;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.info)
    TextView mInfo;
    @BindView(R.id.help)
    ImageView mHelpView;

    /**
     * Returned by ButterKnife.bind; onDestroyView needs it to release the bindings.
     */
    Unbinder unbinder;
    @BindView(R.id.back)
    ImageView mBackView;
    private String phone;
    private String password;
    /**
     * show_code is the label put in the area code view; country_code is the value sent with both
     * the captcha request and the sign-up request.
     */
    private String show_code;
    private String country_code;
    private com.evmerel.android.app.presenter.findpassword.MobileLoginPresenter presenter;
    private SmsCountDownTimer myCount;
    /**
     * Loading dialog opened by signUp; each result path in onSuccess dismisses it if it exists.
     */
    private Dialog dialog;
    private Subscription profileSubscription;


    /**
     * Must run after binding, because it writes to the area code view. With no arguments,
     * country_code falls back to a fixed default and the area code view keeps its layout text;
     * with arguments, both keys are read as given.
     */
    private void readArguments(Bundle arguments) {
        if (arguments != null) {
            country_code = arguments.getString("country_code");
            show_code = arguments.getString("show_code");
            mSingAreaCodeTv.setText(show_code);
        } else {
            country_code = "86";
        }
    }

    @Override
    public void onSuccess(Object object) {
        // Two string results are handled: login_success starts loading the profile, and
        // login_error only restores the button and closes the dialog. Any other value changes
        // nothing.
        if ("login_success".equals(object)) {
            String lastGuid = AppPreferences.getInstance().getLastUserGuid();
            final Map<String, String> optionFields = new HashMap<>(1);
            optionFields.put("fields",
                    "number_of_bookmarks;contribution_index;wealth_index;ci_to_next_level;priviledge"
                            + ";login_mobile;push_setting;wallet;identity");
            profileSubscription = Api.createApi(LoginService.class)
                    .getPrivateInfo(optionFields)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .flatMap(userResult -> {
                        AppPreferences.getInstance().saveUserInfo(userResult.getResultData());
                        Map<String, String> stats_options = new HashMap<>(1);
                        stats_options.put("fields",
                                "username;avatar;signature;mobile;number_of_followers;number_of_followings;number_of_product_show;number_of_posts;level;type_of_verification;number_of_feeds;number_of_fm_album_feeds;number_of_video_topic_feeds;tmtpro_status");
                        return Api.createApi(LoginService.class).getPublicInfo(lastGuid, stats_options);
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<Result<User>>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            mSignUp.setClickable(true);
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onNext(Result<User> stringResult) {
                            super.onNext(stringResult);
                            AppPreferences.getInstance().saveUserStats(stringResult.getResultData());
                            ((BaseActivity) getActivity()).getLastFragment().dismiss();
                            EventBus.getDefault().post(new MessageEvent("login_success"));
                            ToastUtils.showShortToast("注册成功");
                            mSignUp.setClickable(true);
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });

            //----- 登录成功了，要上报关联信息 -----//
            NetworkUtil.bindCidAndAccount(this.getContext());
        } else if ("login_error".equals(object)) {
            mSignUp.setClickable(true);
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    @OnClick(R.id.back)
    public void back() {
        dismiss();
    }

    @OnClick(R.id.help)
    public void help() {
        new AskForHelpFragment().show(getFragmentManager(), AskForHelpFragment.class.getName());
    }

    @OnClick(R.id.sign_area_code_ll)
    public void clickSignAreaCode() {
        // Opens the area-code picker with this class's name under the key "name", then removes
        // this fragment from the activity.
        AreoCodeFragment areoCodeFragment = new AreoCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", SignUpFragment.class.getName());
        areoCodeFragment.setArguments(bundle);
        ((BaseActivity) getActivity()).startFragment(areoCodeFragment, AreoCodeFragment.class.getName());
        ((BaseActivity) getActivity()).removeFragment(this);
    }

    @Override
    public void initView() {
        mTitle.setText(getResources().getString(R.string.sign_up));
        // The underline flag is ORed into the existing paint flags, so the flags already set are
        // kept.
        mInfo.getPaint().setFlags(mInfo.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mHelpView.setVisibility(View.VISIBLE);
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_up, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Order matters: views must be bound before initView and readArguments touch them, and the
        // timer needs the bound code button.
        initView();
        readArguments(getArguments());
        // Counts down 60000 ms in 1000 ms steps, which is 60 ticks. It is given the code button,
        // whose text getVerifyNum compares to tell whether a countdown is running.
        myCount = new SmsCountDownTimer(60000, 1000, mGetVerifyNum);
        presenter = new MobileLoginPresenter();
        presenter.attachView(this, getActivity());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The subscription and the timer are stopped before unbinding, so their callbacks cannot
        // touch view fields that unbind sets to null.
        if (profileSubscription != null) {
            profileSubscription.unsubscribe();
        }
        if (myCount != null) {
            myCount.cancel();
        }
        unbinder.unbind();

    }

    @OnTextChanged({R.id.phone, R.id.user_name, R.id.password, R.id.virify_num})
    public void change() {
        String phone = mPhone.getText().toString().trim();
        String pass = mPassword.getText().toString().trim();
        String code = mVirifyNum.getText().toString().trim();
        String user = mUserName.getText().toString().trim();
        // All four trimmed fields must be non-empty for the active background. The button stays
        // clickable either way, so signUp checks the fields again.
        if (!"".equals(phone) && !"".equals(pass) && !"".equals(code) && !"".equals(user)) {
            Drawable loginBtnDrawable = HtmlUtil.getDrawable(getContext(), R.drawable.login_bt);
            HtmlUtil.applyBackground(mSignUp, loginBtnDrawable);
        } else {
            Drawable loginBtnDrawable = HtmlUtil.getDrawable(getContext(), R.drawable.btn_gray_crop);
            HtmlUtil.applyBackground(mSignUp, loginBtnDrawable);

        }
    }

    @OnClick(R.id.user_agreement)
    public void userAgreement() {
        CopyWritingActivity.startCopyWritingActivity(getActivity(), "user_agreement");
    }


    @OnClick(R.id.get_verify_num)
    public void getVerifyNum() {
        String phone = mPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast(getActivity().getResources().getString(R.string.please_enter_phone_num));
        } else {
            // While the countdown runs, the button text differs from the default label, so a
            // second request is refused with a wait message.
            if (!mGetVerifyNum.getText().toString().equals(getActivity().getResources().getString(R.string.get_virify_num))) {
                ToastUtils.showShortToast(getActivity().getResources().getString(R.string.please_wait));
            } else {
                NetworkUtil.getMobileCaptcha(
                        getContext(),
                        phone,
                        "signup",
                        country_code,
                        new NetworkUtil.GetCaptchaInterface() {
                            @Override
                            public void onNetSuccess() {
                                // The countdown starts only after the request succeeds; cancel and
                                // error leave the button ready for another try.
                                myCount.start();
                                ToastUtils.showShortToast(
                                        getActivity().getResources().getString(R.string.validate_code_success));
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onError() {

                            }
                        });

                // The statistics event is sent for every request made, before its result is known.
                StatisticsReporter.getInstance()
                        .reportEvent("账号－点击获取验证码", "来源页面", "直接注册");
            }
        }
    }

    @OnClick(R.id.sign_up)
    public void signUp() {
         phone = mPhone.getText().toString().trim();
        String userName = mUserName.getText().toString().trim();
         password = mPassword.getText().toString().trim();
        String verifyNum = mVirifyNum.getText().toString().trim();
        // Checks run in the order phone, code, password, user name, and only the first empty field
        // is reported; for example, an empty code and an empty password show only the code
        // message.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast(
                    getResources().getString(R.string.mobile_cannot_be_empty));
        } else if (TextUtils.isEmpty(verifyNum)) {
            ToastUtils.showShortToast(
                    getResources().getString(R.string.captcha_cannot_be_empty));
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.showShortToast(
                    getResources().getString(R.string.please_enter_password));
        } else if (TextUtils.isEmpty(userName)) {
            ToastUtils.showShortToast(
                    getResources().getString(R.string.username_cannot_be_empty));
        } else {
            // The button is disabled before the request so a second tap cannot submit twice;
            // onSuccess makes it clickable again on either result.
            mSignUp.setClickable(false);
            dialog = LoadingDialogUtil.showLoadingDialog(getContext());
            StatisticsReporter.getInstance().sendEvent("帐号－点击注册", new JSONObject());
            presenter.loginByMobile(country_code, phone, userName, password, verifyNum);
        }
    }
}
