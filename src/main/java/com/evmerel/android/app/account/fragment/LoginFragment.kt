/*
 * Runs the login screen, which has two modes: account and password, or phone number and SMS code.
 * It also offers WeChat, Weibo and QQ sign-in, and every path is gated on accepting the user
 * agreement. When the agreement is unchecked, a login attempt stores its kind in pendingLoginType
 * and opens CheckAgreementDialogActivity. A later "read_and_agree" ActionEvent on EventBus checks
 * the box and replays that stored attempt. Presenter outcomes arrive in onSuccess, which fetches
 * the private and then the public profile, saves them, broadcasts "login_success" and notifies the
 * login listeners. Third-party accounts that are not yet registered are handed to
 * ThirdPartySignUpPresenter instead.
 */
package com.evmerel.android.app.account.fragment

import com.evmerel.android.app.listener.LoginFragmentDismissListener
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.evmerel.android.app.R
import com.evmerel.android.app.bean.RealTimeMessage
import com.evmerel.android.app.account.CheckAgreementDialogActivity
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.account.network.LoginService
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.activities.CaptchaActivity
import com.evmerel.android.app.activities.CopyWritingActivity
import com.evmerel.android.app.activities.OperatorView
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.AreacodeEntity
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.databinding.FragmentLoginBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.fragment.mine.AreaCodeFragment
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.ApiTwo
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.NetworkUtil
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.presenter.account.LoginPresenter
import com.evmerel.android.app.presenter.account.ThirdPartySignUpPresenter
import com.evmerel.android.app.socialcomm.SocialComm
import com.evmerel.android.app.socialcomm.platform.Platform
import com.evmerel.android.app.socialcomm.platform.WeChatPlatform
import com.evmerel.android.app.socialcomm.platform.WeiboSharePlatform
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.LoadingDialogHelper
import com.evmerel.android.app.util.SoftInputUtils
import com.evmerel.android.app.util.UiHelper
import com.evmerel.android.app.util.UrlUtil
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.util.livedatabus.LiveDataUtils
import com.evmerel.android.app.widget.ColorClickableSpan
import com.evmerel.android.app.widget.EditTextFontWatcher
import com.evmerel.android.app.widget.TitleBarCommon
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.widget.VerifyCodeTimer
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.rxjava.rxlife.RxLife
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.schedulers.Schedulers

