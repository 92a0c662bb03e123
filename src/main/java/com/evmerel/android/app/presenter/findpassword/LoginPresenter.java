/*
 * Signs a user in by one of several routes (email and password, mobile and captcha, a quick-login
 * token, or a QQ, Weibo or WeChat authorization), binds a third-party account after an email
 * login, and fetches live account info. Every login route builds a form map, sends it through
 * Api-created LoginService calls, and on success stores the returned LoginMessage in
 * AppPreferences before passing "login_success" to the inherited view and reporting analytics. The
 * view tells outcomes apart only by the string or list it receives. The QQ, Weibo and WeChat
 * routes share one error path: offline shows a toast; an HTTP error whose first entry has the
 * field "reg" becomes a "reg_..." signal; any other HTTP error shows its message as a toast.
 * WeChat login and media binding chain two requests with flatMap, saving the first response before
 * the second request is built.
 */
package com.evmerel.android.app.presenter.findpassword;

import android.content.Context;

import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.bean.ErrorMessage;
import com.evmerel.android.app.bean.LoginMessage;
import com.evmerel.android.app.bean.RealTimeMessage;
import com.evmerel.android.app.bean.WechatBean;
import com.evmerel.android.app.fragment.account.PlatAfterSignUpFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Constants;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.service.LoginService;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.evmerel.android.app.util.Analytics;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.NetworkStateHelper;
import com.evmerel.android.app.util.TimeUtils;
import com.evmerel.android.app.widget.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LoginPresenter extends BasePresenter {

    /**
     * Reads the user's unique key from AppPreferences and requests live account info with it; the
     * request runs on the io scheduler and the result is delivered on the main thread.
     */
    public void loadRealTimeInfo() {
        String uniqueKey = AppPreferences.getInstance().getUserUniqueKey();
        Api.createRX(LoginService.class)
                .getRealTimeInfo(uniqueKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Result<RealTimeMessage>>() {
                    @Override
                    public void onNext(Result<RealTimeMessage> realTimeMessage) {
                        super.onNext(realTimeMessage);
                        // Contact info is saved on every success, but the view is told only when
                        // the server flags the email as duplicated. The view then receives the
                        // list of accounts rather than a status string, and otherwise hears
                        // nothing.
                        AppPreferences.getInstance().saveContactInfo(realTimeMessage.getResultData());
                        if (realTimeMessage.getResultData().isEmailDuplicate()) {
                            List<RealTimeMessage.AccountsBean> accountList = realTimeMessage.getResultData().getAccounts();
                            view.onSuccess(accountList);
                        }
                    }
                });
    }

    /**
     * 邮箱登录
     */
    public void loginWithEmail(String email, String psd) {
        // isEmail only decides whether the email-login analytics event fires. The request always
        // sends login_method "email", even for input with no "@".
        boolean isEmail = email.contains("@");
        // The client id, client secret, username, password and grant_type "password" form the
        // fields of the OAuth 2.0 resource-owner password grant.
        Map<String, String> params = new HashMap<>(6);
        params.put("client_id", Constants.APP_KEY);
        params.put("client_secret", Constants.APP_SECRET);
        params.put("username", email);
        params.put("login_method", "email");
        params.put("password", psd);
        params.put("grant_type", "password");
        Api.createRX(LoginService.class)
                .postLogin(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Result<LoginMessage>>() {
                    @Override
                    public void onNext(Result<LoginMessage> loginMessage) {
                        super.onNext(loginMessage);
                        AppPreferences.getInstance().saveLoginMessage(loginMessage.getResultData());
                        view.onSuccess("login_success");
                        if (isEmail) {
                            Analytics.getInstance().reportEvent("帐号－登录成功", "登录方式","邮箱");
                        }
                        Analytics.getInstance().reportUserProfile();
                    }
                });
    }

    /**
     * 账号绑定第三方 ---》邮箱登录
     */
    public void loginAndBindMedia(String email, String psd, final String mediaType) {
        // Uses the same password-grant form as loginWithEmail but without login_method. mediaType
        // then chooses which stored third-party token is bound to the account just signed in.
        Map<String, String> params = new HashMap<>(5);
        params.put("client_id", Constants.APP_KEY);
        params.put("client_secret", Constants.APP_SECRET);
        params.put("username", email);
        params.put("password", psd);
        params.put("grant_type", "password");
        Api.createApi(LoginService.class)
                .postLogin(params)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<Result<LoginMessage>, Observable<Result<Object>>>() {
                    @Override
                    public Observable<Result<Object>> call(Result<LoginMessage> loginMessage) {
                        // The login result is saved before the bind request is built, so it
                        // remains saved even if the bind request then fails. The error reaches the
                        // BaseSubscriber below and the view gets nothing.
                        AppPreferences.getInstance().saveLoginMessage(loginMessage.getResultData());

                        Map<String, String> params = new HashMap<>(4);
                        // "wechat" and "weixin" both map to media "wechat", and "qq" maps to
                        // "tencent_qq". Any other value, null included, falls to "sina_weibo". The
                        // token, uid and expiry are whatever AppPreferences currently holds for
                        // that platform.
                        if ("wechat".equals(mediaType) || "weixin".equals(mediaType)) {
                            params.put("media", "wechat");
                            params.put("media_access_token", AppPreferences.getInstance().getWechatAccessToken());
                            params.put("media_uid", AppPreferences.getInstance().getWechatOpenId());
                            params.put("media_expired_in", AppPreferences.getInstance().getWechatExpiresIn());
                        } else if ("qq".equals(mediaType)) {
                            params.put("media", "tencent_qq");
                            params.put("media_access_token", AppPreferences.getInstance().getQqAccessToken());
                            params.put("media_uid", AppPreferences.getInstance().getQqOpenId());
                            params.put("media_expired_in", AppPreferences.getInstance().getQqExpiresIn());
                        } else {
                            params.put("media", "sina_weibo");
                            params.put("media_access_token", AppPreferences.getInstance().getSinaToken());
                            params.put("media_uid", AppPreferences.getInstance().getSinaUid());
                            params.put("media_expired_in", AppPreferences.getInstance().getSinaExpiresIn());
                        }

                        // The bind call is keyed by the user unique key from this fresh login
                        // response, and its result alone reaches the subscriber below.
                        return Api.createApi(MineService.class)
                                .postBindMedia(loginMessage.getResultData().getUser_unique_key(), params);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> objectResult) {
                        super.onNext(objectResult);
                        // A completed bind reports "ok", not "login_success", so the view can tell
                        // binding apart from a plain login.
                        view.onSuccess("ok");
                    }
                });
    }


    /**
     * 手机登录
     */
    public void loginWithMobile(String cCode, String phoneNum, String captchaVerify) {
        // Only the country code, mobile number and captcha come from the caller. The username is a
        // fixed prefix plus a random string, and the password is a separate random string, both
        // made anew on each call.
        Map<String, String> params = new HashMap<>(7);
        params.put("country_code", cCode);
        params.put("mobile", phoneNum);
        String username = "钛" + TimeUtils.generateRandomString();
        params.put("username", username);
        String pwd = TimeUtils.generateRandomString();
        params.put("password", pwd);
        params.put("verification_captcha_word", captchaVerify);

        Api.createRX(LoginService.class)
                .postLoginByMobile(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Result<LoginMessage>>() {
                    @Override
                    public void onNext(Result<LoginMessage> loginMessage) {
                        super.onNext(loginMessage);
                        AppPreferences.getInstance().saveLoginMessage(loginMessage.getResultData());
                        view.onSuccess("login_success");
                        Analytics.getInstance().reportEvent("帐号－登录成功", "登录方式","手机");
                        Analytics.getInstance().reportUserProfile();
                    }
                    // Unlike the social routes, this runs the base error handling first and then
                    // sends "login_error" through onSuccess, the view's single callback, so the
                    // view can leave its waiting state on failure.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onSuccess("login_error");
                    }
                });
    }

    /**
     * 快速登录
     */
    public void loginWithQuickToken(String token) {
        // The token is the only caller-supplied value; the username and password are generated
        // exactly as in loginWithMobile.
        Map<String, String> params = new HashMap<>(3);
        params.put("token", token);
        params.put("username", "钛" + TimeUtils.generateRandomString());
        params.put("password", TimeUtils.generateRandomString());
        Api.createRX(LoginService.class)
                .postLoginByQuick(params)
                .subscribe(new BaseSubscriber<Result<LoginMessage>>() {
                    @Override
                    public void onNext(Result<LoginMessage> loginMessage) {
                        super.onNext(loginMessage);
                        AppPreferences.getInstance()
                                .saveLoginMessage(loginMessage.getResultData());
                        view.onSuccess("login_success");
                        Analytics.getInstance().reportEvent("帐号－登录成功", "登录方式","快速登录");
                        Analytics.getInstance().reportUserProfile();
                    }
                });
    }


    /**
     * QQ授权登录
     */
    public void loginWithQq(Object o) {
        // o must be a JSONObject holding access_token, expires_in and openid. A missing key throws
        // JSONException, which the outer catch prints before anything is saved or sent; a
        // different object type fails the cast and is not caught here.
        final JSONObject jsonObject = (JSONObject) o;
        try {
            // The QQ credentials are saved before the login request, so they stay stored even when
            // the login fails.
            AppPreferences.getInstance().saveQqAuth(jsonObject.getString("access_token"),
                    jsonObject.getString("expires_in"), jsonObject.getString("openid"));
            Map<String, String> params = new HashMap<>(3);
            // The same three values are sent again, renamed with a "qq_" prefix, as the backend's
            // login form.
            params.put("qq_access_token", jsonObject.getString("access_token"));
            params.put("qq_openid", jsonObject.getString("openid"));
            params.put("qq_expired_in", jsonObject.getString("expires_in"));
            Api.createRX(LoginService.class)
                    .getQQLogin(params)
                    .subscribe(new BaseSubscriber<Result<LoginMessage>>() {
                        @Override
                        public void onNext(Result<LoginMessage> loginMessage) {
                            super.onNext(loginMessage);
                            AppPreferences.getInstance().saveLoginMessage(loginMessage.getResultData());
                            view.onSuccess("login_success");
                            Analytics.getInstance().reportEvent("帐号－登录成功", "登录方式","QQ");
                            Analytics.getInstance().reportUserProfile();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // When offline, only a toast is shown and the method returns, so the
                            // view is not notified.
                            if (!NetworkStateHelper.getInstance().isNetworkAvailable()) {
                                ToastUtils.showShortToast("网络不可用");
                                return;
                            }
                            if (e instanceof HttpException) {
                                HttpException httpException = (HttpException) e;
                                try {
                                    String errString = httpException.response().errorBody().string();
                                    JSONObject jsObj = new JSONObject(errString);
                                    String errArr = jsObj.getString("errors");
                                    List<ErrorMessage> erroList = stringToArray(errArr, ErrorMessage[].class);
                                    // For an error body such as {"errors":[{"field":"reg",...}]},
                                    // the first entry's field is "reg", so the view gets "reg_qq"
                                    // instead of a toast. Any other field shows that entry's
                                    // message.
                                    if ("reg".equals(erroList.get(0).getField())) {
                                        view.onSuccess("reg_qq");
                                    } else {
                                        ToastUtils.showShortToast(erroList.get(0).getMessage());
                                    }
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            } else {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 微博登录
     */
    public void loginWithWeibo(final Context activity) {
        // The Weibo token and expiry come from AppPreferences rather than from parameters. The
        // expiry is turned into text because form values are strings.
        Map<String, String> params = new HashMap<>(2);
        params.put("weibo_access_token", AppPreferences.getInstance().getSinaToken());
        params.put("weibo_expired_in", String.valueOf(AppPreferences.getInstance().getSinaExpiresIn()));
        Api.createRX(LoginService.class)
                .getSinaLogin(params)
                .subscribe(new BaseSubscriber<Result<LoginMessage>>() {
                    // On success the result is stored and reported exactly as on the other login
                    // routes, with its own login-method label.
                    @Override
                    public void onNext(Result<LoginMessage> loginMessage) {
                        super.onNext(loginMessage);
                        AppPreferences.getInstance().saveLoginMessage(loginMessage.getResultData());
                        view.onSuccess("login_success");
                        Analytics.getInstance().reportEvent("帐号－登录成功", "登录方式","新浪");
                        Analytics.getInstance().reportUserProfile();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!NetworkStateHelper.getInstance().isNetworkAvailable()) {
                            ToastUtils.showShortToast("网络不可用");
                            return;
                        }
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                String errString = httpException.response().errorBody().string();
                                JSONObject jsObj = new JSONObject(errString);
                                String errArr = jsObj.getString("errors");
                                List<ErrorMessage> erroList = stringToArray(errArr, ErrorMessage[].class);
                                if ("reg".equals(erroList.get(0).getField())) {
                                    // On this branch the presenter opens the post-signup screen
                                    // itself, which needs activity to be a BaseActivity. Any other
                                    // Context type throws ClassCastException, the generic catch
                                    // takes it, and "reg_sina" is then never sent.
                                    PlatAfterSignUpFragment plat = PlatAfterSignUpFragment.newInstance("weibo");
                                    ((BaseActivity) activity).startFragment(plat,
                                            PlatAfterSignUpFragment.class.getName());
                                    view.onSuccess("reg_sina");
                                } else {
                                    // A non-"reg" error shows the first entry's message, and the
                                    // view is not notified.
                                    ToastUtils.showShortToast(erroList.get(0).getMessage());
                                }
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 微信登录
     */
    public void loginWithWechat(String code) {
        // The first request sends the app id, secret and authorization code straight to WeChat's
        // OAuth endpoint, outside the app's own API base, to exchange the code for tokens.
        Map<String, String> params = new HashMap<>(4);
        params.put("appid", Constants.WECHAT_APP_ID);
        params.put("secret", Constants.WECHAT_APP_SECRET);
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        Api.createApiOut(LoginService.class, "https://api.weixin.qq.com/sns/oauth2/")
                .getAccessToken(params)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<WechatBean, Observable<Result<LoginMessage>>>() {
                    @Override
                    public Observable<Result<LoginMessage>> call(WechatBean wechatBean) {
                        // The WeChat tokens are saved before the app's own login request, so they
                        // stay stored even if that login fails.
                        AppPreferences.getInstance().saveWechatAuth(wechatBean);
                        Map<String, String> params = new HashMap<>(4);
                        params.put("wechat_access_token", wechatBean.getAccessToken());
                        // The expiry is converted with String.valueOf because every form value
                        // must be a string. The refresh token is sent along so the backend
                        // receives all four values.
                        params.put("wechat_expired_in", String.valueOf(wechatBean.getExpiresIn()));
                        params.put("wechat_openid", wechatBean.getOpenId());
                        params.put("wechat_refresh_token", wechatBean.getRefreshToken());
                        return Api.createApi(LoginService.class).getWechatLogin(params);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Result<LoginMessage>>() {
                    @Override
                    public void onNext(Result<LoginMessage> loginMessage) {
                        super.onNext(loginMessage);
                        AppPreferences.getInstance().saveLoginMessage(loginMessage.getResultData());
                        view.onSuccess("login_success");
                        Analytics.getInstance().reportEvent("帐号－登录成功", "登录方式","微信");
                        Analytics.getInstance().reportUserProfile();
                    }


                    // A failure in either the token exchange or the app login arrives here, and
                    // both are handled the same way. Only an HTTP error body with the "errors"
                    // shape leads to a toast or to "reg_wechat"; other bodies fail to parse and
                    // are only printed.
                    @Override
                    public void onError(Throwable e) {
                        if (!NetworkStateHelper.getInstance().isNetworkAvailable()) {
                            ToastUtils.showShortToast("网络不可用");
                            return;
                        }
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                String errString = httpException.response().errorBody().string();
                                JSONObject jsObj = new JSONObject(errString);
                                String errArr = jsObj.getString("errors");
                                List<ErrorMessage> erroList = stringToArray(errArr, ErrorMessage[].class);
                                // As on the QQ route, a first error whose field is "reg" tells the
                                // view "reg_wechat" and leaves the next step to the view.
                                if ("reg".equals(erroList.get(0).getField())) {
                                    view.onSuccess("reg_wechat");
                                } else {
                                    ToastUtils.showShortToast(erroList.get(0).getMessage());
                                }
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
