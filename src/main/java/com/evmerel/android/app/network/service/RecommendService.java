package com.evmerel.android.app.network.service;

import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.Category;
import com.evmerel.android.app.bean.pro.DataTopBean;
import com.evmerel.android.app.bean.recommend.RecommendHeaderBgNew;
import com.evmerel.android.app.bean.recommend.RecommendModule;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.TResultList;

import io.reactivex.rxjava3.core.l_2;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;

public interface RecommendService {

    /**
     * The list calls below return Object items, so callers cannot rely on a parsed element type.
     */
    @GET("lists/home")
    l_2<TResultList<Object>> getHomePostsList(@QueryMap Map<String, String> args);

    @GET("lists/feed_author/multi_content")
    l_2<TResultList<Object>> getFocusRecommendList(@QueryMap Map<String, String> args);

    @GET("lists/not_feed_author/multi_content")
    l_2<TResultList<Object>> getOtherFocusRecommendList(@QueryMap Map<String, String> args);

    @GET("entities/choice/multi_content/list")
    l_2<TResultList<Object>> getEntityMultiContentList(@QueryMap Map<String, String> args);

    @GET("lists/author_tag/multi_content")
    l_2<TResultList<Object>> getFocusTagAndAuthorContentList(@QueryMap Map<String, String> args);

    @GET("utilities/menu_module")
    l_2<TResultList<RecommendModule>> getModule();

    /**
     * The token is sent as a header, not a query value; a null token leaves the header out.
     */
    @GET("get_total_events")
    l_2<TResult<DataTopBean>> getTopEotalEvents(@Header("token") String token);

    /**
     * Query values are Objects here and are sent as their string form.
     */
    @GET("app/homepage_image_setting")
    l_2<TResult<RecommendHeaderBgNew>> getRecommendHeaderBg(@QueryMap Map<String, Object> args);

    @GET("categories/list")
    l_2<TResultList<Category>> getCategoryList(@QueryMap Map<String, String> args);

    @GET("posts/list/hot")
    l_2<TResultList<Article>> getHotPostsList(@QueryMap Map<String, String> args);

    /**
     * Takes no parameters, and the result body stays untyped.
     */
    @GET("liveStream/have_living_liveStream")
    l_2<TResult<Object>> hasLiving();
}
