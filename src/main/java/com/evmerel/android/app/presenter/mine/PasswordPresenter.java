/*
 * Sends a new password for the account stored in UserSettings and tells the view "change_success"
 * once the server accepts it.
 */
package com.evmerel.android.app.presenter.mine;

import androidx.lifecycle.LifecycleOwner;

import com.evmerel.android.app.network.ApiTwo;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.evmerel.android.app.util.UserSettings;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

public class PasswordPresenter extends BasePresenter {

    public void changePassword(String password) {
        // The target account comes from the stored unique key; the new password travels in the
        // params map, not in the key argument.
        String userKey = UserSettings.getInstance().getUserUniqueKey();
        Map<String, String> params = new HashMap<>(1);
        params.put("new_password", password);
        // ApiTwo receives the field name new_password together with the service class; failures
        // are left to BaseSubscriber, and the view only hears of success.
        ApiTwo.createRX(MineService.class, new String[]{"new_password"}).changePassword(userKey, params)
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<Object>>() {
                    @Override
                    public void onNext(TResult<Object> voidTResult) {
                        super.onNext(voidTResult);
                        view.onSuccess("change_success");
                    }
                });
    }
}
