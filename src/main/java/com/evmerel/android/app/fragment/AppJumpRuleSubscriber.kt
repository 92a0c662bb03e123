/*
 * Stores the app jump rule response in the local database through DBManager, saving the tmall, jd
 * and taobao entries under those names; on a load error it passes a null ad and an empty path to
 * saveOpenAd instead.
 */
package com.evmerel.android.app.fragment

import android.content.Context
import com.evmerel.android.app.bean.ad.AppJumpRule
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.sqlitehelper.DBManager

// 获取跳转规则数据
class AppJumpRuleSubscriber(private val context: Context) : BaseSubscriber<TResult<AppJumpRule>>() {
    /**
     * The error is still handed to the base class, whose return value is passed back unchanged.
     */
    override fun onLoadError(error: String): Boolean {
        DBManager.getInstance(context).saveOpenAd(null, "")
        return super.onLoadError(error)
    }

    override fun onNext(t: TResult<AppJumpRule>?) {
        super.onNext(t)
        // 保存内容
        val appRule = t!!.resultData
        DBManager.getInstance(context).saveAppJumpRule("tmall", appRule.getTmall())
        DBManager.getInstance(context).saveAppJumpRule("jd", appRule.getJd())
        DBManager.getInstance(context).saveAppJumpRule("taobao", appRule.getTaobao())
    }
}
