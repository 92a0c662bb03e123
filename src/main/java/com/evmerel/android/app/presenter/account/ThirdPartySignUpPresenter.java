/*
 * Fetches a user's profile from QQ or WeChat and creates app accounts from QQ, Weibo or WeChat
 * authorizations. Each method reads the third-party token, id and expiry that UserSettings
 * currently holds, sends them with any form fields as a map through LoginService, and binds the
 * subscription to the context's lifecycle via RxLife, so the context must be a LifecycleOwner.
 * Every sign-up success saves the returned LoginMessage, updates the analytics profile, reports a
 * per-provider tag through view.onSuccess and tracks the registration method. Every sign-up
 * failure first runs BaseSubscriber.onError and then reports "sign_up_error". The NoPhone variants
 * generate their own user name and password instead of taking form input.
 */
package com.evmerel.android.app.presenter.account;

import androidx.lifecycle.LifecycleOwner;

import com.evmerel.android.app.account.network.LoginService;
import com.evmerel.android.app.bean.LoginMessage;
import com.evmerel.android.app.bean.WechatUserInfo;
import com.evmerel.android.app.network.AbstractSubscriber;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.presenter.BasePresenter;
import com.evmerel.android.app.util.AppCommonUtils;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.zhuge.UserAnalyticsKt;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartySignUpPresenter extends BasePresenter {

    /**
     * Requests the QQ profile from QQ's own open API rather than the app's backend, which is why
     * createApiOut gets a full base URL. The reply is decoded into WechatUserInfo, the same type
     * the WeChat fetch uses. Only onNext is overridden, so failures go to AbstractSubscriber's
     * default handling and the view is not told.
     */
    public void fetchQqUserInfo() {
        Map<String, String> p = new HashMap<>(3);
        p.put("access_token", UserSettings.getInstance().getQqAccessToken());
        p.put("openid", UserSettings.getInstance().getQqOpenId());
        p.put("appid", "YOUR_QQ_APP_ID");

        Api.createApiOut(LoginService.class, "https://openmobile.qq.com/").getQQUserInfo(p).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(RxLife.to((LifecycleOwner) context))
                .subscribe(new AbstractSubscriber<WechatUserInfo>() {
                    @Override
                    public void onNext(WechatUserInfo userInfo) {
                        view.onSuccess(userInfo);
                    }
                });
    }

    /**
     * Same shape as the QQ fetch, but against WeChat's API and with no app id in the query.
     */
    public void fetchWechatUserInfo() {
        Map<String, String> p = new HashMap<>(2);
        p.put("access_token", UserSettings.getInstance().getWechatAccessToken());
        p.put("openid", UserSettings.getInstance().getWechatOpenId());

        Api.createApiOut(LoginService.class, "https://api.weixin.qq.com/").getWechatUserInfo(p)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(RxLife.to((LifecycleOwner) context))
                .subscribe(new AbstractSubscriber<WechatUserInfo>() {
                    @Override
                    public void onNext(WechatUserInfo wechatUserInfo) {
                        view.onSuccess(wechatUserInfo);
                    }
                });

    }

    /**
     * Note the parameter order: password comes before email here and in signUpWithWechat, but
     * after email in signUpWithWeibo, so positional callers must match each method exactly.
     */
    @Deprecated
    public void signUpWithQq(String code, String mobile, String password, String email,
                             String captcha) {
        Map<String, String> p = new HashMap<>(8);
        p.put("qq_access_token", UserSettings.getInstance().getQqAccessToken());
        p.put("qq_openid", UserSettings.getInstance().getQqOpenId());
        p.put("qq_expired_in", UserSettings.getInstance().getQqExpiresIn());
        p.put("mobile", mobile);
        p.put("username", email);
        p.put("password", password);
        p.put("verification_captcha_word", captcha);
        p.put("country_code", code);

        // No subscribeOn or observeOn is applied in this chain, unlike the email flow; threading
        // is whatever createRX's observable provides.
        Api.createRX(LoginService.class).postQQSignUp(p).to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<LoginMessage>>() {
                    @Override
                    public void onNext(TResult<LoginMessage> result) {
                        super.onNext(result);
                        // Saved before trackUserProfile and the view callback, so both run after
                        // the new login is in UserSettings.
                        UserSettings.getInstance().saveLoginMessage(result.getResultData());
                        UserAnalyticsKt.trackUserProfile();
                        view.onSuccess("sign_up_success_qq");

                        // A JSONException is only printed; attrs is then sent without the entry.
                        JSONObject attrs = new JSONObject();
                        try {
                            attrs.put("注册方式", "QQ");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        UserAnalyticsKt.trackUserInfo(attrs);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The view receives the failure tag through onSuccess, after
                        // BaseSubscriber has handled the error.
                        super.onError(throwable);
                        view.onSuccess("sign_up_error");
                    }
                });
    }

    public void signUpWithQqNoPhone() {
        // The default user name gets a random suffix of its own, independent of the password
        String generatedPassword = AppCommonUtils.generatePassword(10);
        // Separate generatePassword(10) calls give a nickname of the fixed prefix plus 10
        // generated characters, for example a 10-character password and an 11-character name.
        String nickName = "钛" + AppCommonUtils.generatePassword(10);

        Map<String, String> p = new HashMap<>(5);
        p.put("qq_access_token", UserSettings.getInstance().getQqAccessToken());
        p.put("qq_openid", UserSettings.getInstance().getQqOpenId());
        p.put("qq_expired_in", UserSettings.getInstance().getQqExpiresIn());
        p.put("username", nickName);
        // The generated password appears only in this request map; this method neither stores nor
        // shows it.
        p.put("password", generatedPassword);

        Api.createRX(LoginService.class).postQQSignUpNoPhone(p)
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<LoginMessage>>() {
                    @Override
                    public void onNext(TResult<LoginMessage> result) {
                        super.onNext(result);
                        UserSettings.getInstance().saveLoginMessage(result.getResultData());
                        UserAnalyticsKt.trackUserProfile();
                        // Same success tag as the deprecated QQ sign-up, so the view cannot tell
                        // which QQ path created the account.
                        view.onSuccess("sign_up_success_qq");

                        JSONObject attrs = new JSONObject();
                        try {
                            attrs.put("注册方式", "QQ");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        UserAnalyticsKt.trackUserInfo(attrs);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.onSuccess("sign_up_error");
                    }
                });
    }

    @Deprecated
    public void signUpWithWeibo(String code, String mobile, String email, String password,
                                String captcha) {
        // Besides the three Weibo fields and five form fields, it always sends is_email_changed as
        // the string "true", nine entries in all.
        Map<String, String> p = new HashMap<>(9);
        p.put("weibo_access_token", UserSettings.getInstance().getSinaToken());
        p.put("weibo_uid", UserSettings.getInstance().getSinaUid());
        p.put("weibo_expired_in", UserSettings.getInstance().getSinaExpiresIn());
        p.put("mobile", mobile);
        p.put("username", email);
        p.put("password", password);
        p.put("is_email_changed", String.valueOf(true));
        p.put("verification_captcha_word", captcha);
        p.put("country_code", code);

        Api.createRX(LoginService.class).postSinaSignUp(p).to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<LoginMessage>>() {
                    @Override
                    public void onNext(TResult<LoginMessage> result) {
                        super.onNext(result);
                        UserSettings.getInstance().saveLoginMessage(result.getResultData());
                        UserAnalyticsKt.trackUserProfile();
                        // The Weibo paths report "sign_up_success_sina" while the analytics
                        // attribute records Weibo as the method.
                        view.onSuccess("sign_up_success_sina");

                        JSONObject attrs = new JSONObject();
                        try {
                            attrs.put("注册方式", "微博");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        UserAnalyticsKt.trackUserInfo(attrs);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.onSuccess("sign_up_error");
                    }
                });
    }

    /**
     * Weibo counterpart of signUpWithQqNoPhone: the same generated name and password, sent with
     * the Weibo token, uid and expiry.
     */
    public void signUpWithWeiboNoPhone() {
        String generatedPassword = AppCommonUtils.generatePassword(10);
        String nickName = "钛" + AppCommonUtils.generatePassword(10);

        Map<String, String> p = new HashMap<>(5);
        p.put("weibo_access_token", UserSettings.getInstance().getSinaToken());
        p.put("weibo_uid", UserSettings.getInstance().getSinaUid());
        p.put("weibo_expired_in", UserSettings.getInstance().getSinaExpiresIn());
        p.put("password", generatedPassword);
        p.put("username", nickName);

        Api.createRX(LoginService.class).postSinaSignUpNoPhone(p).to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<LoginMessage>>() {
                    @Override
                    public void onNext(TResult<LoginMessage> result) {
                        super.onNext(result);
                        UserSettings.getInstance().saveLoginMessage(result.getResultData());
                        UserAnalyticsKt.trackUserProfile();
                        view.onSuccess("sign_up_success_sina");

                        JSONObject attrs = new JSONObject();
                        try {
                            attrs.put("注册方式", "微博");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        UserAnalyticsKt.trackUserInfo(attrs);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.onSuccess("sign_up_error");
                    }
                });
    }

    @Deprecated
    public void signUpWithWechat(String code, String mobile, String password, String email,
                                 String captcha) {
        // Same fields as signUpWithQq under WeChat key names, with the same password-before-email
        // parameter order.
        Map<String, String> p = new HashMap<>(8);
        p.put("wechat_access_token", UserSettings.getInstance().getWechatAccessToken());
        p.put("wechat_openid", UserSettings.getInstance().getWechatOpenId());
        p.put("wechat_expired_in", UserSettings.getInstance().getWechatExpiresIn());
        p.put("mobile", mobile);
        p.put("username", email);
        p.put("password", password);
        p.put("verification_captcha_word", captcha);
        p.put("country_code", code);

        Api.createRX(LoginService.class).postWechatSignUp(p).to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<LoginMessage>>() {
                    @Override
                    public void onNext(TResult<LoginMessage> result) {
                        super.onNext(result);
                        UserSettings.getInstance().saveLoginMessage(result.getResultData());
                        UserAnalyticsKt.trackUserProfile();
                        view.onSuccess("sign_up_success_wechat");

                        JSONObject attrs = new JSONObject();
                        try {
                            attrs.put("注册方式", "微信");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        UserAnalyticsKt.trackUserInfo(attrs);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.onSuccess("sign_up_error");
                    }
                });
    }

    /**
     * Of the three no-phone sign-ups, only this one also sends the WeChat refresh token, giving
     * six entries.
     */
    public void signUpWithWechatNoPhone() {
        String generatedPassword = AppCommonUtils.generatePassword(10);
        String nickName = "钛" + AppCommonUtils.generatePassword(10);

        Map<String, String> p = new HashMap<>(6);
        p.put("wechat_access_token", UserSettings.getInstance().getWechatAccessToken());
        p.put("wechat_openid", UserSettings.getInstance().getWechatOpenId());
        p.put("wechat_expired_in", UserSettings.getInstance().getWechatExpiresIn());
        p.put("wechat_refresh_token", UserSettings.getInstance().getWechatRefreshToken());
        p.put("username", nickName);
        p.put("password", generatedPassword);

        Api.createRX(LoginService.class).postWechatSignUpNoPhone(p).to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<LoginMessage>>() {
                    @Override
                    public void onNext(TResult<LoginMessage> result) {
                        super.onNext(result);
                        UserSettings.getInstance().saveLoginMessage(result.getResultData());
                        UserAnalyticsKt.trackUserProfile();
                        // "sign_up_success_wechat" is shared with the deprecated WeChat sign-up.
                        view.onSuccess("sign_up_success_wechat");

                        JSONObject attrs = new JSONObject();
                        try {
                            attrs.put("注册方式", "微信");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        UserAnalyticsKt.trackUserInfo(attrs);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Failure handling matches the other sign-ups: BaseSubscriber first, then
                        // "sign_up_error" to the view.
                        super.onError(throwable);
                        view.onSuccess("sign_up_error");
                    }
                });
    }

}
