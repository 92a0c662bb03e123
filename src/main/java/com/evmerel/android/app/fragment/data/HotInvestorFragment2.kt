/*
 * Shows a short vertical list of hot investors fetched from SevenHotService, following the same
 * flow as the industry list. onChildCreateView builds the view, hands mList to the adapter, shows
 * the loading view and calls initData. initData resets offset and the list, then calls loadMore.
 * loadMore sends offset, limit and a one-month-ago cutoff, and its onNext appends at most three
 * investors before refreshing the adapter.
 */
package com.evmerel.android.app.fragment.data

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.adapter.data.HotInvestorAdapter2
import com.evmerel.android.app.bean.data.Investor
import com.evmerel.android.app.databinding.FragmentRecyclerviewWithLoadingBinding
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.ResultList
import com.evmerel.android.app.network.service.SevenHotService
import com.evmerel.android.app.util.TimeUtil

class HotInvestorFragment2 : BaseFragment() {

	private lateinit var binding: FragmentRecyclerviewWithLoadingBinding

	/**
	 * Sent as the limit parameter of each request.
	 */
	private val limit = 3
	/**
	 * Sent as the offset parameter; initData resets it to 0.
	 */
	private var offset = 0
	private val mAdapter by lazy { HotInvestorAdapter2() }


	private val mList = ArrayList<Investor>()


	private fun initData() {
		// Clearing state first keeps results from an earlier load from mixing with the new first
		// page.
		offset = 0
		mList.clear()
		loadMore()
	}

	override fun loadMore() {
		val properties = HashMap<String, String>(3)
		properties["offset"] = offset.toString()
		properties["limit"] = limit.toString()
		// TimeUtil.getMonthAgo supplies the lower bound sent as after.
		properties["after"] = TimeUtil.getMonthAgo()

		Api.createProRX(SevenHotService::class.java)
				.getSevenHotInvestor(properties)
				.subscribe(object : BaseSubscriber<ResultList<Investor>>() {
					override fun onNext(investorResultList: ResultList<Investor>) {
						super.onNext(investorResultList)
						// Runs for each emitted page. Hiding the loading view here keeps it up
						// until data arrives. For example, 4 results add 3 and 1 result adds 1,
						// because the sublist ends at minOf(3, size).
						binding.loading.visibility = View.GONE

						// Show at most the first three entries
						mList.addAll(investorResultList.resultData.subList(0, minOf(3, investorResultList.resultData.size)))
						mAdapter.notifyDataSetChanged()
					}
				})
	}


	override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = FragmentRecyclerviewWithLoadingBinding.inflate(inflater, container, false)


		binding.loading.visibility = View.VISIBLE

		binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
		// The adapter receives mList before the request starts; later appends become visible
		// through notifyDataSetChanged.
		mAdapter.setInvestors(mList)
		binding.recyclerView.adapter = mAdapter
		binding.recyclerView.isNestedScrollingEnabled = false

		// Must follow the binding assignment, since onNext reads binding.loading.
		initData()
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}
}
