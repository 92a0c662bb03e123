/*
 * Runs the sign-up screen: it collects a phone number with area code, a verification code, a
 * username and a password, then hands them to SignUpPresenter. The submit button is enabled only
 * while all four fields are non-empty. Submitting also needs the agreement toggle to be on.
 * Submitting disables the button and shows a loading dialog, and these are undone only when the
 * presenter calls back into onSuccess with "login_success" or "login_error". On success, a chained
 * private-info and public-info request saves the user, closes the login fragments and broadcasts
 * the login. The binding, dialog, agreed and verifyTimer fields are shared state across these
 * callbacks, and the binding must be set before initView and initListeners run.
 */
package com.evmerel.android.app.account.fragment

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evmerel.android.app.R
import com.evmerel.android.app.account.network.LoginService
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.activities.CaptchaActivity
import com.evmerel.android.app.activities.CopyWritingActivity
import com.evmerel.android.app.activities.OperatorView
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.AreacodeEntity
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.databinding.FragmentSignUpBinding
import com.evmerel.android.app.event.MessageEvent
import com.evmerel.android.app.fragment.mine.AreaCodeFragment
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.ApiTwo
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.NetworkUtil
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.presenter.account.SignUpPresenter
import com.evmerel.android.app.util.UiHelper
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.KeyboardUtil
import com.evmerel.android.app.util.LoadingDialogUtil
import com.evmerel.android.app.util.UrlUtil
import com.evmerel.android.app.util.livedatabus.LiveDataUtils
import com.evmerel.android.app.widget.ClearEditTextWatcher
import com.evmerel.android.app.widget.CustomClickableSpan
import com.evmerel.android.app.widget.CustomToast
import com.evmerel.android.app.widget.TitleBarCommon
import com.evmerel.android.app.widget.VerifyCodeCountDownTimer
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.rxjava.rxlife.RxLife
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class SignUpFragment : BaseFragment(), OperatorView, View.OnClickListener {

    private var binding: FragmentSignUpBinding? = null
    private var dialog: Dialog? = null
    private var agreed = false
    private var verifyTimer: VerifyCodeCountDownTimer? = null

    private val presenter: SignUpPresenter by lifecycleLazy {
        SignUpPresenter()
    }

    /**
     * Recomputes the submit button state from the four input fields and is called on every text
     * change. It returns early, changing nothing, when the view or context is gone.
     */
    private fun updateSubmitButton() {
        val binding = binding ?: return

        // The trim predicate drops every leading and trailing character up to and including a
        // space, so control characters go too; for example, "  138 " becomes "138".
        val username = binding.phone.text.toString().trim { it <= ' ' }
        val pwd = binding.password.text.toString().trim { it <= ' ' }
        val verifyNum = binding.idVerifyNum.text.toString().trim { it <= ' ' }
        val userName = binding.username.text.toString().trim { it <= ' ' }
        val ctx = context ?: return
        // All four fields are required. A filled phone with a blank username gives the light
        // background and an unclickable button.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(verifyNum) && !TextUtils.isEmpty(userName) ) {
            val drawable = UiHelper.getDrawable(ctx, R.drawable.ic_red_solid_circle_login)
            UiHelper.setBackground(binding.signUp, drawable)
            this.binding?.signUp?.isClickable = true
        } else {
            val drawable = UiHelper.getDrawable(ctx, R.drawable.ic_red_solid_circle_login_light)
            UiHelper.setBackground(binding.signUp, drawable)
            this.binding?.signUp?.isClickable = false
        }
    }

    private fun toggleAgreement() {
        agreed = !agreed
        val ctx = context ?: return

        if (agreed) {
            binding?.agreementIcon?.setImageResource(R.drawable.ic_login_selected)
        } else {
            binding?.agreementIcon?.setImageResource(R.drawable.ic_login_unselected_e8)
        }
    }

    private fun initListeners() {
        binding?.apply {
            bottomView.setOnClickListener(this@SignUpFragment)
            signUp.setOnClickListener(this@SignUpFragment)
            // Run once during setup, so the button starts in the disabled state before the user
            // types anything.
            updateSubmitButton()
            titlebar.setLeftClickListener(object : TitleBarCommon.LeftClickListener {
                override fun clickLeft() {
                    (context as? BaseActivity)?.lastFragment?.dismiss()
                }
            })
            titlebar.setRightClickListener(object : TitleBarCommon.RightClickListener {
                override fun clickRight() {
                    // 咨询
                    showAskForHelp()
                }
            })

            getVerifyNumView.setOnClickListener(this@SignUpFragment)

            // Each watcher calls super first to keep ClearEditTextWatcher's own behaviour, then
            // re-checks the submit button.
            phone.addTextChangedListener(object : ClearEditTextWatcher(phone) {
                override fun afterTextChanged(s: Editable?) {
                    super.afterTextChanged(s)
                    updateSubmitButton()
                }
            })

            idVerifyNum.addTextChangedListener(object : ClearEditTextWatcher(idVerifyNum) {
                override fun afterTextChanged(s: Editable?) {
                    super.afterTextChanged(s)
                    updateSubmitButton()
                }
            })

            password.addTextChangedListener(object : ClearEditTextWatcher(password) {
                override fun afterTextChanged(s: Editable?) {
                    super.afterTextChanged(s)
                    updateSubmitButton()
                }
            })

            username.addTextChangedListener(object : ClearEditTextWatcher(username) {
                override fun afterTextChanged(s: Editable?) {
                    super.afterTextChanged(s)
                    updateSubmitButton()
                }
            })

            signAreaCodeTv.setOnClickListener(this@SignUpFragment)
        }
    }

    private fun showAreaCodePicker() {
        // The chosen entry's show_code becomes the area code label, which sendVerifyCode and
        // submitSignUp later read. A null bean writes null text.
        AreaCodeFragment.newInstance(object :AreaCodeFragment.ItemClickListener{
            override fun clickItem(bean: AreacodeEntity.AllBean?) {
                binding?.signAreaCodeTv?.text = bean?.show_code
            }
        }).start(context)
    }

    private fun sendVerifyCode() {
        val binding = binding ?: return
        val username = binding.phone.text.toString()
        // the area code text starts with one leading character that is not sent
        val countryCode = binding.signAreaCodeTv.text.toString().trim().substring(1)
        // An empty phone only shows a toast and leaves the button clickable; the phone is not
        // trimmed here, so whitespace alone counts as non-empty.
        if (TextUtils.isEmpty(username)) {
            CustomToast.show(resources.getString(R.string.input_your_phone))
        } else {
            // Disabled to block repeat requests. Cancel and error re-enable it at once, while
            // success re-enables it only when the countdown finishes.
            binding.getVerifyNumView.isClickable = false
            NetworkUtil.getMobileCaptcha(context, username, "signup", countryCode, object : CaptchaActivity.GetCaptchaInterface {
                override fun onCancel() {
                    binding.getVerifyNumView.isClickable = true
                }

                override fun onError() {
                    binding.getVerifyNumView.isClickable = true
                }

                override fun onSuccess() {
                    CustomToast.show(resources.getString(R.string.captcha_success))
                    // Counts down 60000 ms in 1000 ms ticks, which is 60 ticks, and updates
                    // getVerifyNumView as it goes.
                    object : VerifyCodeCountDownTimer(60000L, 1000L, binding.getVerifyNumView) {
                        override fun onFinish() {
                            super.onFinish()
                            binding.getVerifyNumView.isClickable = true
                        }
                    }.also { verifyTimer = it }.start()
                }
            })
            ZhugeUtil.getInstance().trackWithAttrs("账号－点击获取验证码", "来源页面", "直接注册")
        }
    }

    private fun showAskForHelp() {
        AskForHelpFragment().show(childFragmentManager, AskForHelpFragment::class.java.name)
    }

    private fun submitSignUp() {
        val binding = binding ?: return
        val mobile = binding.phone.text.toString().trim()
        val userName = binding.username.text.toString().trim()
        val password = binding.password.text.toString().trim()
        val captcha = binding.idVerifyNum.text.toString().trim()

        val countryCode = binding.signAreaCodeTv.text.toString().trim().substring(1)
        // The keyboard is hidden before the agreement check, so it closes even when sign-up is
        // refused.
        KeyboardUtil.hideKeyboard(binding.phone)

        // Without agreement, the method returns with the button still clickable and no dialog
        // shown.
        if (!agreed) {
            CustomToast.show("请" + resources.getString(R.string.sign_up_info_before))
            return
        }

        // From here on, the button stays disabled and the dialog stays open until onSuccess sees
        // "login_success" or "login_error" from the presenter.
        binding.signUp.isClickable = false
        dialog = LoadingDialogUtil.showLoadingDialog(context)
        presenter.postSignUp(countryCode, mobile, userName, password, captcha)
        ZhugeUtil.getInstance().sendEvent("帐号－点击注册", JSONObject())
    }

    /**
     * Attaches the presenter and builds the agreement text with two tappable titles, each opening
     * CopyWritingActivity with a different key.
     */
    override fun initView() {
        presenter.attachView(this, activity)

        val builder = SpannableStringBuilder("阅读并同意示例网《用户使用协议》、《用户隐私政策》")
        // Indices in the 25-character text are: first open bracket 8, first close bracket 15, last
        // open bracket 17. The spans are therefore 8 to 16 and 17 to 25, each including its
        // brackets.
        val start1 = "阅读并同意示例网《用户使用协议》、《用户隐私政策》".indexOf("《")
        val end1 = "阅读并同意示例网《用户使用协议》、《用户隐私政策》".indexOf("》")
        val start2 = "阅读并同意示例网《用户使用协议》、《用户隐私政策》".lastIndexOf("《")

        builder.setSpan(object : CustomClickableSpan(context) {
            override fun onClick(widget: View) {
                CopyWritingActivity.startCopyWritingActivity(context, "user_agreement")
            }
        }, start1, end1 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // the second span runs to the end of the 25-character text
        builder.setSpan(object : CustomClickableSpan(context) {
            override fun onClick(widget: View) {
                CopyWritingActivity.startCopyWritingActivity(context, "user_privacy_policy")
            }
        }, start2, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding?.agreementText?.text = builder
        // A LinkMovementMethod is needed for the clickable spans to receive taps.
        binding?.agreementText?.movementMethod = LinkMovementMethod()

    }

    override fun onDestroyView() {
        // Stops the pending countdown when the view goes away, so its ticks and finish callback no
        // longer run.
        verifyTimer?.cancel()
        super.onDestroyView()
    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_sign_up, container, false)
        // The binding must exist before initView and initListeners, because both reach views
        // through it null-safely and would otherwise do nothing.
        binding = FragmentSignUpBinding.bind(view)
        initView()
        initListeners()
        return view
    }

    override fun onClick(v: View?) {
        // Routes clicks by view id; ids not listed are ignored.
        when(v?.id) {
            R.id.bottom_view -> toggleAgreement()
            R.id.id_get_verify_num -> sendVerifyCode()
            R.id.sign_up -> submitSignUp()
            R.id.sign_area_code_tv -> showAreaCodePicker()
        }
    }

    /**
     * Presenter callback. "login_success" starts the profile fetch and "login_error" restores the
     * button and dialog. Any other value falls through both branches with no change.
     */
    override fun onSuccess(data: Any) {
        if ("login_success" == data) {
            AppCommonUtils.loadAbTestConfig()
            // Read before the chain runs, so the public-info request uses the GUID stored before
            // saveLoginUser replaces the login user.
            val oldUserGuid = UserSettings.getInstance().lastUserGuid
            val fieldsPrivate = HashMap<String, String>(1)
            // A single "fields" entry holding semicolon-separated field names for the private-info
            // request.
            fieldsPrivate["fields"] = "number_of_bookmarks;contribution_index;wealth_index;ci_to_next_level;priviledge;login_mobile;push_setting;wallet;identity;liveStream_certification_info;personal_certification_info;organization_certification_info;logoff_status"
            // Runs on the io scheduler. The private result is saved as the login user, and then
            // the public info is fetched in flatMap, so the two requests run in sequence. Results
            // arrive on the main thread, and RxLife ties the subscription to this fragment's
            // lifecycle.
            ApiTwo.createApi(LoginService::class.java).getPrivateInfo(fieldsPrivate)
                .subscribeOn(Schedulers.io())
                .flatMap { t ->
                    UserSettings.getInstance().saveLoginUser(t.resultData as User)
                    val fieldsPublic = HashMap<String, String>(1)
                    fieldsPublic["fields"] = "username;avatar;signature;mobile;number_of_followers;number_of_followings;number_of_product_show;number_of_posts;level;type_of_verification;number_of_feeds;number_of_glance_feeds;number_of_fm_album_feeds;number_of_video_topic_feeds;tmtpro_status;is_liveStream_certification;is_organization_certification;is_personal_certification;certification_name;user_is_ban;user_ban_status;user_group_id;is_weitaidu_certification"
                    Api.createApi(LoginService::class.java).getPublicInfo(oldUserGuid, fieldsPublic)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(object : BaseSubscriber<TResult<User>>() {
                    override fun onNext(userResult: TResult<User>) {
                        super.onNext(userResult)
                        // Saves the public profile, then syncs login status and posts
                        // "syncLoginStatusFinished" once the page finishes.
                        UserSettings.getInstance().saveUserProfile(userResult.resultData)
                        UrlUtil.syncLoginStatus(context, object : UrlUtil.SyncLoginStatusListener {
                            override fun pageFinished() {
                                EventBus.getDefault().post(MessageEvent("syncLoginStatusFinished"))
                            }
                        })

                        // pop fragments
                        (activity as? BaseActivity)?.removeFragment(LoginFragment::class.java)
                        (activity as? BaseActivity)?.lastFragment?.dismiss()
                        // The login is broadcast both over EventBus and through LiveDataUtils,
                        // after the login fragments are closed.
                        val tmp = MessageEvent("login_success")
                        EventBus.getDefault().post(tmp)
                        LiveDataUtils.post("login_success")
                        CustomToast.show("注册成功")


                        binding?.signUp?.isClickable = true
                        dialog?.dismiss()
                    }

                    // On failure, only the button and dialog are restored; no fragment is closed
                    // and no login is broadcast.
                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        binding?.signUp?.isClickable = true
                        dialog?.dismiss()
                    }
                })

            // Called right after subscribing, without waiting for the profile requests to finish.
            NetworkUtil.bindCidAndAccount(context)
        } else if ("login_error" == data) {
            binding?.signUp?.isClickable = true
            dialog?.dismiss()
        }
    }
}
