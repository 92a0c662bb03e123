/*
 * Lets the user bind or change the account's phone number. It first requests a captcha for the
 * entered number, then sends the country code, number and code through MobileBindPresenter.
 * Binding requires the agreement box to be ticked; otherwise a dialog activity is launched, and
 * its read_and_agree event, received over EventBus, ticks the box and retries the bind. When the
 * presenter reports bind_phone_success, the login mobile is fetched again and stored in
 * UserSettings, the screen closes, and the same event is broadcast. onCreate must create the
 * binding, timer and presenter before any click handler can run.
 */
package com.evmerel.android.app.fragment.mine

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.evmerel.android.app.R
import com.evmerel.android.app.account.CheckAgreementDialogActivity
import com.evmerel.android.app.account.network.LoginService
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.activities.CaptchaActivity
import com.evmerel.android.app.activities.OperatorView
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.databinding.ActivityAccountPhoneBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.network.ApiTwo
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.NetworkUtil
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.presenter.mine.MobileBindPresenter
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.widget.VerifyCodeTimer
import com.mobile.auth.gatewayauth.utils.ReflectionUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap

class AccountPhoneActivity : BaseActivity(), OperatorView, View.OnClickListener {
    /**
     * Dial code without a plus sign, sent with both the captcha request and the bind call; it is
     * 86 when no bundle is passed.
     */
    private var countryCode: String? = null
    private var presenter: MobileBindPresenter? = null
    private lateinit var binding: ActivityAccountPhoneBinding
    /**
     * Counts down 60000 ms in 1000 ms ticks on the send button. It is created in onCreate, and the
     * captcha success callback relies on it being non-null.
     */
    private var captchaTimer: VerifyCodeTimer? = null
    /**
     * Seeded from the isCheckAgreement extra, flipped by the agreement row, and forced to true by
     * read_and_agree.
     */
    private var agreementChecked = false

    /**
     * If the bundle lacks either key, that field or label ends up null; only a missing bundle gets
     * the 86 / +86 default.
     */
    private fun restoreCountryCode(bundle: Bundle?) {
        if (bundle != null) {
            countryCode = bundle.getString("country_code")
            val showCode = bundle.getString("show_code")
            binding.accountAreaCodeText.text = showCode
        } else {
            countryCode = "86"
            binding.accountAreaCodeText.text = "+86"
        }
    }

    private fun updateAgreementIcon() {
        if (agreementChecked) {
            binding.agreementIcon.setImageResource(R.drawable.ic_login_selected)
        } else {
            binding.agreementIcon.setImageResource(R.drawable.ic_login_unselected_e8)
        }
    }

