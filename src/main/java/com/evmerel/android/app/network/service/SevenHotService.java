/*
 * Retrofit declarations for two hot-list queries, each emitting a ResultList through an RxJava 3
 * Observable.
 */
package com.evmerel.android.app.network.service;

import com.evmerel.android.app.bean.data.Industry;
import com.evmerel.android.app.bean.data.Investor;
import com.evmerel.android.app.network.ResultList;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import io.reactivex.rxjava3.core.Observable;

public interface SevenHotService {

    /**
     * Relative paths without a leading slash resolve against the full base URL, path included.
     */
    @GET("get_hot_industry")
    Observable<ResultList<Industry>> getSevenHotIndusty(@QueryMap Map<String, String> params);

    @GET("get_hot_investors")
    Observable<ResultList<Investor>> getSevenHotInvestor(@QueryMap Map<String, String> params);

}
