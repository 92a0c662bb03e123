/*
 * Shows a paged list of news for one stock code, fetching ten items per request. onCreate reads
 * the code and type from the arguments that create builds. onChildCreateView wires the adapter and
 * RecyclerViewUtil and sends the first request, and later loadMore calls from RecyclerViewUtil
 * fetch further pages. The offset field is the shared cursor: it decides whether a response
 * replaces or extends the adapter's list, and it advances after each success.
 */
package com.evmerel.android.app.stock.market.fragment.stock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.databinding.LayoutRecyclerviewBinding
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriberV2
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.read.HomeDataParser
import com.evmerel.android.app.stock.market.adapter.NewsAdapter
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager

class StockNewsFragment : BaseNoStatusBarFragment(), LoadFunction {

    var stockCode: String? = null
    lateinit var binding: LayoutRecyclerviewBinding
    var recyclerViewUtil: RecyclerViewUtil? = null
    /**
     * Item offset sent with the next request. Zero means the first page, so that response replaces
     * the list instead of appending to it. Only onSuccess changes it.
     */
    var offset = 0
    /**
     * Default is overwritten in onCreate from the "type" argument.
     */
    var type = "stock"

    var adapter = NewsAdapter()

    companion object {
        fun create(code: String?, type: String = "stock"): StockNewsFragment {
            val args = Bundle()
            args.putString("code", code)
            args.putString("type", type)
            val fragment = StockNewsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private fun requestNews() {
        // With a null stock code no request is sent and the list stays empty.
        stockCode?.let {
            val map = HashMap<String, String>()
            map["stockcode"] = it
            map["offset"] = offset.toString()
            map["limit"] = "10"
            map["type"] = type
            map.put("post_fields", "authors")
            Api.createRX(StockService::class.java).getNews(map).subscribe(object : BaseSubscriberV2<TResultList<Any>>() {
                override fun onSuccess(t: TResultList<Any>) {
                    super.onSuccess(t)
                    val mData: MutableList<Any> = ArrayList()
                    mData.addAll(HomeDataParser.parseItems(t.resultData))

                    // The first page clears the list and redraws everything. Later pages append
                    // and notify only the new range: with 10 rows shown and 10 more fetched,
                    // positions 10 to 19 are inserted.
                    adapter.let { a ->
                        if (offset == 0) {
                            a.mList.clear()
                            a.mList.addAll(mData)
                            a.notifyDataSetChanged()
                        } else {
                            val oldSize = a.mList.size
                            a.mList.addAll(mData)
                            a.notifyItemRangeInserted(oldSize, mData.size)
                        }
                    }
                    // Advances by the page size whatever the response held, so a page of 4 items
                    // still moves offset from 10 to 20.
                    offset += 10
                    recyclerViewUtil?.stopRefreshing()
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    recyclerViewUtil?.stopRefreshing()
                    adapter.notifyItemChanged(adapter.itemCount - 1)
                }

                // Passes the end-of-data signal on to RecyclerViewUtil.
                override fun onLoadAll() {
                    super.onLoadAll()
                    recyclerViewUtil?.onLoadComplete()
                }
            })
        }
    }

    fun loadData() {
        requestNews()
    }

    /**
     * Entry point used by RecyclerViewUtil through LoadFunction. It sends the same request, and
     * the current offset picks the page.
     */
    override fun loadMore() {
        loadData()
    }

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutRecyclerviewBinding.inflate(inflater)

        binding.recyclerView.layoutManager = MyLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        // This fragment is passed as the LoadFunction. The adapter also gets a reference to the
        // same RecyclerViewUtil.
        recyclerViewUtil = RecyclerViewUtil(null, binding.recyclerView, this)
        recyclerViewUtil!!.attachListeners()
        adapter.recyclerViewUtil = recyclerViewUtil
        // offset and adapter belong to the fragment, not the view. If the view is created again,
        // this request continues from the current offset rather than page one.
        loadData()
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            stockCode = it.getString("code")
            // The two-argument getString falls back to "stock" when the key is absent or null.
            type = it.getString("type", "stock")
        }
    }
}
