package com.evmerel.android.app.network.service.video;

import com.evmerel.android.app.bean.Video;
import com.evmerel.android.app.network.Result;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 视频
 *
 */
public interface VideoService
{
    /**获取视频详情
     */
    @GET("video/{guid}/detail")
    Observable<Result<Video>> getVideoDetail(@Path("guid") String path , @QueryMap Map<String,String> paramsMap);



}
