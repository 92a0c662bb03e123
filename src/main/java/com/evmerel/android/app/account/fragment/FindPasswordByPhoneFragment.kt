/*
 * Lets a user reset a forgotten password with an area code, a phone number, an SMS captcha and a
 * new password typed twice. Edits to each of the four text fields re-run a check that enables the
 * submit button only when none of them is blank. All field clicks go through one onClick switch
 * that leads to area-code picking, the captcha request, submission or the email route. Captcha
 * results come back through a nested callback, which either re-enables the send button or starts a
 * countdown kept on the fragment for onDestroyView to cancel. Submission goes through the
 * presenter attached in initView, and results arrive in onSuccess as "ok" or "error".
 */
package com.evmerel.android.app.account.fragment

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.activities.CaptchaActivity
import com.evmerel.android.app.activities.OperatorView
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.AreacodeEntity
import com.evmerel.android.app.databinding.FragmentFindPasswordByPhoneBinding
import com.evmerel.android.app.fragment.mine.AreaCodeFragment
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.NetworkUtil
import com.evmerel.android.app.presenter.account.ForgetPasswordPresenter
import com.evmerel.android.app.util.LoadingDialogHelper
import com.evmerel.android.app.util.UiHelper
import com.evmerel.android.app.widget.EditTextFontWatcher
import com.evmerel.android.app.widget.TitleBarCommon
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.widget.VerifyCodeTimer
import com.evmerel.android.app.zhuge.ZhugeUtil
import org.json.JSONObject

class FindPasswordByPhoneFragment : BaseFragment(), View.OnClickListener, OperatorView {

    /**
     * Assigned in onChildCreateView. Every use goes through binding?.run, so calls made before
     * that point do nothing.
     */
    private var binding: FragmentFindPasswordByPhoneBinding? = null
    private val presenter: ForgetPasswordPresenter by lifecycleLazy { ForgetPasswordPresenter() }
    private var loadingDialog: Dialog? = null
    /**
     * Holds the countdown started by GetCaptchaCallback.onSuccess, so that onDestroyView can
     * cancel it.
     */
    private var waitTimer: VerifyCodeTimer? = null

    private fun switchToEmailRecovery() {
        // Opens the email flow first and then logs an analytics event with an empty JSON payload.
        FindPasswordByEmailFragment().start(context)
        ZhugeUtil.getInstance().sendEvent("帐号－找回－点击使用邮箱找回密码", JSONObject())
    }

