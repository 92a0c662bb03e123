/*
 * Retrofit declarations for video lookups, emitting responses through RxJava 3 Observables.
 */
package com.evmerel.android.app.network.service;

import com.evmerel.android.app.bean.Video;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.ResultList;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import io.reactivex.rxjava3.core.Observable;

public interface VideoService {

    /**
     * 获取视频，转url
     */
    @GET("video/get_video")
    Observable<String> getVideo(@Query("guid") int id);


    /**
     * 视频列表
     */
    @GET("video/list")
    Observable<ResultList<Video>> getVideoList(@QueryMap Map<String, String> params);

    /**
     * 获取视频播放器页面信息
     */
    @GET("video/{guid}/detail")
    Observable<Result<Video>> getVideoDetail(@Path("guid") String guid,
                                             @QueryMap Map<String, String> params);

    /**
     * 获取更多视频列表
     */
    @GET("video/more/list")
    Observable<ResultList<Video>> getMoreVideo(@QueryMap Map<String, String> params);
}
