/*
 * Shows a paged list of comment messages for a shared filter string, fetched through
 * MessagePresenter and appended to the comments list that the adapter is bound to. loadedCount is
 * the offset of the next page: refresh() sets it to zero so the next success replaces the list,
 * and each success adds that page's size. Loads start from swipe-to-refresh, from
 * RecyclerViewUtil's auto-load on scroll or touch, from the tab becoming visible with an empty
 * list, and from CommentEvent filter changes. Empty and network-error results swap the list for
 * the no-content layout only when no comments are held yet.
 */
package com.evmerel.android.app.fragment.mine.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.activities.OperatorView
import com.evmerel.android.app.adapter.CommentMessageAdapter
import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.base.EmptyOrNetErrorView
import com.evmerel.android.app.bean.comment.Comment
import com.evmerel.android.app.databinding.FragmentSwiperefreshTitlebarNoContentBinding
import com.evmerel.android.app.event.CommentEvent
import com.evmerel.android.app.network.BaseSubscriberV2
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.presenter.mine.MessagePresenter
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.DividerFactory
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.rxjava.rxlife.RxLife
import org.greenrobot.eventbus.Subscribe

class CommentMessageFragment : BaseNoStatusBarFragment(), OperatorView, LoadFunction {
    lateinit var binding: FragmentSwiperefreshTitlebarNoContentBinding
    private var adapter: CommentMessageAdapter? = null
    private var presenter: MessagePresenter? = null
    /**
     * Count of comments already fetched, used as the request offset. After pages of 10 and 10 it
     * is 20, so the next request starts at 20.
     */
    private var loadedCount = 0
    /**
     * Guards setUserVisibleHint, which may run before onChildCreateView has set binding and
     * presenter.
     */
    private var viewCreated = false
    private var recyclerViewUtil: RecyclerViewUtil? = null
    /**
     * The same list instance is handed to the adapter through setList, so it is changed in place
     * and followed by notify calls, never replaced.
     */
    private val comments: MutableList<Comment> = ArrayList()

