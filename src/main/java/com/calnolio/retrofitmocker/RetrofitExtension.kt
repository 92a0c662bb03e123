/*
 * Extension form of MockerHelper.createMocker that builds the same proxy but defines it through
 * Retrofit's class loader instead of the companion's.
 */
package com.calnolio.retrofitmocker

import java.lang.reflect.Proxy

import retrofit2.Retrofit

@JvmOverloads
fun <T> Retrofit.createMocker(cls: Class<T>, needMocker: Boolean = true):T{
    if (!needMocker){
        return this.create(cls)
    }else{
        val o = this.create(cls)
        return  Proxy.newProxyInstance(Retrofit::class.java.classLoader, arrayOf<Class<*>>(cls),
            MockerHandler(this, o)) as T
    }
}
