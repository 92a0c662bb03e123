/*
 * Retrofit declarations for per-entity bookmarks, upvotes and follows, plus reporting, share
 * counting and copy lookup. Each add-and-remove pair shares one path: POST adds and DELETE
 * removes. The methods return RxJava 1 rx.Observable, so Retrofit needs a call adapter for that
 * type.
 */
package com.evmerel.android.app.network.service;

import com.evmerel.android.app.bean.CopyWriting;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.ResultList;

import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface UsuallyService {

    /**
     * 增加收藏
     */
    @POST("entities/{entity_guid}/bookmarks")
    Observable<Result<Object>> postBookmark(
            @Path("entity_guid") String entityGuid);

    /**
     * 取消收藏
     */
    @DELETE("entities/{entity_guid}/bookmarks")
    Observable<Result<Object>> deleteBookmark(@Path("entity_guid") String entityGuid);

    /**
     * 提交用户举报
     */
    @POST("report")
    Observable<Result<Object>> postReport(
            @QueryMap Map<String, String> params);


    /**
     * Sends key as the only query parameter and parses a list of copy entries.
     */
    @GET("utilities/copywriting")
    Observable<ResultList<CopyWriting>> getCopyWriting(@Query("key") String key);

    /**
     * 条目点赞
     *
     * @param entity_guid 条目GUID
     */
    @POST("entities/{entity_guid}/upvotes")
    Observable<Result<Object>> postlike(
            @Path("entity_guid") String entity_guid);

    /**
     * 取消条目点赞
     *
     * @param entity_guid 条目GUID
     */
    @DELETE("entities/{entity_guid}/upvotes")
    Observable<Result<Object>> deleteLike(
            @Path("entity_guid") String entity_guid);

    /**
     * 订阅条目
     *
     * @param entity_guid 条目GUID
     */
    @POST("entities/{entity_guid}/follow")
    Observable<Result<Object>> postSubscribe(
            @Path("entity_guid") String entity_guid);

    /**
     * 取消订阅
     *
     * @param entity_guid 条目GUID
     */
    @DELETE("entities/{entity_guid}/follow")
    Observable<Result<Object>> deleteSubscribe(
            @Path("entity_guid") String entity_guid);

    /**
     * 分享统计
     *
     * @param entity_guid 条目GUID
     */
    @FormUrlEncoded
    @POST("entities/{entity_guid}/shares")
    Observable<Result<Object>> postShare(
            @Path("entity_guid") String entity_guid, @Field("social_media") String social_media);
}
