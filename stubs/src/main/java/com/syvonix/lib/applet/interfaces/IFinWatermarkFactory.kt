// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.interfaces

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.syvonix.lib.applet.client.FinAppInfo

/** What a host implements to lay a watermark over its applets (the config names the class). */
interface IFinWatermarkFactory {
    fun createWatermarkView(context: Context, layoutParams: ViewGroup.LayoutParams, finAppInfo: FinAppInfo, extra: String?): View?
}
