/*
 * Shows the signed-in user's subscribed agents as a paged, refreshable list with a hidden title
 * bar and an empty-state view. Login is checked twice: requestData stops before any load and shows
 * the empty state, and createDataObservable returns null as a fallback. Loaded pages go through
 * onDataLoaded, which clears on page 0, appends, moves page to the held count and rebinds
 * AgentAdapter. The adapter's unsubscribe callback reuses the same empty-state setup once items
 * has run out, so the three empty-state blocks must be kept in step when one changes.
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
import com.evmerel.android.app.util.Utils
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager

import io.reactivex.rxjava3.core.Observable

/**
 * 智能体：我订阅的
 */
class AgentSubscriptionListFragment : BaseSmartRefreshNoContentTitleBarFragment<Agent>() {
    /**
     * Created lazily once; createAdapter attaches its callback to this single instance.
     */
    private val agentAdapter by lazy { AgentAdapter() }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // 隐藏标题栏
        titleBar?.visibility = View.GONE
        titleBar?.layoutParams?.height = 0
        // 设置点击重新加载
        emptyView?.setOnClickListener { refresh() }
    }

    /**
     * RecyclerView 的 LayoutManager
     */
    override val layoutManager: RecyclerView.LayoutManager
        get() = MyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

    override fun getNoContentText(): CharSequence {
        return "暂未订阅智能体"
    }

    override fun createDataObservable(): Observable<TResultList<Agent>>? {
        // 检查登录状态
        if (!Utils.isLogin()) {
            // Returned when signed out; requestData already handles this case before the base
            // loading runs.
            return null
        }
        // The page size comes from the base class's pageSize, and page from the items already held.
        return Api.createRX(AgentService::class.java).getAgentSubscriptionList(
            pageSize,
            page,
            "is_current_user_following;number_of_followers;description"
        )
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        agentAdapter.recyclerViewUtil = recyclerViewUtil
        // Receives a position and the new subscribe state from the adapter; position is not used
        // here.
        agentAdapter.onSubscribeStateChanged = { position, isSubscribed ->
            // 取消订阅后，如果列表为空，显示空视图
            // 前提：当前状态为 false，并且移除后列表已为空
            if (!isSubscribed && items.isEmpty()) {
                recyclerView?.visibility = android.view.View.GONE
                noContentLayout?.visibility = android.view.View.VISIBLE
                emptyView?.applyOptions(
                    EmptyOrNetErrorView.Builder()
                        .withNoContentText(getNoContentText())
                        .withNoContentSrcRes(getNoContentDrawable())
                        .withAddContentText(getAddContentText())
                        .withRefreshVisible(android.view.View.GONE)
                )
            }
        }
        return agentAdapter
    }

    override fun onDataLoaded(t: TResultList<Agent>) {
        val dataList = t.resultData
        TLog.d("AgentSubscriptionListFragment", "next: page=$page, dataList.size=${dataList.size}, total=${t.total}")
        // A page of 0 marks a first load or a refresh, so old items are dropped first.
        if (page == 0) {
            items.clear()
        }
        items.addAll(dataList)
        // The next request continues after the held items. For example, 20 held items give a
        // page of 20.
        page = items.size
        TLog.d("AgentSubscriptionListFragment", "next after addAll: items.size=${items.size}, agentAdapter.list.size=${agentAdapter.list.size}")
        // 先更新数据，再设置到 adapter
        agentAdapter.list = items
        TLog.d("AgentSubscriptionListFragment", "after assign: agentAdapter.list.size=${agentAdapter.list.size}, itemCount=${agentAdapter.itemCount}")
        agentAdapter.notifyDataSetChanged()
        TLog.d("AgentSubscriptionListFragment", "after notifyDataSetChanged: itemCount=${agentAdapter.itemCount}")
        // 检查空内容状态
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
     * Empty with no super call, so no status bar setting is applied here.
     */
    override fun setStatusBar() {
    }

    /**
     * Returns false for every error string, null included.
     */
    override fun onLoadError2(error: String?): Boolean {
        return false
    }

    /**
     * 在加载数据前检查登录状态
     */
    override fun requestData() {
        // Signed out: the list is hidden and the no-content view shown with its refresh control
        // set to GONE, instead of sending a request.
        if (!Utils.isLogin()) {
            // 未登录，显示空状态
            recyclerView?.visibility = View.GONE
            noContentLayout?.visibility = View.VISIBLE
            emptyView?.applyOptions(
                EmptyOrNetErrorView.Builder()
                    .withNoContentText(getNoContentText())
                    .withNoContentSrcRes(getNoContentDrawable())
                    .withAddContentText(getAddContentText())
                    .withRefreshVisible(View.GONE)
            )
            // Reset here because the return below skips super.requestData.
            loading = false
            return
        }
        // Signed in: the base class builds the request through createDataObservable.
        super.requestData()
    }
}
