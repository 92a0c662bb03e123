/*
 * Finishes a quick login once the public profile request succeeds. It saves the profile and binds
 * the account. It then starts the web login sync with SyncLoginListener and announces
 * "login_success" on both EventBus and LiveDataUtils. Finally it shows a toast, notifies
 * VerifyLoginUtil's listener if one is set, and closes the dialog.
 */
package com.evmerel.android.app.account

import com.evmerel.android.app.bean.User
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.NetworkUtil
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.util.UrlUtil
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.util.livedatabus.LiveDataUtils
import com.evmerel.android.app.widget.ToastUtils2

import org.greenrobot.eventbus.EventBus

internal class LoginResultSubscriber(
    private val activity: QuickLoginDialogActivity
) : BaseSubscriber<TResult<User>>() {
    override fun onNext(t: TResult<User>) {
        super.onNext(t)
        // The profile is saved before any success broadcast, and errors fall back to
        // BaseSubscriber because only onNext is overridden.
        UserSettings.getInstance().saveUserProfile(t.resultData)
        NetworkUtil.bindCidAndAccount(activity)
        UrlUtil.syncLoginStatus(activity, SyncLoginListener())
        EventBus.getDefault().post(ActionEvent("login_success"))
        LiveDataUtils.post("login_success")
        ToastUtils2.showShortText2("登录成功")
        VerifyLoginUtil.loginListener?.loginSuccess()
        activity.finish()
    }
}
