/*
 * Binds a new email address to the current user and asks the server to send a verification email.
 * Both requests are keyed by the user unique key read from UserSettings on each call and tied to
 * context's lifecycle. The response data is ignored: on success the view only receives the fixed
 * string "bind_email_success" or "send_verify_success".
 */
package com.evmerel.android.app.presenter.mine;

import androidx.lifecycle.LifecycleOwner;

import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.evmerel.android.app.util.UserSettings;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

public class EmailPresenter extends BasePresenter {
    public void bindEmail(String email) {
        // The key is read on every call rather than cached, so a change of user between calls is
        // picked up.
        String userUniqueKey = UserSettings.getInstance().getUserUniqueKey();
        Map<String, String> map = new HashMap<>(1);
        map.put("new_email", email);
        Api.createRX(MineService.class)
                .bindEmail(userUniqueKey, map)
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<Object>>() {
                    @Override
                    public void onNext(TResult<Object> resultTResult) {
                        super.onNext(resultTResult);
                        view.onSuccess("bind_email_success");
                    }
                });
    }

    public void sendVerifyEmail() {
        String userUniqueKey = UserSettings.getInstance().getUserUniqueKey();
        Api.createRX(MineService.class).postVerifyEmail(userUniqueKey)
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<Object>>() {
                    @Override
                    public void onNext(TResult<Object> objectTResult) {
                        super.onNext(objectTResult);
                        view.onSuccess("send_verify_success");
                    }
                });
    }
}
