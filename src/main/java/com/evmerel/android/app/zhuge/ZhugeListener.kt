/*
 * Declares a single-method callback that receives one RecommendData item through event.
 */
package com.evmerel.android.app.zhuge

import com.evmerel.android.app.bean.base.RecommendData

interface ZhugeListener {

    fun event(recommendData: RecommendData)

}
