/*
 * Shows one author's timeline as a paged list, using the guid passed in the fragment arguments.
 * Each request goes through UserInfoPresenter.loadDynamic with the current offset. Results return
 * through onSuccess, which appends or replaces items in mList and hands the list to AuthorAdapter.
 * LoadMoreHelper triggers further pages from scroll and touch events. refresh, which also runs
 * when a RefreshEvent is received, resets the helper, offset and list before requesting the first
 * page again.
 */
package com.evmerel.android.app.fragment.mine.author

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import butterknife.OnClick
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.activities.OperatorView
import com.evmerel.android.app.adapter.AuthorAdapter
import com.evmerel.android.app.bean.UserCenterBean
import com.evmerel.android.app.databinding.FragmentSwiperefreshTitlebarNoContentBinding
import com.evmerel.android.app.fragment.BaseFragment
import com.evmerel.android.app.network.Result
import com.evmerel.android.app.presenter.mine.UserInfoPresenter
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper
import org.greenrobot.eventbus.Subscribe

/**
 * Acts as the presenter's view (results arrive in onSuccess) and as the LoadFunction that
 * LoadMoreHelper is given.
 */
class AuthorDynamicFragment : BaseFragment(), LoadFunction, OperatorView {
    private val presenter: UserInfoPresenter by lazy { UserInfoPresenter() }
    private var mAdapter: AuthorAdapter? = null
    /**
     * Holds every page loaded so far; the same list is passed to the adapter on each update.
     */
    private val mList: MutableList<UserCenterBean.TimelineBean> = mutableListOf()

    lateinit var binding: FragmentSwiperefreshTitlebarNoContentBinding
    private var mRecyclerViewUtil: LoadMoreHelper? = null

    var guid: String? = null
    /**
     * Number of timeline items already loaded, sent as the request offset; onSuccess advances it
     * by each page's size and refresh sets it back to 0.
     */
    private var offset = 0
    private val limit = 10
    private var titleText: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments guid stays null, and null is what loadDynamic then receives.
        if (arguments != null) {
            guid = arguments!!.getString("guid")
        }
    }

    companion object {
        fun newInstance(guid: String?): AuthorDynamicFragment {
            val args = Bundle()
            val fragment = AuthorDynamicFragment()
            args.putString("guid", guid)
            fragment.arguments = args
            return fragment
        }
    }

    fun newInstance(userGuid: String): AuthorDynamicFragment {
        val bundle = Bundle()
        bundle.putString("guid", userGuid)
        val fragment = AuthorDynamicFragment()
        fragment.arguments = bundle
        return fragment
    }

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSwiperefreshTitlebarNoContentBinding.inflate(inflater, container, false)
        ButterKnife.bind(this, binding.root)
        EventBusHelper.registerSafely(this)

        // The title bar is hidden even though initView fills in its fields.
        binding.idTitleBar.root.visibility = View.GONE
        // Must be set before initView, which falls back to the string resource only when this is
        // empty.
        titleText = "动态"
        presenter.attachView(this,context)
        initView()

        binding.recyclerview.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Shows the spinner while the first page loads; pull gestures are disabled, so refresh is
        // mainly reached through RefreshEvent.
        binding.swipeRefresh.isRefreshing = true
        binding.swipeRefresh.isEnabled = false

        // The fragment itself is passed as the LoadFunction, so the helper can call loadMore.
        mRecyclerViewUtil = LoadMoreHelper(binding.swipeRefresh,binding.recyclerview,this)

        mAdapter = AuthorAdapter()
        mAdapter!!.setRecyclerViewUtil(mRecyclerViewUtil)
        binding.recyclerview.adapter = mAdapter

        // First request; offset is still 0 here, so onSuccess treats the reply as the first page.
        loadMore()

        binding.recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                mRecyclerViewUtil!!.tryLoadMore()
            }
        })

        // Returning false leaves the touch event to the RecyclerView's normal handling; the touch
        // only nudges the helper to check for more.
        binding.recyclerview.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                mRecyclerViewUtil!!.tryLoadMore()
                return false
            }
        })

        binding.swipeRefresh.setOnRefreshListener { refresh() }

        return binding.root
    }

    override fun loadMore() {
        presenter.loadDynamic(guid,offset)
    }

    override fun onSuccess(obj: Any) {
        if (obj is Result<*>) {
            val r: Result<*> = obj
            if (r.resultData is UserCenterBean) {
                val bean = r.resultData as UserCenterBean
                val timelineBean = bean.timeline
                Log.e("dynamic", "OnSuccess:" + timelineBean.toString())
                if (mRecyclerViewUtil != null) {
                    mRecyclerViewUtil!!.onLoadFinished()
                    // Marks the end once loaded items match the server total, e.g. offset 10 plus
                    // a page of 10 with total 20 gives 20, so no more pages are requested.
                    if (offset + timelineBean.size == r.total) {
                        mRecyclerViewUtil!!.setLoadEnded()
                    }
                }
                // Offset 0 means first page or after refresh: an empty page shows the no-content
                // message, otherwise the list is replaced rather than appended.
                if (offset == 0) {
                    if (timelineBean.isEmpty()) {
                        binding.idNoContentLinear.visibility = View.VISIBLE
                        binding.idNoContentText.text = "Ta还没有发布内容"
                    } else {
                        binding.idNoContentLinear.visibility = View.GONE
                        mList.clear()
                        mList.addAll(timelineBean)
                        mAdapter?.setData(bean.userinfo, mList)
                        mAdapter?.notifyDataSetChanged()
                    }
                } else {
                    mList.addAll(timelineBean)
                    mAdapter?.setData(bean.userinfo, mList)
                    mAdapter?.notifyDataSetChanged()
                }
                // Advanced last, so the next loadMore asks for the items after this page, e.g. 10
                // becomes 20.
                offset += timelineBean.size
            }
        }
    }

    override fun initView() {
        binding.idTitleBar.title.text = if (TextUtils.isEmpty(titleText)) resources.getString(R.string.tab_dynamic) else titleText
        binding.idTitleBar.title.visibility = View.VISIBLE
        binding.idTitleBar.back.visibility = View.VISIBLE
        binding.idTitleBar.rightImage.visibility = View.GONE
    }

    @OnClick
    fun back() {
        (activity as BaseActivity?)!!.lastFragment.dismiss()
    }

    /**
     * Order matters: the list is cleared and the adapter notified before the new first page is
     * requested with offset 0.
     */
    fun refresh() {
        mRecyclerViewUtil!!.reset()
        offset = 0
        mList.clear()
        mAdapter?.notifyDataSetChanged()
        loadMore()
    }

    /**
     * EventBus subscriber, registered in onChildCreateView; any posted RefreshEvent reloads the
     * timeline from the start.
     */
    @Subscribe
    fun refreshAuthor(event: RefreshEvent?) {
        refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setStatusBar() {

    }

}
