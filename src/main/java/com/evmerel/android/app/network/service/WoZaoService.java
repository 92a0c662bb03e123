/*
 * Declares endpoints for product shows and their comments. They cover detail, sectors, lists, top
 * picks, related and series posts, up and down votes on a product, and votes and downvotes on a
 * comment, each with an undo. Product and comment ids are ints written into the path. The comment
 * vote calls return Result, while every other call returns TResult or TResultList, so their
 * callers unwrap a different wrapper.
 */
package com.evmerel.android.app.network.service;

import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.Product;
import com.evmerel.android.app.bean.Sector;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.TResultList;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface WoZaoService {

    /**
     * ps_guid is an int, so 7 yields productshows/detail/7. The params map adds query options on
     * top of that path.
     */
    @GET("productshows/detail/{ps_guid}")
    Observable<TResult<Product>> getProductDetail(@Path("ps_guid") int ps_guid, @QueryMap Map<String, String> params);

    @GET("productshows/sectors")
    Observable<TResultList<Sector>> getSectors(@QueryMap Map<String, String> params);

    @GET("productshows/list")
    Observable<TResultList<Product>> getWoZaoList(@QueryMap Map<String, String> params);

    @GET("productshows/top_recommend")
    Observable<TResultList<Product>> getTopProductList(@QueryMap Map<String, String> params);

    /**
     * Related posts use the same int product id in the path, plus a separate filter map.
     */
    @GET("posts/list/products_show/{ps_guid}")
    Observable<TResultList<Article>> getRelatedPost(@Path("ps_guid") int ps_guid, @QueryMap Map<String, String> filter);

    @GET("posts/list/series")
    Observable<TResultList<Article>> getReportedPostList(@QueryMap Map<String, String> params);

    /**
     * POST with no declared body, so Retrofit sends an empty one. notLookGood mirrors this call on
     * the downvotes path.
     */
    @POST("productshows/{ps_guid}/votes")
    Observable<TResult<Object>> lookGood(@Path("ps_guid") int ps_guid);

    @POST("productshows/{ps_guid}/downvotes")
    Observable<TResult<Object>> notLookGood(@Path("ps_guid") int ps_guid);

    @POST("comments/{comment_id}/votes")
    Observable<Result<Object>> vote(@Path("comment_id") int comment_id);

    /**
     * Undoes vote by sending DELETE to the same path. cancelDownvote does the same for downvote.
     */
    @DELETE("comments/{comment_id}/votes")
    Observable<Result<Object>> cancelVote(@Path("comment_id") int comment_id);

    @POST("comments/{comment_id}/downvotes")
    Observable<Result<Object>> downvote(@Path("comment_id") int comment_id);

    @DELETE("comments/{comment_id}/downvotes")
    Observable<Result<Object>> cancelDownvote(@Path("comment_id") int comment_id);
}