    /**
     * The trim predicate drops spaces and control characters, so a field holding only "  " counts
     * as empty. If every field is non-empty, the button gets the solid drawable and is clickable.
     * Otherwise it gets the light drawable and clicks are ignored.
     */
    private fun updateSubmitButton() {
        binding?.run {
            if (!TextUtils.isEmpty(phone.text.toString().trim { it <= ' ' })
                    && !TextUtils.isEmpty(verifyNum.text.toString().trim { it <= ' ' })
                    && !TextUtils.isEmpty(newPassword.text.toString().trim { it <= ' ' })
                    && !TextUtils.isEmpty(verifyPassword.text.toString().trim { it <= ' ' })) {
                val drawable = UiHelper.getDrawable(context, R.drawable.ic_red_solid_circle_login)
                UiHelper.setBackground(submit, drawable)
                submit.isClickable = true
            } else {
                val drawable = UiHelper.getDrawable(context, R.drawable.ic_red_solid_circle_login_light)
                UiHelper.setBackground(submit, drawable)
                submit.isClickable = false
            }
        }
    }

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_find_password_by_phone, container, false)

        // The binding has to be stored before initView and initListeners run, because both of them
        // read it through binding?.run.
        FragmentFindPasswordByPhoneBinding.bind(view).run {
            binding = this
        }

        initView()
        initListeners()

        return view
    }

    override fun onDestroyView() {
        // Stops the countdown so that it no longer drives the send button of a view that is being
        // torn down.
        waitTimer?.cancel()
        super.onDestroyView()
    }

    private fun showAskForHelp() {
        AskForHelpFragment().show(childFragmentManager, AskForHelpFragment::class.java.name)
    }

    private fun initListeners() {
        binding?.run {
            titleBar.run {
                setLeftClickListener(object : TitleBarCommon.LeftClickListener {
                    override fun clickLeft() {
                        // The safe cast means the back arrow does nothing unless the host is a
                        // BaseActivity. When it is, the arrow dismisses that activity's last
                        // fragment.
                        val activity = activity as? BaseActivity
                        activity?.run {
                            getLastFragment()?.dismiss()
                        }
                    }
                })
                setRightClickListener (object : TitleBarCommon.RightClickListener {
                    override fun clickRight() {
                        showAskForHelp()
                    }
                })
            }
            areaCodeText.setOnClickListener(this@FindPasswordByPhoneFragment)
            sendVerifyNum.setOnClickListener(this@FindPasswordByPhoneFragment)
            submit.setOnClickListener(this@FindPasswordByPhoneFragment)
            // The text watchers fire only on edits, so this call sets the initial light,
            // unclickable state.
            updateSubmitButton()
            changeByEmail.setOnClickListener(this@FindPasswordByPhoneFragment)
        }
    }

    private fun showAreaCodePicker() {
        AreaCodeFragment
            .newInstance(object : AreaCodeFragment.ItemClickListener {
                override fun clickItem(bean: AreacodeEntity.AllBean?) {
                    binding?.run {
                        // The chosen show_code becomes the label. sendVerifyNum and
                        // submitPasswordReset later read this label without its first character.
                        areaCodeText.text = bean?.show_code
                    }
                }

            })
            .start(context)
    }

    override fun onClick(view: View?) {
        // Only the four ids below are acted on. Clicks from any other view fall through silently.
        when (view?.id) {
            R.id.find_password_area_code_tv -> showAreaCodePicker()
            R.id.id_send_verify_num -> sendVerifyNum()
            R.id.submit -> submitPasswordReset()
            R.id.id_change_by_email -> switchToEmailRecovery()
        }
    }

    private fun submitPasswordReset() {
        binding?.run {
            val phoneNum = phone.text.toString().trim()
            val verifyCode = verifyNum.text.toString().trim()
            val password = newPassword.text.toString().trim()
            val verifyPwd = verifyPassword.text.toString().trim()
            // Drops the first character of the label, so "+86" becomes "86".
            val code = areaCodeText.text.toString().trim().substring(1)

            // Only a mismatch is checked here, because blank fields already keep the button
            // unclickable. Both values are trimmed, so "abc " matches "abc".
            if (password != verifyPwd) {
                ToastUtils2.showShortText2(context?.resources?.getString(R.string.verify_password_error))
            } else {
                // Submit stays disabled and the loading dialog stays up until onSuccess receives
                // "ok" or "error".
                submit.isClickable = false
                loadingDialog = LoadingDialogHelper.createLoadingDialog(context)
                presenter.resetPasswordByMobile(code, phoneNum, verifyCode, password, verifyPwd)
            }
        }
    }

    private fun sendVerifyNum() {
        binding?.run {
            val phoneNumber = phone.text.toString().trim()
            val code = areaCodeText.text.toString().trim().substring(1)

            if (TextUtils.isEmpty(phoneNumber)) {
                ToastUtils2.showShortText2(resources.getString(R.string.input_your_phone))
            } else {
                // Blocks repeat taps. GetCaptchaCallback re-enables the button on cancel or error,
                // or once its countdown finishes.
                sendVerifyNum.isClickable = false
                if (code.startsWith("+")) {
                    code.substring(1)
                }
                // The callback receives the binding and this fragment so it can reach the send
                // button and store the timer.
                NetworkUtil.getMobileCaptcha(context, phoneNumber, "forgot", code, GetCaptchaCallback(
                    binding!!, this@FindPasswordByPhoneFragment))
                ZhugeUtil.getInstance().sendEvent("帐号－找回－获取验证码", JSONObject())
            }
        }
    }

    override fun initView() {
        // Registers this fragment as the presenter's view together with the host activity. This
        // has to happen before any submission reaches the presenter.
        presenter.attachView(this, this.activity)
        binding?.run {
            // Each watcher keeps the EditTextFontWatcher behaviour through super and then
            // re-evaluates the submit button.
            phone.addTextChangedListener(object : EditTextFontWatcher(phone) {
                override fun afterTextChanged(s: Editable?) {
                    super.afterTextChanged(s)
                    updateSubmitButton()
                }}
            )
            verifyNum.addTextChangedListener(object : EditTextFontWatcher(verifyNum) {
                override fun afterTextChanged(s: Editable?) {
                    super.afterTextChanged(s)
                    updateSubmitButton()
                }}
            )
            newPassword.addTextChangedListener(object : EditTextFontWatcher(newPassword) {
                override fun afterTextChanged(s: Editable?) {
                    super.afterTextChanged(s)
                    updateSubmitButton()
                }}
            )
            verifyPassword.addTextChangedListener(object : EditTextFontWatcher(verifyPassword) {
                override fun afterTextChanged(s: Editable?) {
                    super.afterTextChanged(s)
                    updateSubmitButton()
                }}
            )
        }
    }

    override fun onSuccess(obj: Any) {
        // The comparison uses equals, so only the exact strings "ok" and "error" are handled. For
        // any other value, the dialog stays open and submit stays disabled.
        if ("ok" == obj) {
            ToastUtils2.showShortText2("密码修改成功")
            val activity = activity as? BaseActivity
            activity?.run {
                // On success the screen closes itself the same way the back arrow does, before the
                // dialog and button are reset.
                getLastFragment()?.dismiss()
            }
            loadingDialog?.dismiss()
            binding?.submit?.isClickable = true
        } else if ("error" == obj) {
            loadingDialog?.dismiss()
            binding?.submit?.isClickable = true
        }
    }

    /**
     * A private nested class is not inner, so it reaches the views and the fragment only through
     * the two references passed in.
     */
    private class GetCaptchaCallback
    constructor(
        private val binding: FragmentFindPasswordByPhoneBinding,
        private val fragment: FindPasswordByPhoneFragment
    ) : CaptchaActivity.GetCaptchaInterface {

        override fun onCancel() {
            binding.sendVerifyNum.isClickable = true
        }

        override fun onSuccess() {
            // A 60000 ms countdown with 1000 ms ticks gives 60 ticks, driving the send button.
            // onFinish re-enables the button after the base handling.
            val waitTimer = object : VerifyCodeTimer(60000, 1000, binding.sendVerifyNum) {
                override fun onFinish() {
                    super.onFinish()
                    binding.sendVerifyNum.isClickable = true
                }
            }
            waitTimer.start()
            // Stored on the fragment so onDestroyView can cancel the countdown.
            fragment.waitTimer = waitTimer
            // The message string is resolved through the fragment's resources.
            ToastUtils2.showShortText2(fragment.resources.getString(R.string.captcha_success))

        }

        override fun onError() {
            binding.sendVerifyNum.isClickable = true
        }

    }
}
