/*
 * Sends push-notification preferences to the server, one switch per call: news-article pushes and
 * general notifications. Both methods send the device token with a single status field through the
 * same endpoint. On success each reports back the key it changed, "news" or "notify", so one view
 * callback can tell which switch was saved.
 */
package com.evmerel.android.app.presenter.mine;

import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class PushSettingPresenter extends BasePresenter {

    public void putPushArticleSetting(String deviceToken, String status){
        // Each request carries only one preference key, so the other setting is left out of the
        // body.
        Map<String, String> params = new HashMap<>(2);
        params.put("device_token", deviceToken);
        params.put("news",  status);
        Api.createRX(MineService.class)
                .putPushSetting(params)
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> objectResult) {
                        super.onNext(objectResult);
                        // The key passed to onSuccess matches the request field, which lets the
                        // view update just this switch.
                        PushSettingPresenter.this.operatorView.onSuccess("news");
                    }
                });
    }

    public void putPushNotifySetting(String deviceToken, String status){
        Map<String, String> params = new HashMap<>(2);
        params.put("device_token", deviceToken);
        params.put("notify",  status);
        Api.createRX(MineService.class)
                .putPushSetting(params)
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> objectResult) {
                        super.onNext(objectResult);
                        PushSettingPresenter.this.operatorView.onSuccess("notify");
                    }
                });
    }
}
