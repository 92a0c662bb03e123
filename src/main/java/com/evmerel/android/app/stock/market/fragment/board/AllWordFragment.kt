/*
 * Shows a paged vertical list of words for one board, fetched ten at a time from
 * StockService.getPlateWords using the board id passed through newInstance. onCreate reads the id,
 * and onChildCreateView wires the adapter, divider and scroll and touch hooks and requests the
 * first page; later pages come through loadMore, and a refresh event restarts from zero. The
 * offset field is the shared cursor: each applied response advances it by the number of words
 * received. A response is applied only if offset still equals the value it was requested with.
 */
package com.evmerel.android.app.stock.market.fragment.board

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.databinding.FragmentRecyclerviewBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.stock.market.adapter.KeguWordAdapter
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.DividerFactory
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.rxjava.rxlife.RxLife

import org.greenrobot.eventbus.Subscribe

class AllWordFragment : BaseNoStatusBarFragment(), LoadFunction {

    lateinit var binding: FragmentRecyclerviewBinding
    var recyclerViewUtil: RecyclerViewUtil? = null
    /**
     * Count of words already shown; it is sent as the request offset, and 0 means the next
     * response replaces the list instead of extending it.
     */
    var offset = 0
    var plateId: String? = null
    val adapter: KeguWordAdapter by lifecycleLazy {
        KeguWordAdapter()
    }
    var articles: List<Article>? = mutableListOf<Article>()
    var pageSize: Int = 10

    /******************************** method ********************************/

    fun loadWords() {
        // Cover image size for the server, built from 96dp by 72dp and sent as
        // word_cover_image_size.
        val pairSize = ScreenUtils2.buildPairSpecOf(
                ScreenUtils2.dpToPx(96f),
                ScreenUtils2.dpToPx(72f)
        )
        val params = HashMap<String, String>().apply {
            put("limit", "10")
            put("offset", offset.toString())
            put("fields", "number_of_reads;number_of_upvotes;thumb_image;number_of_bookmarks;is_pro_post;stock;word_cover_image")
            put("word_cover_image_size", pairSize)
        }

        // Captured so the callback can tell whether offset moved while the request was in flight.
        // For example, a request sent at 20 followed by a refresh that resets offset to 0 is
        // dropped, because 20 != 0.
        val requestOffset = offset
        val service = Api.createRX(StockService::class.java)
        service.getPlateWords(plateId!!, params)
                .to(RxLife.to(this))
                .subscribe(object : BaseSubscriber<TResultList<Word>?>() {
                    override fun onNext(list: TResultList<Word>?) {
                        super.onNext(list)
                        val temp = list?.getResultData()
                        if (temp != null && requestOffset == offset) {
                            // Offset 0 replaces the adapter list; otherwise words are appended.
                            // For example, 10 words arriving at offset 10 are appended and move
                            // offset to 20.
                            if (offset == 0) {
                                adapter.mList = temp
                            } else {
                                adapter.mList?.addAll(temp)
                            }
                            offset += temp.size
                        }
                        // Refreshing stops and the list redraws even when the response was dropped
                        // or empty.
                        recyclerViewUtil?.stopRefreshing()
                        adapter.notifyDataSetChanged()
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        recyclerViewUtil?.stopRefreshing()
                        adapter.notifyDataSetChanged()
                    }

                    override fun onLoadAll() {
                        super.onLoadAll()
                        // Tells RecyclerViewUtil that loading is complete, once BaseSubscriber
                        // reports that everything has been loaded.
                        recyclerViewUtil?.onLoadComplete()
                        adapter.notifyDataSetChanged()
                    }
                })
    }

    /**
     * 加载更多
     */
    override fun loadMore() {
        // Continues from the current offset, so the next page is appended.
        loadWords()
    }

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRecyclerviewBinding.inflate(inflater)
        // Registration lets refresh below receive ActionEvents.
        EventBusHelper.registerSafely(this)

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = MyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerViewUtil = RecyclerViewUtil(null, binding.recyclerView, this)
        (binding.recyclerView.adapter as KeguWordAdapter?)?.recyclerViewUtil = recyclerViewUtil
        context?.let {
            binding.recyclerView.addItemDecoration(DividerFactory.createDividerWithPosition(it, 1))
        }
        // Resetting to 0 makes the first response replace whatever list the adapter already holds.
        offset = 0
        loadWords()

        // Touches and scrolls both ask RecyclerViewUtil to load more if needed; returning false
        // leaves the touch unconsumed, so normal scrolling still happens.
        binding.recyclerView.setOnTouchListener { v, event ->
            recyclerViewUtil?.autoLoad()
            false
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                recyclerViewUtil?.autoLoad()
            }
        })

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when no "id" argument was set, in which case loadWords fails at plateId!!.
        plateId = arguments?.get("id") as String?
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the listeners and drops the util, so later scroll or touch callbacks cannot
        // reach it.
        binding.recyclerView.setOnTouchListener(null)
        binding.recyclerView.clearOnScrollListeners()
        recyclerViewUtil = null
    }

    @Subscribe
    fun refresh(event: ActionEvent) {
        // Only the board refresh action resets the offset, so this reload's response replaces the
        // list instead of appending to it; a response to an earlier request is dropped.
        if ("big_plate_refresh" == event.action) {
            offset = 0
            loadWords()
        }
    }

    companion object Factory {

        /**
         * Stores the board id in the arguments, where onCreate reads it back under the "id" key.
         */
        fun newInstance(id: String): AllWordFragment {

            val args = Bundle().apply {
                putString("id", id)
            }

            return AllWordFragment().apply {
                arguments = args
            }
        }
    }
}
