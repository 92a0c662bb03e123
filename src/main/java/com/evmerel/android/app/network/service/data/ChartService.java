/*
 * Declares a Retrofit endpoint that sends a GET to get_events_change with arbitrary query
 * parameters and emits the parsed list result as an RxJava Observable.
 */
package com.evmerel.android.app.network.service.data;

import com.evmerel.android.app.bean.data.EventChange;
import com.evmerel.android.app.network.ResultList;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ChartService {
    @GET("get_events_change")
    Observable<ResultList<EventChange>> getEventChange(@QueryMap Map<String, String> param);
}
