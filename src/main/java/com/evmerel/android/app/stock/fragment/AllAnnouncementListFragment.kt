/*
 * Shows every announcement in a list with the title bar hidden, where each page is requested
 * through StockApi using the page2 and pageSize counters. Tapping an item's tag posts a
 * JumpNavEvent over the default EventBus instead of opening a screen directly.
 */
package com.evmerel.android.app.stock.fragment

import android.view.View
import com.evmerel.android.app.bean.stock.Announcement
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.network.base.StockApi
import com.evmerel.android.app.stock.network.base.StockResult
import com.evmerel.android.app.stock.viewholder.BigConceptPlateRelateDataViewHolder
import com.evmerel.android.app.stock.event.JumpNavEvent
import io.reactivex.rxjava3.core.Observable
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

class AllAnnouncementListFragment : BaseAnnouncementListFragment() {

    override fun onContentViewReady(view: View) {
        super.onContentViewReady(view)
        // titleBar is nullable, so this does nothing when the layout has no title bar.
        titleBar?.visibility = View.GONE
        adapter.setItemClickListener(AnnouncementClickHandler())
    }

    /**
     * Left empty so that the base class's status bar setup does not run for this embedded list.
     */
    override fun setStatusBar() {

    }

    override fun isRefreshEnabled(): Boolean {
        return true
    }

    override fun createRequest(): Observable<StockResult<Any>> {
        val params = HashMap<String, String>().apply {
            // Paging uses page2, not page, as the page number; fields is sent as the literal
            // "classify;is_top".
            put("page", page2.toString())
            put("size", pageSize.toString())
            put("fields", "classify;is_top")
        }
        return StockApi.create(StockService::class.java).getAnnouncementList(params)
    }

    class AnnouncementClickHandler : BigConceptPlateRelateDataViewHolder.ItemClickListener {
        override fun clickTagListener(any: Any) {
            // Items that are not an Announcement, or whose classify is null, are ignored;
            // otherwise the classify is sent with AnnouncementFragment's class name as the target.
            if (any is Announcement) {
                any.classify?.let {
                    EventBus.getDefault().post(JumpNavEvent(AnnouncementFragment::class.java.name, it))
                }
            }
        }
    }
}
