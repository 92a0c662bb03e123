/*
 * Lists all policies with the title bar hidden, and each page is fetched through Api.createRX
 * using limit and offset parameters. Tapping an item's tag posts a JumpNavEvent that carries the
 * policy's classify to whoever subscribes on the default EventBus.
 */
package com.evmerel.android.app.stock.fragment

import android.view.View
import com.evmerel.android.app.bean.stock.Policy
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.viewholder.BigConceptPlateRelateDataViewHolder
import com.evmerel.android.app.stock.event.JumpNavEvent
import io.reactivex.rxjava3.core.Observable
import org.greenrobot.eventbus.EventBus

class AllPolicyListFragment : BasePolicyListFragment() {

    override fun onContentViewReady(view: View) {
        super.onContentViewReady(view)
        titleBar?.visibility = View.GONE
        adapter.setItemClickListener(PolicyClickHandler())
    }

    /**
     * Left empty, so no status bar setup from the base class runs here.
     */
    override fun setStatusBar() {

    }

    /**
     * Although the return type is nullable, this override always returns a request; offset is sent
     * as the value of page itself, not multiplied by pageSize.
     */
    override fun createDataObservable(): Observable<TResultList<Policy>>? {
        return Api.createRX(StockService::class.java).getAllPolicyList(
            hashMapOf(
                Pair("limit", pageSize.toString()),
                Pair("offset", page.toString()),
                Pair("fields", "policy_classify;link;is_top")
            )
        )
    }


    class PolicyClickHandler : BigConceptPlateRelateDataViewHolder.ItemClickListener {
        override fun clickTagListener(any: Any) {
            // Taps on anything other than a Policy with a non-null policy_classify do nothing.
            if (any is Policy) {
                any.policy_classify?.let {
                    EventBus.getDefault().post(JumpNavEvent(PolicyFragment::class.java.name, it))
                }
            }
        }
    }


}
