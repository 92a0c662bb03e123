/*
 * Manages the current user's linked social accounts: reading bind status and real-time user info,
 * binding QQ, Sina Weibo and WeChat, and unbinding by media name. Each request is tied to
 * context's lifecycle and reports to the view either the loaded bean or a fixed status string such
 * as "post_success_qq". QQ and WeChat token details are saved in UserSettings before the bind
 * request is sent. WeChat binding chains two requests: the authorization code is exchanged for a
 * token at WeChat's OAuth service, then bindWechatMedia stores it and posts the bind.
 */
package com.evmerel.android.app.presenter.mine;

import androidx.lifecycle.LifecycleOwner;

import com.evmerel.android.app.account.network.LoginService;
import com.evmerel.android.app.bean.RealTimeMessage;
import com.evmerel.android.app.bean.SocialAccountBindStatusBean;
import com.evmerel.android.app.bean.WechatBean;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Constants;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.evmerel.android.app.util.UserSettings;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialAccountPresenter extends BasePresenter {
    /**
     * Read once when the presenter is built; unbindMedia, loadRealTimeInfo, loadMediaBindStatus
     * and bindSinaMedia use this copy, while bindQqMedia and bindWechatMedia read the key again at
     * call time.
     */
    private final String userUniqueKey = UserSettings.getInstance().getUserUniqueKey();

    /**
     * The media name is passed through unchanged as the deletion target and also picks the success
     * string.
     */
    public void unbindMedia(String wechat) {
        Api.createRX(MineService.class).deleteBindMedia(userUniqueKey, wechat)
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<Object>>() {
                    @Override
                    public void onNext(TResult<Object> resultTResult) {
                        super.onNext(resultTResult);
                        // Only "wechat" and "tencent_qq" have their own strings; any other value
                        // is reported as "delete_success_sina".
                        if ("wechat".equals(wechat)) {
                            view.onSuccess("delete_success_wechat");
                        }else if ("tencent_qq".equals(wechat)){
                            view.onSuccess("delete_success_qq");
                        }else {
                            view.onSuccess("delete_success_sina");
                        }
                    }
                });
    }

    public void loadRealTimeInfo() {
        Api.createRX(LoginService.class).getRealTimeInfo(userUniqueKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<RealTimeMessage>>() {
                    @Override
                    public void onNext(TResult<RealTimeMessage> realTimeMessageTResult) {
                        super.onNext(realTimeMessageTResult);
                        // The data is saved before the view is notified, so code reading
                        // UserSettings from the view callback already sees the new data.
                        UserSettings.getInstance().saveRealTimeMessage(realTimeMessageTResult.getResultData());
                        view.onSuccess(realTimeMessageTResult.getResultData());
                    }
                });
    }

    public void loadMediaBindStatus() {
        Api.createRX(MineService.class).getMediaBindStatus(userUniqueKey)
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<SocialAccountBindStatusBean>>() {
                    @Override
                    public void onNext(TResult<SocialAccountBindStatusBean> socialAccountBindStatusBeanTResult) {
                        super.onNext(socialAccountBindStatusBeanTResult);
                        SocialAccountBindStatusBean socialAccountBindStatusBean = socialAccountBindStatusBeanTResult.getResultData();
                        // The bean is passed on as is; unlike loadRealTimeInfo, nothing is saved
                        // here.
                        view.onSuccess(socialAccountBindStatusBean);
                    }
                });
    }

    public void bindQqMedia(Object o) {
        // o must be a JSONObject; any other type makes this cast throw ClassCastException, which
        // the JSONException catch below does not handle.
        JSONObject data = (JSONObject) o;
        try {
            // All three getString calls run as arguments before the save, so a missing
            // access_token, expires_in or openid throws JSONException before anything is stored or
            // sent, and the catch only prints it.
            UserSettings.getInstance().saveQqTokenFields(
                    data.getString("access_token"),
                    data.getString("expires_in"),
                    data.getString("openid"));
            Map<String, String> map = new HashMap<>(4);
            // The same three values are read again for the request under media "tencent_qq", so
            // these reads cannot fail once the save has run.
            map.put("media_access_token", data.getString("access_token"));
            map.put("media", "tencent_qq");
            map.put("media_uid", data.getString("openid"));
            map.put("media_expired_in", data.getString("expires_in"));
            String userUniqueKey = UserSettings.getInstance().getUserUniqueKey();
            Api.createRX(MineService.class).postBindMedia(userUniqueKey, map)
                    .to(RxLife.to((LifecycleOwner) context))
                    .subscribe(new BaseSubscriber<TResult<Object>>() {
                        @Override
                        public void onNext(TResult<Object> objectTResult) {
                            super.onNext(objectTResult);
                            view.onSuccess("post_success_qq");
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void bindSinaMedia() {
        Map<String, String> map = new HashMap<>(4);
        map.put("media", "sina_weibo");
        // The Sina credentials are read from UserSettings, so they must have been saved there
        // before this method is called.
        map.put("media_access_token", UserSettings.getInstance().getSinaToken());
        map.put("media_uid", UserSettings.getInstance().getSinaUid());
        map.put("media_expired_in", UserSettings.getInstance().getSinaExpiresIn());
        Api.createRX(MineService.class).postBindMedia(userUniqueKey, map)
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<Object>>() {
                    @Override
                    public void onNext(TResult<Object> objectTResult) {
                        super.onNext(objectTResult);
                        view.onSuccess("post_success_sina");
                    }
                });
    }

    public void bindWechat(String code) {
        Map<String, String> map = new HashMap<>(4);
        // The app id and secret come from Constants and are sent with the authorization code as an
        // authorization_code grant.
        map.put("appid", Constants.getWechatAppId());
        map.put("secret",Constants.getWechatAppSecret());
        map.put("code", code);
        map.put("grant_type", "authorization_code");
        // The token exchange goes to WeChat's OAuth service, not to the app's own server; flatMap
        // passes the resulting WechatBean to bindWechatMedia, so the bind is posted only after the
        // exchange emits.
        Api.createApiOut(LoginService.class, "https://api.weixin.qq.com/sns/oauth2/").getAccessToken(map)
                .subscribeOn(Schedulers.io())
                .flatMap(SocialAccountPresenter::bindWechatMedia)
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResult<Object>>() {
                    @Override
                    public void onNext(TResult<Object> objectTResult) {
                        super.onNext(objectTResult);
                        view.onSuccess("post_success_wechat");
                    }
                });
    }

    // Stores the WeChat token, then binds the WeChat account to the current user
    private static Observable<TResult<Object>> bindWechatMedia(WechatBean wechatBean) throws Throwable {
        // The token is stored before the bind request, so it is kept even when the bind later
        // fails.
        UserSettings.getInstance().saveWechatToken(wechatBean);

        Map<String, String> map = new HashMap<>(4);
        map.put("media", "wechat");
        map.put("media_access_token", wechatBean.getAccessToken());
        map.put("media_uid", wechatBean.getOpenId());
        // expiresIn is converted with String.valueOf because the query map holds only strings.
        map.put("media_expired_in", String.valueOf(wechatBean.getExpiresIn()));
        String userUniqueKey = UserSettings.getInstance().getUserUniqueKey();
        return Api.createRX(MineService.class).postBindMedia(userUniqueKey, map);
    }
}
