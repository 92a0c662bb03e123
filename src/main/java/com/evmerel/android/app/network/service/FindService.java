/*
 * Retrofit interface that fetches the verified-user list and the explore list. Both are paged
 * through query maps, and the explore entries are left as untyped Objects.
 */
package com.evmerel.android.app.network.service;

import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.network.TResultList;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface FindService {

    @GET("users/list/verified")
    Observable<TResultList<User>> getVerifiedList(@QueryMap Map<String, String> paramsMap);

    @GET("lists/explore")
    Observable<TResultList<Object>> getExplorationList(@QueryMap Map<String, String> paramsMap);
}
