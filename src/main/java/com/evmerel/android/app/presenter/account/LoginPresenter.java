/*
 * Runs each way of signing in: email, mobile code, one-tap token, WeChat, Weibo, QQ and Huawei. It
 * also fetches live account info and offers a login that then binds a social account. Each path
 * builds a form map, sends it through Api or ApiTwo, saves the returned LoginMessage in
 * UserSettings on success, and reports to the view with a status string such as "login_success" or
 * "login_error" through onSuccess. WeChat and QQ store their platform tokens in UserSettings, and
 * Weibo reads its tokens from there. bindMedia later reads those stored tokens back, so the
 * matching tokens must be saved before a bind. Subscriptions are tied to a LifecycleOwner through
 * RxLife.
 */
package com.evmerel.android.app.presenter.account;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.evmerel.android.app.account.network.LoginService;
import com.evmerel.android.app.bean.LoginMessage;
import com.evmerel.android.app.bean.RealTimeMessage;
import com.evmerel.android.app.bean.WechatBean;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.ApiTwo;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Constants;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.evmerel.android.app.util.AppCommonUtils;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.util.Logger;
import com.evmerel.android.app.zhuge.ZhugeUtil;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description LoginPresenter
 */
public class LoginPresenter extends BasePresenter {


    /**
     * Fetches account info for the stored user key and saves it. The view hears back only when the
     * result flags a duplicate email, and then it receives the account list instead of a status
     * string. On any other result, or on an error left to the base subscriber, the view is not
     * called.
     */
    public void loadRealTimeInfo() {
        String user_unique_key = UserSettings.getInstance().getUserUniqueKey();
        Api.createRX(LoginService.class).getRealTimeInfo(user_unique_key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<RealTimeMessage>>() {
                    @Override
                    public void onNext(TResult<RealTimeMessage> ResultBeen) {
                        super.onNext(ResultBeen);
                        // 保存账号信息
                        UserSettings.getInstance().saveRealTimeMessage(ResultBeen.getResultData());
                        // 如果邮箱重复 则把账号列表交给视图
                        if (ResultBeen.getResultData().isEmailDuplicate()) {
                            List<RealTimeMessage.AccountsBean> accounts = ResultBeen.getResultData().getAccounts();
                            view.onSuccess(accounts);
                        }
                    }
                });
    }


    /**
     * Forwards a fixed status string to the view without any request; onLoginCancel below does the
     * same with "login_cancel".
     */
    public void onLoginError() {
        view.onSuccess("login_error");
    }

    public void onLoginCancel() {
        view.onSuccess("login_cancel");
    }

