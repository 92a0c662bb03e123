/*
 * Shows a paged, pull-to-refresh list of the last signed-in user's subscribed feeds, fetched
 * through SubscriptionPresenter and rendered by a SubscriptionAdapter over one shared mutable item
 * list. onChildCreateView wires the views and listeners, attaches the presenter and starts the
 * first fetch at offset 0. Scrolls, touches and RecyclerViewUtil lead to loadMore, and a swipe
 * refresh resets offset to 0. Results come back through onSuccess, which replaces or appends
 * items, advances offset and stops the spinners. When the view is destroyed, a changed feed count
 * in UserSettings posts an "update_num_feeds" event.
 */
package com.evmerel.android.app.fragment.mine.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.activities.OperatorView
import com.evmerel.android.app.adapter.SubscriptionAdapter
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.databinding.FragmentSwiperefreshTitlebarNoContentBinding
import com.evmerel.android.app.event.MessageEvent
import com.evmerel.android.app.fragment.TopicListFragment
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.presenter.mine.SubscriptionPresenter
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import org.greenrobot.eventbus.EventBus

class SubTagFragment2 : BaseFragment(), OperatorView, LoadFunction {

    private lateinit var recyclerViewUtil: RecyclerViewUtil
    private lateinit var binding: FragmentSwiperefreshTitlebarNoContentBinding

    /**
     * Feed count from UserSettings, taken when the view is created and compared again in
     * onDestroyView.
     */
    private var initialFeedCount = 0
    private var currentFeedCount = 0
    /**
     * Number of items loaded so far, sent as the paging position; while it is 0 the next result
     * replaces the list instead of appending to it.
     */
    private var offset = 0
    /**
     * Handed to the adapter by reference, so it is changed in place and each change is followed by
     * notifyDataSetChanged.
     */
    private val items = mutableListOf<Any>()

    /**
     * Set in onCreate from the arguments; it is null only when there are no arguments, which
     * leaves the title bar as it was inflated.
     */
    private var hasTitleBar: Boolean? = false

    private val adapter by lifecycleLazy { SubscriptionAdapter() }

    private val presenter by lifecycleLazy { SubscriptionPresenter() }

    companion object {
        @JvmStatic
        fun newInstance(hasTitleBar: Boolean): SubTagFragment2 {
            // The flag is kept in the arguments bundle and read back in onCreate.
            val bundle = Bundle()
            bundle.putBoolean("hasTitleBar", hasTitleBar)

            return SubTagFragment2().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Closes the host's last fragment when the context is a BaseActivity that has one; otherwise
     * nothing happens.
     */
    private fun onBackClick(view: View) {
        (context as? BaseActivity)?.let {
            val fragment = it.lastFragment

            fragment?.dismiss()
        }
    }

    private fun onRecyclerTouch(view: View, event: MotionEvent): Boolean {
        recyclerViewUtil.autoLoad()
        // Returning false leaves the touch unconsumed, so normal scrolling still runs; the touch
        // only gives autoLoad a chance to fetch more.
        return false
    }

    private fun onRefresh() {
        // Resetting offset first makes onSuccess clear the old items before it adds the new first
        // page.
        offset = 0
        recyclerViewUtil.resetState()

        presenter.getFeeds(UserSettings.getInstance().lastUserGuid, offset)
    }

    private fun onAddContentClick(view: View) {
        TopicListFragment.show("话题", context)
    }

    override fun initView() {
    }

    /**
     * Fetches the page that starts at the current offset; onSuccess appends it.
     */
    override fun loadMore() {
        presenter.getFeeds(UserSettings.getInstance().lastUserGuid, offset)
    }

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSwiperefreshTitlebarNoContentBinding.inflate(inflater, container, false)

        // A missing key gives false, so the null branch is reached only when the arguments are
        // null.
        when (hasTitleBar) {
            true -> {
                binding.titleBar.rootLayout.visibility = View.VISIBLE
                binding.titleBar.title.text = "订阅的话题"
                binding.titleBar.back.setOnClickListener { onBackClick(it) }
            }

            false -> binding.titleBar.rootLayout.visibility = View.GONE

            null -> Unit
        }

        binding.recyclerview.setHasFixedSize(true)
        binding.recyclerview.layoutManager = MyLinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // RecyclerViewUtil must exist before it is given to the adapter and before the scroll,
        // touch and refresh listeners below use it.
        recyclerViewUtil = RecyclerViewUtil(binding.swipeRefresh, binding.recyclerview, this)

        adapter.setSource("我关注的")
        adapter.setRecyclerViewUtil(recyclerViewUtil)
        adapter.setData(items)
        binding.recyclerview.adapter = adapter

        // The presenter is attached before the first getFeeds call, so results have a view to
        // return to.
        presenter.attachView(this, activity)

        // Shows the spinner for the first fetch; onSuccess clears it.
        binding.swipeRefresh.isRefreshing = true
        presenter.getFeeds(UserSettings.getInstance().lastUserGuid, offset)

        binding.recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                recyclerViewUtil.autoLoad()
            }
        })

        binding.recyclerview.setOnTouchListener { view, event -> onRecyclerTouch(view, event) }

        binding.swipeRefresh.setOnRefreshListener { onRefresh() }

        initialFeedCount = UserSettings.getInstance().feedsCount

        binding.emptyLayout.addContentView.setOnClickListener { onAddContentClick(it) }

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hasTitleBar = arguments?.getBoolean("hasTitleBar", false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // For example, 5 at creation and 6 now posts the event, while an unchanged count posts
        // nothing.
        currentFeedCount = UserSettings.getInstance().feedsCount

        if (currentFeedCount != initialFeedCount) {
            EventBus.getDefault().post(MessageEvent("update_num_feeds"))
        }
    }

    override fun onSuccess(obj: Any) {
        // A "none" result ends loading without touching offset. At offset 0 the old items are
        // cleared and the empty state shows; otherwise the list already shown stays visible.
        if ("none" == obj) {
            if (offset == 0) {
                items.clear()
            }

            if (items.size == 0) {
                binding.recyclerview.visibility = View.GONE
                binding.noContentLinear.visibility = View.VISIBLE
                binding.emptyLayout.setNoContentText("还没有订阅内容")
                binding.emptyLayout.setAddContentText(resources.getString(R.string.subscribe_tag))
            } else {
                binding.recyclerview.visibility = View.VISIBLE
                binding.noContentLinear.visibility = View.GONE
            }

            recyclerViewUtil.stopRefreshing()
            recyclerViewUtil.onLoadComplete()
            adapter.notifyDataSetChanged()
            return
        }

        // Any other result is cast, unchecked, to a page of items.
        val list = obj as MutableList<Any>

        if (offset == 0) {
            items.clear()
        }

        items.addAll(list)
        adapter.notifyDataSetChanged()

        // For example, at offset 0 a batch of 10 replaces the items and offset becomes 10; a next
        // batch of 10 is appended and offset becomes 20.
        offset += list.size

        recyclerViewUtil.stopRefreshing()

        // Clears a spinner that is still showing, whether it came from the first fetch or from a
        // pull.
        if (binding.swipeRefresh.isRefreshing) {
            binding.swipeRefresh.isRefreshing = false
        }
    }

    /**
     * The base status-bar setup runs only when the title bar is shown; false and null both skip
     * it.
     */
    override fun setStatusBar() {
        if (hasTitleBar == true) {
            super.setStatusBar()
        }
    }
}
