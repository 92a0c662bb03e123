/*
 * Declares one Retrofit GET request to get_events_change. Each map entry becomes a query
 * parameter, and the parsed TResultList of EventChange is emitted through an RxJava 3 Observable.
 */
package com.evmerel.android.app.data.network;

import com.evmerel.android.app.bean.data.EventChange;
import com.evmerel.android.app.network.TResultList;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ChartService {
    @GET("get_events_change")
    Observable<TResultList<EventChange>> getEventChange(@QueryMap Map<String, String> map);
}
