/*
 * Shows a screen offering two personal certification kinds, interest and profession, each opening
 * its own fragment in "apply" or "againApply" mode. launch picks the route here. With no stored
 * mobile number it first opens AccountPhoneFragment and opens this screen once binding reports
 * back. Otherwise it opens this screen directly, attaching isAgainApply and certificationType
 * arguments only for a repeat application. onChildCreateView reads those arguments, so only the
 * kind matching certificationType goes out as "againApply", and skin changes recolour both entry
 * titles.
 */
package com.evmerel.android.app.fragment.mine.certification

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.databinding.FragmentPersonalCertificationBinding
import com.evmerel.android.app.fragment.mine.AccountPhoneFragment
import com.evmerel.android.app.util.AppPreferences
import com.solrito.skin.SkinManager

class PersonalCertificationFragment : BaseFragment(), View.OnClickListener {
    // 是否重新申请认证
    private var againApply = false

    // 重新申请认证类型
    @CertificationType
    private var certificationType: String? = null

    /**
     * Set in onChildCreateView. onClick and onChangeSkin read it, so they rely on the view having
     * been created first.
     */
    private lateinit var binding : FragmentPersonalCertificationBinding

    private fun initListeners() {
        binding.titleBar.back.setOnClickListener(this)
        binding.interestedCertification.setOnClickListener(this)
        binding.professionCertification.setOnClickListener(this)
    }

    override fun onChangeSkin() {
        super.onChangeSkin()
        val context = context
        // Colours are applied only while the fragment has a context.
        if (context != null) {
            binding.professionCertification
                .titleView.setTextColor(SkinManager.getInstance().getColor(R.color.text_gray))
            binding.interestedCertification
                .titleView.setTextColor(SkinManager.getInstance().getColor(R.color.text_gray))
        }
    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPersonalCertificationBinding.inflate(inflater, container, false)
        // Without arguments, againApply stays false and certificationType stays null, so both
        // entries launch with "apply".
        arguments?.let {
            againApply = it.getBoolean("isAgainApply")
            certificationType = it.getString("certificationType")
        }
        binding.titleBar.title.text = resources.getString(R.string.personal_certification)
        initListeners()
        return binding.root
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back -> {
                // If the host activity is not a BaseActivity, back does nothing.
                val baseActivity = activity as? BaseActivity
                baseActivity?.lastFragment?.dismiss()
            }
            R.id.interested_certification -> {
                var t = "apply"
                // For example, with againApply true and certificationType "interest", this entry
                // sends "againApply" while the profession entry still sends "apply".
                if (againApply && INTEREST == certificationType) {
                    t = "againApply"
                }
                InterestedCertificationFragment.launch(t, context)
            }
            R.id.profession_certification -> {
                // 重新申请认证
                var t = "apply"
                if (againApply && PROFESSION == certificationType) {
                    t = "againApply"
                }
                ProfessionCertificationFragment.launch(t, context)
            }
        }
    }

    companion object {
        const val PROFESSION = "profession"
        const val INTEREST = "interest"

        @Retention(AnnotationRetention.RUNTIME)
        annotation class CertificationType

        /**
         * 仅仅只启动个人认证的页面
         * @param context Context
         */
        private fun openCertification(context: Context?) {
            // Starts the screen with no arguments. After phone binding the screen therefore opens
            // in plain "apply" mode, whatever launch was given.
            PersonalCertificationFragment().start(context)
        }

        /**
         * 启动完整的申请个人认证的入口
         * @param context Context
         * @param againApply 是否重新申请认证
         * @param certificationType 认证类型 [CertificationType]
         */
        @JvmStatic
        fun launch(
            context: Context?, againApply: Boolean,
            @CertificationType certificationType: String
        ) {
            // 木有手机号码的情况下需要绑定
            if (TextUtils.isEmpty(AppPreferences.getInstance().mobile)) {
                val f = AccountPhoneFragment()
                // The callback is registered before the fragment starts, so it is in place when
                // binding completes.
                f.setBindPhoneStatusListener {
                    openCertification(context)
                }
                f.start(context)
            } else {
                // A first application starts with no bundle and relies on the defaults read in
                // onChildCreateView.
                if (!againApply) { // 直接申请认证
                    PersonalCertificationFragment().start(context)
                } else {
                    // 重新申请认证
                    val personalCertificationFragment = PersonalCertificationFragment()
                    // The keys written here must match the strings read in onChildCreateView.
                    val bundle = Bundle()
                    bundle.putBoolean("isAgainApply", againApply)
                    bundle.putString("certificationType", certificationType)
                    personalCertificationFragment.arguments = bundle
                    personalCertificationFragment.start(context)
                }
            }
        }
    }
}
