/*
 * Manages the links between the signed-in user and outside social accounts (WeChat, QQ and Sina
 * Weibo). It loads the link status, creates and removes links, and refreshes the user's real-time
 * contact info. Each bind first stores the platform's token in Preferences and then posts it to
 * MineService. WeChat first trades an authorization code for a token at the WeChat OAuth service,
 * chained into the bind with flatMap. Results reach the view as marker strings such as
 * "post_success_qq", or as beans.
 */
package com.evmerel.android.app.presenter.mine;

import com.evmerel.android.app.bean.RealTimeMessage;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.bean.SocialAccountBindStatusBean;
import com.evmerel.android.app.bean.WechatBean;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Constants;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.service.LoginService;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.evmerel.android.app.util.Preferences;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class MediaBindPresenter extends BasePresenter {
    /**
     * Read once when the presenter is constructed. bindQqMedia and bindWechatMedia read the key
     * again at call time instead of using this field.
     */
    private String userId;

    public MediaBindPresenter() {
        userId = Preferences.getInstance().getUserUniqueKey();
    }

    /**
     * The platform is sent as given.
     */
    public void unbindMedia(String platform) {
        Api.<MineService>createRX(MineService.class)
                .deleteBindMedia(userId, platform)
                .subscribe(new BaseSubscriber<TResult<Object>>() {
                    @Override
                    public void onNext(TResult<Object> result) {
                        super.onNext(result);
                        // The literal is compared first, so a null platform does not throw. Any
                        // value other than "wechat" or "tencent_qq", null included, is reported as
                        // the Sina marker.
                        if ("wechat".equals(platform)) {
                            view.onSuccess("delete_success_wechat");
                        } else if ("tencent_qq".equals(platform)) {
                            view.onSuccess("delete_success_qq");
                        } else {
                            view.onSuccess("delete_success_sina");
                        }
                    }
                });
    }

    /**
     * The contact info is saved to Preferences before the view is notified, so a view that reads
     * Preferences in its callback sees the new values.
     */
    public void loadRealTimeInfo() {
        Api.<LoginService>createRX(LoginService.class)
                .getRealTimeInfo(userId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Result<RealTimeMessage>>() {
                    @Override
                    public void onNext(Result<RealTimeMessage> realTimeMessageResult) {
                        super.onNext(realTimeMessageResult);
                        Preferences.getInstance().saveContactInfo(realTimeMessageResult.getResultData());
                        view.onSuccess(realTimeMessageResult.getResultData());
                    }
                });
    }

    public void loadMediaBindStatus() {
        Api.<MineService>createRX(MineService.class)
                .getMediaBindStatus(userId)
                .subscribe(new BaseSubscriber<TResult<SocialAccountBindStatusBean>>() {
                    @Override
                    public void onNext(TResult<SocialAccountBindStatusBean> accountBindStatusBeanResult) {
                        super.onNext(accountBindStatusBeanResult);
                        // The unwrapped status bean, not the TResult, goes to the view.
                        SocialAccountBindStatusBean status = accountBindStatusBeanResult.getResultData();
                        view.onSuccess(status);
                    }
                });
    }

    /**
     * values must be a JSONObject with access_token, expires_in and openid.
     */
    public void bindQqMedia(Object values) {
        JSONObject jo = (JSONObject) values;
        try {
            // All three lookups are evaluated before saveQqAuth runs. If any key is missing, a
            // JSONException is thrown, nothing is saved and no bind request is sent.
            Preferences.getInstance().saveQqAuth(jo.getString("access_token"),
                    jo.getString("expires_in"), jo.getString("openid"));

            // The same three values are sent under the server's media_* names, with media set to
            // "tencent_qq".
            Map<String, String> bodyMap = new HashMap<>(4);
            bodyMap.put("media_access_token", jo.getString("access_token"));
            bodyMap.put("media", "tencent_qq");
            bodyMap.put("media_uid", jo.getString("openid"));
            bodyMap.put("media_expired_in", jo.getString("expires_in"));
            String user_id = Preferences.getInstance().getUserUniqueKey();

            Api.<MineService>createRX(MineService.class)
                    .postBindMedia(user_id, bodyMap)
                    .subscribe(new BaseSubscriber<TResult<Object>>() {
                        @Override
                        public void onNext(TResult<Object> objectResult) {
                            super.onNext(objectResult);
                            view.onSuccess("post_success_qq");
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the Sina token, uid and expiry from Preferences, so they must have been saved before
     * this is called. The request body is built from whatever values are stored at this point.
     */
    public void bindWeiboMedia() {
        Map<String, String> map = new HashMap<>(4);
        map.put("media", "sina_weibo");
        map.put("media_access_token", Preferences.getInstance().getSinaToken());
        map.put("media_uid", Preferences.getInstance().getSinaUid());
        map.put("media_expired_in", Preferences.getInstance().getSinaExpiresIn());
        Api.<MineService>createRX(MineService.class)
                .postBindMedia(userId, map)
                .subscribe(new BaseSubscriber<TResult<Object>>() {
                    @Override
                    public void onNext(TResult<Object> bindWeiboResult) {
                        super.onNext(bindWeiboResult);
                        view.onSuccess("post_success_sina");
                    }
                });
    }

    public void bindWechatMedia(String wxCode) {
        Map<String, String> map = new HashMap<>(4);
        //获取授权
        map.put("appid", Constants.WECHAT_APP_ID);
        map.put("secret", Constants.WECHAT_APP_SECRET);
        map.put("code", wxCode);
        map.put("grant_type", "authorization_code");
        //微信认证
        Api.createApiOut(LoginService.class, "https://api.weixin.qq.com/sns/oauth2/")
                .getAccessToken(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .flatMap(new Func1<WechatBean, Observable<Result<Object>>>() {
                    @Override
                    public Observable<Result<Object>> call(WechatBean wechatBean) {
                        // The WeChat auth is stored before the bind is posted, so it stays saved
                        // even if the bind request fails.
                        Preferences.getInstance().saveWechatAuth(wechatBean);

                        Map<String, String> bodyMap = new HashMap<>(4);
                        bodyMap.put("media", "wechat");
                        bodyMap.put("media_access_token", wechatBean.getAccessToken());
                        bodyMap.put("media_uid", wechatBean.getOpenId());
                        // The numeric expiry is turned into a string because the body map holds
                        // only strings.
                        bodyMap.put("media_expired_in",
                                String.valueOf(wechatBean.getExpiresIn()));
                        String user_id = Preferences.getInstance().getUserUniqueKey();
                        return Api.<MineService>createRX(MineService.class)
                                .postBindMedia(user_id, bodyMap);
                    }
                })
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> objectResult) {
                        super.onNext(objectResult);
                        // Reached only after both the token exchange and the bind have succeeded.
                        view.onSuccess("post_success_wechat");
                    }
                });
    }

}
