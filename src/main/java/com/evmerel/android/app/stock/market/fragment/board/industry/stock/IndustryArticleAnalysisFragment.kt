/*
 * Shows a paged list of articles for one industry board, whose id comes in through the arguments
 * and is read in onCreate. Creating the view sets up the list, its pager helper and an event
 * subscription, then fetches the first page. The helper calls loadMore for later pages, and every
 * page goes through getData. The shared offset counts the articles already loaded, so the next
 * request starts after them. A board refresh event resets it to zero and fetches again.
 */
package com.evmerel.android.app.stock.market.fragment.board.industry.stock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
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

class IndustryArticleAnalysisFragment : BaseNoStatusBarFragment(), LoadFunction {
    lateinit var binding: FragmentRecyclerviewNoContentBinding

    var id: String? = null
    val adapter by lifecycleAwareLazy { KeguArticleAdapter2() }
    var mList: MutableList<Article>? = ArrayList()
    var mRecyclerViewUtil: RecyclerViewUtil? = null
    /**
     * Number of articles already shown. It is the next request's offset, and when it is zero a
     * reply replaces the list instead of extending it.
     */
    var offset = 0
    var limit = 20

    companion object {
        fun newInstance(id: String): IndustryArticleAnalysisFragment {
            return IndustryArticleAnalysisFragment().apply {
                arguments = Bundle().apply {
                    putString("id", id)
                }
            }
        }
    }

     /**
      * Requests one page of limit articles starting at offset. id must already be set because it
      * is unwrapped with !!; newInstance and onCreate set it before the view asks for data.
      */
     fun getData() {
        val map: MutableMap<String, String> = HashMap()
        map["limit"] = limit.toString()
        map["offset"] = offset.toString()
        // Holds the offset this request was sent with. If a load is sent at 20 and a refresh then
        // sets offset to 0, the reply for 20 no longer matches and is ignored.
        val requestOffset = offset
         map["fields"] =
             "pro_main_images;available;address;post_type;access;is_paid_special_column_free_post;limited_time;is_paid_special_column_post;paid_special_column;thumb_image;is_pro_post;authors;number_of_reads;is_popularize;number_of_bookmarks;content_tag_cn;recommend_entry_datastock"
         // The thumbnail size is worked out from the screen and sent along with the field list.
         val thumb_image_size = ScreenSizeUtil.getThumbImageSize(context)
        map["thumb_image_size"] = thumb_image_size
        Api.createRX(StockService::class.java)
            .getIndustryBoardArticleList(id!!, map)
            .to(RxLife.toMain(this))
            .subscribe(object : BaseSubscriber<TResultList<Article>?>() {
                override fun onNext(articleTResultList: TResultList<Article>?) {
                    super.onNext(articleTResultList)
                    binding.loading.visibility = View.GONE
                    // An empty page changes nothing: the list, its visibility and offset all stay
                    // as they were.
                    articleTResultList?.resultData?.takeIf { requestOffset == offset }?.let {
                        if (it.isNotEmpty()) {
                            if (binding.recyclerView.visibility != View.VISIBLE) {
                                binding.recyclerView.visibility = View.VISIBLE
                                binding.noContentLinear.visibility = View.GONE
                            }
                            // The first page replaces the adapter's list and later pages append to
                            // it. offset then moves on by the page size: 0 plus 20 gives 20, so
                            // the next loadMore asks for the following page.
                            if (offset == 0) {
                                adapter.mList = it
                            } else {
                                adapter.mList.addAll(it)
                            }
                            offset += it.size
                        }
                    }
                    // These run after every reply, whether or not its data was used, so the
                    // refresh indicator is stopped each time.
                    mRecyclerViewUtil?.stopRefreshing()
                    adapter.notifyDataSetChanged()
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    binding.loading.visibility = View.GONE
                    mRecyclerViewUtil?.stopRefreshing()
                    adapter.notifyDataSetChanged()
                }

                // When the subscriber reports that everything is loaded, the pager helper is told
                // so. If the adapter still holds no articles, the no-content view replaces the
                // list.
                override fun onLoadAll(isFromOnError: Boolean) {
                    super.onLoadAll(isFromOnError)
                    mRecyclerViewUtil?.onLoadComplete()
                    adapter.notifyDataSetChanged()
                    if (adapter.mList.size == 0) {
                        binding.noContentLinear.visibility = View.VISIBLE
                        binding.recyclerView.visibility = View.GONE
                    }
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
        // The loading view stays visible until the first reply or error hides it. The pager helper
        // gets this fragment as its LoadFunction and is also handed to the adapter.
        binding = FragmentRecyclerviewNoContentBinding.inflate(inflater)
        EventBusUtil.register(this)
        binding.loading.visibility = View.VISIBLE
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = MyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mRecyclerViewUtil =
            RecyclerViewUtil(null, binding.recyclerView, this).apply {
                attachListeners()
            }
        mRecyclerViewUtil?.let {
            (binding.recyclerView.adapter as KeguArticleAdapter2?)?.recyclerViewUtil = it
        }
        context?.let { binding.recyclerView.addItemDecoration(DividerUtil.getDefaultItemDivider(it,1)) }
        getData()
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        id = arguments?.get("id") as String?
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.recyclerView.setOnTouchListener(null)
        binding.recyclerView.clearOnScrollListeners()
        mRecyclerViewUtil = null
    }

    @Subscribe
    fun onEvent(usuallyEvent: ActionEvent) {
        // A stock refresh event only redraws the rows already shown; nothing is fetched again.
        if ("refresh_stock" == usuallyEvent.getAction()) {
            adapter.notifyDataSetChanged()
        }
    }


    @Subscribe
    fun refresh(usuallyEvent: ActionEvent) {
        if ("big_plate_refresh" == usuallyEvent.getAction()) {
            // Resetting to 0 makes this reload's response replace the list instead of appending to
            // it; a response to an earlier request is dropped.
            offset = 0
            getData()
        }
    }
}
