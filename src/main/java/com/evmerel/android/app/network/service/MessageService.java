/*
 * Retrofit interface with one call that fetches a message list for a given month and day.
 */
package com.evmerel.android.app.network.service;

import com.evmerel.android.app.bean.Message;
import com.evmerel.android.app.network.TResultList;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface MessageService {
    /**
     * The first path segment is a fixed literal. Month and day are substituted as integers, so
     * they appear without leading zeros.
     */
    @GET("福利/{month}/{day}")
    Observable<TResultList<Message>> getMessageList(@Path("month") int month,@Path("day") int day);
}
