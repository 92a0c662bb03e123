/*
 * Adapts a plain Kotlin function into an Observer that receives each change, with equality and
 * hashing taken from the function.
 */
package com.evmerel.android.app.live.polyv.watch

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * @desc 把 Kotlin 函数包装成 Observer，相等性由被包装的函数决定
 */
internal class ObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * A fresh adapter around the same function equals an already registered one.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is FunctionAdapter &&
                getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()
    }

    /**
     * Hashing the delegate keeps this consistent with equals.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    /**
     * Each value goes unchanged to the function.
     */
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
