/*
 * Shows a bottom-anchored dialog-style activity that offers WeChat sign-in and can hand off to the
 * SMS-code or password screens of LoginActivity. A tap on the agreement area toggles
 * agreementChecked, which gates WeChat authorization. When it is unchecked,
 * CheckAgreementDialogActivity is launched, and a later "read_and_agree" ActionEvent checks the
 * agreement and starts authorization. A successful authorization creates the loading dialog and
 * calls presenter.loginByWechat. A "login_success" result in onSuccess then fetches the private
 * and public profiles, saves them, posts login events and finishes.
 */
package com.evmerel.android.app.account

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.evmerel.android.app.R
import com.evmerel.android.app.account.network.LoginService
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.activities.CopyWritingActivity
import com.evmerel.android.app.activities.OperatorView
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.databinding.DialogLoginBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.kotlin.lifecycleBind
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.ApiTwo
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.NetworkUtil
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.presenter.account.LoginPresenter
import com.evmerel.android.app.socialcomm.SocialComm
import com.evmerel.android.app.socialcomm.platform.Platform
import com.evmerel.android.app.socialcomm.platform.WeChatPlatform
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.LoadingDialogHelper
import com.evmerel.android.app.util.UrlUtil
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.util.livedatabus.LiveDataUtils
import com.evmerel.android.app.widget.ColorClickableSpan
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.rxjava.rxlife.RxLife
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap

/**
 * 微信登录底部对话框
 */
class WechatLoginDialogActivity : BaseActivity(), OperatorView {

    /**
     * Attached in onCreate with this activity as both arguments; onSuccess handles only the
     * "login_success" and "login_error" strings it may deliver.
     */
    private val presenter by lifecycleBind { LoginPresenter() }
    /**
     * Created only when WeChat authorization reports SUCCESS, so it stays null until then; every
     * dismiss uses a safe call for that reason.
     */
    private var loadingDialog: Dialog? = null
    /**
     * Seeded from the isCheckAgreement extra, flipped by the bottom view, and forced true by the
     * read_and_agree event; it gates startWechatAuth and is forwarded to LoginActivity.
     */
    private var agreementChecked = false
    private var binding: DialogLoginBinding? = null

    /**
     * Read from the loginSourceZhuge extra and only forwarded to LoginActivity; it is null when
     * the launcher passed a null or empty source.
     */
    private var loginSource: String? = null

    override fun initView() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DialogLoginBinding.inflate(LayoutInflater.from(this))
        setContentView(binding!!.root)

