/*
 * Shows a full-screen dialog with a paged list and a search box, and leaves the data calls and the
 * adapter to subclasses. onCreateView wires the layout, listeners and RecyclerView, then asks for
 * the first page. Every later request, whether from scrolling, refresh or a typed query, goes
 * through loadMore, which calls searchData while searching is true and loadData otherwise.
 * Subclasses share page, keyword and list with this class: page is reset to 0 here before a fresh
 * search or refresh, and keyword holds the text read when the delayed search fires.
 */
package com.evmerel.android.app.square.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.databinding.DialogFragmentRelatedDataBinding
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.SoftInputUtils
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.BaseFullScreenDialogFragment
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager

abstract class BaseRelateDataDialogFragment<T> : BaseFullScreenDialogFragment(),
    LoadFunction {
    /**
     * Set in onCreateView; every access is null-safe, so calls made before that do nothing.
     */
    var binding: DialogFragmentRelatedDataBinding? = null

    var offset = 0

    //区分list初始和刷新加载
    var page = 0

    //是否开始搜索
    var searching: Boolean = false

    /**
     * Written only when the delayed search fires, from the box's text at that moment; it stays
     * null until the first search.
     */
    var keyword: String? = null
    var list: MutableList<T> = mutableListOf()
    val pageSize = 10

    var limit = 10
    var recyclerViewUtil: RecyclerViewUtil? = null

    /**
     * Message 0 is the delayed search. It reads the box's text at firing time, so the latest input
     * wins, and it goes through loadMore from page 0, which only searches once searching is true.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val what = msg.what
            if (what == 0) {
                val text = binding?.edit?.text
                if (text != null) {
                    keyword = text.toString()
                    page = 0
                    loadMore()
                }
            }
        }
    }

    private fun initTitleBar() {
        binding?.close?.setOnClickListener { dismiss() }
    }

    private fun adjustContentLayout() {
        val layoutParams = binding?.contentLayout?.layoutParams
        val widthLayout = layoutParams as? FrameLayout.LayoutParams
        widthLayout?.height = FrameLayout.LayoutParams.MATCH_PARENT
        // Pulls the content down by 50dp minus the status bar height: at 3x density 50dp is 150px,
        // so a 72px status bar gives a 78px margin.
        widthLayout?.topMargin =
            DensityUtil.dpToPx(50f) - DensityUtil.statusBarHeight(
                binding?.root?.context
            )
        binding?.contentLayout?.layoutParams = widthLayout
    }

    private fun initRecyclerView() {
        val layoutManager = MyLinearLayoutManager(context)
        binding?.recyclerView?.layoutManager = layoutManager
        binding?.recyclerView?.let {
            recyclerViewUtil = RecyclerViewUtil(null, it, this)
            // Checks for a next-page load on every scroll event; the touch listener below makes
            // the same check on touches that scroll nothing.
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    recyclerViewUtil?.autoLoad()
                }
            })
            it.setOnTouchListener { _, _ ->
                recyclerViewUtil?.autoLoad()
                // Returning false leaves the touch unconsumed, so the RecyclerView still handles
                // it and scrolls.
                false
            }
        }
        // Runs before recyclerAdapter is read so subclasses can prepare state the adapter needs.
        initViews()
        binding?.recyclerView?.adapter = recyclerAdapter
    }

    private fun bindListeners() {
        // Tapping the placeholder swaps it for the real search row, focuses the box and opens the
        // keyboard, and switches loadMore to searchData from then on; nothing here sets searching
        // back to false.
        binding?.noKeyLayout?.setOnClickListener {
            binding?.noKeyLayout?.visibility = View.GONE
            binding?.hasKeyLayout?.visibility = View.VISIBLE
            binding?.edit?.let {
                if (!it.isFocused) {
                    it.requestFocus()
                    SoftInputUtils.showSoftInput(it)
                }
            }
            searching = true
        }
        binding?.cancel?.setOnClickListener { dismiss() }
        binding?.edit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // Clearing the box schedules nothing, so the last results stay until new text
                // arrives.
                if (!TextUtils.isEmpty(editable)) {
                    //输入停止500ms后再搜索，期间的新输入重新计时
                    if (handler.hasMessages(0)) {
                        // Removes all pending messages; message 0 is the only one this class
                        // sends.
                        handler.removeCallbacksAndMessages(null)
                    }
                    handler.sendEmptyMessageDelayed(0, 500)
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_fragment_related_data, container, false)
        binding = DialogFragmentRelatedDataBinding.bind(view)
        adjustContentLayout()
        initTitleBar()
        bindListeners()
        initRecyclerView()
        // The first load runs before initData, and since searching starts false it goes to
        // loadData.
        loadMore()
        initData()
        return view
    }

    override fun onDestroyView() {
        // Drops a search still waiting out its 500ms so it cannot fire after the view is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    abstract val recyclerAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>

    abstract fun initViews()

    abstract fun loadData()

    abstract fun initData()

    abstract fun searchData()

    override fun loadMore() {
        if (searching) {
            searchData()
        } else {
            loadData()
        }
    }

    /**
     * Resets recyclerViewUtil's paging state and page, then reloads through loadMore, so a refresh
     * during a search repeats the search with the current keyword.
     */
    override fun refresh() {
        super.refresh()
        recyclerViewUtil?.resetState()
        page = 0
        loadMore()
    }
}
