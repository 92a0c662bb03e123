/*
 * Shows the password-recovery success screen, filled with the text in message. The right title-bar
 * button opens the help dialog. The left title-bar button and the login button both go back to
 * login. returnToLogin unwinds the host activity's fragment stack down to and including the
 * nearest LoginFragment, dismisses the activity's last fragment, then starts login afresh. message
 * is read only when the view is created, so callers must set it before the fragment is shown.
 */
package com.evmerel.android.app.account.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.activities.OperatorView
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.databinding.FragmentPostFindPasswordSuccessBinding
import com.evmerel.android.app.widget.TitleBarCommon

class PostFindPasswordSuccessFragment: BaseFragment(),OperatorView {
    private var binding: FragmentPostFindPasswordSuccessBinding? = null
    /**
     * Read once in onChildCreateView, so setting it after the view exists does not change the
     * displayed text.
     */
    var message: String? = null


    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =
            inflater.inflate(R.layout.fragment_post_find_password_success, container, false)
        binding = FragmentPostFindPasswordSuccessBinding.bind(view)
        binding?.findPasswordInfoMiddle?.setText(message)
        binding?.titlebar?.setRightClickListener(object :TitleBarCommon.RightClickListener{
            override fun clickRight() {
                AskForHelpFragment().show(childFragmentManager, AskForHelpFragment::class.java.name);
            }
        })
        binding?.titlebar?.setLeftClickListener(object :TitleBarCommon.LeftClickListener{
            override fun clickLeft() {
                returnToLogin(view)
            }
        })
        binding?.login?.setOnClickListener {
            returnToLogin(it)
        }
        return view
    }

    // Removes the fragments above the login screen, closes the top one and restarts login
    private fun returnToLogin(view: View){
        val context: Context? = context
        // With no context (fragment detached), nothing is removed and login is not restarted.
        if (context != null) {
            val activity: BaseActivity? = if (context is BaseActivity) {
                context
            } else {

                null
            }
            val fragments = activity?.subFragments
            if (fragments != null) {
                // Starts at size-2, skipping the topmost entry, which is left for the dismiss call
                // below. Example: stack [Home, Login, Find, Success] removes Find at i=2, then
                // Login at i=1, and stops, so Home stays. With no LoginFragment, every entry but
                // the top is removed; with zero or one entry, the loop body never runs.
                for (i in fragments.size-2 downTo 0){
                    val base: BaseActivity? = if (context is BaseActivity) {
                        context
                    } else {

                        null
                    }
                    base?.removeFragment(fragments[i])
                    // The check comes after removal, so the LoginFragment itself is removed too.
                    if (fragments[i] is LoginFragment) {
                        break
                    }
                }
            }
            val dialog = if (context is BaseActivity) {
                context
            } else {

                null
            }?.lastFragment
            // This runs after the removals, so it dismisses whatever the activity reports as its
            // last fragment at that point.
            dialog?.dismiss()
            VerifyLoginUtil.startLogin(context, "")
        }
    }
    override fun initView() {

    }

    override fun onSuccess(obj: Any) {

    }

}
