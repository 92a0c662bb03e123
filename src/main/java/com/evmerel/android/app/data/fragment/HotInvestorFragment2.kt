/*
 * Shows a short list of hot investors in a vertical list with a loading indicator, using a date
 * cutoff from DateFormatHelper.getMonthAgo(). onChildCreateView inflates the layout and wires the
 * list. It then calls initData, which clears investors and zeroes offset before loadMore sends the
 * request. The subscription ends with the fragment through RxLife. Each response hides the loading
 * view, adds results to investors and asks the adapter to redraw.
 */
package com.evmerel.android.app.data.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.data.Investor
import com.evmerel.android.app.data.adapter.HotInvestorAdapter2
import com.evmerel.android.app.data.network.SevenHotService
import com.evmerel.android.app.databinding.FragmentRecyclerviewWithLoadingBinding
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.util.DateFormatHelper
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.rxjava.rxlife.RxLife

class HotInvestorFragment2 : BaseFragment() {
    private lateinit var binding: FragmentRecyclerviewWithLoadingBinding
    /**
     * Sent as the offset parameter and reset to 0 by initData before each fresh load.
     */
    private var offset = 0
    /**
     * Requested page size. onNext also caps each append at three items.
     */
    private val limit = 3

    private val adapter: HotInvestorAdapter2 by lifecycleLazy { HotInvestorAdapter2() }

    private val investors: MutableList<Investor> = mutableListOf()

    override fun loadMore() {
        val params = HashMap<String, String>(3)
        params["offset"] = offset.toString()
        params["limit"] = limit.toString()
        params["after"] = DateFormatHelper.getMonthAgo()
        Api.createProRX(SevenHotService::class.java)
            .getSevenHotInvestor(params)
            .to(RxLife.to(this))
            .subscribe(object : BaseSubscriber<TResultList<Investor>>() {
                override fun onNext(t: TResultList<Investor>) {
                    super.onNext(t)
                    // Runs on every response, including an empty list, so the indicator never
                    // stays visible after data arrives.
                    binding.loading.visibility = View.GONE
                    // Takes no more than three results. Four returned gives subList(0, 3), one
                    // gives subList(0, 1), and an empty list adds nothing.
                    investors.addAll(t.resultData.subList(0, minOf(3, t.resultData.size)))
                    adapter.notifyDataSetChanged()
                }

            })
    }

    private fun initData() {
        offset = 0
        // Emptied before reloading so earlier results are not shown twice.
        investors.clear()
        loadMore()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

    }

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Assigned before initData below because the response handler uses binding.loading.
        binding = FragmentRecyclerviewWithLoadingBinding.inflate(inflater, container, false)
        binding.loading.visibility = View.VISIBLE
        binding.recyclerView.layoutManager = MyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Handed over empty. Items added later reach the screen through notifyDataSetChanged.
        adapter.setList(investors)
        binding.recyclerView.setAdapter(adapter)
        binding.recyclerView.isNestedScrollingEnabled = false
        initData()
        return  binding.root
    }
}
