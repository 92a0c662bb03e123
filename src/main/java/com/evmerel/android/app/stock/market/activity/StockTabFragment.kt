/*
 * Shows a two-tab stock screen, Optional then Market, in a view pager with an indicator, and polls
 * whichever tab is current through two main-looper handlers. The handler ticks every 5 seconds and
 * kLineHandler every minute. Both are started from onResume or setUserVisibleHint(true) and
 * cleared in onStop or when hidden. An EventBus message that matches the current tab pushes any
 * pending ticks back by a full period.
 */
package com.evmerel.android.app.stock.market.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.adapter.ViewpagerAdapter
import com.evmerel.android.app.databinding.FragmentStockTabBinding
import com.evmerel.android.app.event.MessageEvent
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.fragment.MainFragment
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StockTabFragment : BaseFragment() {

    lateinit var binding: FragmentStockTabBinding
    val fragments: ArrayList<BaseFragment> = ArrayList()
    var isShowBackButton = true

    companion object {
        /**
         * The flag must be set here, before the view is created, because onChildCreateView reads
         * it to show or hide the back button.
         */
        fun newInstance(isShowBackButton: Boolean): StockTabFragment {
            val fragment = StockTabFragment()
            fragment.isShowBackButton = isShowBackButton
            return fragment
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun childFragmentRefresh(event: MessageEvent) {
        // A pending tick is pushed back only when one is already queued, so this never restarts a
        // stopped loop. For example, an event 3 s after a tick moves the next 5 s tick from 5 s to
        // 8 s.
        val tabIndex: Int = binding.viewpager.getCurrentItem()
        val tagFragment = fragments[tabIndex]
        if ("refresh_market" == event.message && tagFragment is MarketFragment) {
            if (handler.hasMessages(0)) {
                handler.removeCallbacksAndMessages(null)
                handler.sendEmptyMessageDelayed(0, 5000)
            }
            if (kLineHandler.hasMessages(0)) {
                kLineHandler.removeCallbacksAndMessages(null)
                kLineHandler.sendEmptyMessageDelayed(0, 1000 * 60)
            }
        } else if ("refresh_optional" == event.message && tagFragment is OptionalFragment) {
            if (handler.hasMessages(0)) {
                handler.removeCallbacksAndMessages(null)
                handler.sendEmptyMessageDelayed(0, 5000)
            }
            if (kLineHandler.hasMessages(0)) {
                kLineHandler.removeCallbacksAndMessages(null)
                kLineHandler.sendEmptyMessageDelayed(0, 1000 * 60)
            }
        }
    }

    override fun onChangeSkin() {
        super.onChangeSkin()
        binding.indicator.getNavigator().notifyDataSetChanged()
    }

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates through the context's inflater rather than the inflater that was passed in.
        binding = FragmentStockTabBinding.inflate(LayoutInflater.from(getContext()), container, false)
        val CHANNELS: MutableList<String> = ArrayList()
        CHANNELS.add("自选")
        CHANNELS.add("市场")
        if (isShowBackButton) {
            binding.back.setVisibility(View.VISIBLE)
        } else {
            binding.back.setVisibility(View.GONE)
        }
        binding.viewpager.setAdapter(ViewpagerAdapter<BaseFragment>(getChildFragmentManager()))
        // Clearing first keeps a recreated view from appending duplicate tabs. Index 0 is
        // OptionalFragment and index 1 is MarketFragment, which matches the CHANNELS order. The
        // handlers' fragments[currentItem] lookups rely on this order.
        fragments.clear()
        fragments.add(OptionalFragment())
        fragments.add(MarketFragment())
        (binding.viewpager.adapter as ViewpagerAdapter<BaseFragment>).addFragments(fragments)
        (binding.viewpager.adapter as ViewpagerAdapter<BaseFragment>).notifyDataSetChanged()
        IndicatorGenerator.setupIndicator(getContext()!!, CHANNELS, binding.indicator, binding.viewpager)
        // Opens on the Market tab, index 1.
        binding.viewpager.setCurrentItem(1)
        binding.imageView.setOnClickListener {
            StockSearchFragment.open(getContext() as BaseActivity)
        }
        binding.back.setOnClickListener {
            // Back dismisses the activity's last fragment instead of popping a back stack.
            val lastFragment = (getContext() as BaseActivity).getLastFragment()
            lastFragment.dismiss()
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Polling starts only when the fragment is visible. A later setUserVisibleHint(true) also
        // starts it, so the two calls are separate entry points.
        if (userVisibleHint) {
            handler.sendEmptyMessage(0)
            kLineHandler.sendEmptyMessage(0)
        }
    }

    override fun onStop() {
        super.onStop()
        // Removing every callback and message ends both self-rescheduling loops. They resume only
        // through onResume or a visibility change.
        handler.removeCallbacksAndMessages(null)
        kLineHandler.removeCallbacksAndMessages(null)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            handler.removeCallbacksAndMessages(null)
            kLineHandler.removeCallbacksAndMessages(null)
        } else {
            handler.sendEmptyMessage(0)
            kLineHandler.sendEmptyMessage(0)
        }
    }

    /**
     * 5s刷新个股、股指的实时即时数据
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // Only messages with what 0 are treated as ticks.
            if (msg != null && msg.what == 0) {
                val context = getContext() as BaseActivity
                if (context.lastFragment is MainFragment) {
                    val tabIndex: Int = binding.viewpager.getCurrentItem()
                    val tagFragment = fragments[tabIndex]
                    // isAlreadyLoad keeps refreshes away from a tab whose first load has not
                    // finished.
                    if (tagFragment is OptionalFragment && tagFragment.isAlreadyLoad()) {
                        tagFragment.getOptionalInfoRealTime()
                    } else if (tagFragment is MarketFragment) {
                        if (tagFragment.isAlreadyLoad()) {
                            tagFragment.stockRelateDataRefresh()
                        }
                    }
                    sendEmptyMessageDelayed(0, 5000.toLong()) // 继续5s定时任务
                }
            }
        }
    }

    /**
     * 1min刷新股指的分钟K线图
     */
    private val kLineHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 0) {
                val context = getContext() as BaseActivity
                if (context.lastFragment is MainFragment) {
                    val tabIndex: Int = binding.viewpager.getCurrentItem()
                    val tagFragment = fragments[tabIndex]
                    if (tagFragment is OptionalFragment && tagFragment.isAlreadyLoad()) {
                        tagFragment.refreshMiniKline()
                    } else if (tagFragment is MarketFragment) {
                        if (tagFragment.isAlreadyLoad()) {
                            tagFragment.getIndexKLine()
                        }
                    }
                }
                // Unlike the 5 s loop, this reschedule sits outside the MainFragment check. The
                // one-minute loop keeps running under another fragment and only skips the refresh.
                sendEmptyMessageDelayed(0, 1000 * 60) // 继续1min定时任务
            }
        }
    }

    /**
     * Handler cleanup happens in onStop, so this override adds nothing beyond super.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
