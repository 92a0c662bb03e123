/*
 * Shows a paged list of a paid column's articles and keeps it in step with the column detail.
 * Pages are fetched by offset with a fixed page size. The first page replaces the list and later
 * pages are appended to it; scrolling reaches loadMore through RecyclerViewUtil's autoLoad. The
 * first load waits for onResume through pendingLoad, and a detail-complete event swaps in the new
 * column and refreshes. The loading flag lets one request run at a time, and requestGeneration
 * makes refresh discard replies to older requests.
 */
package com.evmerel.android.app.payspecialcolumn.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.PaySpecialColumn
import com.evmerel.android.app.databinding.FragmentPaySpecialCatalogBinding
import com.evmerel.android.app.event.PageBottomEvent
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.payspecialcolumn.adapter.PaySpecialColumnCatalogAdapter
import com.evmerel.android.app.payspecialcolumn.event.LoadPaySpecialColumnEvent
import com.evmerel.android.app.payspecialcolumn.network.PaySpecialColumnService
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.rxjava.rxlife.RxLife
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PaySpecialColumnCatalogFragment : BaseNoStatusBarFragment(), LoadFunction {

    /**
     * Set in onChildCreateView and null before that, so every use goes through a null check.
     */
    private var binding: FragmentPaySpecialCatalogBinding? = null

    private var recyclerViewUtil: RecyclerViewUtil? = null

    /**
     * Offset of the next page to ask for. Each current reply advances it by pageSize, and refresh
     * resets it to zero, which marks the next reply as a replacement.
     */
    private var offset = 0

    private var column: PaySpecialColumn? = null

    private val adapter: PaySpecialColumnCatalogAdapter by lazy { PaySpecialColumnCatalogAdapter() }

    /**
     * Backing list shared with the adapter through setList, so rows are added here and then
     * announced with notify calls.
     */
    private val articles: MutableList<Article> = mutableListOf()

    private val pageSize: Int

    /**
     * True while a request of the current generation is in flight; loadPosts returns at once while
     * it is set.
     */
    private var loading = false

    /**
     * Bumped by refresh so that responses to requests started before it are ignored.
     */
    private var requestGeneration = 0

    /**
     * Set when the view is built and cleared by the next onResume, so the first page is requested
     * only once the fragment is resumed.
     */
    private var pendingLoad = false

    private fun initRecyclerView() {
        val binding = this.binding ?: return
        binding.recyclerView.layoutManager = MyLinearLayoutManager(context)
        // RecyclerViewUtil gets this fragment as its LoadFunction, which is how scroll-driven
        // autoLoad reaches loadMore.
        recyclerViewUtil = RecyclerViewUtil(null, binding.recyclerView, this)

        adapter.setList(articles)
        adapter.fromSpecialColumn = column
        adapter.recyclerViewUtil = recyclerViewUtil
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                recyclerViewUtil?.autoLoad()
            }
        })
        val dividerItemDecoration = DividerItemDecorationTwo(
                DividerItemDecoration.VERTICAL, 1f,
                R.color.shape_out, true, 15f)
        binding.recyclerView.addItemDecoration(dividerItemDecoration)
    }

    /**
     * Does nothing while a request is running, while the fragment is not resumed, or while the
     * column or its guid is missing; such calls are dropped, not queued.
     */
    private fun loadPosts() {
        if (loading) {
            return
        }
        if (!isResumed) {
            return
        }
        val paySpecialColumnGuid = this.column?.guid ?: return
        loading = true
        // Captured so the callbacks below can tell whether refresh has run since this request
        // started.
        val generation = requestGeneration
        val queryMap: HashMap<String, Any> = HashMap()
        queryMap["limit"] = pageSize
        queryMap["offset"] = offset
        queryMap["paid_special_column_guid"] = paySpecialColumnGuid
        queryMap["fields"] = "available;summary"
        Api.createRX(PaySpecialColumnService::class.java)
                .getPostsOfPaySpecialColumn(queryMap)
                .to(RxLife.to(this))
                .subscribe(object : BaseSubscriber<TResultList<Article>>() {
                    override fun onNext(t: TResultList<Article>) {
                        // A reply from before the latest refresh leaves the list, offset and
                        // loading flag untouched.
                        if (generation != requestGeneration) {
                            super.onNext(t)
                            return
                        }
                        loading = false
                        val resultData: List<Article> = t.resultData
                        // Example with pageSize 10: a reply at offset 0 replaces the list and
                        // offset becomes 10; the next reply at offset 10 with 10 articles inserts
                        // rows 10 to 19, and offset becomes 20.
                        if (offset == 0) {
                            articles.clear()
                            articles.addAll(resultData)
                            adapter.notifyDataSetChanged()
                        } else {
                            val preCount = articles.size
                            articles.addAll(resultData)
                            adapter.notifyItemRangeInserted(preCount, resultData.size)
                        }
                        // The catalog-complete event is given to EventBus.getDefault().q only for the first
                        // page, both here and in onError, so it arrives once per refresh whether
                        // the request succeeded or not.
                        if (offset == 0) {
                            EventBus.getDefault().post(
                                    LoadPaySpecialColumnEvent("loadPaySpecialColumnCatalogComplete"))
                        }
                        // Advanced by the full page size even when the reply held fewer articles.
                        offset += pageSize
                        recyclerViewUtil?.stopRefreshing()
                        // The empty view is only hidden here; it is shown only in onLoadAll.
                        if (articles.size != 0) {
                            binding?.noContentLinear?.visibility = View.GONE
                            binding?.recyclerViewContainer?.visibility = View.VISIBLE
                        }
                        super.onNext(t)
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        // A failed request leaves the offset as it was, so the next load asks for
                        // the same page again.
                        if (generation != requestGeneration) return
                        loading = false
                        if (offset == 0) {
                            EventBus.getDefault().post(
                                    LoadPaySpecialColumnEvent("loadPaySpecialColumnCatalogComplete"))
                        }
                    }

                    override fun onLoadAll(loadAll: Boolean) {
                        super.onLoadAll(loadAll)
                        if (generation != requestGeneration) return
                        // With loadAll false, loading is marked finished, the row just past the
                        // last article is redrawn if the adapter has one, and an empty list
                        // switches to the no-content view.
                        if (!loadAll) {
                            recyclerViewUtil?.onLoadComplete()
                            if (adapter.itemCount > articles.size) adapter.notifyItemChanged(
                                    articles.size)
                            if (articles.size == 0) {
                                binding?.noContentLinear?.visibility = View.VISIBLE
                                binding?.recyclerViewContainer?.visibility = View.GONE
                            }
                        }
                    }
                })
    }

    override fun loadMore() {
        loadPosts()
    }

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_pay_special_catalog, container, false)
        EventBusHelper.registerSafely(this)
        binding = FragmentPaySpecialCatalogBinding.bind(view)
        column = arguments?.getSerializable("paySpecialColumn") as? PaySpecialColumn
        initRecyclerView()
        // The first load is deferred to onResume, because loadPosts will not run before the
        // fragment is resumed.
        pendingLoad = true
        return view
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared even if loadPosts returned early for a missing column guid, so in
        // that case the list waits for the detail event's refresh.
        if (pendingLoad) {
            loadPosts()
            pendingLoad = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveEvent(event: LoadPaySpecialColumnEvent) {
        // The new column is also passed to the adapter, then the list is reloaded from offset
        // zero.
        if ("loadPaySpecialColumnDetailComplete" == event.msg) {
            this.column = event.paySpecialColumn
            adapter.fromSpecialColumn = column
            refresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivePageBottomEvent(event: PageBottomEvent) {
        val bottomMargin = event.bottomMargin
        // Only the bottom padding changes; the margin comes in dp and is converted to pixels.
        binding?.recyclerView?.setPadding(0, 0, 0, ScreenUtils2.dpToPxInt(bottomMargin))
    }

    override fun refresh() {
        // Resetting offset makes the next response replace the list instead of appending.
        // Any request still in flight is superseded and its response ignored.
        requestGeneration++
        loading = false
        offset = 0
        recyclerViewUtil?.resetState()
        // Because loading was just cleared, this call goes out even while a superseded request is
        // still pending. Like any load, it is dropped if the fragment is not resumed.
        loadPosts()
    }

    companion object {
        /**
         * Stores the column, which may be null, under the key that onChildCreateView reads back.
         */
        fun newInstance(paySpecialColumn: PaySpecialColumn?): PaySpecialColumnCatalogFragment {
            val args = Bundle()
            args.putSerializable("paySpecialColumn", paySpecialColumn)
            val fragment = PaySpecialColumnCatalogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    init {
        // Fixed page size, used both as the request limit and as the step for offset.
        pageSize = 10
    }
}
