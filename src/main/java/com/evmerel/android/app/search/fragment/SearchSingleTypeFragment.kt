/*
 * Shows paged search results of one subtype, taking the keyword and subtype from fragment
 * arguments and offering two sort tabs, newest and relevance. RecyclerViewUtil and the swipe
 * gesture call refresh or loadMore, and both lead to requestData. requestData asks the subclass
 * for an Observable, and the subclass fills list in handleResult. The loading flag and a
 * generation counter keep one request active at a time. The callbacks then swap between the list
 * and the no-content layout and write the result count.
 */
package com.evmerel.android.app.search.fragment

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.base.EmptyOrNetErrorView
import com.evmerel.android.app.databinding.FragmentSwiperefreshSearchBinding
import com.evmerel.android.app.network.BaseSubscriberV2
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.evmerel.android.app.zhuge.trackSortLatest
import com.evmerel.android.app.zhuge.trackSortRelevance
import com.rxjava.rxlife.RxLife

import io.reactivex.rxjava3.core.Observable

/**
 * T is the item type of one result; subclasses supply the adapter, the request and how results
 * enter list.
 */
abstract class SearchSingleTypeFragment<T> : BaseFragment(), LoadFunction, GetNoContentListener {
    companion object {
        const val ARG_TYPE = "type"
        const val ARG_KEYWORD = "keyword"
    }


    private var binding: FragmentSwiperefreshSearchBinding? = null
    protected var recyclerViewUtil: RecyclerViewUtil? = null
    /**
     * Reset to 0 by refresh and sent as "offset"; nothing in this class advances it.
     */
    protected var offset = 0
    /**
     * Set true when a request starts and cleared by onNext or onError of the current generation,
     * so loadMore calls made during a fetch are dropped.
     */
    protected var loading = false //是否在加载
    private var type: String? = null
    private var keyword: String? = null
    /**
     * Nothing here adds to list; onEmpty and onLoadAll read its size to choose the empty view and
     * the row to redraw.
     */
    protected var list: MutableList<T> = mutableListOf()
    protected val limit = 10



    /**

     * true -> 最新

     */

    protected var firstTabSelected = true

