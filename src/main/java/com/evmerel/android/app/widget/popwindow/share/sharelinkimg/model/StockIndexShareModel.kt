/*
 * Builds the share card and share text for a stock index from a StockIndex bean and a prerendered
 * chart bitmap. Title, summary and link come from the bean, while the image, mini program and
 * content id getters return null. getShareContentView inflates a layout showing name, status,
 * code, the bitmap, a logo and a QR code of the share link.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.stock.StockIndex
import com.evmerel.android.app.databinding.ViewStockShareBinding
import com.evmerel.android.app.stock.util.PercentUtil
import com.evmerel.android.app.util.QRCode
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model.stylemodel.FullScreeShareModel
import java.io.Serializable

class StockIndexShareModel(
    private val stockIndex: StockIndex,
    private val contentBitmap: Bitmap,
    val context: Context
) : FullScreeShareModel() {


    override fun getEntity(): Serializable {
        return stockIndex
    }

    override fun getShareImgUrl(): String? {
        return null
    }

    override fun getShareContentGuid(): String? {
        return null
    }

    override fun getShareLink(): String? {
        return stockIndex.shareLink
    }

    override fun getShareMiniAppUrl(): String? {
        return null
    }

    override fun getShareMiniImgUrl(): String? {
        return null
    }

    /**
     * When both codes exist, the part of stockcode before its last code.length characters is
     * inserted between name and code; for stockcode "sh000001" and code "000001" that part is
     * "sh". Otherwise the raw hexmFloatRate is printed unformatted, followed by a fixed suffix.
     */
    override fun getShareTitle(): String {
        val code = stockIndex.code
        if (code != null) {
            val stockcode = stockIndex.stockcode
            if (stockcode != null) {
                val substring = stockcode.substring(0, stockcode.length - code.length)
                return stockIndex.name + " " + substring + " " + stockIndex.code +
                        " " + PercentUtil.percent(stockIndex.hexmFloatRate)
            }
        }
        return stockIndex.name + " " + stockIndex.code + " " + stockIndex.hexmFloatRate + " --示例财经个股"
    }

    /**
     * PercentUtil formats the change amount and rate, while nowPrice is printed as stored.
     */
    override fun getShareSummary(): String {
        return "最新价：${stockIndex.nowPrice}\n涨跌额：${PercentUtil.increment(stockIndex.hexmFloatPrice)}\n" +
                "涨跌幅：${PercentUtil.percent(stockIndex.hexmFloatRate)}"
    }


    /**
     * Inflates with viewGroup.context rather than the constructor's context, and does not attach
     * the view to viewGroup.
     */
    override fun getShareContentView(viewGroup: ViewGroup): View {
        val itemView = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.view_stock_share, viewGroup, false)
        bindStockViews(ViewStockShareBinding.bind(itemView))
        return itemView
    }

    private fun bindStockViews(binding: ViewStockShareBinding) {
        binding.stockName.text = stockIndex.name
        binding.stockStatus.text = stockIndex.statusCodeCN
        binding.stockCode.text = stockIndex.code

        binding.imageContent.setImageBitmap(contentBitmap)

        binding.stockShareLogo.setImageResource(R.drawable.stock_share_logo_new)
        // shareLink resolves through getShareLink, so the 60 dp QR code encodes
        // stockIndex.shareLink.
        binding.stockShareQrCode.setImageBitmap(QRCode.createQRCode(shareLink, ScreenSizeUtil.Dp2Px(60f)))
    }
}
