/*
 * Lets the user bind a phone number to the account or change it. The user picks an area code,
 * enters a number, requests an SMS captcha, types the code and taps save. onChildCreateView binds
 * the views, reads the area code from the arguments, creates the 60 second resend timer and
 * attaches a MobileBindPresenter. bind sends the country code, phone and code to that presenter,
 * and the result comes back through onSuccess. On a bind_phone_success result the fragment stores
 * the number, posts an event, refreshes the mobile from the server and notifies an optional
 * BindPhoneStatusListener.
 */
package com.evmerel.android.app.fragment.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.evmerel.android.app.R;
import com.evmerel.android.app.account.network.LoginService;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.CaptchaActivity;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.network.ApiTwo;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.NetworkUtil;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.presenter.mine.MobileBindPresenter;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.widget.ToastUtils2;
import com.evmerel.android.app.widget.VerifyCodeTimer;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AccountPhoneFragment extends BaseFragment implements OperatorView, View.OnClickListener {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.id_phone)
    TextView mPhone;
    @BindView(R.id.password)
    TextView mPassword;
    @BindView(R.id.id_send_verify_num)
    TextView mVerifyNum;
    @BindView(R.id.id_right_text)
    TextView mRightText;
    /**
     * Looked up by hand in onChildCreateView, not by annotation; a click on it closes this
     * fragment.
     */
    ImageView backView;

    private MobileBindPresenter presenter;
    /**
     * Counts down on the mVerifyNum label. sendVerifyNum reads that label to tell whether a
     * countdown is still running. The timer is cancelled in onDestroyView.
     */
    private VerifyCodeTimer countDownTimer;

    /**
     * Optional and may stay null. It is called only after the server refresh that follows a
     * successful bind.
     */
    private BindPhoneStatusListener bindPhoneStatusListener;

    @BindView(R.id.account_area_code_ll)
    LinearLayout accountAreaCodeLl;
    @BindView(R.id.account_area_code_tv)
    TextView accountAreaCodeTv;
    /**
     * Dial code without the plus sign, for example 86. It is sent with both the captcha request
     * and the bind request, while accountAreaCodeTv shows the display form, such as +86.
     */
    private String countryCode;

    /**
     * With no arguments the code defaults to 86, shown as +86. With arguments, both values come
     * straight from the bundle keys and are null when a key is absent; there is no fallback to 86
     * in that case.
     */
    private void initAreaCode(Bundle bundle) {
        if(bundle != null) {
            countryCode = bundle.getString("country_code");
            String showCode = bundle.getString("show_code");
            accountAreaCodeTv.setText(showCode);

        }else{
            countryCode = "86";
            accountAreaCodeTv.setText("+86");
        }

    }

    private void onBackClicked(View view) {
        dismiss();
    }


    @Override
    public void initView() {

    }

    /**
     * Cancelling first stops further ticks from writing to mVerifyNum once the view is gone.
     */
    @Override
    public void onDestroyView() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_phone, container, false);

        backView = (ImageView) view.findViewById(R.id.back);
        ButterKnife.bind(this, view);

        //获取传递的国际区号，并显示
        initAreaCode(getArguments());

        // 60 * 1000 ms in total with 1000 ms ticks, so the label counts down for about sixty
        // seconds before a new code can be requested.
        countDownTimer = new VerifyCodeTimer(60 * 1000, 1000, mVerifyNum);

        // Posted each time the view is created, so any subscriber to close_comment_list can close
        // its list before this screen is used.
        EventBus.getDefault().post(new ActionEvent("close_comment_list"));
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText(getResources().getString(R.string.save));
        // The title depends on whether a mobile is stored locally: an empty value shows the bind
        // title, anything else shows the change title.
        if (TextUtils.isEmpty(UserSettings.getInstance().getMobile())) {
            mTitle.setText(getActivity().getResources().getString(R.string.bind_phone_num));
        } else
            mTitle.setText(getActivity().getResources().getString(R.string.change_phone_num));
        presenter = new MobileBindPresenter();
        presenter.attachView(this, getActivity());

        backView.setOnClickListener(v -> onBackClicked(v));
        accountAreaCodeLl.setOnClickListener(this);
        return view;
    }

    /**
     * Only the area code row is handled here. It opens AreaCodeFragment, passing this class name
     * under the name key, and then removes this fragment, so any phone number or code already
     * typed is not kept.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.account_area_code_ll:

                AreaCodeFragment areaCodeFragment = new AreaCodeFragment();
                Bundle bundle = new Bundle();
                bundle.putString("name", getClass().getName());
                areaCodeFragment.setArguments(bundle);

                ((BaseActivity) getActivity()).startFragment(areaCodeFragment, AreaCodeFragment.class.getName());
                ((BaseActivity) getActivity()).removeFragment(this);
                break;

            default:
                break;
        }
    }

    /**
     * Both inputs are trimmed, so input made only of spaces counts as empty. The phone is checked
     * before the code, and the presenter runs only when both are non-empty.
     */
    @OnClick(R.id.id_right_text)
    public void bind() {
        String phone = mPhone.getText().toString().trim();
        String code = mPassword.getText().toString().trim();
        if ("".equals(phone)) {
            ToastUtils2.showShortText2( getResources().getString(R.string.input_your_phone));
        } else if ("".equals(code)) {
            ToastUtils2.showShortText2(getResources().getString(R.string.verify_num_null));
            ToastUtils2.showShortText2( getResources().getString(R.string.verify_num_null));
        } else {
            presenter.bindMobile(countryCode,phone, code);
        }
    }

    /**
     * Reacts only to the bind_phone_success string and ignores other results. The mobile is stored
     * from the typed text right away, then overwritten with the server value when getPrivateInfo
     * returns.
     */
    @Override
    public void onSuccess(Object o) {
        if ("bind_phone_success".equals(o)) {
            ToastUtils2.showShortText2( getActivity().getResources().getString(R.string.bind_success));
            UserSettings.getInstance().setMobile(mPhone.getText().toString().trim());
            EventBus.getDefault().post(new ActionEvent("bind_phone_success"));

            // After binding, update the local account info with the new one from the server
            Map<String, String> paramsMap = new HashMap<>(1);
            paramsMap.put("fields", "login_mobile");
            // The request subscribes and observes on the io scheduler, so onNext, and with it
            // bindPhoneSuccess, runs off the main thread. RxLife.to(this) ties the request to this
            // fragment's lifecycle.
            ApiTwo.createApi(LoginService.class)
                    .getPrivateInfo(paramsMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .to(RxLife.to(this))
                    .subscribe(new BaseSubscriber<TResult<User>>() {
                        @Override
                        public void onNext(TResult<User> userTResult) {
                            super.onNext(userTResult);
                            UserSettings.getInstance().setMobile(userTResult.getResultData().getMobile());
                            if (bindPhoneStatusListener != null) {
                                bindPhoneStatusListener.bindPhoneSuccess();
                            }
                        }
                    });

            ((BaseActivity) getActivity()).getLastFragment().dismiss();
        }
    }

    /**
     * Runs on every change to the code field, but not the phone field. The save label turns accent
     * when the trimmed phone and code are both non-empty, and gray otherwise.
     */
    @OnTextChanged(R.id.password)
    public void changeBind() {
        String phone = mPhone.getText().toString().trim();
        String code = mPassword.getText().toString().trim();
        if (!"".equals(phone) && !"".equals(code)
                && !"".equals(code))
            mRightText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        else
            mRightText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray));
    }

    /**
     * There are two guards: an empty phone, and a label that differs from the get_verify_num text,
     * which means a countdown is in progress. The captcha is requested for bind with the current
     * countryCode. The timer starts only in onSuccess, so a cancel or error leaves the label
     * unchanged and a retry is possible.
     */
    @OnClick(R.id.id_send_verify_num)
    public void sendVerifyNum() {
        String phone = mPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils2.showShortText2( getActivity().getResources().getString(R.string.input_your_phone));
            return;
        }
        if (!mVerifyNum.getText().toString().equals(getActivity().getResources().getString(R.string.get_verify_num))) {
            ToastUtils2.showShortText2( getActivity().getResources().getString(R.string.wait_a_minute));
            return;
        }
        NetworkUtil.getMobileCaptcha(getContext(), phone,"bind",countryCode, new CaptchaActivity.GetCaptchaInterface() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onSuccess() {
                AccountPhoneFragment.this.countDownTimer.start();
                ToastUtils2.showShortText2( getActivity().getResources().getString(R.string.captcha_success));
            }
        });
    }

    /**
     * Notified once the server confirms the newly bound mobile.
     */
    public interface BindPhoneStatusListener {
        void bindPhoneSuccess();
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setBindPhoneStatusListener(AccountPhoneFragment.BindPhoneStatusListener bindPhoneStatusListener) {
        this.bindPhoneStatusListener = bindPhoneStatusListener;
    }
}
