/*
 * Declares one Retrofit endpoint that fetches copywriting entries for a key, as an RxJava 1
 * Observable.
 */
package com.evmerel.android.app.network.service;

import com.evmerel.android.app.bean.CopyWriting;
import com.evmerel.android.app.network.ResultList;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface CopyWriteService {

    /**
     * Empty nested annotation type with no elements.
     */
    @interface Category{
    }

    // 获取文案
    @GET("utilities/copywriting")
    Observable<ResultList<CopyWriting>> getCopyWriting(@Query("key") String key);

}
