/*
 * Builds a full-style share card for a Stock. getShareContentView inflates view_stock_share_new,
 * and bindContent fills a header whose layout and clock depend on stock.exchange_en. It then
 * stamps the current time and draws the chart bitmap, a logo and a QR code of the share link. The
 * title and summary come from the same Stock, which is also the serializable entity.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.databinding.ViewStockShareNewBinding
import app.share.style.FullStyleShareLinkImg
import com.evmerel.android.app.stock.util.StockDisplayUtil
import com.evmerel.android.app.stock.util.StockStyleUtil
import com.evmerel.android.app.util.QRCode
import com.evmerel.android.app.util.ScreenUtils2
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * 股票分享 有二维码和市场logo
 */
class StockShareNewModel(
    val stock: Stock,
    private val contentBitmap: Bitmap,
    val context: Context
) : FullStyleShareLinkImg() {

    private fun bindContent(binding: ViewStockShareNewBinding) {

        // The time is captured at bind time, so each inflated view shows when it was built, not
        // when the stock data was fetched.
        val date = Date()
        // The pattern has no year, and the default locale is used.
        val format = SimpleDateFormat("MM-dd HH:mm:ss")
        // For "U", the New York zone is used, the badge is shown with a market icon chosen by
        // code, the name stands alone, and the number follows the status.
        if ("U" == stock.exchange_en) {
            format.timeZone = TimeZone.getTimeZone("America/New_York")
            binding.top.shareTimeZone.text = "美东时间"
            binding.top.badge.visibility = View.VISIBLE
            StockDisplayUtil.setMarketIcon(stock.code, binding.top.badge)
            binding.top.stockName.text = stock.stockname
            binding.top.exchangeStatus.text = stock.statusCodeCN + " " + stock.number
        } else {
            // In the Etc zones the sign is inverted, so "Etc/GMT-8" is a fixed UTC+8 with no
            // daylight saving.
            format.timeZone = TimeZone.getTimeZone("Etc/GMT-8")
            binding.top.shareTimeZone.text = "北京"
            when {
                "A" == stock.exchange_en -> {
                    binding.top.badge.visibility = View.GONE
                    binding.top.stockName.text = stock.stockname + "(" + stock.code + " " + stock.number +
                        ")"
                    binding.top.exchangeStatus.text = stock.statusCodeCN
                }
                else -> {
                    binding.top.badge.visibility = View.VISIBLE
                    StockDisplayUtil.setMarketIcon(stock.code, binding.top.badge)
                    binding.top.stockName.text = stock.stockname
                    binding.top.exchangeStatus.text = stock.statusCodeCN + " " + stock.number
                }
            }
        }
        // Formatting must come after the time zone is chosen above, or the default zone would be
        // used.
        binding.top.shareTime.text = format.format(date)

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
        return stock
    }

    override fun getShareContentGuid(): String? {
        return null
    }

    override fun getShareContentView(viewGroup: ViewGroup): View {
        val inflate =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.view_stock_share_new, viewGroup, false)
        bindContent(ViewStockShareNewBinding.bind(inflate))
        return inflate
    }

    override fun getShareImgUrl(): String? {
        return null
    }

    override fun getShareLink(): String? {
        return stock.shareLink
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
        // The summary shows hexmCurprice and the signed change values on three unindented lines.
        return """最新价：${stock.hexmCurprice}
涨跌额：${StockStyleUtil.withSignFallback(stock.hexmFloatPrice)}
涨跌幅：${StockStyleUtil.withSignedPercent(stock.hexmFloatRate)}"""
    }

    override fun getShareTitle(): String {
        // Always appends the fixed suffix after the signed percentage, with no null checks on the
        // parts.
        return "${stock.stockname} ${stock.code} ${stock.number} ${StockStyleUtil.withSignedPercent(stock.hexmFloatRate)} --" +
                "银杏财经个股"
    }
}
