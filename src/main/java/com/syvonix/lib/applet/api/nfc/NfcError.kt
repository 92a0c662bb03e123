/*
 * Maps NFC outcomes to numeric error codes and message string resources, and renders them as JSON
 * API responses. Every constant except OK uses the shared toResponse, which builds a failure
 * response. Its message is ":" followed by the localized text, and errCode is set to the
 * constant's code. OK overrides it to return a success response with errCode 0.
 */
package com.syvonix.lib.applet.api.nfc

import android.content.Context
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.api.apiOk
import org.json.JSONObject

/**
 *
 * 13000    系统不支持NFC模块
 * 13001    NFC模块未打开
 * 13010    NFC相关操作错误，未知错误，兜底用
 * 13011    参数错误
 * 13012    NDEFMessage解析错误
 * 13013    未发现NFC标签
 * 13014    无效的 NFC 标签技术种类
 * 13015    标签已不可用，标签超出读卡器范围/丢失
 * 13016    NFC标签连接失败
 * 13017    与系统服务交互时发生异常
 * 13018    NFC设备搜索并未打开
 * 13019    用户未授权
 * 13022    NFC 设备已经连接，无法进行新的读写操作，请先关闭连接。
 * 13024    NFC 连接的设备不支持的该函数
 *
 */
internal enum class NfcError(val code: Int, val msgRes: Int) {
    /**
     * The override means OK's msgRes of 0 is never passed to getString.
     */
    OK(0, 0) {
        override fun toResponse(context: Context, event: String): JSONObject = apiOk(event).put("errCode", 0)
    },
    /**
     * Declaration order does not follow code order, so code lookups must not rely on ordinal
     * positions.
     */
    NOT_SUPPORTED(13000, R.string.fin_error_nfc_not_supported),
    IS_OFF(13001, R.string.fin_error_nfc_is_off),
    UNKNOWN_ERROR(13010, R.string.fin_error_nfc_unknown),
    USER_NOT_AUTHORIZED(13019, R.string.fin_error_user_not_authorized),
    INVALID_PARAMETER(13011, R.string.fin_error_invalid_parameter),
    PARSE_NDEF_MSG_FAILED(13012, R.string.fin_error_parse_ndef_msg_failed),
    DISCOVERY_ALREADY_STARTED(13021, R.string.fin_error_nfc_discovery_already_started),
    DISCOVERY_NOT_STARTED(13018, R.string.fin_error_nfc_discovery_not_started),
    TECH_ALREADY_CONNECTED(13022, R.string.fin_error_tech_already_connected),
    TECH_NOT_CONNECTED(13023, R.string.fin_error_tech_not_connected),
    TAG_NOT_DISCOVERED(13013, R.string.fin_error_nfc_tag_not_discovered),
    INVALID_TECH(13014, R.string.fin_error_invalid_tech),
    UNAVAILABLE_TECH(13015, R.string.fin_error_unavailable_tech),
    FUNCTION_NOT_SUPPORT(13024, R.string.fin_error_function_not_support),
    SYSTEM_INTERNAL_ERROR(13017, R.string.fin_error_system_internal_error),
    CONNECT_FAIL(13016, R.string.fin_error_connect_fail);

    /**
     * For example, TAG_NOT_DISCOVERED yields apiFail(event, ":" plus its localized text) with
     * errCode 13013.
     */
    open fun toResponse(context: Context, event: String): JSONObject = apiFail(event, ":" + context.getString(msgRes)).put("errCode", code)
}
