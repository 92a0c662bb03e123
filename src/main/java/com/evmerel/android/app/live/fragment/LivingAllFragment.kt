/*
 * Shows one paged, pull-to-refresh list of live streams, with the kind of list chosen by the
 * live_status argument. onCreate reads the title and status, then onChildCreateView inflates the
 * layout, sets up the title bar and list, and requests the first page. loadData sends the request
 * to one of two endpoints, and both success handlers write into the same `list` and `offset`. The
 * adapter holds that same list object, so each change only needs notifyDataSetChanged. A
 * pull-to-refresh or a LabelEvent resets `offset` to 0 so the next response replaces the rows,
 * while RecyclerViewUtil calls loadMore to append further pages.
 */
package com.evmerel.android.app.live.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.bean.live.Live
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.databinding.FragmentSmartRefreshTitlebarNoContentBinding
import com.evmerel.android.app.event.LabelEvent
import com.evmerel.android.app.fragment.recommend.BaseRecommendChildFragment
import com.evmerel.android.app.live.adapter.LivingAllAdapter
import com.evmerel.android.app.live.network.LiveService
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriberV2
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.NetworkUtil2
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.rxjava.rxlife.RxLife
import com.scwang.smart.refresh.layout.api.RefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONArray

class LivingAllFragment : BaseRecommendChildFragment(), LoadFunction {

    private lateinit var binding: FragmentSmartRefreshTitlebarNoContentBinding
    private var title: String? = null
    private var recyclerViewUtil: RecyclerViewUtil? = null
    /**
     * Number of items received so far, sent as the offset of the next request. Each success adds
     * the page size, so after two full pages of 20 the next request sends "40". Only handleRefresh
     * sets it back to 0.
     */
    private var offset: Int = 0
    /**
     * Picks the endpoint in loadData. Only five values load anything, and null or any other value
     * leaves the list empty without a request.
     */
    private var liveStatus: String? = null
    /**
     * Receives `list` itself through setList, so changes made to `list` appear after
     * notifyDataSetChanged.
     */
    private var adapter = LivingAllAdapter()
    private val list: MutableList<Live> = mutableListOf()
    private val limit: Int = 20


    companion object {

        /**
         * Puts the same two argument keys that onCreate reads. startFragment also pushes the
         * fragment through BaseActivity, and does nothing when the context is not a BaseActivity.
         */
        @JvmStatic
        fun newInstance(title: String?, liveStatus: String): LivingAllFragment {
            val fragment = LivingAllFragment()
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("live_status", liveStatus)
            fragment.arguments = bundle
            return fragment
        }

        @JvmStatic
        fun startFragment(title: String?, context: Context, liveStatus: String) {
            val fragment = LivingAllFragment()
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("live_status", liveStatus)
            fragment.arguments = bundle
            (context as? BaseActivity)?.startFragment(
                fragment,
                LivingAllFragment::class.java.name
            )
        }
    }

    /**
     * An empty or null title hides the bar. setStatusBar checks only for null, so an empty title
     * still applies the status bar while the bar stays hidden.
     */
    private fun initTitleBar() {
        if (!TextUtils.isEmpty(title)) {
            binding.idTitleBar.root.visibility = View.VISIBLE
            binding.idTitleBar.title.text = title
            binding.idTitleBar.back.setOnClickListener { handleBackClick(it) }
        } else {
            binding.idTitleBar.root.visibility = View.GONE
        }
    }

    private fun loadData() {
        // The `!!` below cannot throw, because a null status matches no branch.
        when (liveStatus) {
            "teaser_list", "living_list", "end_list" -> {
                loadMixList(liveStatus!!)
            }
            "living", "teaser" -> {
                loadPersonalLiveList(liveStatus!!)
            }
        }
    }

