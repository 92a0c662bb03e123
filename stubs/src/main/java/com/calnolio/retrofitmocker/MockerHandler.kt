// Stand-in for the missing MockerHandler of the RetrofitMocker library (com.calnolio.retrofitmocker),
// written for this project: the proxy handler behind createMocker. A service method marked with an
// enabled @MOCK gets its data from the mock file named there, fetched relative to the Retrofit base
// URL and converted by Retrofit's own converters (Observable results lazily, Call results as a
// MockerCall); every other method goes to the real service.
package com.calnolio.retrofitmocker

import com.calnolio.retrofitmocker.annotation.MOCK
import io.reactivex.rxjava3.core.Observable
import okhttp3.Request
import retrofit2.Call
import retrofit2.Retrofit
import java.io.IOException
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class MockerHandler(private val retrofit: Retrofit, private val service: Any?) : InvocationHandler {

    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        val mock = method.getAnnotation(MOCK::class.java)
        if (mock == null || !mock.enable || method.declaringClass == Any::class.java) {
            return if (args == null) method.invoke(service) else method.invoke(service, *args)
        }
        val dataType = (method.genericReturnType as ParameterizedType).actualTypeArguments[0]
        return when (method.returnType) {
            Observable::class.java -> Observable.fromCallable { fetch(mock.value, dataType) }
            Call::class.java -> MockerCall(fetch(mock.value, dataType))
            else -> throw UnsupportedOperationException("@MOCK on ${method.name}: unsupported return type")
        }
    }

    private fun fetch(path: String, type: Type): Any {
        val url = retrofit.baseUrl().resolve(path) ?: throw IOException("bad mock path $path")
        retrofit.callFactory().newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body ?: throw IOException("empty mock data $path")
            if (!response.isSuccessful) throw IOException("mock data $path: HTTP ${response.code}")
            return retrofit.responseBodyConverter<Any>(type, arrayOf()).convert(body)
                ?: throw IOException("empty mock data $path")
        }
    }
}
