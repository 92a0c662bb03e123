/*
 * Wraps a fixed value as a Retrofit Call that succeeds without any network request; execute and
 * enqueue both return a success Response holding data.
 */
package com.calnolio.retrofitmocker

import okhttp3.Request
import okio.Timeout

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MockerCall<T>(var data: T) : Call<T>{
    override fun isExecuted(): Boolean {
        return false
    }

    override fun clone(): Call<T> {
        return this
    }

    override fun isCanceled(): Boolean {
        return false
    }

    override fun request(): Request? {
        return null
    }

    override fun execute(): Response<T> {
        return Response.success(data)
    }

    override fun enqueue(callback: Callback<T>) {
        // Runs on the caller's thread before enqueue returns, and passes null as the call.
        callback.onResponse(null, Response.success(data))
    }

    override fun cancel() {

    }

    override fun timeout(): Timeout {
        return Timeout.NONE
    }
}
