/*
 * Relays a platform share's result, after the default handling, to the window's callback and
 * tracking listener.
 */
package com.evmerel.android.app.widget.popwindow.share

import app.share.DefaultShareCallback
import com.evmerel.android.app.socialcomm.platform.Platform
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareEntity

class PlatformShareCallback(
    private val targetPlatform: Class<out Platform>,
    private val window: BtShareLinkPopWindow,
    entity: ShareEntity?
) : DefaultShareCallback(entity, targetPlatform) {

    /**
     * super runs first. clickShare and the channel mark fire for every result code, and the
     * success mark fires only for ErrCode.SUCCESS. Each read of platformName builds a new Platform
     * instance.
     */
    override fun beforeCallback(code: Platform.ErrCode?, message: String?) {
        super.beforeCallback(code, message)
        window.callback?.apply {
            clickShare(targetPlatform.newInstance().platformName)
        }
        window.zhugeMarkListener?.onClickChannelZhugeMark(targetPlatform.newInstance().platformName)
        if (code == Platform.ErrCode.SUCCESS) {
            window.zhugeMarkListener?.onSuccessZhugeMark()
        }
    }
}
