/*
 * Shows the user's own videos as six swipeable tabs and handles the title bar's back and upload
 * buttons. Each tab is a MyVideoChildFragment created with a status key. onChildCreateView
 * inflates the binding first, and only then do initView build the pager and tabs and initListeners
 * wire the buttons. Both of those read the binding. The upload button passes through a chain of
 * gates: login, a bound phone, a stored suspension flag, then a server permission check. It then
 * either asks for media permission and opens SelectedVideoFragment, or sends the user to a web
 * application page.
 */
package com.evmerel.android.app.video.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.adapter.ViewpagerAdapter
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.databinding.FragmentMagicViewpagerWithTitleBinding
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.network.Constants
import com.evmerel.android.app.network.NetworkUtil
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.util.PermissionUtil

class MyVideoFragment : BaseFragment(), View.OnClickListener {
    /**
     * Assigned in onChildCreateView; initView and initListeners read it, so they must run after
     * inflation.
     */
    private lateinit var binding: FragmentMagicViewpagerWithTitleBinding
    private fun initListeners() {
        binding.titleBarBinding.back.setOnClickListener(this)
        // The fragment itself listens to both buttons, and onClick tells them apart by view id.
        binding.titleBarBinding.rightImage.setOnClickListener(this)
    }

    private fun initView() {
        binding.titleBarBinding.title.text = resources.getString(R.string.mine_video)
        binding.titleBarBinding.rightImage.visibility = View.VISIBLE
        binding.titleBarBinding.rightImage.setImageResource(R.drawable.ic_video_upload)
        // Order matters because page i shows tabs[i], so these six status keys must stay aligned
        // with the six titles below.
        val fragments = mutableListOf<Fragment>(
            MyVideoChildFragment.newInstance("all"),
            MyVideoChildFragment.newInstance("published"),
            MyVideoChildFragment.newInstance("to_be_released"),
            MyVideoChildFragment.newInstance("review"),
            MyVideoChildFragment.newInstance("refuse"),
            MyVideoChildFragment.newInstance("su-version")
        )

        // childFragmentManager ties the pages' lifetimes to this fragment rather than to the
        // activity.
        val adapter = ViewpagerAdapter<Fragment>(childFragmentManager)
        adapter.setFragments(fragments)
        binding.viewPager.adapter = adapter
        val tabs = listOf("全部", "已发布", "定时发布", "审核中", "未通过", "已下架")
        // With six pages, a limit of 5 keeps every page alive: from page 0, pages 1 to 5 are all
        // within reach, so switching tabs never recreates a child fragment.
        binding.viewPager.offscreenPageLimit = 5
        // The tab indicator is set up only when a context is available; the pager adapter is
        // already attached either way.
        context?.let {
            IndicatorGenerator.setupTabs(
                it,
                tabs,
                binding.magicIndicator,
                binding.viewPager,
                true,
                normalColorId = R.color.text_black_light,
                selectedColorId = R.color.black,
                indicatorColorId = R.color.colorAccent
            )
        }
    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMagicViewpagerWithTitleBinding.inflate(inflater, container, false)
        binding.viewPager.setPagingEnabled(true)
        initView()
        initListeners()
        return binding.root
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // A null view yields a null id, so there is nothing to dispatch.
            null -> {
                return
            }
            R.id.back -> {
                // The cast throws if the host is not a BaseActivity, while a null activity simply
                // skips the dismiss.
                val currentFragment =
                    (activity as BaseActivity?)?.lastFragment
                currentFragment?.dismiss()
            }
            R.id.right_image -> {
                // A user who is not logged in gets the login prompt and the flow stops here.
                if (!AppCommonUtils.isLoggedIn()) {
                    VerifyLoginUtil.verifyLogin(context, "发布视频")
                } else {
                    // checkBindPhone returning false ends the flow before any further check.
                    if (!AppCommonUtils.checkBindPhone(context)) {
                        return
                    }
                    // This is a local preference flag; when it is set the suspension popup is
                    // shown and no network request is made.
                    if (AppPreferences.getInstance().getBoolean("isCannotPost")) {
                        AppCommonUtils.showAccountSuspendedPopup(context, true)
                        return
                    }
                    // Only creators with video permission may pick a video; others are sent to the application page
                    NetworkUtil.getUserPrivateInfo("post_video_permission_info", object :
                        NetworkUtil.GetUserInfoListener {
                        override fun onSuccess(user: User?) {
                            // A null user, missing permission info, or a false or null flag all
                            // fall through to the application page.
                            if (user?.post_video_permission_info?.is_permission == true) {
                                PermissionUtil.requestMediaPermission(
                                    context as? BaseActivity,
                                    false,
                                    PermissionGrantListener(this@MyVideoFragment)
                                )
                            } else {
                                WebViewFragmentNew.newInstanceFull(
                                    Constants.getWebSiteUrl() + "creator_auth/apply/video"
                                ).start(context)
                            }
                        }

                        // A failed request is treated like having no permission, after the
                        // listener's default error handling runs.
                        override fun onError(e: Throwable?) {
                            super.onError(e)
                            WebViewFragmentNew.newInstanceFull(
                                Constants.getWebSiteUrl() + "creator_auth/apply/video"
                            ).start(context)
                        }
                    })
                }
            }
        }
    }

    /**
     * Holds the fragment so the grant callback reads its context at the moment permission is
     * granted, not when the request was made.
     */
    class PermissionGrantListener(private val fragment: MyVideoFragment) : PermissionUtil.OnRequestPermissionListener {
        override fun onRequestSuccess() {
            SelectedVideoFragment().start(fragment.context)
        }
    }

}
