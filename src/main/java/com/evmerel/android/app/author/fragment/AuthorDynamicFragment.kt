/*
 * Shows a user's timeline items in a vertically scrolling list that loads more as the user
 * scrolls. onCreate reads guid and user from the arguments. onChildCreateView builds the views,
 * registers for EventBus, attaches the presenter and sends the first request. The presenter
 * answers through onSuccess, which appends the items, updates the adapter and shows an empty state
 * when the first batch is empty. page holds the offset for the next request. refresh resets it and
 * reloads, and a RefreshEvent triggers refresh only while the fragment is resumed.
 */
package com.evmerel.android.app.author.fragment

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import butterknife.OnClick
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.activities.OperatorView
import com.evmerel.android.app.adapter.AuthorAdapter
import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.base.EmptyOrNetErrorView
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.bean.UserCenterBean
import com.evmerel.android.app.databinding.FragmentSwiperefreshTitlebarNoContentBinding
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.presenter.mine.UserProfilePresenter
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.LogUtils
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.evmerel.android.app.fragment.mine.author.RefreshEvent

class AuthorDynamicFragment : BaseNoStatusBarFragment(), LoadFunction, OperatorView {
    lateinit var binding: FragmentSwiperefreshTitlebarNoContentBinding
    private var adapter: AuthorAdapter? = null
    private var recyclerViewUtil: RecyclerViewUtil? = null
    private var guid: String? = null
    private var user: User? = null
    private val pageSize = 10
    /**
     * Offset for the next request, counted in items: after two responses of 10 items each it is
     * 20.
     */
    private var page = 0
    private var title: String? = null
    /**
     * Created on first use and attached to this fragment in onChildCreateView.
     */
    private val presenter: UserProfilePresenter by lifecycleLazy { UserProfilePresenter() }
    /**
     * Holds every item loaded so far, and the whole list is handed to the adapter on each update.
     */
    private val timelineItems: MutableList<UserCenterBean.TimelineBean> = ArrayList()
    /**
     * Returning false leaves the touch unconsumed, so the RecyclerView still scrolls while
     * autoLoad gets its chance to fetch more.
     */
    private fun onListTouch(view: View, event: MotionEvent): Boolean {
        recyclerViewUtil!!.autoLoad()
        return false
    }

    /**
     * The host must be a BaseActivity: any other activity makes the cast throw, and a null
     * activity fails the !! check.
     */
    @OnClick(R.id.ll_back)
    fun back() {
        (activity as BaseActivity?)!!.lastFragment.dismiss()
    }

    override fun initView() {
        // Falls back to the article string resource when title is null or empty.
        binding.titleBar.title.text = if (TextUtils.isEmpty(title)) resources.getString(R.string.article) else title
        binding.titleBar.title.visibility = View.VISIBLE
        binding.titleBar.back.visibility = View.VISIBLE
        binding.titleBar.idRightText.visibility = View.GONE
    }

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSwiperefreshTitlebarNoContentBinding.inflate(
            inflater, container, false
        )
        ButterKnife.bind(this, binding.root)
        EventBusHelper.registerSafely(this)
        // The whole title bar is hidden, even though initView still configures its children.
        binding.titleBar.getRoot().setVisibility(View.GONE)
        // Set before initView so that the title text is used instead of the fallback resource.
        title = "动态"
        presenter.attachView(this, context)
        initView()
        binding.recyclerview.layoutManager = MyLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Shows the spinner during the first load while pull-to-refresh stays disabled.
        binding.swipeRefresh.isRefreshing = true
        binding.swipeRefresh.isEnabled = false
        // This fragment is passed in as the LoadFunction, and the adapter below shares the same
        // instance.
        recyclerViewUtil = RecyclerViewUtil(binding.swipeRefresh, binding.recyclerview, this)
        adapter = AuthorAdapter()
        adapter?.recyclerViewUtil = recyclerViewUtil
        binding.recyclerview.adapter = adapter

