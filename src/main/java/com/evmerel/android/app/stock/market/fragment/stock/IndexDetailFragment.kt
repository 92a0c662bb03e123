/*
 * Shows the detail screen for one market index named by the "stockcode" argument: a title bar, a
 * price block, a three-column grid of quote fields, a K-line top layout and a tabbed pager. Data
 * flows from loadData to loadIndexInfo, which fetches the index through StockService, stores it in
 * stockIndex and redraws the header and grid; the tabs are built on the first result only. A
 * main-looper handler turns message 0 into loadData(true), and each successful response schedules
 * the next one while the fragment is started. onResume and onHiddenChanged restart that loop,
 * onStop and hiding clear pending messages, and onDestroyView resets the first-result state.
 */
package com.evmerel.android.app.stock.market.fragment.stock

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.stock.StockIndex
import com.evmerel.android.app.databinding.FragmentIndexDetailBinding
import com.evmerel.android.app.stock.market.widget.StockIndexDetailKLineTopLayout
import com.evmerel.android.app.stock.market.widget.form.FormAdapterNew
import com.evmerel.android.app.stock.market.widget.form.KeyValueItem
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.network.base.StockApi
import com.evmerel.android.app.stock.network.base.StockResult
import com.evmerel.android.app.stock.network.base.StockSubscriber
import com.evmerel.android.app.stock.util.StockFontUtil
import com.evmerel.android.app.stock.util.StockStyleUtil
import com.evmerel.android.app.util.BitmapUtils
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BtNewShareLinkImagePopWindow
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareLinkImageBuilder
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.ImageConfigStrategy
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model.ShareLinkModel
import com.google.android.material.appbar.AppBarLayout
import com.rxjava.rxlife.RxLife
import com.solrito.skin.SkinManager
import kotlin.jvm.JvmStatic

class IndexDetailFragment : BaseFragment() {

    lateinit var binding: FragmentIndexDetailBinding

    private var stockCode: String? = null
    private var keguType: String? = null

    private var stockIndex: StockIndex? = null
    /**
     * False until the first successful response has been bound. It decides whether the grid
     * adapter is created or updated, whether tabs are built, and whether onResume restarts
     * polling.
     */
    private var adapterCreated = false
    var enabled = true
    var topMargin: Int = ScreenUtils2.dpToPx(50f)
    /**
     * Appended to by initIndicator; the pager adapter reads it live for both count and item
     * lookup.
     */
    var tabTitles: MutableList<String> = mutableListOf()

    private var klineTopLayout: StockIndexDetailKLineTopLayout? = null

    /**
     * Mirrors the app bar state (offset >= 0). It picks which text the title bar shows and whether
     * sharing must expand the bar first.
     */
    private var expanded = true


    /**
     * Every reload sent through this handler passes true, so it never asks for the news and
     * announcement flags again.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 0) {
                loadData(true)
            }
        }
    }

    /**
     * The swipeRefresh view is captured as a bitmap before the popup is built, so the shared image
     * shows what is on screen at that moment. Nothing is shown if the fragment has no context.
     */
    private fun showSharePopWindow(stockIndex: StockIndex) {
        val bitmapCenter = BitmapUtils.viewToBitmap(binding.swipeRefresh)
        context?.let {
            BtNewShareLinkImagePopWindow(it).apply {
                val shareLinkImageBuilder = ShareLinkImageBuilder(it)
                // the pop window's own binding supplies the context for the share model
                val model = with(binding.root.context) {
                    ShareLinkModel(stockIndex, bitmapCenter, this)
                }
                applyBuilder(shareLinkImageBuilder.withConfig(ImageConfigStrategy(it, this, model)))
                    .showAtBottom(this@IndexDetailFragment.view)
            }
        }
    }


