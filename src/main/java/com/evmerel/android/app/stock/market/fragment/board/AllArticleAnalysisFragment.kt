/*
 * Shows a paged list of articles for one plate, whose id comes from the fragment arguments, in a
 * vertical list with dividers. loadArticles requests ten posts at the current offset, then either
 * replaces or extends the adapter's list and advances offset by what arrived. The fragment is the
 * LoadFunction given to RecyclerViewUtil, whose autoLoad is triggered on every touch and scroll.
 * The refresh indicator is stopped on success, error and end of data. An EventBus
 * "big_plate_refresh" action restarts from offset 0, while "refresh_stock" only redraws the rows.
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
import com.evmerel.android.app.databinding.FragmentRecyclerviewBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.stock.market.adapter.KeguArticleAdapter2
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.DividerUtil
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.rxjava.rxlife.RxLife
import org.greenrobot.eventbus.Subscribe

class AllArticleAnalysisFragment : BaseNoStatusBarFragment(), LoadFunction {
    companion object Factory {
        /**
         * The id stored here is read back in onCreate and is required, because loadArticles
         * asserts bigPlateId non-null.
         */
        fun newInstance(id: String): AllArticleAnalysisFragment {
            val bundle = Bundle()
            bundle.putString("id", id)
            val fragment = AllArticleAnalysisFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    lateinit var binding: FragmentRecyclerviewBinding
    var recyclerViewUtil: RecyclerViewUtil? = null
    /**
     * Number of articles already applied, and the offset sent with the next request. A value of 0
     * means the next response replaces the list instead of appending to it.
     */
    var offset = 0
    val adapter by lifecycleLazy { KeguArticleAdapter2() }
    var articles: List<Article>? = arrayListOf()
    var pageSize = 10
    var bigPlateId: String? = null
    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRecyclerviewBinding.inflate(inflater)
        EventBusHelper.registerSafely(this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = MyLinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
        // This fragment is passed as the LoadFunction, so the util's load-more path ends in
        // loadMore and then loadArticles.
        recyclerViewUtil = RecyclerViewUtil(
            null, binding.recyclerView, this
        )
        (binding.recyclerView.adapter as KeguArticleAdapter2?)?.recyclerViewUtil = recyclerViewUtil
        context?.run {
            binding.recyclerView.addItemDecoration(
                DividerUtil.getDefaultItemDivider(this, 1)
            )
        }
        // Relies on bigPlateId having been set in onCreate. At offset 0 this fills the first page.
        loadArticles()
        // Returning false leaves the touch to the list, so scrolling still works; the listener
        // only triggers autoLoad.
        binding.recyclerView.setOnTouchListener { view, event ->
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
        // A missing id leaves this null, and the non-null assertion in loadArticles then throws.
        bigPlateId = arguments?.get("id") as String?
    }

    fun loadArticles() {
        val map = hashMapOf(
            "limit" to "10",
            "offset" to "$offset",
            "fields" to "available;address;post_type;access;limited_time;is_paid_special_column_post;paid_special_column;thumb_image;is_pro_post;authors;number_of_reads;is_popularize;number_of_bookmarks;content_tag_cn;recommend_entry_datastock",
            "thumb_image_size" to DensityUtil.getThumbImageSize(this.context)
        )
        // Snapshot of the offset this request was made for; the response is applied only if offset
        // still equals it. For example, a first page of 10 arrives with requestOffset 0 and offset
        // 0, so it replaces the list and offset becomes 10.
        val requestOffset = offset
        // RxLife binds the subscription to this fragment's lifecycle.
        Api.createRX(
            StockService::class.java
        ).getBigPlatePostList(bigPlateId!!, map).to(RxLife.to(this))
            .subscribe(object : BaseSubscriber<TResultList<Article>>() {
                override fun onNext(response: TResultList<Article>?) {
                    super.onNext(response)
                    response?.resultData?.takeIf { requestOffset == offset }?.let {
                        if (offset == 0) {
                            adapter.mList = it
                        } else {
                            adapter.mList.addAll(it)
                        }
                        // Advancing by the actual count rather than the requested 10 keeps the
                        // next offset correct when a short page arrives.
                        offset += it.size
                    }
                    // Runs even when the response was dropped or had no data, so the refresh
                    // indicator is stopped after every response.
                    recyclerViewUtil?.stopRefreshing()
                    adapter.notifyDataSetChanged()
                }

                override fun onError(t: Throwable?) {
                    super.onError(t)
                    recyclerViewUtil?.stopRefreshing()
                    adapter.notifyDataSetChanged()
                }

                // Forwards the end-of-data callback to onLoadComplete before redrawing.
                override fun onLoadAll() {
                    super.onLoadAll()
                    recyclerViewUtil?.onLoadComplete()
                    adapter.notifyDataSetChanged()
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Listeners are removed and recyclerViewUtil is nulled, so later callbacks, including this
        // request's subscriber, skip their util calls through the null-safe operator.
        binding.recyclerView.setOnTouchListener(null)
        binding.recyclerView.clearOnScrollListeners()
        recyclerViewUtil = null
    }

    @Subscribe
    fun onEvent(event: ActionEvent) {
        if ("refresh_stock" == event.action) {
            adapter.notifyDataSetChanged()
        }
    }

    @Subscribe
    fun refresh(event: ActionEvent) {
        if ("big_plate_refresh" == event.action) {
            // Resetting offset first makes this reload's response replace the list instead of
            // appending to it; a response to an earlier request is dropped.
            offset = 0
            loadArticles()
        }
    }

    override fun loadMore() {
        // Uses the offset left by the last applied response, so each call asks for the next page.
        loadArticles()
    }
}
