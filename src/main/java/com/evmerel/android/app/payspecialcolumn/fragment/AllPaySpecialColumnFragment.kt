/*
 * Lists all pay special columns on a swipe-refresh page with a title bar. createRequest asks
 * PaySpecialColumnService for pageSize items starting at page. onDataLoaded appends the returned
 * items to the fragment's list and advances page by their count, so page always works as the next
 * offset rather than as a page index. onSetupComplete hands the list to the adapter, adds a
 * vertical divider and hooks the title bar's back button.
 */
package com.evmerel.android.app.payspecialcolumn.fragment

import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseSwipeRefreshNoContentTitleBarFragment
import com.evmerel.android.app.bean.PaySpecialColumn
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.payspecialcolumn.adapter.PaySpecialColumnAdapter
import com.evmerel.android.app.payspecialcolumn.network.PaySpecialColumnService
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import io.reactivex.rxjava3.core.Observable

/**
 * 所有付费专栏列表
 */
class AllPaySpecialColumnFragment : BaseSwipeRefreshNoContentTitleBarFragment<PaySpecialColumn>() {
    /**
     * The cover size in px is 96×128 dp, passed through ScreenSizeUtil.getImageSize into the
     * cover_image_size request parameter.
     */
    private val coverImageWidth = ScreenUtils2.dpToPx(96f)

    private val coverImageHeight = ScreenUtils2.dpToPx(128f)

    /**
     * The adapter is lazy so that createAdapter, onDataLoaded and onSetupComplete all reach one
     * instance.
     */
    private val adapter by lazy { PaySpecialColumnAdapter() }

    override fun initTitleBar() {
        binding?.run {
            titleBar?.title?.text = "专栏列表"
        }
    }

    override fun createRequest(): Observable<TResultList<PaySpecialColumn>> {
        return Api.createRX(PaySpecialColumnService::class.java)
            .getPaySpecialColumnList(HashMap<String, Any>().apply {
                this["limit"] = pageSize
                // page holds the number of items already loaded, so it doubles as the offset.
                this["offset"] = page
                this["fields"] =
                    "cover_image;number_of_posts;number_of_update_posts;status;is_pro_exclusive;update_frequency;update_status;number_of_students;type;is_buy;big_image;share_description"
                this["cover_image_size"] =
                    ScreenSizeUtil.getImageSize(
                        coverImageWidth,
                        coverImageHeight
                    )
            })
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> = adapter

    override fun onDataLoaded(t: TResultList<PaySpecialColumn>) {
        // A zero offset means a load from the start, so old rows are dropped before the new ones
        // are appended.
        if (page == 0) {
            list.clear()
            adapter.notifyDataSetChanged()
        }
        val data = t.resultData
        list.addAll(data)
        // The adapter is notified before page advances, so the range starts at the old count. For
        // example, page 20 with 20 new items inserts positions 20–39, and then page becomes 40.
        adapter.notifyItemRangeInserted(page, data.size)
        page = page + data.size
    }

    override fun onSetupComplete() {
        // Passes the list that onDataLoaded appends to.
        adapter.setList(list)
        adapter.recyclerViewUtil = recyclerViewUtil

        val decor = DividerItemDecorationTwo(
            DividerItemDecoration.VERTICAL,
            0.5f, true, 15f
        )
        binding?.recyclerview?.addItemDecoration(decor)

        binding?.titleBar?.back?.setOnClickListener(::onBackClick)
    }

    /**
     * Dismisses the host activity's last fragment. It does nothing if the context is not a
     * BaseActivity or if there is no such fragment.
     */
    private fun onBackClick(view: View) {
        (context as? BaseActivity)?.lastFragment?.dismiss()
    }
}
