/*
 * Shows a paged two-column grid of ended live streams, requested from the live mix list with
 * status "end_list" and an offset that grows with each page. onChildCreateView inflates the
 * layout, registers for events, sets up the title bar and list, then fires the first request.
 * Pull-to-refresh resets the offset to zero, so the next response replaces the list. A
 * RefreshReadTabEvent leads to the same reset through autoRefresh. Scrolling and touching let
 * RecyclerViewUtil ask for further pages through loadMore. A skin change rebuilds the two item
 * decorations so they take the new colours.
 */
package com.evmerel.android.app.live.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.live.Live
import com.evmerel.android.app.databinding.FragmentSmartRefreshTitlebarNoContentBinding
import com.evmerel.android.app.event.RefreshReadTabEvent
import com.evmerel.android.app.live.adapter.LiveEndAdapter
import com.evmerel.android.app.live.network.LiveService
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriberV2
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.NetworkUtil2
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.widget.DividerGridTopAndBottomItemDecoration
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.widget.ToastUtil
import com.rxjava.rxlife.RxLife
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.solrito.skin.SkinCallback
import com.solrito.skin.SkinManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONArray

/**
 * 直播结束列表
 */
class LivingEndFragment : BaseFragment(), LoadFunction, SkinCallback {
    /**
     * Assigned in onChildCreateView; any use before that throws because it is lateinit.
     */
    private lateinit var binding: FragmentSmartRefreshTitlebarNoContentBinding

