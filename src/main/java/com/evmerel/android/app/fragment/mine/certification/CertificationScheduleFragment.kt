/*
 * Shows the progress page of a submitted certification request, in either a reviewing or a refused
 * state, and lets the user re-apply or withdraw. The companion launch method packs status, type
 * and reject reason into the arguments, and onChildCreateView reads them back and picks a state.
 * Only the exact status "review" selects the reviewing view, and any other value, null included,
 * falls through to the refused view. Button clicks branch on the type: they open the matching
 * application page, or confirm and send a cancel request. After a live re-upload, onActivityResult
 * can switch a refused page to reviewing in place.
 */
package com.evmerel.android.app.fragment.mine.certification

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.databinding.FragmentCertificationReviewBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.fragment.mine.AccountInfoFragment
import com.evmerel.android.app.fragment.mine.certification.network.CertificationService
import com.evmerel.android.app.fragment.mine.certification.util.startCountdown
import com.evmerel.android.app.fragment.mine.certification.util.FinishListener
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.widget.ToastUtils2
import com.rxjava.rxlife.RxLife
import com.solrito.skin.SkinManager
import org.greenrobot.eventbus.EventBus

class CertificationScheduleFragment : BaseFragment(), View.OnClickListener {
    private lateinit var binding: FragmentCertificationReviewBinding
    /**
     * Set from the arguments when the view is created; onActivityResult may later change it from
     * "refuse" to "review", and onChangeSkin reads it to pick the drawable.
     */
    private var status: String? = null
    /**
     * Compared against the companion constants; a value that matches none of them leaves only the
     * re-apply button showing and makes both buttons do nothing.
     */
    private var certificationType: String? = null
    private var rejectMsg: String? = null

    private fun initListeners() {
        binding.titleBar.back.setOnClickListener(this)
        binding.againApply.setOnClickListener(this)
        binding.abandonCertification.setOnClickListener(this)
    }

    /**
     * Re-apply is always shown here, but withdrawing is offered only for interest, profession and
     * organization requests.
     */
    private fun showRefusedState() {
        binding.status.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_certification_refuse, 0, 0)
        binding.status.text = "审核拒绝"
        // A null rejectMsg is rendered as an empty reason.
        val spannableString = SpannableStringBuilder("您提交的认证申请被拒绝，拒绝理由：${rejectMsg ?: ""}")
        // The prefix always contains this full-width colon, so the index is found. An empty or
        // null reason makes the span start equal the length, which gives an empty span.
        val colorIndex = spannableString.toString().indexOf("：")
        // The color is applied only while the fragment is attached. Otherwise the text is shown
        // without the colored reason.
        context?.let {
            // Color the reject reason after the colon
            val foregroundColorSpan = ForegroundColorSpan(SkinManager.getInstance().getColor(R.color.black))
            spannableString.setSpan(foregroundColorSpan, colorIndex + 1, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.explain.text = spannableString
        when (certificationType) {
            interestType, professionType, organizationType -> {
                binding.againApply.visibility = View.VISIBLE
                binding.abandonCertification.visibility = View.VISIBLE
            }
            else -> {
                binding.againApply.visibility = View.VISIBLE
                binding.abandonCertification.visibility = View.GONE
            }
        }
    }

    private fun showReviewingState() {
        binding.status.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_certification_review, 0, 0)
        binding.status.text = "审核中"
        binding.explain.text = "您的认证申请已经成功提交，请耐心等待审核结果"
        binding.againApply.visibility = View.GONE
        binding.abandonCertification.visibility = View.GONE
    }

