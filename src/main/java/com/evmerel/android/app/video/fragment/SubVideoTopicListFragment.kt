/*
 * Shows a paged list of the video topics the user subscribes to, fetched with offset and limit
 * parameters. onChildCreateView inflates the binding, wires the list in initView, then requests
 * the first page. Pull-to-refresh resets offset to 0; touches and scrolls ask recyclerViewUtil to
 * auto-load, and it calls back into loadMore for the next page. Each response either replaces or
 * extends videoTopics, which the adapter renders, and empty results swap the list for a no-content
 * view.
 */
package com.evmerel.android.app.video.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.bean.video.VideoTopic
import com.evmerel.android.app.databinding.FragmentSwiperefreshNoContentBinding
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriberV2
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.video.adapter.VideoTopicListAdapter
import com.evmerel.android.app.video.network.VideoService
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.rxjava.rxlife.RxLife

/**
 * 订阅的视频专题列表
 */
class SubVideoTopicListFragment : BaseNoStatusBarFragment(), LoadFunction {
    /**
     * Assigned in onChildCreateView before initView and loadTopics run, so every later access
     * finds it initialized.
     */
    private lateinit var binding: FragmentSwiperefreshNoContentBinding
    private var recyclerViewUtil: RecyclerViewUtil? = null

    /**
     * Number of topics received so far, sent as the next page's start; 0 marks a first-page or
     * refresh request.
     */
    private var offset = 0
    /**
     * The same list instance is handed to the adapter, so changes here appear after
     * notifyDataSetChanged.
     */
    private val videoTopics: MutableList<VideoTopic> = ArrayList()
    private val adapter by lifecycleLazy {
        VideoTopicListAdapter(videoTopics)
    }

    /**
     * 每页的数量
     */
    private val limit = 10

    /**
     * 图片大小
     */
    private val screenWidth = ScreenUtils2.screenWidth()
    /**
     * Keeps a 194:375 height-to-width ratio, e.g. width 1080 gives 194*1080/375 = 558.72,
     * truncated to 558 below.
     */
    private val imageHeight = 194f * screenWidth / 375f
    /**
     * Sent as the image_size request parameter so the topic images match this width and height.
     */
    private val videoTopicImageSize = ScreenUtils2.buildPairSpecOf(screenWidth, imageHeight.toInt())

    private fun initView() {
        val layoutManager = MyLinearLayoutManager(context)
        binding.recyclerview.layoutManager = layoutManager
        recyclerViewUtil = RecyclerViewUtil(binding.swipeRefresh, binding.recyclerview, this)
        adapter.recyclerViewUtil = recyclerViewUtil
        binding.recyclerview.adapter = adapter
        // Returning false leaves the touch unconsumed, so normal scrolling still happens after the
        // auto-load check.
        binding.recyclerview.setOnTouchListener { _, _ ->
            recyclerViewUtil?.autoLoad()
            false
        }
        binding.recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                recyclerViewUtil?.autoLoad()
            }
        })

        // Offset and paging state are reset before the request so the response replaces the whole
        // list.
        binding.swipeRefresh.setOnRefreshListener {
            offset = 0
            recyclerViewUtil?.resetState()
            loadTopics()
        }

        val divider = DividerItemDecorationTwo(
            layoutManager.orientation,
            0.5f,
            true,
            15f
        )
        binding.recyclerview.addItemDecoration(divider)
    }

    fun loadTopics() {
        val params = hashMapOf<String, String>().apply {
            put("offset", "$offset")
            put("limit", "$limit")
            put("fields", "is_current_user_following;")
            put("author_fields", "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level")
            put("image_size", videoTopicImageSize)
        }
        Api.createRX(VideoService::class.java)
            .getSubscribeVideoTopicList(params)
            .to(RxLife.to(this))
            .subscribe(object : BaseSubscriberV2<TResultList<VideoTopic>>() {
                override fun onSuccess(t: TResultList<VideoTopic>) {
                    super.onSuccess(t)

                    val list = t.resultData
                    // A first-page response replaces old items instead of appending, so a refresh
                    // shows no duplicates.
                    if (offset == 0) videoTopics.clear()
                    videoTopics.addAll(list)
                    // Advances by what actually arrived, e.g. offset 10 plus 10 new topics becomes
                    // 20 for the next request.
                    offset += list.size
                    adapter.notifyDataSetChanged()

                    recyclerViewUtil?.stopRefreshing()

                    // The list only becomes visible again when it holds items, undoing a
                    // no-content state set by onEmpty.
                    val isNotEmpty = videoTopics.isNotEmpty()
                    if (isNotEmpty) {
                        binding.recyclerview.visibility = View.VISIBLE
                        binding.noContentLinear.visibility = View.GONE
                    }

                    if (binding.swipeRefresh.isRefreshing)
                        binding.swipeRefresh.isRefreshing = false

                }

                // Hides the list and shows the no-content view with its message, also hiding the
                // add-content button.
                override fun onEmpty() {
                    super.onEmpty()

                    if (binding.swipeRefresh.isRefreshing)
                        binding.swipeRefresh.isRefreshing = false

                    binding.recyclerview.visibility = View.GONE
                    binding.noContentLinear.visibility = View.VISIBLE
                    binding.noContentText.text = "还没有订阅内容"
                    binding.addContent.visibility = View.GONE
                }

                // Reports to recyclerViewUtil that no more pages remain, then redraws so the
                // adapter reflects that state.
                override fun onLoadAll() {
                    super.onLoadAll()
                    recyclerViewUtil?.onLoadComplete()
                    adapter.notifyDataSetChanged()
                }
            })
    }

    /**
     * Called back by recyclerViewUtil; the request continues from the current offset.
     */
    override fun loadMore() {
        loadTopics()
    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must be inflated first because initView and the network callbacks all read binding.
        binding = FragmentSwiperefreshNoContentBinding.inflate(inflater, container, false)
        initView()
        loadTopics()
        return binding.root
    }

}
