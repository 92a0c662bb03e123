/*
 * Hosts a swipe-to-refresh RecyclerView that loads pages through a subclass-supplied request and
 * swaps between the list and a no-content or network-error view. initViews wires the views,
 * adapter, scroll listener and refresh listener when the view is inflated. The first onResume,
 * swipe refresh, loadMore and scrolling all lead to loadData. The loading flag keeps these from
 * overlapping. The BaseSubscriberV2 callbacks decide which view is visible. Subclasses provide
 * createAdapter, createRequest and onDataLoaded, and may override the hooks that do nothing by
 * default.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.evmerel.android.app.R
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.BaseSubscriberV2
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.rxjava.rxlife.RxLife

import io.reactivex.rxjava3.core.Observable

/**
 * 封装了swipeRefresh RecyclerView 以及处理分页加载的逻辑的Fragment
 * 布局需包含 recyclerview、swipe_refresh、id_no_content_linear 与 empty_layout
 */
abstract class BaseSwipeRefreshNoContentTitleBarFragmentTwo<T> : BaseFragment(), LoadFunction,
        GetNoContentListener, LoadListener {
    protected var swipeRefreshLayout: SwipeRefreshLayout? = null
    protected var recyclerView: RecyclerView? = null
    protected var recyclerViewUtil: RecyclerViewUtil? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null
    protected var emptyOrNetErrorView: EmptyOrNetErrorView? = null
    protected var nestedScrollView: NestedScrollView? = null
    // 为 true 时在 onResume 中加载数据
    protected var needsRefresh = true
    /**
     * Paging cursor that subclasses read and write through getPage and setPage; refresh resets it
     * to 0.
     */
    private var page = 0

    private var loading = false
    protected var list: MutableList<T> = ArrayList()
    protected val pageSize = 10

    /**
     * Default manager returned by getLayoutManager, built from the fragment's context on first
     * access.
     */
    private val linearLayoutManager: LinearLayoutManager by lifecycleLazy {
        MyLinearLayoutManager(context)
    }

    private fun initViews(view: View, container: ViewGroup?) {
        recyclerView = view.findViewById<View>(R.id.recyclerview) as RecyclerView?
        swipeRefreshLayout = view.findViewById<View>(R.id.swipe_refresh) as SwipeRefreshLayout?
        nestedScrollView = view.findViewById<View>(R.id.id_no_content_linear) as NestedScrollView?
        emptyOrNetErrorView = view.findViewById<View>(R.id.empty_layout) as EmptyOrNetErrorView?
        recyclerView?.layoutManager = getLayoutManager()
        // The fragment is passed as the LoadFunction, so the util's load calls reach the loadMore
        // and refresh overrides below.
        recyclerViewUtil = RecyclerViewUtil(swipeRefreshLayout, recyclerView, this)
        // The adapter is attached after the layout manager has been set.
        recyclerView?.adapter = createAdapter()
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                onRecyclerScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // autoLoad runs on every scroll event before the subclass hook; repeated triggers
                // that reach loadData stop at its loading check.
                recyclerViewUtil?.autoLoad()
                this@BaseSwipeRefreshNoContentTitleBarFragmentTwo.onRecyclerScrolled(recyclerView, dx, dy)
            }
        }
        // The listener is kept in a field so onDestroy can release it.
        recyclerView?.addOnScrollListener(scrollListener!!)
        swipeRefreshLayout?.setOnRefreshListener { this.refresh() }
        emptyOrNetErrorView?.addContentView?.setOnClickListener { view -> clickAddContent() }
        // Subclass hook that runs last, once every view and listener is wired; it is a different
        // overload from Fragment.onViewCreated(View, Bundle?).
        onViewCreated(view)
    }

    open fun onViewCreated(view: View) {}

    open fun onRecyclerScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}

    open fun onRecyclerScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}

    open fun onVisibleChanged(visible: Boolean) {

    }

    // 处理分页加载错误
    open fun handleLoadError(errorMsg: String?): Boolean {
        // Its result becomes the return value of the subscriber's onLoadError; false is the
        // default.
        return false
    }

    // 取消空布局的垂直居中，改用顶部间距
    protected fun setNoContentTopMargin(topMargin: Int) {
        // Does nothing if the layout has no id_no_content_linear view, and changes nothing unless
        // its parent uses RelativeLayout params.
        nestedScrollView?.let {
            val layoutParams = it.layoutParams
            if (layoutParams is RelativeLayout.LayoutParams) {
                layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL)
                layoutParams.topMargin = topMargin
            }
            // Assigning the params back makes the view request a new layout with the changed rule
            // and margin.
            it.layoutParams = layoutParams
        }
    }

    fun setNeedsRefreshState(needsRefresh: Boolean) {
        this.needsRefresh = needsRefresh
    }

    protected fun isLoading(): Boolean {
        return loading
    }

    protected fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    protected fun getPage(): Int {
        return page
    }

    protected fun setPage(page: Int) {
        this.page = page
    }

    protected open fun getLayoutId(): Int {
        return R.layout.fragment_swiperefresh_titlebar_no_content
    }

    open fun getLayoutManager(): RecyclerView.LayoutManager {
        return linearLayoutManager
    }

    abstract fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>

    /**
     * Final, so subclasses change the layout through getLayoutId and add setup through
     * onViewCreated instead.
     */
    final override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(getLayoutId(), container, false)
        initViews(view, container)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        recyclerView?.clearOnChildAttachStateChangeListeners()
        scrollListener = null
        recyclerView?.clearOnScrollListeners()
        swipeRefreshLayout?.setOnRefreshListener(null)
    }

    override fun onResume() {
        super.onResume()
        // 首次进入 加载第一页数据
        if (needsRefresh) {
            // The flag is cleared before loading, so later resumes do not reload unless
            // setNeedsRefreshState(true) is called again.
            needsRefresh = false
            loadData()
        }
    }

    override fun loadMore() {
        // The page is not changed here; it advances only through setPage in subclasses.
        loadData()
    }

    override fun refresh() {
        // If a load is still running, the refresh is skipped and nothing is reset.
        if (loading) return
        recyclerViewUtil?.resetState()
        // The page is reset before loadData, so createRequest builds the first page's request.
        page = 0
        loadData()
    }

    /**
     * Returning null starts no load and leaves loading false.
     */
    abstract fun createRequest(): Observable<TResultList<T>>?

    abstract fun onDataLoaded(content: TResultList<T>)

    open fun onRequestFinished() {

    }

    open fun loadData() {
        // Scroll auto-load, swipe refresh and onResume can all call this; the flag keeps them from
        // starting overlapping requests. Only onNext and onError clear it; a null request does
        // not set it.
        if (loading) {
            return
        }
        val request = createRequest()
        // For example, a subclass that returns null has nothing to wait for, so a later scroll or
        // refresh can try again.
        loading = request != null
        // RxLife ties the subscription to this fragment's lifecycle.
        request?.to(RxLife.to(this))?.subscribe(object : BaseSubscriberV2<TResultList<T>>() {
            override fun onSuccess(tResultList: TResultList<T>) {
                super.onSuccess(tResultList)
                onDataLoaded(tResultList)
                // The refresh indicator is stopped only after the subclass has merged the data.
                recyclerViewUtil?.stopRefreshing()
                // 列表未显示或空布局仍在显示时，切换为显示列表
                if (recyclerView?.visibility != View.VISIBLE || nestedScrollView?.visibility == View.VISIBLE) {
                    recyclerView?.visibility = View.VISIBLE
                    nestedScrollView?.visibility = View.GONE
                }
            }

            override fun onNext(list: TResultList<T>?) {
                super.onNext(list)
                loading = false
                if (swipeRefreshLayout?.isRefreshing == true) {
                    swipeRefreshLayout?.isRefreshing = false
                }
                // Both onNext and onError end in loadComplete after the flag and spinner are
                // reset.
                loadComplete()
            }

            override fun onEmpty() {
                super.onEmpty()
                recyclerViewUtil?.onLoadComplete()
                // On an empty result the list is hidden and the empty view is filled from the
                // getter methods, with its refresh button hidden.
                nestedScrollView?.visibility = View.VISIBLE
                recyclerView?.visibility = View.GONE
                emptyOrNetErrorView?.applyOptions(EmptyOrNetErrorView.Builder()
                        .withNoContentText(getNoContentText())
                        .withNoContentSrcRes(getNoContentDrawable())
                        .withAddContentText(getAddContentText())
                        .withAddContentVisible(getAddContentVisible())
                        .withNoContentTextVisible(getNoContentTextVisible())
                        .withRefreshVisible(View.GONE))
            }

            override fun onError(t: Throwable?) {
                super.onError(t)
                loading = false
                if (swipeRefreshLayout?.isRefreshing == true) {
                    swipeRefreshLayout?.isRefreshing = false
                }
                loadComplete()
            }

            override fun onLoadAll() {
                super.onLoadAll()
                recyclerViewUtil?.onLoadComplete()
                if (recyclerView?.visibility != View.VISIBLE) {
                    recyclerView?.visibility = View.VISIBLE
                    nestedScrollView?.visibility = View.GONE
                }
                // 刷新列表末尾的底部项
                if ((recyclerView?.adapter?.itemCount ?: 0) > list.size) {
                    recyclerView?.adapter?.notifyItemChanged(list.size)
                }

            }

            // The subclass decides through handleLoadError whether it consumed the message.
            override fun onLoadError(errorMsg: String?) = handleLoadError(errorMsg)

            override fun onNetError() {
                recyclerViewUtil?.stopRefreshing()
                // With no items shown, a full-screen network error with a reload action replaces
                // the list. Otherwise the list stays visible and the superclass handles the error.
                if (list.isEmpty()) {
                    nestedScrollView?.visibility = View.VISIBLE
                    recyclerView?.visibility = View.GONE
                    emptyOrNetErrorView?.showNetErrorFull(View.GONE, ReloadListenerImpl(this@BaseSwipeRefreshNoContentTitleBarFragmentTwo))
                } else {
                    recyclerView?.visibility = View.VISIBLE
                    nestedScrollView?.visibility = View.GONE
                    super.onNetError()
                }
                // In this class onRequestFinished is called only from this network-error path.
                onRequestFinished()
            }
        })
    }
}
