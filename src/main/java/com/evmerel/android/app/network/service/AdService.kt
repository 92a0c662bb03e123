/*
 * Retrofit endpoints for ad lookup, ad callback reporting and app jump rules; each returns an
 * RxJava Observable of a TResult, so the request runs once subscribed.
 */
package com.evmerel.android.app.network.service

import com.evmerel.android.app.bean.ad.AppJumpRule
import com.evmerel.android.app.bean.ad.OpenAd
import com.evmerel.android.app.network.TResult

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface AdService {
    @GET("ad/position")
    fun getAd(@QueryMap params: Map<String, String>?): Observable<TResult<OpenAd>>

    /**
     * Retrofit leaves a null guid or type out of the form body.
     */
    @FormUrlEncoded
    @POST("utilities/ad_callback")
    fun syncLink(@Field("guid") guid: String?, @Field("type") type: String?): Observable<TResult<Any>>

    @GET("utilities/app_jump_rule")
    fun getAppJumpRule(): Observable<TResult<AppJumpRule>>
}
