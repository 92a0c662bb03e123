/*
 * Shows the paged Glance list. The base fragment fetches a batch through createDataObservable and
 * passes the result to onDataLoaded, which fills items, the list that the adapter shares by
 * reference. page acts as an item offset rather than a page number: it is sent as offset and grows
 * by pageSize after each load.
 */
package com.evmerel.android.app.glance.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.base.BaseSmartRefreshNoContentTitleBarFragment
import com.evmerel.android.app.glance.bean.Glance
import com.evmerel.android.app.glance.network.GlanceService
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.util.DensityUtil
import io.reactivex.rxjava3.core.Observable

class GlanceListFragment: BaseSmartRefreshNoContentTitleBarFragment<Glance>() {
    /**
     * Kept as a Lazy so the adapter is built on first use, whether that comes from createAdapter
     * or from onContentViewReady.
     */
    private val adapterLazy: Lazy<GlanceListAdapter> = lazy {
        GlanceListAdapter()
    }
    private val glanceAdapter by adapterLazy
    /**
     * Screen width minus dpToPx(30f), e.g. a 1080px screen with dpToPx returning 90 gives 990px,
     * which is requested as a square image size.
     */
    private val imageWidth = DensityUtil.SCREEN_WIDTH - DensityUtil.dpToPx(30f)

    private fun onCloseClick(view: View) {
        dismiss()
    }


    override fun onDataLoaded(value: TResultList<Glance>) {
        val result = value.resultData
        // At offset 0 the rows are replaced wholesale, so a refresh drops the old rows before
        // everything is redrawn.
        if (page == 0) {
            items.clear()
            items.addAll(result)

            glanceAdapter.notifyDataSetChanged()
        } else {
            items.addAll(result)

            // page is read before it advances, so it still holds the offset this batch was
            // requested from and serves as the first inserted position.
            glanceAdapter.notifyItemRangeInserted(page, result.size)
        }
        // Advancing by pageSize keeps the offsets on page boundaries, e.g. pageSize 20 gives 0,
        // 20, 40.
        page += pageSize
    }



    override fun onContentViewReady(view: View) {
        super.onContentViewReady(view)



        titleText?.text = "一览"
        backButton?.setOnClickListener {
            onCloseClick(it)
        }

        // The adapter takes the same list object, so later additions in onDataLoaded reach it
        // without copying.
        glanceAdapter.list = items
        glanceAdapter.recyclerViewUtil = recyclerViewUtil

        recyclerView?.setPadding(0, DensityUtil.TEN_DP, 0, 0)
    }

    override fun createDataObservable(): Observable<TResultList<Glance>> {
        val paramsMap = HashMap<String, String>()

        paramsMap["limit"] = pageSize.toString()
        paramsMap["offset"] = page.toString()
        paramsMap["fields"] = "number_of_reads"
        paramsMap["glance_image_size"] = DensityUtil.buildPairSpecOf(imageWidth, imageWidth)

        return Api.createRX(GlanceService::class.java)
                .getGlanceList(paramsMap)
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return glanceAdapter
    }
}
