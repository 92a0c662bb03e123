/*
 * Base fragment showing a list in a swipe-to-refresh RecyclerView, with a title bar and a layout
 * for empty or network-error states; subclasses supply the adapter, the request, the title bar and
 * the data handling. onChildCreateView inflates the layout, calls onPreInflate, and then initView
 * wires the list, its listeners and the subclass hooks. Requests start from onResume, the swipe
 * gesture, refresh or loadMore, and all of them go through requestData. The shared loading flag
 * stops a second request from starting while one is running. The subscriber callbacks switch
 * between the list and the no-content layout and clear that flag.
 */
package com.evmerel.android.app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.databinding.FragmentSwiperefreshTitlebarNoContentBinding
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.BaseSubscriberV2
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.rxjava.rxlife.RxLife

import io.reactivex.rxjava3.core.Observable

/**
 * 列表作为内容的fragment
 * 默认有下拉刷新和无内容
 */
abstract class BaseSwipeRefreshNoContentTitleBarFragment<T> : BaseFragment()
    ,LoadFunction
    ,GetNoContentListener
    ,LoadListener{

    // Non-null only between initView and onDestroyView; the callbacks reach it through safe calls,
    // so a result that arrives after the view is destroyed leaves the UI alone.
    protected var binding: FragmentSwiperefreshTitlebarNoContentBinding? = null
    protected var recyclerViewUtil: RecyclerViewUtil? = null

    // refresh sets this to 0; no other code in this class changes it.
    protected var page = 0
    // True from the moment a non-null request is subscribed until onNext or onError clears it;
    // while it is true, requestData and refresh return at once.
    private var loading = false

    // Kept in a field so onDestroyView can drop the reference.
    private var scrollListener: RecyclerView.OnScrollListener? = null

    // This class only reads it: onLoadAll compares its size with the adapter's item count, and
    // onNetError checks whether it is empty.
    protected var list: MutableList<T> = mutableListOf()

    protected val pageSize = 10

    //用不上就不要创建了
    private val layoutManagerLazy = lifecycleLazy {
        // Built on first access to layoutManager, which happens in initView, so a subclass that
        // overrides layoutManager never creates it.
        MyLinearLayoutManager(context)
    }

    /**
     * 返回一个LayoutManager的实现，默认是线性布局管理器
     */
    open val layoutManager : RecyclerView.LayoutManager
        get() = layoutManagerLazy.value


    /**
     * 用来控制 onResume 时是否需要进行刷新请求
     * 默认在onResume时刷新为true，请求后置为false
     */
    var refreshOnResume = true

    /**
     * 在inflate之后、初始化视图之前执行
     */
    open fun onPreInflate() {}

    /**
     * 创建一个接口实现给当前RecyclerView做适配
     */
    abstract fun createAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>

    /**
     * 初始化interface的阶段
     */
    open fun onViewReady() {

    }

    /**
     * 创建一个请求接口，生命周期已绑定
     */
    abstract fun createRequest() : Observable<TResultList<T>>?

    /**
     * 此阶段可初始化一个标题栏
     */
    abstract fun initTitleBar()

    /**
     * 收到数据处理
     */
    abstract fun onDataLoaded(result: TResultList<T>)

    // Order matters: the binding, layout manager, RecyclerViewUtil and adapter are all set before
    // initTitleBar, onViewReady and onSetupComplete run, so those hooks can use them.
    private fun initView(view: View, parent: ViewGroup?) {
        val bd = FragmentSwiperefreshTitlebarNoContentBinding.bind(view)
        binding = bd
        bd.recyclerview.layoutManager = layoutManager

        // Receives this fragment in its LoadFunction role, together with the refresh view and the
        // list.
        recyclerViewUtil = RecyclerViewUtil(bd.swipeRefresh, bd.recyclerview, this)

        //请求完成前先设置适配器
        bd.recyclerview.adapter = createAdapter()

        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                onListScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // autoLoad runs on every scroll event, before the subclass hook sees it.
                recyclerViewUtil?.autoLoad()
                onListScrolled(recyclerView, dx, dy)
            }
        }
        bd.recyclerview.addOnScrollListener(scrollListener!!)

        // The swipe gesture goes through refresh, so it is ignored while a load is running.
        bd.swipeRefresh.setOnRefreshListener {
            refresh()
        }
        // The add button in the empty layout is routed to clickAddContent.
        bd.emptyLayout.addContentView.setOnClickListener { clickAddContent() }

        //在所有一切数据源准备完毕后，再调用此方法可用来初始化你的业务逻辑
        this.initTitleBar()
        onViewReady()//之后这里可以完全自己设置业务逻辑
        onSetupComplete()
    }

    /**
     * 网络错误处理完毕后调用此方法
     */
    open fun onRequestEnd() {}

    /**
     * 把无内容布局从垂直居中改为距顶部 [topMargin]
     */
    protected fun setNoContentTopMargin(topMargin: Int) {
        // The layout params are assigned back so the view picks up the change; if they are not
        // RelativeLayout params, they are assigned back unchanged. For example,
        // setNoContentTopMargin(40) drops the vertical centering and places the block 40 px below
        // the top.
        binding?.noContentLinear?.apply {
            val params = layoutParams
            if (params is RelativeLayout.LayoutParams) {
                params.removeRule(RelativeLayout.CENTER_VERTICAL)
                params.topMargin = topMargin
            }
            layoutParams = params
        }
    }

    /**
     * listener of onScrollStateChanged
     */
    open fun onListScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

    }

    /**
     * listener of onScrolled
     */
    open fun onListScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

    }

    /**
     * 预留的加载状态回调，本类不调用
     */
    open fun onLoadingChanged(loading: Boolean) {

    }

    /**
     * 处理接口加载错误，如 你可以在这里处理某个特殊错误码 来做不一样的业务处理
     */
    open fun handleLoadError(errorEntity: String?): Boolean {
        // Its result is what the subscriber's onLoadError returns.
        return false
    }

    /**
     * called after the view is inflated and set up
     */
    open fun onSetupComplete() {

    }

    // Gets the observable from createRequest, binds it to this fragment's lifecycle with RxLife,
    // and subscribes with callbacks that update the view state.
    private fun requestData() {
        if (loading) return

        val request = createRequest()
        // A null request leaves loading false, so a later call can try again.
        loading = request != null
        request?.let{ observable->
            observable
                .to(RxLife.to(this))
                ?.subscribe(object : BaseSubscriberV2<TResultList<T>>() {

                    // The subclass handles the data first; then the spinner stops and the list is
                    // shown if it was hidden or the no-content layout was visible.
                    override fun onSuccess(t: TResultList<T>) {
                        super.onSuccess(t)
                        onDataLoaded(t)
                        recyclerViewUtil?.stopRefreshing()
                        binding?.apply {
                            if (recyclerview.visibility != View.VISIBLE||noContentLinear.visibility == View.VISIBLE){
                                recyclerview.visibility = View.VISIBLE
                                noContentLinear.visibility = View.GONE
                            }
                        }
                    }

                    // Inside this method, list is the parameter, not the fragment's list field. It
                    // clears loading and the spinner, then calls the fragment's loadComplete.
                    override fun onNext(list: TResultList<T>?) {
                        super.onNext(list)
                        loading = false
                        binding?.apply {
                            swipeRefresh?.apply {
                                if (isRefreshing) {
                                    binding?.swipeRefresh?.isRefreshing = false
                                }
                            }
                        }
                        // The qualifier picks the fragment's loadComplete from LoadListener, not a
                        // member of the subscriber.
                        this@BaseSwipeRefreshNoContentTitleBarFragment.loadComplete()
                    }

                    // Hides the list and fills the empty layout from the no-content getters, with
                    // its refresh button hidden.
                    override fun onEmpty() {
                        super.onEmpty()
                        recyclerViewUtil?.onLoadComplete()
                        binding?.apply {
                            noContentLinear.visibility = View.VISIBLE
                            recyclerview.visibility = View.GONE
                            emptyLayout.applyOptions(
                                EmptyOrNetErrorView.Builder()
                                    .withNoContentText(getNoContentText())
                                    .withNoContentSrcRes(getNoContentDrawable())
                                    .withAddContentText(getAddContentText())
                                    .withAddContentVisible(getAddContentVisible())
                                    .withNoContentTextVisible(getNoContentTextVisible())
                                    .withRefreshVisible(View.GONE)
                            )
                        }
                    }

                    // Same cleanup as onNext, so a failed request also frees the loading flag.
                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        loading = false
                        binding?.apply {
                            swipeRefresh?.apply {
                                if (isRefreshing) {
                                    binding?.swipeRefresh?.isRefreshing = false
                                }
                            }
                        }
                        this@BaseSwipeRefreshNoContentTitleBarFragment.loadComplete()
                    }

                    // Makes the list visible again if an earlier network error had hidden it.
                    override fun onLoadAll() {
                        super.onLoadAll()
                        recyclerViewUtil?.onLoadComplete()
                        binding?.apply {
                            if (recyclerview.visibility != View.VISIBLE) { //有网络异常的情况下，已经显示
                                recyclerview.visibility = View.VISIBLE
                                noContentLinear.visibility = View.GONE
                            }
                            if (createAdapter().itemCount > list.size){
                                createAdapter().notifyItemChanged(list.size)
                            }
                        }
                    }

                    // Lets subclasses handle special error codes through handleLoadError.
                    override fun onLoadError(error: String?): Boolean {
                        return handleLoadError(error)
                    }

                    // With no items, it shows a full-screen network error with a reload action.
                    // With items, it keeps the list visible and falls back to the parent handling.
                    // super is called only in that second case.
                    override fun onNetError() {
                        recyclerViewUtil?.stopRefreshing()
                        binding?.apply {
                            if (list.isEmpty()) {
                                noContentLinear.visibility = View.VISIBLE
                                recyclerview.visibility = View.GONE
                                emptyLayout.showNetErrorFull(View.GONE, object :EmptyOrNetErrorView.ReloadListener {
                                        override fun onReload() {
                                            // A listener from getReloadListener takes precedence;
                                            // without one, reload calls refresh.
                                            if (getReloadListener() == null) {
                                                refresh()
                                            } else getReloadListener()?.onReload()
                                        }
                                    }
                                )
                            } else {
                                recyclerview.visibility = View.VISIBLE
                                noContentLinear.visibility = View.GONE
                                super.onNetError()
                            }
                        }
                        // Runs in both branches, after the error UI is set.
                        onRequestEnd()
                    }

                })
        }
    }

    /**
     * 把你想设置的逻辑写在 [onPreInflate] 或者 [onViewReady] 里，此方法不可重写
     */
    final override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with attachToRoot false, because the fragment returns the view itself.
        val view =inflater.inflate(R.layout.fragment_swiperefresh_titlebar_no_content,container,false)
        onPreInflate()
        initView(view,container)
        return view
    }

    /**
     * 在 onDestroyView 中清除列表和刷新控件上的监听，并释放 binding
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // After super, it clears child-attach and scroll listeners and the refresh listener, then
        // nulls recyclerViewUtil and binding, so later callbacks find nothing to update.
        binding?.recyclerview?.clearOnChildAttachStateChangeListeners()
        scrollListener = null
        binding?.recyclerview?.clearOnScrollListeners()
        binding?.swipeRefresh?.setOnRefreshListener(null)
        recyclerViewUtil = null
        binding = null
    }

    /**
     * 首次onResume时会请求数据
     * 设置 [refreshOnResume] 为 true 时，下次onResume时也会去请求数据
     */
    override fun onResume() {
        super.onResume()
        // Starts true, so the first resume loads and sets it false. A subclass sets it to true
        // again to load on the next resume. This path calls requestData directly, so page and the
        // util state are not reset.
        if (refreshOnResume) {
            refreshOnResume = !refreshOnResume//取反
            requestData()
        }
    }

    override fun refresh() {
        // If a load is still running, the refresh is skipped and nothing is reset.
        if (loading) return
        // The util state is reset and page set to 0 before the request, so the new load starts
        // from the first page.
        recyclerViewUtil?.resetState()
        page = 0
        requestData()
    }

    // Leaves page unchanged; requestData still returns early while a load is running.
    override fun loadMore() {
        requestData()
    }

}
