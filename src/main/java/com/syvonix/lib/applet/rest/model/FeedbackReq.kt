package com.syvonix.lib.applet.rest.model

/**
 * Every field defaults to an empty string, so callers may fill in only what they have and none is
 * null.
 */
data class FeedbackReq(
    //反馈类型
    val type: String = "",
    //反馈子类型
    val subType: String = "",
    //用户反馈描述
    val desc: String = "",
    //截图
    val screenShot: String = "",
    //小程序AppID
    val appId: String = "",
    //小程序名字
    val appName: String = "",
    //绑定名字
    val bindName: String = "",
    //小程序版本
    val appVersion: String = "",
    //SDK版本
    val sdkVersion: String = "",
    //系统类型
    val sysType: String = "",
    //设备品牌
    val deviceBrand: String = "",
    //设备型号
    val deviceModel: String = "",
    //用户联系方式
    val contactWay: String = "",
    //日志
    val xLog: String = ""
) {
}
