/*
 * Sends a new password for the signed-in user and tells the view when the server accepts it. The
 * user's unique key comes from SharedPMananger, and the new password travels in a one-entry map.
 * Only onNext is overridden, so failures are left to BaseSubscriber's own handling.
 */
package com.evmerel.android.app.presenter.mine;

import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.evmerel.android.app.util.SharedPMananger;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordPresenter extends BasePresenter {
    public void changePassword(String password) {
        String userUniqueKey = SharedPMananger.getInstance().getUserUniqueKey();
        Map<String, String> params = new HashMap<>(1);
        params.put("new_password", password);
        Api.createRX(MineService.class)
                .changePassword(userUniqueKey, params)
                .subscribe(new BaseSubscriber<TResult<Object>>() {
                    @Override
                    public void onNext(TResult<Object> objectResult) {
                        super.onNext(objectResult);
                        // The view gets the fixed tag "change_success" rather than any server
                        // data.
                        operatorView.onSuccess("change_success");
                    }
                });

    }
}
