/*
 * Shows the stocks returned by getOptionalStock in two modes: a folded one-row ticker that
 * advances by itself every three seconds, and an unfolded paged list with price and rate sort
 * headers and pull-to-refresh. Both adapters hold the same `companies` list by reference. loadData
 * fills that list page by page using offset and limit, and it ignores any response that is not
 * from the latest request. Sort clicks, bus events and setIsCanShow all go through refresh, which
 * resets paging before it reloads. The ticker handler and the bus observers are created on attach
 * and released on detach.
 */
package com.evmerel.android.app.stock.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.bean.stock.Company
import com.evmerel.android.app.databinding.ViewHomeStockExpandBinding
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.viewholder.OptionalBottomFoldViewHolder
import com.evmerel.android.app.stock.viewholder.OptionalBottomUnfoldViewHolder
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.livedatabus.LiveDataMsg
import com.evmerel.android.app.util.livedatabus.LiveDataUtils
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.rxjava.rxlife.RxLife
import com.solrito.skin.SkinManager

class StockExpandViewForHome : FrameLayout, View.OnClickListener, LoadFunction {

    /**
     * True while the unfolded list is shown; read from outside through the `expand` property.
     */
    private var expanded = false
    /**
     * Start index of the next page. It grows by limit after each applied response and goes back to
     * 0 on refresh or on a sort-field switch. For example, after two pages it is 40.
     */
    private var offset = 0
    /**
     * Raised on every loadData call. Each response compares its captured copy with this value, so
     * only the newest request's result is applied.
     */
    private var requestId = 0
    private var handler: Handler? = null
    private var loginObserver: Observer<LiveDataMsg>? = null
    private var stockChangeObserver: Observer<LiveDataMsg>? = null
    /**
     * The only data store. Both adapters get this same instance through setList, so changing it
     * and then notifying an adapter is how either view updates.
     */
    private val companies: MutableList<Company> = ArrayList()
    private val limit = 20
    private val defaultOrder = "default"
    /**
     * Sort keys are sent as-is in the orderby parameter.
     */
    private val rateSortKey = "hexmFloatRate"
    private val priceSortKey = "hexmCurprice"
    // 当前所处的排序类型
    private var orderField = defaultOrder
    private val ascKey = "asc" // 升序
    private val descKey = "desc" // 降序
    // 当前的排序状态
    private var orderTypeKey = ascKey
    private val unfoldAdapter by lazy {
        UnfoldRecyclerAdapter()
    }
    private val foldAdapter by lazy {
        FoldRecyclerAdapter()
    }
    private val snapHelper by lazy {
        PagerSnapHelper()
    }
    private val binding: ViewHomeStockExpandBinding
    /**
     * Set by setIsCanShow. A first-page result makes the view visible only when this is true.
     */
    private var canShow = false

    private var recyclerViewUtil: RecyclerViewUtil? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        // Inflated with attachToRoot true, so bind(this) finds the layout's children under this
        // view.
        LayoutInflater.from(context).inflate(R.layout.view_home_stock_expand, this, true)
        binding = ViewHomeStockExpandBinding.bind(this)
        binding.foldLayout.visibility = VISIBLE
        binding.newestPrice.setCompoundDrawablesWithIntrinsicBounds(
            null, null, SkinManager.getInstance().getDrawable(R.drawable.sort_unselected),
            null
        )
        binding.rate.setCompoundDrawablesWithIntrinsicBounds(
            null, null, SkinManager.getInstance().getDrawable(R.drawable.sort_unselected),
            null
        )

        binding.unfoldStockInfo.layoutManager = LinearLayoutManager(context)
        recyclerViewUtil = RecyclerViewUtil(null, binding.unfoldStockInfo, this)
        recyclerViewUtil?.attachListeners()
        unfoldAdapter.setList(companies)
        unfoldAdapter.setRecyclerViewUtil(recyclerViewUtil)
        binding.unfoldStockInfo.adapter = unfoldAdapter
        binding.swipeRefresh.setOnRefreshListener { refresh() }

