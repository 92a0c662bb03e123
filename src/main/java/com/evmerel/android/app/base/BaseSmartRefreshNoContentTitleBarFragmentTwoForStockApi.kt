/*
 * Shows a paged stock list in a RecyclerView inside a pull-to-refresh layout. When the first page
 * comes back empty or the network fails with no rows, it swaps to a no-content or network-error
 * panel instead. Subclasses supply the adapter, the Observable for the current page, and next() to
 * merge each response. This base inflates the layout, wires scroll-driven loading and
 * pull-to-refresh, and starts the first load on the first onResume. loadData, refresh and the
 * subscriber callbacks share isLoadData, loadRequestId and page: isLoadData blocks overlapping
 * loads, and refresh bumps loadRequestId so answers to an older request are ignored.
 */
package com.evmerel.android.app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.kotlin.hideAnimation
import com.evmerel.android.app.kotlin.lifecycleAwareLazy
import com.evmerel.android.app.stock.network.base.StockOffsetResultList
import com.evmerel.android.app.stock.network.base.StockSubscriber
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.rxjava.rxlife.RxLife
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.rxjava3.core.Observable

/**
 * T is the list item type and VH the adapter's view holder; view fields stay null if the inflated
 * layout lacks the matching id.
 */
abstract class BaseSmartRefreshNoContentTitleBarFragmentTwoForStockApi<T, VH : RecyclerView.ViewHolder>
	: BaseFragment(), LoadFunction, GetNoContentListener, LoadListener {

    protected var recyclerView: RecyclerView? = null
    protected var smartRefresh: SmartRefreshLayout? = null
    protected var idNoContentLinear: NestedScrollView? = null
    protected var emptyLayout: EmptyOrNetErrorView? = null
    protected var loading: LoadingView? = null
    protected var recyclerViewUtil: RecyclerViewUtil? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null
    protected var isLoadData: Boolean = false
    /**
     * Generation counter, raised only by refresh; each subscription captures it and drops its
     * callbacks once it differs, e.g. a request started at 0 is ignored after a refresh sets it to
     * 1.
     */
    private var loadRequestId = 0
    /**
     * Not filled here; cleared on page 1 in onNext and compared with the adapter's itemCount in
     * onLoadAll and checked for emptiness in onNetError, so subclasses must keep it in step with
     * the adapter.
     */
    protected var list: MutableList<T> = mutableListOf()
    /**
     * Reset to 1 only by refresh; only a page-1 response clears the list and chooses between the
     * list and the no-content panel.
     */
    protected var page: Int = 1
    protected val size = 20
    private val layoutManager: LinearLayoutManager by lifecycleAwareLazy {
        MyLinearLayoutManager(context)
    }
    /**
     * Override to supply another manager; it is read once, in setupViews, before the adapter is
     * set.
     */
    open val recyclerLayoutManager: RecyclerView.LayoutManager
        get() = layoutManager
    /**
     * onResume loads only while this is true and then clears it; setting it true again makes the
     * next resume load once more.
     */
    protected var isFirstLoad = true

    protected open val layoutResource: Int
        get() = R.layout.fragment_smart_refresh_titlebar_no_content

    abstract fun getRecyclerViewAdapter(): RecyclerView.Adapter<VH>

	abstract fun getObservable(): Observable<StockOffsetResultList<T>>?

	open fun recyclerViewOnScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}

	open fun recyclerViewOnScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}

    open fun onLoadError(error: String?): Boolean {
        return false
    }

	/**
	 * Called for every response after the page-1 clearing and panel switch, before refresh and
	 * loading indicators stop; the subclass adds the items to list and the adapter.
	 */
	abstract fun next(t: StockOffsetResultList<T>)

    open fun netError() {}

    open fun onLoadAll(isFromOnError: Boolean) {}

    open fun otherConfig(view: View) {}

	/**
	 * Final, so subclasses customise through layoutResource and otherConfig.
	 */
	final override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(layoutResource, container, false).also {
            setupViews(it, container)
        }
    }

    private fun setupViews(view: View, container: ViewGroup?) {
        with(view) {
            recyclerView = findViewById(R.id.recyclerview)
            smartRefresh = findViewById(R.id.swipe_refresh)
            idNoContentLinear = findViewById(R.id.id_no_content_linear)
            emptyLayout = findViewById(R.id.empty_layout)
            loading = findViewById(R.id.loading)
        }
        recyclerView?.layoutManager = recyclerLayoutManager
        // Passes this fragment as the LoadFunction the utility works with.
        recyclerViewUtil = RecyclerViewUtil(null, recyclerView, this)
        recyclerView?.adapter = getRecyclerViewAdapter()
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                recyclerViewOnScrollStateChanged(recyclerView,newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Runs on every scroll event; calls made while a request is in flight end in
                // loadData returning early on isLoadData.
                recyclerViewUtil?.autoLoad()
                recyclerViewOnScrolled(recyclerView,dx,dy)
            }
        }
        recyclerView?.addOnScrollListener(scrollListener!!)
        smartRefresh?.setOnRefreshListener { refresh() }
        emptyLayout?.addContentView?.setOnClickListener { clickAddContent() }
        // The loading view stays up until the first response or error hides it, or until loadData
        // finds no Observable.
        loading?.visibility = View.VISIBLE
        // Runs last, so subclasses see all views already bound and configured.
        otherConfig(view)
    }

    /**
     * Order matters: the id bump invalidates any running request, and clearing isLoadData lets the
     * new page-1 load start instead of being dropped.
     */
    override fun refresh() {
        recyclerViewUtil?.resetState()
        loadRequestId++
        isLoadData = false
        page = 1
        loadData()
    }

    /**
     * Only starts a load; advancing page is left to subclasses.
     */
    override fun loadMore() {
        loadData()
    }

    override fun loadComplete() {
        super.loadComplete()
    }

    override fun onResume() {
        super.onResume()
        if (isFirstLoad) {
            isFirstLoad = false
            loadData()
        }
    }

    open fun loadData() {
        // Only one request runs at a time; the flag is cleared in onNext and onError, so scroll
        // calls made during a request are dropped, while refresh supersedes the running request.
        if (isLoadData) {
            return
        }
        isLoadData = true
        val currentRequestId = loadRequestId
        // getObservable is called again below, so it runs twice per load; a null result hides the
        // loading view and clears the flag, and the safe call skips subscribing.
        if (getObservable() == null) {
            loading?.visibility = View.GONE
            isLoadData = false
        }
        // RxLife.toMain delivers results on the main thread and ties the subscription to this
        // fragment's lifecycle.
        getObservable()?.to(RxLife.toMain(this))
            ?.subscribe(object : StockSubscriber<StockOffsetResultList<T>>() {
                override fun onNext(t: StockOffsetResultList<T>) {
                    if (currentRequestId != loadRequestId) return
                    super.onNext(t)
                    isLoadData = false
                    if (page == 1) {
                        list.clear()
                        if (t.data.resultData.isNotEmpty()) {
                            // Switches to the list only if it is not already showing with the
                            // panel hidden.
                            if (!(idNoContentLinear != null && idNoContentLinear!!.visibility == View.GONE
                                            && recyclerView != null && recyclerView!!.visibility == View.VISIBLE)) {
                                recyclerView?.visibility = View.VISIBLE
                                idNoContentLinear?.visibility = View.GONE
                            }
                        } else {
                            if (!(idNoContentLinear != null && idNoContentLinear!!.visibility == View.VISIBLE
                                            && recyclerView != null && recyclerView!!.visibility == View.GONE)) {
                                //防止重复执行
                                recyclerView?.visibility = View.GONE
                                idNoContentLinear?.visibility = View.VISIBLE
                                // Fills the empty panel from the GetNoContentListener texts and
                                // drawable and hides its refresh button.
                                emptyLayout?.applyOptions(EmptyOrNetErrorView.Builder()
                                        .withNoContentText(getNoContentText())
                                        .withNoContentSrcRes(getNoContentDrawable())
                                        .withAddContentText(getAddContentText())
                                        .withRefreshVisible(View.GONE)
                                )
                            }
                            // Runs on every empty first page, even when the panel was already
                            // visible.
                            noContentSetUp()
                        }
                    }
                    next(t)
                    recyclerViewUtil?.stopRefreshing()
                    loadComplete()
                    // finishRefresh is only needed when the pull-to-refresh gesture started this
                    // load.
                    if (smartRefresh != null) {
                        if (smartRefresh!!.isRefreshing) {
                            smartRefresh?.finishRefresh()
                        }
                    }
                    loading?.hideAnimation()
                    loading?.visibility = View.GONE
                }

                // Leaves the list and panel visibility unchanged; only the indicators are reset.
                override fun onError(e: Throwable?) {
                    if (currentRequestId != loadRequestId) return
                    super.onError(e)
                    isLoadData = false
                    if (smartRefresh != null) {
                        if (smartRefresh!!.isRefreshing) {
                            smartRefresh?.finishRefresh()
                        }
                    }
                    loading?.hideAnimation()
                    loading?.visibility = View.GONE
                    loadComplete()
                }

                // When no pages remain, a row past the data (e.g. list size 40, itemCount 41) is
                // redrawn via notifyItemChanged(40).
                override fun onLoadAll() {
                    super.onLoadAll()
                    recyclerViewUtil?.onLoadComplete()
                    if (getRecyclerViewAdapter().itemCount > list.size) {
                        getRecyclerViewAdapter().notifyItemChanged(list.size)
                    }
                }

                override fun onNetError() {
                    recyclerViewUtil?.stopRefreshing()
                    // Reload uses the subclass's ReloadListener when it returns one, otherwise
                    // refresh.
                    if (list.isEmpty()) {//如果当前没有数据仍然是自己完全接管显示事件
                        idNoContentLinear?.visibility = View.VISIBLE
                        recyclerView?.visibility = View.GONE
                        emptyLayout?.showNetErrorFull(View.GONE, object : EmptyOrNetErrorView.ReloadListener {
                            override fun onReload() {
                                if (getReloadListener() == null) {
                                    refresh()
                                } else {
                                    getReloadListener()?.onReload()
                                }
                            }
                        })
                    } else {//如果当前有数据,使用父类显示事件
                        recyclerView?.visibility = View.VISIBLE
                        idNoContentLinear?.visibility = View.GONE
                        super.onNetError()
                    }
                    netError()
                }
            })
    }

    /**
     * Only RelativeLayout params are changed: centering is removed and the top margin set;
     * reassigning layoutParams makes the view lay out again, and other param types are reassigned
     * unchanged.
     */
    protected fun fixNoContentLayoutPosition(topMargin: Int) {
        idNoContentLinear?.let {
            it.layoutParams?.apply {
                //清除已有的规则
                if (this is RelativeLayout.LayoutParams) {
                    removeRule(RelativeLayout.CENTER_VERTICAL)
                    this.topMargin = topMargin
                }
            }.let { layoutParams ->
                it.layoutParams = layoutParams
            }
        }
    }

    fun setIsFirstLoad(isFirstLoad: Boolean) {
        this.isFirstLoad = isFirstLoad
    }

    /**
     * Detaches listeners so the views no longer call back into this fragment; the view fields
     * themselves are kept.
     */
    override fun onDestroy() {
        super.onDestroy()
		recyclerView?.clearOnChildAttachStateChangeListeners()
        scrollListener = null
        recyclerView?.clearOnScrollListeners()
        smartRefresh?.setOnRefreshListener(null)
    }
}
