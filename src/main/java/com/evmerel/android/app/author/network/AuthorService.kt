/*
 * Retrofit interface with one GET call that fetches a user's live-stream list, with extra query
 * parameters from the map, as an RxJava Observable.
 */
package com.evmerel.android.app.author.network

import com.evmerel.android.app.network.TResultList
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface AuthorService {
    @GET("liveStream/list/user/{user_guid}")
    fun getAuthorLiveStream(@Path("user_guid") audioGuid: String, @QueryMap map: HashMap<String, Any>): Observable<TResultList<Any>>
}
