/*
 * Paged list of purchased column memberships with pull-to-refresh. It requests offset, limit and
 * the user_classic_reading_vip field from DrGuoService. Each result is appended to the list and
 * page grows by its size, so page counts items, not pages. onSetupComplete hands the list to the
 * adapter and adds a thin divider.
 */
package com.evmerel.android.app.book.fragment.bought

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.base.BaseSwipeRefreshNoContentFragment
import com.evmerel.android.app.book.adapter.bought.BoughtMileLinColumnAdapter
import com.evmerel.android.app.book.bean.MileLinColumn
import com.evmerel.android.app.book.network.DrGuoService
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import io.reactivex.rxjava3.core.Observable
import java.util.HashMap

/**
 *
 * 已购专栏会员列表
 */
class BoughtMileLinColumnFragment : BaseSwipeRefreshNoContentFragment<MileLinColumn>() {

  private val adapter: BoughtMileLinColumnAdapter by lazy {
    BoughtMileLinColumnAdapter()
  }

  override fun getNoContentText(): String {
    return "暂无已购专栏会员"
  }

  override fun createRequest(): Observable<TResultList<MileLinColumn>>? {
    val map: HashMap<String, Any> = HashMap()
    // page is the count of items loaded so far, used as the offset.
    map["offset"] = page
    map["limit"] = pageSize
    map["fields"] = "user_classic_reading_vip"
    return Api.createRX(DrGuoService::class.java).getPurchasedMileLinColumnList(map)
  }

  override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
    return adapter
  }

  override fun onDataLoaded(t: TResultList<MileLinColumn>) {
    val resultData: List<MileLinColumn> = t.getResultData()
    // A refresh starts at page 0, so old rows are removed and announced before the new ones go in.
    if (page == 0) {
      val oldSize: Int = list.size
      list.clear()
      adapter.notifyItemRangeRemoved(0, oldSize)
    }
    list.addAll(resultData)
    // With page 0 and 10 results, rows 0 to 9 are inserted and page becomes 10; an empty result
    // leaves page unchanged.
    adapter.notifyItemRangeInserted(page, resultData.size)
    page = page + resultData.size
  }

  override fun onSetupComplete() {
    adapter.setList(list)
    adapter.setRecyclerViewUtil(recyclerViewUtil)
    // Vertical divider 0.5 thick in color _F6F6F5; the other arguments are passed as given.
    val decoration: DividerItemDecorationTwo = DividerItemDecorationTwo(
        LinearLayoutManager.VERTICAL,
        0.5f,
        R.color._F6F6F5,
        true,
        15f
    )
    binding?.recyclerview?.addItemDecoration(decoration)
  }
}
