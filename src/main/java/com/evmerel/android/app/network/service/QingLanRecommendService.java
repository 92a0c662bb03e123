/*
 * Retrofit declarations for recommendation and reporting endpoints, each emitting the parsed
 * response through an RxJava 3 Observable. Parameters arrive as string maps sent as query
 * parameters or form fields.
 */
package com.evmerel.android.app.network.service;

import com.evmerel.android.app.bean.Video;
import com.evmerel.android.app.bean.RecommendArticle;
import com.evmerel.android.app.bean.recommend.RecommendWord;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.ResultList;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import io.reactivex.rxjava3.core.Observable;

public interface QingLanRecommendService {

    /**
     * The leading slash makes Retrofit resolve the path from the host root, ignoring any path in
     * the base URL. This holds for every path here.
     */
    @GET("/cooperation/disifanshi/personalized_recommend")
    Observable<ResultList<Object>> getHomeRecommendData(@QueryMap Map<String, String> params);

    /**
     * This uses the same endpoint as getHomeRecommendData. Only the element type of the parsed
     * list differs.
     */
    @GET("/cooperation/disifanshi/personalized_recommend")
    Observable<ResultList<Video>> getVideoRecommendData(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/cooperation/qinglan/click")
    Observable<Result<Object>> postClickMonitor(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/cooperation/qinglan/appinfo")
    Observable<Result<Object>> qingLanGetInfo(@FieldMap Map<String, String> params);

    @GET("/cooperation/qinglan/rtcmd/word")
    Observable<ResultList<RecommendWord>> getRecommendWord(@QueryMap Map<String, String> params);

    @GET("/cooperation/qinglan/rtcmd/post")
    Observable<ResultList<RecommendArticle>> getRecommendArticle(@QueryMap Map<String, String> params);

    @POST("/cooperation/disifanshi/behavior_report")
    Observable<Result<Object>> postAction(@QueryMap Map<String, String> params);
}