    /**
     * Index rows with exchange_en "A" get nine fields, which is three full rows in the 3-column
     * grid; all others get six fields, which is two rows.
     */
    private fun updateQuoteViews() {
        val names: MutableList<KeyValueItem> = mutableListOf()
        if(stockIndex?.exchange_en=="A") {
            names.add(KeyValueItem("今开", stockIndex?.openPrice));
            names.add(KeyValueItem("最高", stockIndex?.tmaxprice));
            names.add(KeyValueItem("总手", stockIndex?.tradeNumA));
            names.add(KeyValueItem("昨收", stockIndex?.yesterdayClosedPrice.toString()));
            names.add(KeyValueItem("最低", stockIndex?.tminprice.toString()));
            names.add(KeyValueItem("成交额", stockIndex?.tradeAmountA.toString()));
            names.add(KeyValueItem("上涨", stockIndex?.up.toString()));
            names.add(KeyValueItem("平盘", stockIndex?.flat.toString()));
            names.add(KeyValueItem("下跌", stockIndex?.down.toString()));
        }else{

            names.add(KeyValueItem("今开", stockIndex?.openPrice));
            names.add(KeyValueItem("最高", stockIndex?.tmaxprice));
            names.add(KeyValueItem("最低", stockIndex?.tminprice.toString()));
            names.add(KeyValueItem("总量", stockIndex?.tradeNumA));
            names.add(KeyValueItem("金额", stockIndex?.tradeAmountA.toString()));
            names.add(KeyValueItem("振幅", StockStyleUtil.withSignedPercent(stockIndex?.swing)));
        }

        // The first call creates the adapter; later calls swap its list in place and notify with
        // the "updateData" payload over names.size items, so cells can rebind without a full
        // reset.
        if (!adapterCreated) {
            binding.recyclerView.adapter = FormAdapterNew(context).apply {
                mList = names
                pprice = stockIndex?.yesterdayClosedPrice
            }
            binding.recyclerView.layoutManager = GridLayoutManager(context, 3)
        } else {
            (binding.recyclerView.adapter as FormAdapterNew).apply {
                mList = names
                pprice = stockIndex?.yesterdayClosedPrice
                notifyItemRangeChanged(0, names.size, "updateData")
            }
        }

        binding.currentPrice.text = stockIndex?.nowPrice.toString()
        binding.changePercent.text = StockStyleUtil.withSignedPercent(stockIndex?.hexmFloatRate)
        binding.changeNumber.text = StockStyleUtil.withSignFallback(stockIndex?.hexmFloatPrice)
        // All three price views take their colour from the sign of hexmFloatRate, so price,
        // percent and change always match.
        StockStyleUtil.setChangeTextColorFromString(binding.currentPrice, stockIndex?.hexmFloatRate)
        StockStyleUtil.setChangeTextColorFromString(binding.changePercent, stockIndex?.hexmFloatRate)
        StockStyleUtil.setChangeTextColorFromString(binding.changeNumber, stockIndex?.hexmFloatRate)
    }

    /**
     * Draws the same two title-bar states as the offset listener in onChildCreateView, but without
     * the "--" fallback for empty fields.
     */
    private fun bindHeader() {
        binding.titlebar.titleLayoutOther.visibility = View.GONE
        binding.titlebar.title.text = stockIndex?.name
        if (expanded) {
            binding.titlebar.exchangeStatus.text = "${stockIndex?.statusCodeCN} ${stockIndex?.code}"

            binding.titlebar.exchangeStatus.setTextColor(
                    SkinManager.getInstance().getColor(R.color.black))
        } else {
            binding.titlebar.exchangeStatus.text = "${stockIndex?.nowPrice} ${StockStyleUtil.withSignedPercent(stockIndex?.hexmFloatRate)}"
            StockStyleUtil.setChangeTextColorFromString(binding.titlebar.exchangeStatus, stockIndex?.hexmFloatRate)
        }

    }

