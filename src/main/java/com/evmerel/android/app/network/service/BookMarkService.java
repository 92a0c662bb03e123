/*
 * Declares the Retrofit endpoints that add and remove a bookmark on an entity, each returning an
 * RxJava 3 stream of the wrapped server result.
 */
package com.evmerel.android.app.network.service;

import com.evmerel.android.app.network.Result;

import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.Path;

import io.reactivex.rxjava3.core.Observable;

public interface BookMarkService {

    // 添加书签
    @POST("entities/{entity_guid}/bookmarks")
    Observable<Result<Object>> bookmark(@Path("entity_guid") int entity_guid);

    // 取消书签
    @DELETE("entities/{entity_guid}/bookmarks")
    Observable<Result<Object>> cancelBookmark(@Path("entity_guid") int entity_guid);
}
