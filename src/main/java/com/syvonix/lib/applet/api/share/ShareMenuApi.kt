/*
 * Handles showShareMenu and hideShareMenu by filtering the optional "menus" array down to the two
 * recognized names. It then sets the current page core's showForwardMenuByAppletApi flag. Both
 * paths call onSuccess(null) even when there is no current page, because the safe calls skip the
 * flag write.
 */
package com.syvonix.lib.applet.api.share

import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.ext.isJsonObjectEmpty
import org.json.JSONObject

/**
 * 小程序右上角分享 特殊处理
 */
class ShareMenuApi(private val activity: FinAppHomeActivity) : BaseApi(activity) {

    private fun hideShareMenu(jsonObject: JSONObject, callback: ICallback) {
        //先默认 menus默认为["shareAppMessage", "shareTimeline"]
        val finalMenus = arrayListOf("shareAppMessage", "shareTimeline")

        // Only a non-empty menus array replaces the default. A missing, non-array or empty one
        // keeps it. Unknown entries are dropped, and repeated ones are added again.
        if (!jsonObject.isJsonObjectEmpty()) {
            val menusArr = jsonObject.optJSONArray("menus")
            if (menusArr != null) {
                val size = menusArr.length()
                //如果参数menus非空数组，则只支持["shareAppMessage", "shareTimeline"]内的值，其它值不生效。
                if (size > 0) {
                    //说明开始指定了参数
                    finalMenus.clear()
                    for (i in 0 until size) {
                        when (menusArr.optString(i)) {
                            "shareAppMessage" -> finalMenus.add("shareAppMessage")
                            "shareTimeline" -> finalMenus.add("shareTimeline")
                        }
                    }
                }
            }
        }

        //如果全是非法值，则使用["shareAppMessage", "shareTimeline"]。
        if (!finalMenus.contains("shareAppMessage") && !finalMenus.contains("shareTimeline")) {
            // For example, menus ["foo"] clears the list and adds nothing, so both names come back
            // here and the flag below is cleared.
            finalMenus.add("shareAppMessage")
            finalMenus.add("shareTimeline")
        }

        // Because of the refill above, the flag stays untouched only when menus names
        // shareTimeline alone. For example, ["shareTimeline"] leaves the current
        // showForwardMenuByAppletApi value as it was.
        if (finalMenus.contains("shareAppMessage")) {//只是设置shareAppMessage不显示
            activity.currentPage?.getPageCore()?.showForwardMenuByAppletApi = false
        }
        callback.onSuccess(null)
    }


    private fun showShareMenu(jsonObject: JSONObject, callback: ICallback) {//显示右上角分享按钮

        //先默认 menus默认为["shareAppMessage"]
        val finalMenus = arrayListOf("shareAppMessage")

        if (!jsonObject.isJsonObjectEmpty()) {
            val menusArr = jsonObject.optJSONArray("menus")
            if (menusArr != null) {
                val size = menusArr.length()
                //menus: 要显示的按钮标识列表，如果为[]则显示["shareAppMessage"]。
                //如果参数menus非空数组，则只支持["shareAppMessage", "shareTimeline"]内的值，其它值不生效。
                if (size > 0) {
                    //说明开始指定了参数
                    finalMenus.clear()
                    for (i in 0 until size) {
                        when (menusArr.optString(i)) {
                            "shareAppMessage" -> finalMenus.add("shareAppMessage")
                            "shareTimeline" -> finalMenus.add("shareTimeline")
                        }
                    }
                }
            }
        }

        // 只要包含"shareAppMessage"或"shareTimeline"，就设置分享菜单显示
        if (finalMenus.contains("shareAppMessage") || finalMenus.contains("shareTimeline")) {
            // With menus such as ["foo"] the list ends empty, and unlike in hideShareMenu no
            // default is restored, so the flag is left unchanged.
            activity.currentPage?.getPageCore()?.showForwardMenuByAppletApi = true
        }
        callback.onSuccess(null)
    }

    override fun apis() = arrayOf("showShareMenu", "hideShareMenu")

    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        when (event) {
            "showShareMenu" -> showShareMenu(param, callback)
            "hideShareMenu" -> hideShareMenu(param, callback)
        }
    }
}
