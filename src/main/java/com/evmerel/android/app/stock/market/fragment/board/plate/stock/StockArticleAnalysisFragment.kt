/*
 * Shows a paged list of articles for one stock id, fetched through StockService.getKeguPostPlate
 * and bound to KeguArticleAdapter2. The id comes from the newInstance argument bundle and is read
 * in onCreate, which must run before any getData call. getData runs once when the view is built,
 * again through loadMore (the LoadFunction handed to RecyclerViewUtil, which scroll and touch prod
 * via autoLoad), and again on a "big_plate_refresh" event. The offset field is the shared paging
 * cursor that decides whether a response replaces or extends the adapter's list, and an empty list
 * after an error swaps the RecyclerView for the no-content layout.
 */
package com.evmerel.android.app.stock.market.fragment.board.plate.stock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.databinding.FragmentRecyclerviewNoContentBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.kotlin.lifecycleAwareLazy
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.stock.market.adapter.KeguArticleAdapter2
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.util.EventBusUtil
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.DividerUtil
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.rxjava.rxlife.RxLife

import org.greenrobot.eventbus.Subscribe

/**
 * 股票详情文章分析
 * */
class StockArticleAnalysisFragment : BaseNoStatusBarFragment(), LoadFunction {

    lateinit var binding: FragmentRecyclerviewNoContentBinding
    var mRecyclerViewUtil: RecyclerViewUtil? = null
    val adapter: KeguArticleAdapter2 by lifecycleAwareLazy { KeguArticleAdapter2() }
    var mList: MutableList<Article>? = ArrayList()
    var id: String? = null
    /**
     * Count of articles already accepted; it is sent as the request offset and grows by each
     * accepted page's size, so pages of 10 move it 0, 10, 20.
     */
    var offset: Int = 0
    var limit: Int = 10

    companion object {
        fun newInstance(id: String): StockArticleAnalysisFragment {
            val args = Bundle()
            args.putString("id", id)
            val fragment = StockArticleAnalysisFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getData asserts id is non-null, so a fragment built without newInstance fails at its
        // first request.
        id = arguments?.get("id") as String?
    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRecyclerviewNoContentBinding.inflate(inflater)
        // Both @Subscribe methods receive every ActionEvent and act only on their own action.
        EventBusUtil.register(this)
        binding.loading.visibility = View.VISIBLE
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = MyLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The fragment itself is the LoadFunction, so paging requests from RecyclerViewUtil come
        // back through loadMore; the adapter gets the same util reference.
        mRecyclerViewUtil = RecyclerViewUtil(null , binding.recyclerView , this)
        (binding.recyclerView.adapter as KeguArticleAdapter2?)?.recyclerViewUtil = mRecyclerViewUtil
        context?.also {
            binding.recyclerView.addItemDecoration(
                DividerUtil.getDefaultItemDivider(
                    it,
                    RecyclerView.VERTICAL
                )
            )
        }
        // The first page is requested before the touch and scroll listeners are attached.
        getData()
        binding.recyclerView!!.setOnTouchListener { v, event -> handleTouch(v, event) }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                mRecyclerViewUtil?.autoLoad()
            }
        })
        return binding.root
    }

    /**
     * Returning false leaves the touch unconsumed, so the RecyclerView still scrolls normally
     * while the touch also nudges autoLoad.
     */
    private fun handleTouch(v: View?, event: MotionEvent?): Boolean {
        mRecyclerViewUtil?.autoLoad()
        return false
    }

    fun getData() {
        val map = HashMap<String, String>()
        map["limit"] = "10"
        map["offset"] = offset.toString()
        // The offset at send time is captured so the response can be matched against the offset
        // current when it arrives; if a request sent at offset 10 is followed by a refresh that
        // sets offset to 0, its response sees 10 != 0 and its items are ignored.
        val requestOffset = offset
        map["fields"] =
            "pro_main_images;available;address;post_type;access;is_paid_special_column_free_post;limited_time;is_paid_special_column_post;paid_special_column;thumb_image;is_pro_post;authors;number_of_reads;is_popularize;number_of_bookmarks;content_tag_cn;recommend_entry_datastock"
        // The thumbnail size sent to the server is derived from the screen.
        val thumbSize = ScreenSizeUtil.getThumbImageSize(context)
        map["thumb_image_size"] = thumbSize
        Api.createRX(StockService::class.java)
            .getKeguPostPlate(id!!, map)
            .to(RxLife.toMain(this))
            .subscribe(object : BaseSubscriber<TResultList<Article>?>() {

                override fun onNext(t: TResultList<Article>?) {
                    super.onNext(t)
                    binding.loading.visibility = View.GONE
                    var mList: MutableList<Article>? = t?.resultData
                    // A null resultData or a stale response leaves the list and offset untouched,
                    // but refreshing still stops and the adapter is still redrawn below.
                    if (mList != null && requestOffset == offset) {
                        if (binding.recyclerView.visibility != View.VISIBLE) {
                            binding.recyclerView.visibility = View.VISIBLE
                            binding.noContentLinear.visibility = View.GONE
                        }
                        // Offset 0 means a first load or a refresh, so the page replaces the list;
                        // otherwise it is appended, and offset then grows by the returned count,
                        // e.g. 10 then a short page of 4 gives 14.
                        if (offset == 0) {
                            adapter.mList = mList
                        } else {
                            adapter.mList.addAll(mList)
                        }
                        offset += mList.size
                    }
                    mRecyclerViewUtil?.stopRefreshing()
                    adapter.notifyDataSetChanged()
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    binding.loading.visibility = View.GONE
                    mRecyclerViewUtil?.stopRefreshing()
                    adapter.notifyDataSetChanged()
                }

                // Both branches end loading and redraw; only the error branch checks whether the
                // adapter holds no articles and, if so, hides the list and shows the no-data text
                // with the add-content control made invisible.
                override fun onLoadAll(isOnError: Boolean) {
                    super.onLoadAll(isOnError)
                    if (isOnError) {
                        mRecyclerViewUtil?.onLoadComplete()
                        adapter.notifyDataSetChanged()
                        if (adapter.mList.size == 0) {
                            binding.noContentLinear.visibility = View.VISIBLE
                            binding.recyclerView.visibility = View.GONE
                            binding.emptyLayout.setNoContentText(context?.resources?.getString(R.string.no_data))
                            binding.emptyLayout.setAddContentVisibility(View.INVISIBLE)
                        }
                    } else {
                        mRecyclerViewUtil?.onLoadComplete()
                        adapter.notifyDataSetChanged()
                    }
                }
            })
    }

    override fun loadMore() {
        getData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the listeners so nothing calls autoLoad, and drops the util reference so later
        // callbacks that use it safely through ?. do nothing.
        binding.recyclerView?.setOnTouchListener(null)
        binding.recyclerView?.clearOnScrollListeners()
        mRecyclerViewUtil = null
    }

    @Subscribe
    fun onEvent(msg: ActionEvent) {
        // This event only redraws rows already held by the adapter; it does not fetch or reset
        // paging.
        when (msg.action) {
            "refresh_stock" -> {
                adapter.notifyDataSetChanged()
            }
        }
    }

    @Subscribe
    fun refresh(msg: ActionEvent) {
        when (msg.action) {
            "big_plate_refresh" -> {
                // Resetting the offset makes this reload's response replace the current list instead
                // of appending to it; a response to an earlier request is dropped.
                offset = 0
                getData()
            }
        }
    }
}
