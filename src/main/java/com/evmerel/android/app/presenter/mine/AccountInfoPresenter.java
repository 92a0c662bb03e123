/*
 * Manages the current user's third-party account bindings (query, bind for three providers,
 * unbind) and fetches real-time user info. Each bind first needs provider credentials: the Sina
 * ones are already stored in SharedPMananger, the WeChat token is exchanged from an authorization
 * code, and the QQ one arrives as a JSONObject. Those credentials are then posted to
 * MineService.postBindMedia. Success goes to the view as provider-specific strings.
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
import com.evmerel.android.app.util.SharedPMananger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AccountInfoPresenter extends BasePresenter {

    /**
     * Read once when the presenter is created. getSocialMediaBindStatus, postSocialSina,
     * deleteSocialMedia and getRealTimeMessage send that captured value, while postSocialWechat
     * and postSocialQQ read the key again on each call.
     */
    private String user_unique_key = SharedPMananger.getInstance().getUserUniqueKey();



    /**
     * 查询三方账号的绑定状态
     */
    public void getSocialMediaBindStatus(){
        Api.createRX(MineService.class).getMediaBindStatus(user_unique_key).subscribe(new BaseSubscriber<TResult<SocialAccountBindStatusBean>>() {
            @Override
            public void onNext(TResult<SocialAccountBindStatusBean> socialAccountBindStatusBeanResult) {
                super.onNext(socialAccountBindStatusBeanResult);
                SocialAccountBindStatusBean socialAccountBindStatusBean = socialAccountBindStatusBeanResult.getResultData();
                operatorView.onSuccess(socialAccountBindStatusBean);
            }
        });
    }




    /**
     * 三方账号绑定相关方法
     */
    public void postSocialSina(){
        // Precondition: the Sina token, uid and expiry must already be saved in SharedPMananger,
        // because they are sent as stored.
        Map<String,String> map = new HashMap<>(4);
        map.put("media","sina_weibo");
        map.put("media_access_token", SharedPMananger.getInstance().getSinaToken());
        map.put("media_uid", SharedPMananger.getInstance().getSinaUid());
        map.put("media_expired_in", SharedPMananger.getInstance().getSinaExpiresIn());
        Api.createRX(MineService.class).postBindMedia(user_unique_key,map).subscribe(new BaseSubscriber<TResult<Object>>() {
            @Override
            public void onNext(TResult<Object> objectResult) {
                super.onNext(objectResult);
                operatorView.onSuccess("post_success_sina");
            }
        });
    }

    /**
     * Exchanges a WeChat authorization code for an access token at the external OAuth endpoint,
     * then binds that token to the user; the second request starts only after the first response
     * arrives.
     */
    public void postSocialWechat(String code){
        Map<String,String> map = new HashMap<>(4);
        map.put("appid",Constants.WECHAT_APP_ID);
        map.put("secret",Constants.WECHAT_APP_SECRET);
        map.put("code",code);
        map.put("grant_type","authorization_code");

        Api.createApiOut(LoginService.class, "https://api.weixin.qq.com/sns/oauth2/").getAccessToken(map).subscribeOn(Schedulers.io())
                .flatMap(new Func1<WechatBean, Observable<Result<Object>>>() {
                    @Override
                    public Observable<Result<Object>> call(WechatBean wechatBean) {
                        // The WeChat credentials are saved before the bind request, so they stay
                        // stored even if the binding then fails.
                        SharedPMananger.getInstance().addWechatUserMessage(wechatBean);
                        Map<String,String> mWechatMap = new HashMap<>(4);
                        mWechatMap.put("media","wechat");
                        mWechatMap.put("media_access_token",wechatBean.getAccessToken());
                        mWechatMap.put("media_uid",wechatBean.getOpenId());
                        // The numeric expiry is sent as text, e.g. 7200 becomes "7200".
                        mWechatMap.put("media_expired_in",String.valueOf(wechatBean.getExpiresIn()));
                        String user_unique_key = SharedPMananger.getInstance().getUserUniqueKey();
                        return Api.createRX(MineService.class).postBindMedia(user_unique_key,mWechatMap);
                    }
                }).subscribe(new BaseSubscriber<Result<Object>>() {
            @Override
            public void onNext(Result<Object> objectResult) {
                super.onNext(objectResult);
                operatorView.onSuccess("post_success_wechat");
            }
        });

    }

    public void postSocialQQ(Object o){
        // Precondition: o must be a JSONObject; any other type throws ClassCastException here,
        // outside the try.
        JSONObject jsonObject = (JSONObject)o;
        try {
            // If any of the three keys is missing, getString throws JSONException before anything
            // is stored or sent; the catch prints it and the view is not notified.
            SharedPMananger.getInstance().addQQUserMessage(jsonObject.getString("access_token"), jsonObject.getString("expires_in"), jsonObject.getString("openid"));
            Map<String,String> mQQMap = new HashMap<>(4);
            mQQMap.put("media_access_token",jsonObject.getString("access_token"));
            mQQMap.put("media","tencent_qq");
            mQQMap.put("media_uid",jsonObject.getString("openid"));
            mQQMap.put("media_expired_in",jsonObject.getString("expires_in"));
            String user_unique_key = SharedPMananger.getInstance().getUserUniqueKey();
            Api.createRX(MineService.class).postBindMedia(user_unique_key,mQQMap).subscribe(new BaseSubscriber<TResult<Object>>() {
                @Override
                public void onNext(TResult<Object> objectResult) {
                    super.onNext(objectResult);
                    operatorView.onSuccess("post_success_qq");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除三方账号的绑定
     * @param media
     */
    public void deleteSocialMedia(final String media){
        Api.createRX(MineService.class).deleteBindMedia(user_unique_key , media).subscribe(new BaseSubscriber<TResult<Object>>() {
            @Override
            public void onNext(TResult<Object> objectResult) {
                super.onNext(objectResult);
                // Maps the media name to a result string; any value other than "wechat" or
                // "tencent_qq", e.g. "sina_weibo", yields "delete_success_sina".
                if("wechat".equals(media)) {
                    operatorView.onSuccess("delete_success_wechat");
                }else if ("tencent_qq".equals(media)){
                    operatorView.onSuccess("delete_success_qq");
                }else {
                    operatorView.onSuccess("delete_success_sina");
                }

            }
        });
    }

    /**
     * 获取用户实时信息
     */
    public void getRealTimeMessage(){
        // Saves the fresh info to SharedPMananger before notifying the view, so anything reading
        // preferences afterwards sees the new values.
        Api.createRX(LoginService.class).getRealTimeInfo(user_unique_key).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<Result<RealTimeMessage>>() {
                    @Override
                    public void onNext(Result<RealTimeMessage> realTimeMessageResult) {
                        super.onNext(realTimeMessageResult);
                        SharedPMananger.getInstance().addRealTimeMessage(realTimeMessageResult.getResultData());
                        operatorView.onSuccess(realTimeMessageResult.getResultData());
                    }
                });
    }


}
