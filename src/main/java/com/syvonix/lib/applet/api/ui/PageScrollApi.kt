/*
 * Scrolls the current applet page for the pageScrollTo event, converting the requested offset from
 * dip to pixels before handing it to the page.
 */
package com.syvonix.lib.applet.api.ui

import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.ext.dipToPx
import org.json.JSONObject

class PageScrollApi(private val activity: FinAppHomeActivity) : BaseApi(activity) {

    companion object {
        private const val PAGE_SCROLL_TO = "pageScrollTo"
    }

    override fun apis(): Array<String> {
        return arrayOf(PAGE_SCROLL_TO)
    }

    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        when (event) {
            PAGE_SCROLL_TO -> {
                scrollTo(param, callback)
            }
        }
    }


    private fun scrollTo(param: JSONObject, callback: ICallback) {
        // An empty param object fails at once. Otherwise the scroll and its success report happen
        // only while the current page says it is ready.
        if (param.length() < 1) {
            callback.onFail()
        } else {
            if (activity.currentPage?.isPageReady() == true) {
                // Missing keys fall back to org.json defaults: 0 for scrollTop and duration, and
                // an empty string for scrollId.
                val scrollTop = activity.dipToPx(param.optInt("scrollTop"))
                val duration = param.optInt("duration")
                val scrollId = param.optString("scrollId")
                activity.currentPage?.scrollTo(scrollTop, duration, scrollId)
                callback.onSuccess(null)
            }
        }
    }
}
