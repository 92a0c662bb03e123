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
    private val pageSize = 20
    private val agentAdapter by lazy { AgentAdapter() }

    override fun findView(view: View) {
        super.findView(view)
        // 隐藏标题栏
        titleBar?.visibility = View.GONE
        titleBar?.layoutParams?.height = 0
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return MyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    override fun getObservable(): Observable<TResultList<Agent>>? {
        // Requests pageSize agents, starting at offset.
        return Api.createApi(AgentService::class.java).getAgentList(
            pageSize,
            offset,
            "is_current_user_following;number_of_followers;description"
        )
    }

    override fun getRecyclerViewAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        agentAdapter.recyclerViewUtil = recyclerViewUtil
        return agentAdapter
    }

    override fun next(t: TResultList<Agent>) {
        val dataList = t.resultData
        TLog.d("AgentListFragment", "next: offset=$offset, dataList.size=${dataList.size}, total=${t.total}")
        // An offset of 0 marks a first load or a refresh, so stale items are dropped before the
        // new page is added.
        if (offset == 0) {
            list.clear()
        }
        list.addAll(dataList)
        // Offset becomes the count already held, so the next page starts after it. For example,
        // two pages of 20 give an offset of 40.
        offset = list.size
        TLog.d("AgentListFragment", "next after addAll: list.size=${list.size}, agentAdapter.list.size=${agentAdapter.list.size}")
        // 先更新数据，再设置到 adapter
        agentAdapter.list = list
        TLog.d("AgentListFragment", "after assign: agentAdapter.list.size=${agentAdapter.list.size}, itemCount=${agentAdapter.itemCount}")
        agentAdapter.notifyDataSetChanged()
        TLog.d("AgentListFragment", "after notifyDataSetChanged: itemCount=${agentAdapter.itemCount}")
        // 首次加载结果为空时显示空视图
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
}
