/*
 * Mutable settings holder that FLog fills from app config and hands to its log delegate;
 * logMaxAliveSec is in seconds.
 */
package com.syvonix.lib.applet.modules.log

import com.syvonix.xlog.XLogLevel

/**
 * @Description: 打印日志配置
 */
class FLogConfig {
    var appId: String? = null

    var logLevel: XLogLevel = XLogLevel.LEVEL_NONE
    var enableLog: Boolean = false
    var enableXLogConsole: Boolean = true
    var logPath: String? = null

    // 时间单位秒
    var logMaxAliveSec: Long = 0L

}
