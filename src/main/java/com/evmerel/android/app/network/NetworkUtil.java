/*
 * Runs the app's background network calls and reports back through small callback interfaces. Most
 * methods build an RxJava call through Api or ApiTwo, subscribe with a BaseSubscriber or
 * AbstractSubscriber, and write results into the UserSettings singleton before notifying the
 * caller. getUserInfos chains two requests: the private profile is saved first, its user_guid
 * drives the public-profile request, and that result is saved before the success callback runs.
 * getCopyWriting is the shared keyed-copy lookup that the feature-switch check builds on. The
 * captcha helper instead hands its listener to CaptchaActivity and starts that activity.
 */
package com.evmerel.android.app.network;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evmerel.android.app.account.network.LoginService;
import com.evmerel.android.app.activities.CaptchaActivity;
import com.evmerel.android.app.bean.CopyWriting;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.bean.certification.LiveCertificationInfo;
import com.evmerel.android.app.fragment.mine.certification.network.CertificationService;
import com.evmerel.android.app.fragment.mine.push.PushUtil;
import com.evmerel.android.app.network.service.UsuallyService;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.util.AppContextHolder;
import com.evmerel.android.app.widget.ToastUtils2;
import com.evmerel.android.app.zhuge.UserAnalyticsKt;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 网络方法
 */
public class NetworkUtil {

    // 获取用户认证信息
    public static void getUserLiveCertStatus() {
        // Passing null still saves the status, but no one is told the outcome; both callbacks
        // below check for null.
        getUserLiveCertStatus(null);
    }

    // 获取用户认证信息
    public static void getUserLiveCertStatus(final GetUserInfos callback) {
        Api.createRX(CertificationService.class)
                .getLiveCertificationInfo()
                .subscribe(new BaseSubscriber<TResult<LiveCertificationInfo>>() {
                    @Override
                    public void onNext(TResult<LiveCertificationInfo> userCertStatus) {
                        super.onNext(userCertStatus);
                        // Saved before the callback, so an onSuccess handler can already read the
                        // new certification info from UserSettings.
                        UserSettings.getInstance().saveLiveCertification(userCertStatus.getResultData());
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (callback != null) {
                            callback.onError();
                        }
                    }
                });
    }


    /**
     * 登录成功后，个推cid和账号绑定
     */
    public static void bindCidAndAccount(Context context) {
        PushUtil.Companion.uploadCid(context, "登录成功后，个推cid和账号绑定");
    }

