/*
 * Shows one type of search result for a keyword as a paged list, with pull-to-refresh and a toggle
 * between newest and relevance sorting. The type and keyword arrive in the arguments bundle built
 * by newInstance and are read in onCreate. onChildCreateView wires the RecyclerView, adapter and
 * RecyclerViewUtil to the shared items list and attaches the presenter, and the first onResume
 * then sends the first request. Every request goes through loadMore with the current pageOffset
 * and sort flag. The presenter's replies arrive in onSuccess, which appends pages, shows the empty
 * state or updates the total count, while refresh and the sort tabs reset pageOffset to 0 so the
 * next reply replaces the list.
 */
package com.evmerel.android.app.search.fragment

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.OperatorView
import com.evmerel.android.app.activities.PageTitleResolver
import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.databinding.FragmentSwiperefreshSearchBinding
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.presenter.recommend.SearchPresenter
import com.evmerel.android.app.search.adapter.SearchArticleAdapter
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.evmerel.android.app.zhuge.trackSortLatest
import com.evmerel.android.app.zhuge.trackSortRelevance
import com.solrito.skin.SkinManager
import kotlin.jvm.JvmStatic
import org.json.JSONException
import org.json.JSONObject

class SearchResultArticleFragment : BaseNoStatusBarFragment(), OperatorView, LoadFunction, View.OnClickListener {

