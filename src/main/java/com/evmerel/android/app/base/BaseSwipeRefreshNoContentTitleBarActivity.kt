/*
 * Sets up a screen with a title bar, a pull-to-refresh list and an empty-state layout, then loads
 * a paged list from an Observable that the subclass supplies. onCreate inflates the binding, runs
 * dealWithBundle and initConfig, then calls requestData for the first load. Swipe-to-refresh goes
 * through refresh, and RecyclerViewUtil calls loadMore for further pages. Each response goes to
 * the subclass's next, and the list or the empty layout is shown depending on the items the
 * subclass stores with setItems. The loading flag is shared by refresh and requestData, so no new
 * request starts while it is set.
 */
package com.evmerel.android.app.base

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.databinding.FragmentSwiperefreshTitlebarNoContentBinding
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import io.reactivex.rxjava3.core.Observable

/**
 * If next never calls setItems, items stays the initial empty list, and onLoadAll shows the empty
 * layout even after data has arrived.
 */
abstract class BaseSwipeRefreshNoContentTitleBarActivity<T> : BaseActivity(), LoadFunction, GetNoContentListener {

    private var recyclerViewUtil: RecyclerViewUtil? = null
    /**
     * The page index is exposed through getPage and setPage. This class only writes it in refresh,
     * where it goes back to 0, so moving it forward is up to the subclass.
     */
    private var page: Int = 0

    /**
     * Set at the start of requestData and cleared in onNext and onError. While it is true, both
     * requestData and refresh return without doing anything.
     */
    private var loading: Boolean = false
    private var items: List<T> = ArrayList<T>()
    private lateinit var binding: FragmentSwiperefreshTitlebarNoContentBinding
    private val pageSize = 10

    /**
     * Created only on first use, so a subclass that overrides getLayoutManager to return another
     * manager never builds this one.
     */
    private  val layoutManager by lazy { MyLinearLayoutManager(this@BaseSwipeRefreshNoContentTitleBarActivity) }

    /**
     * Read once in initConfig, before RecyclerViewUtil is created and the adapter is set; override
     * it to supply a different layout manager.
     */
    open fun getLayoutManager(): RecyclerView.LayoutManager = getLinearLayoutManager()

    /**
     * The binding must already be set by onCreate, because reading an unset lateinit throws. The
     * subclass hooks initTitleBar, swipeConfig and otherConfig run last, after the listeners and
     * adapter are wired.
     */
    private fun initConfig() {
        getBinding().recyclerview.layoutManager = getLayoutManager()
        recyclerViewUtil = RecyclerViewUtil(getBinding().swipeRefresh, getBinding().recyclerview, this@BaseSwipeRefreshNoContentTitleBarActivity)
        recyclerViewUtil?.attachListeners()
        getBinding().recyclerview.adapter = getRecyclerViewAdapter()
        getBinding().swipeRefresh.setOnRefreshListener { refreshAction() }
        getBinding().emptyLayout.addContentView.setOnClickListener { clickAddContentAction() }
        initTitleBar()
        swipeConfig()
        otherConfig()
    }

    private fun getLinearLayoutManager(): LinearLayoutManager = layoutManager

    abstract fun initTitleBar()

    open fun swipeConfig() {
    }

    private fun refreshAction() {
        refresh()
    }

    private fun clickAddContentAction() {
        clickAddContent()
    }

    override fun loadMore() {
        requestData()
    }

