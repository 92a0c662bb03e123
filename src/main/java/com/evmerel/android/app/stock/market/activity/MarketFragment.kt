/*
 * Hosts the market screen: a ViewPager2 of child market fragments with matching text tabs, inside
 * a pull-to-refresh layout that has an empty or network-error overlay. onChildCreateView inflates
 * the binding, builds the pager and tabs, checks connectivity and wires pull-to-refresh. A pull
 * re-checks the network and also posts a "refresh_market" ActionEvent on the default EventBus so
 * that subscribers can reload. refresh() only re-checks the network. The selected page index is
 * kept in currentItem, so it survives a rebuild of the view.
 */
package com.evmerel.android.app.stock.market.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.Viewpager2Adapter
import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.base.EmptyOrNetErrorView
import com.evmerel.android.app.databinding.FragmentMarketBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.util.NetworkUtil2
import com.evmerel.android.app.util.ViewPagerHelper
import com.scwang.smart.refresh.layout.api.RefreshLayout
import net.lucode.hackware.magicindicator.MagicIndicator
import org.greenrobot.eventbus.EventBus

class MarketFragment : BaseNoStatusBarFragment() {
    lateinit var binding: FragmentMarketBinding
    var magicIndicator: MagicIndicator? = null
    /**
     * Last selected page index. The page-change callback writes it, and setupViewPager applies it
     * at its end, so a rebuilt view reopens on the same tab.
     */
    var currentItem = 0
    private fun setupViewPager() {
        val dataList: MutableList<Fragment> = ArrayList()
        // When the "app_is_checking" preference is true, only one title is used, and the size
        // check below then adds only the first page, so titles and pages always match in count.
        val pageTitle: List<String> = if (AppPreferences.getInstance().getBooleanByKey("app_is_checking")) {
            arrayListOf("A股")
        } else {
            arrayListOf("A股", "港股", "美股")
        }

        // The first page uses MarketChildFragmentA with "A"; the other two share
        // MarketChildFragment and differ only by their code argument.
        dataList.add(MarketChildFragmentA.newInstance("A"))
        if (pageTitle.size > 1) {
            dataList.add(MarketChildFragment.newInstance("H"))
            dataList.add(MarketChildFragment.newInstance("U"))
        }

        val adapter = Viewpager2Adapter<Fragment>(this)
        adapter.setList(dataList)
        binding.viewPager.adapter = adapter
        with(ViewPagerHelper) { binding.viewPager.expandTouchSlop(7f) }
        // The indicator is looked up from the current view on every setup.
        magicIndicator = binding.root.findViewById(R.id.magic_indicator)
        context?.let {
            IndicatorGenerator.bindTextTabsToViewPager2(
                it,
                pageTitle,
                20f,
                magicIndicator, binding.viewPager, true
            )
        }
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentItem = position
            }
        })
        // Runs after the callback is registered; on a new fragment currentItem is 0, so the first
        // page is shown.
        binding.viewPager.setCurrentItem(currentItem)
    }

    fun setRefreshEnabled(enabled: Boolean) {
        binding.swipeRefreshLayout.setEnableRefresh(enabled)
    }

    private fun onRefresh(fragment: MarketFragment, refreshLayout: RefreshLayout) {
        updateNetworkState()
        //发布事件
        EventBus.getDefault().post(ActionEvent("refresh_market"))
    }

    /**
     * When connected, hides the error overlay and ends any running pull-refresh animation. When
     * offline, shows the full-screen network error, whose reload button calls refresh() and so
     * runs this check again.
     */
    fun updateNetworkState() {
        if (NetworkUtil2.getInstance().isConnected()) {
            binding.emptyLayout.visibility = View.GONE
            binding.swipeRefreshLayout.finishRefresh()
        } else {
            binding.emptyLayout.visibility = View.VISIBLE
            binding.emptyLayout.showNetErrorFull(reloadListener = object : EmptyOrNetErrorView.ReloadListener {
                override fun onReload() {
                    this@MarketFragment.refresh()
                }
            })
        }
    }

    fun initView() {
        setupViewPager()
    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding must be assigned before initView and updateNetworkState, since both read it.
        binding = FragmentMarketBinding.inflate(inflater)
        initView()
        updateNetworkState()
        binding.swipeRefreshLayout.setOnRefreshListener { refreshLayout: RefreshLayout ->
            onRefresh(
                this,
                refreshLayout
            )
        }
        return binding.root
    }

    override fun refresh() {
        updateNetworkState()
    }
}
