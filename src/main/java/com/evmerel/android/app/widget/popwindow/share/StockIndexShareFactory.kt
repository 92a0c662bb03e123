/*
 * Builds the share card and share text for a stock index. getShareContentView inflates the card
 * and fills in the name, market icon, code, the supplied chart bitmap, the current time, the logo
 * and a QR code. The QR code encodes the same string that getShareLink returns, so the card and
 * the link lead to the same page. The market prefix comes from removing code from the end of
 * stockcode, and this happens both on the card and in the title.
 */
package com.evmerel.android.app.widget.popwindow.share

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evmerel.android.app.R
import com.evmerel.android.app.databinding.ViewStockShareBinding
import com.evmerel.android.app.bean.stock.StockIndex
import com.evmerel.android.app.ui.stock.StockViews
import com.evmerel.android.app.ui.stock.TextChangeUtils
import com.evmerel.android.app.util.DateUtil
import com.evmerel.android.app.util.QrCodeUtil
import com.evmerel.android.app.util.ScreenUtils
import java.util.Locale

class StockIndexShareFactory(private val stockIndex: StockIndex, private val contentBitmap: Bitmap, context: Context) :
    BtNewShareLinkImagePopWindow.ImageLinkShareFactory {

    /**
     * The card is inflated without being attached to viewGroup, which only supplies layout
     * parameters. The caller is responsible for adding the returned view.
     */
    override fun getShareContentView(viewGroup: ViewGroup): View {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.view_stock_share, viewGroup, false)
        val binding = ViewStockShareBinding.bind(view)
        fillShareView(binding)
        return view
    }

    private fun fillShareView(binding: ViewStockShareBinding) {
        binding.stockName.text = stockIndex.name
        // The market icon is set only when both code and stockcode are non-null. stockcode must be
        // at least as long as code, or substring throws. For example, stockcode "ab123" with code
        // "123" leaves "ab", which is uppercased to "AB".
        stockIndex.code?.also { code ->
            stockIndex.stockcode?.also { stockcode ->
                // 获取市场代码
                val market = stockcode.substring(0, stockcode.length - code.length).uppercase(Locale.getDefault())
                StockViews.setMarketIcon(market, binding.stockMarket)
            }
        }
        binding.stockCode.text = stockIndex.code
        binding.imageContent.setImageBitmap(contentBitmap)
        binding.stockShareTime.text = DateUtil.getCurrentTime()
        binding.stockShareLogo.setImageResource(R.drawable.stock_share_logo_new)
        // The QR bitmap is generated from getShareLink at 75dp converted to pixels.
        binding.stockShareQrCode.setImageBitmap(QrCodeUtil.createQrCodeBitmap(getShareLink(), ScreenUtils.dpToPx(75f)))
    }

    override fun getShareLink(): String =
        "https://m.starriver.example/kegu/number_detail?code=${stockIndex.code}"

    override fun getShareSummary(): String =
        "最新价：${stockIndex.nowPrice}\n涨跌额：${TextChangeUtils.formatSigned(stockIndex.hexmFloatPrice)}\n涨跌幅：${
            TextChangeUtils.formatPercent(stockIndex.hexmFloatRate)
        }"

    /**
     * The title uses the same prefix derivation as the card but does not uppercase it. When code
     * or stockcode is null, the fallback shows the raw hexmFloatRate instead of the formatted
     * percentage.
     */
    override fun getShareTitle(): String {
        return stockIndex.code?.let { code ->
            stockIndex.stockcode?.let { stockcode ->
                val market = stockcode.substring(0, stockcode.length - code.length)
                "${stockIndex.name} $market ${stockIndex.code} ${TextChangeUtils.formatPercent(stockIndex.hexmFloatRate)}"
            } ?: "${stockIndex.name} ${stockIndex.code} ${stockIndex.hexmFloatRate}"
        } ?: "${stockIndex.name} ${stockIndex.code} ${stockIndex.hexmFloatRate}"
    }

    /**
     * Index shares supply no content guid and no image URL.
     */
    override fun getShareContentGuid(): String? = null

    override fun getShareImgUrl(): String? = null
}
