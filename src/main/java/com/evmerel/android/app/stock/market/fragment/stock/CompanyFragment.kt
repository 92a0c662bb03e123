/*
 * Lists the details of one company for the stock code given to newInstance. The code travels
 * through the arguments Bundle into the code field in onCreate. View creation sets up a vertical
 * list whose adapter shares the RecyclerViewUtil built here, then calls reload, which fetches the
 * details and hands them to the adapter. The first load and every loadMore run the same single
 * fetch, so the adapter's companyDetail is replaced, not appended to.
 */
package com.evmerel.android.app.stock.market.fragment.stock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.bean.stock.CompanyDetail
import com.evmerel.android.app.databinding.LayoutRecyclerviewBinding
import com.evmerel.android.app.stock.market.adapter.CompanyAdapter
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.network.base.StockApi
import com.evmerel.android.app.stock.network.base.StockResult
import com.evmerel.android.app.stock.network.base.StockSubscriber
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.rxjava.rxlife.RxLife

class CompanyFragment : BaseNoStatusBarFragment(), LoadFunction {
    var code: String? = null
    lateinit var binding: LayoutRecyclerviewBinding
    var recyclerViewUtil: RecyclerViewUtil? = null
    var adapter = CompanyAdapter()

    companion object {
        fun newInstance(code: String?): CompanyFragment {
            val bundle = Bundle()
            bundle.putString("code", code)
            val fragment = CompanyFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutRecyclerviewBinding.inflate(inflater)
        binding.recyclerView.isNestedScrollingEnabled = true
        binding.recyclerView.layoutManager = MyLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // This fragment is passed in as the LoadFunction; its loadMore below simply reloads the
        // details.
        recyclerViewUtil =
            RecyclerViewUtil(
                null,
                binding.recyclerView,
                this
            )
        adapter.recyclerViewUtil = recyclerViewUtil
        binding.recyclerView.adapter = adapter
        reload()
        return binding.root
    }

    private fun loadCompany() {
        // With no code, no request is made.
        code?.let {
            StockApi.create(StockService::class.java).getCompany(it)
                .to(RxLife.to(this))
                .subscribe(object : StockSubscriber<StockResult<CompanyDetail>>() {
                    override fun onNext(result: StockResult<CompanyDetail>?) {
                        super.onNext(result)
                        // Refreshing is stopped before the data is swapped, so the indicator
                        // clears even when resultData is null; a null result leaves companyDetail
                        // null.
                        recyclerViewUtil?.stopRefreshing()
                        adapter.companyDetail = result?.resultData
                        adapter.notifyDataSetChanged()
                    }

                    override fun onLoadAll() {
                        super.onLoadAll()
                        // Reports completion to RecyclerViewUtil and redraws the list with
                        // whatever detail it already holds.
                        recyclerViewUtil?.onLoadComplete()
                        adapter.notifyDataSetChanged()
                    }

                })
        }
    }

    fun reload() {
        loadCompany()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        code = arguments?.getString("code")
    }

    override fun loadMore() {
        reload()
    }
}
