/*
 * Retrofit interface for posts. It covers paged lists (by tag, timeline, purchased column, reward,
 * bookmark notes), single-post content, and toggling upvotes and bookmarks. List calls return
 * TResultList and single calls return TResult. Paging and filters are passed through query maps
 * built by the callers.
 */
package com.evmerel.android.app.network.service;

import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.CollectNote;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.TResultList;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface ArticleService {

    @GET("posts/list/tag/{tag}")
    Observable<TResultList<Article>> getTagRelatedArticles(@Path("tag") String tag, @QueryMap Map<String, String> map);

    @GET("posts/list/timeline")
    Observable<TResultList<Article>> getNewestArticleList(@QueryMap Map<String, String> paramsMap);

    @GET("posts/list/purchased_paid_special_column")
    Observable<TResultList<Article>> getBoughtArticleList(@QueryMap Map<String, String> paramsMap);

    /**
     * The signed-in user's notes on bookmarked posts (each with its post), paged by offset and limit.
     */
    @GET("posts/list/bookmark_notes")
    Observable<TResultList<CollectNote>> getBookmarkNotes(@QueryMap Map<String, String> paramsMap);

    @GET("posts/{post_guid}")
    Observable<TResult<Article>> getArticleContent(@Path("post_guid") int postguid, @QueryMap Map<String, String> paramsMap);

    @POST("posts/record_audio/{post_guid}")
    Observable<TResult<Object>> recordPostAudio(@Path("post_guid") String postGuid);

    @GET("posts/list/timeline")
    Observable<TResultList<Article>> getPostsListTimeLine(@QueryMap Map<String, String> paramsMap);

    @GET("posts/reward/list")
    Observable<TResultList<Article>> getRewardList(@QueryMap Map<String, String> paramsMap);

    /**
     * upvote and cancelUpvote share one path. POST adds the upvote and DELETE removes it, so the
     * HTTP method alone selects the action.
     */
    @POST("posts/{post_guid}/upvotes")
    Observable<TResult<Object>> upvote(
            @Path("post_guid")
                    int guid
    );

    @DELETE("posts/{post_guid}/upvotes")
    Observable<TResult<Object>> cancelUpvote(
            @Path("post_guid")
                    int guid
    );

    /**
     * Bookmarking uses the same POST/DELETE pairing on the bookmarks sub-path as upvotes do.
     */
    @POST("posts/{post_guid}/bookmarks")
    Observable<TResult<Object>> collect(
            @Path("post_guid")
                    int guid
    );

    @DELETE("posts/{post_guid}/bookmarks")
    Observable<TResult<Object>> cancelCollect(
            @Path("post_guid")
                    int guid
    );
}