import kotlin.jvm.JvmOverloads

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class LoginFragment : BaseFragment(), OperatorView, View.OnClickListener, IUiListener {
    /**
     * Drives the login requests: email, mobile, QQ, WeChat and Weibo. It is attached to this
     * fragment in initView and also serves as the Weibo authorize callback.
     */
    private val presenter: LoginPresenter by lifecycleLazy { LoginPresenter() }
    /**
     * Registers QQ, WeChat and Weibo accounts that onSuccess reports as unregistered. It is
     * attached in onChildCreateView.
     */
    private val mPresenter: ThirdPartySignUpPresenter by lifecycleLazy { ThirdPartySignUpPresenter() }
    /**
     * Null until onChildCreateView binds the layout, so every view access goes through a null
     * check or an early return.
     */
    private var binding: FragmentLoginBinding? = null
    /**
     * True selects account/password mode and false selects phone/code mode. It is seeded from the
     * arguments and flipped by the two switch methods. It also decides which presenter call
     * performLogin makes and whether phone-login analytics are tracked.
     */
    private var loginWithAccount = false
    /**
     * Gates every login path. While false, each attempt opens the agreement dialog instead of
     * logging in.
     */
    private var agreementChecked = false
    private var tencent: Tencent? = null
    /**
     * Created when a login request starts and dismissed by the success, error and cancel outcomes
     * handled in onSuccess.
     */
    private var loadingDialog: Dialog? = null
    private var sourceZhuge: String? = null
    /**
     * Holds one of the four login-type constants below. It records which attempt was blocked by
     * the unchecked agreement so receiveUsuallyEvent can replay it after the user agrees.
     */
    private var pendingLoginType: String? = null
    private val ownLoginType = "own"
    private val wechatLoginType = "wechat"
    private val sinaLoginType = "sina"
    private val qqLoginType = "qq"

    /**
     * Reads the flags that createInstance stored. With no arguments bundle, both modes stay false
     * and the source stays null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            loginWithAccount = arguments.getBoolean(CHECK_LOGIN_TYPE, false)
            agreementChecked = arguments.getBoolean(IS_AGREEMENT, false)
            sourceZhuge = arguments.getString(KEY_SOURCE_ZHUGE)
        }
    }

    /**
     * Inflates and binds the layout, then attaches mPresenter and registers for EventBus. It
     * configures the views, creates the Tencent client and wires the listeners. The EventBus
     * registration is balanced by the unregister in onDestroyView.
     */
    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = LayoutInflater.from(context)
            .inflate(R.layout.fragment_login, container, false)
        binding = FragmentLoginBinding.bind(root)

        mPresenter.attachView(this, context)
        EventBus.getDefault().register(this)

        initView()

        if (binding != null) {
            // Creates the QQ client that loginWithQq uses. loginWithQq dereferences it with !!, so
            // it needs this view to have been created first.
            tencent = Tencent.createInstance(
                "YOUR_QQ_APP_ID",
                context?.getApplicationContext(),
                "com.evmerel.android.app.fileprovider"
            )

            // Sends the tracking event only when the caller supplied a source; createInstance
            // stores none for an empty one.
            if (!TextUtils.isEmpty(sourceZhuge)) {
                ZhugeUtil.getInstance().trackWithAttrs("帐号－点击登录", "来源", sourceZhuge!!)
            }
        }

        initListeners()
        // Sets the button's starting look: with both fields empty it starts faded and unclickable.
        updateLoginButtonState()

        return root
    }


    /**
     * Re-checks the fields when the screen returns, for example after the agreement dialog
     * activity closes.
     */
    override fun onResume() {
        super.onResume()
        updateLoginButtonState()
    }



    /**
     * Part of the QQ IUiListener contract; warnings are ignored.
     */
    override fun onWarning(warning: Int) {
    }

    /**
     * Called by Tencent.handleResultData when QQ authorization fails. It shows a toast and reports
     * the error to the global login listener.
     */
    override fun onError(error: UiError?) {
        ToastUtils2.showShortText2("授权失败")
        VerifyLoginUtil.getLoginListener()?.loginError()
    }

    /**
     * Notifies both the global login listener and the optional dismiss listener before closing the
     * screen. It is called from the title bar's left button.
     */
    fun back() {
        VerifyLoginUtil.getLoginListener()?.loginCancel()
        dismissListener?.onLoginCancel()
        dismiss()
    }

    /** Optional: told when this login ends in success or is cancelled. */
    private var dismissListener: LoginFragmentDismissListener? = null

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    fun setOnLoginFragmentDismissListener(listener: LoginFragmentDismissListener?) {
        dismissListener = listener
    }

    /**
     * Called when the user backs out of QQ authorization. It reports a cancel but leaves the
     * dismiss listener uncalled.
     */
    override fun onCancel() {
        ToastUtils2.showShortText2("授权取消")
        VerifyLoginUtil.getLoginListener()?.loginCancel()
    }

    /**
     * Receives the QQ authorization response via Tencent.handleResultData. It shows the loading
     * dialog and passes the raw response to the presenter, whose outcome comes back through
     * onSuccess.
     */
    override fun onComplete(response: Any?) {
        loadingDialog = LoadingDialogHelper.createLoadingDialog(context)

        presenter.loginByQq(response)
    }

    /**
     * Re-applies the login button drawable so it matches the new skin.
     */
    override fun onChangeSkin() {
        super.onChangeSkin()
        updateLoginButtonState()
    }

    /**
     * Clears any queued login so a recreated view starts without one, and unregisters from
     * EventBus to pair with the register in onChildCreateView.
     */
    override fun onDestroyView() {
        pendingLoginType = null
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // QQ login request code
        if (requestCode == 11101) {
            // Routes the QQ SDK result to this fragment's onComplete, onError or onCancel.
            Tencent.handleResultData(data, this)
        }
    }

    override fun initView() {
        presenter.attachView(this, context)

        binding?.run {
            /**
             * 协议模块
             */
            val stringBuilder = "阅读并同意某平台《用户使用协议》、《用户隐私政策》"

            val spannableString = SpannableStringBuilder(stringBuilder)
            // The first link runs from the first 《 to the first 》. The end index is exclusive, so
            // it gets +1 to include the closing bracket.
            val userAgreementStartSign = stringBuilder.indexOf("《")
            val userAgreementEndSign = stringBuilder.indexOf("》")
            // The second link starts at the last 《, which opens the privacy-policy title.
            val privacyPolicyStartSign = stringBuilder.lastIndexOf("《")

            spannableString.setSpan(
                object : ColorClickableSpan(context) {
                    override fun onClick(widget: View) {
                        CopyWritingActivity.startCopyWritingActivity(
                            this@LoginFragment.context,
                            "user_agreement"
                        )
                    }
                },
                userAgreementStartSign,
                userAgreementEndSign + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            spannableString.setSpan(
                object : ColorClickableSpan(context) {
                    override fun onClick(widget: View) {
                        CopyWritingActivity.startCopyWritingActivity(
                            this@LoginFragment.context,
                            "user_privacy_policy"
                        )
                    }
                },
                privacyPolicyStartSign,
                25,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            agreementText.text = spannableString
            // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, so
            // neither link would open.
            agreementText.movementMethod = LinkMovementMethod()


            if (agreementChecked) {
                agreementIcon.setImageResource(R.drawable.ic_login_selected)
            } else {
                agreementIcon.setImageResource(R.drawable.ic_login_unselected_e8)
            }



            if (SocialComm.isPlatformReady(context, WeChatPlatform::class.java)) {
                wechatLogin.visibility = View.VISIBLE
            } else {
                wechatLogin.visibility = View.GONE
            }


            // Applies the same view setup as switchToAccountLogin or switchToVerificationLogin,
            // chosen from the argument at creation time, without going through those methods.
            if (this@LoginFragment.loginWithAccount) {
                loginWithAccount.textSize = 24f
                loginWithVerificationCode.textSize = 16f
                signAreaCodeLl.visibility = View.GONE
                getVerificationCode.visibility = View.GONE
                divider.visibility = View.GONE
                username.setHint(R.string.email_account_or_username)
                password.setHint(R.string.password_hint)
                password.setText("")
                password.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                verificationMention.visibility = View.GONE
                accountLoginMention.visibility = View.VISIBLE
            } else {
                loginWithAccount.textSize = 16f
                loginWithVerificationCode.textSize = 24f
                signAreaCodeLl.visibility = View.VISIBLE
                getVerificationCode.visibility = View.VISIBLE
                divider.visibility = View.VISIBLE
                username.setHint(R.string.phone_num)
                password.setHint(R.string.verify_num)
                password.setText("")
                password.inputType = InputType.TYPE_CLASS_NUMBER
                verificationMention.visibility = View.VISIBLE
                accountLoginMention.visibility = View.GONE
            }

            // Focuses the first field and shows the keyboard after a 300 ms delay, giving the view
            // time to be laid out and attached before the soft input is requested.
            if (!username.isFocused) {
                username.requestFocus()
                root.postDelayed({ showKeyboard(this) }, 300L)
            }
        }

    }


    /**
     * Delivered on the main thread, so it can change views. It only receives events while
     * registered, that is, between onChildCreateView and onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveUsuallyEvent(event: ActionEvent) {
        // The agreement dialog reports acceptance this way. The box is checked first so that the
        // replayed login below passes its agreementChecked gate instead of reopening the dialog.
        if ("read_and_agree" == event.action) {

            agreementChecked = true
            binding?.agreementIcon?.setImageResource(R.drawable.ic_login_selected)
            // A null value replays nothing. The value is not cleared here, so a later
            // "read_and_agree" event would replay the same login again.
            when (pendingLoginType) {
                ownLoginType -> performLogin()
                wechatLoginType -> loginWithWechat()
                sinaLoginType -> loginWithSina()
                qqLoginType -> loginWithQq()
            }
        }
    }

    /**
     * Enables the login button only when both fields hold text after trimming. For example, a
     * username of three spaces trims to "" and keeps the button faded and unclickable. It runs on
     * every text change, on resume and on skin change.
     */
    private fun updateLoginButtonState() {
        val binding = this.binding ?: return
        // The predicate it <= ' ' strips spaces and control characters from both ends.
        val hasUsername = binding.username.getText().toString().trim { it <= ' ' }
        val hasPassword = binding.password.getText().toString().trim { it <= ' ' }

        val canLogin = !TextUtils.isEmpty(hasUsername) && !TextUtils.isEmpty(hasPassword)
        if (canLogin) {
            UiHelper.setBackground(
                binding.login,
                UiHelper.getDrawable(context, R.drawable.ic_red_solid_circle_login)
            )
            binding.login.setClickable(true)
        } else {

            UiHelper.setBackground(
                binding.login,
                UiHelper.getDrawable(context, R.drawable.ic_red_solid_circle_login_light)
            )
            binding.login.setClickable(false)
        }
    }

    /**
     * Wires the title bar buttons and routes every tappable view to onClick. Both text watchers
     * re-evaluate the login button on each edit.
     */
    private fun initListeners() {
        binding?.run {
            titlebar.setLeftClickListener(object : TitleBarCommon.LeftClickListener {
                override fun clickLeft() {
                    back()
                }
            })

            titlebar.setRightClickListener(object : TitleBarCommon.RightClickListener {
                override fun clickRight() {
                    showAskForHelpFragment()
                }
            })

            loginWithAccount.setOnClickListener(this@LoginFragment)

            loginWithVerificationCode.setOnClickListener(this@LoginFragment)

            signAreaCodeLl.setOnClickListener(this@LoginFragment)

            getVerificationCode.setOnClickListener(this@LoginFragment)

            login.setOnClickListener(this@LoginFragment)
            signUpAccount.setOnClickListener(this@LoginFragment)
            forgetPassword.setOnClickListener(this@LoginFragment)
            wechatLogin.setOnClickListener(this@LoginFragment)
            sinaLogin.setOnClickListener(this@LoginFragment)
            qqLogin.setOnClickListener(this@LoginFragment)
            bottomView.setOnClickListener(this@LoginFragment)

            username.addTextChangedListener(object : EditTextFontWatcher(username) {
                override fun afterTextChanged(editable: Editable?) {
                    // Unlike the password watcher, this override does not call
                    // super.afterTextChanged, so EditTextFontWatcher's own handling is skipped for
                    // the username field.
                    updateLoginButtonState()
                }
            })

            password.addTextChangedListener(object : EditTextFontWatcher(password) {
                override fun afterTextChanged(editable: Editable?) {
                    super.afterTextChanged(editable)
                    updateLoginButtonState()
                }

            })
        }

    }

    /**
     * Dispatches by view id; ids with no entry are ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.login_with_account -> {
                switchToAccountLogin()
            }

            R.id.login_with_verification_code -> {
                switchToVerificationLogin()
            }

            R.id.get_verification_code -> {
                sendVerificationCode()
            }

            R.id.sign_area_code_ll -> {
                showAreaCodePicker()
            }

            R.id.login -> {
                performLogin()
            }

            R.id.sign_up_account -> {
                openSignUp()
            }

            R.id.forget_password -> {
                openFindPassword()
            }

            R.id.wechat_login -> {
                loginWithWechat()
            }

            R.id.sina_login -> {
                loginWithSina()
            }

            R.id.qq_login -> {
                loginWithQq()
            }

            R.id.bottom_view -> {
                toggleAgreement()
            }

            else -> {

            }
        }
    }

    /**
     * Flips the agreement flag and swaps the checkbox icon to match. It only affects later login
     * attempts.
     */
    private fun toggleAgreement() {
        agreementChecked = !agreementChecked
        if (agreementChecked) {
            binding?.agreementIcon?.setImageResource(R.drawable.ic_login_selected)
        } else {
            binding?.agreementIcon?.setImageResource(R.drawable.ic_login_unselected_e8)
        }
    }

    /**
     * Sets the Boolean mode field outside the run block. Inside it, loginWithAccount is the view.
     * It hides the area-code and code widgets and clears the password field, so text typed in the
     * other mode is not submitted.
     */
    private fun switchToAccountLogin() {
        loginWithAccount = true
        binding?.run {
            loginWithAccount.textSize = 24f
            loginWithVerificationCode.textSize = 16f
            signAreaCodeLl.visibility = View.GONE
            getVerificationCode.visibility = View.GONE
            divider.visibility = View.GONE
            username.setHint(R.string.email_account_or_username)
            password.setHint(R.string.password_hint)
            password.setText("")
            password.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            verificationMention.visibility = View.GONE
            accountLoginMention.visibility = View.VISIBLE
        }
    }

    /**
     * The reverse of switchToAccountLogin: it shows the area code and code button, uses
     * number-only input and clears the field.
     */
    private fun switchToVerificationLogin() {
        loginWithAccount = false
        binding?.run {
            loginWithAccount.textSize = 16f
            loginWithVerificationCode.textSize = 24f
            signAreaCodeLl.visibility = View.VISIBLE
            getVerificationCode.visibility = View.VISIBLE
            divider.visibility = View.VISIBLE
            username.setHint(R.string.phone_num)
            password.setHint(R.string.verify_num)
            password.setText("")
            password.inputType = InputType.TYPE_CLASS_NUMBER
            verificationMention.visibility = View.VISIBLE
            accountLoginMention.visibility = View.GONE
        }
    }

    /**
     * Opens the area-code list; a chosen item replaces the shown code, and a null item leaves it
     * unchanged.
     */
    private fun showAreaCodePicker() {
        val onItemClickListener: AreaCodeFragment.ItemClickListener =
            object : AreaCodeFragment.ItemClickListener {
                override fun clickItem(item: AreacodeEntity.AllBean?) {
                    if (item != null) {
                        binding?.signAreaCodeTv?.text = item.show_code
                    }
                }
            }
        AreaCodeFragment.newInstance(onItemClickListener).start(context)
    }

    /**
     * Sends an SMS code to the phone number in the username field. The area code is the shown
     * label minus its first character, so a label such as "+86" is sent as "86". The button is
     * disabled during the request to block repeat sends.
     */
    private fun sendVerificationCode() {
        val binding = this.binding ?: return
        val areaCode: String = binding.signAreaCodeTv.text.toString().substring(1)
        val phone: String = binding.username.text.toString()

        if (TextUtils.isEmpty(phone)) {
            ToastUtils2.showShortText2(resources.getString(R.string.input_your_phone))
        } else {
            binding.getVerificationCode.isClickable = false
            // 调用后台接口，发送验证码
            NetworkUtil.getMobileCaptcha(
                context,
                phone,
                "mobile_register_or_login",
                areaCode,
                object : CaptchaActivity.GetCaptchaInterface {
                    // On success a 60 s countdown that ticks once per second runs on the button.
                    // The button becomes clickable again only when the countdown finishes.
                    override fun onSuccess() {

                        object : VerifyCodeTimer(60000L, 1000L, binding.getVerificationCode) {
                            override fun onFinish() {
                                super.onFinish()
                                binding.getVerificationCode.isClickable = true
                            }
                        }.start()
                        ToastUtils2.showShortText2(binding.root.resources.getString(R.string.captcha_success))
                    }

                    // Failure or cancellation re-enables the button at once, so the user can retry
                    // without waiting.
                    override fun onError() {
                        binding.getVerificationCode.isClickable = true
                    }

                    override fun onCancel() {
                        binding.getVerificationCode.isClickable = true
                    }
                }
            )
            // Tracked each time a request is started, before its result is known.
            ZhugeUtil.getInstance().trackWithAttrs("账号－点击获取验证码", "来源页面", "登录")
        }
    }

    /**
     * Hides the keyboard before opening the sign-up screen.
     */
    private fun openSignUp() {
        binding?.let {
            SoftInputUtils.hideSoftInput(it.root)
        }
        SignUpFragment().start(context)
    }

    /**
     * Hides the keyboard, opens phone-based password recovery and records the tap.
     */
    private fun openFindPassword() {
        binding?.let {
            SoftInputUtils.hideSoftInput(it.root)
        }
        FindPasswordByPhoneFragment().start(context)
        ZhugeUtil.getInstance().sendEvent("帐号－找回－点击忘记密码", JSONObject())
    }


    /**
     * With the agreement accepted and WeChat ready, it starts WeChat authorization, whose result
     * goes to handleWechatAuthResult. Otherwise it queues a WeChat login behind the agreement
     * dialog. The tracking event fires in every case.
     */
    private fun loginWithWechat() {
        if (agreementChecked) {
            if (SocialComm.isPlatformReady(activity, WeChatPlatform::class.java)) {
                SocialComm
                    .getPlatform(activity, WeChatPlatform::class.java)
                    .login { errCode, response -> handleWechatAuthResult(errCode, response) }
            } else {
                ToastUtils2.showShortText2("请安装微信客户端")
            }
        } else {
            pendingLoginType = wechatLoginType
            CheckAgreementDialogActivity.launchWithCarrier(
                context, null,
                requireContext().getString(R.string.agree_and_login)
            )
        }
        ZhugeUtil.getInstance().sendEvent("帐号－点击微信登录", JSONObject())
    }

    /**
     * Only SUCCESS goes on to login, with the loading dialog shown and the auth response passed to
     * the presenter. Any error code other than CANCEL or AUTH_ERROR is shown raw as its name, a
     * colon and the response.
     */
    private fun handleWechatAuthResult(errCode: Platform.ErrCode, response: String?) {
        when (errCode) {
            Platform.ErrCode.SUCCESS -> {
                loadingDialog = LoadingDialogHelper.createLoadingDialog(context)
                presenter.loginByWechat(response)
            }

            Platform.ErrCode.CANCEL -> {
                ToastUtils2.showShortText2("授权取消")
            }

            Platform.ErrCode.AUTH_ERROR -> {
                ToastUtils2.showShortText2("授权被拒绝")
            }

            else -> {
                ToastUtils2.showShortText2(errCode.name + ":" + response)
            }
        }
    }

    /**
     * Shows the loading dialog before Weibo authorization and passes the presenter as the
     * callback, so the outcome reaches onSuccess. Without agreement it queues a Weibo login
     * instead.
     */
    private fun loginWithSina() {
        if (agreementChecked) {
            loadingDialog = LoadingDialogHelper.createLoadingDialog(context)
            WeiboSharePlatform(context).authorize(presenter)
        } else {
            pendingLoginType = sinaLoginType
            CheckAgreementDialogActivity.launchWithCarrier(
                context, null,
                requireContext().getString(R.string.agree_and_login)
            )
        }

        ZhugeUtil.getInstance().sendEvent("帐号－点击微博登录", JSONObject())
    }

    /**
     * Starts QQ authorization with the "get_user_info" scope. Results return through
     * onActivityResult and then the IUiListener methods. It depends on tencent having been created
     * in onChildCreateView.
     */
    private fun loginWithQq() {
        if (agreementChecked) {
            tencent!!.login(context as Activity?, "get_user_info", this)
        } else {
            pendingLoginType = qqLoginType
            CheckAgreementDialogActivity.launchWithCarrier(
                context, null,
                requireContext().getString(R.string.agree_and_login)
            )
        }
        ZhugeUtil.getInstance().sendEvent("帐号－点击QQ登录", JSONObject())
    }

    /**
     * Shows the help dialog as a child fragment, tagged with its class name.
     */
    private fun showAskForHelpFragment() {
        AskForHelpFragment()
            .show(childFragmentManager, AskForHelpFragment::class.java.name)
    }

    private fun showKeyboard(binding: FragmentLoginBinding) {
        SoftInputUtils.showSoftInput(binding.username)
    }

    /**
     * Reads and trims both fields plus the area code, dropping the label's first character, then
     * hides the keyboard. Without agreement it queues an own-account login and stops. Otherwise it
     * shows the loading dialog and disables the login button until onSuccess re-enables it.
     * Account mode logs in by email and password; phone mode sends the area code, phone number and
     * SMS code.
     */
    private fun performLogin() {
        val binding = this.binding ?: return

        val userName: String = binding.username.getText().toString().trim { it <= ' ' }
        val passWord: String = binding.password.getText().toString().trim { it <= ' ' }
        val code: String = binding.signAreaCodeTv.getText().toString().trim().substring(1)

        SoftInputUtils.hideSoftInput(binding.username)
        if (!agreementChecked) {
            pendingLoginType = ownLoginType
            CheckAgreementDialogActivity.launchWithCarrier(
                context, null,
                requireContext().getString(R.string.agree_and_login)
            )
            return
        }
        loadingDialog = LoadingDialogHelper.createLoadingDialog(context)
        binding.login.isClickable = false
        if (loginWithAccount) {
            presenter.loginByEmail(userName, passWord)
        } else {
            presenter.loginByMobile(code, userName, passWord)
        }
    }



    /**
     * Dispatches on the outcome value passed in. Login success and sign-up success both load the
     * profile. "reg_*" hands an unregistered third-party account to the sign-up presenter. A List
     * opens the account-merge screen. "login_error" and "login_cancel" dismiss the loading dialog
     * and report to the global login listener.
     */
    override fun onSuccess(obj: Any?) {
        if ("login_success" == obj) { //登录/注册 成功
            // The guid is read here, before the private-info request starts, and is the one later
            // used for the public-info request.
            AppCommonUtils.loadAbTestConfig()

            val guid: String = UserSettings.getInstance().lastUserGuid
            val param: MutableMap<String, String> = HashMap(1)
            param["fields"] =
                "number_of_bookmarks;contribution_index;wealth_index;ci_to_next_level;priviledge;login_mobile;push_setting;wallet;identity;liveStream_certification_info;personal_certification_info;organization_certification_info;logoff_status"

            // Private info is fetched on the IO thread. flatMap then saves it and swaps in the
            // public-info request, so onNext receives the public profile. RxLife ties the
            // subscription to this fragment's lifecycle.
            ApiTwo.createApi(LoginService::class.java).getPrivateInfo(param)
                .subscribeOn(Schedulers.io())
                .flatMap { userResult: TResult<User> ->
                    fetchUserPublicInfoAfterLogin(
                        guid,
                        userResult
                    )
                }
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(object : BaseSubscriber<TResult<User>>() {
                    // Saves the public profile and binds the push id to the account. It syncs the
                    // login state into web pages, which posts "syncLoginStatusFinished" once they
                    // finish. It then notifies the listeners, closes the activity's last fragment,
                    // broadcasts "login_success" on EventBus and LiveDataUtils, and shows the
                    // success toast.
                    override fun onNext(userResult: TResult<User>) {
                        super.onNext(userResult)
                        UserSettings.getInstance().saveUserProfile(userResult.resultData)
                        NetworkUtil.bindCidAndAccount(context)
                        UrlUtil.syncLoginStatus(context, object : UrlUtil.SyncLoginStatusListener {

                            override fun pageFinished() {
                                val syncLoginStatusFinishedEvent: ActionEvent =
                                    ActionEvent("syncLoginStatusFinished")
                                EventBus.getDefault().post(syncLoginStatusFinishedEvent)
                            }
                        })
                        VerifyLoginUtil.getLoginListener()?.loginSuccess()
                        loadingDialog?.dismiss()
                        binding?.login?.isClickable = true
                        val baseActivity = activity as? BaseActivity
                        baseActivity?.lastFragment?.dismiss()
                        val successEvent: ActionEvent = ActionEvent("login_success")
                        EventBus.getDefault().post(successEvent)
                        LiveDataUtils.post("login_success")
                        dismissListener?.onLoginSuccess()
                        ToastUtils2.showShortText2("登录成功")
                        if (!loginWithAccount) {
                            ZhugeUtil.getInstance().trackWithAttrs("手机验证码登录成功")
                        }
                    }

                    // Clears the loading state and re-enables the button. A phone-mode failure is
                    // tracked, and the global listener is told of the error.
                    override fun onError(error: Throwable?) {
                        super.onError(error)
                        loadingDialog?.dismiss()
                        binding?.login?.isClickable = true
                        if (!loginWithAccount) {
                            ZhugeUtil.getInstance().track("手机验证码登录失败")
                        }
                        VerifyLoginUtil.getLoginListener()?.loginError()
                    }
                })
            // Starts at the same time as the profile chain, without waiting for it.
            presenter.loadRealTimeInfo()
        } else if ("reg_qq" == obj) { //QQ 未注册  ---直接帮其完成注册
            (activity as? BaseActivity)?.removeSubFragment(this)
            // Removes this screen before registering the QQ account without a phone number. The
            // sign-up result comes back as "sign_up_success_qq".
            mPresenter.signUpWithQqNoPhone()
        } else if ("reg_wechat" == obj) { //微信 未注册---直接帮其完成注册
            (activity as? BaseActivity)?.removeSubFragment(this)
            mPresenter.signUpWithWechatNoPhone()
        } else if ("reg_sina" == obj) { //微博 未注册---直接帮其完成注册
            (activity as? BaseActivity)?.removeSubFragment(this)
            mPresenter.signUpWithWeiboNoPhone()
        } else if ("sign_up_success_sina" == obj || "sign_up_success_qq" == obj || "sign_up_success_wechat" == obj) { //注册 成功-->登陆成功
            (activity as? BaseActivity)?.removeSubFragment(this)

            AppCommonUtils.loadAbTestConfig()

            val guid: String = UserSettings.getInstance().lastUserGuid
            val param: MutableMap<String, String> = HashMap(1)
            param["fields"] =
                "number_of_bookmarks;contribution_index;wealth_index;ci_to_next_level;priviledge;login_mobile;push_setting;wallet;identity;liveStream_certification_info;personal_certification_info;organization_certification_info;logoff_status"

            ApiTwo.createApi(LoginService::class.java).getPrivateInfo(param)
                .subscribeOn(Schedulers.io())
                .flatMap { userResult: TResult<User> ->
                    fetchUserPublicInfoAfterRegister(
                        guid,
                        userResult
                    )
                }
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(object : BaseSubscriber<TResult<User>>() {
                    override fun onNext(userResult: TResult<User>) {
                        super.onNext(userResult)
                        UserSettings.getInstance().saveUserProfile(userResult.resultData)
                        UrlUtil.syncLoginStatus(context, object : UrlUtil.SyncLoginStatusListener {
                            override fun pageFinished() {
                                val syncLoginStatusFinishedEvent: ActionEvent =
                                    ActionEvent("syncLoginStatusFinished")
                                EventBus.getDefault().post(syncLoginStatusFinishedEvent)
                            }
                        })
                        EventBus.getDefault().post(ActionEvent("login_success"))
                        LiveDataUtils.post("login_success")
                        binding?.login?.isClickable = true
                        dismissListener?.onLoginSuccess()
                        loadingDialog?.dismiss()
                        val baseActivity = activity as? BaseActivity
                        baseActivity?.lastFragment?.dismiss()
                    }

                    override fun onError(error: Throwable?) {
                        super.onError(error)
                        loadingDialog?.dismiss()
                        binding?.login?.isClickable = true
                    }
                })
            NetworkUtil.bindCidAndAccount(context)

        } else if (obj is List<*>) { //账号合并
            val combinationFragment = CombinationFragment().apply {
                @Suppress("UNCHECKED_CAST")
                setList(obj as List<RealTimeMessage.AccountsBean>)
            }
            val baseActivity = activity as? BaseActivity
            baseActivity?.startFragment(
                combinationFragment,
                CombinationFragment::class.java.name
            )
        } else if ("login_error" == obj) { //登录 失败
            loadingDialog?.dismiss()
            binding?.login?.isClickable = true
            if (!loginWithAccount) {
                ZhugeUtil.getInstance().track("手机验证码登录失败")
            }
            VerifyLoginUtil.getLoginListener()?.loginError()
        } else if ("login_cancel" == obj) { //登录 取消
            loadingDialog?.dismiss()
            binding?.login?.isClickable = true
            VerifyLoginUtil.getLoginListener()?.loginCancel()
        }
    }


    companion object {
        private const val CHECK_LOGIN_TYPE = "isLoginWithAccount"
        private const val KEY_SOURCE_ZHUGE = "sourceZhuge"
        private const val IS_AGREEMENT = "isAgreement"

        /**
         * Adds Java overloads so callers can omit the agreement flag and the source. An empty
         * source is not stored, so onCreate reads it as null.
         */
        @JvmOverloads
        fun createInstance(
            checkLoginType: Boolean,
            isAgreement: Boolean = false,
            sourceZhuge: String? = null
        ): LoginFragment {
            val bundle = Bundle().also {
                it.putBoolean(CHECK_LOGIN_TYPE, checkLoginType)
                it.putBoolean(IS_AGREEMENT, isAgreement)
                if (!TextUtils.isEmpty(sourceZhuge)) {
                    it.putString(KEY_SOURCE_ZHUGE, sourceZhuge)
                }
            }

            return LoginFragment().apply {
                arguments = bundle
            }
        }

        /**
         * Runs inside flatMap on the IO thread. It saves the private-info result as the logged-in
         * user, then returns the public-info request for the given guid. That request's result
         * replaces the private one downstream.
         */
        private fun fetchUserPublicInfoAfterLogin(
            guid: String,
            userResult: TResult<User>
        ): ObservableSource<TResult<User>> {
            UserSettings.getInstance().saveLoginUser(userResult.resultData)
            val param: MutableMap<String, String> = HashMap(1)
            param["fields"] =
                "username;avatar;signature;mobile;number_of_followers;number_of_followings;number_of_product_show;number_of_posts;level;type_of_verification;number_of_feeds;number_of_glance_feeds;number_of_fm_album_feeds;number_of_video_topic_feeds;tmtpro_status;is_liveStream_certification;is_organization_certification;is_personal_certification;certification_name;user_is_ban;user_ban_status;user_group_id;is_weitaidu_certification"
            return Api.createApi(
                LoginService::class.java
            ).getPublicInfo(guid, param)
        }

        /**
         * Has the same body as fetchUserPublicInfoAfterLogin and is used by the sign-up success
         * branch of onSuccess.
         */
        private fun fetchUserPublicInfoAfterRegister(
            guid: String,
            userResult: TResult<User>
        ): ObservableSource<TResult<User>> {
            UserSettings.getInstance().saveLoginUser(userResult.resultData)
            val param: MutableMap<String, String> = HashMap(1)
            param["fields"] =
                "username;avatar;signature;mobile;number_of_followers;number_of_followings;number_of_product_show;number_of_posts;level;type_of_verification;number_of_feeds;number_of_glance_feeds;number_of_fm_album_feeds;number_of_video_topic_feeds;tmtpro_status;is_liveStream_certification;is_organization_certification;is_personal_certification;certification_name;user_is_ban;user_ban_status;user_group_id;is_weitaidu_certification"
            return Api.createApi(
                LoginService::class.java
            ).getPublicInfo(guid, param)
        }
    }
}
