/*
 * Retrofit endpoints that page through agents and agent subscriptions; both take the same limit,
 * offset and fields query parameters and return an RxJava Observable of a TResultList of Agent.
 */
package com.evmerel.android.app.network.service

import com.evmerel.android.app.bean.Agent
import com.evmerel.android.app.network.TResultList

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface AgentService {
    /**
     * Retrofit leaves null arguments out of the query, so a call relying on the defaults sends no
     * parameters.
     */
    @GET("agent/list")
    fun getAgentList(@Query("limit") limit: Int? = null, @Query("offset") offset: Int? = null
                     , @Query("fields") fields: String? = null
    ): Observable<TResultList<Agent>>

    @GET("agent/subscription/list")
    fun getAgentSubscriptionList(@Query("limit") limit: Int? = null, @Query("offset") offset: Int? = null
                                 , @Query("fields") fields: String? = null
    ): Observable<TResultList<Agent>>
}
