/*
 * Shows the signed-in user's subscribed FM albums as a paged list with pull-to-refresh, or a login
 * prompt when no user key is stored. initView picks one of the two states; on the list path it
 * wires the RecyclerView, then initData restarts paging from offset 0 through loadMore. Each
 * loadMore call requests one page. Its callbacks either replace or extend dataList, depending on
 * whether offset is still 0, and advance offset by the rows received, or switch to the empty
 * state. Login and logout events arriving over EventBus rerun initView, so setupList can run
 * several times on the same view.
 */
package com.evmerel.android.app.fragment.mine.subscription

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.adapter.SubscriptionAdapter
import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.bean.fm.FmAlbum
import com.evmerel.android.app.databinding.FragmentSwiperefreshNeedLoginNoContentBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.fm.FmPageJumpUtil
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriberV2
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.rxjava.rxlife.RxLife
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 我的 - 订阅 item item, fm item
 */
class SubFmAlbumFragment : BaseNoStatusBarFragment(), LoadFunction {

    private val adapter: SubscriptionAdapter by lifecycleLazy { SubscriptionAdapter() }
    private lateinit var binding: FragmentSwiperefreshNeedLoginNoContentBinding
    /**
     * This is the list passed to the adapter in setupList; loadMore's callbacks change it in place
     * and then notify the adapter.
     */
    private val dataList = ArrayList<Any>()
    private var offset = 0
    private val pageSize = 10
    private lateinit var recyclerViewUtil: RecyclerViewUtil
    private var dividerDecoration: RecyclerView.ItemDecoration? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null


    /**
     * Going back to offset 0 makes the next successful response clear dataList instead of
     * appending to it, so a refresh replaces the list.
     */
    private fun initData() {
        offset = 0
        recyclerViewUtil.resetState()
        loadMore()
    }

    /**
     * The state is chosen by userUniqueKey alone; an empty or null key counts as logged out.
     */
    private fun initView(){
        if (TextUtils.isEmpty(UserSettings.getInstance().userUniqueKey)) {
            showLoginPrompt()
        } else {
            setupList()
            initData()
        }
    }

    private fun setupList() {
        binding.unloginLayout.visibility = View.GONE
        binding.swipeRefresh.visibility = View.VISIBLE

        binding.recyclerview.setHasFixedSize(true)
        binding.recyclerview.layoutManager = MyLinearLayoutManager(context)
        // A new RecyclerViewUtil is made on each call and given to the adapter, so both use the
        // helper from the latest setup.
        recyclerViewUtil = RecyclerViewUtil(binding.swipeRefresh, binding.recyclerview, this)
        adapter.setData(dataList)
        adapter.setRecyclerViewUtil(recyclerViewUtil)
        binding.recyclerview.adapter = adapter
        context?.let {
            // Any divider added by an earlier setupList call is removed first; otherwise each
            // login event would stack another divider.
            dividerDecoration?.let { old -> binding.recyclerview.removeItemDecoration(old) }
            binding.recyclerview.addItemDecoration(
                DividerItemDecorationTwo(
                    1,
                    0.5f,
                    R.color.shape_out,
                    true,
                    15f
                ).also { dividerDecoration = it }
            )
        }
        binding.recyclerview.setOnTouchListener { _, _ ->
            recyclerViewUtil.autoLoad()
            // Returning false leaves the touch unconsumed, so normal scrolling still happens after
            // autoLoad runs.
            false
        }
        // As with the divider, the earlier listener is removed so repeated setups keep a single
        // scroll listener.
        scrollListener?.let { binding.recyclerview.removeOnScrollListener(it) }
        binding.recyclerview.addOnScrollListener(object: RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                recyclerViewUtil.autoLoad()
            }
        }.also { scrollListener = it })

        binding.swipeRefresh.setOnRefreshListener { initData() }
        // The spinner shows until the first response; onSuccess and onEmpty turn it off.
        binding.swipeRefresh.isRefreshing = true
        binding.addContent.setOnClickListener { FmPageJumpUtil.gotoFmHomeFragment(context) }
    }

    private fun showLoginPrompt(){
        binding.unloginLayout.visibility = View.VISIBLE
        binding.swipeRefresh.visibility = View.GONE

        binding.loginNow.setOnClickListener {
            context?.let {
                VerifyLoginUtil.quickLogin(it, "我的")
            }
        }
    }

    override fun loadMore() {
        val userKey = UserSettings.getInstance().lastUserGuid

        val hashMap = HashMap<String, String>()
        // paging
        hashMap["offset"] = offset.toString()
        hashMap["limit"] = pageSize.toString()
        hashMap["fields"] = "is_current_user_following"
        // image quality
        val size = DensityUtil.dpToPx(40f)
        val sizeStr = DensityUtil.buildPairSpecOf(size, size)
        hashMap["image_size"] = sizeStr

        // RxLife.to(this) ties the request to this fragment's lifecycle.
        Api.createRX(SubScribeService::class.java)
            .getSubFmAlbumList(userKey, hashMap)
            .to(RxLife.to(this))
            .subscribe(object : BaseSubscriberV2<TResultList<FmAlbum>?>() {
                override fun onSuccess(t: TResultList<FmAlbum>?) {
                    super.onSuccess(t)
                    if (t != null) {
                        binding.recyclerview.visibility = View.VISIBLE
                        binding.noContentLinear.visibility = View.GONE
                        val result = t.resultData
                        // An offset of 0 means this is the first page after initData, so the old
                        // rows are dropped before the new ones are added.
                        if (offset == 0) {
                            dataList.clear()
                        }
                        dataList.addAll(result)
                        adapter.notifyDataSetChanged()
                        // Offset advances by the rows actually received. A first page of 10 leaves
                        // offset at 10, and a following page of 4 moves it to 14 for the next
                        // request.
                        offset += result.size

                        recyclerViewUtil.stopRefreshing()
                        if (binding.swipeRefresh.isRefreshing)
                            binding.swipeRefresh.isRefreshing = false
                    }
                }

                // Shows the empty state in place of the list and labels the addContent button,
                // which setupList links to the FM home page.
                override fun onEmpty() {
                    super.onEmpty()
                    if (binding.swipeRefresh.isRefreshing)
                        binding.swipeRefresh.isRefreshing = false
                    binding.recyclerview.visibility = View.GONE
                    binding.noContentLinear.visibility = View.VISIBLE
                    val resources = context?.resources
                    val noSubscribeContent = resources?.getString(R.string.no_subscribe_content)
                    binding.noContentText.text = noSubscribeContent
                    binding.addContent.text = context?.resources?.getString(R.string.subscribe_fm_album)
                }

                // Tells recyclerViewUtil that paging has finished, then redraws the list.
                override fun onLoadAll() {
                    super.onLoadAll()
                    recyclerViewUtil.onLoadComplete()
                    adapter.notifyDataSetChanged()
                }
            })

    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSwiperefreshNeedLoginNoContentBinding.inflate(
            inflater, container, false)
        // Registration happens each time a view is created and is undone in onDestroyView, so
        // events are handled only while a view and its binding exist.
        EventBus.getDefault().register(this)
        initView()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Events are delivered on the main thread, so initView can change views directly; any action
     * other than these two is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginChanged(event: ActionEvent) {
        if ("login_success" == event.action
            || "logout_success" == event.action) {
            initView()
        }
    }

}
