/*
 * Starts password recovery in two ways: by email, where only the account login is sent and the
 * server is asked to send a reset email, and by mobile, where the verification code and the new
 * password, given twice, go in one request. Each method builds a small form map, posts it through
 * a LoginService created by Api, and on success tells the inherited view "ok". The mobile path
 * also records an analytics event on success and on each failure whose reason it can read.
 */
package com.evmerel.android.app.presenter.findpassword;

import com.evmerel.android.app.bean.ErrorMessage;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.service.LoginService;
import com.evmerel.android.app.presenter.BasePresenter;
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

public class ForgetPasswordPresenter extends BasePresenter {

    /**
     * 通过邮箱重置密码
     */
    public void sendResetEmail(String login) {
        // The single "login" field carries the value exactly as passed in; this method makes no
        // format check on it.
        Map<String, String> params = new HashMap<>(1);
        params.put("login", login);
        Api.createRX(LoginService.class)
                .postForgetPasswordByEmail(params)
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    // Only success is overridden here, so any error is left to BaseSubscriber's
                    // own handling and the view never hears of it from this method.
                    @Override
                    public void onNext(Result<Object> account) {
                        super.onNext(account);
                        view.onSuccess("ok");
                    }
                });
    }

    /**
     * 通过手机号重置密码
     */
    public void resetPasswordByMobile(String cCode, String mobile, String verifyCode, String newPsd, String newPsdRepeat) {
        // Both password fields are sent exactly as given; this method does not compare them, so a
        // mismatch can only be caught before the call or in the server's reply.
        Map<String, String> params = new HashMap<>(5);
        params.put("login", mobile);
        params.put("code", verifyCode);
        params.put("new_password", newPsd);
        params.put("new_password_repeat", newPsdRepeat);
        params.put("country_code", cCode);
        Api.createRX(LoginService.class)
                .postForgetPasswordByMobile(params)
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> account) {
                        super.onNext(account);
                        view.onSuccess("ok");
                        // The success event carries an empty JSON object as its properties.
                        Analytics.getInstance().sendEvent("账号－找回－找回成功", new JSONObject());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Connectivity is checked first, so an offline failure shows a toast and
                        // is reported without any attempt to read a response body.
                        if (!NetworkStateHelper.getInstance().isNetworkAvailable()) {
                            ToastUtils.showShortToast("网络不可用");
                            Analytics.getInstance().reportEvent("账号－找回－找回失败", "失败原因", "网络不可用");
                            return;
                        }
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                // The error body must be JSON whose "errors" value, read as a
                                // string, parses into ErrorMessage items; only the first item's
                                // message is shown and reported. An empty list, a null body or a
                                // malformed body all end in one of the catches below, so the user
                                // then sees nothing.
                                String errString = httpException.response().errorBody().string();
                                JSONObject jsObj = new JSONObject(errString);

                                String errArr = jsObj.getString("errors");
                                List<ErrorMessage> erroList = stringToArray(errArr, ErrorMessage[].class);
                                String msg = erroList.get(0).getMessage();
                                ToastUtils.showShortToast(msg);
                                Analytics.getInstance().reportEvent("账号－找回－找回失败", "失败原因", msg);
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            // Failures that are neither offline nor HTTP errors are only printed,
                            // with no toast and no analytics event.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
