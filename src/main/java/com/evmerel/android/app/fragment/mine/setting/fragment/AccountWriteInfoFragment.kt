/*
 * Collects a contact phone number and a reason for an account deletion request and submits them.
 * onChildCreateView inflates and binds the layout, attaches ReasonLengthWatcher for the live
 * character count, and wires the back and submit buttons to onClick. On submit, validateInput
 * checks each field, then the pair is posted through LoginService.postWriteOff. A successful
 * response opens AccountWriteOffStatusFragment in its POST_SUCCESS state.
 */
package com.evmerel.android.app.fragment.mine.setting.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evmerel.android.app.R
import com.evmerel.android.app.account.network.LoginService
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.databinding.FragmentAccountWriteOffInfoBinding
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.widget.ToastUtils2
import com.rxjava.rxlife.RxLife

class AccountWriteInfoFragment : BaseFragment(), View.OnClickListener {

    /**
     * Null until onChildCreateView runs; while it is null, a tap on submit does nothing.
     */
    private var binding: FragmentAccountWriteOffInfoBinding? = null

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.fragment_account_write_off_info, container, false)
        binding = FragmentAccountWriteOffInfoBinding.bind(view)
        binding?.let { bind ->
            bind.reasonInput.addTextChangedListener(ReasonLengthWatcher(bind))
            bindClickListeners(bind)
        }
        return view
    }

    /**
     * 绑定点击事件
     */
    private fun bindClickListeners(binding: FragmentAccountWriteOffInfoBinding) {
        binding.titleBar.leftImg.setOnClickListener(this)
        binding.submit.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.submit -> {
                binding?.let { bind ->
                    val phoneStr: CharSequence = bind.phoneNumInput.text
                    val reasonStr: CharSequence = bind.reasonInput.text
                    // Phone is checked before reason. Each failed check shows its own toast and
                    // returns, so a tap shows at most one toast and sends no request.
                    if (!validateInput(phoneStr, "phone")) return
                    if (!validateInput(reasonStr, "reason")) return
                    // The mobile and reason keys form the request body passed to postWriteOff.
                    val map: MutableMap<String, Any> = HashMap()
                    map["mobile"] = phoneStr
                    map["reason"] = reasonStr
                    val rxService: LoginService =
                        Api.createRX(LoginService::class.java)
                    rxService.postWriteOff(map)
                        .to(RxLife.to(this)).subscribe(object : BaseSubscriber<TResult<Any?>>() {
                            override fun onNext(result: TResult<Any?>?) {
                                super.onNext(result)
                                // With POST_SUCCESS, open also removes earlier fragments from the
                                // host activity back toward SettingFragment.
                                AccountWriteOffStatusFragment
                                    .open(
                                        context,
                                        AccountWriteOffStatusFragment.POST_SUCCESS
                                    )
                            }
                        })
                }
            }
            R.id.left_img -> {
                // Back goes through the hosting BaseActivity's last fragment; if the context is
                // not a BaseActivity, the tap does nothing.
                val activity = context as? BaseActivity
                activity?.lastFragment?.dismiss()
            }
        }
    }

    /**
     * 输入内容合法校验
     */
    private fun validateInput(input: CharSequence, type: String): Boolean {
        // Empty input fails first, and then anything longer than 50 characters fails, so 50 passes
        // and 51 fails. Any type other than "phone" gets the reason messages.
        return if (TextUtils.isEmpty(input)) {
            if (type == "phone") {
                ToastUtils2.showShortText2("请填写有效联系人手机号")
            } else {
                ToastUtils2.showShortText2("请填写注销账号原因")
            }
            false
        } else if (input.length > 50) {
            if (type == "phone") {
                ToastUtils2.showShortText2("请填写有效联系人手机号")
            } else {
                ToastUtils2.showShortText2("注销账号原因最多50个字")
            }
            false
        } else {
            true
        }
    }

    /**
     * 原因输入框文本变化监听
     * 动态显示当前输入原因长度
     */
    class ReasonLengthWatcher constructor(private val binding: FragmentAccountWriteOffInfoBinding) :
        TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        /**
         * Writes the current length over 50 after every edit; for example, 12 characters show
         * 12/50. It only displays the count, and the 50 limit is enforced by validateInput at
         * submit.
         */
        override fun afterTextChanged(s: Editable?) {
            s?.let {
                binding.reasonNum.text = "${it.length}/50"
            }
        }
    }

    companion object {
        /**
         * Takes no arguments, since the fragment reads nothing from its arguments.
         */
        fun newInstance(): AccountWriteInfoFragment {
            return AccountWriteInfoFragment()
        }
    }
}
