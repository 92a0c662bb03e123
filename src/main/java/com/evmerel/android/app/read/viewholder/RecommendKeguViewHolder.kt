/*
 * Shows a recommended-topic row in a RecyclerView as a scrollable tab strip over a ViewPager, with
 * one tab and one page per BigPlate. bind38 rebuilds the shared title list, wires the indicator to
 * the pager and hands the plates and row position to a per-holder PagerAdapter. Each page, when
 * created, joins its plate's element ids into one batch board request tied to the context's
 * lifecycle, keeps at most one board per market type and fills the first child slots. Pages also
 * register with BackgroundPlateManager, whose pushes rebind any child whose tag equals the board
 * id; destroyItem clears those tags.
 */
package com.evmerel.android.app.read.viewholder

import android.content.Context
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.stock.BigPlate
import com.evmerel.android.app.bean.stock.Board
import com.evmerel.android.app.databinding.ItemKeguRecommendBinding
import com.evmerel.android.app.databinding.ItemKeguViewBinding
import com.evmerel.android.app.read.widget.BackgroundPlateManager
import com.evmerel.android.app.stock.market.fragment.board.BigPlateFragment
import com.evmerel.android.app.stock.market.widget.indicator.ColorPagerTitleView
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.network.base.StockApi
import com.evmerel.android.app.stock.network.base.StockResult
import com.evmerel.android.app.stock.network.base.StockSubscriber
import com.evmerel.android.app.stock.util.StockFontUtil
import com.evmerel.android.app.stock.util.StockStyleUtil
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.zhuge.trackHotStockBlockClick
import com.google.gson.internal.LinkedTreeMap
import com.rxjava.rxlife.RxLife
import com.solrito.skin.SkinManager
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter as IndicatorAdapter
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * 推荐题材
 */
