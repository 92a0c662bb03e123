/*
 * Shows a short list of hot industries, filtered by a cutoff from DateFormatHelper.getMonthAgo(),
 * in a vertical list with a loading indicator. onChildCreateView inflates the layout, wires the
 * list and calls initData, which resets state before loadMore sends the request. The request is
 * tied to this fragment's lifecycle through RxLife. Each response hides the loading view, appends
 * items to industries and asks the adapter to redraw.
 */
package com.evmerel.android.app.data.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.data.Industry
import com.evmerel.android.app.data.adapter.HotIndustryAdapter2
import com.evmerel.android.app.data.network.SevenHotService
import com.evmerel.android.app.databinding.FragmentRecyclerviewWithLoadingBinding
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.util.DateFormatHelper
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.rxjava.rxlife.RxLife

class HotIndustryFragment2 : BaseFragment() {
    private lateinit  var binding: FragmentRecyclerviewWithLoadingBinding
    /**
     * Sent as the offset parameter. initData puts it back to 0 before each fresh load.
     */
    private var offset = 0
    /**
     * Page size sent to the server. onNext caps each append at three items on its own.
     */
    private val limit = 3

    private val industries: MutableList<Industry> = mutableListOf()

    private val adapter: HotIndustryAdapter2 by lifecycleLazy { HotIndustryAdapter2() }

    override fun loadMore() {
        val params = HashMap<String, String>(3)
        params["offset"] = offset.toString()
        params["limit"] = limit.toString()
        params["after"] = DateFormatHelper.getMonthAgo()

        Api.createProRX(SevenHotService::class.java)
            .getSevenHotIndustry(params)
            .to(RxLife.to(this))
            .subscribe(object : BaseSubscriber<TResultList<Industry>>() {
                override fun onNext(t: TResultList<Industry>) {
                    super.onNext(t)
                    // Hidden on every response, even an empty one, so the indicator shown in
                    // onChildCreateView does not stay up.
                    binding.loading.visibility = View.GONE
                    // Keeps at most the first three results. Five returned gives subList(0, 3),
                    // two gives subList(0, 2), and none adds nothing.
                    industries.addAll(t.resultData.subList(0, minOf(3, t.resultData.size)))
                    adapter.notifyDataSetChanged()
                }
            })
    }

    private fun initData() {
        offset = 0
        // Clearing first stops a reload from appending onto items already shown.
        industries.clear()
        loadMore()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

    }

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding must be assigned before initData runs below, because the response handler writes
        // to binding.loading.
        binding = FragmentRecyclerviewWithLoadingBinding.inflate(inflater, container, false)
        binding.loading.visibility = View.VISIBLE
        binding.recyclerView.layoutManager = MyLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // Handed to the adapter while still empty. Later appends to industries are followed by
        // notifyDataSetChanged.
        adapter.setList(industries)
        binding.recyclerView.adapter=adapter
        binding.recyclerView.isNestedScrollingEnabled = false
        initData()
        return binding.root
    }

}
