/*
 * Shows a vertical, paged list of agents fetched through AgentService, inside a refreshable base
 * fragment whose title bar is hidden. The base class drives loading: createDataObservable builds
 * each request from pageSize and page, and onDataLoaded merges the result into items. onDataLoaded
 * then moves page to the held count and hands the list to the lazily built AgentAdapter. page
 * therefore works as an item offset, and a value of 0 means the list starts over.
 */
package com.evmerel.android.app.fragment.agent

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.adapter.AgentAdapter
import com.evmerel.android.app.base.BaseSmartRefreshNoContentTitleBarFragment
import com.evmerel.android.app.base.EmptyOrNetErrorView
import com.evmerel.android.app.bean.Agent
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.service.AgentService
import com.evmerel.android.app.util.TLog
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager

import io.reactivex.rxjava3.core.Observable

class AgentListFragment : BaseSmartRefreshNoContentTitleBarFragment<Agent>() {
    /**
     * Built on first use and kept for the fragment's life, so every createAdapter call returns the
     * same adapter instance.
     */
    private val agentAdapter by lazy { AgentAdapter() }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // 隐藏标题栏
        titleBar?.visibility = View.GONE
        titleBar?.layoutParams?.height = 0
    }

    override val layoutManager: RecyclerView.LayoutManager
        get() = MyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

    override fun createDataObservable(): Observable<TResultList<Agent>>? {
        // Requests pageSize agents, starting at page.
        return Api.createRX(AgentService::class.java).getAgentList(
            pageSize,
            page,
            "is_current_user_following;number_of_followers;description"
        )
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // The base class's recyclerViewUtil is handed to the adapter before the adapter is
        // returned for binding.
        agentAdapter.recyclerViewUtil = recyclerViewUtil
        return agentAdapter
    }

    override fun onDataLoaded(t: TResultList<Agent>) {
        val dataList = t.resultData
        TLog.d("AgentListFragment", "next: page=$page, dataList.size=${dataList.size}, total=${t.total}")
        // A page of 0 marks a first load or a refresh, so stale items are dropped before the
        // new page is added.
        if (page == 0) {
            items.clear()
        }
        items.addAll(dataList)
        // Offset becomes the count already held, so the next page starts after it. For example,
        // two pages of 20 give a page of 40.
        page = items.size
        TLog.d("AgentListFragment", "next after addAll: items.size=${items.size}, agentAdapter.list.size=${agentAdapter.list.size}")
        // 先更新数据，再设置到 adapter
        agentAdapter.list = items
        TLog.d("AgentListFragment", "after assign: agentAdapter.list.size=${agentAdapter.list.size}, itemCount=${agentAdapter.itemCount}")
        agentAdapter.notifyDataSetChanged()
        TLog.d("AgentListFragment", "after notifyDataSetChanged: itemCount=${agentAdapter.itemCount}")
        // 首次加载结果为空时显示空视图
        if (page == 0 && items.isEmpty()) {
            recyclerView?.visibility = View.GONE
            noContentLayout?.visibility = View.VISIBLE
            emptyView?.applyOptions(
                EmptyOrNetErrorView.Builder()
                    .withNoContentText(getNoContentText())
                    .withNoContentSrcRes(getNoContentDrawable())
                    .withAddContentText(getAddContentText())
                    .withRefreshVisible(View.GONE)
            )
        }
    }

    /**
     * Empty body with no super call, so this fragment changes no status bar setting of its own.
     */
    override fun setStatusBar() {
    }

    /**
     * Returns false for any error, null included.
     */
    override fun onLoadError2(error: String?): Boolean {
        return false
    }
}