    // 点击同步链接
    public static void clickSyncLink(String url) {
        // A null or empty URL is ignored and no request is made.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The User-Agent is "tmtAndroid" followed directly by the app version with no separator,
        // e.g. version 7.2.0 gives "tmtAndroid7.2.0"; an empty version leaves just "tmtAndroid".
        StringBuilder sb = new StringBuilder();
        sb.append("tmtAndroid");
        String version = AppContextHolder.getAppVersion();
        if (!TextUtils.isEmpty(version)) {
            sb.append(version);
        }
        Request request = new Request.Builder()
                .url(url)
                .header("User-Agent", sb.toString())
                .build();

        // The call is enqueued on a new OkHttpClient, so the caller never blocks; nothing is read
        // from the response.
        new okhttp3.OkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {

            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                // Closing the response releases its connection back to OkHttp; an unclosed
                // response would keep holding it.
                response.close();
            }
        });
    }


    /**
     * 通过key获取文案的信息
     */

    public static void getCopyWriting(final String key, final CopyWritingResultListener listener) {
        // The service may return several copies; only the entry whose key equals the requested key
        // is passed on.
        Api.createRX(UsuallyService.class)
                .getCopyWriting(key)
                .subscribe(new BaseSubscriber<TResultList<CopyWriting>>() {
                    @Override
                    public void onNext(TResultList<CopyWriting> copyWritingTResultList) {
                        super.onNext(copyWritingTResultList);

                        List<CopyWriting> list = copyWritingTResultList.getResultData();
                        for (int index = 0; index < list.size(); index++) {
                            CopyWriting copyWriting = list.get(index);
                            // The first match wins, and any later entry with the same key is
                            // skipped.
                            if (key.equals(copyWriting.getKey())) {
                                listener.onNetSuccess(copyWriting);
                                return;
                            }
                        }
                        // When no entry matches, the listener gets the same onError it would get
                        // for a network failure.
                        listener.onError();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        listener.onError();
                    }
                });
    }


    public static void getMobileCaptcha(Context context,
                                        String phone,
                                        String captchaType,
                                        String subType,
                                        CaptchaActivity.GetCaptchaInterface listener) {
        // A missing context or captcha parameter ends the call silently, while an empty phone
        // first shows a toast saying the phone number can't be empty.
        if (context == null || TextUtils.isEmpty(captchaType) || TextUtils.isEmpty(subType)) {
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils2.showShortText2("手机号码不能为空");
            return;
        }
        Intent intent = new Intent(context, CaptchaActivity.class);
        intent.putExtra("mobile", phone);
        // subType is sent under the country_code extra.
        intent.putExtra("country_code", subType);
        intent.putExtra("captcha_type", captchaType);
        // The flag is added only for the three third-party types weibo, weixin and qq; for any
        // other type the extra is absent.
        boolean isThird = "weibo".equals(captchaType)
                || "weixin".equals(captchaType)
                || "qq".equals(captchaType);
        if (isThird) {
            intent.putExtra("check_user_unique", isThird);
        }
        // Set before startActivity so the activity has it when it starts; each call replaces the
        // previous listener.
        CaptchaActivity.Companion.setListener(listener);
        context.startActivity(intent);
    }

    // 获取用户信息
    public static void getUserInfos(GetUserInfos getUserInfos) {
        // Capacity 1 because only the single "fields" entry is put; its value is a
        // semicolon-separated list of private fields.
        Map<String, String> params = new HashMap<>(1);
        params.put("fields", "number_of_bookmarks;contribution_index;wealth_index;ci_to_next_level;priviledge;" +
                "login_mobile;push_setting;wallet;identity;liveStream_certification_info;personal_certification_info;organization_certification_info;logoff_status");

        // fetchPublicInfo saves the private result and requests the public one, then saveProfile
        // stores that. Both requests and both saves run on the IO scheduler, and only the
        // subscriber callbacks run on the main thread.
        ApiTwo.createApi(LoginService.class)
                .getPrivateInfo(params)
                .flatMap(user -> fetchPublicInfo(user))
                .map(aBoolean -> saveProfile(aBoolean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractSubscriber<Object>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        getUserInfos.onError();
                    }

                    // Reached only after both profiles are saved; the emitted Object carries no
                    // data.
                    @Override
                    public void onNext(Object aBoolean) {
                        getUserInfos.onSuccess();
                        UserAnalyticsKt.trackUserProfile();
                    }
                });
    }

    // 部分私有接口
    public static void getUserPrivateInfo(String fields, final GetUserInfoListener listener) {
        Map<String, String> params = new HashMap<>(1);
        params.put("fields", fields);

        // No scheduler is set here, and the user is handed straight to the listener without being
        // saved.
        ApiTwo.createRX(LoginService.class)
                .getPrivateInfo(params)
                .subscribe(new BaseSubscriber<TResult<User>>() {
                    @Override
                    public void onNext(TResult<User> user) {
                        super.onNext(user);
                        User u = user.getResultData();
                        listener.onSuccess(u);
                    }

                    @Override
                    public void onError(@Nullable Throwable throwable) {
                        super.onError(throwable);
                        listener.onError(throwable);
                    }
                });
    }

    /**
     * Runs inside flatMap, so the private user is saved before the public request is built; its
     * user_guid keys that request.
     */
    private static Observable<TResult<User>> fetchPublicInfo(TResult<User> user) throws Throwable {
        User privateUser = user.getResultData();
        UserSettings.getInstance().saveLoginUser(privateUser);

        Map<String, String> params = new HashMap<>(1);
        params.put("fields", "username;avatar;signature;mobile;number_of_followers;" +
                "number_of_followings;number_of_product_show;number_of_posts;level;type_of_verification;" +
                "number_of_feeds;number_of_glance_feeds;number_of_fm_album_feeds;number_of_video_topic_feeds;tmtpro_status;" +
                "is_liveStream_certification;is_organization_certification;is_personal_certification;certification_name;user_is_ban;user_ban_status;user_group_id;is_weitaidu_certification");

        // The public info goes through Api, while the private info in getUserInfos came through
        // ApiTwo.
        return Api.createApi(LoginService.class)
                .getPublicInfo(privateUser.user_guid, params);
    }

    private static Object saveProfile(TResult<User> user) throws Throwable {
        User publicUser = user.getResultData();
        UserSettings.getInstance().saveUserProfile(publicUser);
        // A fresh Object is emitted because an RxJava 3 map must return a non-null value; the
        // subscriber ignores it.
        return new Object();
    }

    // 通过key获取文案的回调接口
    /**
     * Hands on whether the Huawei rule (wallet payment only) is on: the "isSupportHuawei" switch of
     * the tmt_feature_control_Android copy is 1. A missing copy or switch gives false.
     */
    public static void getIsSupportHuaweiCopyWriting(final java.util.function.Consumer<Boolean> listener) {
        getCopyWriting("tmt_feature_control_Android", new CopyWritingResultListener() {
            @Override
            public void onNetSuccess(CopyWriting copyWriting) {
                org.json.JSONObject featureSwitch = null;
                try {
                    // The copy's main text is parsed as JSON and its "featureSwitch" object taken;
                    // a parse error, or a missing object, leaves featureSwitch null.
                    featureSwitch = new org.json.JSONObject(copyWriting.getMain()).optJSONObject("featureSwitch");
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
                // optInt gives 0 when isSupportHuawei is missing or not a number, so only an
                // explicit 1 yields true.
                listener.accept(featureSwitch != null && featureSwitch.optInt("isSupportHuawei") == 1);
            }

            @Override
            public void onError() {
                // Both a network failure and a missing copy key end here and give false.
                listener.accept(false);
            }
        });
    }

    /**
     * onError has an empty default, so a listener that implements only onNetSuccess hears nothing
     * on failure or on a missing key.
     */
    public interface CopyWritingResultListener {
        void onNetSuccess(CopyWriting copyWriting);

        default void onError() {

        }
    }

    // 获取用户信息回调
    public interface GetUserInfos {
        void onSuccess();

        void onError();
    }

    // 获取用户信息回调
    public interface GetUserInfoListener {
        void onSuccess(User user);

        /**
         * Empty by default; getUserPrivateInfo forwards the throwable, which its onError marks as
         * nullable.
         */
        default void onError(Throwable throwable) {

        }
    }

}
