/*
 * Registers an account by email, then immediately signs in with the same credentials and stores
 * the resulting login. The sign-up request runs on the IO scheduler and its emission is chained
 * through flatMap into the static login request, so only the login response reaches the
 * subscriber, on the main thread. A failure in either request lands in the single onError, which
 * shows a toast chosen by network state and server error body.
 */
package com.evmerel.android.app.presenter.account;

import androidx.lifecycle.LifecycleOwner;

import com.evmerel.android.app.account.network.LoginService;
import com.evmerel.android.app.bean.ErrorMessage;
import com.evmerel.android.app.bean.LoginMessage;
import com.evmerel.android.app.network.AbstractSubscriber;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.ApiTwo;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.presenter.BasePresenter;
import com.evmerel.android.app.util.NetworkUtil2;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.widget.ToastUtils2;
import com.evmerel.android.app.zhuge.UserAnalyticsKt;
import com.evmerel.android.app.zhuge.ZhugeUtil;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.adapter.rxjava3.HttpException;

public class EmailSignUpPresenter extends BasePresenter {

    public void signUpWithEmail(String code, String mobile, String email, String password,
                                String captcha) {
        Map<String, String> p = new HashMap<>(5);
        p.put("email", mobile);
        p.put("username", email);
        p.put("password", password);
        p.put("verification_captcha_word", captcha);
        p.put("country_code", code);

        // The cast requires the presenter's context to be a LifecycleOwner, otherwise this throws
        // ClassCastException; RxLife binds the subscription to that lifecycle. observeOn follows
        // flatMap so the callbacks below run on the main thread.
        Api.createApi(LoginService.class).postSignUp(p).subscribeOn(Schedulers.io())
                .flatMap(result -> login(mobile, password, result)).observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<LoginMessage>>() {
                    @Override
                    public void onNext(TResult<LoginMessage> result) {
                        super.onNext(result);
                        // The result here is the login response, not the sign-up one, and it is
                        // persisted before the view is notified.
                        UserSettings.getInstance().saveLoginMessage(result.getResultData());
                        view.onSuccess("login_success");
                        UserAnalyticsKt.trackUserProfile();

                        ZhugeUtil.getInstance().sendEvent("帐号－注册成功", new JSONObject());
                        JSONObject attrs = new JSONObject();
                        try {
                            attrs.put("注册方式", "邮箱");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        UserAnalyticsKt.trackUserInfo(attrs);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Runs when either the sign-up or the login request fails; the view gets
                        // "login_error" through onSuccess before any branch below.
                        view.onSuccess("login_error");
                        // The offline check comes first, so with no network the server body is
                        // never parsed, even for an HttpException.
                        if (!NetworkUtil2.getInstance().isNetworkAvailable()) {
                            ToastUtils2.showShortText2("网络不可用");
                            ZhugeUtil.getInstance().trackWithAttrs("帐号－注册失败", "失败原因", "网络不可用");
                        } else if (throwable instanceof HttpException) {
                            // Expects a JSON body whose "errors" field holds an array string of
                            // ErrorMessage, and only the first entry is shown and tracked. A null
                            // body, non-JSON text or an empty array throws inside this try and is
                            // only printed, so the user then sees no toast.
                            try {
                                ResponseBody errorBody = ((HttpException) throwable).response()
                                        .errorBody();
                                String string = errorBody.string();
                                JSONObject jsonObject = new JSONObject(string);
                                String error = jsonObject.getString("errors");

                                List<ErrorMessage> errorMessages = AbstractSubscriber.stringToArray(
                                        error, ErrorMessage[].class);

                                String message = errorMessages.get(0).getMessage();
                                ToastUtils2.showShortText2(message);
                                ZhugeUtil.getInstance().trackWithAttrs("帐号－注册失败", "失败原因", message);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Non-HTTP failures while online are only printed.
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    // Logs in with the credentials of the account that was just created
    private static ObservableSource<TResult<LoginMessage>> login(String email, String password, TResult result)
            throws Throwable {
        // Password-grant form: the client fields identify the app, and username and password are
        // the new account's credentials.
        Map<String, String> params = new HashMap<>();
        params.put("client_id", "YOUR_CLIENT_ID");
        params.put("client_secret", "YOUR_CLIENT_SECRET");
        params.put("username", email);
        params.put("password", password);
        params.put("grant_type", "password");
        String[] keys = {"username", "password"};
        return ApiTwo.createApi(LoginService.class, keys).postLogin(params);
    }

}
