/*
 * Refreshes the signed-in user's profile through one chain of requests. It fetches private account
 * fields by the stored user key and saves them, then fetches public profile fields by the stored
 * guid and saves those. It then re-identifies the user for analytics and uploads the device token.
 * Each stage starts only after the previous response arrives, because each flatMap issues the next
 * call from inside the previous result. The view is told "update_views" on the main thread only
 * after the token upload succeeds, and an error at any stage ends the chain before later calls are
 * made.
 */
package com.evmerel.android.app.presenter.mine;

import android.util.Log;

import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.service.LoginService;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.evmerel.android.app.util.SharedPMananger;
import com.evmerel.android.app.util.ZhugeUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MinePresenter extends BasePresenter{
    public void getInfo() {
        // The fields value is a single semicolon-separated list naming the private attributes the
        // server should return.
        Map<String, String> map = new HashMap<>(1);
        map.put("fields", "number_of_bookmarks;contribution_index;wealth_index;ci_to_next_level;priviledge;login_mobile;push_setting;wallet");
        String user_unique_key = SharedPMananger.getInstance().getUserUniqueKey();
        Api.createApi(LoginService.class)
                .getPrivateInfo(user_unique_key, map)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<Result<User>, Observable<Result<User>>>() {
                    @Override
                    public Observable<Result<User>> call(Result<User> result) {
                        // Saving here, before the next request is made, means the stored private
                        // data is already updated even if a later stage fails.
                        SharedPMananger.getInstance().addPrivateMessage(result.getResultData());
                        Map<String, String> map = new HashMap<>(1);
                        // A second field list, for the public profile; it is separate from the
                        // private list above because it goes to a different call, keyed by guid
                        // rather than user key.
                        map.put("fields", "username;avatar;signature;number_of_special_column_feeds;number_of_special_report_feeds;number_of_followers;number_of_followings;number_of_product_show;number_of_posts;level;type_of_verification;number_of_feeds;tmtpro_status");
                        String guid = SharedPMananger.getInstance().getUserGuid();
                         return  Api.createApi(LoginService.class)
                                .getPublicInfo(guid, map);
                    }
                })
                .flatMap(new Func1<Result<User>, Observable<Result<Object>>>() {
                    @Override
                    public Observable<Result<Object>> call(Result<User> result) {
                        SharedPMananger.getInstance().addPublicMessage(result.getResultData());
                        // This is called only after both profile parts have been stored.
                        ZhugeUtil.getInstance().identifyAfterLogin();
                        return Api.createApi(MineService.class)
                                .postDeviceToken(SharedPMananger.getInstance().getDeviceToken());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Result<Object>>(){
                    @Override
                    public void onNext(Result<Object> objectResult) {
                        super.onNext(objectResult);
                        //tuisongdeviceTokenchenggong
                        Log.i("tag", "发送成功");
                        // Results are switched to the main thread before this callback, so the
                        // view can be updated directly here.
                        MinePresenter.this.operatorView.onSuccess("update_views");
                    }
                });
    }
}
