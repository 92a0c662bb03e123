/*
 * Shows a ViewPager of four live pages, built by a FragmentStatePagerAdapter, with a tab strip
 * that IndicatorGenerator builds from the same title list. The fragment registers with the default
 * EventBus when its view is created and unregisters in onDestroyView, so both subscribers act only
 * between those points. A TitleEvent sends the pager back to page 0. A UserVisibleEvent with
 * pageType "tab" sets the user-visible hint. A skin change while resumed rebuilds the tabs at a
 * larger text size.
 */
package com.evmerel.android.app.live.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.evmerel.android.app.R
import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.databinding.FragmentLiveTabBinding
import com.evmerel.android.app.event.TitleEvent
import com.evmerel.android.app.read.event.UserVisibleEvent
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class LiveTabFragment : BaseNoStatusBarFragment() {

    /**
     * This size sets the page count, the offscreen limit and the tab count; positions above 2 all
     * map to LivingEndFragment in getItem.
     */
    private val tabTitles = listOf("全部","直播中","直播预告","往期回顾")

    private var binding: FragmentLiveTabBinding? = null

    private var dialog: Dialog? = null
    private var userVisible = true
    lateinit var adapter: FragmentStatePagerAdapter

    @Subscribe
    fun clickToFirstRecommend(titleEvent: TitleEvent) {
        // Before onChildCreateView sets binding, this event does nothing.
        binding?.let { binding ->
            if (binding.viewPager.currentItem != 0) {
                binding.viewPager.currentItem = 0
            }
        }
    }

    override fun onChangeSkin() {
        super.onChangeSkin()
        // Tabs are rebuilt at 17F here, against 14F at creation.
        if (isResumed) {
            binding?.let {
                context?.let { context->
                    IndicatorGenerator.bindLargeTextTabs( context, tabTitles, 17F, it.magicIndicator,it.viewPager)
                    // Reapplies the selected state for the pager's current item to the newly bound
                    // indicator.
                    binding?.magicIndicator?.onPageSelected(it.viewPager.currentItem)
                }
            }
        }
    }
    override fun refresh() {
    }


    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_live_tab, container, false)
        binding = FragmentLiveTabBinding.bind(view)
        // This registration is undone in onDestroyView, so a recreated view registers again
        // cleanly.
        EventBus.getDefault().register(this)

        // Only the current page reaches the resumed state; other pages are held at started.
        adapter = object : FragmentStatePagerAdapter(childFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int {
                return tabTitles.size
            }

            override fun getItem(position: Int): Fragment {
                return when (position) {
                    0 -> LiveHomeFragment.newInstance(false)
                    1 -> LivingAllFragment.newInstance(null,"living_list")
                    2 -> LivingAllFragment.newInstance(null,"teaser_list")
                    else -> LivingEndFragment()
                }
            }

        }
        binding?.viewPager?.adapter = adapter
        // With a limit of 4 and only 4 pages, every page stays alive whichever one is selected.
        binding?.viewPager?.offscreenPageLimit = tabTitles.size


        binding?.let {
            context?.let { context->
                IndicatorGenerator.bindLargeTextTabs(context, tabTitles, 14F, it.magicIndicator,it.viewPager)
            }
        }

        binding?.viewPager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
            }
        })

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
    }

    @Subscribe
    fun receiveUserVisibleEvent(visibleEvent: UserVisibleEvent) {
        // Events for other page types are ignored.
        if ("tab" == visibleEvent.pageType) {
            setUserVisibleHint(visibleEvent.userVisible)
        }
    }

}