    /**
     * Two requests run in sequence. The WeChat OAuth endpoint first exchanges the code for a
     * WechatBean, then flatMap feeds it to wechatLoginRequest for the server login. Both run on
     * the io scheduler and the result is delivered on the main thread. A failure in either step
     * ends in "login_error".
     */
    public void loginByWechat(String code) {
        Map<String, String> map = new HashMap<>(4);
        map.put("appid", Constants.getWechatAppId());
        map.put("secret", Constants.getWechatAppSecret());
        map.put("code", code);
        // The code from the WeChat authorization step is exchanged using the standard OAuth grant
        // type authorization_code.
        map.put("grant_type", "authorization_code");
        Api.createApiOut(LoginService.class, "https://api.weixin.qq.com/sns/oauth2/").getAccessToken(map)
                .subscribeOn(Schedulers.io())
                .flatMap(bean -> wechatLoginRequest(bean))
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<LoginMessage>>() {

                    // The LoginMessage saved here comes from the app's server, not from WeChat;
                    // the WeChat token itself was already saved in wechatLoginRequest.
                    @Override
                    public void onNext(TResult<LoginMessage> ResultBeen) {
                        super.onNext(ResultBeen);
                        // 保存登陆信息
                        UserSettings.getInstance().saveLoginMessage(ResultBeen.getResultData());
                        view.onSuccess("login_success");
                        ZhugeUtil.getInstance().trackWithProperty("帐号－登录成功", "登录方式", "微信");
                    }

                    // Opts in to the base subscriber's device-banned dialog; the Huawei sign-in
                    // below does not override this hook.
                    @Override
                    public boolean needShowDeviceBannedDialog() {
                        return true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onSuccess("login_error");
                    }
                });
    }

    /**
     * Runs inside the flatMap, so it executes on an io thread. It stores the WeChat token in
     * UserSettings before the server call, which lets bindMedia later read back the WeChat access
     * token, open id and expiry. The token stays saved even if the server login then fails.
     */
    private static Observable<TResult<LoginMessage>> wechatLoginRequest(WechatBean weChatBeen) throws Throwable {
        Logger.logError("wechat", weChatBeen.toString());
        Map<String, String> map = new HashMap<>(6);
        // 随机生成用户名和密码
        String shortSecret = AppCommonUtils.generatePassword(10);
        // The username is "钛" and a random id of its own, drawn from generateShortId as in
        // mobile and quick login, so it never shows the password.
        String shortId = "钛" + AppCommonUtils.generateShortId();
        map.put("password", shortSecret);
        map.put("username", shortId);
        // 存储token信息
        UserSettings.getInstance().saveWechatToken(weChatBeen);
        map.put("wechat_access_token", weChatBeen.getAccessToken());
        // The expiry is sent as text, so an expiresIn of 7200 becomes "7200".
        map.put("wechat_expired_in", String.valueOf(weChatBeen.getExpiresIn()));
        map.put("wechat_openid", weChatBeen.getOpenId());
        map.put("wechat_refresh_token", weChatBeen.getRefreshToken());
        // Only four of the six fields are named to ApiTwo; the expiry and the refresh token are
        // not.
        String[] cc = new String[]{"password", "username", "wechat_access_token", "wechat_openid"};
        return ApiTwo.createApi(LoginService.class, cc).getWechatLogin(map);
    }


    /**
     * Signs in with a mobile verification code, and each call makes a fresh random username and
     * password. Only the mobile number is named to ApiTwo. Results are observed on the main thread
     * before being bound to the lifecycle.
     */
    public void loginByMobile(String countryCode, String mobile, String verificationCode) {
        Map<String, String> map = new HashMap<>(7);
        map.put("country_code", countryCode);
        map.put("mobile", mobile);
        String shortId = AppCommonUtils.generateShortId();
        map.put("username", "钛" + shortId);
        String password = AppCommonUtils.generatePassword(10);
        map.put("password", password);
        map.put("verification_captcha_word", verificationCode);
        String[] zz = new String[]{"mobile"};
        ApiTwo.createRX(LoginService.class, zz).postLoginByMobile(map)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<LoginMessage>>() {

                    @Override
                    public void onNext(TResult<LoginMessage> ResultBeen) {
                        super.onNext(ResultBeen);
                        // 保存登陆信息
                        UserSettings.getInstance().saveLoginMessage(ResultBeen.getResultData());
                        view.onSuccess("login_success");
                        ZhugeUtil.getInstance().trackWithProperty("帐号－登录成功", "登录方式", "手机");
                    }

                    @Override
                    public boolean needShowDeviceBannedDialog() {
                        return true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onSuccess("login_error");
                    }
                });
    }


    /**
     * One-tap login from a token. Unlike the platform logins, it goes through Api with no name
     * list and sets no schedulers of its own before RxLife.
     */
    public void loginByQuick(String token) {
        Map<String, String> map = new HashMap<>(3);
        map.put("token", token);
        // 随机生成用户名和密码
        String shortId = AppCommonUtils.generateShortId();
        map.put("username", "钛" + shortId);
        String password = AppCommonUtils.generatePassword(10);
        map.put("password", password);
        Api.createRX(LoginService.class).postLoginByQuick(map)
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<LoginMessage>>() {
                    @Override
                    public void onNext(TResult<LoginMessage> ResultBeen) {
                        super.onNext(ResultBeen);
                        // 保存登陆信息
                        UserSettings.getInstance().saveLoginMessage(ResultBeen.getResultData());
                        view.onSuccess("login_success");
                        ZhugeUtil.getInstance().trackWithProperty("帐号－登录成功", "登录方式", "快速登录");
                    }

                    @Override
                    public boolean needShowDeviceBannedDialog() {
                        return true;
                    }

                    @Override
                    public void onError(@Nullable Throwable e) {
                        super.onError(e);
                        view.onSuccess("login_error");
                    }
                });
    }

    /** Huawei sign-in: the authorization code from the Huawei account kit, with a random username and password like the other platforms. */
    public void huaweiLoginFromCode(String code) {
        // Unlike the other platform logins, success here records no analytics event. The
        // device-banned hook is also not overridden, so the base subscriber's default applies.
        Map<String, String> map = new HashMap<>(3);
        map.put("code", code);
        String shortSecret = AppCommonUtils.generatePassword(10);
        map.put("password", shortSecret);
        map.put("username", "钛" + AppCommonUtils.generateShortId());
        ApiTwo.createRX(LoginService.class, new String[]{"code", "password", "username"}).getHuaweiLogin(map)
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<LoginMessage>>() {
                    @Override
                    public void onNext(TResult<LoginMessage> result) {
                        super.onNext(result);
                        UserSettings.getInstance().saveLoginMessage(result.getResultData());
                        view.onSuccess("login_success");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onSuccess("login_error");
                    }
                });
    }

    /**
     * The context parameter shadows the presenter's field, so the RxLife binding below uses the
     * Context passed in, which must be a LifecycleOwner. The Weibo token, expiry and uid are read
     * from UserSettings, so they must have been saved there before this call.
     */
    public void loginByWeibo(Context context) {
        Map<String, String> mapTotal = new HashMap<>();
        // token
        mapTotal.put("weibo_access_token", UserSettings.getInstance().getSinaToken());
        // The stored expiry is turned into text with String.valueOf before it is sent.
        mapTotal.put("weibo_expired_in", String.valueOf(UserSettings.getInstance().getSinaExpiresIn()));
        // openId
        mapTotal.put("weibo_uid", UserSettings.getInstance().getSinaUid());
        String shortSecret = AppCommonUtils.generatePassword(10);
        // As with WeChat, the username is "钛" followed by a random id of its own.
        String shortId = "钛" + AppCommonUtils.generateShortId();
        // 随机生成用户名和密码
        mapTotal.put("password", shortSecret);
        mapTotal.put("username", shortId);
        String[] zz = new String[]{"password", "username", "weibo_access_token", "weibo_expired_in"};
        ApiTwo.createRX(LoginService.class, zz)
                .getSinaLogin(mapTotal)
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<LoginMessage>>() {

                    @Override
                    public void onNext(TResult<LoginMessage> accountInfoBeanBaseResultBean) {
                        super.onNext(accountInfoBeanBaseResultBean);
                        // 保存登陆信息
                        UserSettings.getInstance().saveLoginMessage(accountInfoBeanBaseResultBean.getResultData());
                        view.onSuccess("login_success");
                        ZhugeUtil.getInstance().trackWithProperty("帐号－登录成功", "登录方式", "新浪");
                    }

                    @Override
                    public boolean needShowDeviceBannedDialog() {
                        return true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onSuccess("login_error");
                    }
                });
    }

    /**
     * Expects o to be a JSONObject holding "access_token", "expires_in" and "openid"; any other
     * type fails the cast with a ClassCastException that is not caught here. The three fields are
     * saved to UserSettings first so bindMedia can read them later. If any key is missing,
     * getString throws inside that save call, so nothing is saved or sent and the view is not
     * told.
     */
    public void loginByQq(Object o) {
        JSONObject jsonObject = (JSONObject) o;
        try {
            UserSettings.getInstance().saveQqTokenFields(jsonObject.getString("access_token"), jsonObject.getString("expires_in"), jsonObject.getString("openid"));
            Map<String, String> map = new HashMap<>(3);
            map.put("qq_access_token", jsonObject.getString("access_token"));
            map.put("qq_openid", jsonObject.getString("openid"));
            map.put("qq_expired_in", jsonObject.getString("expires_in"));
            String shortSecret = AppCommonUtils.generatePassword(10);
            String shortId = "钛" + AppCommonUtils.generateShortId();
            map.put("password", shortSecret);
            map.put("username", shortId);
            String[] zz = new String[]{"qq_access_token", "qq_openid", "password", "username"};
            ApiTwo.createRX(LoginService.class, zz).getQQLogin(map)
                    .to(RxLife.to((LifecycleOwner) context))
                    .subscribe(new BaseSubscriber<TResult<LoginMessage>>() {

                        @Override
                        public void onNext(TResult<LoginMessage> accountInfoBeanBaseResultBean) {
                            super.onNext(accountInfoBeanBaseResultBean);
                            // 保存登陆信息
                            UserSettings.getInstance().saveLoginMessage(accountInfoBeanBaseResultBean.getResultData());
                            view.onSuccess("login_success");
                            ZhugeUtil.getInstance().trackWithProperty("帐号－登录成功", "登录方式", "QQ");
                        }

                        @Override
                        public boolean needShowDeviceBannedDialog() {
                            return true;
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            view.onSuccess("login_error");
                        }
                    });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs in with email and password, then binds the named social account to that login. The view
     * receives "ok" only after both requests succeed, and "error" if either fails. The token
     * request goes through ApiTwo.createApi and the bind through Api.createApi, chained by flatMap
     * on the io scheduler.
     */
    public void loginAndBindMedia(String email, String password, String mediaName) {
        Map<String, String> map = new HashMap<>(5);
        map.put("client_id", "YOUR_CLIENT_ID");
        map.put("client_secret", "YOUR_CLIENT_SECRET");
        map.put("username", email);
        map.put("password", password);
        map.put("grant_type", "password");
        String[] cc = new String[]{"username", "password"};
        ApiTwo.createApi(LoginService.class, cc).postLogin(map)
                .subscribeOn(Schedulers.io())
                .flatMap(resultBean -> bindMedia(mediaName, resultBean))
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<Object>>() {
                    @Override
                    public void onNext(TResult<Object> ResultBeen) {
                        super.onNext(ResultBeen);
                        view.onSuccess("ok");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        view.onSuccess("error");
                    }
                });
    }

    /**
     * Saves the login result first and uses its user key as the bind target; a non-LoginMessage
     * result fails the cast, which surfaces as an error of the chain. The media name picks which
     * saved tokens to send. "wechat" or "weixin" send WeChat tokens as "wechat", "qq" sends QQ
     * tokens as "tencent_qq", and anything else, null included, falls to "sina_weibo". For
     * example, mediaName "weixin" yields media "wechat" with the WeChat open id as media_uid.
     */
    private static Observable<TResult<Object>> bindMedia(String media, TResult ResultBeen) throws Throwable {
        // 保存登陆信息
        UserSettings.getInstance().saveLoginMessage((LoginMessage) ResultBeen.getResultData());
        Map<String, String> map = new HashMap<>(4);
        // 拼接请求参数
        if ("wechat".equals(media) || "weixin".equals(media)) {
            map.put("media", "wechat");
            map.put("media_access_token", UserSettings.getInstance().getWechatAccessToken());
            map.put("media_uid", UserSettings.getInstance().getWechatOpenId());
            map.put("media_expired_in", UserSettings.getInstance().getWechatExpiresIn());
        } else if ("qq".equals(media)) {
            map.put("media", "tencent_qq");
            map.put("media_access_token", UserSettings.getInstance().getQqAccessToken());
            map.put("media_uid", UserSettings.getInstance().getQqOpenId());
            map.put("media_expired_in", UserSettings.getInstance().getQqExpiresIn());
        } else {
            map.put("media", "sina_weibo");
            map.put("media_access_token", UserSettings.getInstance().getSinaToken());
            map.put("media_uid", UserSettings.getInstance().getSinaUid());
            map.put("media_expired_in", UserSettings.getInstance().getSinaExpiresIn());
        }
        return Api.createApi(MineService.class).postBindMedia(((LoginMessage) ResultBeen.getResultData()).getUser_unique_key(), map);
    }

    /**
     * Uses the same form as loginAndBindMedia plus login_method "email", but sends it through
     * ApiTwo.createRX typed as TResult<LoginMessage>. The result is therefore saved and reported
     * directly, and no analytics event is recorded.
     */
    public void loginByEmail(String username, String password) {
        username.contains("@");
        Map<String, String> map = new HashMap<>(6);
        map.put("client_id", "YOUR_CLIENT_ID");
        map.put("client_secret", "YOUR_CLIENT_SECRET");
        map.put("username", username);
        map.put("login_method", "email");
        map.put("password", password);
        map.put("grant_type", "password");
        String[] cc = new String[]{"username", "password"};
        ApiTwo.createRX(LoginService.class, cc).postLogin(map)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<LoginMessage>>() {
                    @Override
                    public void onNext(TResult<LoginMessage> bean) {
                        super.onNext(bean);
                        // 保存登陆信息
                        UserSettings.getInstance().saveLoginMessage(bean.getResultData());
                        view.onSuccess("login_success");
                    }

                    @Override
                    public boolean needShowDeviceBannedDialog() {
                        return true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onSuccess("login_error");
                    }
                });
    }
}
