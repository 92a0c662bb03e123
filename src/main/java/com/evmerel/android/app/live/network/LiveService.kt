/*
 * Declares the Retrofit HTTP endpoints for live streams, their albums, products, comments and
 * recommendation words. Each method returns an RxJava Observable that performs the request when
 * subscribed. Most responses are wrapped in TResult for a single object or TResultList for a list.
 * When the element type is Any, callers must decide how to read each item. Paths are relative, so
 * the base URL configured on the Retrofit instance is put in front of them.
 */
package com.evmerel.android.app.live.network

import androidx.annotation.Keep

import com.evmerel.android.app.bean.LiveInfo
import com.evmerel.android.app.bean.live.LiveAlbum
import com.evmerel.android.app.bean.live.LiveProduct
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.TResultList
import com.easefun.polyv.liveecommerce.scenes.KeyWord

import io.reactivex.rxjava3.core.Observable

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

@Keep
@JvmSuppressWildcards
interface LiveService {

    @GET("liveStream/live/info")
    fun getLiveInfo(@Query("guid") id: String): Observable<TResult<LiveInfo>>

    @GET("liveStream/mix/list")
    fun getLiveMixList(@QueryMap params: Map<String, Any?>): Observable<TResultList<Any>>

    /**
     * Retrofit URL-encodes guid and puts it in place of {liveStream_key}. An empty guid would
     * leave the path ending in "liveStream/".
     */
    @GET("liveStream/{liveStream_key}")
    fun getOfficialDetail(@Path("liveStream_key") guid: String, @QueryMap params: Map<String, Any>): Observable<TResult<OfficialLive>>

    @GET("personal/liveStream/{guid}")
    fun getPersonalDetail(@Path("guid") guid: String, @QueryMap params: Map<String, Any>): Observable<TResult<PersonalLive>>

    /**
     * Takes no parameters. The payload stays untyped, so the caller has to read its fields.
     */
    @GET("utilities/third_part_account")
    fun getAppSecret(): Observable<TResult<Any>>

    @GET("lists/liveStream_v1")
    fun getLiveHomeList(@QueryMap params: Map<String, Any>): Observable<TResultList<Any>>

    @GET("personal/liveStream/list")
    fun getPersonalLiveList(@QueryMap params: Map<String, Any>): Observable<TResultList<PersonalLive>>

    /**
     * The parameter type is HashMap, so callers must pass a HashMap and not any other Map.
     */
    @GET("liveStream/{guid}/recommend")
    fun getOfficialRecommendList(@Path("guid") id: String, @QueryMap params: HashMap<String, String>): Observable<TResultList<Any>>

    @GET("personal/liveStream/{guid}/recommend")
    fun getPersonalRecommendList(@Path("guid") id: String, @QueryMap params: HashMap<String, String>): Observable<TResultList<Any>>

    /**
     * 获取直播带货列表
     */
    @GET("liveStream/goods/list")
    fun getLiveProductList(@QueryMap map: Map<String, String>): Observable<TResultList<LiveProduct>>

    @GET("liveStream/purchased_liveStream_list")
    fun getBoughtLiveStreamList(@QueryMap params: Map<String, String>): Observable<TResultList<OfficialLive>>


    /**
     * Returns the raw body instead of a TResult wrapper. The caller parses it and must close the
     * body to release the connection.
     */
    @GET("comments/live_stream/comments/list")
    fun getLiveComments(@QueryMap params: Map<String, String>): Observable<ResponseBody>


    /**
     * 直播所属的专辑
     */
    @GET("liveStream/{guid}/album/list")
    fun getLiveAlbumList(@Path("guid") liveGuid: String, @QueryMap params: Map<String, Any?>): Observable<TResultList<LiveAlbum>>

    /**
     * 专辑里的直播（官方与个人直播混排，按 item_type 解析）
     */
    @GET("liveStream/album/{guid}/liveStream/list")
    fun getLiveAlbumStreamList(@Path("guid") albumGuid: String, @QueryMap params: Map<String, Any?>): Observable<TResultList<Any>>

    /**
     * Sends the live stream guid as the only query parameter. The result is parsed into the live
     * SDK's KeyWord type.
     */
    @GET("comments/live_stream/comment_recommend/list")
    fun getRecommendWords(@Query("live_stream_guid") live_stream_guid: String): Observable<TResultList<KeyWord>>

}
