/*
 * Runs an email-based password reset screen whose submit button is enabled only while the email
 * field holds text. A tap shows a loading dialog, disables the button and asks
 * ForgetPasswordPresenter to send a reset for the trimmed address. The presenter answers through
 * OperatorView.onSuccess: "ok" opens PostFindPasswordSuccessFragment with the entered email and
 * removes this fragment, while "error" re-enables the button and hides the dialog. The right title
 * button opens a help dialog and the left one closes the activity's last fragment.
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
import com.evmerel.android.app.activities.OperatorView
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.databinding.FragmentFindPasswordByEmailBinding
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.presenter.account.ForgetPasswordPresenter
import com.evmerel.android.app.util.LoadingDialogHelper
import com.evmerel.android.app.util.UiHelper
import com.evmerel.android.app.widget.EditTextFontWatcher
import com.evmerel.android.app.widget.TitleBarCommon
import com.evmerel.android.app.zhuge.ZhugeUtil
import org.json.JSONObject

class FindPasswordByEmailFragment : BaseFragment(), OperatorView {

    private var binding: FragmentFindPasswordByEmailBinding? = null
    /**
     * A new dialog is created on each submit and is dismissed only in onSuccess.
     */
    private var loadingDialog: Dialog? = null
    private val presenter: ForgetPasswordPresenter by lifecycleLazy { ForgetPasswordPresenter() }


    /**
     * Shown through childFragmentManager, tagged with the fragment's class name.
     */
    private fun showAskForHelp() {
        val askForHelpFragment = AskForHelpFragment()
        askForHelpFragment.show(childFragmentManager, AskForHelpFragment::class.java.name)
    }

    private fun onSubmitClick(binding: FragmentFindPasswordByEmailBinding, view: View) {
        loadingDialog = LoadingDialogHelper.createLoadingDialog(context)
        // Disabled to block repeated submissions until the presenter replies through onSuccess.
        binding.submit.isClickable = false
        // Trimming strips spaces, but the watcher enables the button on any text, so input "  " is
        // submitted as an empty address.
        var email = binding.email.text.toString().trim()
        presenter.requestPasswordResetByEmail(email)
        ZhugeUtil.getInstance().sendEvent("账号－找回－提交邮箱", JSONObject())
    }


    private fun initListeners() {
        binding?.let { binding ->
            binding.titleBar.setLeftClickListener(object : TitleBarCommon.LeftClickListener {
                // Back closes whatever fragment the activity reports as its last one.
                override fun clickLeft() {
                    (context as? BaseActivity)?.lastFragment?.dismiss()
                }
            })
            binding.titleBar.setRightClickListener(object : TitleBarCommon.RightClickListener {
                override fun clickRight() {
                    showAskForHelp()
                }
            })

            binding.submit.setOnClickListener { view -> onSubmitClick(binding, view) }
            // Starts disabled until the text watcher sees a non-empty email.
            binding.submit.isClickable = false

        }

    }

    override fun initView() {
        // Attaches this view so the presenter can report through onSuccess before any submit
        // happens.
        presenter.attachView(this, activity)

        binding?.let { binding ->
            binding.email.addTextChangedListener(object :
                EditTextFontWatcher(binding.email) {
                override fun afterTextChanged(editable: Editable?) {
                    super.afterTextChanged(editable)
                    // With no context, for example after detach, the button is not restyled or
                    // toggled.
                    context?.let {
                        // Checks the raw text, so whitespace alone counts as non-empty and enables
                        // submit.
                        if (!TextUtils.isEmpty(editable)) {
                            binding.submit.background =
                                UiHelper.getDrawable(it, R.drawable.ic_red_solid_circle_login)
                            binding.submit.isClickable = true
                        } else {
                            binding.submit.background = UiHelper.getDrawable(
                                it,
                                R.drawable.ic_red_solid_circle_login_light
                            )
                            binding.submit.isClickable = false
                        }
                    }
                }
            })
        }
    }

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LayoutInflater.from(context).inflate(R.layout.fragment_find_password_by_email, container, false)
        binding = FragmentFindPasswordByEmailBinding.bind(root)
        // initView attaches the presenter and the watcher before initListeners wires submit.
        initView()
        initListeners()
        return root
    }

    override fun onSuccess(obj: Any) {
        // Only "ok" and "error" are handled; any other value leaves the dialog showing and the
        // button disabled.
        if ("ok" == obj) {
            binding?.submit?.isClickable = true
            loadingDialog?.dismiss()

            // Uses the untrimmed text, unlike the address sent in onSubmitClick.
            val email = binding?.email?.text.toString()
            // start new fragment

            val postFindPasswordSuccessFragment = PostFindPasswordSuccessFragment()
            // The success screen receives the email as its message.
            postFindPasswordSuccessFragment.message = email
            (activity as? BaseActivity)?.startFragment(postFindPasswordSuccessFragment, PostFindPasswordSuccessFragment::class.java.name)
            (activity as? BaseActivity)?.removeSubFragment(this)

        } else if ("error" == obj) {
            binding?.submit?.isClickable = true
            loadingDialog?.dismiss()
        }
    }
}