    companion object {
        @JvmStatic
        fun newInstance(type: String?, keyword: String?): SearchResultArticleFragment {
            val bundle = Bundle()
            bundle.putString("type", type)
            bundle.putString("keyword", keyword)
            val fragment = SearchResultArticleFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var type: String? = null
    private var keyword: String? = null
    /**
     * Counts the items received so far and is sent as the offset of the next request; refresh sets
     * it back to 0, which makes onSuccess clear items before adding.
     */
    private var pageOffset = 0

    /* 默认最新，否则最相关 */
    private var isNewest = true
    /**
     * Keeps the first request to the first resume only, so coming back to the foreground does not
     * reload the list.
     */
    private var firstLoad = true
    private var binding: FragmentSwiperefreshSearchBinding? = null

    private val presenterLazy = lifecycleLazy {
        SearchPresenter()
    }

    private val presenter by presenterLazy

    private val adapterLazy = lifecycleLazy {
        SearchArticleAdapter()
    }

    private val adapter by adapterLazy

    // Adapter中整合的数据
    private val items: MutableList<Any> = ArrayList()
    /**
     * Created in onChildCreateView; the !! uses in the listeners and in onSuccess rely on the view
     * having been created first.
     */
    private var recyclerViewUtil: RecyclerViewUtil? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = arguments?.getString("type")
        keyword = arguments?.getString("keyword")
        // mName joins a fixed prefix with the label PageTitleResolver gives for the type.
        mName = "搜索分类页面-" + PageTitleResolver.getTypeLabel(type)
    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View =
            inflater.inflate(R.layout.fragment_swiperefresh_search, container, false)
        binding = FragmentSwiperefreshSearchBinding.bind(view)
        binding!!.recyclerview.layoutManager = MyLinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        recyclerViewUtil = RecyclerViewUtil(
            binding!!.swipeRefresh, binding!!.recyclerview, this
        )
        // The adapter gets the same items list that onSuccess fills, so pages reach the screen by
        // changing items and then notifying the adapter.
        adapter.setData(items, recyclerViewUtil)
        binding!!.recyclerview.adapter = adapter
        // Attached before any request is made; replies come back to this fragment's onSuccess.
        presenter.attachView(this, activity)
        // Touching and scrolling both ask RecyclerViewUtil to autoLoad; returning false lets the
        // RecyclerView still handle the touch itself.
        binding!!.recyclerview.setOnTouchListener { v: View?, event: MotionEvent? ->
            recyclerViewUtil!!.autoLoad()
            false
        }
        binding!!.recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                recyclerViewUtil!!.autoLoad()
            }
        })
        binding!!.swipeRefresh.setOnRefreshListener { refresh() }
        updateTabColors()
        initListeners()
        return view
    }

    private fun initListeners() {
        binding?.relevancy?.setOnClickListener(this)
        binding?.newest?.setOnClickListener(this)
    }

    /**
     * Colors the active sort tab with the skin's accent color and the other tab gray; nothing
     * changes while the fragment has no context.
     */
    private fun updateTabColors() {
        if (isNewest) {
            if (context != null) {
                binding?.newest
                    ?.setTextColor(SkinManager.getInstance().getColor(R.color.colorAccent))
                binding?.relevancy
                    ?.setTextColor(SkinManager.getInstance().getColor(R.color.text_gray))
            }
        } else {
            if (context != null) {
                binding?.relevancy
                    ?.setTextColor(SkinManager.getInstance().getColor(R.color.colorAccent))
                binding?.newest
                    ?.setTextColor(SkinManager.getInstance().getColor(R.color.text_gray))
            }
        }
    }

    override fun initView() {}
    /**
     * Asks for the next page of keyword and type, starting at pageOffset, sorted by newest when
     * isNewest is true.
     */
    override fun loadMore() {
        presenter.search(keyword, type,
            pageOffset, isNewest)
    }

    override fun onResume() {
        super.onResume()
        if (firstLoad) {
            firstLoad = false
            loadMore()
            // Shows the refresh spinner for the first request; the reply handling in onSuccess
            // stops it.
            binding?.swipeRefresh?.isRefreshing = true
        }
    }

    /**
     * A reply is a List of items, the string "none", a network-error string, or a JSONObject of
     * totals keyed by type; any other value is ignored.
     */
    override fun onSuccess(obj: Any) {
        if (obj is List<*>) {
            // An offset of 0 means a fresh load, so earlier items are dropped before the new page
            // is appended.
            if (pageOffset == 0) {
                items.clear()
            }
            items.addAll(obj as Collection<Any>)
            // Example: a first page of 10 items moves pageOffset from 0 to 10, so the next
            // loadMore asks from item 10.
            pageOffset += obj.size
            recyclerViewUtil!!.stopRefreshing()
            // A page shorter than 10 counts as the last one; for example, 7 results mark loading
            // complete in RecyclerViewUtil and refresh the row after the last item.
            if (obj.size < 10) {
                recyclerViewUtil!!.onLoadComplete()
                adapter.notifyItemChanged(items.size)
            }
            adapter.notifyDataSetChanged()
            binding?.recyclerview?.visibility = View.VISIBLE
            binding?.noContentLayout?.visibility = View.GONE
        } else if ("none" == obj) {
            if (pageOffset == 0) {
                items.clear()
                adapter.notifyDataSetChanged()
            }
            if (items.isEmpty()) {
                binding?.noContentLayout?.visibility = View.VISIBLE
                binding?.recyclerview?.visibility = View.GONE
                binding?.emptyLayout?.setNoContentText("没有相关内容")
                binding?.emptyLayout?.setNoContentDrawable(R.drawable.no_search_result)
                val context = context
                context?.let {
                    binding?.total?.text = buildResultText("0", it)
                }
            } else {
                recyclerViewUtil!!.stopRefreshing()
                recyclerViewUtil!!.onLoadComplete()
                adapter.notifyItemChanged(items.size)
            }
            if (binding?.swipeRefresh?.isRefreshing == true) {
                binding?.swipeRefresh?.isRefreshing = false
            }
        } else if ("net_error" == obj || "net_time_out" == obj) {
            recyclerViewUtil?.stopRefreshing()
        } else if (obj is JSONObject) {
            val iterator = obj.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(type)) {
                    continue
                }
                if (key == type) {
                    try {
                        val jsonObject = JsonUtil.toJsonObject(obj[key])
                        val total = jsonObject.optInt("total")
                        context?.let { binding?.total?.text = buildResultText(total.toString(), it) }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Builds "找到" + total + "条结果" with only the number in the accent color; for total "25" the
     * span covers positions 2 to 4, and the exclusive flags keep text added at its edges
     * uncolored.
     */
    private fun buildResultText(total: String, context: Context): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append("找到")
        val totalStart = spannableStringBuilder.length
        spannableStringBuilder.append(total)
        val totalEnd = spannableStringBuilder.length
        spannableStringBuilder
            .setSpan(
                ForegroundColorSpan(
                    SkinManager
                        .getInstance()
                        .getColor(R.color.colorAccent)
                ), totalStart, totalEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        spannableStringBuilder.append("条结果")
        return spannableStringBuilder
    }

    /**
     * Resets paging and the RecyclerViewUtil state before the request, so the reply is handled as
     * a first page.
     */
    override fun refresh() {
        pageOffset = 0
        recyclerViewUtil?.resetState()
        loadMore()
        binding?.swipeRefresh?.isRefreshing = true
    }

    /**
     * 点击相关切换相关、最新
     *
     * @param v view
     */
    override fun onClick(v: View?) {
        // Tapping the tab that is already active returns early, so only a real change of sort
        // recolors the tabs, reloads from offset 0 and records the tracking event.
        when (v?.id) {
            R.id.relevancy -> {
                if (!isNewest) {
                    return
                }
                isNewest = false
                updateTabColors()
                refresh()
                trackSortRelevance()
            }
            R.id.newest -> {
                if (isNewest) {
                    return
                }
                isNewest = true
                updateTabColors()
                refresh()
                trackSortLatest()
            }
        }
    }
}
