/*
 * Creates the Retrofit service for cls and, unless needMocker is false, returns a dynamic proxy
 * that routes each call to a MockerHandler holding the Retrofit and that service.
 */
package com.calnolio.retrofitmocker

import java.lang.reflect.Proxy

import retrofit2.Retrofit

class MockerHelper {

    companion object {
        @JvmOverloads
        fun <T> createMocker(retrofit: Retrofit, cls: Class<T>, needMocker: Boolean = true): T {
            if (!needMocker){
                return retrofit.create(cls)
            }else{
                val o = retrofit.create(cls)
                return Proxy.newProxyInstance(Companion::class.java.classLoader, arrayOf<Class<*>>(cls),
                    MockerHandler(retrofit, o)) as T
            }
        }
    }

}
