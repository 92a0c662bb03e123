/*
 * Shows a grid of paid special columns above a two-tab pager whose pages are KeguVipChildFragment
 * instances. onViewInitialized sets up the pager and pull-to-refresh, binds the views through
 * initViews, then loads the column list. The response fills the grid and decides its column count,
 * spacing and whether the sliding indicator is shown. A refresh posts "refresh_kegu_vip" and
 * reloads the columns, and the spinner stops only when a "refresh_kegu_vip_finish" event arrives
 * through the listener registered in onChildCreateView.
 */
package com.evmerel.android.app.stock.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.evmerel.android.app.R
import com.evmerel.android.app.base.BaseMagicViewpager2Fragment
import com.evmerel.android.app.bean.PaySpecialColumn
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriberV2
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.payspecialcolumn.network.PaySpecialColumnService
import com.evmerel.android.app.stock.adapter.KeguVipGridAdapter
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator
import com.evmerel.android.app.stock.market.widget.indicator.SlidingIndicator
import com.evmerel.android.app.stock.util.StockFontUtil
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.livedatabus.LiveDataUtils
import com.evmerel.android.app.widget.CustomHorizontalScrollView
import com.evmerel.android.app.zhuge.PaySpecialColumnTracker
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.rxjava.rxlife.RxLife
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import net.lucode.hackware.magicindicator.MagicIndicator

class KeguVipFragment : BaseMagicViewpager2Fragment(null, false) {
    /**
     * These view fields stay null until initViews looks them up, so every use goes through safe
     * calls.
     */
    var collapsingToolbarLayout: CollapsingToolbarLayout? = null
    var topLayout: LinearLayout? = null
    var recyclerView: RecyclerView? = null
    var refreshLayout: SmartRefreshLayout? = null
    var gridAdapter: KeguVipGridAdapter? = null
    var horizontalScrollView: CustomHorizontalScrollView? = null
    var indicator:SlidingIndicator? = null

