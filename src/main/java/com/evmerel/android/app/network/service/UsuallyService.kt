/*
 * Retrofit interface for common entity actions and utilities: bookmark, upvote, follow, report,
 * share, copywriting lookup, a review-state check, phone verification, a sensitive-word check, A/B
 * config, view logging and a DingTalk message. Each add/remove pair calls the same
 * entities/{entity_guid} path, using POST to add and DELETE to remove, with the guid filling the
 * path. Follow calls answer TResult rather than Result. Both report calls are POSTs but send their
 * map as query parameters. Share, verification, sensitive-word, view-log and DingTalk calls send
 * form fields in the body.
 */
package com.evmerel.android.app.network.service

import com.evmerel.android.app.bean.CopyWriting
import com.evmerel.android.app.bean.ReportType
import com.evmerel.android.app.network.Result
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.TResultList

import io.reactivex.rxjava3.core.Observable

import java.util.HashMap

import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** Bookmark, upvote and share calls answer Result, which both the Result and the TResult subscribers take. */
interface UsuallyService {
    //收藏
    @POST("entities/{entity_guid}/bookmarks")
    fun postBookmark(@Path("entity_guid") url: String?): Observable<Result<Any?>>

    //取消收藏
    @DELETE("entities/{entity_guid}/bookmarks")
    fun deleteBookmark(@Path("entity_guid") url: String?): Observable<Result<Any?>>


    //點讚
    @POST("entities/{entity_guid}/upvotes")
    fun postlike(@Path("entity_guid") url: String?): Observable<Result<Any?>>

    //取消點讚
    @DELETE("entities/{entity_guid}/upvotes")
    fun deleteLike(@Path("entity_guid") url: String?): Observable<Result<Any?>>

    //關注
    @POST("entities/{entity_guid}/follow")
    fun postSubscribe(@Path("entity_guid") url: String?): Observable<TResult<Any?>>

    //取消關注
    @DELETE("entities/{entity_guid}/follow")
    fun deleteSubscribe(@Path("entity_guid") url: String?): Observable<TResult<Any?>>

    //獲取舉報類型
    @GET("report/report_type")
    fun getReportType(@Query("type") type: String?): Observable<TResultList<ReportType>>
    // 舉報申訴
    @POST("report")
    fun postReport(@QueryMap param: Map<String, String>): Observable<TResult<Any?>>

    // 信息分享
    @FormUrlEncoded
    @POST("entities/{entity_guid}/shares")
    fun postShare(
        @Path("entity_guid") url: String?,
        @Field("social_media") type: String?
    ): Observable<Result<Any?>>

    /**
     * 獲取配置
     */
    @GET("utilities/copywriting")
    fun getCopyWriting(@Query("key") type: String?): Observable<TResultList<CopyWriting>>

    /**
     * 是否是審核中
     */
    @GET("utilities/item_type")
    fun isAppChecking() : Observable<TResult<Any?>>


    /**
     * Posts the token and the phone number as form fields. The parameter named type is the one
     * sent as mobile.
     */
    @FormUrlEncoded
    @POST("utilities/umeng_mobile_verify")
    fun umengMobileVerify(
        @Field("token") token: String?,
        @Field("mobile") type: String?
    ): Observable<TResult<Any?>>

    /**
     * 评论举报内容
     */
    @POST("comments/report")
    fun postCommentReport(@QueryMap param: Map<String, String>): Observable<TResult<Any?>>


    /**
     * The text to check is sent in the content field, even though the parameter is named token.
     */
    @FormUrlEncoded
    @POST("utilities/sensitive")
    fun isContainSensitiveWord(@Field("content") token: String?): Observable<TResult<Any?>>

    /**
     * 獲取aabtest配置
     */
    @GET("utilities/abtest")
    fun getAbTest(): Observable<TResult<Any?>>

    /**
     * Every map entry becomes one form field. A null key or value in the map makes Retrofit throw
     * while it builds the request.
     */
    @FormUrlEncoded
    @POST("utilities/view_logs")
    fun postUtilitiesViewLogs(@FieldMap hashMap: HashMap<String, String>): Observable<TResult<Any>>

    /**
     * 钉钉推送
     */
    @POST("utilities/dingtalk")
    @FormUrlEncoded
    fun postDingTalk(@Field("content") data : String?): Observable<TResult<Any?>>
}
