/*
 * A bottom-anchored dialog that offers one-tap login back into the account saved under the
 * logoutUser* keys in UserSettings. The agreementChecked flag gates the login: an unchecked tap
 * opens CheckAgreementDialogActivity, whose "read_and_agree" event sets the flag and continues the
 * login. The login chain checks the ban status, then restores the logout info and fetches private
 * info through LoginUserFetcher, which fetches public info through LoginResultSubscriber. The
 * other-login, close and back actions all hand control to VerifyLoginUtil's flow or listener.
 */
package com.evmerel.android.app.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.WindowManager

import com.evmerel.android.app.R
import com.evmerel.android.app.account.network.LoginService
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.databinding.DialogQuickLoginBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.ApiTwo
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.zhuge.ZhugeUtil

import java.util.HashMap

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus

// 快捷登录弹窗
class QuickLoginDialogActivity : BaseActivity() {

    /**
     * Public so LoginUserFetcher can pass it on when it falls back to the full login.
     */
    var loginSource: String? = null
    private var binding: DialogQuickLoginBinding? = null
    /**
     * Starts false on every creation and is read by LoginUserFetcher on its error path.
     */
    var agreementChecked: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loginSource = intent.getStringExtra("loginSourceZhuge")

        binding = DialogQuickLoginBinding.inflate(LayoutInflater.from(this))
        setContentView(binding!!.root)

        // Makes the window full width, as tall as its content and pinned to the bottom. The edited
        // attributes are assigned back so the window applies them.
        window.attributes.run {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.BOTTOM
            window.attributes = this
        }

        // Removing the decor background and padding lets the layout reach the screen edges.
        window.decorView.background = null
        window.decorView.setPadding(0, 0, 0, 0)

        // 注册接收同意事件
        EventBusHelper.registerSafely(this)
        
        binding?.run {
            agreementText.text = AppCommonUtils.buildAgreementText(this@QuickLoginDialogActivity, R.color.colorAccent)
            agreementText.movementMethod = LinkMovementMethod()

            val logoutUserGuid = UserSettings.getInstance().getStringByKey("logoutUserGuid")
            val logoutUserAvatar = UserSettings.getInstance().getStringByKey("logoutUserAvatar")
            // With no saved avatar URL, the URL is derived from the saved guid.
            if(TextUtils.isEmpty(logoutUserAvatar)) {
                val url = AppCommonUtils.getAvatarUrl(logoutUserGuid)
                GlideUtil.loadPic(this@QuickLoginDialogActivity, url, avatar)
            } else {
                GlideUtil.loadPic(this@QuickLoginDialogActivity, logoutUserAvatar, avatar)
            }

            val logoutUserName = UserSettings.getInstance().getStringByKey("logoutUserName")
            username.text = logoutUserName

            loginThisAccount.setOnClickListener {
                // The tap either logs in at once or first asks for agreement. The agreement path
                // resumes in receiveUsuallyEvent, not here.
                if(agreementChecked) {
                    // 已经同意协议，直接登录
                    checkBanStatusAndLogin()
                } else {
                    // 未同意协议，显示协议弹窗
                    val submitText = getString(R.string.agree_and_login)
                    // submitText is named so that carrierName stays null, which leaves out the
                    // carrier clause.
                    CheckAgreementDialogActivity.launch(this@QuickLoginDialogActivity, submitText = submitText)
                }
            }

            accountLogin.setOnClickListener {
                // Passes the current checkbox state on and closes this dialog immediately.
                VerifyLoginUtil.verifyLoginWithListener(this@QuickLoginDialogActivity, agreementChecked, loginSource)
                finish()
                ZhugeUtil.getInstance().trackWithAttrs("账号-点击弹窗登录","登录方式","其他登录")
            }

            bottomView.setOnClickListener {
                // Each tap flips the flag and swaps the icon to match.
                agreementChecked = !agreementChecked
                if(agreementChecked) {
                    agreementIcon.setImageResource(R.drawable.ic_login_selected)
                } else {
                    agreementIcon.setImageResource(R.drawable.ic_login_unselected_e8)
                }
            }

            close.setOnClickListener {
                VerifyLoginUtil.loginListener?.loginCancel()
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registerSafely call made in onCreate.
        EventBus.getDefault().unregister(this)
    }

    // The system back declines the sign-in as the close button does; BaseActivity then finishes.
    override fun interceptOnKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        VerifyLoginUtil.loginListener?.loginCancel()
        return false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveUsuallyEvent(event: ActionEvent) {
        // Other actions are ignored; this one comes from CheckAgreementDialogActivity's agree
        // button.
        if ("read_and_agree" == event.action) {
            // 已经同意协议，直接登录
            agreementChecked = true

            // 更新UI状态
            binding?.agreementIcon?.setImageResource(R.drawable.ic_login_selected)

            // 直接进行登录检查和登录操作
            checkBanStatusAndLogin()
        }
    }

    /**
     * 检查用户封禁状态并执行登录
     */
    private fun checkBanStatusAndLogin() {
        val logoutUserGuid = UserSettings.getInstance().getStringByKey("logoutUserGuid")
        Api.createRX(LoginService::class.java)
            .getUserBanStatus(logoutUserGuid)
            .subscribe(object : BaseSubscriber<TResult<User.UserBanStatus>>() {
                override fun onNext(banStatusResult: TResult<User.UserBanStatus>) {
                    super.onNext(banStatusResult)
                    // A banned account closes the dialog, clears the stored logout info and shows
                    // the suspended-account popup instead of logging in.
                    if (banStatusResult.resultData.is_cannot_login) {
                        finish()
                        UserSettings.getInstance().clearLogoutInfo()
                        AppCommonUtils.showAccountSuspendedPopup(this@QuickLoginDialogActivity, false)
                    }
                    else {
                        // 可以登录
                        UserSettings.getInstance().restoreLogoutInfo()
                        val param = HashMap<String, String>(1)
                        param.put(
                            "fields",
                            "number_of_bookmarks;contribution_index;wealth_index;ci_to_next_level;priviledge;login_mobile;push_setting;wallet;identity;liveStream_certification_info;personal_certification_info;organization_certification_info;logoff_status"
                        )
                        // Continues the chain: LoginUserFetcher saves the user and then requests
                        // the public profile.
                        ApiTwo.createRX(LoginService::class.java)
                            .getPrivateInfo(param)
                            .subscribe(LoginUserFetcher(logoutUserGuid, this@QuickLoginDialogActivity))
                    }
                }
            })

        // Tracking runs right after the request is subscribed, whatever the ban check later
        // returns.
        ZhugeUtil.getInstance().trackWithAttrs("账号-点击弹窗登录", "登录方式", "登录此账号")
    }

    companion object {

        @JvmStatic
        fun startQuickLoginDialogActivity(context: Context, loginSource: String? = null) {
            val intent = Intent(context, QuickLoginDialogActivity::class.java)
            // The extra is written only when the source is non-empty, so onCreate otherwise reads
            // null.
            if(!TextUtils.isEmpty(loginSource)) {
                intent.putExtra("loginSourceZhuge", loginSource)
            }
            context.startActivity(intent)
        }
    }
}