        binding.foldStockInfo.layoutManager = LinearLayoutManager(context)
        foldAdapter.setList(companies)
        binding.foldStockInfo.adapter = foldAdapter
        // Snapping keeps one fold item centred, which lets the ticker handler find the current row
        // with findSnapView.
        snapHelper.attachToRecyclerView(binding.foldStockInfo)
        // Because every touch is consumed, the user cannot drag the fold list; it moves only
        // through the handler's timed scroll.
        binding.foldStockInfo.setOnTouchListener { v, event ->
            // 始终返回true，消费所有触摸事件
            true
        }
        binding.priceLayout.setOnClickListener(this)
        binding.rateLayout.setOnClickListener(this)
        binding.foldArrowLayout.setOnClickListener(this)
        binding.unfoldLayout.setOnClickListener(this)

        binding.unfoldArrowLayout.setOnClickListener(this)
    }

    /**
     * loadData notifies only the layout that is visible, so the list shown here is refreshed in
     * full to pick up changes made while it was hidden. The root then fills its parent.
     */
    private fun expand() {
        expanded = true
        binding.unfoldLayout.visibility = VISIBLE
        binding.foldLayout.visibility = GONE
        if(binding.unfoldStockInfo.adapter != null){
            binding.unfoldStockInfo.adapter?.notifyDataSetChanged()
        }
        val lp = binding.root.layoutParams
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        binding.root.layoutParams = lp

    }

    override fun loadMore() {
        loadData()
    }

    /**
     * Mirror of expand: notifies the fold list for updates it missed while hidden and shrinks the
     * root back to wrap its content.
     */
    fun collapse() {
        expanded = false
        binding.unfoldLayout.visibility = GONE
        binding.foldLayout.visibility = VISIBLE
        if(binding.foldStockInfo.adapter != null){
            binding.foldStockInfo.adapter?.notifyDataSetChanged()
        }
        val lp = binding.root.layoutParams
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        binding.root.layoutParams = lp
    }

    /**
     * Returns without a request when not logged in, so the list keeps its old contents. Otherwise
     * it requests limit rows starting at offset, in the current sort.
     */
    fun loadData() {
        if (!AppCommonUtils.isLoggedIn()) {
            return
        }
        // Pre-increment, so this request's id is the new value of requestId.
        val currentRequest = ++requestId
        val params: MutableMap<String, String> = HashMap()
        params["offset"] = offset.toString()
        params["limit"] = limit.toString()
        params["fields"] = "stock_data"
        params["orderby"] = orderField
        // The direction is sent only when a real sort field is chosen.
        if (orderField != defaultOrder) {
            params["sort"] = orderTypeKey
        }
        Api.createRX(StockService::class.java)
            .getOptionalStock(params)
            .to(RxLife.to(this)) // 绑定View
            .subscribe(object : BaseSubscriber<TResultList<Company>>() {
                override fun onNext(t: TResultList<Company>) {
                    // Drops stale results. If a second sort tap raised requestId to 2, the first
                    // response (id 1) is ignored.
                    if (currentRequest != requestId) {
                        return
                    }
                    val data = t.resultData
                    // 刷新状态
                    if (offset == 0) {
                        if (data.isNotEmpty() && canShow) {
                            this@StockExpandViewForHome.visibility = VISIBLE
                        } else {
                            this@StockExpandViewForHome.visibility = GONE
                        }
                        companies.clear()
                        companies.addAll(data)
                        // Only visible lists are notified; the hidden one is refreshed in full by
                        // expand or collapse.
                        if (binding.foldLayout.visibility == VISIBLE) {
                            binding.foldStockInfo.adapter?.notifyDataSetChanged()
                        }
                        if (binding.unfoldLayout.visibility == VISIBLE) {
                            binding.unfoldStockInfo.adapter?.notifyDataSetChanged()
                        }
                    } else {
                        // The size before addAll is where the insert begins. With 20 rows and 20
                        // new ones, the insert is range (20, 20).
                        val currentSize = companies.size
                        companies.addAll(data)
                        if (binding.foldLayout.visibility == VISIBLE) {
                            binding.foldStockInfo.adapter?.notifyItemRangeInserted(
                                currentSize,
                                data.size
                            )
                        }
                        if (binding.unfoldLayout.visibility == VISIBLE) {
                            binding.unfoldStockInfo.adapter?.notifyItemRangeInserted(
                                currentSize,
                                data.size
                            )
                        }
                    }
                    super.onNext(t)
                    if (binding.swipeRefresh.isRefreshing) {
                        binding.swipeRefresh.finishRefresh()
                    }
                    recyclerViewUtil?.stopRefreshing()
                    // Advances by the full page size whatever the number of rows returned.
                    offset += limit
                }

                // Marks paging done and rebinds the row at index companies.size. In the unfolded
                // adapter that is the footer, so its loading indicator shows the finished state.
                override fun onLoadAll() {
                    super.onLoadAll()
                    if (companies.isNotEmpty()) {
                        recyclerViewUtil?.onLoadComplete()
                        if (binding.unfoldLayout.visibility == VISIBLE) {
                            // 通知最后一个
                            binding.unfoldStockInfo.adapter?.notifyItemChanged(companies.size)
                        }
                    }
                }
            })
    }

    /**
     * Observers are registered only when null, so attaching again does not register twice. The
     * handler is rebuilt on each attach, and pending messages are cleared first.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (stockChangeObserver == null) {
            stockChangeObserver = LiveDataUtils.registerForever("stockOptionalChange", StockExpandViewForHome::class.java.getSimpleName(),
                {refresh()})
        }
        if (loginObserver == null) {
            loginObserver = LiveDataUtils.registerForever("login_success", StockExpandViewForHome::class.java.getSimpleName(), {
                refresh()
            })
        }
        handler?.removeCallbacksAndMessages(null)
        handler = null
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // Message 0 drives the ticker loop; it reschedules itself every 3000 ms until
                // detach clears the handler.
                if (msg.`what` == 0) {
                    if (binding.foldStockInfo.visibility == VISIBLE) {
                        // An item count above 1 means at least two companies, since a single
                        // company gives a count of 1 and is never scrolled.
                        if (binding.foldStockInfo.adapter is FoldRecyclerAdapter && binding.foldStockInfo.adapter!!.itemCount > 1) {
                            val view = snapHelper.findSnapView(binding.foldStockInfo.layoutManager)
                            if (view != null) {
                                val position = binding.foldStockInfo.getChildAdapterPosition(view)
                                // Skips scrolling when the list has been cleared.
                                if (companies.size > 0) {
                                    // Positions keep rising instead of wrapping, and the adapter
                                    // maps them with modulo. With 3 companies, position 5 shows
                                    // companies[2].
                                    binding.foldStockInfo.smoothScrollToPosition(position + 1)
                                }
                            }
                        }
                    }
                    // Rescheduled whether or not a scroll happened, so the loop survives an empty
                    // or hidden list.
                    sendEmptyMessageDelayed(0, 3000)
                }
            }
        }.also { it.sendEmptyMessageDelayed(0, 3000) }
    }

    /**
     * Data rows followed by one footer row that shows paging progress.
     */
    class UnfoldRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private var recyclerViewUtil: RecyclerViewUtil? = null

        private val progressViewType = 0x01
        private val dataViewType = 0x0

        private var items: List<Company> = ArrayList()
        override fun getItemCount(): Int {
            // An empty list has no footer at all. With 20 companies there are 21 rows, and the
            // footer sits at index 20.
            return if (items.size > 0) (items.size + 1) else 0
        }

        override fun getItemViewType(position: Int): Int {
            return if (position == items.size) {
                progressViewType
            } else {
                dataViewType
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is OptionalBottomUnfoldViewHolder) {
                holder.bindCompany(items[position])
            } else if (holder is ProgressBarViewHolder) {
                // The footer's loading state comes from the paging helper, which onLoadAll marks
                // complete.
                recyclerViewUtil?.let { holder.setLoading(it.getLoadComplete()) }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == dataViewType) {
                OptionalBottomUnfoldViewHolder.FACTORY.create(parent)
            } else {
                ProgressBarViewHolder.create(parent)
            }
        }

        fun setList(list: List<Company>) {
            this.items = list
        }

        fun setRecyclerViewUtil(recyclerViewUtil: RecyclerViewUtil?) {
            this.recyclerViewUtil = recyclerViewUtil
        }

    }

    /**
     * A ticker that looks endless: a huge item count plus modulo binding repeat the list.
     */
    class FoldRecyclerAdapter : RecyclerView.Adapter<OptionalBottomFoldViewHolder>() {
        private var items: List<Company> = ArrayList()
        override fun onBindViewHolder(holder: OptionalBottomFoldViewHolder, position: Int) {
            // Position 7 with 3 items binds companies[1].
            holder.bindCompany(items[position % items.size])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionalBottomFoldViewHolder {
            return OptionalBottomFoldViewHolder.FACTORY.create(parent)
        }

        override fun getItemCount(): Int {
            // Returns 0 for an empty list, so onBindViewHolder never takes a modulo by zero.
            // Returns 1 for one item, so there is no repetition.
            return if (items.size > 1) {
                Int.Companion.MAX_VALUE
            } else {
                items.size
            }
        }

        fun setList(list: List<Company>) {
            this.items = list
        }

    }

    /**
     * Both the unfolded body and its arrow collapse the list; the fold arrow expands it. The price
     * and rate headers change the sort and reload.
     */
    override fun onClick(v: View?) {
        val vId = v?.id
        if (vId != null && vId == R.id.unfold_layout) {
            collapse()
        } else if (vId != null && vId == R.id.fold_arrow_layout) {
            expand()
        } else if (vId != null && vId == R.id.unfold_arrow_layout) {
            collapse()
        } else if (vId != null && vId == R.id.price_layout) {
            // The first tap on price picks descending and resets the rate icon. Later taps toggle
            // the direction: desc (sort_down) → asc (sort_up) → desc.
            var orderT = descKey
            if(orderField != priceSortKey) {
                orderField = priceSortKey
                orderTypeKey = descKey
                offset = 0
                recyclerViewUtil?.resetState()
                binding.newestPrice.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    SkinManager.getInstance().getDrawable(R.drawable.sort_down),
                    null
                )
                binding.rate.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    SkinManager.getInstance().getDrawable(R.drawable.sort_unselected),
                    null
                )
            }else {
                if (orderTypeKey == ascKey) {
                    orderT = descKey
                    binding.newestPrice.setCompoundDrawablesWithIntrinsicBounds(
                        null, null,
                        SkinManager.getInstance().getDrawable(R.drawable.sort_down),
                        null
                    )
                } else {
                    orderT = ascKey
                    binding.newestPrice.setCompoundDrawablesWithIntrinsicBounds(
                        null, null,
                        SkinManager.getInstance().getDrawable(R.drawable.sort_up),
                        null
                    )
                }
                orderTypeKey = orderT
            }
            // Reloads from offset 0 so the new order replaces the list.
            refresh()
        } else if (vId != null && vId == R.id.rate_layout) {
            // Same as price: a switch starts descending and clears the price icon, and repeat taps
            // toggle the direction.
            var orderT = descKey
            if(orderField != rateSortKey) {
                orderField = rateSortKey
                orderTypeKey = descKey
                offset = 0
                recyclerViewUtil?.resetState()
                binding.rate.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    SkinManager.getInstance().getDrawable(R.drawable.sort_down),
                    null
                )
                binding.newestPrice.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    SkinManager.getInstance().getDrawable(R.drawable.sort_unselected),
                    null
                )
            }else {
                if (orderTypeKey == ascKey) {
                    orderT = descKey
                    binding.rate.setCompoundDrawablesWithIntrinsicBounds(
                        null, null,
                        SkinManager.getInstance().getDrawable(R.drawable.sort_down),
                        null
                    )
                } else {
                    orderT = ascKey
                    binding.rate.setCompoundDrawablesWithIntrinsicBounds(
                        null, null,
                        SkinManager.getInstance().getDrawable(R.drawable.sort_up),
                        null
                    )
                }
                orderTypeKey = orderT
            }
            refresh()
        }
    }

    /**
     * Read-only view of whether the unfolded list is shown.
     */
    val expand: Boolean
        get() = expanded

    /**
     * Stops the ticker loop and unregisters both bus observers. Nulling them lets the next attach
     * register again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler?.removeCallbacksAndMessages(null)
        handler = null
        LiveDataUtils.unregister("stockOptionalChange", stockChangeObserver)
        LiveDataUtils.unregister("login_success", loginObserver)
        stockChangeObserver = null
        loginObserver = null
    }

    /**
     * Resets offset and paging state before loading, so the response is treated as a first page
     * and replaces the list.
     */
    override fun refresh() {
        offset = 0
        recyclerViewUtil?.resetState()
        loadData()
    }

    /**
     * Passing true reloads, and the first page then decides visibility. Passing false collapses
     * any open list and hides the view at once.
     */
    fun setIsCanShow(show: Boolean) {
        canShow = show
        if (canShow) {
            refresh()
        } else {
            if (expanded) {
                collapse()
            }
            this@StockExpandViewForHome.visibility = GONE
        }
    }
}
