/*
 * Ends the quick-login chain once the public user info arrives. It stores that info, binds the
 * account, starts the login-status sync, and announces login_success on both EventBus and the
 * LiveData bus. It then shows a toast, notifies any registered login listener and closes the
 * dialog activity.
 */
package com.evmerel.android.app.account

import com.evmerel.android.app.bean.User
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.NetworkUtil
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.util.SharedPMananger
import com.evmerel.android.app.util.UrlUtil
import com.evmerel.android.app.util.livedatabus.LiveDataUtils
import com.evmerel.android.app.widget.BtToast
import org.greenrobot.eventbus.EventBus

class PublicInfoSubscriber(private val activity: QuickLoginDialogActivity) : BaseSubscriber<TResult<User>>() {
    override fun onNext(t: TResult<User>) {
        super.onNext(t)
        SharedPMananger.getInstance().addPublicMessage(t.resultData)
        NetworkUtil.bindCidAndAccount(activity)
        // The end of this sync is reported separately through LoginStatusSyncListener as
        // syncLoginStatusFinished.
        UrlUtil.syncLoginStatus(activity, LoginStatusSyncListener())
        EventBus.getDefault().post(ActionEvent("login_success"))
        LiveDataUtils.postLiveDataBus("login_success")
        BtToast.makeText("登录成功")
        // The ?. call skips this notification when no listener is registered.
        VerifyLoginUtil.getLoginOperationListener()?.loginSuccess()
        activity.finish()
    }
}
