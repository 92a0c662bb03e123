/*
 * Sends a preset quick-comment text to the live chat room when invoked. The
 * LiveDataManager.floatShowing flag must be true, or the login route opens instead. The account
 * must have a bound phone, or the phone-binding route opens instead. After sending, a
 * quick-comment tracking event is recorded when the activity holds a current live value.
 */
package com.evmerel.android.app.live.fragment

import com.evmerel.android.app.live.polyv.watch.LiveRoomVerticalActivity
import com.evmerel.android.app.util.AccountUtil
import com.evmerel.android.app.util.LogUtil
import com.evmerel.android.app.zhuge.ZhugeLiveTracker
import com.evmerel.android.livedatabridge.LiveDataManager
import com.easefun.polyv.liveecommerce.scenes.fragments.PLVECCommonHomeFragment
import com.pelrinex.livescenes.chatroom.PLVLocalMessage
import com.solrito.router.Router

 internal class RecommendWordSendAction(
    private val fragment: PLVECLiveHomeFragment2,
    private val msg: String,
) : Function0<Unit> {
    override fun invoke() {
        LogUtil.logDebug("login", "LiveDataManager.isLogin：${LiveDataManager.floatShowing}")
        if (LiveDataManager.floatShowing) {
            if (AccountUtil.isPhoneBound(fragment.context)) {
                val localMsg = PLVLocalMessage(msg)
                PLVECCommonHomeFragment.getChatroomPresenter(fragment).sendChatMessage(localMsg)
                // The nullable cast gives null only when there is no activity; an activity of
                // another type throws ClassCastException.
                val activity = fragment.activity as LiveRoomVerticalActivity?
                activity?.live?.value?.let {
                    ZhugeLiveTracker.trackQuickComment(it, msg)
                }
            } else {
                Router.getInstance().openByRoute("fragment://account_phone")
            }
        } else {
            Router.getInstance().openByRoute("fragment://login")
        }
    }
}
