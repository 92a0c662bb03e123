/*
 * Shows a paged list of one user's audio recordings in a swipe-to-refresh list, fetching ten items
 * per request from FmService. The user id comes from the arguments set by newInstance and is read
 * in onCreate, before the view is built. Scrolling or touching the list asks LoadMoreHelper to try
 * loading more, which leads back to loadMore and so to initData. Pull-to-refresh sets offset to
 * zero, so the next response replaces the list instead of appending to it. The adapter holds mList
 * itself, so each response changes that list in place and then notifies the adapter.
 */
package com.evmerel.android.app.fm.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.databinding.FragmentSwiperefreshTitlebarBinding
import com.evmerel.android.app.bean.fm.FmAudio
import com.evmerel.android.app.fm.FmService
import com.evmerel.android.app.fm.adapter.AuthorFmAudioAdapter
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.ResultList
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper
import com.evmerel.android.app.R

/**
 * 主播所有录音
 */
class AuthorFmAudioFragment: BaseFragment(), LoadFunction, View.OnClickListener {
    private lateinit var binding: FragmentSwiperefreshTitlebarBinding

    /**
     * This same instance is given to the adapter in initView, so it must be changed in place and
     * never reassigned, or the adapter would keep showing the old list.
     */
    private val mList = ArrayList<FmAudio>()
    private val adapter by lazy { AuthorFmAudioAdapter() }

    private var recyclerViewUtil: LoadMoreHelper? = null
    /**
     * Number of items loaded so far. It is sent as the request offset and grows by each page's
     * size, so after two full pages it is 20.
     */
    private var offset = 0
    private val limit = 10
    private lateinit var userGuid: String

    companion object {
        fun newInstance(userGuid: String): AuthorFmAudioFragment{
            val bundle = Bundle()
            bundle.putString("userGuid", userGuid)
            val fragment = AuthorFmAudioFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was built without newInstance, because the user id is required.
        userGuid = arguments?.getString("userGuid")!!
    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        bundle: Bundle?
    ): View {
        binding = FragmentSwiperefreshTitlebarBinding.inflate(inflater, container, false)
        initView()
        initData()
        return binding.root
    }

    private fun initView(){

        binding.titleBar.root.visibility = View.GONE
        binding.recyclerview.layoutManager = LinearLayoutManager(context)
        // Must exist before the adapter gets it below, where it is read with !!.
        recyclerViewUtil = LoadMoreHelper(binding.swipeRefresh, binding.recyclerview, this)
        binding.recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                recyclerViewUtil?.tryLoadMore()
            }
        })
        binding.recyclerview.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                recyclerViewUtil?.tryLoadMore()
                // Returning false leaves the touch unconsumed, so the list still scrolls normally.
                return false
            }
        })
        binding.swipeRefresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Reset before initData so that the response clears mList rather than adding to
                // it.
                offset = 0
                recyclerViewUtil?.reset()
                initData()
            }
        })

        adapter.list = mList
        adapter.userGuid = userGuid
        adapter.recyclerViewUtil = recyclerViewUtil!!
        binding.recyclerview.adapter = adapter
    }

    private fun initData(){
        val map = HashMap<String, String>()
        map["limit"] = limit.toString()
        map["offset"] = offset.toString()
        map["fields"] = "number_of_plays;number_of_bookmarks"
        Api.createRX(FmService::class.java)
            .getUserAudioList(userGuid, map)
            .subscribe(object : BaseSubscriber<ResultList<FmAudio>>() {
                override fun onLoadAll() {
                    super.onLoadAll()
                    recyclerViewUtil?.setLoadEnded()
                }

                override fun onNext(t: ResultList<FmAudio>) {
                    super.onNext(t)
                    val list = t.resultData
                    // Offset zero means the first page or a refresh, so the old items are dropped
                    // first.
                    if (offset == 0){
                        mList.clear()
                    }
                    mList.addAll(list)
                    // Adding the real page size rather than limit keeps offset correct when a page
                    // comes back short.
                    offset += list.size
                    recyclerViewUtil?.onLoadFinished()
                    adapter.notifyDataSetChanged()
                }
            })
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.back->{
                (context as BaseActivity).lastFragment.dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the adapter's audio listener together with the view, because a new view gets
        // its own.
        adapter.removeAudioListener()
    }

    override fun loadMore() {
        // Reuses initData with the current offset, so the next page is added after the items
        // already shown.
        initData()
    }
}
