/*
 * Retrofit interface for advertising calls: fetching an ad for a position, fetching the app jump
 * rules, and reporting an ad callback. Each call returns an RxJava Observable of the server's
 * TResult wrapper.
 */
package com.evmerel.android.app.network.service;

import com.evmerel.android.app.bean.ad.AppJumpRule;
import com.evmerel.android.app.bean.ad.OpenAd;
import com.evmerel.android.app.network.TResult;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface AdService {

    @GET("ad/position")
    Observable<TResult<OpenAd>> getAd(@QueryMap Map<String, String> params);

    @GET("utilities/app_jump_rule")
    Observable<TResult<AppJumpRule>> getAppJumpRule();

    /**
     * Sends the guid as a form-encoded body field. The result payload is left untyped as Object.
     */
    @POST("utilities/ad_callback")
    @FormUrlEncoded
    Observable<TResult<Object>> syncLink(
            @Field("guid")
                    String guid
    );

}
