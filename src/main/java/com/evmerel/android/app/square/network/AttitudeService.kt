/*
 * Declares the Retrofit HTTP endpoints for creating, editing, deleting and listing attitude posts,
 * resolved against the Retrofit base URL. Each call returns a cold RxJava Observable, so no
 * request is sent until it is subscribed. Single-item calls wrap their result in TResult and list
 * calls wrap theirs in TResultList. Callers pass paging and filter arguments as a string map that
 * Retrofit appends as query parameters. Multipart calls send is_forward as its own part plus one
 * part per map entry, keyed by the map key.
 */
package com.evmerel.android.app.square.network

import com.evmerel.android.app.bean.User
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.square.bean.Attitude
import io.reactivex.rxjava3.core.Observable
import okhttp3.RequestBody
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * 想法动态接口
 */
interface AttitudeService {
    /**
     * 发想法
     *
     * @param isForward      转发
     */
    @Multipart
    @POST("weitaidu")
    fun postAttitude(@Part("is_forward") isForward: Int, @PartMap params: HashMap<String, RequestBody>): Observable<TResult<Any>>

    /**
     * Takes the same multipart body as postAttitude, but the guid fills the {weitaidu_guid} path
     * segment, so an existing post is changed instead of a new one being created.
     */
    @Multipart
    @POST("weitaidu/{weitaidu_guid}/edit")
    fun editAttitude(@Path("weitaidu_guid") attitudeGuid: String, @Part("is_forward") isForward: Int, @PartMap params: HashMap<String, RequestBody>): Observable<TResult<Any>>

    /**
     * 想法踩广场列表接口
     */
    @GET("weitaidu/list")
    fun getAttitudeList(@QueryMap parmas: HashMap<String, String>): Observable<TResultList<Attitude>>

    /**
     * 获取 想法详情
     */
    @GET("weitaidu/{weitaidu_guid}")
    fun getAttitudeDetail(@Path("weitaidu_guid") weiTaiDuId: String, @QueryMap parmas: HashMap<String, String>): Observable<TResult<Attitude>>

    /**
     * 删除想法
     */
    @DELETE("weitaidu")
    fun deleteAttitude(@Query("weitaidu_guid") guid: String): Observable<TResult<Any>>

    /**
     * 获取 我的 想法列表 url
     */
    @GET("weitaidu/mine/list")
    fun getMyAttitudeList(@QueryMap parmas: HashMap<String, String>): Observable<TResultList<Attitude>>

    /**
     * 拿到 用户 发布的 想法列表
     */
    @GET("weitaidu/user/{user_guid}/list")
    fun getUserAttitudeList(@Path("user_guid") weiTaiDuId: String, @QueryMap parmas: HashMap<String, String>): Observable<TResultList<Attitude>>

    /**
     * 拿到 赞过的 想法列表
     */
    @GET("lists/upvotes")
    fun getLikeAttitude(@QueryMap parmas: HashMap<String, String>): Observable<TResultList<Attitude>>

    /**
     * 拿到 收藏的 想法列表
     */
    @GET("lists/collects")
    fun getCollectAttitude(@QueryMap parmas: HashMap<String, String>): Observable<TResultList<Attitude>>

    /**
     * 拿到 想法帽推荐 接口
     */
    @GET("lists/taiduhao")
    fun getAttitudeHomeRecommend(@QueryMap parmas: HashMap<String, String>): Observable<TResultList<Any>>

    /**
     * 拿到 想法专栏推荐 接口
     */
    @GET("users/list/taiduhao/recommended")
    fun getRecommendUserList(@QueryMap params: Map<String, String>): Observable<TResultList<User>>

    /**
     * Items come back untyped, so the caller must check or cast each entry before using it.
     */
    @GET("lists/taiduhao_hot")
    fun getTaiduhaoHotList(@QueryMap para: Map<String, String>): Observable<TResultList<Any>>

}
