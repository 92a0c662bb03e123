/*
 * Lets a user link an existing account by entering a phone number and a password. The finish
 * button only looks active when both fields have text; a tap passes the credentials and the media
 * value set by the caller to a login presenter. When onSuccess receives "ok", the fragment fetches
 * the private profile, then the public stats for the last stored user id. It saves both to
 * preferences, closes the top fragment, broadcasts a login event and reports the binding. The Rx
 * subscription is kept so that onDestroy can stop it.
 */
package com.evmerel.android.app.fragment.account;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.OperatorView;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.event.MessageEvent;
import com.evmerel.android.app.fragment.BaseFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.NetworkUtil;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.service.LoginService;
import com.evmerel.android.app.presenter.findpassword.LoginPresenter;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.HtmlUtil;
import com.evmerel.android.app.util.StatisticsReporter;
import com.evmerel.android.app.widget.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 关联已有账号的界面。
 */
public class RelateAccountFragment extends BaseFragment implements OperatorView {


    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.password)
    TextView mPassword;
    @BindView(R.id.finish)
    TextView mFinish;
    @BindView(R.id.help)
    ImageView mHelp;
    /**
     * Set through setMedia before finish is tapped and passed unchanged to the presenter; it stays
     * null if setMedia is never called.
     */
    private String media;
    private Subscription mProfileSubscription;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_relate_account, container, false);
        ButterKnife.bind(this, view);
        mHelp.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void initView() {
    }

    /**
     * Dismisses whichever fragment the activity reports as last, rather than calling this
     * fragment's own dismiss.
     */
    @OnClick(R.id.back)
    public void back() {
        ((BaseActivity) getActivity()).getLastFragment().dismiss();
    }


    /**
     * Runs on every edit in either field. Only the background drawable changes and the button
     * stays clickable either way, so finish repeats the empty checks.
     */
    @OnTextChanged({R.id.user_name, R.id.password})
    public void change() {
        String user = mUserName.getText().toString().trim();
        String pass = mPassword.getText().toString().trim();
        // Both values are trimmed, so whitespace-only input counts as empty; for example, "  " and
        // "abc" give the gray background.
        if (!"".equals(user) && !"".equals(pass)) {
            Drawable loginBtnDrawable = HtmlUtil.getDrawable(getContext(), R.drawable.login_bt);
            HtmlUtil.applyBackground(mFinish, loginBtnDrawable);
        } else {
            Drawable loginBtnDrawable = HtmlUtil.getDrawable(getContext(), R.drawable.btn_gray_crop);
            HtmlUtil.applyBackground(mFinish, loginBtnDrawable);

        }
    }


    @OnClick(R.id.finish)
    public void finish() {
        String phone = mUserName.getText().toString().trim();
        String password = mPassword.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast(
                    getActivity().getResources().getString(R.string.please_enter_phone));
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.showShortToast(
                    getActivity().getResources().getString(R.string.please_enter_password));
        } else {
            // A new presenter is created and attached for each tap that passes both checks.
            LoginPresenter loginPresenter = new LoginPresenter();
            loginPresenter.attachView(this, getActivity());
            loginPresenter.loginAndBindMedia(phone, password, media);
        }
    }


    @Override
    public void onSuccess(Object object) {
        // Only the exact string "ok" starts the profile fetch; any other object, including null,
        // is ignored.
        if ("ok".equals(object)) {
            // The user id is read once, before the chain starts, and is captured by the lambda for
            // the second request.
            String lastGuid = AppPreferences.getInstance().getLastUserGuid();
            final Map<String, String> optionFields = new HashMap<>(1);
            optionFields.put("fields",
                    "number_of_bookmarks;contribution_index;wealth_index;ci_to_next_level;priviledge"
                            + ";login_mobile;push_setting;wallet;identity");
            mProfileSubscription = Api.createApi(LoginService.class)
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
                        public void onNext(Result<User> stringResult) {
                            super.onNext(stringResult);
                            AppPreferences.getInstance().saveUserStats(stringResult.getResultData());
                            ((BaseActivity) getActivity()).getLastFragment().dismiss();
                            EventBus.getDefault().post(new MessageEvent("login_success"));
                            ToastUtils.showShortToast(
                                    getActivity().getResources().getString(R.string.login_success));
                        }
                    });
            // The statistics event and the account binding run right after subscribing, without
            // waiting for the profile requests to finish.
            StatisticsReporter.getInstance()
                    .sendEvent("账号－关联成功", new JSONObject());

            //----- 登录并关联成功了，要上报关联信息 -----//
            NetworkUtil.bindCidAndAccount(this.getContext());
        }
    }

    @Override
    public void onDestroy() {
        // The subscription is null if onSuccess never received "ok". Unsubscribing keeps a pending
        // request from reaching onNext after the fragment is destroyed.
        if (mProfileSubscription != null) {
            mProfileSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @OnClick(R.id.help)
    public void help() {
        new AskForHelpFragment().show(getFragmentManager(), AskForHelpFragment.class.getName());
    }

    public void setMedia(String media) {
        this.media = media;
    }


}
