/*
 * Sends password-recovery requests through LoginService, either with the email as the login alone
 * or with the phone, country code, verification code and the new password twice, and tells the
 * shared operatorView "ok" when a result arrives. The email path overrides only onNext, so its
 * errors go to BaseSubscriber's own onError. The phone path also records success and failure
 * events through ZhugeUtil. On failure it first checks connectivity, then tries to show the first
 * server error message from an HTTP error body, and otherwise logs the throwable and hands it to
 * BaseSubscriber's onError.
 */
package com.evmerel.android.app.presenter.account;

import com.evmerel.android.app.bean.ErrorMessage;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.service.LoginService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.evmerel.android.app.util.NetWorkCheckUtil;
import com.evmerel.android.app.util.ZhugeUtil;
import com.evmerel.android.app.widget.BtToast;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

public class FindPasswordPresenter extends BasePresenter {
    public void postFindPasswordByEmail(String email){
        Map<String,String> params = new HashMap<>(1);
        params.put("login",email);
        // BaseSubscriber's onNext runs first, then the view gets the same "ok" key that the phone
        // path sends.
        Api.createRX(LoginService.class).postForgetPasswordByEmail(params).subscribe(new BaseSubscriber<Result<Object>>(){
            @Override
            public void onNext(Result<Object> objectResult) {
                super.onNext(objectResult);
                operatorView.onSuccess("ok");
            }
        });
    }


    public void postFindPasswordByPhone(String countryCode,String phone,String code,String newPassword,String newPasswordRepeat){
        Map<String,String> params = new HashMap<>(5);
        params.put("login",phone);
        params.put("code",code);
        params.put("new_password",newPassword);
        params.put("new_password_repeat",newPasswordRepeat);
        params.put("country_code",countryCode);

        // The map holds exactly the five fields the mobile endpoint receives, with the phone sent
        // under the same "login" key as the email path.
        Api.createRX(LoginService.class).postForgetPasswordByMobile(params).subscribe(new BaseSubscriber<Result<Object>>(){
            @Override
            public void onNext(Result<Object> objectResult) {
                super.onNext(objectResult);
                // The view is told first, and the success event is recorded afterwards with an
                // empty JSON object as its properties.
                operatorView.onSuccess("ok");
                //诸葛埋点
                ZhugeUtil.getInstance().usualEvent("账号－找回－找回成功",new JSONObject());
            }

            @Override
            public void onError(Throwable e) {
                // Connectivity is tested before the error type, so an offline failure only shows a
                // toast and records the event and never reaches reportFailure or BaseSubscriber's
                // onError.
                if (!NetWorkCheckUtil.getInstance().checkNet()){
                    BtToast.makeText("网络不可用");
                    //诸葛埋点
                    ZhugeUtil.getInstance().oneElementObject("账号－找回－找回失败","失败原因","网络不可用");
                }else if (e instanceof HttpException){
                    try {
                        String json = ((HttpException) e).response().errorBody().string();
                        JSONObject jsonObject = new JSONObject(json);
                        // Only the first entry of "errors" is shown. An empty array, a missing key
                        // or a null error body throws and falls back to the default error handling
                        // below.
                        String msg = stringToArray(jsonObject.getString("errors"),ErrorMessage[].class).get(0).getMessage();
                        BtToast.makeText(msg);
                        //诸葛埋点
                        ZhugeUtil.getInstance().oneElementObject("账号－找回－找回失败","失败原因",msg);

                    } catch (IOException e1) {
                        // IOException comes from reading the error body stream.
                        e1.printStackTrace();
                        reportFailure(e);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        reportFailure(e);
                    } catch (Exception e1) {
                        // Each catch passes the original HTTP exception e, not the parsing error
                        // e1, so the default handling and the recorded reason describe the request
                        // failure.
                        e1.printStackTrace();
                        reportFailure(e);
                    }
                }else {
                    e.printStackTrace();
                    reportFailure(e);
                }
            }

            // The failure event is recorded before delegating. String.valueOf turns a null message
            // into the text "null" rather than passing null on. Inside the anonymous class,
            // super.onError is BaseSubscriber's handler.
            private void reportFailure(Throwable e) {
                //诸葛埋点
                ZhugeUtil.getInstance().oneElementObject("账号－找回－找回失败","失败原因",String.valueOf(e.getMessage()));
                super.onError(e);
            }
        });
    }

}
