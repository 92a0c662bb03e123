/*
 * Shows a paged list of paid-column articles in a RecyclerView, requesting pages of 20 through an
 * Rx call and appending them to a local `articles` list that backs the adapter. The `isNew`
 * argument picks which service endpoint supplies the posts and which empty-state text appears.
 * Loading starts once on the first resume, continues as scrolling reaches `loadMore`, and restarts
 * from the top through `refresh`, which a LiveData key and two EventBus events trigger. `offset`
 * holds the start of the next page and grows by the page size after each successful response, so
 * every reload resets it first.
 */
package com.evmerel.android.app.stock.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.base.EmptyOrNetErrorView
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.databinding.FragmentKeguVipChildBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.event.ResultEvent
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.payspecialcolumn.adapter.PaySpecialColumnCatalogAdapter
import com.evmerel.android.app.payspecialcolumn.network.PaySpecialColumnService
import com.evmerel.android.app.util.livedatabus.LiveDataUtils
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.rxjava.rxlife.RxLife

import io.reactivex.rxjava3.core.Observable

import org.greenrobot.eventbus.Subscribe

class KeguVipChildFragment : BaseNoStatusBarFragment(), LoadFunction {
    private var binding: FragmentKeguVipChildBinding? = null
    private var recyclerViewUtil: RecyclerViewUtil? = null
    /**
     * Start index sent with the next request; zero marks a fill from the top, which decides
     * whether the list is cleared and whether the empty view can appear.
     */
    private var offset = 0
    /**
     * Only true selects the all-posts endpoint and the generic empty text; null and false both
     * take the available-posts path.
     */
    private var isNew: Boolean? = null
    /**
     * Set at the start of loadData, so onResume triggers the first load only once, even if that
     * load fails.
     */
    private var hasLoaded = false
    private var emptyText: String? = null

    private val adapter: PaySpecialColumnCatalogAdapter by lazy {
        PaySpecialColumnCatalogAdapter()
    }

    /**
     * Handed to adapter.setList; loadData changes it in place and then sends the matching adapter
     * notifications.
     */
    private val articles: MutableList<Article> = mutableListOf()

    /**
     * Used both as the request limit and as the step for offset, e.g. after three successful pages
     * offset is 60.
     */
    private val pageSize = 20

