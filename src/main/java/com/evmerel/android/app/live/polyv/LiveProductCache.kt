/*
 * Holds loaded live products and a loaded flag for the whole process. clear empties the list and
 * resets the flag, while init and release do nothing.
 */
package com.evmerel.android.app.live.polyv

import com.evmerel.android.app.bean.live.LiveProduct

import kotlin.jvm.JvmStatic

object LiveProductCache {

    @JvmStatic
    var liveProducts: ArrayList<LiveProduct> = arrayListOf()

    @JvmStatic
    var isLoaded=false
    @JvmStatic
    fun init(){

    }

    @JvmStatic
    fun release(){

    }

    fun clear() {
        isLoaded=false
        liveProducts.clear()
    }
}
