/*
 * Declares three calls: one fetches a talk by its guid, and the other two follow or unfollow a
 * user.
 */
package com.evmerel.android.app.network.service;

import com.evmerel.android.app.bean.Talk;
import com.evmerel.android.app.network.TResult;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface TalkService {
    /**
     * The guid is URL-encoded into the path, so it must not be null.
     */
    @GET("auctions/talk/{talk_guid}")
    Observable<TResult<Talk>> getTalkDetail(@Path("talk_guid") String talkGuid);

    /**
     * Follow and unfollow share one path and differ only by POST versus DELETE. This POST declares
     * no body, so Retrofit sends an empty one.
     */
    @POST("users/{user_guid}/followings")
    Observable<TResult<Object>> focusUser(@Path("user_guid") String userGuid);

    @DELETE("users/{user_guid}/followings")
    Observable<TResult<Object>> unfocusUser(@Path("user_guid") String userGuid);
}
