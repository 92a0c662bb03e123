/*
 * Resets a password by phone. The user picks an area code, requests an SMS code, then submits
 * phone, code, new password and confirmation to a ForgetPasswordPresenter. onChildCreateView binds
 * the views and then calls initView. initView reads the area code from the arguments, builds a
 * 60-second countdown on the send-code button, and creates one presenter for all submissions. The
 * country_code set in initAreaCode is shared by the captcha request and the reset call. Picking an
 * area code hands control to AreoCodeFragment, passing this class name in a "name" argument, and
 * removes this fragment.
 */
package com.evmerel.android.app.fragment.account;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.fragment.AreoCodeFragment;
import com.evmerel.android.app.fragment.BaseFragment;
import com.evmerel.android.app.network.NetworkUtil;
import com.evmerel.android.app.presenter.findpassword.ForgetPasswordPresenter;
import com.evmerel.android.app.util.Analytics;
import com.evmerel.android.app.util.HtmlUtil;
import com.evmerel.android.app.widget.SmsCountDownTimer;
import com.evmerel.android.app.widget.ToastUtils;

import org.json.JSONObject;

/**
 * 输入手机号找回密码
 */
public class FindPasswordByPhoneFragment extends BaseFragment implements OperatorView {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.phone)
    TextView mPhone;
    @BindView(R.id.verify_num)
    TextView mVerifyNum;
    @BindView(R.id.send_verify_num)
    TextView mSendVerifyNum;
    @BindView(R.id.password)
    TextView mPassword;
    @BindView(R.id.verify_password)
    TextView mVerifyPassword;
    @BindView(R.id.submit)
    TextView mSubmit;
    @BindView(R.id.help)
    ImageView mHelp;

    /**
     * Built in initView with 60000 ms in total and a 1000 ms tick, bound to the send-code button.
     * It is started only after a captcha request succeeds and is cancelled in onDestroyView.
     */
    private SmsCountDownTimer myCount;
    /**
     * Created once per view in initView, so every submit goes through the same attached presenter.
     */
    private ForgetPasswordPresenter mPresenter;
    /**
     * Area code without the plus sign, for example "86". It is sent with both the captcha request
     * and the reset call.
     */
    private String country_code;
    /**
     * Display form of the area code, for example "+86", read only from the arguments.
     */
    private String show_code;

    @BindView(R.id.areaCodeTv)
    TextView areaCodeTv;
    @BindView(R.id.areaCodeLl)
    LinearLayout areaCodeLl;



    /**
     * 初始化区域码
     */
    private void initAreaCode(Bundle bundle) {
        //如果传过来是空则设置为中国区域码+86
        if (bundle != null) {
            // When arguments exist, both values are used as given. Bundle.getString returns null
            // for a missing key, and no default is applied in that branch.
            country_code = bundle.getString("country_code");
            show_code = bundle.getString("show_code");
            Log.e("TAG",country_code+"----"+show_code);
            areaCodeTv.setText(show_code);
        } else {
            // With no arguments, as on a first open, the screen shows "+86" and requests use "86".
            areaCodeTv.setText("+86");
            country_code = "86";
        }
    }

    /**
     * 返回事件
     */
    @OnClick(R.id.back)
    public void back() {
        ((BaseActivity) getActivity()).getLastFragment().dismiss();
    }

    /**
     * 改变监听
     */
    @OnTextChanged({R.id.phone, R.id.verify_num, R.id.password, R.id.verify_password})
    public void change() {
        // Any one of the four trimmed fields being empty gives the disabled drawable. For example,
        // phone and code filled but an empty confirmation still shows disabled. The drawable only
        // changes appearance, and submmit checks each field again.
        String phone = mPhone.getText().toString().trim();
        String verifyNum = mVerifyNum.getText().toString().trim();
        String password = mPassword.getText().toString().trim();
        String verifyPassword = mVerifyPassword.getText().toString().trim();
        if ("".equals(phone) || "".equals(verifyNum) || "".equals(password) || "".equals(verifyPassword)) {
            Drawable myDrawable = HtmlUtil.getDrawable(getContext(), R.drawable.bg_change_btn_disable);
            HtmlUtil.setBackground(mSubmit, myDrawable);
        } else {
            Drawable myDrawable = HtmlUtil.getDrawable(getContext(), R.drawable.bg_change_btn_enable);
            HtmlUtil.setBackground(mSubmit, myDrawable);
        }
    }

    /**
     * 更换为邮箱找回密码
     */
    @OnClick(R.id.changeEmail)
    public void changeEmail() {
        ((BaseActivity) getActivity()).startFragment(new FindPasswordByEmailFragment(), FindPasswordByEmailFragment.class.getName());
        ((BaseActivity) getActivity()).removeSubFragment(this);
        // Logged after the email screen has been started and this fragment removed from the
        // activity's sub-fragments.
        Analytics.getInstance().sendEvent("帐号－找回－点击使用邮箱找回密码", new JSONObject());
    }




    /**
     * 问号处理事件
     */
    @OnClick(R.id.help)
    public void help() {
        // Same help dialog as on the email screen, tagged with its class name.
        AskForHelpFragment fragment = new AskForHelpFragment();
        fragment.show(getFragmentManager(), AskForHelpFragment.class.getName());
    }

    /**
     * 初始化界面显示
     */
    @Override
    public void initView() {
        // getArguments() is null when the fragment was created without a bundle, which selects the
        // +86 default.
        initAreaCode(getArguments());
        // 60000 ms total with a 1000 ms interval gives 60 ticks before the button is ready again.
        myCount = new SmsCountDownTimer(60000L, 1000L, mSendVerifyNum);
        mHelp.setVisibility(View.VISIBLE);
        mTitle.setText(getActivity().getResources().getString(R.string.findpassword_title));
        // Attaching the presenter here ties its callbacks to this fragment as the OperatorView,
        // for this view's lifetime.
        mPresenter = new ForgetPasswordPresenter();
        mPresenter.attachView(this, getActivity());
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate, bind, then initView: this order is required because initView uses the bound
        // fields areaCodeTv, mHelp and mTitle.
        View view = inflater.inflate(R.layout.fragment_findpassword_phone, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        // The null check covers a view destroyed before initView created the timer. Cancelling
        // stops the countdown from going on after the view is torn down.
        if (myCount != null) {
            myCount.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onSuccess(Object result) {
        // Only "ok" shows the fixed success toast and closes the activity's last fragment; any
        // other result leaves the form as it is.
        if ("ok".equals(result)) {
            ToastUtils.showShortToast("密码修改成功");
            ((BaseActivity) getActivity()).getLastFragment().dismiss();
        }


    }

    /**
     * 发送验证码 事件
     */
    @OnClick(R.id.send_verify_num)
    public void sendVerifyNum() {
        // Checks run in order: an empty phone gets the input_phone toast, then a button label
        // other than send_verify gets the resend toast. Any label other than send_verify is
        // treated as a wait still running.
        String phone = mPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast(getActivity().getResources().getString(R.string.input_phone));
        } else if (!mSendVerifyNum.getText().toString().equals(getActivity().getResources().getString(R.string.send_verify))) {
            ToastUtils.showShortToast(getActivity().getResources().getString(R.string.resend));
        } else {
            // Sends the "forgot" purpose with the current country_code. Only success starts the
            // countdown. onCancel and onError do nothing, so the button stays ready and the user
            // can try again at once.
            NetworkUtil.getMobileCaptcha(getContext(), phone, "forgot", country_code, new NetworkUtil.GetCaptchaInterface() {
                @Override
                public void onNetSuccess() {
                    myCount.start();
                    ToastUtils.showShortToast(
                        getActivity().getResources().getString(R.string.verifycode_toast));
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onError() {

                }
            });
            // Logged when the request is issued, not when it succeeds.
            Analytics.getInstance().sendEvent("帐号－找回－获取验证码", new JSONObject());

        }


    }

    /**
     * 提交事件
     */
    @OnClick(R.id.submit)
    public void submmit() {
        // Fields are checked from top to bottom and only the first empty one is reported. For
        // example, a filled phone with an empty code shows verify_num_cannot_empty and stops
        // there.
        String phone = mPhone.getText().toString().trim();
        String verifyNum = mVerifyNum.getText().toString().trim();
        String password = mPassword.getText().toString().trim();
        String verifyPassword = mVerifyPassword.getText().toString().trim();
        if ("".equals(phone)) {
            ToastUtils.showShortToast(getActivity().getString(R.string.phone_cannot_empty));
        } else if ("".equals(verifyNum)) {
            ToastUtils.showShortToast(getActivity().getString(R.string.verify_num_cannot_empty));
        } else if ("".equals(password)) {
            ToastUtils.showShortToast(getActivity().getString(R.string.password_cannot_empty));
        } else if ("".equals(verifyPassword)) {
            ToastUtils.showShortToast(getActivity().getString(R.string.verify_password_cannot_empty));
        } else {
            // Both password entries are passed on trimmed, together with the country_code chosen
            // at setup.
            mPresenter.resetPasswordByMobile(country_code, phone, verifyNum, password, verifyPassword);
        }
    }

    /**
     * 选择电话区域码，跳转界面
     */
    @OnClick(R.id.areaCodeLl)
    public void setAreaCodeLl() {
        // The "name" argument carries this class's fully qualified name to the area code screen.
        AreoCodeFragment areoCodeFragment = new AreoCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", FindPasswordByPhoneFragment.class.getName());
        // Next the area code fragment is started and this one taken away with removeFragment,
        // unlike changeEmail, which uses removeSubFragment.
        areoCodeFragment.setArguments(bundle);
        ((BaseActivity) getActivity()).startFragment(areoCodeFragment, AreoCodeFragment.class.getName());
        ((BaseActivity) getActivity()).removeFragment(this);
    }




}
