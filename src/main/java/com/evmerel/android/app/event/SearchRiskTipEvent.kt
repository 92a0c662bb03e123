/*
 * Pairs a search keyword with an optional risk tip JSON object.
 */
package com.evmerel.android.app.event

import org.json.JSONObject

/**
 * @description 搜索页的风险提示信息
 */

class SearchRiskTipEvent(val keyword:String, val riskTipCopywriting: JSONObject?) {
    /**
     * False for null or zero-key JSON; recomputed on each read.
     */
    val hasRiskTip get() = riskTipCopywriting != null && riskTipCopywriting.length() > 0
}
