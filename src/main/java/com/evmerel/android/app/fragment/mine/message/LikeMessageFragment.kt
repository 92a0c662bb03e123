/*
 * Shows a paged, pull-to-refresh list of messages of the kind held in the shared type field, under
 * a title bar with a back button. onChildCreateView builds the list, adapter, RecyclerViewUtil and
 * presenter, then starts the first loadData call. Scrolling or touching the list calls autoLoad,
 * which reaches loadData through loadMore. Pull-to-refresh and the error view's reload button go
 * through refresh, which resets the offset first. Each response lands in one of four callbacks,
 * which update the messages list, switch between the list and the no-content view, and stop the
 * refresh indicator.
 */
package com.evmerel.android.app.fragment.mine.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.OperatorView
import com.evmerel.android.app.adapter.LikeMessageAdapter
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.base.EmptyOrNetErrorView
import com.evmerel.android.app.bean.MessageBean
import com.evmerel.android.app.databinding.FragmentSwiperefreshTitlebarNoContentBinding
import com.evmerel.android.app.network.BaseSubscriberV2
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.presenter.mine.MessagePresenter
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.evmerel.android.app.widget.DividerFactory
import com.rxjava.rxlife.RxLife

class LikeMessageFragment(val title: String) : BaseFragment(), OperatorView, LoadFunction {
    companion object {
        /**
         * Because it lives in the companion, every instance shares one mutable value, and each
         * request sends it as the message kind.
         */
        var type = "upvote"
    }

    lateinit var binding: FragmentSwiperefreshTitlebarNoContentBinding

    private var adapter: LikeMessageAdapter? = null
    private var presenter: MessagePresenter? = null
    private val messages: MutableList<MessageBean> = ArrayList()
    /**
     * Item offset, not a page index: it grows by the number of items received. For example it
     * starts at 0, becomes 20 after a 20-item response, and goes back to 0 on refresh.
     */
    private var page = 0

    private var recyclerViewUtil: RecyclerViewUtil? = null
    override fun initView() {}

    override fun loadMore() {
        loadData()
    }

    fun loadData() {
        // presenter must already be attached, so this can only run after onChildCreateView. RxLife
        // ties the subscription to this fragment's lifecycle.
        presenter!!.requestMessages(page, type).to(RxLife.to(this)).subscribe(object : BaseSubscriberV2<TResultList<MessageBean>>() {
            override fun onSuccess(obj: TResultList<MessageBean>) {
                super.onSuccess(obj)
                binding.noContentLinear.visibility = View.GONE
                binding.recyclerview.visibility = View.VISIBLE
                val infos = obj.resultData
                // An offset of 0 means a first load or a refresh, so the old rows are replaced
                // instead of being added to.
                if (page == 0) {
                    messages.clear()
                }
                messages.addAll(infos)
                adapter!!.notifyDataSetChanged()
                recyclerViewUtil!!.stopRefreshing()
                // The offset moves forward after appending, so the next loadMore asks for items
                // past those now shown.
                page += infos.size
            }

            override fun onEmpty() {
                super.onEmpty()
                if (page == 0) {
                    messages.clear()
                }
                // An empty later page keeps the existing list. The placeholder text appears only
                // when nothing at all is listed.
                if (messages.size == 0) {
                    binding.recyclerview.visibility = View.GONE
                    binding.noContentLinear.visibility = View.VISIBLE
                    binding.emptyLayout.showEmptyMessage("还没有评论哦，快去发一条吧")
                } else {
                    binding.recyclerview.visibility = View.VISIBLE
                    binding.noContentLinear.visibility = View.GONE
                }
                recyclerViewUtil!!.stopRefreshing()
                recyclerViewUtil!!.onLoadComplete()
                adapter!!.notifyDataSetChanged()
            }

            override fun onLoadAll() {
                super.onLoadAll()
                recyclerViewUtil!!.stopRefreshing()
                recyclerViewUtil!!.onLoadComplete()
                adapter!!.notifyDataSetChanged()
            }

            override fun onNetError() {
                super.onNetError()
                // If rows are already shown, a failure leaves them in place. The full error view
                // with its reload button appears only when the list is empty.
                if (messages.size == 0) {
                    binding.recyclerview.visibility = View.GONE
                    binding.noContentLinear.visibility = View.VISIBLE
                    binding.emptyLayout.showNetErrorFull(reloadListener = ReloadCallback(this@LikeMessageFragment))
                } else {
                    binding.recyclerview.visibility = View.VISIBLE
                    binding.noContentLinear.visibility = View.GONE
                }
                recyclerViewUtil!!.stopRefreshing()
                adapter!!.notifyDataSetChanged()
            }
        })
    }

    /**
     * 自定义重试的回调
     */
    class ReloadCallback(private val fragment: LikeMessageFragment) : EmptyOrNetErrorView.ReloadListener {
        /**
         * Retrying goes through refresh, so it restarts from offset 0 and replaces the list.
         */
        override fun onReload() {
            fragment.refresh()
        }
    }

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSwiperefreshTitlebarNoContentBinding.inflate(inflater,container,false)
        inflater.inflate(R.layout.fragment_swiperefresh_titlebar_no_content, container, false)

        EventBusHelper.registerSafely(this)
        binding.titleBar.title.text = title
        binding.recyclerview.layoutManager = MyLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recyclerViewUtil = RecyclerViewUtil(binding.swipeRefresh, binding.recyclerview, this)
        // Shows the spinner for the initial load started below, and each callback stops it.
        binding.swipeRefresh.isRefreshing = true
        adapter = LikeMessageAdapter()
        adapter!!.setRecyclerViewUtil(recyclerViewUtil)
        // The adapter gets the messages list before any data arrives. Each load then changes that
        // list and calls notifyDataSetChanged.
        adapter!!.setList(messages)
        binding.recyclerview.adapter = adapter
        presenter = MessagePresenter()
        presenter!!.attachView(this, activity)
        context?.let {
            binding.recyclerview.addItemDecoration(
                DividerFactory.createDividerWithPosition(
                    it,
                    1
                )
            )
        }
        binding.recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                recyclerViewUtil!!.autoLoad()
            }
        })
        // Returning false leaves the touch unconsumed, so the list still scrolls while autoLoad
        // checks whether to load more.
        binding.recyclerview.setOnTouchListener { view, motionEvent -> onRecyclerTouch(view, motionEvent) }
        binding.swipeRefresh.setOnRefreshListener { onRefreshRequested() }
        loadData()
        binding.titleBar.back.setOnClickListener { view -> onBackClicked(view) }
        return binding.root
    }

    private fun onRecyclerTouch(view: View, motionEvent: MotionEvent): Boolean {
        recyclerViewUtil!!.autoLoad()
        return false
    }

    private fun onRefreshRequested() {
        refresh()
    }

    private fun onBackClicked(view: View) {
        dismiss()
    }

    override fun onSuccess(obj: Any) {}


    override fun refresh() {
        page = 0
        // The offset and the util state are reset before loading, so the response replaces the
        // list instead of adding to it.
        recyclerViewUtil!!.resetState()
        loadData()
    }
}
