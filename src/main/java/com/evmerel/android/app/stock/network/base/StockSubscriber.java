/*
 * Base RxJava observer for stock responses that turns failures into user feedback and detects the
 * last page of paged results. onError checks connectivity first. It then sends timeouts to a
 * toast, Gson parse errors to onLoadAll, and HTTP errors to a toast of the first message in the
 * body's errors array. Subclasses override the empty hooks. A subclass that overrides onNext must
 * call super so that onLoadAll fires for a fully loaded StockOffsetResultList.
 */
package com.evmerel.android.app.stock.network.base;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.evmerel.android.app.bean.ErrorMessage;
import com.evmerel.android.app.util.NetworkStateHelper;
import com.evmerel.android.app.widget.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import retrofit2.adapter.rxjava3.HttpException;

/**
 * description: subscribe 代理
 */

public abstract class StockSubscriber<T extends StockBaseResult> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(@Nullable Throwable e) {
        // Offline, every error goes to onNetError, whatever its type, including timeouts.
        if (!NetworkStateHelper.getInstance().isNetworkAvailable()) {
            onNetError();
        } else {
            if (e instanceof SocketTimeoutException) {
                // 网络超时
                ToastUtils.showShortToast("网络超时");
            } else if (e instanceof JsonSyntaxException) {
                // 加载完成
                onLoadAll();
            } else if (e instanceof HttpException) {
                // The body is expected to look like {"errors":[{...}]}. A missing key logs a
                // JSONException. An empty array or a null body throws inside the try and is logged
                // by the last catch, so no toast appears.
                try {
                    String errorJson = ((HttpException) e).response().errorBody().string();
                    String dataJson = new JSONObject(errorJson).getString("errors");
                    List<ErrorMessage> messages = stringToArray(
                            dataJson,
                            ErrorMessage[].class);
                    ErrorMessage message = messages.get(0);
                    message.getField();
                    ToastUtils.showShortToast(message.getMessage());
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } else {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns a fixed-size list backed by the parsed array, so add and remove throw.
     */
    public static <T> List<T> stringToArray(String s, Class<T[]> clazz) {
        T[] arr = new Gson().fromJson(s, clazz);
        return Arrays.asList(arr);
    }

    @CallSuper
    @Override
    public void onNext(@Nullable T t) {
        // This runs before any code a subclass places after its super call.
        if (t instanceof StockOffsetResultList && ((StockOffsetResultList) t).isLoadAll()) {
            onLoadAll();
        }
    }

    public void onLoadError(String errorMsg) {

    }

    public void onLoadAll() {

    }

    public void onNetError() {
        ToastUtils.showShortToast("网络不可用");
    }


}
