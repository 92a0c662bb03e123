/*
 * Shows a paged, sortable list of the stocks in one index, chosen by the code given to
 * newInstance. onChildCreateView sets up the RecyclerView, a RecyclerViewUtil that calls back into
 * this fragment for more rows, and the two sort headers, then fetches the first page. loadMore
 * fetches the next page with the current sort. A header click changes the sort field or direction,
 * resets page to 1 and fetches again. fetchSerial makes sure only the newest request's callbacks
 * change the shared stocks list.
 */
package com.evmerel.android.app.stock.market.fragment.stock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager

import com.evmerel.android.app.R
import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.databinding.FragmentIndexStockBinding
import com.evmerel.android.app.industry.adapter.IndustryStockAdapter
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.network.base.StockApi
import com.evmerel.android.app.stock.network.base.StockResultList
import com.evmerel.android.app.stock.network.base.StockSubscriber
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.rxjava.rxlife.RxLife
import com.solrito.skin.SkinManager

class IndexStockListFragment : BaseNoStatusBarFragment(), LoadFunction, View.OnClickListener {

    companion object {
        /**
         * Stores the code under "stockIndexCode", the key onCreate reads back. A null code is
         * stored as given, and fetchIndexStocks then sends no request.
         */
        fun newInstance(stockIndexCode: String?): IndexStockListFragment {
            val args = Bundle()
            args.putString("stockIndexCode", stockIndexCode)
            val fragment = IndexStockListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    lateinit var binding: FragmentIndexStockBinding
    private var recyclerViewUtil: RecyclerViewUtil? = null
    private var stockIndexCode: String? = null

    private val adapter by lazy {
        IndustryStockAdapter()
    }
    /**
     * Rows given to the adapter through setList. A page-1 reply replaces its contents and a later
     * page appends to it, and each change is followed by an adapter notify call.
     */
    private var stocks = mutableListOf<Stock>()
    /**
     * Sent as "orderby" and "sort". The list starts sorted by rate, descending, and onClick
     * switches these values between the two field constants and the two direction constants.
     */
    private var orderField = "hexmFloatRate"
    private var sortOrder = "desc"
    private val RATE_FIELD = "hexmFloatRate"
    private val PRICE_FIELD = "hexmCurprice"
    private val ASC_ORDER = "asc"
    private val DESC_ORDER = "desc"
    /**
     * Next page to request, counting from 1. Sort clicks set it back to 1, and it moves forward
     * only after a non-empty reply has been applied. Each request asks for pageSize rows.
     */
    private var page = 1
    private var pageSize = 20
    /**
     * Goes up by one on every request. Each callback keeps the value from its own request and does
     * nothing once a newer request has started. For example, if a sort header is clicked while
     * page 3 is loading, the late page-3 reply is not appended to the re-sorted list.
     */
    private var fetchSerial = 0

    /**
     * Builds the query from the current index code, sort and page, then subscribes.
     * RxLife.to(this) binds the subscription to this fragment. If stockIndexCode is null, no
     * request is made.
     */
    private fun fetchIndexStocks() {
        stockIndexCode?.let {
            val serial = ++fetchSerial
            val options = HashMap<String, String>()
            options["stockIndexcode"] = it
            options["orderby"] = orderField
            options["sort"] = sortOrder
            options["page"] = page.toString()
            options["size"] = pageSize.toString()
            StockApi.create(StockService::class.java).getIndexStockList(options)
                .to(RxLife.to(this))
                .subscribe(object : StockSubscriber<StockResultList<Stock>>() {
                    override fun onNext(beans: StockResultList<Stock>?) {
                        super.onNext(beans)
                        if (serial != fetchSerial) return
                        val result = beans?.resultData
                        // An empty or missing result counts as no more data. If rows are already
                        // shown, the footer is finished and the list redrawn; with no rows,
                        // nothing changes. page is not advanced.
                        if (result.isNullOrEmpty()) {
                            if (stocks.isNotEmpty()) {
                                recyclerViewUtil?.onLoadComplete()
                                adapter.notifyDataSetChanged()
                            }
                            return
                        }
                        // Page 1 replaces every row and does a full redraw. A later page is
                        // appended and only the inserted range is notified. For example, 20 rows
                        // shown plus 20 received gives notifyItemRangeInserted(20, 20).
                        if (page == 1) {
                            stocks.clear()
                            stocks.addAll(result)
                            adapter.notifyDataSetChanged()
                        } else {
                            val lastIndex = stocks.size
                            stocks.addAll(result)
                            adapter.notifyItemRangeInserted(lastIndex, result.size)
                        }
                        recyclerViewUtil?.stopRefreshing()
                        // Moved forward only after the rows are applied, so the next loadMore asks
                        // for the following page.
                        page += 1
                    }

                    // Only the current request can mark the list as fully loaded through
                    // onLoadComplete.
                    override fun onLoadAll() {
                        super.onLoadAll()
                        if (serial != fetchSerial) return
                        recyclerViewUtil?.onLoadComplete()
                        adapter.notifyDataSetChanged()
                    }
                })
        }
    }

    /**
     * Called through LoadFunction. It fetches the page held in page, using the current sort.
     */
    override fun loadMore() {
        fetchIndexStocks()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read here so the code is set before the view is built and the first fetch starts.
        stockIndexCode = arguments?.getString("stockIndexCode")
    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentIndexStockBinding.inflate(inflater)
        val mlinearLayoutManager = MyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = mlinearLayoutManager
        // Gets this fragment as its LoadFunction. The same instance is given to the adapter, and
        // the fetch callbacks call stopRefreshing and onLoadComplete on it.
        recyclerViewUtil = RecyclerViewUtil(null, binding.recyclerView, this)
        recyclerViewUtil?.attachListeners()
        adapter.recyclerViewUtil = recyclerViewUtil
        binding.recyclerView.addItemDecoration(DividerItemDecorationTwo(LinearLayoutManager.VERTICAL, 0.8f, R.color.shape_out, true, 15f))
        // The list is attached before the first fetch, so replies only need to fill stocks and
        // notify the adapter.
        adapter.setList(stocks)
        adapter.highlightEnabled = false
        binding.recyclerView.adapter = adapter
        binding.newest.setOnClickListener(this)
        binding.rate.setOnClickListener(this)
        fetchIndexStocks()
        return binding.root
    }

    /**
     * Clicking the header that is not active makes it active, sorted descending, and shows the
     * other header as unselected. Clicking the active header flips between asc and desc and swaps
     * its arrow to match: sort_down for desc, sort_up for asc.
     */
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.newest -> {
                if (orderField != PRICE_FIELD) {
                    orderField = PRICE_FIELD
                    sortOrder = DESC_ORDER

                    binding.newest.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        SkinManager.getInstance().getDrawable(R.drawable.sort_down), null)
                    binding.rate.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        SkinManager.getInstance().getDrawable(R.drawable.sort_unselected), null)
                } else {
                    if (ASC_ORDER == sortOrder) {
                        binding.newest.setCompoundDrawablesWithIntrinsicBounds(
                            null, null,
                            SkinManager.getInstance().getDrawable(R.drawable.sort_down), null)
                        sortOrder = DESC_ORDER
                    } else {
                        binding.newest.setCompoundDrawablesWithIntrinsicBounds(
                            null, null,
                            SkinManager.getInstance().getDrawable(R.drawable.sort_up), null)
                        sortOrder = ASC_ORDER
                    }
                }
                // Back to page 1 so the reply replaces the rows. The new fetch also raises
                // fetchSerial, so any reply still pending for the old order is dropped.
                page = 1
                fetchIndexStocks()
            }
            R.id.rate -> {
                if (orderField != RATE_FIELD) {
                    orderField = RATE_FIELD
                    sortOrder = DESC_ORDER
                    binding.rate.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        SkinManager.getInstance().getDrawable(R.drawable.sort_down), null)
                    binding.newest.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        SkinManager.getInstance().getDrawable(R.drawable.sort_unselected), null)
                } else {
                    if (ASC_ORDER == sortOrder) {
                        binding.rate.setCompoundDrawablesWithIntrinsicBounds(
                            null, null,
                            SkinManager.getInstance().getDrawable(R.drawable.sort_down), null)
                        sortOrder = DESC_ORDER
                    } else {
                        binding.rate.setCompoundDrawablesWithIntrinsicBounds(
                            null, null,
                            SkinManager.getInstance().getDrawable(R.drawable.sort_up), null)
                        sortOrder = ASC_ORDER
                    }
                }
                // Same reset as for the price header: page 1 and a new serial, so the reply
                // replaces the rows.
                page = 1
                fetchIndexStocks()
            }
        }
    }
}
