/*
 * Lists the pay special columns the user has bought, paging through getPurchasedPaySpecialColumn.
 * page counts the items loaded so far and is sent as the offset. Compared with the all-columns
 * list, this requests user_vip_status instead of the pro-exclusive, buying and sharing fields. It
 * keeps the base title bar, turns on canLoadMore and uses a 5-unit colored divider.
 */
package com.evmerel.android.app.payspecialcolumn.fragment

import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseSwipeRefreshNoContentFragment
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
 * 已购付费专栏
 */
class PaySpecialColumnBoughtFragment : BaseSwipeRefreshNoContentFragment<PaySpecialColumn>() {

    /**
     * The cover size in px is 96×128 dp, passed through ScreenSizeUtil.getImageSize as
     * cover_image_size.
     */
    private val coverImageWidth = ScreenUtils2.dpToPx(96f)

    private val coverImageHeight = ScreenUtils2.dpToPx(128f)

    /**
     * The adapter is lazy so that every method here shares one instance.
     */
    private val adapter by lazy { PaySpecialColumnAdapter() }

    override fun createRequest(): Observable<TResultList<PaySpecialColumn>> {
        return Api.createRX(PaySpecialColumnService::class.java)
            .getPurchasedPaySpecialColumn(HashMap<String, Any>().apply {
                this["limit"] = pageSize
                // page is the count of items already loaded, not a page index.
                this["offset"] = page
                this["fields"] =
                    "cover_image;number_of_posts;number_of_update_posts;status;update_frequency;update_status;user_vip_status"
                this["cover_image_size"] =
                    ScreenSizeUtil.getImageSize(
                        coverImageWidth,
                        coverImageHeight
                    )
            })
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> = adapter

    override fun onDataLoaded(t: TResultList<PaySpecialColumn>) {
        // A zero offset means a load from the start, so existing rows are cleared first.
        if (page == 0) {
            list.clear()
            adapter.notifyDataSetChanged()
        }
        val data = t.resultData
        list.addAll(data)
        // Insertion starts at the old count before page moves on. For example, page 10 with 5
        // items inserts positions 10–14, and then page becomes 15.
        adapter.notifyItemRangeInserted(page, data.size)
        page = page + data.size
    }

    override fun onSetupComplete() {
        adapter.setList(list)
        adapter.recyclerViewUtil = recyclerViewUtil

        // Only this fragment sets this flag. The all-columns fragment leaves it untouched.
        adapter.canLoadMore = true
        binding?.recyclerview?.addItemDecoration(
            DividerItemDecorationTwo(
                DividerItemDecoration.VERTICAL,
                5f,
                R.color._f9f9f9_night_333, true, 0f
            )
        )
        binding?.titleBar?.back?.setOnClickListener(::onBackClick)
    }

    /**
     * Closes the host activity's last fragment, if the context is a BaseActivity that has one.
     */
    private fun onBackClick(view: View) {
        (context as? BaseActivity)?.lastFragment?.dismiss()
    }
}
