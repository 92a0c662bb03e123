/*
 * Declares the home feed endpoints. They cover multi-content lists for home, for followed and
 * not-followed authors, for entities and for tags, plus the menu module, header background,
 * categories, hot posts, total events and a live-stream check. The multi-content lists return
 * untyped Object items, which callers must inspect and sort into beans. The other calls return
 * typed beans, except hasLiving.
 */
package com.evmerel.android.app.network.service;

import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.Category;
import com.evmerel.android.app.bean.pro.DataTopBean;
import com.evmerel.android.app.bean.recommend.RecommendHeaderBgNew;
import com.evmerel.android.app.bean.recommend.RecommendModule;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.TResultList;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;

public interface RecommendService {

    /**
     * Items arrive as untyped Object, as they do for the four lists below, so each element must be
     * checked before it is cast.
     */
    @GET("lists/home")
    Observable<TResultList<Object>> getHomePostsList(@QueryMap Map<String, String> args);

    @GET("lists/feed_author/multi_content")
    Observable<TResultList<Object>> getFocusRecommendList(@QueryMap Map<String, String> args);

    @GET("lists/not_feed_author/multi_content")
    Observable<TResultList<Object>> getOtherFocusRecommendList(@QueryMap Map<String, String> args);

    @GET("entities/choice/multi_content/list")
    Observable<TResultList<Object>> getEntityMultiContentList(@QueryMap Map<String, String> args);

    @GET("lists/author_tag/multi_content")
    Observable<TResultList<Object>> getFocusTagAndAuthorContentList(@QueryMap Map<String, String> args);

    @GET("utilities/menu_module")
    Observable<TResultList<RecommendModule>> getModule();

    /**
     * The token travels as a header. Passing null drops the header rather than failing the call.
     */
    @GET("get_total_events")
    Observable<TResult<DataTopBean>> getTopEotalEvents(@Header("token") String token);

    /**
     * Unlike the other query maps here, the values are Object, and each is sent as its string
     * form. For example, a Boolean true goes as "true".
     */
    @GET("app/homepage_image_setting")
    Observable<TResult<RecommendHeaderBgNew>> getRecommendHeaderBg(@QueryMap Map<String, Object> args);

    @GET("categories/list")
    Observable<TResultList<Category>> getCategoryList(@QueryMap Map<String, String> args);

    @GET("posts/list/hot")
    Observable<TResultList<Article>> getHotPostsList(@QueryMap Map<String, String> args);

    /**
     * Takes no parameters. The untyped result leaves it to the caller to read whether a stream is
     * live.
     */
    @GET("liveStream/have_living_liveStream")
    Observable<TResult<Object>> hasLiving();
}