    /**
     * Loads one page of the mixed list. Rows arrive untyped and are converted by
     * Live.analysisData, which drops any row that returns null. `offset` still advances by the raw
     * page size, so 20 rows with 2 unconvertible ones add 18 items but move `offset` by 20.
     */
    private fun loadMixList(status: String) {
        Api.createRX(LiveService::class.java)
            .getLiveMixList(
                HashMap<String, Any>().apply {
                    put("is_index_recommend", true)
                    put("status", status)
                    // limit and offset are sent as strings, and each image size as a JSON array
                    // string holding one entry.
                    put("limit", limit.toString())
                    put("offset", offset.toString())
                    put(
                        "author_fields",
                        "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level"
                    )
                    put(
                        "live_stream_fields",
                        "authors;teaser_time_start;teaser_time_end;number_of_reads;number_of_upvotes;user;live_status;channelId;is_current_user_following;live_mode;is_show_talk;number_of_comments;video_image;video_replay_url;share_title;share_link;share_description;share_image"
                    )
                    put(
                        "personal_live_stream_fields",
                        "authors;teaser_time_start;teaser_time_end;number_of_reads;number_of_upvotes;user;live_status;channelId;is_current_user_following;live_mode;is_show_talk;number_of_comments;video_replay_url;share_title;share_link;share_description;share_image"
                    )
                    // The cover size uses PersonalLive's constant and the video image size uses
                    // OfficialLive's, because the mixed response can hold both kinds.
                    put("cover_image_size", JSONArray().apply {
                        put(PersonalLive.BIG_IMG_SIZE)
                    }.toString())
                    put("video_image_size", JSONArray().apply {
                        put(OfficialLive.BIG_IMG_SIZE)
                    }.toString())
                }

                        )
            .to(RxLife.to(this))
            .subscribe(object : BaseSubscriberV2<TResultList<Any>>() {
                override fun onSuccess(t: TResultList<Any>) {
                    super.onSuccess(t)
                    val tempList = t.resultData
                    // A zero offset means the first page after creation or a refresh, so the new
                    // rows replace the old ones instead of being appended.
                    if (offset == 0) {
                        list.clear()
                    }
                    tempList.forEach {
                        Live.analysisData(it)?.let { tempLive ->
                            list.add(tempLive)
                        }
                    }
                    offset += tempList.size
                    binding.recyclerview.adapter?.notifyDataSetChanged()
                    recyclerViewUtil?.stopRefreshing()
                    binding.idNoContentLinear.visibility = View.GONE
                }

                // Ends the pull-to-refresh animation. onError does the same, so the indicator also
                // stops on failure.
                override fun onNext(result: TResultList<Any>?) {
                    super.onNext(result)
                    binding.swipeRefresh.finishRefresh()
                }

                // Clears the rows whatever the offset is and shows the empty view in place of the
                // list.
                override fun onEmpty() {
                    super.onEmpty()
                    list.clear()
                    binding.recyclerview.adapter?.notifyDataSetChanged()
                    binding.idNoContentLinear.visibility = View.VISIBLE
                    binding.emptyLayout.showEmptyMessage()
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    binding.swipeRefresh.finishRefresh()
                }

                // Tells RecyclerViewUtil that no further pages exist.
                override fun onLoadAll() {
                    super.onLoadAll()
                    recyclerViewUtil?.onLoadComplete()
                }
            })
    }

