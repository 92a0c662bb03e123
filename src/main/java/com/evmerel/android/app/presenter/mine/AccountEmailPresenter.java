/*
 * Binds a new email address to the current user and asks the server to send a verification email.
 * Both calls look up the user unique key from SharedPMananger when they run and report success to
 * the view as fixed strings.
 */
package com.evmerel.android.app.presenter.mine;

import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.evmerel.android.app.util.SharedPMananger;

import java.util.HashMap;
import java.util.Map;

public class AccountEmailPresenter extends BasePresenter {

    public void bindEmail(String mNewEmail){
        // Read on every call rather than cached, so it always uses the key stored at that moment.
        String user_unique_key = SharedPMananger.getInstance().getUserUniqueKey();
        Map<String,String> map = new HashMap<>(1);
        map.put("new_email",mNewEmail);
        Api.createRX(MineService.class).bindEmail(user_unique_key,map).subscribe(new BaseSubscriber<TResult<Object>>() {
            @Override
            public void onNext(TResult<Object> objectResult) {
                super.onNext(objectResult);
                // Only a successful response reaches onNext, so the view sees this string only
                // after the server accepted the binding.
                operatorView.onSuccess("bind_email_success");
            }
        });

    }

    /**
     * The request carries no address; the server decides which email receives the verification
     * mail for this user key.
     */
    public void sendVerifyEmail(){
        String user_unique_key = SharedPMananger.getInstance().getUserUniqueKey();
        Api.createRX(MineService.class).postVerifyEmail(user_unique_key).subscribe(new BaseSubscriber<TResult<Object>>() {
            @Override
            public void onNext(TResult<Object> objectResult) {
                super.onNext(objectResult);
                operatorView.onSuccess("send_verify_success");
            }
        });
    }
}
