/*
 * Extension point for adding an applet to the desktop; the default addToDesktop does nothing, so
 * subclasses supply the behaviour.
 */
package com.syvonix.lib.applet.modules.shortcut

import android.content.Context

import com.syvonix.lib.applet.client.FinAppInfo

/**
 * 自定义快捷方式处理器
 */
open class ShortcutHandler {
    
    @Suppress("UNUSED_PARAMETER")
    open fun addToDesktop(context: Context, appInfo: FinAppInfo, appletCurrentPath: String) {
    }
    
}
