/*
 * Shows an articles screen that is in one of three states: a login prompt, a no-data message, or a
 * swipe-refresh list fed by InterestedPresenter. onChildCreateView binds the views first, because
 * initView and initData use the lateinit fields. initView then wires the adapter, scrolling and
 * refresh, and initData chooses between the prompt and a first request. The presenter answers
 * through onSuccess with either "none" or a list of Article. page counts the articles received and
 * is passed back to loadFeeds. EventBus actions re-run initData after login or logout, and force a
 * reload on refresh_interested.
 */
package com.evmerel.android.app.fragment.recommend

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.activities.OperatorView
import com.evmerel.android.app.adapter.TagRelatedArticleAdapter
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.presenter.recommend.InterestedPresenter
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.DebouncedClickListener
import com.evmerel.android.app.widget.DividerItemDecoration
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import kotlin.annotation.AnnotationRetention
import org.greenrobot.eventbus.Subscribe

class InterestedFragment3 : BaseFragment(), OperatorView, LoadFunction {

    /**
     * Created in initView with this fragment as its LoadFunction; it is driven by autoLoad on
     * scroll and reset by onRefresh.
     */
    var viewUtil: RecyclerViewUtil? = null

    @BindView(R.id.title)
    lateinit var mTitle: TextView

    @BindView(R.id.id_focus_tag_layout)
    lateinit var mFocusTagLayout: LinearLayout

    @BindView(R.id.id_login_now)
    lateinit var mLoginNow: TextView

    @BindView(R.id.id_interested_unlogin)
    lateinit var mUnloginLayout: LinearLayout

    @BindView(R.id.swipe_refresh)
    lateinit var mSwipeRefresh: SwipeRefreshLayout

    @BindView(R.id.recyclerview)
    lateinit var mArticleRecyclerView: RecyclerView

    @BindView(R.id.no_data)
    lateinit var noData: TextView

    /**
     * Counts the articles received, not pages, and is sent to loadFeeds as the position to
     * continue from.
     */
    private var page = 0
    /**
     * The same list is handed to the adapter in initView, so changing it here and then notifying
     * updates the screen.
     */
    private val articles: MutableList<Article> = ArrayList()
    /**
     * Read from the arguments; only FROM_FIND makes initData check for a login. When it is null,
     * the first page is requested directly.
     */
    private var from: String? = null
    private val presenter: InterestedPresenter by lifecycleLazy { InterestedPresenter() }
    private val relatedArticleAdapter: TagRelatedArticleAdapter by lifecycleLazy {
        TagRelatedArticleAdapter(activity)
    }

    @OnClick(R.id.back)
    fun back() {
        (activity as BaseActivity?)!!.lastFragment.dismiss()
    }

