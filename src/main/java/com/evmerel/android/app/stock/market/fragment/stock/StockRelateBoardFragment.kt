/*
 * Lists the boards a stock belongs to, using the StockInfo handed in through create rather than a
 * network request. createDataObservable returns null, so the base class receives no data source
 * from this fragment. onContentViewReady instead puts stockInfo.plate straight into the adapter,
 * hides the title bar and adds a vertical divider. onCreate runs before the view exists, so
 * stockInfo is already restored when onContentViewReady reads it.
 */
package com.evmerel.android.app.stock.market.fragment.stock

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.base.BaseSmartRefreshNoContentTitleBarFragment
import com.evmerel.android.app.bean.stock.Board
import com.evmerel.android.app.bean.stock.StockInfo
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.stock.market.adapter.StockRelateBoardAdapter
import com.evmerel.android.app.widget.DividerFactory
import io.reactivex.rxjava3.core.Observable

/**
 * 股票详情 - 所属板块
 */
class StockRelateBoardFragment : BaseSmartRefreshNoContentTitleBarFragment<Board>() {

    private var stockInfo: StockInfo? = null

    /**
     * createAdapter and onContentViewReady read this one delegate, so the boards set in
     * onContentViewReady go into the same adapter that createAdapter returns.
     */
    private val stockAdapter by lifecycleLazy {
        StockRelateBoardAdapter()
    }


    companion object {
        fun create(stock: StockInfo?): StockRelateBoardFragment {
            val args = Bundle()
            args.putSerializable("stock", stock)
            val fragment = StockRelateBoardFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return stockAdapter
    }


    /**
     * 使用自己传递进来板块获取股票的板块信息，不适用基类自动调用Api的处理
     */
    override fun createDataObservable(): Observable<TResultList<Board>>? {
        return null
    }

    override fun onContentViewReady(contentView: View) {
        super.onContentViewReady(contentView)
        titleBar?.visibility = View.GONE

        // With no StockInfo or a null plate the adapter is left untouched.
        stockInfo?.plate?.let {
            stockAdapter.setList(it)
        }

        this.context?.let {
            recyclerView?.addItemDecoration(DividerFactory.createDividerWithPosition(it, DividerItemDecoration.VERTICAL))

        }
    }

    /**
     * Empty override, so this fragment replaces the inherited status bar handling with nothing.
     */
    override fun setStatusBar() {
        return
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // From API 33 the typed getSerializable overload is used. Older versions use the untyped
        // call and keep the value only if it is a StockInfo, otherwise null.
        val stk = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable("stock", StockInfo::class.java)
        } else {
            @Suppress("DEPRECATION")
            val s = arguments?.getSerializable("stock")
            if (s is StockInfo) s else null
        }
        stockInfo = stk
    }

    /**
     * Left empty because the rows come from stockInfo, not from a loaded result.
     */
    override fun onDataLoaded(t: TResultList<Board>) {

    }
}
