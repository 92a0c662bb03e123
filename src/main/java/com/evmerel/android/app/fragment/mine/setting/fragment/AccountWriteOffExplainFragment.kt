/*
 * Shows the account deletion notice and leads into the request form. The header shows which mobile
 * number or email the account is bound to. The write-off button opens a confirmation dialog, and
 * the back button dismisses the host activity's last fragment. Choosing submit in that dialog
 * starts AccountWriteInfoFragment, where the request is filled in and sent.
 */
package com.evmerel.android.app.fragment.mine.setting.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseDialogFragment
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.databinding.FragmentAccountWriteOffExplainBinding
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.widget.popwindow.common.UsualDialogWithoutImgFragment

class AccountWriteOffExplainFragment : BaseFragment() {

    private var binding: FragmentAccountWriteOffExplainBinding? = null

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.fragment_account_write_off_explain, container, false)
        binding = FragmentAccountWriteOffExplainBinding.bind(view)
        // The mobile number is used whenever it is non-null, even if empty; only a null mobile
        // falls back to the email.
        binding?.writeOffNumber?.text =
            "将${AppPreferences.getInstance().mobile ?: AppPreferences.getInstance().email}所绑定的账号注销"
        binding?.writeOff?.setOnClickListener {view1 ->
            run { showCancelConfirmDialog(view1) }
        }
        binding?.titleBar?.leftImg?.setOnClickListener { view1 -> goBack(view1) }
        return view
    }

    /**
     * 显示注销账号确认窗口
     */
    private fun showCancelConfirmDialog(view: View) {
        // The dialog offers three choices: the dismiss and cancel handlers only close it, while
        // submit opens the form.
        val fragment: BaseDialogFragment = UsualDialogWithoutImgFragment.Builder()
            .setMessage("注销账号会清空所有的信息和数据（含余额，购买和APP使用记录等），是否确认注销？")
            .setCanDismiss(true, object : UsualDialogWithoutImgFragment.OnClickListener {
                override fun onClick(fragment: UsualDialogWithoutImgFragment?) {
                    fragment?.dismiss()
                }
            })
            .setSubmit("申请注销", object : UsualDialogWithoutImgFragment.OnClickListener {
                override fun onClick(fragment: UsualDialogWithoutImgFragment?) {
                    // The form is started with this fragment's context before the dialog is
                    // dismissed.
                    AccountWriteInfoFragment.newInstance().start(context)
                    fragment?.dismiss()
                }
            })
            .setCancel("我再想想", object: UsualDialogWithoutImgFragment.OnClickListener{
                override fun onClick(fragment: UsualDialogWithoutImgFragment?) {
                    fragment?.dismiss()
                }
            })
            .build
        // Shown on the child fragment manager under the write_off_account tag, so the dialog
        // belongs to this fragment.
        fragment.show(childFragmentManager, "write_off_account")
    }

    private fun goBack(view: View){
        // Does nothing when the context is not a BaseActivity.
        val activity = context as? BaseActivity
        activity?.lastFragment?.dismiss()
    }



    companion object {
        fun newInstance(): AccountWriteOffExplainFragment {
            return AccountWriteOffExplainFragment()
        }
    }
}
