/*
 * Declares one endpoint that fetches the server time, parsed as an untyped Object so the caller
 * must read the value itself.
 */
package com.evmerel.android.app.network.service;

import com.evmerel.android.app.network.TResult;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.GET;

public interface ServerService {
    /**
     * No parameters, so each subscription sends the same bare request.
     */
    @GET("tool/servertime")
    Observable<TResult<Object>> getServerTime();
}