    /**
     * Taken from the "title" argument; when it is null or empty the title bar is hidden.
     */
    private var title: String? = null
    private var recyclerViewUtil: RecyclerViewUtil? = null
    private var liveAdapter = LiveEndAdapter()
    private val liveList = ArrayList<Live>()
    private val pageSize = 20
    /**
     * Counts the raw results received, not the parsed ones. If a page returns 20 results and 2
     * fail to parse, liveList grows by 18 but the offset moves to 20, matching the server's
     * position.
     */
    private var loadedCount = 0 // 已加载的条数，作为请求的 offset
    private var listStatus: String? = null // 列表类型

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = arguments?.getString("title")
        listStatus = "end_list"
    }

    /**
     * The base status bar is applied only when a title argument was given.
     */
    override fun setStatusBar() {
        title?.let {
            super.setStatusBar()
        }
    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSmartRefreshTitlebarNoContentBinding.inflate(
            inflater,
            container,
            false
        )
        // Registration happens before the first request; onDestroy unregisters.
        EventBusHelper.registerSafely(this)
        initTitleBar()
        initRecyclerView()
        // The first request goes out with loadedCount still 0, so it fills the list from the
        // start.
        loadList()
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun initTitleBar() {
        if (TextUtils.isEmpty(title).not()) {
            binding.idTitleBar.root.visibility = View.VISIBLE
            binding.idTitleBar.title.text = title
            binding.idTitleBar.back.setOnClickListener { onTitleBarBack(it) }
        } else {
            binding.idTitleBar.root.visibility = View.GONE
        }
    }

    private fun loadList() {
        requestList("end_list")
    }

    /**
     * Sends pageSize as limit and loadedCount as offset, both as strings; the field lists are
     * semicolon-separated names.
     */
    private fun requestList(status: String) {
        val params: MutableMap<String, Any?> = HashMap()
        params["is_index_recommend"] = true
        params["status"] = status
        params["limit"] = pageSize.toString()
        params["offset"] = loadedCount.toString()
        params["author_fields"] =
            "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level"
        params["live_stream_fields"] =
            "authors;teaser_time_start;teaser_time_end;number_of_reads;number_of_upvotes;user;live_status;channelId;is_current_user_following;live_mode;is_show_talk;number_of_comments;video_image;video_replay_url;share_title;share_link;share_description;share_image"
        params["personal_live_stream_fields"] =
            "authors;teaser_time_start;teaser_time_end;number_of_reads;number_of_upvotes;user;live_status;channelId;is_current_user_following;live_mode;is_show_talk;number_of_comments;video_replay_url;share_title;share_link;share_description;share_image"

        // The image size is sent as a one-element JSON array serialized to a string; the same form
        // is used for the video image size.
        val coverSize = JSONArray()
        coverSize.put(Live.END_LIVE_IMAGE_SIZE)
        params["cover_image_size"] = coverSize.toString()

        val videoSize = JSONArray()
        videoSize.put(Live.END_LIVE_IMAGE_SIZE)
        params["video_image_size"] = videoSize.toString()

        // RxLife.to(this) ties the subscription to this fragment's lifecycle.
        Api.createRX(LiveService::class.java)
            .getLiveMixList(params)
            .to(RxLife.to(this))
            .subscribe(object : BaseSubscriberV2<TResultList<Any>>() {

                override fun onSuccess(result: TResultList<Any>) {
                    super.onSuccess(result)
                    val liveResults = result.resultData
                    // The list is cleared only for a request made at offset 0, so a refresh
                    // replaces the items while later pages append to them.
                    if (loadedCount == 0) {
                        liveList.clear()
                    }
                    for (liveResult in liveResults) {
                        val live = Live.analysisData(liveResult)
                        // Results that analysisData cannot turn into a Live are skipped.
                        if (live != null) {
                            liveList.add(live)
                        }
                    }
                    loadedCount += liveResults.size
                    // The empty layout is hidden here once there is data; it is shown only by
                    // onEmpty.
                    if (liveList.isNotEmpty()) {
                        binding.emptyLayout.visibility = View.GONE
                    }
                    binding.recyclerview.adapter?.notifyDataSetChanged()
                    recyclerViewUtil?.stopRefreshing()
                }

                // The refresh indicator is finished for every emitted result, on top of what
                // onSuccess does.
                override fun onNext(liveTResultList: TResultList<Any>?) {
                    super.onNext(liveTResultList)
                    binding.swipeRefresh.finishRefresh()
                }

                override fun onEmpty() {
                    super.onEmpty()
                    binding.emptyLayout.visibility = View.VISIBLE
                    binding.emptyLayout.showEmptyMessage()
                }

                // The list and loadedCount stay unchanged, so the next loadMore retries the same
                // offset.
                override fun onError(e: Throwable?) {
                    super.onError(e)
                    binding.swipeRefresh.finishRefresh()
                }

                override fun onLoadAll() {
                    super.onLoadAll()
                    recyclerViewUtil?.onLoadComplete()
                }
            })
    }

    /**
     * Adds exactly two decorations, and onChangeSkin depends on that count. Colours are read from
     * SkinManager on each call, so calling this again picks up the current skin.
     */
    private fun initItemDecorations() {
        val rv = binding.recyclerview
        val context = binding.root.context
        val verticalSpacing: Int = DensityUtil.dpToPx(10f)
        val itemDecorationColor = SkinManager.getInstance().getColorId(R.color.white)

        rv.addItemDecoration(
            DividerGridTopAndBottomItemDecoration(
                context,
                0,
                verticalSpacing,
                itemDecorationColor
            )
        )
        rv.addItemDecoration(
            DividerItemDecorationTwo(
                1,
                0.5f,
                SkinManager.getInstance().getColorId(R.color.shape_out),
                true,
                15f
            )
        )
    }

    private fun initRecyclerView() {
        val rv = binding.recyclerview
        // The grid has two columns.
        val glm = GridLayoutManager(context, 2)
        glm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The last adapter position spans both columns. With 5 items, positions 0–3 fill
                // two rows in pairs and position 4 takes a full row by itself.
                return if (position == liveAdapter.itemCount - 1) {
                    2
                } else {
                    1
                }
            }
        }
        rv.layoutManager = glm
        liveAdapter.setList(liveList)
        binding.recyclerview.adapter = liveAdapter
        // This fragment is passed as the LoadFunction, so RecyclerViewUtil can call loadMore.
        recyclerViewUtil = RecyclerViewUtil(null, binding.recyclerview, this)
        liveAdapter.recyclerViewUtil = recyclerViewUtil
        val paddingValue = DensityUtil.FIFTEEN_DP
        // Adds 15dp of horizontal padding and no vertical padding.
        binding.recyclerview.setPadding(paddingValue, 0, paddingValue, 0)
        initItemDecorations()

        binding.swipeRefresh.setOnRefreshListener { refreshFromStart(it) }
        binding.recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Runs on every scroll event, leaving RecyclerViewUtil to decide whether to load.
                recyclerViewUtil?.autoLoad()
            }
        })
        binding.recyclerview.setOnTouchListener { view: View?, motionEvent: MotionEvent? ->
            onRecyclerTouch(
                view,
                motionEvent
            )
        }
    }

    /**
     * The offset and the util state are reset before loading, so the response at offset 0 clears
     * the old list.
     */
    private fun refreshFromStart(refreshLayout: RefreshLayout) {
        loadedCount = 0
        recyclerViewUtil?.resetState()
        loadList()
    }

    private fun onRecyclerTouch(view: View?, motionEvent: MotionEvent?): Boolean {
        recyclerViewUtil?.autoLoad()
        // Returning false leaves the touch unconsumed, so scrolling still works.
        return false
    }

    private fun onTitleBarBack(view: View?) {
        // If the context is not a BaseActivity, nothing is dismissed.
        val baseActivity = context as? BaseActivity
        val fragment = baseActivity?.getLastFragment()
        fragment?.dismiss()
    }

    @Subscribe
    fun receiveRefreshReadTabEvent(refreshReadTabEvent: RefreshReadTabEvent) {
        if (NetworkUtil2.getInstance().isNetworkAvailable()) {
            // Only a resumed fragment scrolls to the top and triggers the refresh listener, which
            // reloads from the start. Without a network, the toast shows whether or not the
            // fragment is resumed.
            if (isResumed) {
                binding.recyclerview.smoothScrollToPosition(0)
                binding.swipeRefresh.autoRefresh()
            }
        } else {
            ToastUtil.show("网络不可用")
        }
    }

    override fun loadMore() {
        // Requests the next page at the current loadedCount.
        loadList()
    }

    override fun onChangeSkin() {
        super<BaseFragment>.onChangeSkin()
        val itemDecorationCount = binding.recyclerview.itemDecorationCount
        // Index 0 is removed twice because the first removal shifts the second decoration into
        // that slot. If the count is not 2, new decorations are added without removing any.
        if (itemDecorationCount == 2) {
            binding.recyclerview.removeItemDecorationAt(0)
            binding.recyclerview.removeItemDecorationAt(0)
        }
        initItemDecorations()
    }
}
