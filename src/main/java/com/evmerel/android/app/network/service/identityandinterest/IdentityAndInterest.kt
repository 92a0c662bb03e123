/*
 * Retrofit interface for the identity and interest setup. It lists identities, interest tags, the
 * authors for an interest and a tag index, sets the user's identity by guid, and posts interest
 * follows. Map arguments are sent as query parameters. By their declared types, the interest tag
 * and author lists may contain null entries, so callers must handle them.
 */
package com.evmerel.android.app.network.service.identityandinterest

import com.evmerel.android.app.bean.Tag
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.bean.identityandinterest.Identity
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.TResultList

import io.reactivex.rxjava3.core.Observable

import java.util.HashMap

import okhttp3.RequestBody

import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface IdentityAndInterest {
    /**
     * identity列表
     */
    @GET("users/identity/list")
    fun getIdentityList(): Observable<TResultList<Identity>>


    /**
     * 用户设置interest标签列表
     */
    @GET("tags/interested_tag/list")
    fun getInterestTagList(
        @QueryMap param: HashMap<String, String>
    ): Observable<TResultList<Tag?>>

    /**
     * 获取interest对应的作者
     */
    @GET("users/interested_author/list")
    fun getInterestUserList(
        @QueryMap param: HashMap<String, String>
    ): Observable<TResultList<User?>>


    /**
     * 修改用户identity
     */
    @PUT("users/identity")
    fun updateUserIdentity(@Query("user_identity_guid")guid:String) : Observable<TResult<Any>>

    /**
     *标签索引接口
     */
    @GET("tags/index")
    fun getTagIndex(@QueryMap map: HashMap<String, String>
    ): Observable<TResultList<Tag>>


    /**
     * Sends the given RequestBody as a single multipart part named data. Its content and content
     * type come entirely from the body the caller builds.
     */
    @POST("entities/interested_follow")
    @Multipart
    fun postInterestFollow( @Part("data") data: RequestBody): Observable<TResult<Any?>>

}
