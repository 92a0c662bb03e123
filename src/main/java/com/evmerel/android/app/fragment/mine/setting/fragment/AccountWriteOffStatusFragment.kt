/*
 * Shows the outcome of an account deletion request in one of two states, passed as the status
 * argument. open builds the arguments and starts the fragment. After a successful submission, open
 * also prunes the host BaseActivity's fragments back to SettingFragment. onChildCreateView sets
 * the icon and heading for the state and fetches the explanatory tips through loadTips. For a new
 * submission, it also records the review state in AppPreferences.
 */
package com.evmerel.android.app.fragment.mine.setting.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringDef
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.CopyWriting
import com.evmerel.android.app.databinding.FragmentAccountWriteOffStatusBinding
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.service.UsuallyService
import com.evmerel.android.app.util.AppPreferences
import com.rxjava.rxlife.RxLife

class AccountWriteOffStatusFragment : BaseFragment() {

    private var binding: FragmentAccountWriteOffStatusBinding? = null

    /**
     * ["close_account_tips"] 文案提示
     */
    private val closeAccountTipsKey: String = "close_account_tips"

    /**
     * 注销状态
     */
    private var status: String? = null

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.fragment_account_write_off_status, container, false)

        status = arguments?.getString("status")

        binding = FragmentAccountWriteOffStatusBinding.bind(view)
        // A status other than the two constants, including null, sets no icon or text and loads no
        // tips; only the back button is wired.
        binding?.let { binding ->
            if (status == POST_SUCCESS) {
                binding.icon.setImageResource(R.drawable.ic_post_write_off_success)
                binding.statusText.text = "注销申请提交成功！"
                loadTips()
                // Only the POST_SUCCESS path marks the review in preferences; REVIEW just displays
                // the existing state.
                AppPreferences.getInstance().markLogoffReview()
            } else if (status == REVIEW) {
                binding.icon.setImageResource(R.drawable.ic_post_write_off_review)
                binding.statusText.text = "注销申请审核中"
                loadTips()
            }
            binding.titleBar.leftImg.setOnClickListener { view1 -> goBack(view1) }
        }
        return view
    }

    private fun loadTips() {
        val rxService =
            Api.createRX(UsuallyService::class.java)
        rxService.getCopyWriting(
            closeAccountTipsKey
        ).to(RxLife.to(this)).subscribe(object : BaseSubscriber<TResultList<CopyWriting>>() {
            override fun onNext(t: TResultList<CopyWriting>) {
                super.onNext(t)
                // The return inside forEach exits onNext itself, so only the first entry with the
                // matching key sets the text. With no match, the text keeps its layout value.
                t.resultData.forEach { cw ->
                    if (cw.key != closeAccountTipsKey) {
                        return@forEach
                    }
                    binding?.explainText?.text = cw.main
                    return
                }
            }
        })
    }

    private fun goBack(view: View) {
        val activity = context as? BaseActivity
        activity?.lastFragment?.dismiss()
    }

    companion object {
        /**
         * 提交申请成功
         */
        const val POST_SUCCESS: String = "postSuccess"

        /**
         * 审核中
         */
        const val REVIEW = "review"

        fun open(context: Context?, @Status status: String) {
            val bundle = Bundle()
            bundle.putString("status", status)
            val fragment = AccountWriteOffStatusFragment()
            fragment.arguments = bundle
            fragment.start(context)
            // Pruning runs after the new fragment is started, and only for POST_SUCCESS.
            if (status == POST_SUCCESS) {
                val activity = context as? BaseActivity
                activity?.let { baseActivity ->
                    for (i in baseActivity.numberOfFragments - 3 downTo 0) {
                        val backFragment = baseActivity.getFragment(i)
                        if (backFragment is SettingFragment) {
                            break
                        } else {
                            baseActivity.removeFragment(backFragment)
                        }
                    }
                }
            }
        }

        /**
         * Lint restricts the status argument of open to POST_SUCCESS or REVIEW, and RUNTIME
         * retention keeps the annotation in the compiled class.
         */
        @StringDef(POST_SUCCESS, REVIEW)
        @Retention(AnnotationRetention.RUNTIME)
        annotation class Status
    }
}
