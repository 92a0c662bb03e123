/*
 * Builds page-entry and collect/upvote analytics events and sends them through the ZhugeUtil
 * singleton's elementsObject. Activity entry reads page IDs from the current and previous
 * activity's intent extras. If the previous activity has no extras, it falls back to the previous
 * BaseActivity's current fragment through buildPageInfo. Fragment entry skips some fragment types,
 * then uses buildPageInfo with the parent fragment as the source page. Collect and upvote both go
 * through zhugeCommonEvent.
 */
@file:JvmName("CommonZhugeUtilKt")

package com.evmerel.android.app.zhuge

import android.app.Activity
import androidx.fragment.app.Fragment
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.activities.getPageNameFromMap
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.base.PageUtil
import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.comment.v4.V4CommentListFragment
import com.evmerel.android.app.fragment.TestFragment
import com.evmerel.android.app.fragment.mine.DebugConfigFragment
import com.evmerel.android.app.pdfviewer.TxtDisplayActivity
import com.evmerel.android.app.stock.market.fragment.stock.FinanceFragment
import com.evmerel.android.app.stock.market.fragment.stock.StockDetailFragment
import org.json.JSONObject

var lastPageName: String? = null
var lastPageArgs: String? = null

/**
 * 收藏埋点
 */
@JvmOverloads
fun zhugeCommonCollect(entity: RecommendData?, isChecked: Boolean, jsonObject: JSONObject? = null) {
    // With isChecked false the 【收藏】 event carries 状态 取消收藏.
    zhugeCommonEvent("收藏", entity, isChecked, jsonObject)
}

/**
 * 点赞埋点
 */
@JvmOverloads
fun zhugeCommonUpvote(entity: RecommendData?, isChecked: Boolean, jsonObject: JSONObject? = null) {
    zhugeCommonEvent("点赞", entity, isChecked, jsonObject)
}

/**
 * 埋点 页面进入
 */
fun Activity?.zhugeEnterPage(lastActivity: Activity?) {
    if (this == null) return
    if (this is TxtDisplayActivity) return
    val json = JSONObject()
    json.put("页面名称", getPageNameFromMap(javaClass))
    // 页面ID is added only when the intent has extras and PageUtil finds a guid in them.
    intent?.extras?.let {
        PageUtil.findGuid(it)?.let { pageId ->
            json.put("页面ID", pageId)
        }
    }
    // A failure while reading the source page, such as the cast to BaseFragment below, is only
    // printed, and the entry event is still sent without the source fields.
    try {
        //如果传入的 前一个 activity 包含 args 参数,则取该参数作为 之前页面的信息
        lastActivity?.intent?.extras?.let {
            // The let block yields null when findGuid finds nothing. In that case the run branch
            // also runs, not only when the previous activity or its extras are null.
            json.put("来源页面", getPageNameFromMap(lastActivity.javaClass))
            PageUtil.findGuid(it)?.let { pageId ->
                json.put("来源页面ID", pageId)
            }
        } ?: run {
            //如果前一个 activity 为 BaseActivity ,则取 fragment 作为判断
            if (lastActivity is BaseActivity) {
                // The previous fragment's own 页面名称 and 页面ID become this page's 来源页面 and 来源页面ID.
                // Its own source fields are dropped.
                buildPageInfo(lastActivity.currentFragment.get() as BaseFragment?, null)
                    .let { sub ->
                        if (sub.has("页面名称")) json.put(
                            "来源页面",
                            sub.getString("页面名称")
                        )
                        if (sub.has("页面ID")) json.put("来源页面ID", sub.getString("页面ID"))
                    }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    ZhugeUtil.getInstance().elementsObject("【进入页面】", json)
}

fun Fragment?.zhugeEnterPage() {
    if (this == null) return
    if (this is DebugConfigFragment) return
    if (this is V4CommentListFragment) return
    // A TestFragment placed anywhere else is reported like any other fragment.
    if (this is TestFragment) {
        //位于 StockDetailFragment 内 FinanceFragment 中的 TestFragment 不上报
        if (parentFragment != null && parentFragment is FinanceFragment && (parentFragment as FinanceFragment).parentFragment is StockDetailFragment) {
            val json = buildPageInfo(parentFragment, (parentFragment as FinanceFragment).parentFragment)
            return
        }
    }
    if (this is V4CommentListFragment) {
        parentFragment
    }
    // The parent fragment is the fallback source when the arguments lack lastPageName or
    // lastPageArgs.
    val json = buildPageInfo(this, parentFragment)
    ZhugeUtil.getInstance().elementsObject("【进入页面】", json)
}

/**
 * Returns an empty object for a null fragment. Each source field prefers the fragment's argument
 * string over the fromFragment's mapped class name or guid. org.json removes a key put with null,
 * so a source with neither is left out. Example: arguments with lastPageName A under parent F give
 * 来源页面 A.
 */
private fun buildPageInfo(fragment: Fragment?, fromFragment: Fragment?): JSONObject {
    val json = JSONObject()
    fragment?.let {
        json.put("页面名称", fragment.getPageName())
        PageUtil.findGuid(fragment.arguments)?.let { pageId ->
            json.put("页面ID", pageId)
        }
        val fromPageName = fragment.arguments?.run { getString("lastPageName") }
            ?: fromFragment?.run { getPageNameFromMap(fromFragment.javaClass) }
        json.put("来源页面", fromPageName)

        val fromPageId = fragment.arguments?.run { getString("lastPageArgs") }
            ?: fromFragment?.run { PageUtil.findGuid(fromFragment.arguments) }
        json.put("来源页面ID", fromPageId)
    }
    return json
}


/**
 * A BaseFragment whose mName differs from its simple class name reports mName. One whose mName
 * equals the class name, and any other fragment, uses the class-based map lookup.
 */
fun Fragment.getPageName(): String? {
    return if ((this is BaseFragment) && this.mName != this.javaClass.simpleName) mName else getPageNameFromMap(
        this.javaClass
    )
}
/**
 * 统一的收藏点赞埋点
 */
fun zhugeCommonEvent(
    actionType: String,
    entity: RecommendData?,
    isChecked: Boolean,
    jsonObject: JSONObject? = null
) {
    // The event is named 【actionType】 and takes ID, 名称 and 类型 from entity, which are null when
    // entity is null. Example: 点赞 with isChecked false sends 状态 取消点赞.
    ZhugeUtil.getInstance().elementsObject(
        "【$actionType】", jsonObject
        , "ID", entity?.itemId
        , "名称", entity?.itemEntityTitle
        , "类型", entity?.itemTypeName
        , "状态", if (isChecked) actionType else "取消$actionType"
    )
}