    private fun initRecyclerView() {
        binding?.apply {
            recyclerView.layoutManager = MyLinearLayoutManager(context)
            // This fragment is passed as the LoadFunction whose loadMore and refresh it
            // implements, and the adapter keeps a reference back to the utility.
            recyclerViewUtil = RecyclerViewUtil(null, recyclerView, this@KeguVipChildFragment).apply {
                adapter.setList(articles)
                adapter.recyclerViewUtil = this
            }
            recyclerView.adapter = adapter
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Each scroll event lets the utility decide whether to fetch the next page.
                    recyclerViewUtil?.autoLoad()
                }
            })
            //设置item分割线
            val mItemDecorationTwo =
                DividerItemDecorationTwo(
                    DividerItemDecoration.VERTICAL, 0.5f,
                    R.color.shape_out, true, 15f
                )
            recyclerView.addItemDecoration(mItemDecorationTwo)
        }
    }

    private fun loadData(){
        recyclerViewUtil?.setRefreshing(true)
        hasLoaded = true
        // The request is tied to this fragment's lifecycle through RxLife, so its result is not
        // delivered after the fragment is gone.
        fetchPosts().to(RxLife.to(this))
            .subscribe(object : BaseSubscriber<TResultList<Article>>() {
                override fun onNext(payload: TResultList<Article>) {
                    // Tells listeners of this key that the load ended; onError posts the same key.
                    LiveDataUtils.post("refresh_kegu_vip_finish")
                    val list = payload.resultData
                    // Only an empty first page shows the empty view; an empty later page goes to
                    // the else branch and inserts nothing.
                    if (payload.resultData.size == 0 && offset==0){
                        articles.clear()
                        adapter.notifyDataSetChanged()
                        binding?.emptyLayout?.apply {
                            applyOptions(
                                EmptyOrNetErrorView.Builder()
                                    .withNoContentText(emptyText)
                                    .withNoContentSrcRes(R.drawable.ic_no_collection)
                                    .withNoContentTextVisible(View.VISIBLE)
                            )
                        }
                        binding?.emptyLayout?.visibility = View.VISIBLE
                    }else{
                        binding?.emptyLayout?.visibility = View.GONE
                        if (offset==0){
                            articles.clear()
                            adapter.notifyDataSetChanged()
                        }
                        articles.addAll(list)
                        // offset serves as the insert position, e.g. a second page of 20 items is
                        // reported at positions 20 to 39.
                        adapter.notifyItemRangeInserted(offset, list.size)
                    }
                    // Advances by the full page size whatever the number of items returned.
                    offset += pageSize
                    recyclerViewUtil?.stopRefreshing()
                    super.onNext(payload)
                }
                override fun onError(e: Throwable?) {
                    super.onError(e)
                    // A failed first page configures the empty layout; offset is not advanced, so
                    // the next load asks for the same page again.
                    if (offset == 0) {
                        binding?.emptyLayout?.apply {
                            applyOptions(
                                EmptyOrNetErrorView.Builder()
                                    .withNoContentText(emptyText)
                                    .withNoContentSrcRes(R.drawable.ic_no_collection)
                                    .withNoContentTextVisible(View.VISIBLE)
                            )
                        }
                    }
                    recyclerViewUtil?.stopRefreshing()
                    LiveDataUtils.post("refresh_kegu_vip_finish")
                }
                override fun onLoadAll(loadAll: Boolean) {
                    super.onLoadAll(loadAll)
                    // While more pages remain, the utility is told this page is done and the last
                    // adapter row is redrawn.
                    if (!loadAll) {
                        recyclerViewUtil?.onLoadComplete()
                        adapter.notifyItemChanged(adapter.itemCount - 1)
                    }
                    recyclerViewUtil?.stopRefreshing()
                }
            })
    }

    // New tab lists all posts, otherwise only the unlocked ones
    fun fetchPosts(): Observable<TResultList<Article>> = if (isNew == true) {
        // Both branches send the same limit, offset and fields; only the service method differs.
        val params = HashMap<String, Any>().apply {
            put("limit", pageSize)
            put("offset", offset)
            put("fields", "summary;available")
        }
        Api.createRX(PaySpecialColumnService::class.java).getPostsOfAllPaySpecialColumn(params)

    }  else {
        val params = HashMap<String, Any>().apply {
            put("limit", pageSize)
            put("offset", offset)
            put("fields", "summary;available")
        }
        Api.createRX(PaySpecialColumnService::class.java)
            .getPostsOfAvailablePaySpecialColumn(params)
    }

    override fun loadMore() {
        loadData()
    }

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_kegu_vip_child, container, false)
        binding = FragmentKeguVipChildBinding.bind(view)
        // Registers this fragment so onEvent and onPayEvent receive EventBus posts.
        EventBusHelper.registerSafely(this)
        isNew = arguments?.getBoolean("isNew")
        initRecyclerView()
        // The empty text is set before any load runs, since loadData is only reached later from
        // onResume, scrolling or refresh.
        if (isNew == true){
            emptyText = "暂无数据"
        }else{
            emptyText = "暂无解锁文章，请订阅后再查看"
        }
        // Another screen can force a reload from the top by posting this key.
        LiveDataUtils.register("refresh_kegu_vip", this, "KeguVipChildFragment") {
            refresh()
        }
        return view
    }

    @Subscribe
    fun onEvent(event: ActionEvent) {
        // A change of login state can change which posts are unlocked, so the list restarts from
        // the top.
        if (event.isAuthChange) {
            refresh()
        }
    }

    @Subscribe
    fun onPayEvent(event: ResultEvent) {
        // Only a result with code 0 reloads the list.
        if (event.code == 0) {
            refresh()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!hasLoaded){
            loadData()
        }
    }

    override fun refresh() {
        // Runs only when the utility reports it can load; otherwise the refresh request is
        // dropped.
        if (recyclerViewUtil?.getCanLoad() == true) {
            // Resetting offset before loadData makes the request fetch the first page and makes
            // onNext clear the old items.
            offset = 0
            recyclerViewUtil?.resetState()
            loadData()
        }
    }

    companion object {
        fun newInstance(isNew: Boolean?): KeguVipChildFragment {
            val args = Bundle()
            // Stored as Serializable so a null Boolean can be passed; getBoolean then reads a null
            // value as false.
            args.putSerializable("isNew", isNew)
            val fragment = KeguVipChildFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