        // Full width, content height and bottom gravity make the window sit like a bottom sheet
        // instead of a centered dialog.
        window.attributes = window.attributes.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.BOTTOM
        }
        // Clearing the decor background and padding lets the layout's own background reach the
        // screen edges.
        window.decorView.background = null
        window.decorView.setPadding(0, 0, 0, 0)

        // Registered before any authorization can start, so a read_and_agree event can reach
        // receiveUsuallyEvent; onDestroy unregisters.
        EventBusHelper.registerSafely(this)
        presenter.attachView(this, this)

        agreementChecked = intent.getBooleanExtra("isCheckAgreement", false)
        loginSource = intent.getStringExtra("loginSourceZhuge")
        binding?.let {
            val builder = SpannableStringBuilder()
            builder.append("已阅读并同意")

            // Each start index is taken before a title is appended, so each span covers exactly
            // that title: the 6-char prefix puts the first title at 6..14, and after the separator
            // the second title sits at 15..23.
            var startIndex: Int = builder.length
            builder.append("《用户使用协议》")
            builder.setSpan(object : ColorClickableSpan(this, R.color.colorAccent) {
                override fun onClick(widget: View) {
                    super.onClick(widget)
                    CopyWritingActivity.startCopyWritingActivity(
                        this@WechatLoginDialogActivity,
                        "user_agreement"
                    )
                }
            }, startIndex, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            builder.append("、")

            startIndex = builder.length
            builder.append("《用户隐私政策》")
            builder.setSpan(object : ColorClickableSpan(this, R.color.colorAccent) {
                override fun onClick(widget: View) {
                    super.onClick(widget)
                    CopyWritingActivity.startCopyWritingActivity(
                        this@WechatLoginDialogActivity,
                        "user_privacy_policy"
                    )
                }
            }, startIndex, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            it.agreementText.text = builder
            // Without a LinkMovementMethod, taps on the ClickableSpans would not reach their
            // onClick handlers.
            it.agreementText.movementMethod = LinkMovementMethod()

            // The icon must match the initial state, because agreementChecked is only otherwise
            // shown by onCheckboxClick and the read_and_agree event.
            if (agreementChecked) {
                it.agreementIcon.setImageResource(R.drawable.ic_login_selected)
            } else {
                it.agreementIcon.setImageResource(R.drawable.ic_login_unselected_e8)
            }

            it.wechatLogin.setOnClickListener(this::onAgreeAndLoginClick)
            it.verificationLogin.setOnClickListener(this::onPhoneLoginClick)
            it.accountLogin.setOnClickListener(this::onPasswordLoginClick)
            // The whole bottom view acts as the agreement checkbox; the binding is passed along so
            // the handler can swap the icon.
            it.bottomView.setOnClickListener { view -> onCheckboxClick(it, view) }
            it.close.setOnClickListener(this::onCloseClick)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregisterSafely(this)
    }

    /**
     * The requested field names are joined by semicolons. The public profile request is chained
     * after the private one, so both succeed or the error path runs. Any data other than the two
     * handled strings is ignored.
     */
    override fun onSuccess(data: Any?) {
        if (data == "login_success") {
            AppCommonUtils.loadAbTestConfig()
            val lastUserGuid = UserSettings.getInstance().lastUserGuid
            val map = HashMap<String, String>(1)
            map["fields"] =
                "number_of_bookmarks;contribution_index;wealth_index;ci_to_next_level;priviledge;login_mobile;push_setting;" +
                        "wallet;identity;liveStream_certification_info;personal_certification_info;organization_certification_info;logoff_status"

            // Load the private profile first, then the public profile of the logged-in user
            val observable: Observable<TResult<User>> = ApiTwo.createApi(LoginService::class.java)
                .getPrivateInfo(map)
                .subscribeOn(Schedulers.io())
                .flatMap {
                    this.requestPublicInfo(lastUserGuid, it)
                }
                .observeOn(AndroidSchedulers.mainThread())

            // RxLife binds the subscription to this activity's lifecycle.
            observable.to(RxLife.to(this)).subscribe(
                object : BaseSubscriber<TResult<User>>() {
                    override fun onNext(result: TResult<User>) {
                        super.onNext(result)
                        // The saved profile is the public-info result, because flatMap replaced
                        // the private result, which requestPublicInfo already stored with
                        // saveLoginUser.
                        UserSettings.getInstance().saveUserProfile(result.resultData)
                        NetworkUtil.bindCidAndAccount(this@WechatLoginDialogActivity)
                        UrlUtil.syncLoginStatus(
                            this@WechatLoginDialogActivity,
                            object : UrlUtil.SyncLoginStatusListener {
                                override fun pageFinished() {
                                    // Finishing the login-status sync is announced separately and
                                    // may happen after this activity has finished.
                                    EventBus.getDefault().post(ActionEvent("syncLoginStatusFinished"))
                                }
                            }
                        )
                        // The loading dialog is dismissed before finish so it does not outlive the
                        // activity. The login_success ActionEvent posted next reaches this
                        // activity too, but receiveUsuallyEvent ignores it.
                        loadingDialog?.dismiss()
                        this@WechatLoginDialogActivity.finish()
                        EventBus.getDefault().post(ActionEvent("login_success"))
                        LiveDataUtils.post("login_success")
                        ToastUtils2.showShortText2("登录成功")
                    }

                    // On a failed profile load only the spinner goes away; the dialog stays open
                    // so the user can retry.
                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        loadingDialog?.dismiss()
                    }
                })
        } else if (data == "login_error") {
            loadingDialog?.dismiss()
        }
    }

    /**
     * Runs inside flatMap on the io scheduler. It first stores the private result as the login
     * user, then returns the public profile request for lastUserGuid, which is passed through even
     * when null.
     */
    private fun requestPublicInfo(
        lastUserGuid: String?,
        initialResult: TResult<User>
    ): ObservableSource<TResult<User>> {
        UserSettings.getInstance().saveLoginUser(initialResult.resultData)
        val map = java.util.HashMap<String, String>(1)
        map["fields"] =
            "username;avatar;signature;mobile;number_of_followers;number_of_followings;number_of_product_show;" +
                    "number_of_posts;level;type_of_verification;number_of_feeds;number_of_glance_feeds;number_of_fm_album_feeds;" +
                    "number_of_video_topic_feeds;tmtpro_status;is_liveStream_certification;is_organization_certification;" +
                    "is_personal_certification;certification_name;user_is_ban;user_ban_status;user_group_id;is_weitaidu_certification"

        return Api.createApi(LoginService::class.java).getPublicInfo(
            lastUserGuid,
            map
        )
    }

    /**
     * Only the read_and_agree action is acted on. Authorization starts at once, so the user does
     * not have to tap the WeChat button again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveUsuallyEvent(event: ActionEvent) {
        if ("read_and_agree" == event.action) {
            agreementChecked = true
            binding?.agreementIcon?.setImageResource(R.drawable.ic_login_selected)
            startWechatAuth()
        }
    }

    /**
     * The result arrives asynchronously in onWechatResult. The tracking event is logged on every
     * attempt, whatever the outcome.
     */
    private fun startWechatAuth() {
        SocialComm.getPlatform(this, WeChatPlatform::class.java).login { errCode, data ->
            this.onWechatResult(errCode, data)
        }

        ZhugeUtil.getInstance().trackWithAttrs(
            "账号-点击弹窗登录",
            "登录方式",
            "微信登录"
        )
    }

    /**
     * SUCCESS shows the spinner and passes the authorization data to the presenter. CANCEL and
     * AUTH_ERROR show fixed toasts, and any other code shows its enum name and data joined by a
     * colon, with a null data printed as null.
     */
    private fun onWechatResult(errCode: Platform.ErrCode, data: String?) {
        when (errCode) {
            Platform.ErrCode.SUCCESS -> {
                loadingDialog = LoadingDialogHelper.createLoadingDialog(this)
                presenter.loginByWechat(data)
            }
            Platform.ErrCode.CANCEL -> {
                ToastUtils2.showShortText2("授权取消")
            }
            Platform.ErrCode.AUTH_ERROR -> {
                ToastUtils2.showShortText2("授权被拒绝")
            }
            else -> {
                ToastUtils2.showShortText2("${errCode.name}:$data")
            }
        }
    }

    /**
     * Without agreement, the agreement dialog opens instead, labelled agree-and-login; its
     * confirmation returns through the read_and_agree event.
     */
    private fun onAgreeAndLoginClick(view: View) {
        if (agreementChecked) {
            startWechatAuth()
        } else {
            CheckAgreementDialogActivity.launchWithCarrier(
                this,
                confirmButtonText = getString(R.string.agree_and_login)
            )
        }
    }

    /**
     * Hands off to the verification-code screen with isLoginAccount false, carrying the agreement
     * state and source; unlike close, finishing here does not call loginCancel.
     */
    private fun onPhoneLoginClick(view: View) {
        LoginActivity.startLoginActivity(
            this,
            isLoginAccount = false,
            isCheckAgreement = agreementChecked,
            loginSourceZhuge = loginSource
        )
        finish()

        ZhugeUtil.getInstance().trackWithAttrs(
            "账号-点击弹窗登录",
            "登录方式",
            "验证码登录"
        )
    }

    /**
     * Same hand-off as onPhoneLoginClick, but with isLoginAccount true for password login.
     */
    private fun onPasswordLoginClick(view: View) {
        LoginActivity.startLoginActivity(
            this,
            isLoginAccount = true,
            isCheckAgreement = agreementChecked,
            loginSourceZhuge = loginSource
        )
        finish()

        ZhugeUtil.getInstance().trackWithAttrs(
            "账号-点击弹窗登录",
            "登录方式",
            "密码登录"
        )
    }

    private fun onCheckboxClick(dialogBinding: DialogLoginBinding, view: View) {
        // Only this flag and the icon change; nothing is sent until a login button is pressed.
        agreementChecked = !agreementChecked
        if (agreementChecked) {
            dialogBinding.agreementIcon.setImageResource(R.drawable.ic_login_selected)
        } else {
            dialogBinding.agreementIcon.setImageResource(R.drawable.ic_login_unselected_e8)
        }
    }

    private fun onCloseClick(view: View) {
        // loginListener may be unset, in which case only finish runs.
        VerifyLoginUtil.loginListener?.loginCancel()
        finish()
    }

    // The system back declines the sign-in as the close button does; BaseActivity then finishes.
    override fun interceptOnKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        VerifyLoginUtil.loginListener?.loginCancel()
        return false
    }

    companion object {
        @JvmStatic
        fun startWechatLoginDialogActivity(context: Context?, isCheckAgreement: Boolean, loginSource: String? = null) {
            // Intent(Context, Class) needs a non-null context
            if (context == null) return
            val intent = Intent(context, WechatLoginDialogActivity::class.java)
            // The source extra is added only when non-empty, so an empty string reaches the
            // activity as a missing extra and getStringExtra returns null.
            if (!TextUtils.isEmpty(loginSource)) {
                intent.putExtra("loginSourceZhuge", loginSource)
            }
            intent.putExtra("isCheckAgreement", isCheckAgreement)
            context.startActivity(intent)
        }
    }
}
