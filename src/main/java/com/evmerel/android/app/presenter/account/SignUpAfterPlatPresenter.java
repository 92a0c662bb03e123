/*
 * Completes sign-up for a user who authorised through Sina Weibo, WeChat or QQ. Each sign-up
 * method reads that platform's token, id and expiry from SharedPMananger, adds the mobile,
 * username, password, captcha word and country code, and posts them through LoginService. On a
 * result it sends a platform-specific sign-up key, stores the returned LoginMessage, sends
 * "login_success" and identifies the user to ZhugeUtil with the sign-up method. Two more methods
 * fetch a profile straight from the WeChat or QQ endpoints with the same stored credentials and
 * hand it to the view. Every method here relies on those credentials already being stored in
 * SharedPMananger.
 */
package com.evmerel.android.app.presenter.account;

import com.evmerel.android.app.bean.LoginMessage;
import com.evmerel.android.app.bean.WechatUserInfo;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Constants;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.service.LoginService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.util.ZhugeUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignUpAfterPlatPresenter extends BasePresenter {
    public void postSignUpBySina(String countryCode,String mobile,String userName,String password,String code){
        // Nine entries are put, matching the initial capacity. The WeChat and QQ maps hold eight
        // because they have no is_email_changed field.
        Map<String,String> params = new HashMap<>(9);
        params.put("weibo_access_token", SharedPMananger.getInstance().getSinaToken());
        params.put("weibo_uid", SharedPMananger.getInstance().getSinaUid());
        params.put("weibo_expired_in", SharedPMananger.getInstance().getSinaExpiresIn());
        params.put("mobile", mobile);
        params.put("username",userName);
        params.put("password",password);
        // Only the Sina request carries this flag, and it is always sent as the text "true".
        params.put("is_email_changed",String.valueOf(true));
        params.put("verification_captcha_word",code);
        params.put("country_code",countryCode);

        Api.createRX(LoginService.class).postSinaSignUp(params).subscribe(new BaseSubscriber<Result<LoginMessage>>(){
            @Override
            public void onNext(Result<LoginMessage> loginResult) {
                super.onNext(loginResult);
                // The sign-up key goes out before the user is saved, but addUserMessage runs
                // before "login_success", so a view reacting to that key finds the user already
                // stored.
                operatorView.onSuccess("sign_up_success_sina");
                SharedPMananger.getInstance().addUserMessage(loginResult.getResultData());
                operatorView.onSuccess("login_success");
                //诸葛埋点
                ZhugeUtil.getInstance().identifyAfterLogin();
                JSONObject object = new JSONObject();
                // JSONObject.put declares JSONException, so it must be caught. If it failed,
                // identifyUser would still be called with an empty object.
                try {
                    object.put("注册方式","微博");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ZhugeUtil.getInstance().identifyUser(object);
            }
        });
    }

    public void postSignUpByWechat(String countryCode,String mobile,String pwd,String userName,String code){
        Map<String,String> params = new HashMap<>(8);
        params.put("wechat_access_token", SharedPMananger.getInstance().getWechatAccessToken());
        params.put("wechat_openid", SharedPMananger.getInstance().getWechatOpenId());
        params.put("wechat_expired_in", SharedPMananger.getInstance().getWechatExpiresIn());
        params.put("mobile", mobile);
        params.put("username",userName);
        params.put("password",pwd);
        params.put("verification_captcha_word",code);
        params.put("country_code",countryCode);

        // Same sequence as the Sina path, with "sign_up_success_wechat" as the first key and "微信"
        // as the sign-up method.
        Api.createRX(LoginService.class).postWechatSignUp(params).subscribe(new BaseSubscriber<Result<LoginMessage>>(){
            @Override
            public void onNext(Result<LoginMessage> loginResult) {
                super.onNext(loginResult);
                operatorView.onSuccess("sign_up_success_wechat");
                SharedPMananger.getInstance().addUserMessage(loginResult.getResultData());
                operatorView.onSuccess("login_success");
                ZhugeUtil.getInstance().identifyAfterLogin();
                JSONObject object = new JSONObject();
                try {
                    object.put("注册方式","微信");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ZhugeUtil.getInstance().identifyUser(object);
            }
        });
    }

    public void postSignUpByQQ(String countryCode,String mobile,String pwd,String userName,String code){
        Map<String,String> params = new HashMap<>(8);
        params.put("qq_access_token", SharedPMananger.getInstance().getQQAccessToken());
        params.put("qq_openid", SharedPMananger.getInstance().getQQOpenId());
        params.put("qq_expired_in", SharedPMananger.getInstance().getQQExpiresIn());
        params.put("mobile", mobile);
        params.put("username",userName);
        params.put("password",pwd);
        params.put("verification_captcha_word",code);
        params.put("country_code",countryCode);

        // Same sequence again, with "sign_up_success_qq" and "QQ" as the method.
        Api.createRX(LoginService.class).postQQSignUp(params).subscribe(new BaseSubscriber<Result<LoginMessage>>(){
            @Override
            public void onNext(Result<LoginMessage> loginResult) {
                super.onNext(loginResult);
                operatorView.onSuccess("sign_up_success_qq");
                SharedPMananger.getInstance().addUserMessage(loginResult.getResultData());
                operatorView.onSuccess("login_success");
                ZhugeUtil.getInstance().identifyAfterLogin();
                JSONObject object = new JSONObject();
                try {
                    object.put("注册方式","QQ");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ZhugeUtil.getInstance().identifyUser(object);
            }
        });
    }

    /**
     * This does not use BaseSubscriber. Only onNext reaches the view, and completion and errors
     * produce no callback.
     */
    public void getWechatUserInfo(){
        Map<String,String> params = new HashMap<>(2);
        params.put("access_token",SharedPMananger.getInstance().getWechatAccessToken());
        params.put("openid",SharedPMananger.getInstance().getWechatOpenId());
        // createApiOut targets the given base URL instead of the app's API. The request runs on
        // the io scheduler and the result is observed on the Android main thread, where the view
        // callback runs.
        Api.createApiOut(LoginService.class,"https://api.weixin.qq.com/").getWechatUserInfo(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<WechatUserInfo>(){
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(WechatUserInfo wechatUserInfo) {
                operatorView.onSuccess(wechatUserInfo);
            }
        });
    }

    public void getQQUserInfo(){
        Map<String,String> map = new HashMap<>(3);
        map.put("access_token",SharedPMananger.getInstance().getQQAccessToken());
        map.put("openid",SharedPMananger.getInstance().getQQOpenId());
        // Unlike WeChat, the QQ profile call also needs the app id from Constants, giving three
        // parameters.
        map.put("appid", Constants.QQ_APP_ID);
        // The QQ response is parsed into the same WechatUserInfo type, so the view receives one
        // class from either platform and cannot tell them apart by type.
        Api.createApiOut(LoginService.class,"https://openmobile.qq.com/").getQQUserInfo(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<WechatUserInfo>(){
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(WechatUserInfo wechatUserInfo) {
                operatorView.onSuccess(wechatUserInfo);
            }
        });
    }
}