    override fun initView() {
        // An empty stored mobile means a first binding, so the title reads bind; otherwise it
        // reads change.
        if (TextUtils.isEmpty(UserSettings.getInstance().mobile)) {
            binding.titlebar.headerTitle.text =
                ReflectionUtils.getActivity().resources.getString(R.string.bind_phone_num)
        } else {
            binding.titlebar.headerTitle.text =
                ReflectionUtils.getActivity().resources.getString(R.string.change_phone_num)
        }
        val agreementStr = SpannableStringBuilder()
        agreementStr.append("阅读并同意Examplecorp")
        // start records where each bracketed title begins, so only that title gets the accent
        // color. For example, with a 15-character prefix and an 8-character title, the span covers
        // 15 to 23.
        var start = agreementStr.length
        agreementStr.append("《用户使用协议》")
        agreementStr.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorAccent)), start, agreementStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        agreementStr.append("、")
        start = agreementStr.length
        agreementStr.append("《用户隐私政策》")
        agreementStr.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorAccent)), start, agreementStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.agreementText.text = agreementStr

        // Shows the state read from the intent extra in onCreate before initView ran.
        updateAgreementIcon()

        restoreCountryCode(intent.getBundleExtra("bundle"))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.left_img -> finish()
            R.id.id_send_verify_num -> {
                if (TextUtils.isEmpty(binding.idPhone.text)) {
                    ToastUtils2.showShortText2(ReflectionUtils.getActivity().resources.getString(R.string.input_your_phone))
                    return
                }

                // A send is allowed only while the button still shows exactly the get_verify_num
                // text; any other label is refused with a wait message.
                if (binding.idSendVerifyNum.text.toString() != ReflectionUtils.getActivity().resources.getString(R.string.get_verify_num)) {
                    ToastUtils2.showShortText2(ReflectionUtils.getActivity().resources.getString(R.string.wait_a_minute))
                    return
                }

                // Sends the number with the scene "bind" and countryCode. Only success starts the
                // countdown, so cancel or error leaves the button ready for another try.
                NetworkUtil.getMobileCaptcha(this, binding.idPhone.text.toString(), "bind", countryCode, object : CaptchaActivity.GetCaptchaInterface {
                    override fun onSuccess() {
                        captchaTimer!!.start()
                        ToastUtils2.showShortText2(ReflectionUtils.getActivity().resources.getString(R.string.captcha_success))
                    }

                    override fun onCancel() {

                    }

                    override fun onError() {

                    }
                })
            }
            R.id.account_area_code_ll -> {
                val areaCodeFragment = AreaCodeFragment()
                val bundle = Bundle()
                // Passes this class's name to AreaCodeFragment under the name key.
                bundle.putString("name", AccountPhoneActivity::class.java.name)
                areaCodeFragment.arguments = bundle
                val baseActivity = ReflectionUtils.getActivity() as BaseActivity
                baseActivity.startFragment(areaCodeFragment, AreaCodeFragment::class.java.name)
            }
            R.id.right_text -> {
                val number = binding.idPhone.text.toString()
                val psw = binding.password.text.toString()
                // The number is checked before the code, and the agreement check applies only once
                // both are non-empty.
                if (TextUtils.isEmpty(number)) {
                    ToastUtils2.showShortText2(resources.getString(R.string.input_your_phone))
                } else if (TextUtils.isEmpty(psw)) {
                    ToastUtils2.showShortText2(resources.getString(R.string.verify_num_null))
                } else {
                    if (agreementChecked) {
                        presenter!!.bindMobile(countryCode, number, psw)
                    } else {
                        val carrier = resources.getString(R.string.agree_and_bind)
                        // No bind is sent here; it resumes in receiveUsuallyEvent once the dialog
                        // posts read_and_agree.
                        CheckAgreementDialogActivity.launchWithCarrier(this, null, carrier)
                    }
                }
            }
            R.id.agreement_layout -> {
                agreementChecked = !agreementChecked
                updateAgreementIcon()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountPhoneBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // Read before initView so that updateAgreementIcon there shows the passed state.
        agreementChecked = intent.getBooleanExtra("isCheckAgreement", false)

        // Posted before this screen registers, so the event reaches other subscribers and not this
        // one.
        EventBus.getDefault().post(ActionEvent("close_comment_list"))
        EventBusHelper.registerSafely(this)
        initView()
        captchaTimer = VerifyCodeTimer(60000, 1000, binding.idSendVerifyNum)
        presenter = MobileBindPresenter()
        // Attaches this screen as the OperatorView, so the presenter reports results back through
        // onSuccess.
        presenter!!.attachView(this, ReflectionUtils.getActivity())
        binding.titlebar.leftImg.setOnClickListener(this)
        binding.accountAreaCodeLayout.setOnClickListener(this)
        binding.titlebar.rightText.setOnClickListener(this)
        binding.idSendVerifyNum.setOnClickListener(this)
        binding.agreementLayout.setOnClickListener(this)
    }

    override fun onDestroy() {
        // Cancels the countdown so it stops ticking on the button after the screen is gone.
        captchaTimer?.cancel()
        super.onDestroy()
        EventBusHelper.unregisterSafely(this)
    }

    override fun onSuccess(obj: Any) {
        // Only the bind_phone_success string is acted on; any other result object is ignored.
        if ("bind_phone_success" == obj) {
            val params: MutableMap<String, String> = HashMap(1)
            // Requests only the login_mobile field, which is then read back through getMobile().
            params["fields"] = "login_mobile"
            ApiTwo.createRX(LoginService::class.java).getPrivateInfo(params)
                .subscribe(object : BaseSubscriber<TResult<User>>() {
                    override fun onNext(userResult: TResult<User>) {
                        super.onNext(userResult)
                        // The new number is saved before the screen closes and before the event is
                        // posted, so subscribers already see the updated UserSettings.
                        UserSettings.getInstance().mobile = userResult.resultData.getMobile()
                        finish()
                        ToastUtils2.showShortText2(ReflectionUtils.getActivity().resources.getString(R.string.bind_success))
                        EventBus.getDefault().post(ActionEvent("bind_phone_success"))
                    }
                })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveUsuallyEvent(event: ActionEvent) {
        // Re-reads both inputs at event time, so whatever the fields hold then is what gets bound.
        if ("read_and_agree" == event.action) {
            agreementChecked = true
            updateAgreementIcon()
            val number = binding.idPhone.text.toString()
            val psw = binding.password.text.toString()
            presenter!!.bindMobile(countryCode, number, psw)
        }
    }
}
