/*
 * Builds the share card and share text for a single stock, filling the same stock share layout as
 * the index variant but from a Stock. The card's QR code encodes getShareLink, which is built from
 * stockcode. The card shows number as the code and passes code to the market icon. The summary
 * lists the current price, the signed change amount and the formatted change rate.
 */
package com.evmerel.android.app.widget.popwindow.share

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evmerel.android.app.R
import com.evmerel.android.app.databinding.ViewStockShareBinding
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.ui.stock.StockViews
import com.evmerel.android.app.ui.stock.TextChangeUtils
import com.evmerel.android.app.util.DateUtil
import com.evmerel.android.app.util.QrCodeUtil
import com.evmerel.android.app.util.ScreenUtils

class StockShareFactory(private val stock: Stock, private val contentBitmap: Bitmap, context: Context) : BtNewShareLinkImagePopWindow.ImageLinkShareFactory {
    override fun getShareContentView(viewGroup: ViewGroup): View {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.view_stock_share, viewGroup, false)
        val binding = ViewStockShareBinding.bind(view)
        fillShareView(binding)
        return view
    }

    private fun fillShareView(binding: ViewStockShareBinding) {
        binding.stockName.text = stock.stockname
        val code = stock.code
        // Here code itself is used as the market value, and no prefix is stripped the way the
        // index variant does.
        StockViews.setMarketIcon(code, binding.stockMarket)
        binding.stockCode.text = stock.number
        binding.imageContent.setImageBitmap(contentBitmap)
        binding.stockShareTime.text = DateUtil.getCurrentTime()
        binding.stockShareLogo.setImageResource(R.drawable.stock_share_logo_new)
        // The QR code encodes the same link that getShareLink returns, so the scanned card and the
        // shared link agree.
        binding.stockShareQrCode.setImageBitmap(QrCodeUtil.createQrCodeBitmap(getShareLink(), ScreenUtils.dpToPx(75f)))
    }

    override fun getShareLink(): String = "https://m.starriver.example/kegu/view?code=${stock.stockcode}"
    override fun getShareSummary(): String =
        "最新价：${stock.hexmCurprice}\n涨跌额：${TextChangeUtils.formatSigned(stock.hexmFloatPrice)}\n涨跌幅：${TextChangeUtils.formatPercent(stock.hexmFloatRate)}"

    /**
     * The title joins stockname, code and number with the formatted rate. Any null field would
     * appear as the text "null" through the string template.
     */
    override fun getShareTitle(): String {
        return "${stock.stockname} ${stock.code} ${stock.number} ${TextChangeUtils.formatPercent(stock.hexmFloatRate)}"
    }

    /**
     * No content guid or image URL is supplied for stock shares.
     */
    override fun getShareContentGuid(): String? = null

    override fun getShareImgUrl(): String? = null
}
