/*
 * Retrofit interface with a single call that fetches the country dialling-code list as an
 * AreacodeEntity.
 */
package com.evmerel.android.app.network.service;

import com.evmerel.android.app.bean.AreacodeEntity;
import com.evmerel.android.app.network.TResult;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.GET;

public interface AreoCodeService {

    @GET("utilities/country_code")
    Observable<TResult<AreacodeEntity>> getAreaCode();

}
