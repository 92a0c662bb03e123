/*
 * Shows a paged list of FM audios in a swipe-refresh RecyclerView: bookmarked audios when the type
 * argument is "collect", liked audios for any other type. newInstance stores the type in the
 * arguments, and onChildCreateView reads it, wires the views in initView and requests the first
 * page through initData. Each successful page is appended to mList and moves offset forward by the
 * page's size. Pull-to-refresh sets offset back to 0 so that the next response replaces the list.
 * Scrolling and touching call RecyclerViewUtil.autoLoad, and this fragment is passed to that
 * helper as its LoadFunction.
 */
package com.evmerel.android.app.fm.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.bean.fm.FmAudio
import com.evmerel.android.app.databinding.FragmentSwiperefreshNoContentBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.fm.FmService
import com.evmerel.android.app.fm.adapter.CollectFmAudioAdapter
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriberV2
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.rxjava.rxlife.RxLife

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CollectFmAudiosFragment : BaseNoStatusBarFragment(), LoadFunction {

    private lateinit var binding: FragmentSwiperefreshNoContentBinding

    /**
     * Count of items loaded so far, sent as the request offset. A value of 0 means the next
     * non-empty response replaces mList instead of appending to it.
     */
    private var offset = 0
    private lateinit var recyclerViewUtil: RecyclerViewUtil
    /**
     * Stays null until onChildCreateView reads it from the arguments, and initData does nothing
     * while it is null.
     */
    private var type: String? = null
    /**
     * Backing list for the adapter, handed over in initView. Every change to it here is followed
     * by notifyDataSetChanged.
     */
    private val mList: ArrayList<FmAudio> = ArrayList()
    private val adapter: CollectFmAudioAdapter by lifecycleLazy { CollectFmAudioAdapter() }
    /**
     * Page size sent with every request.
     */
    private val limit = 10


    /**
     * Builds the paging query from offset, limit, a fixed field list and a thumbnail size, then
     * subscribes through RxLife bound to this fragment. The list shown on screen changes only in
     * the subscriber callbacks.
     */
    private fun initData() {
        if (type == null) return
        val map = HashMap<String, String>()
        map["offset"] = offset.toString()
        map["limit"] = limit.toString()
        map["fields"] = "number_of_followers;number_of_plays;number_of_audios;is_current_user_following;number_of_bookmarks;fm_albums"
        val s = ScreenSizeUtil.getThumbImageSize(context)
        map["image_size"] = s

        // "collect" asks for the bookmark list. Every other non-null type falls through to the
        // like list, and both branches handle results the same way.
        when (type) {
            "collect" -> {
                //收藏
                Api.createRX(FmService::class.java)
                    .getFmAudioBookmarkList(map)
                    .to(RxLife.to(this))
                    .subscribe(object : BaseSubscriberV2<TResultList<FmAudio>>() {
                        override fun onSuccess(list: TResultList<FmAudio>?) {
                            super.onSuccess(list)
                            // Stops the spinner when this request came from pull-to-refresh.
                            if (binding.swipeRefresh.isRefreshing) {
                                binding.swipeRefresh.isRefreshing = false
                            }
                            if (list != null) {
                                binding.noContentLinear.visibility = View.GONE
                                binding.recyclerview.visibility = View.VISIBLE
                                val resultData = list.resultData
                                // An offset of 0 marks a first load or a refresh, so stale items
                                // are dropped before the new page is added.
                                if (offset == 0) {
                                    mList.clear()
                                }
                                mList.addAll(resultData)
                                adapter.notifyDataSetChanged()
                                // Offset moves forward by the number of items actually received.
                                // For example, a page of 10 received at offset 10 makes the next
                                // request use offset 20.
                                offset += resultData.size
                                recyclerViewUtil.stopRefreshing()
                            }
                        }

                        override fun onEmpty() {
                            super.onEmpty()
                            if (binding.swipeRefresh.isRefreshing) {
                                binding.swipeRefresh.isRefreshing = false
                            }
                            // Only a first-page empty result clears the list. An empty later page
                            // keeps the items already loaded.
                            if (offset == 0) {
                                mList.clear()
                                adapter.notifyDataSetChanged()
                            }
                            // The empty-state text appears only when nothing is loaded at all, and
                            // its wording depends on type.
                            if (mList.size == 0) {
                                binding.noContentLinear.visibility = View.VISIBLE
                                binding.recyclerview.visibility = View.VISIBLE
                                binding.addContent.visibility = View.GONE
                                if ("collect" == type) {
                                    binding.noContentText.text = "暂无收藏"
                                }else{
                                    binding.noContentText.text = "暂无点赞的音频"
                                }
                            }
                        }

                        // Called when the subscriber reports that everything has been loaded. It
                        // tells RecyclerViewUtil that loading has finished and redraws the list.
                        override fun onLoadAll() {
                            super.onLoadAll()
                            recyclerViewUtil.onLoadComplete()
                            adapter.notifyDataSetChanged()
                        }
                    })
            }

            else -> {
                //点赞
                Api.createRX(FmService::class.java)
                    .getFmAudioLikeList(map)
                    .to(RxLife.to(this))
                    .subscribe(object : BaseSubscriberV2<TResultList<FmAudio>>() {
                        // Same handling as the bookmark branch, applied to the like list.
                        override fun onSuccess(list: TResultList<FmAudio>?) {
                            super.onSuccess(list)
                            if (binding.swipeRefresh.isRefreshing) {
                                binding.swipeRefresh.isRefreshing = false
                            }
                            if (list != null) {
                                binding.noContentLinear.visibility = View.GONE
                                binding.recyclerview.visibility = View.VISIBLE
                                val resultData = list.resultData
                                if (offset == 0) {
                                    mList.clear()
                                }
                                mList.addAll(resultData)
                                adapter.notifyDataSetChanged()
                                offset += resultData.size
                                recyclerViewUtil.stopRefreshing()
                            }
                        }

                        override fun onEmpty() {
                            super.onEmpty()
                            if (binding.swipeRefresh.isRefreshing) {
                                binding.swipeRefresh.isRefreshing = false
                            }
                            // Clears the list only on the first page, just as the bookmark branch
                            // does.
                            if (offset == 0) {
                                mList.clear()
                                adapter.notifyDataSetChanged()
                            }
                            if (mList.size == 0) {
                                binding.noContentLinear.visibility = View.VISIBLE
                                binding.recyclerview.visibility = View.VISIBLE
                                binding.addContent.visibility = View.GONE
                                if ("collect" == type) {
                                    binding.noContentText.text = "暂无收藏"
                                }else{
                                    binding.noContentText.text = "暂无点赞的音频"
                                }
                            }
                        }

                        // Ends paging for the like list in the same way as the bookmark branch.
                        override fun onLoadAll() {
                            super.onLoadAll()
                            recyclerViewUtil.onLoadComplete()
                            adapter.notifyDataSetChanged()
                        }
                    })
            }
        }
    }

    private fun initView() {

        binding.recyclerview.layoutManager = MyLinearLayoutManager(context)
        recyclerViewUtil = RecyclerViewUtil(binding.swipeRefresh, binding.recyclerview, this)
        // Every scroll step calls autoLoad, so paging is driven by list movement rather than by a
        // separate trigger.
        binding.recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                recyclerViewUtil.autoLoad()
            }
        })

        // Touches also call autoLoad. Returning false leaves the event unconsumed, so normal
        // scrolling still happens.
        binding.recyclerview.setOnTouchListener { _, _ ->
            recyclerViewUtil.autoLoad()
            false
        }
        // Offset and the helper's state are reset before initData so that the response is treated
        // as a first page and replaces the list.
        binding.swipeRefresh.setOnRefreshListener {
            offset = 0
            recyclerViewUtil.resetState()
            initData()
        }

        // The adapter receives the shared list, the type and the helper before it is attached to
        // the RecyclerView.
        adapter.setList(mList)
        adapter.setType(type)
        adapter.setRecyclerViewUtil(recyclerViewUtil)
        binding.recyclerview.adapter = adapter

    }

    /**
     * Next-page request from the LoadFunction contract. It reuses initData with the current
     * offset.
     */
    override fun loadMore() {
        initData()
    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before initView and initData, because both use its views.
        binding = FragmentSwiperefreshNoContentBinding.inflate(inflater,container,false)
        EventBusHelper.registerSafely(this)
        // Type is read before initView, which passes it to the adapter, and before initData, which
        // returns early while type is null.
        type = arguments?.getString("type")
        initView()
        initData()
        return binding.root
    }

    /**
     * Removes the adapter's audio listener and unregisters from EventBus when the view goes away.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        context?.let { adapter.removeAudioListener(it) }
        EventBus.getDefault().unregister(this)
    }

    /**
     * Handles ActionEvents on the main thread. After an un-bookmark or unlike event it only checks
     * whether mList is now empty and, if so, shows the empty state for this type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveSubscribe(event: ActionEvent) {
        when (event.action) {
            "cancel_collect", "cancel_like" -> {
                if (mList.size == 0) {
                    binding.noContentLinear.visibility = View.VISIBLE
                    binding.recyclerview.visibility = View.VISIBLE
                    binding.addContent.visibility = View.GONE
                    if ("collect" == type) {
                        binding.noContentText.text = "暂无收藏"
                    } else {
                        binding.noContentText.text = "暂无点赞"
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(type: String): CollectFmAudiosFragment {
            val collectFmAudiosFragment = CollectFmAudiosFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            collectFmAudiosFragment.arguments = bundle
            return collectFmAudiosFragment
        }
    }
}
