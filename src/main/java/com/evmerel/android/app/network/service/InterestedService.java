/*
 * Retrofit interface for interest suggestions: tags, special columns, trending tags, latest
 * authors and a user's feed.
 */
package com.evmerel.android.app.network.service;

import com.evmerel.android.app.bean.SpecialColumn;
import com.evmerel.android.app.bean.Tag;
import com.evmerel.android.app.bean.TagSpecial;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.TResultList;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface InterestedService {

    /**
     * Three methods call the same tags/list endpoint and differ only in their declared item type.
     * The Retrofit converter deserialises the response body into TagSpecial, SpecialColumn or Tag
     * according to which method is called.
     */
    @GET("tags/list")
    Observable<TResultList<TagSpecial>> getTagSpecialList(@QueryMap Map<String, String> paramsMap);

    @GET("tags/list")
    Observable<TResultList<SpecialColumn>> getSpecialColumnList(@QueryMap Map<String, String> paramsMap);

    @GET("tags/list")
    Observable<TResultList<Tag>> getTagList(@QueryMap Map<String, String> paramsMap);

    /**
     * This and the next two calls return TResult<Object>, so callers get an untyped payload and
     * must interpret its structure themselves.
     */
    @GET("tags/trends")
    Observable<TResult<Object>> getHotTagList(@QueryMap Map<String, String> paramsMap);

    @GET("users/list/latest")
    Observable<TResult<Object>> getAuthorList(@QueryMap Map<String, String> paramsMap);

    @GET("posts/list/{user_unique_key}/feed")
    Observable<TResult<Object>> getFeedsArticle(@Path("user_unique_key") String userUniqueKey, @QueryMap Map<String, String> paramsMap);
}