    override fun onViewInitialized(view: View) {
        super.onViewInitialized(view)
        // With two tabs, a limit of 1 keeps the page beside the current one, so both child pages
        // stay created.
        viewPager?.offscreenPageLimit = 1
        // Swipes don't change pages, so the page changes only when it is set from code.
        viewPager?.isUserInputEnabled = false
        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The index comes from getTitles, so it stays right if the tab order changes; with
                // the current titles it is position 1.
                if (position == getTitles().indexOf("已解锁")) {
                    PaySpecialColumnTracker.trackColumnVipClick(null, "已解锁")
                }
            }
        })
        // Refresh posts the event first and then reloads the grid; finishing the spinner is left
        // to the "refresh_kegu_vip_finish" listener.
        refreshLayout = this.view?.findViewById(R.id.swipe_refresh)
        refreshLayout?.setOnRefreshListener {
            LiveDataUtils.post("refresh_kegu_vip")
            loadPaySpecialColumns()
        }
        // initViews must run before the load so the response callback finds the adapter, recycler
        // view and indicator in place.
        initViews()
        loadPaySpecialColumns()
    }

    private fun loadPaySpecialColumns() {
        val map = hashMapOf<String, Any>()
        // Asks for up to the first 50 columns, ascending by "sort", limited to the "kegubao_nav"
        // entries; "fields" is a semicolon-separated list of the wanted attributes.
        map["limit"] = 50
        map["offset"] = 0
        map["fields"] =
            "logo_image;superscrip_text;cover_image;number_of_posts;number_of_update_posts;status;is_pro_exclusive;update_frequency;update_status;number_of_students;type;is_buy;big_image;share_description"
        map["orderby"] = "sort"
        map["sort"] = "asc"
        map["kegubao_nav"] = "1"
        Api.createRX(PaySpecialColumnService::class.java)
            .getPaySpecialColumnList(map)
            .to(RxLife.to(this))
            .subscribe(object :BaseSubscriberV2<TResultList<PaySpecialColumn>>(){
                override fun onSuccess(t: TResultList<PaySpecialColumn>?) {
                    super.onSuccess(t)
                    topLayout?.visibility = View.VISIBLE
                    // The list is replaced even when resultData is null, which leaves the grid
                    // empty.
                    gridAdapter?.list = t?.resultData
                    t?.resultData?.let {
                        // Items are laid out in two rows, with at least three columns
                        var columnNumber = if (it.size % 2 == 0) it.size / 2 else it.size / 2 + 1
                        if (columnNumber < 3) {
                            columnNumber = 3
                        }
                        // A new GridLayoutManager is built on each load, so the column count
                        // follows the latest list size.
                        val gridLayoutManager = GridLayoutManager(this@KeguVipFragment.context, columnNumber)
                        recyclerView?.layoutManager = gridLayoutManager
                        val lp = horizontalScrollView?.layoutParams
                        if (lp is LinearLayout.LayoutParams) {
                            // More than 6 items means at least 4 columns, so the grid gets tighter
                            // margins and the indicator is shown, reset to the start of its
                            // scroll.
                            if (it.size > 6) {
                                lp.topMargin = DensityUtil.dpToPxInt(4)
                                lp.bottomMargin = DensityUtil.dpToPxInt(4)
                                indicator?.visibility = View.VISIBLE
                                indicator?.setScrollRatio(0f)
                            } else {
                                // With 6 or fewer items the grid gets wider margins and the
                                // indicator is hidden.
                                lp.topMargin = DensityUtil.dpToPxInt(16)
                                lp.bottomMargin = DensityUtil.dpToPxInt(12)
                                indicator?.visibility = View.GONE
                            }
                        }
                    }
                    // Runs whether or not data came back, so the grid redraws after its list or
                    // layout manager changes.
                    gridAdapter?.notifyDataSetChanged()
                }

                // On empty or failed loads the whole top section is hidden rather than left
                // showing old data.
                override fun onEmpty() {
                    super.onEmpty()
                    topLayout?.visibility = View.GONE
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    topLayout?.visibility = View.GONE
                }
            })
    }

    fun initViews() {
        collapsingToolbarLayout = view?.findViewById(R.id.collapsingToolbarLayout)
        topLayout = view?.findViewById(R.id.top_layout)
        recyclerView = view?.findViewById(R.id.grid_layout)
        horizontalScrollView = view?.findViewById(R.id.custom_horizontal_scroll)
        indicator = view?.findViewById(R.id.top_indicator)
        // Pairs the horizontal scroll view with the indicator; both must already be looked up
        // here.
        SlidingIndicator.bindScrollView(horizontalScrollView, indicator)
        gridAdapter = KeguVipGridAdapter(context);
        recyclerView?.adapter = gridAdapter
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_kegu_vip
    }

    override fun getTitles(): List<String> {
        return listOf("最新","已解锁")
    }

    override fun createAdapter(): FragmentStateAdapter {
        return object :FragmentStateAdapter(this){
            override fun getItemCount(): Int {
                return getTitles().size
            }

            override fun createFragment(position: Int): Fragment {
                // Position 0 ("最新") gets newInstance(true); every other position gets
                // newInstance(false).
                if (position == 0) {
                    return KeguVipChildFragment.newInstance(true)
                }
                return KeguVipChildFragment.newInstance(false)
            }
        }
    }

    override fun onChangeSkin() {
        super.onChangeSkin()
        // Rebuilds the tab titles so the indicator picks up colors for the new skin.
        magicIndicator?.navigator?.notifyDataSetChanged()
    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The listener is registered under the tag "KeguVipChildFragment" and stops the
        // pull-to-refresh spinner when a child signals it is done.
        LiveDataUtils.register("refresh_kegu_vip_finish", this, "KeguVipChildFragment") {
            refreshLayout?.finishRefresh()
        }
        return super.onChildCreateView(inflater, container, savedInstanceState)
    }

    override fun initCustomIndicator(
        magicIndicator: MagicIndicator,
        viewPager: ViewPager2,
        context: Context
    ): Boolean {
        // Both text sizes are 16f, so the selected tab differs only by color, indicator and
        // typeface.
        IndicatorGenerator.generate(
            IndicatorGenerator.IndicatorOptions.build {
                context { activity }
                titles { getTitles() }
                magicIndicator { this@KeguVipFragment.magicIndicator }
                viewPager2 { this@KeguVipFragment.viewPager }
                isAdjustMode { false }
                normalColor { R.color.d_666_n_999 }
                selectedColor { R.color.colorAccent }
                indicatorColor { R.color.colorAccent }
                padding { 34 }
                selectedTextSize { 16f }
                normalTextSize { 16f }
                selectedTypeface {
                    // The selected typeface loads tmt_m with the activity and is null when there
                    // is no activity.
                    activity?.run {
                        StockFontUtil.loadFontRes(
                            this,
                            R.font.tmt_m
                        )
                    }
                }
                normalTypeface {
                    // The normal typeface loads tmt_r with the passed context, but only while an
                    // activity is attached; otherwise it is null.
                    if (activity != null) {
                        StockFontUtil.loadFontRes(
                            context,
                            R.font.tmt_r
                        )
                    } else {
                        null
                    }
                }
                // The indicator line is hidden when only one tab exists.
                showIndicatorForOneTab { false }
            })
        return true
    }
}