    /**
     * Loads arriving while a request is open are dropped, so repeated loadMore calls from
     * scrolling start only one request.
     */
    private fun requestData() {
        if (loading) return
        loading = true
        getObservable()?.subscribe(object : BaseSubscriber<TResultList<T>>() {
            override fun onNext(t: TResultList<T>) {
                loading = false
                // The subclass handles the data first. Then the refresh indicators are stopped,
                // and the list is shown again if an earlier empty or error state had hidden it.
                next(t)
                recyclerViewUtil?.stopRefreshing()
                if (getBinding().swipeRefresh.isRefreshing) {
                    getBinding().swipeRefresh.isRefreshing = false
                }
                if (getBinding().recyclerview.visibility != View.VISIBLE) {
                        getBinding().recyclerview.visibility = View.VISIBLE
                        getBinding().emptyLayout.visibility = View.GONE

                }
                super.onNext(t)

            }

            override fun onLoadAll() {
                super.onLoadAll()
                if (getBinding().swipeRefresh.isRefreshing) {
                    getBinding().swipeRefresh.isRefreshing = false
                }
                recyclerViewUtil?.onLoadComplete()
                // Empty state: the text, drawable and add-content label come from the
                // GetNoContentListener getters, then noContentSetUp lets the subclass adjust the
                // layout.
                if (items.isEmpty()) {
                    //空页面
                    getBinding().emptyLayout.visibility = View.VISIBLE
                    getBinding().recyclerview.visibility = View.GONE

                    getBinding().emptyLayout.setNoContentText(getNoContentText())
                    getBinding().emptyLayout.setNoContentDrawable(getNoContentDrawable())
                    getBinding().emptyLayout.setAddContentText(getAddContentText())
                    noContentSetUp()
                } else {
                    // notifyDataSetChanged is called here only when the list comes back from the
                    // empty layout. Otherwise, refreshing the adapter is left to the subclass.
                    if (getBinding().recyclerview.visibility != View.VISIBLE) {
                        getBinding().recyclerview.visibility = View.VISIBLE
                        getBinding().emptyLayout.visibility = View.GONE
                        getRecyclerViewAdapter().notifyDataSetChanged()
                    }
                }
            }

            // With no items, the network error replaces the list using the net_error string and
            // drawable. With items already shown, the list stays and the base subscriber's
            // handling runs.
            override fun onNetError() {
                recyclerViewUtil?.stopRefreshing()
                if (items.isEmpty()) {
                    getBinding().emptyLayout.visibility = View.VISIBLE
                    getBinding().recyclerview.visibility = View.GONE
                    getBinding().emptyLayout.setNoContentText(resources.getString(R.string.net_error))
                    getBinding().emptyLayout.setNoContentDrawable(R.drawable.net_error)
                } else {
                    getBinding().recyclerview.visibility = View.VISIBLE
                    getBinding().emptyLayout.visibility = View.GONE
                    super.onNetError()
                }
            }

            // Clearing loading here lets another refresh or loadMore start after a failure.
            override fun onError(e: Throwable?) {
                super.onError(e)
                if (getBinding().swipeRefresh.isRefreshing) {
                    getBinding().swipeRefresh.isRefreshing = false
                }
                loading = false
            }
        })
    }

    override fun refresh() {

        // Resets the paging state and page number before the request, so next() can treat page 0
        // as a fresh first page. If a load is still running, the refresh is skipped and nothing
        // is reset.
        if (loading) return
        recyclerViewUtil?.resetState()
        page = 0
        requestData()
    }

    /**
     * Called for each response from getObservable. This is where the subclass merges or replaces
     * its data, moves the page and calls setItems.
     */
    abstract fun next(result: TResultList<T>)

    /**
     * Called on every requestData, so the subclass can build the request from getPage and
     * getPageSize each time.
     */
    abstract fun getObservable(): Observable<TResultList<T>>?

    abstract fun getRecyclerViewAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>

    protected fun getBinding(): FragmentSwiperefreshTitlebarNoContentBinding {
        return binding
    }

    protected fun setBinding(value: FragmentSwiperefreshTitlebarNoContentBinding) {
        binding = value
    }

    protected fun setItems(items: List<T>) {
        this.items = items
    }

    /**
     * Fixed at 10. The base class never reads it itself; it is only exposed for subclass requests.
     */
    protected fun getPageSize(): Int = pageSize
    protected fun getPage(): Int = page
    protected fun setPage(value: Int) {
        page = value

    }

    protected fun getItems(): List<T> = items
    protected fun getRecyclerViewUtil(): RecyclerViewUtil? = recyclerViewUtil
    protected fun setRecyclerViewUtil(vo: RecyclerViewUtil?) {
        recyclerViewUtil = vo
    }


    /**
     * The binding is set before initConfig because every view access goes through the lateinit
     * binding. The first load starts right after setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val now = FragmentSwiperefreshTitlebarNoContentBinding.inflate(layoutInflater)
        setBinding(now)
        setContentView(getBinding().root)
        dealWithBundle(savedInstanceState)
        initConfig()
        initTitleBar()
        requestData()
    }

    /**
     * Receives the saved state before any view setup, so subclasses can restore fields that later
     * setup may read.
     */
    open fun dealWithBundle(savedInstanceState: Bundle?) {

    }

    abstract fun otherConfig()

    /**
     * These overrides only forward to the GetNoContentListener defaults. Subclasses override them
     * to change the empty layout that onLoadAll fills in.
     */
    override fun clickAddContent() {
        super.clickAddContent()
    }

    override fun getNoContentTextVisible(): Int {
        return super.getNoContentTextVisible()
    }

    override fun getNoContentText(): CharSequence {
        return super.getNoContentText()
    }

    override fun getNoContentDrawable(): Int {
        return super.getNoContentDrawable()
    }

    override fun getAddContentText(): String? {
        return super.getAddContentText()
    }

    override fun getAddContentVisible(): Int {
        return super.getAddContentVisible()
    }

    override fun noContentSetUp() {
        super.noContentSetUp()
    }

    override fun getReloadListener(): EmptyOrNetErrorView.ReloadListener? {
        return super.getReloadListener()
    }

}
