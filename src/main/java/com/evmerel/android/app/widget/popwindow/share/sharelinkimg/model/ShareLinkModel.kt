/*
 * Builds a full-style share card for a stock index. getShareContentView inflates view_stock_share,
 * and bindContent fills it with the index's name, status and code, the chart bitmap passed in, a
 * logo and a QR code of the share link. The title and summary text also come from the same
 * StockIndex, which doubles as the serializable entity. Content id, image and mini-app getters
 * return null.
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
import app.share.style.FullStyleShareLinkImg
import com.evmerel.android.app.stock.util.StockStyleUtil
import com.evmerel.android.app.util.QRCode
import com.evmerel.android.app.util.ScreenUtils2
import java.io.Serializable

class ShareLinkModel(
    private val stockIndex: StockIndex,
    private val contentBitmap: Bitmap,
    val context: Context
) : FullStyleShareLinkImg() {

    /**
     * Writes straight into the freshly inflated binding. The QR code size is 60dp converted to
     * pixels, so it scales with screen density.
     */
    private fun bindContent(binding: ViewStockShareBinding) {
        //名称
        binding.stockName.text = stockIndex.name
        //状态
        binding.stockStatus.text = stockIndex.statusCodeCN
        //代码
        binding.stockCode.text = stockIndex.code
        //图表部分
        binding.imageContent.setImageBitmap(contentBitmap)
        // logo
        binding.stockShareLogo.setImageResource(R.drawable.stock_share_logo_new)
        //二维码
        binding.stockShareQrCode.setImageBitmap(
            QRCode.createQRCode(
                shareLink,
                ScreenUtils2.dpToPx(60f)
            )
        )  // 60dp
    }

    override fun getEntity(): Serializable {
        return stockIndex
    }

    override fun getShareContentGuid(): String? {
        return null
    }

    override fun getShareContentView(viewGroup: ViewGroup): View {
        // attachToRoot is false, so viewGroup only supplies layout params; the caller must add the
        // returned view itself.
        val inflate =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.view_stock_share, viewGroup, false)
        bindContent(ViewStockShareBinding.bind(inflate))
        return inflate
    }

    override fun getShareImgUrl(): String? {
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
     * 描述
     * 	最新价：xx.xx
     * 	涨跌额：xx.xx
     * 	涨跌幅：xx.xx%
     */
    override fun getShareSummary(): String {
        // Each continuation line of the raw string starts at column zero, so the summary has
        // exactly three lines with no leading indentation.
        return """最新价：${stockIndex.nowPrice}
涨跌额：${StockStyleUtil.withSignFallback(stockIndex.hexmFloatPrice)}
涨跌幅：${StockStyleUtil.withSignedPercent(stockIndex.hexmFloatRate)}"""
    }

    override fun getShareTitle(): String {
        val code = stockIndex.code
        val stockcode = stockIndex.stockcode
        // When both codes exist, the part of stockcode before the last code.length characters goes
        // between name and code; for example, stockcode "XY123456" with code "123456" gives "XY".
        // This assumes stockcode is at least as long as code. Otherwise the raw hexmFloatRate is
        // used with a fixed suffix.
        return if (code != null && stockcode != null)
            "${stockIndex.name} ${stockcode.substring(0, stockcode.length - code.length)} ${stockIndex
                .code} ${StockStyleUtil.withSignedPercent(stockIndex.hexmFloatRate)}"
        else
            "${stockIndex.name} ${stockIndex.code} ${stockIndex.hexmFloatRate} --银杏财经个股"
    }
}