    /**
     * Loads one page of personal streams ordered by time_start. The rows are already PersonalLive,
     * so all of them are appended without conversion.
     */
    private fun loadPersonalLiveList(status: String) {
        Api.createRX(LiveService::class.java)
            .getPersonalLiveList(
                HashMap<String, Any>().apply {
                    put("live_status", status)
                    put("orderby", "time_start")
                    put("limit", limit.toString())
                    put("offset", offset.toString())
                    put(
                        "author_fields",
                        "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level"
                    )
                    put(
                        "fields",
                        "authors;teaser_time_start;teaser_time_end;number_of_reads;number_of_upvotes;user;live_status;channelId;is_current_user_following;live_mode;is_show_talk;number_of_comments;video_replay_url;share_title;share_link;share_description;share_image"
                    )
                    put("user_avatar_size", JSONArray().apply {
                        put(PersonalLive.USER_AVATAR_SIZE)
                    }.toString())
                    put("cover_image_size", JSONArray().apply {
                        put(PersonalLive.BIG_IMG_SIZE)
                    }.toString())
                }

                        )
            .to(RxLife.to(this))
            .subscribe(object : BaseSubscriberV2<TResultList<PersonalLive>>() {
                override fun onSuccess(t: TResultList<PersonalLive>) {
                    super.onSuccess(t)
                    val tempList = t.resultData as List<PersonalLive>
                    if (offset == 0) {
                        list.clear()
                    }
                    // `offset` grows by exactly the number of rows added here, unlike the mixed
                    // list.
                    list.addAll(tempList)
                    offset += tempList.size
                    binding.recyclerview.adapter?.notifyDataSetChanged()
                    recyclerViewUtil?.stopRefreshing()
                    binding.idNoContentLinear.visibility = View.GONE
                }

                override fun onNext(result: TResultList<PersonalLive>?) {
                    super.onNext(result)
                    binding.swipeRefresh.finishRefresh()
                }

                override fun onEmpty() {
                    super.onEmpty()
                    list.clear()
                    binding.recyclerview.adapter?.notifyDataSetChanged()
                    binding.idNoContentLinear.visibility = View.VISIBLE
                    binding.emptyLayout.showEmptyMessage()
                }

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
     * The adapter must be bound to `list` and RecyclerViewUtil created before the util is handed
     * to the adapter. The `!!` works because the util was assigned on the line before.
     */
    private fun initRecyclerView() {
        binding.recyclerview.layoutManager = MyLinearLayoutManager(context)
        binding.recyclerview.adapter = adapter
        adapter.setList(list)
        recyclerViewUtil = RecyclerViewUtil(null, binding.recyclerview, this)
        adapter.recyclerViewUtil = recyclerViewUtil!!
        binding.recyclerview.addItemDecoration(
            DividerItemDecorationTwo(
                RecyclerView.VERTICAL,
                0.5f,
                R.color.shape_out,
                true,
                15f
            )
        )
        // SmartRefreshLayout calls this both on a user pull and on autoRefresh.
        binding.swipeRefresh.setOnRefreshListener { handleRefresh(it) }
        binding.recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Every scroll and every touch asks RecyclerViewUtil to check whether the next
                // page should load.
                recyclerViewUtil?.autoLoad()
            }
        })
        binding.recyclerview.setOnTouchListener { v, event ->
            handleTouch(v, event)
        }
    }

    /**
     * Order matters: `offset` must be 0 before loadData so that the request asks for the first
     * page and the success handler clears the old rows.
     */
    private fun handleRefresh(layout: RefreshLayout) {
        offset = 0
        recyclerViewUtil?.resetState()
        loadData()
    }

    /**
     * Returns false, so the touch is not consumed and the RecyclerView still scrolls normally.
     */
    private fun handleTouch(v: View, event: MotionEvent): Boolean {
        recyclerViewUtil?.autoLoad()
        return false
    }

    /**
     * Closes the BaseActivity's lastFragment. Nothing happens if the context is not a
     * BaseActivity.
     */
    private fun handleBackClick(it: View?) {
        (context as? BaseActivity)?.lastFragment?.dismiss()
    }

    override fun getScrollableView(): RecyclerView {
        return binding.recyclerview
    }

    /**
     * Callback from RecyclerViewUtil. It reuses loadData with the current `offset`, so it fetches
     * the page after the rows already shown.
     */
    override fun loadMore() {
        loadData()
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
        // Registration runs on each view creation but is undone only in onDestroy. EventBus
        // rejects registering a subscriber that is already registered, so it is skipped when this
        // instance is already registered.
        EventBusHelper.registerSafely(this)
        // The title bar and list must be set up before loadData, because the response handlers
        // write to the adapter and the views.
        initTitleBar()
        initRecyclerView()
        loadData()
        return binding.root
    }

    /**
     * Arguments are read here, before onChildCreateView, which needs `title` and `liveStatus` to
     * be set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = arguments?.getString("title")
        liveStatus = arguments?.getString("live_status")
        // Any status containing "living", meaning "living" and "living_list", gets the first
        // label. Every other status, including "end_list" and null, gets the second.
        when {
            liveStatus?.contains("living") == true -> {
                mName = "直播中列表"
            }
            else -> {
                mName = "直播预告列表"
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the registration made in onChildCreateView.
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        // Stops the adapter's timers whenever the fragment leaves the foreground.
        adapter.cancelTimers()
    }

    override fun setStatusBar() {
        // Only an instance that has a title, such as one opened through startFragment with a
        // title, applies the base status bar.
        if (title != null) {
            super.setStatusBar()
        }
    }

    @Subscribe
    fun receiveRefreshReadTabEvent(labelEvent: LabelEvent) {
        if (NetworkUtil2.getInstance().isNetworkConnected() == true) {
            if (isResumed) {
                binding.recyclerview.smoothScrollToPosition(0)
                binding.swipeRefresh.autoRefresh()
            }
        } else {
            ToastUtils2.showShortText2("网络不可用")
        }
    }

}
