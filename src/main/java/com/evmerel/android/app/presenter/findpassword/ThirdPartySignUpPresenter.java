/*
 * Completes sign-up for an account first authorised through QQ, Weibo or WeChat, pairing that
 * provider's stored token, user id and expiry with the mobile number, credentials and captcha the
 * user entered. Each method reads the provider values from AppPreferences and posts them to the
 * matching LoginService endpoint. On success it tells the view a provider-specific sign-up marker,
 * saves the login data, tells the view "login_success" and reports an analytics profile naming the
 * provider. Every failure sends "sign_up_error" after BaseSubscriber's own onError has run.
 */
package com.evmerel.android.app.presenter.findpassword;

import com.evmerel.android.app.bean.LoginMessage;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.service.LoginService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.Analytics;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartySignUpPresenter extends BasePresenter {
    /**
     * Takes password before username, the reverse of signUpWithSina, so callers passing positional
     * strings must match this order.
     */
    public void signUpWithQq(String countryCode, String mobile, String password, String username, String captcha) {
        Map map = new HashMap(8);
        // The QQ token, openid and expiry are read from AppPreferences at call time rather than
        // passed in, so they must already be stored when this runs.
        map.put("qq_access_token", AppPreferences.getInstance().getQqAccessToken());
        map.put("qq_openid", AppPreferences.getInstance().getQqOpenId());
        map.put("qq_expired_in", AppPreferences.getInstance().getQqExpiresIn());
        map.put("mobile", mobile);
        map.put("username", username);
        map.put("password", password);
        map.put("verification_captcha_word", captcha);
        map.put("country_code", countryCode);
        Api.createRX(LoginService.class).postQQSignUp(map).subscribe(new BaseSubscriber<Result<LoginMessage>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.onSuccess("sign_up_error");
            }

            @Override
            public void onNext(Result<LoginMessage> loginMessageResult) {
                super.onNext(loginMessageResult);
                // Two markers reach the view in order: first the provider-specific sign-up marker,
                // then "login_success" once the login data has been saved.
                view.onSuccess("sign_up_success_qq");
                AppPreferences.getInstance().saveLoginMessage(loginMessageResult.getResultData());
                view.onSuccess("login_success");
                Analytics.getInstance().reportUserProfile();
                JSONObject object = new JSONObject();
                try {
                    object.put("注册方式", "QQ");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Analytics.getInstance().sendProfile(object);
            }
        });
    }

    /**
     * Takes username before password, unlike the QQ and WeChat variants, and is the only variant
     * that also sends is_email_changed.
     */
    public void signUpWithSina(String countryCode, String mobile, String username, String password, String captcha) {
        Map map = new HashMap(9);
        map.put("weibo_access_token", AppPreferences.getInstance().getSinaToken());
        map.put("weibo_uid", AppPreferences.getInstance().getSinaUid());
        map.put("weibo_expired_in", AppPreferences.getInstance().getSinaExpiresIn());
        map.put("mobile", mobile);
        map.put("username", username);
        map.put("password", password);
        // String.valueOf(true) yields the text "true", so the form field carries a string, not a
        // boolean.
        map.put("is_email_changed", String.valueOf(true));
        map.put("verification_captcha_word", captcha);
        map.put("country_code", countryCode);
        Api.createRX(LoginService.class).postSinaSignUp(map).subscribe(new BaseSubscriber<Result<LoginMessage>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.onSuccess("sign_up_error");
            }

            @Override
            public void onNext(Result<LoginMessage> loginMessageResult) {
                super.onNext(loginMessageResult);
                view.onSuccess("sign_up_success_sina");
                // The login is stored only after "sign_up_success_sina" is sent and before
                // "login_success", so only the second marker comes after the save.
                AppPreferences.getInstance().saveLoginMessage(loginMessageResult.getResultData());
                view.onSuccess("login_success");
                Analytics.getInstance().reportUserProfile();
                JSONObject object = new JSONObject();
                try {
                    object.put("注册方式", "微博");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Analytics.getInstance().sendProfile(object);
            }
        });
    }

    /**
     * Follows the same flow as signUpWithQq with WeChat credentials, including the
     * password-before-username argument order.
     */
    public void signUpWithWechat(String countryCode, String mobile, String password, String username, String captcha) {
        Map map = new HashMap(8);
        // The WeChat token, openid and expiry are read from AppPreferences at call time, like the
        // QQ values.
        map.put("wechat_access_token", AppPreferences.getInstance().getWechatAccessToken());
        map.put("wechat_openid", AppPreferences.getInstance().getWechatOpenId());
        map.put("wechat_expired_in", AppPreferences.getInstance().getWechatExpiresIn());
        map.put("mobile", mobile);
        map.put("username", username);
        map.put("password", password);
        map.put("verification_captcha_word", captcha);
        map.put("country_code", countryCode);
        Api.createRX(LoginService.class).postWechatSignUp(map).subscribe(new BaseSubscriber<Result<LoginMessage>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.onSuccess("sign_up_error");
            }

            @Override
            public void onNext(Result<LoginMessage> loginMessageResult) {
                super.onNext(loginMessageResult);
                view.onSuccess("sign_up_success_wechat");
                AppPreferences.getInstance().saveLoginMessage(loginMessageResult.getResultData());
                view.onSuccess("login_success");
                Analytics.getInstance().reportUserProfile();
                JSONObject object = new JSONObject();
                try {
                    object.put("注册方式", "微信");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Analytics.getInstance().sendProfile(object);
            }
        });
    }
}