        // Sends the first request with page still at 0.
        loadMore()
        binding.recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                recyclerViewUtil!!.autoLoad()
            }
        })
        binding.recyclerview.setOnTouchListener { view: View, motionEvent: MotionEvent ->
            onListTouch(
                view,
                motionEvent
            )
        }
        binding.swipeRefresh.setEnabled(false)
        binding.recyclerview.setOverScrollMode(View.OVER_SCROLL_NEVER)
        return binding.root
    }

    /**
     * An instance method, so an existing fragment is needed to call it; it stores the same keys as
     * create but takes non-null values.
     */
    fun newInstance(userGuid: String, user: User): AuthorDynamicFragment {
        val args = Bundle()
        args.putString("guid", userGuid)
        args.putSerializable("user", user)
        val fragment = AuthorDynamicFragment()
        fragment.arguments = args
        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        guid = arguments?.getString("guid")
        // From API 33 the typed getSerializable is used. Before that a hard cast is used, which
        // throws if the stored value is not a User.
        user = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable("user", User::class.java)
        } else {
            arguments?.getSerializable("user") as User?
        }
    }



    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with registerSafely in onChildCreateView so that events stop reaching the
        // destroyed view.
        EventBus.getDefault().unregister(this)
    }

    override fun loadMore() {
        // Without a guid no request is sent.
        if (TextUtils.isEmpty(guid)) return
        presenter.loadDynamic(guid!!, page)
    }

    /**
     * Results are handled only when they are a TResult carrying a UserCenterBean, and anything
     * else is ignored.
     */
    override fun onSuccess(`object`: Any) {
        if (`object` is TResult<*>) {
            val tResult =
                `object` as TResult<UserCenterBean>
            val `object1` = tResult.getResultData()
            if (`object1` is UserCenterBean) {
                val result = `object1`
                val timeline = `object1`.timeline
                LogUtils.logError("dynamic", "OnSuccess:" + timeline.toString())
                if (recyclerViewUtil != null) {
                    recyclerViewUtil!!.stopRefreshing()
                }
                // The size is checked before this batch is appended. Example: with a total of 25
                // and 20 items held, a batch of 5 does not finish loading, and the next, empty
                // batch does.
                if (timelineItems.size == tResult.getTotal() || timeline.size == 0) {
                    if (recyclerViewUtil != null) {
                        recyclerViewUtil!!.onLoadComplete()
                    }
                }
                //无数据
                if (page == 0) {
                    if (timeline.isEmpty()) {
                        binding.noContentLinear.visibility = View.VISIBLE
                        //support banned user view
                        if (user != null && user!!.user_is_ban && user!!.user_ban_status
                                ?.is_hidden_user_content == true
                        ) {
                            binding.emptyLayout.applyOptions(
                                EmptyOrNetErrorView.Builder()
                                    .withNoContentText("该账号封禁中，暂不可查看作品")
                                    .withNoContentSrcRes(R.drawable.ic_user_ban)
                                    .withNoContentTextVisible(View.VISIBLE)
                            )
                        } else {
                            binding.emptyLayout.applyOptions(
                                EmptyOrNetErrorView.Builder()
                                    .withNoContentText("还没有发布内容，先去逛逛吧")
                                    .withNoContentSrcRes(R.drawable.ic_no_collection)
                                    .withNoContentTextVisible(View.VISIBLE)
                            )
                        }
                    } else {
                        binding.noContentLinear.visibility = View.GONE
                        timelineItems.addAll(timeline)
                        if (adapter != null) {
                            adapter!!.updateData(result.userinfo, timelineItems)
                        }
                        adapter?.notifyDataSetChanged()
                    }
                } else {
                    // Later batches are appended to the list whether or not they are empty.
                    timelineItems.addAll(timeline)
                    if (adapter != null) {
                        adapter!!.updateData(result.userinfo, timelineItems)
                    }
                    adapter?.notifyDataSetChanged()
                }
                // Advances by the number of items received, so an empty batch leaves the offset
                // unchanged.
                page += timeline.size
            }
        }
    }

    /**
     * Resets the loading state, clears the items, lets the adapter redraw empty and then requests
     * again from offset 0.
     */
    override fun refresh() {
        recyclerViewUtil!!.resetState()
        page = 0
        timelineItems.clear()
        adapter?.notifyDataSetChanged()
        loadMore()
    }


    @Subscribe
    fun refreshAuthor(event: RefreshEvent?) {
        // An event that arrives while the fragment is not resumed is dropped, and no refresh runs
        // for it later.
        if (isResumed) {
            refresh()
        }
    }

    companion object {
        /**
         * Accepts null values and writes them under the "guid" and "user" keys that onCreate
         * reads.
         */
        fun create(guid: String?, user: User?): AuthorDynamicFragment {
            val args = Bundle()
            val fragment = AuthorDynamicFragment()
            args.putString("guid", guid)
            args.putSerializable("user", user)
            fragment.arguments = args
            return fragment
        }
    }
}
