/*
 * Binds a new login mobile number, with its country code and captcha word, to the current user
 * through the ApiTwo client, and reports "bind_phone_success" to the view while ignoring the
 * response data.
 */
package com.evmerel.android.app.presenter.mine;

import com.evmerel.android.app.network.ApiTwo;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.evmerel.android.app.util.UserSettings;

import java.util.HashMap;
import java.util.Map;

public class MobileBindPresenter extends BasePresenter {
    public void bindMobile(String countryCode, String mobile, String wordExist) {
        Map<String, String> map = new HashMap<>(3);
        map.put("new_login_mobile", mobile);
        map.put("verification_captcha_word", wordExist);
        map.put("country_code", countryCode);
        String userUniqueKey = UserSettings.getInstance().getUserUniqueKey();
        // This chain has no RxLife binding, so context does not need to be a LifecycleOwner for
        // this call.
        ApiTwo.createRX(MineService.class, new String[]{"new_login_mobile"})
                .bindMobile(userUniqueKey, map)
                .subscribe(new BaseSubscriber<TResult<Object>>() {
                    @Override
                    public void onNext(TResult<Object> resultTResult) {
                        super.onNext(resultTResult);
                        view.onSuccess("bind_phone_success");
                    }
                });
    }
}
