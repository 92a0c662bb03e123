/*
 * Builds and sends the page-entry analytics event for activities and fragments, and like and
 * favorite events on recommend items. Page properties hold the page name, a page ID found by
 * PageUtil.findGuid in the arguments or intent extras, and the source page name and ID. Fragment
 * entries take the source from launch arguments first, then from the parent fragment. Activity
 * entries take it from the previous activity, and fall back to that activity's current fragment
 * through buildPageProperties.
 */
package com.evmerel.android.app.zhuge

import android.app.Activity
import androidx.fragment.app.Fragment
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.activities.PageTitleResolver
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

object EventTracker {
    /**
     * Process-wide mutable value, exposed to Java as static accessors; starts null.
     */
    @JvmStatic
    var sourcePageName: String? = null
    @JvmStatic
    var sourcePageId: String? = null

    /**
     * Returns an empty object for a null fragment. The source name comes from the lastPageName
     * argument, else the title of fromFragment's class. The source ID comes from lastPageArgs,
     * else the guid in fromFragment's arguments. Putting a null value into an org.json object
     * removes the key, so a source that resolves to null is simply absent.
     */
    private fun buildPageProperties(fragment: Fragment?, fromFragment: Fragment?): JSONObject {
        val properties = JSONObject()
        if (fragment != null) {
            properties.put("页面名称", getPageName(fragment))
            val params = fragment.arguments
            val pageId = PageUtil.findGuid(params)
            if (pageId != null) {
                properties.put("页面ID", pageId)
            }
            var lastPageName = fragment.arguments?.getString("lastPageName")
            if (lastPageName == null && fromFragment != null) {
                lastPageName = PageTitleResolver.getClassTitle(fromFragment.javaClass)
            }
            properties.put("来源页面", lastPageName)
            var lastPageArgs = fragment.arguments?.getString("lastPageArgs")
            if (lastPageArgs == null && fromFragment != null) {
                lastPageArgs = PageUtil.findGuid(fromFragment.arguments)
            }
            properties.put("来源页面ID", lastPageArgs)
        }
        return properties
    }

    @JvmStatic
    fun getPageName(fragment: Fragment): String? {
        // A BaseFragment's mName wins only when it differs from the class's simple name; e.g. a
        // FinanceFragment whose mName is "FinanceFragment" falls back to the resolver's class
        // title.
        val pageName: String? = if (fragment is BaseFragment && fragment.mName != fragment.javaClass.simpleName) {
            fragment.mName
        } else {
            PageTitleResolver.getClassTitle(fragment.javaClass)
        }
        return pageName
    }

    /********************
     * -------------------------点赞 收藏事件------------------------
     */
    @JvmStatic
    fun trackFavorite(data: RecommendData?, status: Boolean) {
        trackFavoriteWithExtras(data, status, null)
    }

    @JvmStatic
    fun trackFavoriteWithExtras(data: RecommendData?, status: Boolean, extras: JSONObject?) {
        trackRecommendAction("收藏", data, status, extras)
    }

    @JvmStatic
    fun trackRecommendAction(actionType: String, data: RecommendData?, status: Boolean, extras: JSONObject? = null) {
        // The event name is the action word in 【】 brackets. A false status records the word with
        // 取消 in front, e.g. 收藏 becomes 取消收藏. A null data passes null for ID, name and type.
        ZhugeUtil.getInstance().trackWithJson(
            "【$actionType】", extras,
            "ID", data?.itemId,
            "名称", data?.itemEntityTitle,
            "类型", data?.itemTypeName,
            "状态", if (!status) "取消$actionType" else actionType
        )
    }

    @JvmStatic
    fun trackLike(data: RecommendData?, status: Boolean) {
        trackLikeWithExtras(data, status, null)
    }

    @JvmStatic
    fun trackLikeWithExtras(data: RecommendData?, status: Boolean, extras: JSONObject?) {
        trackRecommendAction("点赞", data, status, extras)
    }

    @JvmStatic
    fun trackActivityEnter(activity: Activity?, fromActivity: Activity?) {
        val properties = JSONObject()
        if (activity != null) {
            // TxtDisplayActivity never produces an entry event.
            if (activity is TxtDisplayActivity) {
                return
            }
            properties.put("页面名称", PageTitleResolver.getClassTitle(activity.javaClass))
            val intent = activity.intent
            if (intent != null && intent.extras != null) {
                val pageId = PageUtil.findGuid(intent.extras)
                if (pageId != null) {
                    properties.put("页面ID", pageId)
                }
            }
            try {
                var fromPageId: String? = null
                // Source data from the previous activity is read only when it has intent extras; a
                // null fromActivity leaves both source keys unset.
                if (fromActivity != null && fromActivity.intent != null && fromActivity.intent.extras != null) {
                    properties.put("来源页面", PageTitleResolver.getClassTitle(fromActivity.javaClass))
                    fromPageId = PageUtil.findGuid(fromActivity.intent.extras)
                    if (fromPageId != null) {
                        properties.put("来源页面ID", fromPageId)
                    }
                }
                // Without a source page ID, fall back to the current fragment of the source activity
                if (fromPageId == null && fromActivity is BaseActivity) {
                    // The cast throws if the current fragment is not a BaseFragment; the catch
                    // below absorbs it, so the event still goes out with the properties gathered
                    // so far. A found fragment name replaces the activity title put above.
                    val `object` = buildPageProperties(fromActivity.currentFragment.get() as BaseFragment?, null)
                    if (`object`.has("页面名称")) {
                        properties.put("来源页面", `object`.getString("页面名称"))
                    }
                    if (`object`.has("页面ID")) {
                        properties.put("来源页面ID", `object`.getString("页面ID"))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            ZhugeUtil.getInstance().trackWithJson("【进入页面】", properties)
        }
    }

    @JvmStatic
    fun trackFragmentEnter(fragment: Fragment?) {
        // DebugConfigFragment and V4CommentListFragment are never tracked, and a TestFragment
        // inside FinanceFragment inside StockDetailFragment returns before any event is sent.
        if (fragment != null && fragment !is DebugConfigFragment) {
            val isV4Fragment = fragment is V4CommentListFragment
            if (!isV4Fragment) {
                if (fragment is TestFragment) {
                    val testFragment = fragment
                    val parentFragment = testFragment.parentFragment
                    if (parentFragment is FinanceFragment) {
                        val financeFragment = parentFragment
                        val parentFragment_ = financeFragment.parentFragment
                        if (parentFragment_ is StockDetailFragment) {
                            buildPageProperties(testFragment.parentFragment, financeFragment.parentFragment)
                            return
                        }
                    }
                }
                if (isV4Fragment) {
                    (fragment as V4CommentListFragment).parentFragment
                }
                // Other fragments use their parent fragment as the source when no lastPageName or
                // lastPageArgs argument is set.
                ZhugeUtil.getInstance().trackWithJson("【进入页面】", buildPageProperties(fragment, fragment.parentFragment))
            }
        }
    }
}
