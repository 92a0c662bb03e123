/*
 * Lists the user's subscribed glances inside a base fragment that owns refresh, paging state, the
 * item list and the empty view. The base requests each page through createDataObservable and
 * passes the response to onDataLoaded. Here page holds the request offset, not a page number.
 * onContentViewReady links the adapter to the base's items and recyclerViewUtil.
 */
package com.evmerel.android.app.fragment.mine.subscription

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.base.BaseSmartRefreshNoContentTitleBarFragment
import com.evmerel.android.app.glance.bean.Glance
import com.evmerel.android.app.glance.list.GlanceListAdapter
import com.evmerel.android.app.glance.network.GlanceService
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.util.DensityUtil
import io.reactivex.rxjava3.core.Observable

/**
 * 我的 - 订阅 item item, 一览
 */
class SubGlanceListFragment : BaseSmartRefreshNoContentTitleBarFragment<Glance>() {

    /**
     * The image width is the screen width less 30dp, requested later as a square of that size.
     */
    private val imageSize = DensityUtil.SCREEN_WIDTH - DensityUtil.dpToPx(30f)
    private val glanceAdapter: GlanceListAdapter by lazy { GlanceListAdapter() }

    public override fun onDataLoaded(data: TResultList<Glance>) {
        val result = data.resultData
        // A page of 0 is a fresh load, so the list is replaced. Later loads append and insert from
        // position page, the offset before this load. With a page size of 10, that position is 20
        // on the third load.
        if (page == 0) {
            items.clear()
            items.addAll(result)
            glanceAdapter.notifyDataSetChanged()
        } else {
            items.addAll(result)
            glanceAdapter.notifyItemRangeInserted(page, result.size)
        }
        // Page advances by pageSize, not by the number of items returned.
        page += pageSize
    }

    override fun onContentViewReady(contentView: View) {
        super.onContentViewReady(contentView)

        titleText?.text = "一览"
        backButton?.setOnClickListener { dismiss() }
        titleBar?.visibility = View.GONE

        // The adapter reads the same items that onDataLoaded fills, and it shares the base's
        // recyclerViewUtil.
        glanceAdapter.list = items
        glanceAdapter.recyclerViewUtil = recyclerViewUtil

        recyclerView?.setPadding(0, DensityUtil.TEN_DP, 0, 0)
    }

    override fun setNormalStatusBar() {
        // do nothing here
    }

    override fun getNoContentText(): CharSequence = "还没有订阅内容"

    override fun createDataObservable(): Observable<TResultList<Glance>> {

        val hashMap = HashMap<String, String>()
        hashMap["limit"] = pageSize.toString()
        hashMap["offset"] = page.toString()
        hashMap["fields"] = "number_of_reads"

        val imageSizeParam = DensityUtil.buildPairSpecOf(imageSize, imageSize)
        hashMap["glance_image_size"] = imageSizeParam

        return Api.createRX(GlanceService::class.java).getSubscribeGlanceList(hashMap)
    }

    /**
     * This returns the same lazily created adapter that onContentViewReady configures.
     */
    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return glanceAdapter
    }

}
