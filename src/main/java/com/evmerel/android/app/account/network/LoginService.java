/*
 * Declares the account HTTP endpoints as a Retrofit interface. These cover password, mobile, quick
 * and third-party login and sign-up, password recovery, account removal and merging, and reading
 * user profile, ban status and real-time account data. Each method returns an RxJava Observable,
 * which sends its request when subscribed. Most responses are wrapped in TResult with a typed
 * payload, while the WeChat token and user-info calls return their bean unwrapped. Form-encoded
 * posts send each map entry as a field, GET maps become query parameters, and all paths resolve
 * against the base URL of the Retrofit instance.
 */
package com.evmerel.android.app.account.network;

import com.evmerel.android.app.bean.LoginMessage;
import com.evmerel.android.app.bean.RealTimeMessage;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.bean.WechatBean;
import com.evmerel.android.app.bean.WechatUserInfo;
import com.evmerel.android.app.network.TResult;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Some methods share a path. getWechatLogin and postWechatSignUpNoPhone both post to
 * register_or_bunding_not_mobile/wechat, and the weibo and qq pairs do the same. The only
 * difference is which method name a caller uses. getHuaweiLogin takes its path from
 * LoginConstants.HUAWEI_LOGIN. postCombination sends one form field, base_account. quickBindPhone
 * is a PUT whose token is a query parameter, with no body. getPublicInfo and getUserBanStatus put
 * the guid into the path, while getPrivateInfo takes none. postWriteOff accepts Object values,
 * each turned into a form field by Retrofit's string conversion. getRealTimeInfo returns the
 * RealTimeMessage whose accounts list CombinationFragment displays.
 */
public interface LoginService {

    /**
     * 用户登陆
     */
    @FormUrlEncoded
    @POST("account/login")
    Observable<TResult<LoginMessage>> postLogin(@FieldMap Map<String, String> options);

    /**
     * 微信登陆
     */
    @FormUrlEncoded
    @POST("account/register_or_bunding_not_mobile/wechat")
    Observable<TResult<LoginMessage>> getWechatLogin(@FieldMap Map<String, String> options);

    /**
     * 微博登陆
     */
    @FormUrlEncoded
    @POST("account/register_or_bunding_not_mobile/weibo")
    Observable<TResult<LoginMessage>> getSinaLogin(@FieldMap Map<String, String> options);

    /**
     * QQ登陆
     */
    @FormUrlEncoded
    @POST("account/register_or_bunding_not_mobile/qq")
    Observable<TResult<LoginMessage>> getQQLogin(@FieldMap Map<String, String> options);

    /**
     * 华为登陆
     */
    @FormUrlEncoded
    @POST(LoginConstants.HUAWEI_LOGIN)
    Observable<TResult<LoginMessage>> getHuaweiLogin(@FieldMap Map<String, String> options);


    /**
     * 注册第三方账号-微博
     */
    @FormUrlEncoded
    @POST("account/register_or_bunding/weibo")
    Observable<TResult<LoginMessage>> postSinaSignUp(@FieldMap Map<String, String> options);

    /**
     * 注册第三方账号-微信
     */
    @FormUrlEncoded
    @POST("account/register_or_bunding/wechat")
    Observable<TResult<LoginMessage>> postWechatSignUp(@FieldMap Map<String, String> options);

    /**
     * 注册第三方账号-qq
     */
    @FormUrlEncoded
    @POST("account/register_or_bunding/qq")
    Observable<TResult<LoginMessage>> postQQSignUp(@FieldMap Map<String, String> options);

    /**
     * 注册第三方账号-微博（免手机号）
     */
    @FormUrlEncoded
    @POST("account/register_or_bunding_not_mobile/weibo")
    Observable<TResult<LoginMessage>> postSinaSignUpNoPhone(@FieldMap Map<String, String> options);

    /**
     * 注册第三方账号-微信（免手机号）
     */
    @FormUrlEncoded
    @POST("account/register_or_bunding_not_mobile/wechat")
    Observable<TResult<LoginMessage>> postWechatSignUpNoPhone(@FieldMap Map<String, String> options);

    /**
     * 注册第三方账号-qq（免手机号）
     */
    @FormUrlEncoded
    @POST("account/register_or_bunding_not_mobile/qq")
    Observable<TResult<LoginMessage>> postQQSignUpNoPhone(@FieldMap Map<String, String> options);


