/*
 * Declares recommendation endpoints under cooperation/tmt for words, articles, videos and home
 * data, plus a form post that reports a click. Every path starts with a slash. Retrofit therefore
 * resolves each one from the host root of the base URL and drops any path segments the base URL
 * carries.
 */
package com.evmerel.android.app.network.service;

import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.Video;
import com.evmerel.android.app.bean.Word;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.TResultList;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface RecommendMoreService {
    @GET("/cooperation/tmt/recommend")
    Observable<TResultList<Word>> getTmtRecommendWord(@QueryMap Map<String, String> filter);

    @GET("/cooperation/tmt/recommend_v2")
    Observable<TResultList<Article>> getTmtRecommendArticle(@QueryMap Map<String, String> filter);

    /**
     * Uses the same endpoint as getHomeRecommendData. Only the parse type differs, Video here and
     * untyped Object there, so the params alone decide what the server returns.
     */
    @GET("/cooperation/tmt/personalized_recommend")
    Observable<TResultList<Video>> getVideoRecommendData(@QueryMap Map<String, String> params);

    @GET("/cooperation/tmt/personalized_recommend")
    Observable<TResultList<Object>> getHomeRecommendData(@QueryMap Map<String, String> params);

    /**
     * Form-encoded, so a null map, key or value is rejected by Retrofit.
     */
    @FormUrlEncoded
    @POST("/cooperation/tmt/recommend_report")
    Observable<TResult<Object>> postTmtClick(@FieldMap Map<String, String> map);
}