    override fun initView() {
        if (arguments != null) {
            mTitle.text = arguments!!.getString("title")
            from = arguments!!.getString("from")
        } else {
            mTitle.text = context!!.resources.getString(R.string.interested)
        }
        //隐藏关注标签、列表和未登录布局
        mFocusTagLayout.visibility = View.INVISIBLE
        // The list, prompt and tag layouts all start hidden until initData or onSuccess decides
        // which one to show.
        mSwipeRefresh.visibility = View.INVISIBLE
        mUnloginLayout.visibility = View.INVISIBLE
        mArticleRecyclerView.layoutManager =
            MyLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        viewUtil = RecyclerViewUtil(mSwipeRefresh, mArticleRecyclerView, this)
        relatedArticleAdapter.setRecyclerViewUtil(viewUtil)
        relatedArticleAdapter.setData(articles)
        mArticleRecyclerView.adapter = relatedArticleAdapter
        mArticleRecyclerView.addItemDecoration(
            DividerItemDecoration(
                context,
                1
            )
        )
        mSwipeRefresh.setOnRefreshListener { onRefresh() }
        mArticleRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Called on every scroll event; viewUtil is assigned above, before this listener
                // is added, so the !! holds.
                viewUtil!!.autoLoad()
            }
        })
        mLoginNow.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                // Returns early when the fragment has no context, for example after it is
                // detached.
                val context = context ?: return
                VerifyLoginUtil.loginWithSource(context, "感兴趣")
            }
        })
    }

    private fun initData() {
        if (FROM_FIND == from) {
            // An empty userUniqueKey is taken to mean no one is logged in, so the prompt is shown
            // and no request is made.
            if (TextUtils.isEmpty(UserSettings.getInstance().userUniqueKey)) {
                showUnlogin()
            } else {
                requestFirstPage()
            }
        } else {
            requestFirstPage()
        }
    }

    private fun showUnlogin() {
        mUnloginLayout.visibility = View.VISIBLE
        mSwipeRefresh.visibility = View.INVISIBLE
        noData.visibility = View.INVISIBLE
    }

    /**
     * Clears the list at once and restarts from position 0. attachView runs before every
     * first-page load, so the presenter has this view before loadFeeds.
     */
    private fun requestFirstPage() {
        page = 0
        articles.clear()
        relatedArticleAdapter.notifyDataSetChanged()
        presenter.attachView(this, activity)
        presenter.loadFeeds(page, context)
    }

    @Subscribe
    fun isLogin(event: ActionEvent) {
        if ("login_success" == event.action || "logout_success" == event.action) {
            initData()
        } else if ("refresh_interested" == event.action) {
            requestFirstPage()
        }
    }

    /**
     * Asks for the batch after the page articles already held; onRefresh also goes through here
     * with page reset to 0.
     */
    override fun loadMore() {
        presenter.loadFeeds(page, context)
    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_interested, container, false)
        ButterKnife.bind(this, view)
        //注册EventBus
        EventBusHelper.registerSafely(this)
        initView()
        // Must come after initView, because the requests it may start rely on the adapter and
        // viewUtil that initView sets up.
        initData()
        return view
    }

    override fun onSuccess(obj: Any) {
        // "none" means no further results: with nothing loaded the no-data message is shown,
        // otherwise the util is told loading is complete.
        if ("none" == obj) {
            if (articles.isEmpty()) {
                mSwipeRefresh.visibility = View.INVISIBLE
                mUnloginLayout.visibility = View.INVISIBLE
                noData.visibility = View.VISIBLE
            } else {
                viewUtil?.onLoadComplete()
            }
        } else if (obj is List<*>) {
            // Only a list whose first element is an Article is shown; any other list is ignored.
            if (obj[0] is Article) {
                mSwipeRefresh.visibility = View.VISIBLE
                mUnloginLayout.visibility = View.INVISIBLE
                noData.visibility = View.INVISIBLE
                // A response for position 0 replaces the old articles. This is how a swipe refresh
                // drops stale items, since onRefresh does not clear them.
                if (page == 0) {
                    articles.clear()
                }
                articles.addAll(obj as List<Article>)
                relatedArticleAdapter.notifyDataSetChanged()
                // For example, a first batch of 10 sets page to 10, and a second batch of 10
                // raises it to 20.
                page += obj.size
                viewUtil?.stopRefreshing()
                mSwipeRefresh.isRefreshing = false
            }
        }
    }

    /**
     * Unlike requestFirstPage, this keeps the current items visible until the response arrives,
     * and onSuccess then clears them.
     */
    private fun onRefresh() {
        page = 0
        viewUtil!!.resetState()
        loadMore()
    }

    /**
     * Marks the from parameter of newInstance and is kept at runtime.
     */
    @Retention(AnnotationRetention.RUNTIME)
    private annotation class FromSource

    companion object {
        const val FROM_FIND = "find"
        const val HOME_LIST = "homeList"

        /**
         * Stores title and from in the arguments, which initView reads back under the same keys.
         */
        fun newInstance(title: String?, @FromSource from: String?): InterestedFragment3 {
            val fragment = InterestedFragment3()
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("from", from)
            fragment.arguments = bundle
            return fragment
        }
    }
}
