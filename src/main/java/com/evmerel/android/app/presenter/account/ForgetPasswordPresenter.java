/*
 * Sends the two forgotten-password requests, one by email and one by mobile verification code, and
 * reports the outcome to the view as the string "ok" or "error" through onSuccess. The view must
 * therefore tell success from failure by that string, not by which callback fires. Each request is
 * bound to the presenter's context through RxLife, so that context must be a LifecycleOwner or the
 * cast throws. The mobile path also shows a toast and records an analytics event for each failure
 * reason it can work out.
 */
package com.evmerel.android.app.presenter.account;

import androidx.lifecycle.LifecycleOwner;

import com.evmerel.android.app.account.network.LoginService;
import com.evmerel.android.app.bean.ErrorMessage;
import com.evmerel.android.app.network.AbstractSubscriber;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.ApiTwo;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.presenter.BasePresenter;
import com.evmerel.android.app.util.NetworkUtil2;
import com.evmerel.android.app.widget.ToastUtils2;
import com.evmerel.android.app.zhuge.ZhugeUtil;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @description ForgetPasswordPresenter
 */
public class ForgetPasswordPresenter extends BasePresenter {

    /**
     * Posts the email under the key "login". Any error, whatever its cause, reaches the view as
     * "error" after the base subscriber has handled it.
     */
    public void requestPasswordResetByEmail(String email) {
        Map<String, String> map = new HashMap<>(1);
        map.put("login", email);
        Api.createRX(LoginService.class).postForgetPasswordByEmail(map)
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


    public void resetPasswordByMobile(String countryCode, String mobile, String verificationCode, String password, String passwordConfirmation) {
        // A capacity of 5 gives a table of 8 with a resize threshold of 6, so the five entries
        // below fit without rehashing.
        Map<String, String> map = new HashMap<>(5);
        map.put("login", mobile);
        map.put("code", verificationCode);
        map.put("new_password", password);
        map.put("new_password_repeat", passwordConfirmation);
        map.put("country_code", countryCode);
        // Only these three names are passed to ApiTwo with the request; the verification code and
        // country code are left out.
        String[] cc = new String[]{"login", "new_password", "new_password_repeat"};
        ApiTwo.createRX(LoginService.class, cc).postForgetPasswordByMobile(map)
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<Object>>() {
                    @Override
                    public void onNext(TResult<Object> ResultBeen) {
                        super.onNext(ResultBeen);
                        view.onSuccess("ok");
                        ZhugeUtil.getInstance().track("账号－找回－找回成功", new JSONObject());
                    }

                    @Override
                    public void onError(Throwable e) {
                        //s 网络不可用
                        if (!NetworkUtil2.getInstance().isConnected()) {
                            ToastUtils2.showShortText2("网络不可用");
                            ZhugeUtil.getInstance().trackWithProperty("账号－找回－找回失败", "失败原因", "网络不可用");
                        } else {
                            if (e instanceof retrofit2.adapter.rxjava3.HttpException) {
                                //显示错误内容
                                try {
                                    retrofit2.adapter.rxjava3.HttpException httpException = (retrofit2.adapter.rxjava3.HttpException) e;
                                    // The error body is read as a JSON object whose "errors" field
                                    // holds a list of messages, and only the first message is
                                    // shown. Any failure on the way lands in the catch: a body
                                    // that is not JSON, no "errors" key, or an empty list. In that
                                    // case no toast or event is sent, and only the final "error"
                                    // reaches the view.
                                    okhttp3.ResponseBody errorBody = httpException.response().errorBody();
                                    String error = errorBody.string();
                                    JSONObject jsonObject = new JSONObject(error);
                                    String errors = jsonObject.getString("errors");
                                    List<ErrorMessage> result2 = AbstractSubscriber.stringToArray(errors, ErrorMessage[].class);
                                    String message = result2.get(0).getMessage();
                                    ToastUtils2.showShortText2(message);
                                    ZhugeUtil.getInstance().trackWithProperty("账号－找回－找回失败", "失败原因", message);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            } else {
                                e.printStackTrace();
                            }
                        }
                        view.onSuccess("error");
                    }
                });
    }
}
