/*
 * Logs a user in with country code, mobile number, username, password and captcha, then stores the
 * returned login data and records analytics. On success the LoginMessage is saved before the view
 * is told "login_success", so the stored login is in place when that marker arrives. On failure
 * the view is told "login_error" first, and then the code tries to show the server's own error
 * message.
 */
package com.evmerel.android.app.presenter.findpassword;

import com.evmerel.android.app.bean.ErrorMessage;
import com.evmerel.android.app.bean.LoginMessage;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.service.LoginService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.Analytics;
import com.evmerel.android.app.util.NetworkStateHelper;
import com.evmerel.android.app.widget.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

public class MobileLoginPresenter extends BasePresenter {
    public void loginByMobile(String countryCode, String mobile, String username, String password, String captcha) {
        Map map = new HashMap(5);
        map.put("mobile", mobile);
        map.put("username", username);
        map.put("password", password);
        map.put("verification_captcha_word", captcha);
        map.put("country_code", countryCode);

        Api.createRX(LoginService.class).postLoginByMobile(map).subscribe(new BaseSubscriber<Result<LoginMessage>>() {
            @Override
            public void onError(Throwable e) {
                // This onError never calls BaseSubscriber's onError, so all error feedback comes
                // from this method.
                view.onSuccess("login_error");
                // With no network available the error body is not parsed: a fixed toast and
                // analytics event are shown instead, and the method returns.
                if (!NetworkStateHelper.getInstance().isNetworkAvailable()) {
                    ToastUtils.showShortToast("网络不可用");
                    Analytics.getInstance().reportEvent("帐号－注册失败", "失败原因", "网络不可用");
                    return;
                }
                if (e instanceof HttpException) {
                    try {
                        // The error body is read as JSON with an "errors" field holding an array
                        // of ErrorMessage objects, and only the first message is shown and
                        // reported. A missing field, bad JSON or an empty array throws inside the
                        // try and ends in a catch block that only prints the stack trace.
                        String error = ((HttpException) e).response().errorBody().string();
                        JSONObject obj = new JSONObject(error);
                        String errs = obj.getString("errors");
                        List<ErrorMessage> errorList = BaseSubscriber.stringToArray(errs, ErrorMessage[].class);
                        ErrorMessage errorMessage = errorList.get(0);
                        String message = errorMessage.getMessage();
                        ToastUtils.showShortToast(message);
                        Analytics.getInstance().reportEvent("帐号－注册失败", "失败原因", message);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                } else {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNext(Result<LoginMessage> loginMessageResult) {
                super.onNext(loginMessageResult);
                AppPreferences.getInstance().saveLoginMessage(loginMessageResult.getResultData());
                view.onSuccess("login_success");
                Analytics.getInstance().reportUserProfile();
                Analytics.getInstance().sendEvent("帐号－注册成功", new JSONObject());
                // The profile records the registration method as mobile. A JSONException from put
                // is only printed, and the possibly empty object is still sent.
                JSONObject object = new JSONObject();
                try {
                    object.put("注册方式", "手机");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Analytics.getInstance().sendProfile(object);
            }
        });
    }
}