    override fun initView() {}

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSwiperefreshTitlebarNoContentBinding.inflate(inflater, container, false)
        inflater.inflate(R.layout.fragment_swiperefresh_titlebar_no_content, container, false)
        // Registration lets filterCommentType receive CommentEvent posts.
        EventBusHelper.registerSafely(this)
        binding.titleBar.rightImage.visibility = View.GONE
        // A tab of MyMessageFragment, under its tab bar: no title bar of its own (as MessageFragment).
        binding.titleBar.root.visibility = View.GONE
        binding.recyclerview.layoutManager = MyLinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        recyclerViewUtil = RecyclerViewUtil(binding.swipeRefresh, binding.recyclerview, this)
        // The spinner shows before any result arrives, and each result callback clears it through
        // stopRefreshing.
        binding.swipeRefresh.isRefreshing = true
        adapter = CommentMessageAdapter()
        adapter!!.setRecyclerViewUtil(recyclerViewUtil)
        adapter!!.setList(comments)
        binding.recyclerview.adapter = adapter
        presenter = MessagePresenter()
        presenter!!.attachView(this, activity)
        context?.let { binding.recyclerview.addItemDecoration(DividerFactory.createDividerWithPosition(it, RecyclerView.VERTICAL)) }
        // This fragment is passed to RecyclerViewUtil as its LoadFunction, so auto-loading comes
        // back through loadMore().
        binding.recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                recyclerViewUtil!!.autoLoad()
            }
        })
        // Returns false so the touch is not consumed and the RecyclerView still scrolls.
        binding.recyclerview.setOnTouchListener { _, _ ->
            recyclerViewUtil!!.autoLoad()
            false
        }
        binding.swipeRefresh.setOnRefreshListener { refresh() }
        viewCreated = true
        return binding.root
    }

    override fun loadMore() {
        requestComments()
    }

    /**
     * Asks for the page starting at loadedCount under the current filterType. RxLife.to(this) ties
     * the subscription to this fragment's lifecycle.
     */
    fun requestComments() {
        presenter!!.requestCommentMessages(loadedCount, filterType)
                .to(RxLife.to(this))
                .subscribe(object : BaseSubscriberV2<TResultList<Comment>>() {
                    override fun onSuccess(t: TResultList<Comment>) {
                        super.onSuccess(t)
                        binding.noContentLinear.visibility = View.GONE
                        binding.recyclerview.visibility = View.VISIBLE
                        val localComments = t.resultData as List<Comment>
                        // When the offset is 0 (the first page, or right after refresh) old items
                        // are dropped, so the page replaces them instead of being appended.
                        if (loadedCount == 0) {
                            comments.clear()
                        }
                        comments.addAll(localComments)
                        recyclerViewUtil!!.stopRefreshing()
                        adapter!!.notifyDataSetChanged()
                        // Added after the list grows. For example, a first page of 10 items makes
                        // the next request start at 10.
                        loadedCount += localComments.size
                    }

                    // No more items: the empty message appears only if nothing has been loaded,
                    // otherwise the current list stays visible.
                    override fun onEmpty() {
                        super.onEmpty()
                        if (comments.isEmpty()) {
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

                    // Everything is loaded, so paging is closed through onLoadComplete without
                    // changing visibility.
                    override fun onLoadAll() {
                        super.onLoadAll()
                        recyclerViewUtil!!.stopRefreshing()
                        recyclerViewUtil!!.onLoadComplete()
                        adapter!!.notifyDataSetChanged()
                    }

                    override fun onNetError() {
                        super.onNetError()
                        if (comments.isEmpty()) {
                            binding.recyclerview.visibility = View.GONE
                            binding.noContentLinear.visibility = View.VISIBLE
                            // The reload is skipped while a refresh is already running, so two
                            // requests from offset 0 do not overlap.
                            binding.emptyLayout.showNetErrorFull(reloadListener = object : EmptyOrNetErrorView.ReloadListener {
                                override fun onReload() {
                                    if (!recyclerViewUtil!!.refreshing) {
                                        refresh()
                                    }
                                }
                            })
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
     * OperatorView callback taking either the marker string "net_error" or "none", or otherwise a
     * list of comments. It mirrors the subscriber callbacks, but later pages get a ranged insert
     * notification.
     */
    override fun onSuccess(obj: Any) {
        if ("net_error" == obj) {
            if (comments.isEmpty()) {
                binding.recyclerview.visibility = View.GONE
                binding.noContentLinear.visibility = View.VISIBLE
                binding.emptyLayout.showNetErrorFull(reloadListener = object : EmptyOrNetErrorView.ReloadListener {
                    override fun onReload() {
                        refresh()
                    }
                })
            } else {
                binding.recyclerview.visibility = View.VISIBLE
                binding.noContentLinear.visibility = View.GONE
            }
            recyclerViewUtil!!.stopRefreshing()
            recyclerViewUtil!!.onLoadComplete()
            adapter!!.notifyDataSetChanged()
        } else if ("none" == obj) {
            // A "none" result on offset 0 clears stale items, so the empty message can appear.
            if (loadedCount == 0) {
                comments.clear()
            }
            if (comments.isEmpty()) {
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
        } else {
            binding.noContentLinear.visibility = View.GONE
            binding.recyclerview.visibility = View.VISIBLE
            val _comments = obj as List<Comment>
            if (loadedCount == 0) {
                comments.clear()
            }
            comments.addAll(_comments)
            // Later pages notify only the inserted range at the old offset. For example, with 20
            // items shown and 10 arriving, this inserts at 20 with a count of 10.
            if (loadedCount == 0) {
                adapter!!.notifyDataSetChanged()
            } else {
                adapter!!.notifyItemRangeInserted(loadedCount, _comments.size)
            }
            loadedCount += _comments.size
            recyclerViewUtil!!.stopRefreshing()
        }
    }

    /**
     * Resets the offset and RecyclerViewUtil's paging state before requesting, so the result
     * replaces the list.
     */
    override fun refresh() {
        loadedCount = 0
        recyclerViewUtil!!.resetState()
        requestComments()
    }

    // 根据事件类型切换评论筛选条件并重新加载
    @Subscribe
    fun filterCommentType(commentEvent: CommentEvent) {
        // Event ids 11 to 14 each pick a filter string, turn on the spinner and reload from offset
        // 0. Any other id is ignored.
        when (commentEvent.eventId) {
            11 -> {
                filterType = "all"
                binding.swipeRefresh.isRefreshing = true
                refresh()
            }
            12 -> {
                filterType = "my"
                binding.swipeRefresh.isRefreshing = true
                refresh()
            }
            13 -> {
                filterType = "reply_my"
                binding.swipeRefresh.isRefreshing = true
                refresh()
            }
            14 -> {
                filterType = "my_work"
                binding.swipeRefresh.isRefreshing = true
                refresh()
            }
        }
    }

    /**
     * Dismisses the hosting activity's lastFragment. This needs the activity to be a non-null
     * BaseActivity.
     */
    @OnClick(R.id.cancel)
    fun back() {
        (activity as BaseActivity?)!!.lastFragment.dismiss()
    }

    /**
     * Fetches when the tab becomes visible after its view exists, and only if nothing is loaded,
     * so returning to a filled tab does not refetch.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && viewCreated && comments.isEmpty()) {
            requestComments()
        }
    }


    /**
     * Kept in the companion object, so the value is shared by every instance of this fragment and
     * outlives any one of them. requestComments reads it on each call.
     */
    companion object {
        var filterType: String = "all"
    }
}
