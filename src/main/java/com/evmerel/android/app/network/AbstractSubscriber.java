/*
 * Base RxJava Observer whose only real work is in onError; onSubscribe, onNext and onComplete are
 * left empty. onError sorts a failure into one of five cases: no network, timeout, JSON syntax
 * error, HTTP error, or anything else. For an HTTP error it reads the first entry of the body's
 * errors array and, by that entry's field, logs the session out through deleteLogin, posts
 * EventBus action events, refreshes the server time, or shows the message as a toast. Subclasses
 * steer this through overridable hooks such as onLoadError, needShowDeviceBannedDialog,
 * onNetError, onNetTimeOut and handleJsonSyntaxException.
 */
package com.evmerel.android.app.network;

import android.text.TextUtils;
import android.webkit.CookieManager;

import androidx.annotation.Nullable;

import com.evmerel.android.app.BaseApplication;
import com.evmerel.android.app.bean.ErrorMessage;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.network.factory.GsonFactory;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.network.service.ServerService;
import com.evmerel.android.app.util.AppCommonUtils;
import com.evmerel.android.app.util.Logger;
import com.evmerel.android.app.util.NetworkUtil2;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.widget.ToastUtils2;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.math.BigDecimal;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.adapter.rxjava3.HttpException;

public abstract class AbstractSubscriber<T> implements Observer<T> {
    /**
     * These values are compared with the field of the first HTTP error entry in onError, and each
     * one selects a single branch there.
     */
    public static final String ACCOUNT_IS_BANNED = "account is banned";
    public static final String DEVICE_IS_BANNED = "device is banned";
    public static final String INVALID_REQUEST = "invalid_request";
    public static final String NEED_BIND_PHONE = "need bind phone";
    public static final String SIGN_EXPIRED = "sign expired";
    public static final String WALLET_INSUFFICIENT_BALANCE = "wallet insufficient balance";

    /**
     * Parses a JSON array string with the shared Gson into a list of the array's component type.
     * Arrays.asList returns a fixed-size list backed by the parsed array, so add or remove on it
     * throws UnsupportedOperationException.
     */
    public static <T> List<T> stringToArray(String string, Class<T[]> cls) {
        Gson gson = GsonFactory.getSingletonGson();
        T[] arr = gson.fromJson(string, cls);
        return Arrays.asList(arr);
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }

    /**
     * Returning true makes a device-banned HTTP error also post the device_banned event, while the
     * default false suppresses it. The event is posted at once and does not wait for the logout
     * request.
     */
    public boolean needShowDeviceBannedDialog() {
        return false;
    }

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onError(@Nullable final Throwable e) {
        // Connectivity is checked before the exception type, so while offline every failure, a
        // timeout or HTTP error included, only shows a toast and calls onNetError.
        if (!NetworkUtil2.getInstance().isNetworkAvailable()) {
            ToastUtils2.showShortText2("网络不可用");
            onNetError();
        } else if (e instanceof SocketTimeoutException) {
            Logger.logError("okhttp", "网络超时");
            ToastUtils2.showShortText2("网络超时");
            onNetTimeOut();
        } else if (e instanceof JsonSyntaxException) {
            handleJsonSyntaxException(e);
        } else if (e instanceof HttpException) {
            try {
                // The body is read once as a string. If it is absent, is not JSON, lacks an errors
                // key or holds an empty array, the exception goes to the catch below, which only
                // prints it, so no hook, event or toast runs for that error.
                ResponseBody errorBody = ((HttpException) e).response().errorBody();
                String body = errorBody.string();

                JSONObject jsonObject = new JSONObject(body);
                String errors = jsonObject.getString("errors");
                // Only the first ErrorMessage is used and any later entries are ignored.
                ErrorMessage error = stringToArray(errors, ErrorMessage[].class).get(0);
                String field = error.getField();
                String message = error.getMessage();
                // A rejected request triggers logout only when a user key is stored. The local
                // session is cleared inside onNext, so only after the server answers deleteLogin
                // with a result that gets through.
                if (INVALID_REQUEST.equals(field)) {
                    if (!TextUtils.isEmpty(UserSettings.getInstance().getUserUniqueKey())) {
                        // The push client id is sent so the server can drop this device's login.
                        String clientid = PushManager.getInstance().getClientid(BaseApplication.getInstance().getApplicationContext());
                        Api.createRX(MineService.class).deleteLogin(clientid)
                                .subscribe(new BaseSubscriber<TResult<Object>>() {
                                    @Override
                                    public void onNext(TResult<Object> result) {
                                        super.onNext(result);
                                        UserSettings.getInstance().logout();
                                        EventBus.getDefault().post(new ActionEvent("logout_success"));
                                        // 立刻删除所有Cookies
                                        CookieManager.getInstance().removeAllCookies(null);
                                        AppCommonUtils.loadAbTestConfig();
                                        UserSettings.getInstance().clearLogoutInfo();
                                    }
                                });
                    }
                } else if (ACCOUNT_IS_BANNED.equals(field)) {
                    // 账号被封禁
                    EventBus.getDefault().post(new ActionEvent("show_account_banned_dialog"));
                } else if (DEVICE_IS_BANNED.equals(field)) {
                    // 设备被封禁
                    if (AppCommonUtils.isLoggedIn()) {
                        // 登出当前账号
                        String clientid = PushManager.getInstance().getClientid(BaseApplication.getInstance().getApplicationContext());
                        // This is the same logout sequence as the invalid-request case, with
                        // clearUserToken added before clearLogoutInfo.
                        Api.createRX(MineService.class).deleteLogin(clientid)
                                .subscribe(new BaseSubscriber<TResult<Object>>() {
                                    @Override
                                    public void onNext(TResult<Object> result) {
                                        super.onNext(result);
                                        UserSettings.getInstance().logout();
                                        EventBus.getDefault().post(new ActionEvent("logout_success"));
                                        // 立刻删除所有Cookies
                                        CookieManager.getInstance().removeAllCookies(null);
                                        AppCommonUtils.loadAbTestConfig();
                                        UserSettings.getInstance().clearUserToken();
                                        UserSettings.getInstance().clearLogoutInfo();
                                    }
                                });
                    }
                    // This runs whether or not the user was logged in, without waiting for the
                    // logout request.
                    if (needShowDeviceBannedDialog()) {
                        EventBus.getDefault().post(new ActionEvent("device_banned"));
                    }
                } else if (WALLET_INSUFFICIENT_BALANCE.equals(field)) {
                    // 余额不足
                    EventBus.getDefault().post(new ActionEvent("wallet insufficient balance"));
                } else if (SIGN_EXPIRED.equals(field)) {
                    // 签名过期，请求服务器时间。
                    Api.createRX(ServerService.class).getServerTime().subscribe(new BaseSubscriber<TResult<Object>>() {
                        @Override
                        public void onNext(TResult<Object> objectTResult) {
                            super.onNext(objectTResult);
                            // The result data is cast to Gson's LinkedTreeMap and its t entry goes
                            // through BigDecimal, so a number printed in exponent form still
                            // converts. For example, a Double printing as 1.7E9 becomes
                            // 1700000000, and longValue drops any fraction.
                            LinkedTreeMap map = (LinkedTreeMap) objectTResult.getResultData();
                            Object t = map.get("t");
                            BigDecimal bigDecimal = new BigDecimal(t.toString());
                            long time = bigDecimal.longValue();
                            // The server's t value is stored as it is through setTimeDifference.
                            UserSettings.getInstance().setTimeDifference(time);
                        }
                    });
                } else if (NEED_BIND_PHONE.equals(field)) {
                    //需要绑定手机
                    EventBus.getDefault().post(new ActionEvent("bind_phone"));
                } else {
                    // A subclass returning true from onLoadError takes over the error, and no
                    // toast is shown. Otherwise the message is shown as a toast unless it is one
                    // of the two texts listed.
                    if (!onLoadError(field)) {
                        if (!message.equals("no ad") && !message.equals("tag have no followers")) {
                            ToastUtils2.showShortText2(message);
                        }
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } else {
            // The boolean from onLoadError is ignored here, and the exception is printed after the
            // hook returns.
            onLoadError(e.getMessage());
            e.printStackTrace();
        }

        // This is logged after whichever branch ran.
        Logger.logDebug("AbstractSubscriber", "onError：" + e.getMessage());
    }

    @Override
    public void onComplete() {

    }

    /**
     * This hook receives the error field in the HTTP case and the exception message otherwise.
     * Returning true marks an HTTP error as handled and suppresses its toast.
     */
    public boolean onLoadError(String message) {
        return false;
    }

    public void onNetError() {
        Logger.logDebug("AbstractSubscriber", "onNetError：网络不可用");
    }

    /**
     * This is a hook with an empty default for subclasses to override.
     */
    public void onSuccess(T t) {

    }


    /**
     * These hooks only log by default, and subclasses override them to react.
     */
    public void onEmpty() {
        Logger.logDebug("AbstractSubscriber", "onEmpty：空");
    }

    public void onNetTimeOut() {
        Logger.logDebug("AbstractSubscriber", "onNetTimeOut：网络超时");
    }

    public void onLoadAll() {
        Logger.logDebug("AbstractSubscriber", "onLoadAll：加载全部");
    }

    /**
     * This is called for a JsonSyntaxException in place of any toast, and the default does
     * nothing.
     */
    public void handleJsonSyntaxException(@Nullable final Throwable e){

    }
}
