/*
 * Declares search endpoints for hot queries, spot recommendations, grouped searches and searches
 * for one kind of content. Some of these have ByScore twins that take the same filter but call a
 * different path. Four methods share the search/query path and differ only in the type the
 * response is parsed into. The filter a caller passes must therefore ask for the kind that the
 * chosen method expects.
 */
package com.evmerel.android.app.network.service;

import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.HotEntity;
import com.evmerel.android.app.bean.SearchResult;
import com.evmerel.android.app.bean.SearchSpotRecommend;
import com.evmerel.android.app.bean.Tag;
import com.evmerel.android.app.bean.Video;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.square.bean.Attitude;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface SearchService {

    /**
     * Takes no filter and returns a single HotEntity rather than a list.
     */
    @GET("search/query/hot")
    Observable<TResult<HotEntity>> getHotList();

    @GET("utilities/hot_spot_recommend")
    Observable<TResultList<SearchSpotRecommend>> getRecommendList();

    /**
     * Grouped results are parsed as untyped Object, so the caller must pull the groups apart
     * itself.
     */
    @GET("search/query/group")
    Observable<TResult<Object>> getSearchAll(@QueryMap Map<String, String> filter);

    @GET("search/query/groupByScore")
    Observable<TResult<Object>> getSearchAllByScore(@QueryMap Map<String, String> filter);

    /**
     * Unlike the other search/query methods, this one wraps a plain List in TResult instead of
     * using TResultList.
     */
    @GET("search/query")
    Observable<TResult<List<Article>>> getSearchArticle(@QueryMap Map<String, String> filter);

    @GET("search/query")
    Observable<TResultList<Tag>> getSearchTag(@QueryMap Map<String, String> filter);

    /**
     * Shares search/query with the methods around it. Only the Video parse type tells it apart.
     */
    @GET("search/query")
    Observable<TResultList<Video>> getSearchVideo(@QueryMap Map<String, String> filter);

    @GET("search/query")
    Observable<TResultList<Attitude>> getSearchAttitude(@QueryMap Map<String, String> filter);

    /**
     * Score-path twin of getSearchAttitude, taking the same kind of filter map.
     */
    @GET("search/queryByScore")
    Observable<TResultList<Attitude>> getSearchAttitudeByScore(@QueryMap Map<String, String> filter);

    /**
     * Returns one SearchResult bean. The score-based twin below has the same signature.
     */
    @GET("search/query/homegroup")
    Observable<TResult<SearchResult>> getSearchResult(@QueryMap Map<String, String> filter);

    /**
     * 按照评分搜索
     *
     * @param filter
     * @return
     */
    @GET("search/query/homegroupByScore")
    Observable<TResult<SearchResult>> getSearchResultByScore(@QueryMap Map<String, String> filter);
}
