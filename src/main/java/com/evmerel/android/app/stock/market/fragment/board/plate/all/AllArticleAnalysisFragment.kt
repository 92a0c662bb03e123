/*
 * Shows a paged list of articles for one board, whose id arrives in the fragment arguments, and
 * grows it from an offset. getData sends the current offset with pages of 10. Its reply replaces
 * the adapter rows when the offset is 0 and appends them otherwise, then moves the offset forward
 * by the rows received. Touches and scrolls ask RecyclerViewUtil to auto-load, with this fragment
 * as the LoadFunction whose loadMore calls getData. A "big_plate_refresh" event resets the offset
 * to 0 to reload from the top.
 */
package com.evmerel.android.app.stock.market.fragment.board.plate.all

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.databinding.FragmentRecyclerviewBinding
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

class AllArticleAnalysisFragment : BaseNoStatusBarFragment(), LoadFunction {
    /**
     * Board id read from the arguments in onCreate. getData asserts it is non-null, so the
     * fragment must be built through newInstance or otherwise given an "id" argument.
     */
    var id: String? = null
    lateinit var binding: FragmentRecyclerviewBinding
    var mRecyclerViewUtil: RecyclerViewUtil? = null
    /**
     * Count of articles already applied to the list and the start position of the next request. It
     * changes only when a reply is applied or a refresh resets it.
     */
    var offset = 0
    val adapter: KeguArticleAdapter2 by lifecycleAwareLazy { KeguArticleAdapter2() }
    var mList: MutableList<Article?>? = ArrayList()
    var limit = 10

    fun getData() {
        val map = HashMap<String, String>()
        map["limit"] = "10"
        map["offset"] = offset.toString()
        // Captured so a reply can tell whether the offset moved while it was in flight. Example: a
        // request sent at offset 10 is answered after a refresh set offset to 0. It sees 10 != 0
        // and is not applied.
        val requestOffset = offset
        map["fields"] =
            "pro_main_images;available;address;post_type;access;is_paid_special_column_free_post;limited_time;is_paid_special_column_post;" +
                    "paid_special_column;thumb_image;is_pro_post;authors;number_of_reads;is_popularize;number_of_bookmarks;content_tag_cn;" +
                    "recommend_entry_datastock"
        // The thumbnail size is computed from the context and sent with the request.
        val thumbImageSize = ScreenSizeUtil.getThumbImageSize(context)
        map["thumb_image_size"] = thumbImageSize
        val service = Api.createRX(StockService::class.java)
        service.getBigPlatePostList(id!!, map)
            .to(RxLife.toMain(this))
            .subscribe(object : BaseSubscriber<TResultList<Article>?>() {
                override fun onNext(t: TResultList<Article>?) {
                    super.onNext(t)
                    binding.loading.visibility = View.GONE
                    val data: MutableList<Article>? = t?.resultData
                    // Null data leaves the rows and the offset unchanged. The spinner is still
                    // hidden and refreshing is still stopped below.
                    if (data != null && requestOffset == offset) {
                        if (offset == 0) {
                            adapter.mList = data
                        } else {
                            adapter.mList.addAll(data)
                        }
                        // Example: a first page of 10 moves offset from 0 to 10, so the next
                        // loadMore asks for offset 10 and appends.
                        offset += data.size
                    }
                    mRecyclerViewUtil?.stopRefreshing()
                    adapter.notifyDataSetChanged()
                }

                // On failure the rows and offset stay as they were, so the next load asks again
                // from the same position.
                override fun onError(e: Throwable?) {
                    super.onError(e)
                    binding.loading.visibility = View.GONE
                    mRecyclerViewUtil?.stopRefreshing()
                    adapter.notifyDataSetChanged()
                }

                // When the subscriber reports that everything is loaded, the helper is told
                // loading has finished.
                override fun onLoadAll() {
                    super.onLoadAll()
                    mRecyclerViewUtil?.onLoadComplete()
                    adapter.notifyDataSetChanged()
                }
            })

    }

    override fun loadMore() {
        getData()
    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentRecyclerviewBinding.inflate(inflater)

        // Both @Subscribe methods receive every ActionEvent and filter on action.
        EventBusUtil.register(this)

        binding.loading.visibility = View.VISIBLE
        // The adapter is attached before RecyclerViewUtil is built. The helper is then handed to
        // the adapter, which is read back through getAdapter.
        binding.recyclerView.setAdapter(adapter)
        binding.recyclerView.setLayoutManager(MyLinearLayoutManager(context, RecyclerView.VERTICAL, false))
        mRecyclerViewUtil = RecyclerViewUtil(null, binding.recyclerView, this)
        (binding.recyclerView.getAdapter() as KeguArticleAdapter2?)?.recyclerViewUtil = mRecyclerViewUtil
        if (context != null) {
            binding.recyclerView.addItemDecoration(DividerUtil.getDefaultItemDivider(context!!, 1))
        }
        // First load. On a fresh fragment offset is 0 here, so the reply fills the list rather
        // than appending.
        getData()

        // Returning false leaves the touch unconsumed, so the list still scrolls while each touch
        // also prompts the helper to check for more loading.
        binding.recyclerView.setOnTouchListener { view, motionEvent ->
            mRecyclerViewUtil?.autoLoad()
            false
        }

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                mRecyclerViewUtil?.autoLoad()
            }
        })

        return binding.root

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        id = arguments?.get("id") as String?
    }

    /**
     * Detaches the listeners added in onChildCreateView and drops the helper they call into.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.recyclerView.setOnTouchListener(null)
        binding.recyclerView.clearOnScrollListeners()
        mRecyclerViewUtil = null
    }

    @Subscribe
    fun onEvent(event: ActionEvent) {
        // Only redraws the rows already held; no request is sent.
        if ("refresh_stock" == event.action) {
            adapter.notifyDataSetChanged()
        }
    }

    @Subscribe
    fun refresh(event: ActionEvent) {
        if("big_plate_refresh" == event.action) {
            // The reset makes this reload's response replace the list instead of appending; a
            // response to an earlier request is dropped.
            offset = 0
            getData()
        }
    }

    companion object {
        /**
         * Stores the id under "id", the key onCreate reads back.
         */
        fun newInstance(id: String): AllArticleAnalysisFragment {
            val fragment = AllArticleAnalysisFragment()
            val args = Bundle()
            args.putString("id", id)
            fragment.setArguments(args)
            return fragment
        }
    }
}
