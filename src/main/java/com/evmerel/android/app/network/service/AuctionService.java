/*
 * Retrofit interface for auctions and their talk threads. It lists the posts in an auction,
 * auction details and all auctions. It also posts, lists, stars, unstars and deletes talk entries.
 * Auction guids and talk guids are ints. Paging and filters travel in query maps, and new talk is
 * sent as a form body.
 */
package com.evmerel.android.app.network.service;

import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.Auction;
import com.evmerel.android.app.bean.Auctions;
import com.evmerel.android.app.bean.Talk;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.TResultList;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface AuctionService {
    @GET("posts/list/auction/{auction_guid}")
    Observable<TResultList<Article>> getAuctionList(@Path("auction_guid") int guid, @QueryMap Map<String,String>params);

    @GET("auctions/{auction_guid}")
    Observable<TResult<Auction>> getAuctionMessage(@Path("auction_guid") int guid, @QueryMap Map<String,String> params);

    @GET("auctions/list")
    Observable<TResultList<Auctions>> getAuctionsList(@QueryMap Map<String,String> params);
    @FormUrlEncoded
    @POST("auctions/talk")
    Observable<TResult<Object>> newTalk(@FieldMap Map<String,String> params);

    @GET("auctions/talk/list")
    Observable<TResultList<Talk>> getAuctionTalkList(@QueryMap Map<String,String> params);

    /**
     * starTalk and deleteStarTalk share the stars path, and POST or DELETE chooses whether the
     * star is added or removed.
     */
    @POST("auctions/talk/{talk_guid}/stars")
    Observable<TResult<Object>> starTalk(@Path("talk_guid") int talk_guid);

    @DELETE("auctions/talk/{talk_guid}/stars")
    Observable<TResult<Object>> deleteStarTalk(@Path("talk_guid") int talk_guid);

    /**
     * Unlike the star calls, the talk guid goes in a query parameter rather than the path.
     */
    @DELETE("auctions/talk")
    Observable<TResult<Object>> deleteTalk(@Query("talk_guid") int talk_guid);
}
