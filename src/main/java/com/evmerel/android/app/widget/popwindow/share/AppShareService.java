/*
 * Declares a Retrofit GET endpoint that returns the app's share entity, wrapped in TResult, as an
 * RxJava Observable.
 */
package com.evmerel.android.app.widget.popwindow.share;

import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareEntity;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.GET;

public interface AppShareService {
    @GET("app/share_app")
    Observable<TResult<ShareEntity>> getAppShareEntity();
}
