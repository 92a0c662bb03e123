/*
 * Shows a stock's competitive-edge text as HTML. newInstance stores the code, onCreate reads it
 * back, and the initExtra override fetches the company record, puts its competitive_edge text into
 * main, and calls loadHtml to render it.
 */
package com.evmerel.android.app.stock.market.fragment.stock

import android.os.Bundle

import com.evmerel.android.app.bean.stock.Company
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.network.base.StockApi
import com.evmerel.android.app.stock.network.base.StockResult
import com.evmerel.android.app.stock.network.base.StockSubscriber
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.rxjava.rxlife.RxLife

class StockCompetitiveEdgeFragment : CommonWebCssFragment(), LoadFunction {
    var stockCode: String? = null

    override fun initExtra() {
        // If stockCode is null, no request is made, so main and the page are left unchanged.
        stockCode?.let {
            StockApi.create(StockService::class.java).getStockCompetitiveEdge(it)
                .to(RxLife.to(this))
                .subscribe(object : StockSubscriber<StockResult<Company>>() {
                    override fun onNext(t: StockResult<Company>?) {
                        super.onNext(t)
                        // The text is joined into a string, so a null resultData or
                        // competitive_edge shows up as the word "null". Empty paragraph tags
                        // follow the text.
                        main = "<p>" + t?.resultData?.competitive_edge + "<p><p><p><p>"
                        loadHtml()
                    }
                })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        stockCode = arguments?.getString("stockCode")
    }

    companion object {
        fun newInstance(stockCode: String?): StockCompetitiveEdgeFragment {
            val args = Bundle()
            args.putString("stockCode", stockCode)
            val fragment = StockCompetitiveEdgeFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
