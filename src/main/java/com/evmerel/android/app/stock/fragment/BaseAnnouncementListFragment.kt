/*
 * Base for paged announcement lists that run their own request instead of the base class
 * observable. requestData subscribes to the subclass's createRequest, reads total and list from
 * the result JSON and parses list into Announcement objects through AnnouncementTypeToken. It then
 * replaces or appends to items, which the adapter shares as its list. The loading flag blocks
 * overlapping requests, and empty or network-failure results show the no-content layout instead of
 * the list.
 */
package com.evmerel.android.app.stock.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.base.BaseSmartRefreshNoContentTitleBarFragment
import com.evmerel.android.app.base.EmptyOrNetErrorView
import com.evmerel.android.app.bean.stock.Announcement
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.stock.adapter.BigConceptPlateRelateDataAdapter
import com.evmerel.android.app.stock.network.base.StockResult
import com.evmerel.android.app.stock.network.base.StockSubscriber
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import io.reactivex.rxjava3.core.Observable

abstract class BaseAnnouncementListFragment : BaseSmartRefreshNoContentTitleBarFragment<Announcement>() {

    /**
     * Page index of the next response: 0 makes it replace the list, any other value appends, and
     * it rises by one after every non-empty response.
     */
    protected var page2 = 1

    protected val adapter: BigConceptPlateRelateDataAdapter<Announcement> by lifecycleLazy {
        BigConceptPlateRelateDataAdapter<Announcement>()
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> = adapter

    /**
     * 刷新开关是否打开
     * @return True 打开，False 关闭
     */
    abstract fun isRefreshEnabled(): Boolean


    /**
     * Null because requestData below is overridden and drives the request itself through
     * createRequest.
     */
    override fun createDataObservable(): Observable<TResultList<Announcement>>? {
        // 自定义网络请求逻辑的Fragment，返回 null。
        return null
    }

    /**
     * 请求数据
     */
    override fun requestData() {
        // While a request is in flight this call does nothing; loading is cleared again in onNext
        // and onError.
        if (!loading) {
            loading = true
            val request = createRequest()
            request?.subscribe(object : StockSubscriber<StockResult<Any>>() {
                override fun onNext(t: StockResult<Any>) {
                    super.onNext(t)
                    loading = false
                    refreshLayout?.finishRefresh()
                    // A missing total reads as 0 through optInt, so such a response lands in the
                    // empty state.
                    val jsonObject = JsonUtil.toJsonObject(t.resultData)
                    val total = jsonObject.optInt("total")
                    // With total 0 the empty view replaces the list, page2 is left unchanged and
                    // loadComplete is not called.
                    if (total == 0) {
                        triggerEmptyState()
                    } else {
                        val jsonArray = jsonObject.optJSONArray("list")
                        val returnAnnouncementList = JsonUtil.getGson()
                            .fromJson<List<Announcement>>(
                                jsonArray?.toString(),
                                AnnouncementTypeToken().type
                            )
                        if (page2 == 0) {
                            items.clear()
                            items.addAll(returnAnnouncementList)
                            adapter.notifyDataSetChanged()
                        } else {
                            // Page 0 redraws everything; later pages take positionStart before
                            // addAll, so with 20 items and 10 returned only rows 20 to 29 are
                            // announced as inserted.
                            val positionStart = items.size
                            items.addAll(returnAnnouncementList)
                            adapter.notifyItemRangeInserted(positionStart, returnAnnouncementList.size)
                        }
                        // Last-page test treating page2 as zero-based: with pageSize 20 and total
                        // 45, page2 2 gives 60 >= 45 so the list ends, while page2 1 gives 40 and
                        // more can load.
                        if (page2 * pageSize + pageSize >= total) {
                            refreshListState()
                        } else {
                            recyclerViewUtil?.stopRefreshing()
                            // Visibility is switched only when the list is hidden or the
                            // no-content layout shows, as after an earlier empty or error state.
                            if (recyclerView?.visibility != View.VISIBLE || noContentLayout?.visibility == View.VISIBLE) {
                                recyclerView?.visibility = View.VISIBLE
                                noContentLayout?.visibility = View.GONE
                            }
                        }
                        page2++
                        loadComplete()
                        if (refreshLayout?.isEnabled == true) {
                            refreshLayout?.finishRefresh()
                        }
                    }
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    loading = false
                    refreshLayout?.finishRefresh()
                    loadComplete()
                    if (refreshLayout?.isEnabled == true) {
                        refreshLayout?.finishRefresh()
                    }
                }

                // With nothing loaded, the full no-content layout shows a network error whose
                // retry goes through ReloadRetryListener; with rows already shown, the list stays
                // and the base subscriber handles the error.
                override fun onNetError() {
                    recyclerViewUtil?.stopRefreshing()
                    if (items.isEmpty()) {
                        noContentLayout?.visibility = View.VISIBLE
                        recyclerView?.visibility = View.GONE
                        emptyView?.showNetErrorFull(View.GONE, ReloadRetryListener(this@BaseAnnouncementListFragment))
                    } else {
                        recyclerView?.visibility = View.VISIBLE
                        noContentLayout?.visibility = View.GONE
                        super.onNetError()
                    }
                }
            })
        }

    }

    /**
     * 数据加载完成
     * @param t 返回的数据
     */
    override fun onDataLoaded(t: TResultList<Announcement>) {

    }

    override fun onResume() {
        // A pending reload starts a refresh before the base onResume runs.
        if (needsReload) {
            refreshLayout?.autoRefresh(0, 300, 1f, true)
        }
        super.onResume()
    }

    /**
     * Refresh is enabled per subclass, and the adapter gets the same items list that requestData
     * changes, plus recyclerViewUtil and the announcement click tracker.
     */
    override fun onContentViewReady(view: View) {
        super.onContentViewReady(view)
        refreshLayout?.isEnabled = isRefreshEnabled()
        // 设置数据列表的边距
        recyclerView?.setPadding(0, ScreenUtils2.FIVE_DP, 0, 0)
        recyclerView?.setClipToPadding(false)
        adapter.list = items
        adapter.recyclerViewUtil = recyclerViewUtil
        adapter.setZhugeMarkListener(AnnouncementZhugeMarkListener())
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

    /**
     * 请求接口
     */
    abstract fun createRequest(): Observable<StockResult<Any>>?


    /**
     * 刷新列表
     */
    private fun refreshListState() {
        // Runs once the last page is in: load-more is finished and the list is shown, and if the
        // adapter has a row past the items, that row at index items.size is rebound.
        recyclerViewUtil?.onLoadComplete()
        if (recyclerView?.visibility != View.VISIBLE) {
            recyclerView?.visibility = View.VISIBLE
            noContentLayout?.visibility = View.GONE
        }
        if (createAdapter().itemCount > items.size) { // 加入了footview
            createAdapter().notifyItemChanged(items.size)
        }
    }

    /**
     * 内容为空视图
     */
    private fun triggerEmptyState() {
        // Ends load-more, hides the list and fills the empty view with the subclass's no-content
        // text, image and add-content text, with the refresh control set to GONE.
        recyclerViewUtil?.onLoadComplete()
        noContentLayout?.visibility = View.VISIBLE
        recyclerView?.visibility = View.GONE
        emptyView?.applyOptions(
            EmptyOrNetErrorView.Builder().withNoContentText(getNoContentText())
                .withNoContentSrcRes(getNoContentDrawable())
                .withAddContentText(getAddContentText())
                .withRefreshVisible(View.GONE)
        )
    }

}
