/*
 * Registers a user by mobile number and handles the outcome. postSignUp packs the five form values
 * into a request map and posts them through the RX LoginService. An anonymous BaseSubscriber then
 * either stores the returned user data, notifies the inherited operatorView and records analytics,
 * or turns the failure into a toast plus a failure event.
 */
package com.evmerel.android.app.presenter.account;

import com.evmerel.android.app.bean.ErrorMessage;
import com.evmerel.android.app.bean.LoginMessage;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.account.network.LoginService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.evmerel.android.app.util.NetWorkCheckUtil;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.util.ZhugeUtil;
import com.evmerel.android.app.widget.BtToast;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public class SignUpPresenter extends BasePresenter {

    public SignUpPresenter() {
    }

    public void postSignUp(String mCode, String mCellphoneNumberStr, String username,
                           String password, String captchaWord) {
        // Capacity 5 matches the five fields put below; the keys must match the parameter names
        // the request expects.
        Map<String, String> data = new HashMap<>(5);
        data.put("mobile", mCellphoneNumberStr);
        data.put("username", username);
        data.put("password", password);
        data.put("verification_captcha_word", captchaWord);
        data.put("country_code", mCode);
        // Subscribing is what starts the request; the result arrives only through the callbacks
        // below.
        Api.createRX(LoginService.class)
                .postLoginByMobile(data)
                .subscribe(new BaseSubscriber<TResult<LoginMessage>>() {
                    @Override
                    public void onNext(TResult<LoginMessage> bean) {
                        // The base subscriber handling runs before any of this presenter's own
                        // success steps.
                        super.onNext(bean);
                        // The user data is saved before the view is told, so anything the view
                        // does in onSuccess already sees the stored user.
                        SharedPMananger.getInstance().addUserMessage(bean.getResultData());
                        operatorView.onSuccess("login_success");
                        // The analytics user is identified first, so the registration event and
                        // the user properties below are tied to that user.
                        ZhugeUtil.getInstance().identifyAfterLogin();

                        ZhugeUtil.getInstance().usualEvent("帐号－注册成功", new JSONObject());
                        JSONObject pro = new JSONObject();
                        try {
                            pro.put("注册方式", "手机");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ZhugeUtil.getInstance().identifyUser(pro);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Connectivity is checked first, so an offline failure is always reported
                        // as a network problem, whatever type the throwable is.
                        if (!NetWorkCheckUtil.getInstance().checkNet()) {
                            BtToast.makeText("网络不可用");
                            ZhugeUtil.getInstance().oneElementObject("帐号－注册失败", "失败原因", "网络不可用");
                        } else if (throwable instanceof HttpException) {
                            try {
                                HttpException exception = (HttpException) throwable;
                                // The error body is expected to be JSON with an "errors" field
                                // that parses into ErrorMessage entries; only the first entry's
                                // message is shown and logged.
                                String mS = exception.response().errorBody().string();
                                JSONObject object = new JSONObject(mS);
                                String mErrorMessage = object.getString("errors");
                                List<ErrorMessage> mErrors =
                                        stringToArray(mErrorMessage, ErrorMessage[].class);
                                BtToast.makeText(mErrors.get(0).getMessage());
                                ZhugeUtil.getInstance().oneElementObject("帐号－注册失败", "失败原因",
                                        mErrors.get(0).getMessage());
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Any other failure is only printed, with no toast and no analytics
                            // event.
                            throwable.printStackTrace();
                        }
                    }
                });
    }
}
