package com.evmerel.android.app.util;

import com.evmerel.android.app.network.TResult;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 使用 Retrofit 发送 Crash 日志
 */
public interface CrashUploadService {
    // crash 日志上传 API
    @FormUrlEncoded
    @POST("app/error_log")
    Observable<TResult<Object>> uploadErrorLog(@FieldMap Map<String, Object> params);
}
