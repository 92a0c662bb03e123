/*
 * Shows a paged list of articles for one plate, whose id is passed through newInstance, and loads
 * ten at a time by offset. onChildCreateView builds the list, ties RecyclerViewUtil to touch and
 * scroll events so it can call loadMore, and starts the first load. Each accepted response either
 * replaces or extends the adapter list, and then moves offset forward by the number of items it
 * received. An event-bus "big_plate_refresh" resets offset to 0 and reloads, while "refresh_stock"
 * only redraws the rows. onCreate has to read the plate id before any load, because loadData
 * asserts it is non-null.
 */
package com.evmerel.android.app.stock.market.fragment.board

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.databinding.FragmentRecyclerviewNoContentBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.stock.market.adapter.KeguArticleAdapter2
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.DividerUtil
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.rxjava.rxlife.RxLife
import org.greenrobot.eventbus.Subscribe

class StockArticleAnalysisFragment : BaseNoStatusBarFragment(), LoadFunction {

    /**
     * Read from the arguments in onCreate. loadData dereferences it with !!, so the fragment must
     * be created through newInstance.
     */
    var plateId: String? = null
    lateinit var binding: FragmentRecyclerviewNoContentBinding
    var recyclerViewUtil : RecyclerViewUtil? = null
    /**
     * Offset of the next page to request. It grows by the size of each accepted page, e.g. 0 to 10
     * to 20, and a refresh event resets it to 0.
     */
    var offset = 0
    var limit = 10
    var currentList: MutableList<Article>? = mutableListOf()
    /**
     * onChildCreateView also hands this adapter the RecyclerViewUtil so the adapter can take part
     * in load-more.
     */
    val adapter by lifecycleLazy { KeguArticleAdapter2() }

    /**
     * RecyclerViewUtil calls this through LoadFunction when the list nears its end. It fetches the
     * page at the current offset.
     */
    override fun loadMore() {
        loadData()
    }

    fun loadData() {
        val queryMap = hashMapOf<String, String>()
        queryMap["limit"] = "10"
        queryMap["offset"] = offset.toString()
        // Records the offset this request was made for. If a refresh resets offset to 0 while the
        // page at offset 20 is still loading, that page's response no longer matches and is
        // dropped.
        val requestOffset = offset
        queryMap["fields"] = "available;address;post_type;access;limited_time;is_paid_special_column_post;paid_special_column;thumb_image;is_pro_post;authors;number_of_reads;is_popularize;number_of_bookmarks;content_tag_cn;recommend_entry_datastock"
        queryMap["thumb_image_size"] = ScreenSizeUtil.getThumbImageSize(context)

        // RxLife.to(this) binds the subscription to this fragment's lifecycle.
        Api.createRX(StockService::class.java).getKeguPostPlate(plateId!!, queryMap)
            .to(RxLife.to(this)).subscribe(object : BaseSubscriber<TResultList<Article>?>() {
                override fun onNext(responses: TResultList<Article>?) {
                    super.onNext(responses)
                    if (responses?.resultData != null && requestOffset == offset) {
                        if (binding.recyclerView.visibility != View.VISIBLE) {
                            binding.recyclerView.visibility = View.VISIBLE
                            binding.noContentLinear.visibility = View.GONE
                        }
                        // The first page replaces the list, later pages are appended
                        if (offset == 0){
                            adapter.mList = responses.resultData
                        } else{
                            adapter.mList.addAll(responses.resultData)
                        }
                        // For example, a page of 7 items loaded at offset 10 moves offset to 17.
                        offset += responses.resultData.size
                    }
                    // Refreshing stops and the rows redraw even when a stale or empty response was
                    // ignored.
                    recyclerViewUtil?.stopRefreshing()
                    adapter.notifyDataSetChanged()
                }

                override fun onError(throwable: Throwable?) {
                    super.onError(throwable)
                    recyclerViewUtil?.stopRefreshing()
                    adapter.notifyDataSetChanged()
                }

                // Whether or not BaseSubscriber reports that everything is loaded, the load-more
                // state ends here. Only the all-loaded case can switch to the empty view.
                override fun onLoadAll(loadAll: Boolean) {
                    super.onLoadAll(loadAll)

                    if (loadAll) {
                        recyclerViewUtil?.onLoadComplete()
                        adapter.notifyDataSetChanged()
                        // Everything is loaded and nothing came back: show the empty view
                        if (adapter.mList.size == 0){
                            binding.noContentLinear.visibility = View.VISIBLE
                            binding.recyclerView.visibility = View.GONE
                            binding.emptyLayout.setNoContentText(context?.resources?.getString(R.string.no_data))
                            binding.emptyLayout.setAddContentVisibility(View.INVISIBLE)
                        }
                    } else {
                        recyclerViewUtil?.onLoadComplete()
                        adapter.notifyDataSetChanged()
                    }
                }
            })
    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is created here. onDestroy uses it later, so onDestroy depends on this view
        // having been created.
        binding = FragmentRecyclerviewNoContentBinding.inflate(inflater)

        // Registering lets onEvent and refresh receive ActionEvents.
        EventBusHelper.registerSafely(this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = MyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // This fragment is passed as the LoadFunction, so RecyclerViewUtil can call loadMore.
        recyclerViewUtil = RecyclerViewUtil(null, binding.recyclerView, this)
        (binding.recyclerView.adapter as KeguArticleAdapter2?)?.recyclerViewUtil = recyclerViewUtil
        context?.let {
            binding.recyclerView.addItemDecoration(DividerUtil.getDefaultItemDivider(it, 1))
        }
        loadData()

        // Touches and scrolls both ask RecyclerViewUtil whether to load more. Returning false
        // leaves the touch for the RecyclerView to handle.
        binding.recyclerView.setOnTouchListener{ _,_ ->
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
        plateId = arguments?.get(ARG_PLATE_ID) as String?
    }

    companion object ArticleAnalysisFactory {
        private const val ARG_PLATE_ID = "id"

        fun newInstance(id: String): StockArticleAnalysisFragment {
            val fragment = StockArticleAnalysisFragment()
            val args = Bundle()
            args.putString(ARG_PLATE_ID, id)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the listeners and drops the util so that late callbacks no longer reach it.
        binding.recyclerView.setOnTouchListener(null)
        binding.recyclerView.clearOnScrollListeners()
        recyclerViewUtil = null
    }

    /**
     * Both subscriber methods receive every ActionEvent, and each one filters by its own action
     * string.
     */
    @Subscribe
    fun onEvent(actionEvent: ActionEvent){
        if ("refresh_stock" == actionEvent.action){
            adapter.notifyDataSetChanged()
        }
    }
    @Subscribe
    fun refresh(actionEvent: ActionEvent){
        if ("big_plate_refresh" == actionEvent.action){
            // Resetting offset makes this reload's response replace the list instead of appending
            // to it; a response to an earlier request is dropped.
            offset = 0
            loadData()
        }
    }
}
