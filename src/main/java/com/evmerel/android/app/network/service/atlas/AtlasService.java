/*
 * Retrofit interface for the atlas endpoints. Each method returns an RxJava Observable that emits
 * the parsed TResult or TResultList once subscribed, and the caller's query map is appended as URL
 * query parameters.
 */
package com.evmerel.android.app.network.service.atlas;

import com.evmerel.android.app.bean.atlas.Atlas;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.TResultList;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface AtlasService {

    @GET("atlas/list")
    Observable<TResultList<Atlas>> getAtlasList(@QueryMap Map<String, String> params);

    @GET("atlas/hot/list")
    Observable<TResultList<Atlas>> getHotAtlasList(@QueryMap Map<String, String> params);

    /**
     * The int guid is substituted into the {atlas_guid} path segment.
     */
    @GET("atlas/{atlas_guid}/detail")
    Observable<TResult<Atlas>> getAtlasDetail(@Path("atlas_guid") int atlas_guid, @QueryMap Map<String, String> params);
}
