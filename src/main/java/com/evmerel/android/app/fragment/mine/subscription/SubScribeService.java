/*
 * Declares four GET endpoints that list one user's subscriptions: tags, FM albums, special columns
 * and special topics. Each puts the user guid in the path and appends the caller's map as query
 * parameters. Each returns an RxJava Observable of a TResultList typed to that endpoint's item.
 */
package com.evmerel.android.app.fragment.mine.subscription;

import com.evmerel.android.app.bean.SpecialColumn;
import com.evmerel.android.app.bean.Tag;
import com.evmerel.android.app.bean.TagSpecial;
import com.evmerel.android.app.bean.fm.FmAlbum;
import com.evmerel.android.app.network.TResultList;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * 订阅接口
 */
public interface SubScribeService {

    /**
     * Every entry in options becomes a query parameter. SubSpecialFragment passes fields, an image
     * size, offset and limit this way for the two special endpoints.
     */
    @GET("tags/feeds/{user_guid}")
    Observable<TResultList<Tag>> getSubTag(
            @Path("user_guid") String user_guid,
            @QueryMap Map<String, String> options
    );

    /**
     * Same calling pattern as the tag feed, returning FM albums instead.
     */
    @GET("fm/album/{user_guid}/subscription/list")
    Observable<TResultList<FmAlbum>> getSubFmAlbumList(
            @Path("user_guid") String user_guid,
            @QueryMap Map<String, String> options
    );

    //    专栏
    @GET("tags/special_column_feeds/{user_guid}")
    Observable<TResultList<SpecialColumn>> getSubSpecial(
            @Path("user_guid") String user_guid,
            @QueryMap Map<String, String> options
    );

    //    专题
    @GET("tags/special_report_feeds/{user_guid}")
    Observable<TResultList<TagSpecial>>
    getSubSpecialTag(
            @Path("user_guid") String user_guid,
            @QueryMap Map<String, String> options
    );


}
