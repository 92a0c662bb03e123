/*
 * Share callback limited to WeChatPlatform subclasses as the target, passing the shareable and
 * target straight to DefaultShareCallback.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.base

import com.evmerel.android.app.socialcomm.callback.DefaultShareCallback
import com.evmerel.android.app.socialcomm.platform.Platform
import com.evmerel.android.app.socialcomm.platform.WeChatPlatform
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.Shareable

class MiniAppShareCallback(shareable: Shareable, shareTarget: Class<out WeChatPlatform>) : DefaultShareCallback(shareable, shareTarget) {
    /**
     * Forwards the possibly null code and message unchanged, so results are handled exactly as in
     * DefaultShareCallback.
     */
    override fun onCallback(code: Platform.ErrCode?, msg: String?) {
        super.onCallback(code, msg)
    }

}
