/*
 * Declares Retrofit endpoints for Glance content, each returning an RxJava Observable of a wrapped
 * result. Query parameters arrive as a map, so callers choose names such as limit and offset.
 * getGlanceDetail also puts guid into the path.
 */
package com.evmerel.android.app.glance.network

import com.evmerel.android.app.glance.bean.Glance
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.TResultList
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface GlanceService {

    /**
     * 获取一览列表
     */
    @GET("glance/list")
    fun getGlanceList(@QueryMap paramsMap: HashMap<String, String>): Observable<TResultList<Glance>>

    @GET("glance/{guid}")
    fun getGlanceDetail(@Path("guid") guid: String,  @QueryMap paramsMap: HashMap<String, String>): Observable<TResult<Glance>>

    @GET("glance/subscription/list")
    fun getSubscribeGlanceList(@QueryMap paramsMap: HashMap<String, String>): Observable<TResultList<Glance>>

    /**
     * 获取一览分类信息
     */
    @GET("entities/glance_classify/multi_content/list")
    fun getGlanceClassifyMultiList(@QueryMap paramsMap: HashMap<String, String>): Observable<TResultList<Any>>
}
