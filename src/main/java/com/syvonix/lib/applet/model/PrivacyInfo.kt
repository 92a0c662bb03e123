package com.syvonix.lib.applet.model

/**
 * @param defaultPrivacyName 默认隐私协议名称
 * @param defaultPrivacyContent 默认隐私协议内容
 * @param customPrivacyName 自定义隐私协议名称
 * @param customPrivacyUrl 自定义隐私协议链接
 */
internal class PrivacyInfo{

    /**
     * Fields start empty, never null; plain class, so equality is by reference.
     */
    var defaultPrivacyName = ""
    var defaultPrivacyContent = ""
    var customPrivacyName = ""
    var customPrivacyUrl = ""
}
