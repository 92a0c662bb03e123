/*
 * Hosts a two-page ViewPager under a font-tab indicator, with publish and search buttons above it.
 * The pager adapter is built in onAttach so that it exists before onChildCreateView binds the
 * layout, attaches the adapter and indicator, and opens page 1. ActionEvent broadcasts received
 * through EventBus do three kinds of work: they switch pages, recompute the publish button's
 * visibility, or store and rebroadcast the red-dot state. Visibility and hidden changes are
 * rebroadcast as UserVisibleEvent and HiddenChangeEvent for the child pages to react to. binding
 * stays null until the view is created, so every handler reaches the views through binding?.
 */
package com.evmerel.android.app.square.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.databinding.FragmentAttitudeHomeNewBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.fragment.recommend.focus.FocusRecommendFragment
import com.evmerel.android.app.read.event.HiddenChangeEvent
import com.evmerel.android.app.read.event.UserVisibleEvent
import com.evmerel.android.app.search.fragment.SearchFragment
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator
import com.evmerel.android.app.stock.market.widget.indicator.ShowRedDotEvent
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.UserSettings
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class AttitudeHomeFragmentTwo : BaseFragment() {

    init {
        mName = "钛度号首页"
    }

    private val tabTitles = listOf("关注", "推荐")
    private lateinit var adapter: FragmentStatePagerAdapter
    private var binding: FragmentAttitudeHomeNewBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The child fragment manager ties both pages to this fragment's lifecycle.
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT moves only the selected page to resumed, so the
        // other page's onResume does not run while it is off screen.
        adapter = object : FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = tabTitles.size

            // The page type is chosen by title text, not by index, so reordering tabTitles also
            // reorders the pages. As listed, position 0 gives FocusRecommendFragment and position
            // 1 gives AttitudeRecommendFragment.
            override fun getItem(position: Int): Fragment = if (tabTitles[position] == "关注") {
                FocusRecommendFragment()
            } else {
                AttitudeRecommendFragment()
            }
        }
    }

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root: View = inflater.inflate(R.layout.fragment_attitude_home_new, container, false)
        binding = FragmentAttitudeHomeNewBinding.bind(root)
        // Registration happens only after binding is assigned, so no event handler here can see a
        // null binding from a view that was never created.
        EventBusHelper.registerSafely(this)
        // This must run after binding is set, otherwise the visibility change is silently skipped.
        updateRedDotView()
        binding?.apply {
            viewPager.adapter = adapter
            // The indicator is only bound while a context is attached. Without it, the pager still
            // works but shows no tabs.
            context?.also { ctx ->
                IndicatorGenerator.bindFontTabs(
                        ctx,
                        tabTitles,
                        indicator,
                        viewPager,
                        adjustMode = false,
                        defaultColorId = R.color.black,
                        selectedColorId = R.color.colorAccent,
                        fixedIndicatorColorId = R.color.colorAccent,
                        defaultTypefaceResId = R.font.tmt_m,
                        selectedTypefaceResId = R.font.tmt_m,
                        sizeFont = 17f,
                        selectedSize = 17f,
                        indicatorWidth = 18f)
            }
            // This is set after the adapter and indicator exist, so the indicator highlights page
            // 1 from the start.
            viewPager.currentItem = 1 // default: recommend
            postAttitude.setOnClickListener {
                onPublishClick(it)
            }
            search.setOnClickListener { onSearchClick(it) }
            // The listener is added after the initial selection, so opening on page 1 is not
            // reported here. Only a later move to page 0 stores the flag, and nothing in this
            // class clears it again.
            viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(i: Int) {
                    super.onPageSelected(i)
                    if (i == 0) {
                        UserSettings.getInstance().putBooleanByKey("is_taiduhao_focus_first_install", true)
                    }
                }

            })
        }
        return root
    }

    private fun onPublishClick(view: View) {
        // Logged-out users can see this button but are sent to login instead of the publish
        // screen.
        if (AppCommonUtils.isLoggedIn()) {
            PublishAttitudeActivity.start(context)
        } else {
            VerifyLoginUtil.startLogin(context)
        }
    }

    private fun onSearchClick(view: View) {
        SearchFragment.startWithTag(context, null, "weitaidu")
    }

    private fun selectRecommendTab(viewBinding: FragmentAttitudeHomeNewBinding) {
        viewBinding.apply {
            // smoothScroll is false, so the pager jumps straight to the page with no animation.
            viewPager.setCurrentItem(1, false)

        }
    }

    private fun selectFocusTab(viewBinding: FragmentAttitudeHomeNewBinding) {
        viewBinding.apply {
            viewPager.setCurrentItem(0, false)

        }
    }

    override fun onChangeSkin() {
        super.onChangeSkin()
        binding?.indicator?.let {
            // Refreshing the navigator redraws the tab titles so they pick up the new skin colors.
            it.navigator?.notifyDataSetChanged()
        }
    }

    @Subscribe
    fun receiveUsuallyEvent(event: ActionEvent) {
        // Both tab-switch actions wait 500 ms on the pager's own queue. The lambda captures the
        // binding held when it was posted. "go_to_attitude_home" switches to page 1 at once,
        // without the delay.
        when (event.action) {
            "taiduhao_recommend" -> {
                binding?.apply {
                    viewPager.postDelayed({
                        selectRecommendTab(this)
                    }, 500)
                }
            }

            "taiduhao_focus" -> {
                binding?.apply {
                    viewPager.postDelayed({
                        selectFocusTab(this)
                    }, 500)
                }
            }
            "login_success",
            "logout_success" -> {
                // A login change can change certification, so the publish button's visibility is
                // recomputed.
                updateRedDotView()
            }
            "show_focus_red_dot" -> {
                updateRedDot(true)
            }
            "go_to_attitude_home" ->{
                binding?.let {
                    it.viewPager.setCurrentItem(1,false)
                }
            }
            "hide_focus_red_dot" -> {
                updateRedDot(false)
            }
        }
    }

    /**
     * Position 0 is stored when the dot is shown and -1 when it is hidden. The following
     * ShowRedDotEvent always names index 0, the first tab.
     */
    private fun updateRedDot(show: Boolean) {
        if (show) {
            UserSettings.getInstance().putIntByKey("red_dot_position", 0)
        } else {
            UserSettings.getInstance().putIntByKey("red_dot_position", -1)
        }
        EventBus.getDefault().post(ShowRedDotEvent(0, show))

    }

    private fun updateRedDotView() {
        // Logged-out users always see the button; logged-in users see it only when
        // isWeitaiduCertified is true.
        if (AppCommonUtils.isLoggedIn()) {
            if (UserSettings.getInstance().isWeitaiduCertified()) {
                binding?.postAttitude?.visibility = View.VISIBLE
            } else {
                binding?.postAttitude?.visibility = View.GONE
            }
        } else {
            binding?.postAttitude?.visibility = View.VISIBLE
        }
    }

    fun dispatchHiddenChange(hidden: Boolean) {
        // The event is posted only while a view exists. AttitudeRecommendFragment reacts to
        // pageType "attitudeHome" by pausing or resuming video.
        binding?.apply {
            EventBus.getDefault().post(HiddenChangeEvent(hidden, "attitudeHome"))
        }

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // When the page becomes visible, a "refresh_focus_tab" action is posted first. A
        // UserVisibleEvent tagged "tab" follows on every change, and AttitudeRecommendFragment
        // uses it to drive autoplay.
        if (isVisibleToUser) {
            EventBus.getDefault().post(ActionEvent("refresh_focus_tab"))
        }
        EventBus.getDefault().post(UserVisibleEvent(isVisibleToUser, "tab"))
    }

}
