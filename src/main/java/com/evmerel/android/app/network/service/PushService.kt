/*
 * Retrofit interface for push endpoints: reporting the device cid, reading and changing push
 * settings, listing the tags allowed for push, and fetching push history. Each method returns an
 * RxJava3 Observable. getPushSettingJSON and getPushSetting call the same GET path and differ only
 * in how the response data is typed: Any? or PushSettingKey?. When set_key is left null, Retrofit
 * omits that query parameter.
 */
package com.evmerel.android.app.network.service

import com.evmerel.android.app.bean.Tag
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.push.PushSettingKey

import io.reactivex.rxjava3.core.Observable

import java.util.HashMap

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Stops Kotlin from adding wildcards to the generic types in these signatures, because Retrofit
 * rejects wildcard parameter types.
 */
@JvmSuppressWildcards
interface PushService {

    /**
     * 上報設備Id
     */
    @POST("utilities/clientPushCid")
    @FormUrlEncoded
    fun pushCid(@Field("cid") cid:String): Observable<TResult<Any>>

    /**
     * 推送設置信息
     */
    @GET("utilities/push_set")
    fun getPushSettingJSON(@Query("cid") cid:String,
                           @Query("set_key")setkey:String? = null): Observable<TResult<Any?>>

    /**
     * 推送設置信息
     */
    @GET("utilities/push_set")
    fun getPushSetting(@Query("cid") cid:String,
                       @Query("set_key")setkey:String? = null): Observable<TResult<PushSettingKey?>>


    /**
     * 推送設置操作
     */
    @PUT("utilities/push_set")
    fun changePushSetting(@Query("cid") cid:String,
                          @QueryMap query:MutableMap<String,Any>): Observable<TResult<Any?>>

    /**
     * 推送標簽設置
     */
    @GET("tags/allow_push_setting/tag/list")
    fun getAllowPushTags( @QueryMap query:HashMap<String,String>):Observable<TResultList<Tag>>

    /**
     * Each map entry is sent as a query parameter. The items are typed Any, so each entry comes
     * back in whatever form the converter produces for it.
     */
    @GET("notifications/push")
    fun getPushHistory(@QueryMap query:HashMap<String,String>): Observable<TResultList<Any>>
}