    private fun loadIndexInfo(isInit: Boolean) {
        stockCode?.let {
            // When isInit is false, as in the first load from onChildCreateView, the request asks
            // for the news and announcement flags that initIndicator reads. Pull-to-refresh and
            // handler reloads pass true and send an empty string.
            val containsFunctionType =
                if (isInit) "" else "is_news_data;is_announ_data"
            // RxLife ties the subscription to this fragment's lifecycle, so a response is not
            // delivered after the fragment is destroyed.
            StockApi.create(StockService::class.java)
                .getIndexInfo(it, containsFunctionType)
                .to(RxLife.to(this))
                .subscribe(object : StockSubscriber<StockResult<StockIndex>>() {
                    override fun onNext(t: StockResult<StockIndex>) {
                        super.onNext(t)
                        // Each response replaces the whole index; the header, grid and share
                        // action all read from this field.
                        stockIndex = t.resultData


                        bindHeader()
                        updateQuoteViews()
                        // Tabs depend on flags from the first response only, and adapterCreated is
                        // set only after both the grid and the tabs exist.
                        if (!adapterCreated) {
                            initIndicator(stockIndex)
                        }
                        adapterCreated = true
                        // Each successful response while started schedules the next reload 5
                        // seconds later, so polling keeps itself going. onError does not
                        // reschedule, so polling stops after a failure until the fragment is
                        // resumed or shown again.
                        handler.removeMessages(0)
                        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                            handler.sendEmptyMessageDelayed(0, 5000)
                        }
                        // Only closes the spinner when the load came from a pull, since handler
                        // reloads run without one.
                        if (binding.swipeRefresh.isRefreshing) {
                            binding.swipeRefresh.finishRefresh()
                        }
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        // Closes the spinner on failure whether or not a pull started it.
                        binding.swipeRefresh.finishRefresh()

                    }
                })
        }
    }

    /**
     * Tab order is news if flagged, announcements if flagged, then the constituent list, which is
     * always last. Both flags true gives three tabs; neither gives one. Because titles are
     * appended, the list must be cleared before this runs again.
     */
    private fun initIndicator(stockIndex: StockIndex?) {
        if(stockIndex?.is_news_data==true){
            tabTitles.add("新闻")
        }
        if(stockIndex?.is_announ_data==true){
            tabTitles.add("公告")
        }
        tabTitles.add("成份股")


        val adapter: FragmentStatePagerAdapter =
                object : FragmentStatePagerAdapter(
                    childFragmentManager,
                    FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
                ) {
                    override fun getCount(): Int {
                        return tabTitles.size
                    }

                    override fun getItem(position: Int): Fragment {
                        // Fragments are chosen by title rather than position, so each tab stays
                        // correct when a flag is missing. Any unmatched title falls through to the
                        // list fragment.
                        val tabName = tabTitles[position]
                            return when (tabName) {
                                "新闻"->StockNewsFragment.create(stockCode,"index")
                                "公告" -> {
                                    IndexAnnouncementFragment.newInstance(stockCode)
                                }
                                else -> {
                                    IndexStockListFragment.newInstance(stockCode)
                                }
                            }
                    }

                }
        binding.bottomViewPager.adapter = adapter

        // 指标设置
        context?.let {
            // Binds the magic indicator to the pager with the same titles. Selected titles are 20f
            // and use R.font.tmt_m while an activity is attached.
            val buildr = IndicatorGenerator.IndicatorOptions.Factory.build {
                context { it }
                titles { tabTitles }
                magicIndicator { binding.bottomMagicIndicator }
                viewPager { binding.bottomViewPager }
                selectedTextSize { 20f }
                selectedTypeface { activity?.let { activity -> StockFontUtil.loadFontRes(activity, R.font.tmt_m) } }
            }
            IndicatorGenerator.generate(buildr)
        }
    }


    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentIndexDetailBinding.inflate(LayoutInflater.from(context))
        klineTopLayout = binding.klineTop
        stockCode?.let {
            // The K-line header is configured with type "index" only when a code was passed.
            klineTopLayout?.setStockInfo("index", it, keguType)
        }
        binding.recyclerView.setLayoutManager(GridLayoutManager(context, 3));
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {})
        // The offset is 0 when the bar is fully expanded and negative while it collapses, so
        // pull-to-refresh is enabled only at the top.
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            binding.swipeRefresh.setEnableRefresh(i >= 0)
            if (i >= 0) {
                expanded = true
            } else {
                expanded = false
            }

            if (i >= 0) {
                // Empty fields show as "--", so before the first response the line reads "-- --".
                val text1 = if (TextUtils.isEmpty(stockIndex?.statusCodeCN)) "--" else stockIndex?.statusCodeCN
                val text2 = if (TextUtils.isEmpty(stockIndex?.code)) "--" else stockIndex?.code
                binding.titlebar.exchangeStatus.text = "$text1 $text2"
                binding.titlebar.exchangeStatus.setTextColor(
                    SkinManager.getInstance().getColor(R.color.black))

            } else {
                binding.titlebar.exchangeStatus.text = "${stockIndex?.nowPrice} ${StockStyleUtil.withSignedPercent(stockIndex?.hexmFloatRate)}"
                StockStyleUtil.setChangeTextColorFromString(binding.titlebar.exchangeStatus, stockIndex?.hexmFloatRate)
            }

        })

        binding.swipeRefresh.setOnRefreshListener {
            loadData(true)
        }
        binding.titlebar.back.setOnClickListener {
            this.dismiss()
        }
        // Does nothing until a response has set stockIndex.
        binding.titlebar.share.setOnClickListener { view ->
            stockIndex?.let { stockIndex ->
                if (!expanded) {
                    // The bar is expanded with animation and the popup waits 500 ms, so the
                    // snapshot is taken after the expansion. This one-off handler is not the
                    // polling handler, so onStop does not cancel it.
                    binding.appBarLayout.setExpanded(true, true)
                    Handler(Looper.getMainLooper()).postDelayed({
                        showSharePopWindow(stockIndex)
                    }, 500)
                } else {
                    showSharePopWindow(stockIndex)
                }
            }
        }
        // The first load passes false so the response includes the tab flags.
        loadData(false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These keys match the ones written by newInstance.
        stockCode = arguments?.getString("stockcode")
        keguType = arguments?.getString("keguType")
    }


    /**
     * Showing sends message 0 at once, which reloads and reschedules; hiding drops every pending
     * message, which ends the loop.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            handler.sendEmptyMessage(0)
        } else {
            handler.removeCallbacksAndMessages(null)
        }
    }

    /**
     * Before the first response the initial load is still in flight, so polling is restarted only
     * after it.
     */
    override fun onResume() {
        super.onResume()
        if (adapterCreated) {
            handler.sendEmptyMessage(0)
        }
    }

    /**
     * Pending reloads are dropped here, and onNext checks for STARTED, so a response arriving
     * after stop does not schedule another one.
     */
    override fun onStop() {
        super.onStop()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Resetting both lets a recreated view build a new adapter and tabs without duplicating
     * titles.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adapterCreated = false
        tabTitles.clear()
    }

    /**
     * The flag is passed unchanged as isInit.
     */
    fun loadData(pullDown: Boolean) {
        loadIndexInfo(pullDown)
    }

    companion object {

        /**
         * keguType is optional and stored even when null; onCreate reads both keys back.
         */
        @JvmStatic
        fun newInstance(stockcode: String?, keguType: String? = null): IndexDetailFragment =
                IndexDetailFragment().apply {
                    arguments = Bundle().apply {
                        putString("stockcode", stockcode)
                        putString("keguType", keguType)
                    }
                }
    }
}
