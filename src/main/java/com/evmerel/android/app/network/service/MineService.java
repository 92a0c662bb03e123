/*
 * Retrofit interface for the signed-in user's account and profile screens. It covers profile edits
 * (signature, username, password, email, mobile, avatar), social-media binding, credits, a user's
 * content, followers and followings, and tag follows. It also covers notifications, device-token
 * registration, logout, update checks and the settings menu. Each method maps one HTTP method and
 * path to an RxJava Observable. Most calls wrap the payload in TResult or TResultList, but a few
 * declare Result instead. Paths that name a user take a unique key or guid String, and variable
 * parameters come as query maps or form field maps.
 */
package com.evmerel.android.app.network.service;

import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.CreditsBean;
import com.evmerel.android.app.bean.MessageBean;
import com.evmerel.android.app.bean.MessageNavBean;
import com.evmerel.android.app.bean.SettingMenu;
import com.evmerel.android.app.bean.SocialAccountBindStatusBean;
import com.evmerel.android.app.bean.Tag;
import com.evmerel.android.app.bean.UnreadMessage;
import com.evmerel.android.app.bean.UpdateInfo;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.bean.UserCenterBean;
import com.evmerel.android.app.bean.Video;
import com.evmerel.android.app.bean.WealthFigureInfo;
import com.evmerel.android.app.bean.atlas.Atlas;
import com.evmerel.android.app.bean.comment.Comment;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.TResultList;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface MineService {
    /**
     * No user key is passed; the new signature goes as a query parameter on a PUT that has no
     * body.
     */
    @PUT("users/signature")
    Observable<TResult<Object>> changeSig(@Query("new_signature") String desc);

    @PUT("users/{user_unique_key}/username")
    Observable<TResult<Object>> changeUsername(@Path("user_unique_key") String uniqueKey, @Query("new_username") String newName);

    /**
     * The password fields go in the query map, so their names depend on what the caller puts in
     * it. The same holds for bindEmail and bindMobile.
     */
    @PUT("users/{user_unique_key}/password_v2")
    Observable<TResult<Object>> changePassword(@Path("user_unique_key") String uniqueKey, @QueryMap Map<String, String> params);

    @PUT("users/{user_unique_key}/email")
    Observable<TResult<Object>> bindEmail(@Path("user_unique_key") String uniqueKey, @QueryMap Map<String, String> params);

    @PUT("users/{user_unique_key}/mobile")
    Observable<TResult<Object>> bindMobile(@Path("user_unique_key") String uniqueKey, @QueryMap Map<String, String> params);

    /**
     * Requests a mobile captcha. It is typically called before bindMobile, whose parameters are
     * supplied by the caller.
     */
    @GET("utilities/mobile_captcha")
    Observable<TResult<Object>> getMobileCaptcha(@QueryMap Map<String, String> params);

    @GET("users/{user_unique_key}/social_media")
    Observable<TResult<SocialAccountBindStatusBean>> getMediaBindStatus(@Path("user_unique_key") String uniqueKey);

    /**
     * postBindMedia and deleteBindMedia share one path with getMediaBindStatus. GET reads the
     * bindings, POST adds one from the form fields, and DELETE removes the binding named by the
     * media query value.
     */
    @POST("users/{user_unique_key}/social_media")
    @FormUrlEncoded
    Observable<TResult<Object>> postBindMedia(@Path("user_unique_key") String uniqueKey, @FieldMap Map<String, String> params);

    @DELETE("users/{user_unique_key}/social_media")
    Observable<TResult<Object>> deleteBindMedia(@Path("user_unique_key") String uniqueKey, @Query("media") String media);

    @POST("account/verification/email/resend/{user_unique_key}")
    Observable<TResult<Object>> postVerifyEmail(@Path("user_unique_key") String uniqueKey);

    @POST("utilities/log")
    @FormUrlEncoded
    Observable<TResult<Object>> postLog(@FieldMap Map<String, String> params);

    /**
     * The card number is sent as the single form field cardno.
     */
    @POST("credits/charge")
    @FormUrlEncoded
    Observable<TResult<Object>> creditsCharge(@Field("cardno")
                                                      String cardno);

    @GET("credits/rules")
    Observable<TResult<WealthFigureInfo>> getRules();

    /**
     * Credit history is returned as a paged list of CreditsBean for the given user key.
     */
    @GET("credits/{user_unique_key}")
    Observable<TResultList<CreditsBean>> getTMoney(@Path("user_unique_key") String uniqueKey,@QueryMap Map<String,String> params);

    @GET("posts/list/user/{user_guid}")
    Observable<TResultList<Article>> getUserArticle(@Path("user_guid") String guid,@QueryMap Map<String,String> params);

    @GET("video/list/user/{user_guid}")
    Observable<TResultList<Video>> getUserVideo(@Path("user_guid") String guid,@QueryMap Map<String,String> params);

    /**
     * getUserData returns untyped Objects, unlike the typed article, video and atlas lists around
     * it, so callers must map each entry themselves.
     */
    @GET("lists/user/{user_guid}")
    Observable<TResultList<Object>> getUserData(@Path("user_guid") String guid,@QueryMap Map<String,String> params);

    @GET("atlas/list/user/{user_guid}")
    Observable<TResultList<Atlas>> getUserAtlas(@Path("user_guid") String guid,@QueryMap Map<String,String> params);

    @GET("lists/collects")
    Observable<TResult<Object>> getCollect(@QueryMap Map<String,String> params);

    /**
     * Returns one UserCenterBean, not a list, even though the timeline is paged by the query map.
     */
    @GET("users/{user_guid}/timeline")
    Observable<TResult<UserCenterBean>> getDynamic(@Path("user_guid") String guid, @QueryMap Map<String,String> params);

    @GET("users/{user_guid}/followers")
    Observable<TResultList<User>> getFans(@Path("user_guid") String guid, @QueryMap Map<String,String> params);

    @GET("users/{user_guid}/followings")
    Observable<TResultList<User>> getFocusUser(@Path("user_guid") String guid, @QueryMap Map<String,String> params);
    @GET("tags/feeds/{user_guid}")
    Observable<TResultList<Tag>> getFeeds(@Path("user_guid") String guid, @QueryMap Map<String,String> params);

    /**
     * focusUser and unfocusUser share the followings path, with POST or DELETE choosing the
     * action. Both return Result rather than TResult.
     */
    @POST("users/{user_guid}/followings")
    Observable<Result<Object>> focusUser(@Path("user_guid") String guid);

    @GET("utilities/new_version")
    Observable<TResult<UpdateInfo>> getUpdate();

    /**
     * postDeviceToken and postDeviceTokenFirst post to the same endpoint. The first sends only
     * device_token; the second sends whatever fields the caller puts in the map.
     */
    @POST("utilities/device_token")
    @FormUrlEncoded
    Observable<Result<Object>> postDeviceToken(@Field("device_token") String deviceToken);

    @POST("utilities/device_token")
    @FormUrlEncoded
    Observable<Result<Object>> postDeviceTokenFirst(@FieldMap Map<String, String> params);

    /**
     * Logout is a DELETE carrying the cid as a query parameter.
     */
    @DELETE("account/logout")
    Observable<TResult<Object>> deleteLogin(@Query("cid")String cid);

    @DELETE("users/{user_guid}/followings")
    Observable<Result<Object>> unfocusUser(@Path("user_guid") String guid);

    @GET("posts/list/my")
    Observable<TResultList<Article>> getMyArticle(@QueryMap Map<String,String> params);

    @GET("lists/upvotes")
    Observable<TResultList<Object>> getMyLikeList(@QueryMap Map<String,String> params);

    /**
     * Removes a bookmark through the generic entities path. It takes a String guid, unlike
     * ArticleService.cancelCollect, which uses the posts path and an int guid.
     */
    @DELETE("entities/{entity_guid}/bookmarks")
    Observable<TResult<Object>> cancelCollect(@Path("entity_guid") String guid);

    @GET("posts/list/tag/{tag}")
    Observable<TResultList<Article>> getTagRelateArticle(@Path("tag") String tag, @QueryMap Map<String,String> params);

    /**
     * getTagRelateVideo and getTagRelateData hit the same endpoint and return the same type; the
     * content returned depends only on the query map the caller supplies.
     */
    @GET("tags/multi_content/list")
    Observable<TResultList<Object>> getTagRelateVideo(@QueryMap Map<String,String> params);

    @GET("tags/multi_content/list")
    Observable<TResultList<Object>> getTagRelateData(@QueryMap Map<String,String> params);

    /**
     * This path starts with tag, not tags, unlike focusTag and unFocusTag below.
     */
    @GET("tag/{tag}")
    Observable<TResult<Tag>> getTagInfo(@Path("tag") String tag, @QueryMap Map<String,String> params);

    @POST("tags/{tag}/followers")
    Observable<TResult<Object>> focusTag(@Path("tag") String tag);

    @DELETE("tags/{tag}/followers")
    Observable<TResult<Object>> unFocusTag(@Path("tag") String tag);

    /**
     * Retrofit writes the part name into the Content-Disposition header as name="...". The
     * embedded quote and semicolon therefore make the header read
     * name="avatar";filename="image.png", so the request body is sent as a file part.
     */
    @Multipart
    @POST("users/avatar")
    Observable<TResult<Object>> changePhoto(@Part("avatar\";filename=\"image.png") RequestBody avatar);

    @GET("notifications/comment")
    Observable<TResultList<Comment>> getCommentMessageList(@QueryMap Map<String,String> params);

    /**
     * Asks the server to build a URL for the given redirect. The result payload is untyped.
     */
    @GET("credits/buildurl")
    Observable<TResult<Object>> getDuiba(@Query("redirect") String redirect);
    /**
     * getMessageNavByType sends the notification type as a query parameter. getMessage below puts
     * the type in the path instead.
     */
    @GET("notifications/classify/list")
    Observable<TResultList<MessageNavBean>> getMessageNavByType(@Query("type") String type, @QueryMap Map<String,String> params);

    @GET("notifications/classify/{type}/list")
    Observable<TResultList<MessageBean>> getMessage(@Path("type") String type, @QueryMap Map<String,String> params);

    @GET("notifications/classify_unread")
    Observable<TResult<UnreadMessage>> getUnreadInfoNum();
    @GET("utilities/setting_menu")
    Observable<TResult<SettingMenu>> getSettingMenu();

    /**
     * The parameter named uniqueKey is bound to the {username} path slot, so callers must pass a
     * username.
     */
    @GET("users/username/{username}/info")
    Observable<TResult<User>> getUserInfoByUsername(@Path("username") String uniqueKey);
}