    override fun setStatusBar() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If either argument is missing, requestData returns at once on every call, so the screen
        // never loads.
        type = arguments?.getString(ARG_TYPE)
        keyword = arguments?.getString(ARG_KEYWORD)
    }

    abstract fun setupViews()//普通页面中的initView

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_swiperefresh_search, container, false)
        binding = FragmentSwiperefreshSearchBinding.bind(view)
        binding?.apply {
            recyclerview.layoutManager = MyLinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // The util gets this fragment as its LoadFunction, so its scroll and refresh events
            // call back into refresh and loadMore.
            recyclerViewUtil = RecyclerViewUtil(swipeRefresh, recyclerview, this@SearchSingleTypeFragment)
            recyclerview.adapter = getAdapter()
            recyclerViewUtil?.attachListeners()
            swipeRefresh.setOnRefreshListener { this@SearchSingleTypeFragment.refresh() }
            relevancy.setOnClickListener {
                // A click on the tab that is already active does nothing.
                if (!firstTabSelected) {
                    return@setOnClickListener
                }
                firstTabSelected = false
                updateTabColors()
                // Clearing loading lets the sort change start a request even while an older page
                // is in flight; the generation check then drops the older response.
                loading = false
                refresh()
                trackSortRelevance()
            }
            newest.setOnClickListener {
                if (firstTabSelected) {
                    return@setOnClickListener
                }
                firstTabSelected = true
                updateTabColors()
                loading = false
                refresh()
                trackSortLatest()
            }
        }
        updateTabColors()

        // Runs after the adapter and listeners are in place, so subclasses can rely on them.
        setupViews();

        return view
    }


    override fun onDestroy() {
        super.onDestroy()
        // binding is kept, so the callbacks below may still touch the views after this point.
        binding?.recyclerview?.clearOnChildAttachStateChangeListeners()
        binding?.recyclerview?.clearOnScrollListeners()
        binding?.swipeRefresh?.setOnRefreshListener(null)
    }

    override fun onResume() {
        super.onResume()
        // Only the first resume fetches; later resumes keep the current results.
        if (needsInitialLoad) {
            needsInitialLoad = false
            requestData()
        }
    }

    override fun refresh() {
        offset = 0
        recyclerViewUtil?.resetState()
        requestData()
    }

    override fun loadMore() {
        requestData()
    }

    protected fun buildParams(): HashMap<String, String> {
        val params = HashMap<String, String>()
        // Throws if keyword or type is null; requestData proceeds only when both are non-empty.
        params["keyword"] = keyword!!
        params["subtype"] = type!!
        params["limit"] = limit.toString()
        params["offset"] = offset.toString()
        params["if_keyword_highlight"] = "0"
        return params
    }

    abstract fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>

    abstract fun createObservable(): Observable<TResultList<T>>

    abstract fun handleResult(result: TResultList<T>)

    private fun requestData() {
        // An empty keyword or subtype, or a request still running, ends the call without fetching.
        if (keyword.isNullOrEmpty() || type.isNullOrEmpty() || loading) {
            return
        }
        loading = true
        // Each request captures its own number, so a later refresh makes earlier responses stale.
        val generation = ++requestGeneration
        createObservable()
            .to(RxLife.to(this))
            .subscribe(object : BaseSubscriberV2<TResultList<T>>() {
                override fun onSuccess(t: TResultList<T>) {
                    super.onSuccess(t)
                    handleResult(t)
                    binding?.apply {
                        // Brings the list back if an earlier empty result had hidden it.
                        if (recyclerview.visibility != View.VISIBLE || noContentLayout.visibility == View.VISIBLE) {
                            recyclerview.visibility = View.VISIBLE
                            noContentLayout.visibility = View.GONE
                        }
                    }
                }

                override fun onNext(t: TResultList<T>) {
                    // Example: page 1 is in flight as generation 1, and a tab click starts
                    // generation 2; when page 1 arrives, 1 ≠ 2, so it is ignored and loading stays
                    // true for request 2.
                    if (generation != requestGeneration) return
                    loading = false
                    recyclerViewUtil?.stopRefreshing()
                    if (binding?.swipeRefresh?.isRefreshing == true) {
                        binding?.swipeRefresh?.isRefreshing = false
                    }
                    super.onNext(t)

                    // The count is written only while the fragment is attached to a context.
                    val currentContext = context ?: return
                    binding?.total?.let { totalTextView ->
                        totalTextView.text = buildCountText(
                            t.total.toString(),
                            currentContext
                        )
                    }
                }

                override fun onEmpty() {
                    super.onEmpty()
                    recyclerViewUtil?.finishLoad()
                    binding?.let {
                        // The no-content view appears only when no items exist at all; an empty
                        // later page keeps the rows already shown.
                        if(list.isEmpty()) {
                            it.noContentLayout.visibility = View.VISIBLE
                            it.recyclerview.visibility = View.GONE
                            it.emptyLayout.applyOptions(
                                EmptyOrNetErrorView.Builder()
                                    .withNoContentText("没有相关内容")
                                    .withNoContentSrcRes(R.drawable.no_search_result)
                            )
                            val currentContext = context ?: return
                            binding?.total?.let { totalTextView ->
                                totalTextView.text = buildCountText(
                                    "0",
                                    currentContext
                                )
                            }
                        } else {
                            it.noContentLayout.visibility = View.GONE
                            it.recyclerview.visibility = View.VISIBLE
                        }
                    }
                }

                override fun onLoadAll() {
                    super.onLoadAll()
                    recyclerViewUtil?.finishLoad()
                    // An item count above list.size means the adapter has an extra row after the
                    // data. With 10 items and a count of 11, position 10 is redrawn so it can show
                    // the end state.
                    if (getAdapter().itemCount > list.size) {
                        getAdapter().notifyItemChanged(list.size)
                    }
                }

                override fun onError(e: Throwable?) {
                    // Same stale-response check as onNext, so an old failure cannot clear loading
                    // for the newer request.
                    if (generation != requestGeneration) return
                    loading = false
                    recyclerViewUtil?.stopRefreshing()
                    if (binding?.swipeRefresh?.isRefreshing == true) {
                        binding?.swipeRefresh?.isRefreshing = false
                    }
                    super.onError(e)
                }

            })
    }

    private var needsInitialLoad = true

    private var requestGeneration = 0

    /**
     * Gives the active tab the accent colour and the other tab gray; it does nothing while
     * detached from a context.
     */
    private fun updateTabColors() {

        if (firstTabSelected) {

            val currentContext = context ?: return
            binding?.newest?.setTextColor(ContextCompat.getColor(currentContext, R.color.colorAccent))
            binding?.relevancy?.setTextColor(ContextCompat.getColor(currentContext, R.color.text_gray))

        } else {

            val currentContext = context ?: return
            binding?.newest?.setTextColor(ContextCompat.getColor(currentContext, R.color.text_gray))
            binding?.relevancy?.setTextColor(ContextCompat.getColor(currentContext, R.color.colorAccent))

        }

    }



    /**
     * Example: total "25" builds "找到25条结果". start is 2 after the prefix and length is 4 after the
     * number, so only "25" gets the accent colour. SPAN_EXCLUSIVE_EXCLUSIVE keeps the suffix
     * appended afterwards out of the span.
     */
    private fun buildCountText(total: String, context: Context): SpannableStringBuilder {
        return SpannableStringBuilder().apply {
            val prefix = "找到"
            val suffix = "条结果"
            append(prefix)
            val start = length
            append(total)
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)),
                start,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            append(suffix)
        }
    }

}
