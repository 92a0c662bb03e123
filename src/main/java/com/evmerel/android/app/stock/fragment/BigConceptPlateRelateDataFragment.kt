/*
 * Shows a paged, mixed list of post and word items related to one concept plate, found by a guid
 * string from the arguments. createDataObservable asks StockService for both subtypes at the
 * current offset. onDataLoaded turns the raw results into typed items with HomeDataParser and
 * replaces or appends them in the items list the adapter shares, and clicks go to
 * BigConceptPlateRelateDataZhugeListener. It also hides the title bar, turns off pull-to-refresh,
 * posts an EventBus event after each load and refreshes on the host's refresh event while resumed.
 */
package com.evmerel.android.app.stock.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseSmartRefreshNoContentTitleBarFragment
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.read.HomeDataParser
import com.evmerel.android.app.read.event.RefreshPageEvent
import com.evmerel.android.app.stock.adapter.BigConceptPlateRelateDataAdapter
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import io.reactivex.rxjava3.core.Observable
import java.util.HashMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BigConceptPlateRelateDataFragment :
    BaseSmartRefreshNoContentTitleBarFragment<Any>() {
    companion object factory {
        fun newInstance(bigConceptPlateGuid: String?) =
            BigConceptPlateRelateDataFragment().apply {
                val bundle = Bundle().apply {
                    putString("bigConceptPlateGuid", bigConceptPlateGuid)
                }
                arguments = bundle
            }
    }

    private var bigConceptPlateGuid: String? = null
    private val adapter: BigConceptPlateRelateDataAdapter<Any> by lifecycleLazy {
        BigConceptPlateRelateDataAdapter<Any>()
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
            return adapter
    }

    override fun setStatusBar() {}

    override fun onDataLoaded(result: TResultList<Any>) {
        val relateDataList = result.resultData
        // Only post and word types are parsed, the same types the subtype parameter requests.
        val list = HomeDataParser.parseItemsByTypes(
                relateDataList, "post", "word")
        if (page == 0) {
            items.clear()
            items.addAll(list)
            adapter.notifyDataSetChanged()
        } else {
            val size = items.size
            items.addAll(list)
            // The range uses the parsed list's size because that list, not the raw result, is what
            // went into items.
            adapter.notifyItemRangeInserted(size, list.size)
        }
        // page is an item offset that grows by pageSize per load, e.g. 0, then 10, then 20 with
        // pageSize 10.
        page += pageSize
    }

    override fun onContentViewReady(view: View) {
        super.onContentViewReady(view)
        (context as? BaseActivity)?.updateSkinItem(
            view.findViewById(R.id.root),
            "backgroundColor",
            R.color.f9f9f9_night_1f1c19
        )
        titleBar?.visibility = View.GONE
        refreshLayout?.isEnabled = false
        // A five-dp top padding with clipToPadding off leaves a gap above the first row while rows
        // still scroll through it.
        recyclerView?.setPadding(0, ScreenUtils2.FIVE_DP, 0, 0)
        recyclerView?.clipToPadding = false

        // The adapter shares the list that onDataLoaded mutates, so later loads only need notify
        // calls.
        adapter.list = items
        adapter.recyclerViewUtil = recyclerViewUtil
        adapter.setZhugeMarkListener(BigConceptPlateRelateDataZhugeListener())

        recyclerView?.addItemDecoration(DividerItemDecorationTwo(
            RecyclerView.VERTICAL, 0.5f, R.color.shape_out, true,
            15f))

        // The check avoids a second registration if this runs again for a recreated view, since
        // unregistering waits until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun loadComplete() {
        super.loadComplete()
        // A different message from the one receiveRefreshPageEvent handles, so a finished load
        // does not cause another refresh.
        EventBus.getDefault().post(RefreshPageEvent("bigConceptPlateDetailComplete"))
    }

    override fun createDataObservable(): Observable<TResultList<Any>>? {
        // Without a guid no request is built, so the list stays empty.
        val guid = bigConceptPlateGuid ?: return null
        val params = HashMap<String, String>()
        params["big_concept_plate_guid"] = guid
        params["subtype"] = "post;word"
        params["limit"] = pageSize.toString()
        params["offset"] = page.toString()
        params["post_fields"] = "authors"
        params["word_fields"] = ""
        return Api.createRX(StockService::class.java)
            .getBigConceptPlateRelateDataList(params)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays null if the fragment was created without newInstance's arguments.
        bigConceptPlateGuid = arguments?.getString("bigConceptPlateGuid")
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Suppress("Unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRefreshPageEvent(event: RefreshPageEvent) {
        // A fragment that is not resumed ignores the host's broadcast.
        if (isResumed && event.msg == "bigConceptPlateDetail") {
            refresh()
        }
    }
}
