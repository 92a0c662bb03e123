/*
 * Declares Retrofit endpoints for account access: password, mobile, quick and social logins,
 * social sign-up, password reset, account merging and user info lookups, most returning an RxJava
 * 1 Observable of a Result wrapper. Form posts send their maps as URL-encoded bodies, so
 * @FormUrlEncoded must stay on each method that uses @Field or @FieldMap. The last three calls
 * parse unwrapped beans instead.
 */
package com.evmerel.android.app.network.service;

import com.evmerel.android.app.bean.LoginMessage;
import com.evmerel.android.app.bean.RealTimeMessage;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.bean.WechatBean;
import com.evmerel.android.app.bean.WechatUserInfo;
import com.evmerel.android.app.network.Result;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Retrofit resolves each relative path against the base URL of the instance built from this
 * interface, so the three unwrapped calls reach another host only through a separately configured
 * instance. getRealTimeInfo binds its argument to the user_unique_key path segment through its
 * annotation, whatever the Java parameter is named, and the social login methods named get still
 * send form POSTs. getQQUserInfo parses into the same WechatUserInfo bean as getWechatUserInfo.
 */
public interface LoginService {

    //登录
    @FormUrlEncoded
    @POST("account/login")
    Observable<Result<LoginMessage>> postLogin(@FieldMap Map<String, String> options);

    //手机登录
    @FormUrlEncoded
    @POST("account/mobile/login")
    Observable<Result<LoginMessage>> postLoginByMobile(@FieldMap Map<String, String> options);

    //发起忘记密码重置邮件
    @FormUrlEncoded
    @POST("account/forgot_password")
    Observable<Result<Object>> postForgetPasswordByEmail(@FieldMap Map<String, String> options);

    //手机重置密码
    @FormUrlEncoded
    @POST("account/forgot_password/reset")
    Observable<Result<Object>> postForgetPasswordByMobile(@FieldMap Map<String, String> options);


    // 合并账户
    @FormUrlEncoded
    @POST("account/combinations")
    Observable<Result<Object>> postCombination(@Field("base_account") String base_account);

    // 快速注册&&登录
    @FormUrlEncoded
    @POST("account/quick/login")
    Observable<Result<LoginMessage>> postLoginByQuick(@FieldMap Map<String, String> options);

    // 根据用户 ID获取实时用户信息
    @GET("users/{user_unique_key}/realtime")
    Observable<Result<RealTimeMessage>> getRealTimeInfo(@Path("user_unique_key") String user_guid);

    // 根据用户id获取用户信息
    @GET("users/private")
    Observable<Result<User>> getPrivateInfo(@QueryMap Map<String, String> options);

    // 获取用户信息
    @GET("users/{user_guid}")
    Observable<Result<User>> getPublicInfo(@Path("user_guid") String user_guid, @QueryMap Map<String, String> options);

    //微信登录
    @FormUrlEncoded
    @POST("account/login/wechat")
    Observable<Result<LoginMessage>> getWechatLogin(@FieldMap Map<String, String> options);

    //新浪微博登录
    @FormUrlEncoded
    @POST("account/login/sina_weibo")
    Observable<Result<LoginMessage>> getSinaLogin(@FieldMap Map<String, String> options);

    //QQ登录
    @FormUrlEncoded
    @POST("account/login/qq")
    Observable<Result<LoginMessage>> getQQLogin(@FieldMap Map<String, String> options);

    //微信注册
    @FormUrlEncoded
    @POST("account/register_or_bunding/wechat")
    Observable<Result<LoginMessage>> postWechatSignUp(@FieldMap Map<String, String> options);

    //新浪注册
    @FormUrlEncoded
    @POST("account/register_or_bunding/weibo")
    Observable<Result<LoginMessage>> postSinaSignUp(@FieldMap Map<String, String> options);

    //QQ注册
    @FormUrlEncoded
    @POST("account/register_or_bunding/qq")
    Observable<Result<LoginMessage>> postQQSignUp(@FieldMap Map<String, String> options);

    //获取微信AccessToken
    @GET("access_token")
    Observable<WechatBean> getAccessToken(@QueryMap Map<String, String> options);

    //获取微信用户信息
    @GET("sns/userinfo")
    Observable<WechatUserInfo> getWechatUserInfo(@QueryMap Map<String, String> options);

    //获取QQ用户信息
    @GET("user/get_simple_userinfo")
    Observable<WechatUserInfo> getQQUserInfo(@QueryMap Map<String, String> options);
}
