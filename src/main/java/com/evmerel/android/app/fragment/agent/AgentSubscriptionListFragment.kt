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
    private val agentAdapter by lazy { AgentAdapter() }

    override fun findView(view: View) {
        super.findView(view)
        // 隐藏标题栏
        titleBar?.visibility = View.GONE
        titleBar?.layoutParams?.height = 0
        // 设置点击重新加载
        emptyLayout?.setOnClickListener { refresh() }
    }

    /**
     * RecyclerView 的 LayoutManager
     */
    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return MyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    override fun getNoContentText(): CharSequence {
        return "暂未订阅智能体"
    }

    override fun getObservable(): Observable<TResultList<Agent>>? {
        // 检查登录状态
        if (!Utils.isLogin()) {
            // Returning null means no request is made while logged out. loadData checks the same
            // login state first.
            return null
        }
        // The page size comes from the base class's limit, and offset from the items already held.
        return Api.createApi(AgentService::class.java).getAgentSubscriptionList(
            limit,
            offset,
            "is_current_user_following;number_of_followers;description"
        )
    }

    override fun getRecyclerViewAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        agentAdapter.recyclerViewUtil = recyclerViewUtil
        agentAdapter.onSubscribeStateChanged = { position, isSubscribed ->
            // 取消订阅后，如果列表为空，显示空视图
            // 前提：当前状态为 false，并且 position 小于当前 list.size（说明列表项确实存在）
            if (!isSubscribed && position < list.size && list.isEmpty()) {
                recyclerView?.visibility = android.view.View.GONE
                idNoContentLinear?.visibility = android.view.View.VISIBLE
                emptyLayout?.show(
                    EmptyOrNetErrorView.NoContentOptions()
                        .noContentTextString(noContentText)
                        .noContentSrc(noContentDrawable)
                        .addContentTextString(addContentText)
                        .refreshVisible(android.view.View.GONE)
                )
            }
        }
        return agentAdapter
    }

    override fun next(t: TResultList<Agent>) {
        val dataList = t.resultData
        TLog.d("AgentSubscriptionListFragment", "next: offset=$offset, dataList.size=${dataList.size}, total=${t.total}")
        // An offset of 0 marks a first load or a refresh, so old items are dropped first.
        if (offset == 0) {
            list.clear()
        }
        list.addAll(dataList)
        // The next request continues after the held items. For example, 20 held items give an
        // offset of 20.
        offset = list.size
        TLog.d("AgentSubscriptionListFragment", "next after addAll: list.size=${list.size}, agentAdapter.list.size=${agentAdapter.list.size}")
        // 先更新数据，再设置到 adapter
        agentAdapter.list = list
        TLog.d("AgentSubscriptionListFragment", "after assign: agentAdapter.list.size=${agentAdapter.list.size}, itemCount=${agentAdapter.itemCount}")
        agentAdapter.notifyDataSetChanged()
        TLog.d("AgentSubscriptionListFragment", "after notifyDataSetChanged: itemCount=${agentAdapter.itemCount}")
        // 检查空内容状态
        if (offset == 0 && list.isEmpty()) {
            recyclerView?.visibility = View.GONE
            idNoContentLinear?.visibility = View.VISIBLE
            emptyLayout?.show(
                EmptyOrNetErrorView.NoContentOptions()
                    .noContentTextString(noContentText)
                    .noContentSrc(noContentDrawable)
                    .addContentTextString(addContentText)
                    .refreshVisible(View.GONE)
            )
        }
    }

    override fun setStatusBar() {
    }

    override fun onLoadError(error: String?): Boolean {
        return false
    }

    /**
     * 在加载数据前检查登录状态
     */
    override fun loadData() {
        // When logged out no request is made, so the loading view is hidden here and the empty
        // view is shown in its place.
        if (!Utils.isLogin()) {
            // 未登录，显示空状态
            loadingLayout?.visibility = View.GONE
            recyclerView?.visibility = View.GONE
            idNoContentLinear?.visibility = View.VISIBLE
            emptyLayout?.show(
                EmptyOrNetErrorView.NoContentOptions()
                    .noContentTextString(noContentText)
                    .noContentSrc(noContentDrawable)
                    .addContentTextString(addContentText)
                    .refreshVisible(View.GONE)
            )
            isLoadData = false
            return
        }
        super.loadData()
    }
}
