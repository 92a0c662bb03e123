/*
 * Base fragment for a paged list under a title bar, with pull-to-refresh and a no-content panel
 * that can take the list's place. onChildCreateView binds the views, runs the onViewCreated hook,
 * then setupViews attaches the layout manager, RecyclerViewUtil, adapter, scroll forwarding,
 * refresh and add-content handlers. refresh, loadMore and the first onResume all end in
 * requestData, which subscribes to the subclass's Observable for the fragment's lifecycle. The
 * shared loading flag stops requests from overlapping; the subscriber callbacks clear it and swap
 * visibility between the list and the no-content panel.
 */
package com.evmerel.android.app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.BaseSubscriberV2
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.rxjava.rxlife.RxLife
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.rxjava3.core.Observable

abstract class BaseSmartRefreshNoContentTitleBarFragment<T> :
    BaseFragment(),
    LoadFunction,
    GetNoContentListenerTwo,
    LoadListenerTwo {
    protected var titleBar: RelativeLayout? = null
    protected var titleText: TextView? = null
    protected var backButton: ImageView? = null
    protected var recyclerView: RecyclerView? = null
    protected var refreshLayout: SmartRefreshLayout? = null
    protected var emptyView: EmptyOrNetErrorView? = null
    protected var noContentLayout: NestedScrollView? = null
    protected var recyclerViewUtil: RecyclerViewUtil? = null
    /**
     * Its size picks the path in onNetError (full error panel only when empty) and in onLoadAll
     * (which adapter row to refresh).
     */
    protected var items: MutableList<T> = mutableListOf()
    /**
     * Reset to 0 by refresh; nothing in this class advances it.
     */
    protected var page = 0
    protected val pageSize = 20

    open fun getLayoutId(): Int = R.layout.fragment_smart_refresh_titlebar_no_content

    /**
     * Created on first access, which is the assignment in setupViews, using the fragment's context
     * at that moment.
     */
    open val layoutManager: RecyclerView.LayoutManager by lifecycleLazy { LinearLayoutManager(context) }

    /**
     * Set by requestData before subscribing; while true, refresh and requestData return without
     * doing anything.
     */
    protected var loading = false
    /**
     * Starts true so the first onResume loads data; onResume clears it, so later resumes reload
     * only after setReloadOnResume(true).
     */
    protected var needsReload = true
    /**
     * Kept as a field so onDestroy can drop the reference along with the RecyclerView's listeners.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    /** Requests (or cancels) a data load on the next onResume. */
    fun setReloadOnResume(reload: Boolean) {
        needsReload = reload
    }

    /**
     * Final, so subclasses customise through the hooks instead; all view lookups happen before
     * either hook runs, so both hooks see the bound fields.
     */
    final override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(getLayoutId(), container, false)
        titleBar = view.findViewById(R.id.id_title_bar)
        titleText = titleBar?.findViewById(R.id.title)
        backButton = titleBar?.findViewById(R.id.back)
        refreshLayout = view.findViewById(R.id.swipe_refresh)
        recyclerView = view.findViewById(R.id.recyclerview)
        noContentLayout = view.findViewById(R.id.id_no_content_linear)
        emptyView = view.findViewById(R.id.empty_layout)
        // Runs before setupViews, so at this point the RecyclerView has neither a layout manager
        // nor an adapter.
        onViewCreated(view)
        setupViews(view, container)
        return view
    }

    /** 普通布局 */
    private fun setupViews(
        view: View,
        container: ViewGroup?,
    ) {
        recyclerView?.layoutManager = layoutManager
        // Passes this fragment as the LoadFunction, whose refresh and loadMore are defined below.
        recyclerViewUtil = RecyclerViewUtil(null, recyclerView, this)
        recyclerViewUtil?.attachListeners()
        // onLoadAll calls createAdapter again, so its item-count check only reads the attached
        // adapter if the subclass returns the same instance each time.
        recyclerView?.adapter = createAdapter()
        scrollListener =
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int,
                ) {
                    super.onScrolled(recyclerView, dx, dy)
                    onListScrolled(recyclerView, dx, dy)
                }

                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int,
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                    onListScrollStateChanged(recyclerView, newState)
                }
            }
        recyclerView?.addOnScrollListener(scrollListener!!)
        refreshLayout?.setOnRefreshListener { refresh() }
        emptyView?.addContentView?.setOnClickListener { clickAddContent() }
        onContentViewReady(view)
    }

    open fun onViewCreated(view: View) = Unit

    open fun onContentViewReady(view: View) = Unit

    open fun onListScrollStateChanged(
        recyclerView: RecyclerView,
        newState: Int,
    ) = Unit

    open fun onListScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int,
    ) = Unit

    /**
     * Ignored while a load is running; otherwise it clears the util's state and restarts from page
     * 0.
     */
    override fun refresh() {
        if (!loading) {
            recyclerViewUtil?.resetState()
            page = 0
            requestData()
        }
    }

    /**
     * Leaves page unchanged, so the observable from createDataObservable decides which data comes
     * next.
     */
    override fun loadMore() {
        requestData()
    }

    protected open fun requestData() {
        if (loading) return
        loading = true
        val observable = createDataObservable()
        // A null observable means there is nothing to load; the flag is cleared so later requests
        // are not blocked.
        if (observable == null) {
            loading = false
            return
        }
        // RxLife.to(this) ties the subscription to this fragment's lifecycle.
        observable?.to(RxLife.to(this))?.subscribe(
            object : BaseSubscriberV2<TResultList<T>>() {
                override fun onNext(t: TResultList<T>?) {
                    super.onNext(t)
                    loadComplete()
                    refreshLayout?.finishRefresh()
                }

                override fun onSuccess(t: TResultList<T>) {
                    super.onSuccess(t)
                    onDataLoaded(t)
                    recyclerViewUtil?.stopRefreshing()
                    // Brings the list back if an earlier empty or network-error result had
                    // replaced it with the no-content panel.
                    if (recyclerView?.visibility != View.VISIBLE ||
                        noContentLayout?.visibility == View.VISIBLE
                    ) {
                        recyclerView?.visibility = View.VISIBLE
                        noContentLayout?.visibility = View.GONE
                    }
                    loading = false
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    loadComplete()
                    refreshLayout?.finishRefresh()
                }

                // With no items, the full-screen error panel replaces the list, and its reload
                // goes through ReloadDelegate; with items, the list stays and the base subscriber
                // handles the error.
                override fun onNetError() {
                    loading = false
                    recyclerViewUtil?.stopRefreshing()
                    if (items.isEmpty()) {
                        noContentLayout?.visibility = View.VISIBLE
                        recyclerView?.visibility = View.GONE
                        emptyView?.showNetErrorFull(
                            visibility = View.GONE,
                            reloadListener = ReloadDelegate(this@BaseSmartRefreshNoContentTitleBarFragment),
                        )
                    } else {
                        recyclerView?.visibility = View.VISIBLE
                        noContentLayout?.visibility = View.GONE
                        super.onNetError()
                    }
                    afterNetError()
                }

                override fun onLoadAll() {
                    super.onLoadAll()
                    loading = false
                    recyclerViewUtil?.onLoadComplete()

                    // 将列表显示出来
                    if (recyclerView?.visibility != View.VISIBLE) {
                        recyclerView?.visibility = View.VISIBLE
                        noContentLayout?.visibility = View.GONE
                    }
                    // Refreshes the row just after the last item when the adapter has more rows;
                    // for example, with 20 items and 21 adapter rows, position 20 is notified.
                    if (createAdapter().itemCount > items.count()) {
                        createAdapter().notifyItemChanged(items.count())
                    }
                }

                // The subclass's onLoadError2 gives the result, which is false by default.
                override fun onLoadError(error: String?): Boolean {
                    loading = false
                    return onLoadError2(error)
                }

                // Hides the list and fills the no-content panel from the subclass's text, drawable
                // and add-content label, with its refresh control hidden, then runs
                // noContentSetUp.
                override fun onEmpty() {
                    super.onEmpty()
                    loading = false
                    recyclerViewUtil?.onLoadComplete()
                    // 显示无内容view
                    noContentLayout?.visibility = View.VISIBLE
                    // 隐藏列表
                    recyclerView?.visibility = View.GONE

                    // 设置当前view显示内容
                    emptyView?.applyOptions(
                        EmptyOrNetErrorView.Builder()
                            .withNoContentText(getNoContentText())
                            .withNoContentSrcRes(getNoContentDrawable())
                            .withAddContentText(getAddContentText())
                            .withRefreshVisible(View.GONE),
                    )
                    noContentSetUp()
                }
            },
        )
    }

    /**
     * Returning null skips the load and leaves loading false.
     */
    abstract fun createDataObservable(): Observable<TResultList<T>>?

    /** 数据处理完成调用 */
    abstract fun onDataLoaded(it: TResultList<T>)

    abstract fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>

    open fun onLoadingChanged(loading: Boolean) = Unit

    open fun onLoadError2(error: String?): Boolean = false

    open fun afterNetError() = Unit

    /**
     * Removes the scroll, child-attach and refresh listeners that setupViews attached.
     */
    override fun onDestroy() {
        super.onDestroy()
        recyclerView?.clearOnChildAttachStateChangeListeners()
        scrollListener = null
        recyclerView?.clearOnScrollListeners()
        refreshLayout?.setOnRefreshListener(null)
    }

    override fun onResume() {
        super.onResume()
        if (needsReload) {
            needsReload = false
            requestData()
        }
    }

    /**
     * Holds the fragment explicitly rather than as an inner class; it prefers the fragment's own
     * reload listener and calls refresh only when there is none.
     */
    private class ReloadDelegate(private val fragment: BaseSmartRefreshNoContentTitleBarFragment<*>) :
        EmptyOrNetErrorView.ReloadListener {
        override fun onReload() {
            if (fragment.getReloadListener() == null) {
                fragment.refresh()
            } else {
                fragment.getReloadListener()?.onReload()
            }
        }
    }
}
