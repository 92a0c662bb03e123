/*
 * Retrofit interface returning RxJava Observables for the mini app list and the share info of one
 * page.
 */
package com.evmerel.android.app.uniapp

import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.TResultList
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Query

public interface UniAppService {
    @GET(ApiPaths.uniAppInfoPath)
    fun getUniAppInfo(): Observable<TResultList<UniAppInfo>>

    /**
     * Both values are sent as the query parameters appId and pageUrl.
     */
    @GET(ApiPaths.shareInfoPath)
    fun getShareInfo(@Query("appId")appId: String, @Query("pageUrl")pageUrl: String): Observable<TResult<IPOShareEntity>>
}