class RecommendKeguViewHolder(binding: ItemKeguRecommendBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Taken from the item view; the pager adapter later casts this same context to LifecycleOwner
     * to scope its network requests.
     */
    private val context: Context = binding.root.context

    /**
     * The indicator adapter reads this list by reference in getCount and getTitleView, so clearing
     * and refilling it in bind38 changes what the tab strip shows.
     */
    private val titles = mutableListOf<String>()

    private val binding = binding

    /**
     * Created once per holder and reused across binds, so a recycled holder keeps the same adapter
     * instance and only swaps its plates.
     */
    private val adapter: ViewPagerAdapter by lazy { ViewPagerAdapter(context) }

    companion object {
        @JvmStatic
        fun inflate(parent: ViewGroup): RecommendKeguViewHolder {
            // attachToRoot is false because the RecyclerView attaches the item view itself.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_kegu_recommend, parent, false)
            return RecommendKeguViewHolder(ItemKeguRecommendBinding.bind(view))
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // ui
    ///////////////////////////////////////////////////////////////////////////

    private fun setupIndicator(
        context: Context,
        titles: List<String>,
        indicator: MagicIndicator,
        pager: ViewPager
    ) {
        // A new navigator is built on every bind so the tab views match the current titles; adjust
        // mode off lets tabs keep their own width and scroll instead of sharing the row equally.
        val commonNavigator = CommonNavigator(context)
        commonNavigator.isSkimOver = true
        commonNavigator.isAdjustMode = false
        commonNavigator.adapter = object : IndicatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = ColorPagerTitleView(context)
                titleView.setText(titles[index])
                titleView.normalTypeface = StockFontUtil.loadFontRes(context, R.font.tmt_r)
                titleView.selectedTypeface = StockFontUtil.loadFontRes(context, R.font.tmt_m)
                titleView.includeFontPadding = false
                titleView.normalColor = SkinManager.getInstance().getColor(R.color.text_black_light)
                titleView.selectedColor = SkinManager.getInstance().getColor(R.color.black)
                titleView.setPadding(DensityUtil.dpToPx(20F), 0, DensityUtil.dpToPx(20F), 0)
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                // bindingAdapterPosition is read when the tab is clicked, not when it was built,
                // so the tracked position follows later moves of the row.
                titleView.setOnClickListener {
                    pager.currentItem = index
                    trackHotStockBlockClick(titles[index], bindingAdapterPosition.toString())
                }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = 1
                // The negative offset, 25dp height and 12dp radius turn the line into a rounded
                // block around the selected title rather than a thin underline.
                indicator.xOffset = -DensityUtil.dpToPx(10F).toFloat()
                indicator.roundRadius = DensityUtil.dpToPx(12F).toFloat()
                indicator.lineHeight = DensityUtil.dpToPx(25F).toFloat()
                indicator.setColors(SkinManager.getInstance().getColor(R.color.message_pop))
                return indicator
            }
        }
        indicator.navigator = commonNavigator
        // Forwards the pager's scroll and selection events to the indicator so swiping moves the
        // highlight; tab clicks set currentItem for the other direction.
        ViewPagerHelper.bind(indicator, pager)
    }

    ///////////////////////////////////////////////////////////////////////////
    // data
    ///////////////////////////////////////////////////////////////////////////

    fun getTitles(): List<String> {
        // Returns the live list, whose contents change on the next bind38 call.
        return titles
    }

    /**
     * Titles and pages both come from bigPlates, so tab i always corresponds to page i.
     */
    fun bind38(bigPlates: List<BigPlate>, itemTitle: String) {
        // Titles are cleared first so a recycled holder does not append to the previous row's
        // tabs. Plates with a null title get a tab with empty text.
        titles.clear()
        bigPlates.forEach { plate ->
            titles.add(plate.title ?: "")
        }

        binding.let {
            it.title.text = itemTitle
            setupIndicator(context, titles, it.indicator, it.viewPager)

            // setPlates must come before the adapter is assigned, because assigning it makes the
            // pager build its pages from the stored list.
            adapter.setPlates(bigPlates, bindingAdapterPosition)
            it.viewPager.adapter = adapter
        }
    }

    class ViewPagerAdapter(val context: Context) : PagerAdapter() {

        private var plates: List<BigPlate> = mutableListOf()

        /**
         * The RecyclerView row position, used only in click tracking; it stays -1 until setPlates
         * is called.
         */
        private var position = -1

        private var boardCache = HashMap<String, List<Board>>()

        fun setPlates(list: List<BigPlate>, position: Int) {
            this.plates = list
            this.position = position
        }

        override fun getCount(): Int {
            return plates.size
        }

        /**
         * instantiateItem returns the inflated page view itself as the page key, so identity
         * comparison is enough.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view =
                LayoutInflater.from(context).inflate(R.layout.item_kegu_view, container, false)

            val binding = ItemKeguViewBinding.bind(view)
            // The listener rebinds only children whose tag equals the pushed board's id; tags are
            // set after the batch response and cleared in destroyItem, so a page without loaded or
            // live data ignores pushes.
            BackgroundPlateManager.addListener(plates[position], object :
                BackgroundPlateManager.NotifyListener {
                override fun notify(board: Board) {
                    (0 until binding.root.childCount).forEach { index ->
                        val view = binding.root.getChildAt(index)
                        if (view.tag == board.id) {
                            bindBoard(board, view)
                        }
                    }
                }
            })

            val elementIds = plates[position].plate
            // The three slots start hidden; INVISIBLE rather than GONE keeps their space so the
            // page does not change height when the boards arrive.
            binding.firstItem.container.visibility = View.INVISIBLE
            binding.secondItem.container.visibility = View.INVISIBLE
            binding.thirdItem.container.visibility = View.INVISIBLE


            if (elementIds != null && elementIds.isNotEmpty()) {

                val stringBuilder = SpannableStringBuilder()
                // Joins ids with commas and no trailing separator, e.g. ids 12, 34 and 56 give
                // "12,34,56".
                for ((index, value) in elementIds.withIndex()) {
                    stringBuilder.append(value.id.toString())
                    if (index != elementIds.size - 1) stringBuilder.append(",")
                }

                if (!TextUtils.isEmpty(stringBuilder.toString())) {
                    // RxLife ties the subscription to the context's lifecycle, so the result is
                    // not delivered after that owner is destroyed.
                    StockApi.create(StockService::class.java)
                        .getBoardBatch(stringBuilder.toString())
                        .to(RxLife.to(context as LifecycleOwner))
                        .subscribe(object : StockSubscriber<StockResult<Any>>() {
                            override fun onNext(t: StockResult<Any>) {
                                super.onNext(t)
                                // resultData arrives as a Gson LinkedTreeMap. Each value is turned
                                // back into JSON and parsed as a Board, and the keys are
                                // ignored.
                                val map = t.resultData as LinkedTreeMap<*, *>
                                val keySet = map.keys
                                val list = mutableListOf<Board>()
                                // Boards are collected in the map's key order, which decides which
                                // board wins when two share a market type.
                                keySet.forEach() {
                                    val data =
                                        JsonUtil.getGson().toJson(map[it])
                                    val board = JsonUtil.getGson().fromJson(data, Board::class.java)
                                    list.add(board)
                                }

                                // keep the first board of each market type, in A / HK / US order
                                val sortedList = mutableListOf<Board>()
                                // Picks the first board of type 0, then 1, then 2; e.g. types [1,
                                // 0, 1, 2] give [0, first 1, 2], and boards of any other type are
                                // dropped, so at most three remain.
                                listOf(0, 1, 2).forEach { type ->
                                    list.firstOrNull { it.type == type }?.let { sortedList.add(it) }
                                }

                                // The i-th board fills the i-th child of the page root; slots past
                                // the end of sortedList stay invisible.
                                sortedList.forEachIndexed { index, board ->
                                    binding.root.getChildAt(index).visibility = View.VISIBLE
                                    val container = binding.root.getChildAt(index)
                                    // The tag is what the BackgroundPlateManager listener matches
                                    // on to push live updates into this slot.
                                    container.tag = board.id
                                    bindBoard(board, container)

                                    container.setOnClickListener {
                                        BigPlateFragment.createFromBoard(board)
                                            .start(context)
                                        trackHotStockBlockClick(
                                            plates[position].title,
                                            this@ViewPagerAdapter.position.toString()
                                        )
                                    }
                                }
                            }
                        })
                }
            }

            container.addView(view)

            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Clearing tags stops later BackgroundPlateManager pushes from rebinding views of a
            // page the pager has removed.
            if (`object` is ViewGroup) {
                (0 until `object`.childCount).forEach {
                    `object`.getChildAt(it).tag =
                        null
                }
            }
            container.removeView(`object` as View)
        }

        /**
         * No page state is kept; after restoration pages are rebuilt from plates and their boards
         * fetched again.
         */
        override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        }

        override fun saveState(): Parcelable? {
            return null
        }

        /**
         * Fills one board slot: the market label and currency come from board.type, and types
         * other than 0, 1 and 2 leave those two labels unchanged.
         */
        private fun bindBoard(board: Board, root: View) {
            when (board.type) {
                0 -> {
                    root.findViewById<TextView>(R.id.type).text = "A股"
                    root.findViewById<TextView>(R.id.money_type).text = "人民币"
                }
                1 -> {
                    root.findViewById<TextView>(R.id.type).text = "港股"
                    root.findViewById<TextView>(R.id.money_type).text = "港元"
                }
                2 -> {
                    root.findViewById<TextView>(R.id.type).text = "美股"
                    root.findViewById<TextView>(R.id.money_type).text = "美元"
                }
            }

            // Price, percent and increment are all colored from priceLimit, so the sign of the
            // percent change drives every color in the slot, including the background below.
            root.findViewById<TextView>(R.id.price).text = board.tvalue
            root.findViewById<TextView>(R.id.percent)
                .text = StockStyleUtil.withSignedPercent(board.priceLimit)
            root.findViewById<TextView>(R.id.increment).text =
                StockStyleUtil.withSign(board.balance)

            StockStyleUtil.setChangeTextColorFromString(
                root.findViewById(R.id.price),
                board.priceLimit
            )
            StockStyleUtil.setChangeTextColorFromString(
                root.findViewById(R.id.percent),
                board.priceLimit
            )
            StockStyleUtil.setChangeTextColorFromString(
                root.findViewById(R.id.increment),
                board.priceLimit
            )

            StockStyleUtil.setGradientBackgroundFromString(root, board.priceLimit)
        }
    }
}
