/*
 * Base for paged policy lists that leaves requesting to the base class and only handles its
 * results. onDataLoaded replaces items at page 0 and otherwise appends, then advances page by
 * pageSize, so page works as a row offset. View setup shares items with the adapter and adds click
 * tracking and dividers.
 */
package com.evmerel.android.app.stock.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.base.BaseSmartRefreshNoContentTitleBarFragment
import com.evmerel.android.app.bean.stock.Policy
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.stock.adapter.BigConceptPlateRelateDataAdapter
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.widget.DividerItemDecorationTwo

abstract class BasePolicyListFragment : BaseSmartRefreshNoContentTitleBarFragment<Policy>() {

    protected val adapter: BigConceptPlateRelateDataAdapter<Policy> by lifecycleLazy {
        BigConceptPlateRelateDataAdapter<Policy>()
    }


    /**
     * 数据加载完成
     * @param t 返回的数据
     */
    override fun onDataLoaded(t: TResultList<Policy>) {
        val returnList = t.resultData
        // Offset 0 discards earlier rows; positionStart is taken before addAll, so the insert
        // notification covers only the new rows.
        if (page == 0) {
            items.clear()
            items.addAll(returnList)
            adapter.notifyDataSetChanged()
        } else {
            val positionStart = items.size
            items.addAll(returnList)
            adapter.notifyItemRangeInserted(positionStart, returnList.size)
        }
        // Offset, not page number: with pageSize 20 it goes 0, 20, 40.
        page += pageSize
    }

    override fun onContentViewReady(view: View) {
        super.onContentViewReady(view)
        refreshLayout?.isEnabled = true
        // 设置数据列表的边距
        recyclerView?.setPadding(0, ScreenUtils2.FIVE_DP, 0, 0)
        recyclerView?.setClipToPadding(false)
        adapter.list = items
        adapter.recyclerViewUtil = recyclerViewUtil
        adapter.setZhugeMarkListener(PolicyZhugeMarkListener())
        // 设置分割线
        recyclerView?.addItemDecoration(
            DividerItemDecorationTwo(
                RecyclerView.VERTICAL,
                0.5f,
                R.color.shape_out,
                true,
                15f
            )
        )
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> = adapter




}
