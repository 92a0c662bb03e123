/*
 * Declares two Retrofit GET requests, get_hot_industry and get_hot_investors. Each one turns its
 * map entries into query parameters and emits a TResultList of its own element type through an
 * RxJava 3 Observable.
 */
package com.evmerel.android.app.data.network;

import com.evmerel.android.app.bean.data.Industry;
import com.evmerel.android.app.bean.data.Investor;
import com.evmerel.android.app.network.TResultList;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface SevenHotService {
    @GET("get_hot_industry")
    Observable<TResultList<Industry>> getSevenHotIndustry(@QueryMap Map<String, String> map);

    @GET("get_hot_investors")
    Observable<TResultList<Investor>> getSevenHotInvestor(@QueryMap Map<String, String> map);
}