    /**
     * 微信获取access_token
     */
    @GET("access_token")
    Observable<WechatBean> getAccessToken(@QueryMap Map<String, String> options);

    /**
     * 用户获取微信信息
     */
    @GET("sns/userinfo")
    Observable<WechatUserInfo> getWechatUserInfo(@QueryMap Map<String, String> options);

    /**
     * qq获取用户信息
     */
    @GET("user/get_simple_userinfo")
    Observable<WechatUserInfo> getQQUserInfo(@QueryMap Map<String, String> options);

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("account/signup/email")
    Observable<TResult<Object>> postSignUp(@FieldMap Map<String, String> options);

    /**
     * 忘记密码
     */
    @FormUrlEncoded
    @POST("account/forgot_password")
    Observable<TResult<Object>> postForgetPasswordByEmail(@FieldMap Map<String, String> options);

    /**
     * 通过手机号忘记密码
     */
    @FormUrlEncoded
    @POST("account/forgot_password/reset")
    Observable<TResult<Object>> postForgetPasswordByMobile(@FieldMap Map<String, String> options);

    /**
     * 账号注销
     */
    @FormUrlEncoded
    @POST("account/logoff")
    Observable<TResult<Object>> postWriteOff(@FieldMap Map<String, Object> options);

    /**
     * 合并账号
     */
    @FormUrlEncoded
    @POST("account/combinations")
    Observable<TResult<Object>> postCombination(@Field("base_account") String baseAccount);

    /**
     * 手机登陆
     */
    @FormUrlEncoded
    @POST("account/mobile/login")
    Observable<TResult<LoginMessage>> postLoginByMobile(@FieldMap Map<String, String> options);


    /**
     * Interface fields are implicitly public static final. This one joins the names of the public
     * profile fields into one semicolon-separated string, starting "username;avatar;signature".
     * Adding a field means appending ";name" with no spaces.
     */
    String PUBLIC_INFO_FIEDLS = "username;avatar;signature;mobile;number_of_followers;number_of_followings;number_of_product_show;number_of_posts;level;type_of_verification;number_of_feeds;number_of_glance_feeds;number_of_fm_album_feeds;number_of_video_topic_feeds;tmtpro_status;is_liveStream_certification;is_organization_certification;is_personal_certification;certification_name;user_is_ban;user_ban_status;user_group_id;is_weitaidu_certification";
    /**
     * This uses the same semicolon-separated format for private fields such as wallet,
     * push_setting and logoff_status. It is a separate string from the public list, so each set
     * can be requested on its own.
     */
    String PRIVATE_INFO_FIELDS = "number_of_bookmarks;contribution_index;wealth_index;ci_to_next_level;priviledge;login_mobile;push_setting;wallet;identity;liveStream_certification_info;personal_certification_info;organization_certification_info;logoff_status";

    /**
     * 获取用户的公开信息
     */
    @GET("users/{user_guid}")
    Observable<TResult<User>> getPublicInfo(@Path("user_guid") String userGuid, @QueryMap Map<String, String> options);

    /**
     * 获取用户的私密信息
     */
    @GET("users/private")
    Observable<TResult<User>> getPrivateInfo(@QueryMap Map<String, String> options);

    /**
     * 快捷登录
     */
    @FormUrlEncoded
    @POST("account/quick/login")
    Observable<TResult<LoginMessage>> postLoginByQuick(@FieldMap Map<String, String> options);

    /**
     * 快捷登录用户绑定手机
     */
    @PUT("users/quick/bind/mobile")
    Observable<TResult<Object>> quickBindPhone(@Query("token")String token);

    /**
     * 获取用户自身最新账号信息,可以用作刷新用户信息
     * @param userUniqueKey 用户唯一标识
     * @return 及时用户信息
     */
    @GET("users/{user_unique_key}/realtime")
    Observable<TResult<RealTimeMessage>> getRealTimeInfo(@Path("user_unique_key") String userUniqueKey);

    /**
     * 获取用户封禁情况
     */
    @GET("users/{user_guid}/ban/status")
    Observable<TResult<User.UserBanStatus>> getUserBanStatus(@Path("user_guid") String userGuid);

}
