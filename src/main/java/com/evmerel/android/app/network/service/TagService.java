/*
 * Declares tag endpoints for special-column and special-report info, mixed tag content, following
 * and unfollowing a tag, and the subscriber lists of columns, reports and tags. Guid values fill
 * the URL path, and extra options travel in query maps. Follow and unfollow hit the same path,
 * told apart only by POST versus DELETE. The follow call posts its options as a form body, while
 * unfollow sends them as query parameters.
 */
package com.evmerel.android.app.network.service;

import com.evmerel.android.app.bean.SpecialColumn;
import com.evmerel.android.app.bean.TagSpecial;
import com.evmerel.android.app.bean.User;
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
import retrofit2.http.QueryMap;

/**
 * Retrofit URL-encodes each Path value into the URL and rejects a null one, so every guid argument
 * must be set.
 */
public interface TagService {

    /**
     * 标签信息获取
     *
     * @param guid
     * @param filter
     * @return
     */
    @GET("tags/special_column/{column_guid}")
    Observable<TResult<SpecialColumn>> getSpecialColumn(@Path("column_guid") String guid, @QueryMap Map<String, String> filter);

    /**
     * 标签文章或观点获取
     *
     * @param args
     * @return
     */
    @GET("lists/tag")
    Observable<TResultList<Object>> getSpecialTagAll(@QueryMap Map<String, String> args);

    /**
     * 获取标签数据
     *
     * @param guid
     * @param filter
     * @return
     */
    @GET("tags/special_report/{guid}")
    Observable<TResult<TagSpecial>> getSpecialTagInfo(@Path("guid") String guid, @QueryMap Map<String, String> filter);

    /**
     * 标签订阅
     *
     * @param guid
     * @param args
     * @return
     */
    @FormUrlEncoded
    @POST("tags/{guid}/follow")
    Observable<TResult<Object>> tagGuidFollow(@Path("guid") String guid, @FieldMap Map<String, String> args);

    /**
     * 标签订阅取消
     *
     * @param guid
     * @param args
     * @return
     */
    @DELETE("tags/{guid}/follow")
    Observable<TResult<Object>> cancelGuidTagFollow(@Path("guid") String guid, @QueryMap Map<String, String> args);

    /**
     * 获取标签的订阅者
     *
     * @param tagGuid
     * @param filter
     * @return
     */
    @GET("users/special_column_subscribers/{tag_guid}")
    Observable<TResultList<User>> getSpecialSubscribers(@Path("tag_guid") int tagGuid, @QueryMap Map<String, String> filter);

    /**
     * Has the same shape as getSpecialSubscribers but targets a special report. The int id is
     * written into the path as text, so 42 gives users/special_report_subscribers/42.
     */
    @GET("users/special_report_subscribers/{tag_guid}")
    Observable<TResultList<User>> getSpecialTagSubscribers(@Path("tag_guid") int tagGuid, @QueryMap Map<String,String> filter);

    /**
     * 标签的订阅者
     *
     * @param tagGuid
     * @param filter
     * @return
     */
    @GET("users/{tag_guid}/tag_subscribers")
    Observable<TResultList<User>> getTagSubscribers(@Path("tag_guid") String tagGuid, @QueryMap Map<String, String> filter);
}
