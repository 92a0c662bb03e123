/*
 * Binds a new login mobile number, with its country code and verification code, to the current
 * user and reports "bind_phone_success" to the view once the server accepts it.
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

public class AccountPhonePresenter extends BasePresenter {

    public void bindPhone(String countryCode, String mPhone , String mCode){
        Map<String,String> map = new HashMap<>(3);
        map.put("new_login_mobile",mPhone);
        map.put("verification_captcha_word",mCode);
        map.put("country_code",countryCode);
        // Looked up on every call, so the request always carries the key stored at that moment.
        String user_unique_key = SharedPMananger.getInstance().getUserUniqueKey();
        Api.createRX(MineService.class).bindMobile(user_unique_key,map).subscribe(new BaseSubscriber<TResult<Object>>() {
            @Override
            public void onNext(TResult<Object> objectResult) {
                super.onNext(objectResult);
                operatorView.onSuccess("bind_phone_success");
            }
        });
    }
}