    /**
     * Handles only the result for the companion requestCode, and only while the page still shows a
     * refused state. It then re-reads the stored live-stream status, so a successful re-upload
     * turns this same page into the reviewing view without relaunching it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Companion.requestCode && status == "refuse") {
            when (certificationType) {
                liveType -> {
                    val stringByKey = UserSettings.getInstance().getStringByKey("liveStream_certification_status")
                    if (stringByKey == "review") {
                        status = "review"
                        showReviewingState()
                    }
                }
            }
        }
    }

    /**
     * A skin change can swap drawable resources, so the status icon is set again for the current
     * state.
     */
    override fun onChangeSkin() {
        super.onChangeSkin()
        if (status == "review") {
            binding.status.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_certification_review, 0, 0)
        } else {
            binding.status.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_certification_refuse, 0, 0)
        }
    }

    /**
     * The arguments must be read before a state is chosen, because both state methods use the
     * fields.
     */
    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCertificationReviewBinding.inflate(inflater, container, false)
        status = arguments?.getString("status")
        certificationType = arguments?.getString("certificationType")
        rejectMsg = arguments?.getString("rejectMsg")

        binding.titleBar.title.text = "申请进度"

        // Every status other than "review", null included, is shown as refused.
        if (status == "review") {
            showReviewingState()
        } else {
            showRefusedState()
        }

        initListeners()

        return binding.root
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back -> {
                (activity as? BaseActivity)?.lastFragment?.dismiss()
            }
            R.id.again_apply -> {
                when (certificationType) {
                    interestType, professionType -> {
                        // The double-bang cannot fail here, because the when branch has already
                        // matched certificationType against a non-null constant.
                        PersonalCertificationFragment.launch(context, true, certificationType!!)
                        (activity as? BaseActivity)?.lastFragment?.dismiss()
                    }
                    organizationType -> {
                        OrganizationCertificationFragment.launch("againApply", context)
                        (activity as? BaseActivity)?.lastFragment?.dismiss()
                    }
                    // Unlike the other types, this page is not dismissed here. It stays open so
                    // onActivityResult can update it after the upload; the argument 1 equals the
                    // companion requestCode.
                    liveType -> {
                        (context as? BaseActivity)?.let {
                            UploadCardActivity.startBankCardActivity(it, true, 1)
                        }
                    }
                }
            }
            R.id.abandon_certification -> {
                when (certificationType) {
                    interestType, professionType -> {
                        context?.let {
                            // Runs from the dialog's positive button. The cancel request is bound
                            // to this fragment's lifecycle through RxLife, and the dialog is
                            // closed right after subscribing, without waiting for the response.
                            fun abandonPersonalCertification(fragment: CertificationScheduleFragment, it: DialogInterface, which: Int) {
                                Api.createRX(CertificationService::class.java).putPersonalCertification("cancel")
                                    .to(RxLife.to(fragment))
                                    .subscribe(object : BaseSubscriber<TResult<Any>>() {
                                        override fun onNext(t: TResult<Any>) {
                                            super.onNext(t)
                                            ToastUtils2.showShortText2("放弃申请成功")
                                            // After the success toast, this waits out a countdown
                                            // of 3 before closing the page and posting
                                            // refreshCertification so that other screens reload
                                            // the certification state.
                                            startCountdown(3, object : FinishListener {
                                                override fun finish() {
                                                    (fragment.activity as? BaseActivity)?.lastFragment?.dismiss()
                                                    EventBus.getDefault().post(ActionEvent("refreshCertification"))
                                                }
                                            })
                                        }
                                    })
                                it.dismiss()
                            }
                            AlertDialog.Builder(it)
                                .setMessage("确定放弃个人认证的申请？")
                                .setPositiveButton("确定") { dialog, which -> abandonPersonalCertification(this, dialog, which) }
                                .setNegativeButton("取消") { it, _ -> it.dismiss() }
                                .create().show()
                        }
                    }
                    // Same flow as the personal branch, but it cancels the organization request
                    // and asks a different confirmation question.
                    organizationType -> {
                        context?.let {
                            fun abandonOrganizationCertification(fragment: CertificationScheduleFragment, it: DialogInterface, which: Int) {
                                Api.createRX(CertificationService::class.java).putOrganizationCertification("cancel")
                                    .to(RxLife.to(fragment))
                                    .subscribe(object : BaseSubscriber<TResult<Any>>() {
                                        override fun onNext(t: TResult<Any>) {
                                            super.onNext(t)
                                            ToastUtils2.showShortText2("放弃申请成功")
                                            startCountdown(3, object : FinishListener {
                                                override fun finish() {
                                                    (fragment.activity as? BaseActivity)?.lastFragment?.dismiss()
                                                    EventBus.getDefault().post(ActionEvent("refreshCertification"))
                                                }
                                            })
                                        }
                                    })
                                it.dismiss()
                            }
                            AlertDialog.Builder(it)
                                .setMessage("确定放弃机构组织认证的申请？")
                                .setPositiveButton("确定") { dialog, which -> abandonOrganizationCertification(this, dialog, which) }
                                .setNegativeButton("取消") { it, _ -> it.dismiss() }
                                .create().show()
                        }
                    }
                }
            }
        }
    }

    companion object {

        const val interestType = "interest"
        const val professionType = "profession"
        const val organizationType = "organization"
        const val liveType = "live"
        const val requestCode = 1

        @JvmStatic
        fun launch(context: Context?, status: String, @CertificationType certificationType: String, rejectMsg: String?) {
            if (context is BaseActivity) {
                if (context.mainFragment != null && context.mainFragment !is CertificationScheduleFragment) {
                    val fragment = CertificationScheduleFragment()
                    val bundle = Bundle()
                    bundle.putString("status", status)
                    bundle.putString("certificationType", certificationType)
                    bundle.putString("rejectMsg", rejectMsg)
                    fragment.arguments = bundle
                    fragment.start(context)
                    // Remove the fragments stacked above the account info page
                    val activity = context as? BaseActivity
                    activity?.numberOfFragments?.let { numbers ->
                        for (index in (numbers - 1 - 2) downTo 0) {
                            val fragment = activity.getFragment(index)
                            if (fragment is AccountInfoFragment) {
                                break
                            }
                            activity.removeFragment(fragment)
                        }
                    }
                } else {
                    val fragment = CertificationScheduleFragment()
                    val bundle = Bundle()
                    bundle.putString("status", status)
                    bundle.putString("certificationType", certificationType)
                    bundle.putString("rejectMsg", rejectMsg)
                    fragment.arguments = bundle
                    context.addMainFragment(fragment)
                }
            }
        }

        /**
         * Kept at runtime and placed on launch's type parameter. It declares no allowed values
         * itself.
         */
        @Retention(AnnotationRetention.RUNTIME)
        annotation class CertificationType
    }

}
