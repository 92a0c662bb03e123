/*
 * Binds a mobile number to the signed-in user. The country code, the number and the verification
 * code are posted to MineService under the user's key, and on success the view gets the marker
 * "bind_phone_success".
 */
package com.evmerel.android.app.presenter.mine;

import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.evmerel.android.app.util.Preferences;

import java.util.HashMap;
import java.util.Map;

public class MobilePresenter extends BasePresenter {

    public void bindMobile(String cid, String mobile, String vCode) {
        Map<String, String> body = new HashMap<>(3);
        body.put("new_login_mobile", mobile);
        body.put("verification_captcha_word", vCode);
        body.put("country_code", cid);

        // The user key is read at call time, not stored in a field.
        String userId = Preferences.getInstance().getUserUniqueKey();
        Api.<MineService>createRX(MineService.class)
                .bindMobile(userId, body)
                .subscribe(new BaseSubscriber<TResult<Object>>() {
                    @Override
                    public void onNext(TResult<Object> bindMobileResult) {
                        super.onNext(bindMobileResult);
                        view.onSuccess("bind_phone_success");
                    }
                });
    }
}
