/*
 * Builds the share card and text for a single stock from a Stock bean and a prerendered chart
 * bitmap. The header depends on exchange_en: "U" gets New York time, a badge and a status line;
 * "A" gets Beijing time and the code folded into the name; any other value gets Beijing time with
 * badge and status line. The share time is the moment the view is bound, and the QR code encodes
 * the stock's share link.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.databinding.ViewStockShareNewBinding
import com.evmerel.android.app.stock.util.PercentUtil
import com.evmerel.android.app.stock.util.StockUtil
import com.evmerel.android.app.util.QRCode
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model.stylemodel.FullScreeShareModel
import java.io.Serializable
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class StockShareModel(
    val stock: Stock,
    private val contentBitmap: Bitmap,
    val context: Context
) : FullScreeShareModel() {


    override fun getEntity(): Serializable {
        return stock
    }

    override fun getShareImgUrl(): String? {
        return null
    }

    override fun getShareContentGuid(): String? {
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

    override fun getShareTitle(): String {
        return "${stock.stockname}--示例财经个股"
    }

    /**
     * A null hexmCurprice is taken as no quote, so a fixed slogan replaces the three price lines.
     */
    override fun getShareSummary(): String {
        return if (stock.hexmCurprice == null) {
            "打开科技，打开财富"
        } else {
            "最新价：${stock.hexmCurprice}\n涨跌额：${PercentUtil.increment(stock.hexmFloatPrice)}\n" +
                    "涨跌幅：${PercentUtil.percent(stock.hexmFloatRate)}"
        }
    }


    override fun getShareContentView(viewGroup: ViewGroup): View {
        val itemView = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.view_stock_share_new, viewGroup, false)
        bindStockShareViews(ViewStockShareNewBinding.bind(itemView))
        return itemView
    }

    private fun bindStockShareViews(binding: ViewStockShareNewBinding) {
        // The timestamp is taken when the view is bound, not when the share is sent.
        val date = Date()
        val format: DateFormat = SimpleDateFormat("MM-dd HH:mm:ss")
        if ("U" == stock.exchange_en) {
            // The New York zone follows daylight saving; 14:05:00 UTC shows as 10:05:00 in summer
            // and 09:05:00 in winter.
            format.timeZone = TimeZone.getTimeZone("America/New_York")
            binding.top.shareTimeZone.setText("美东时间")
            binding.top.badge.visibility = View.VISIBLE
            StockUtil.setBadge(stock.codeOrMarket, binding.top.badge)
            binding.top.stockName.text = stock.stockname
            val sb = StringBuilder()
            // statusCodeCN and its trailing space are added only when present, so an empty status
            // leaves just the number.
            if (!TextUtils.isEmpty(stock.statusCodeCN)) {
                sb.append(stock.statusCodeCN).append(" ")
            }
            sb.append(stock.number)
            binding.top.exchangeStatus.visibility = View.VISIBLE
            binding.top.exchangeStatus.text = sb
        } else {
            // Etc zones use inverted POSIX signs, so Etc/GMT-8 is UTC+8 with no daylight saving;
            // 14:05:00 UTC shows as 22:05:00.
            format.timeZone = TimeZone.getTimeZone("Etc/GMT-8")
            binding.top.shareTimeZone.setText("北京")
            // A-share stocks hide the badge and status line and show the name as
            // stockname(codeOrMarket number) instead.
            if ("A" == stock.exchange_en) {
                binding.top.badge.visibility = View.GONE
                binding.top.stockName.text = StringBuilder().append(stock.stockname).append("(")
                    .append(stock.codeOrMarket)
                    .append(" ").append(stock.number).append(")")
                binding.top.exchangeStatus.visibility = View.GONE
            } else {
                // Every exchange other than "U" and "A" uses the same badge and status layout as
                // "U", only with Beijing time.
                binding.top.badge.visibility = View.VISIBLE
                StockUtil.setBadge(stock.codeOrMarket, binding.top.badge)
                binding.top.stockName.text = stock.stockname
                val sb = StringBuilder()
                if (!TextUtils.isEmpty(stock.statusCodeCN)) {
                    sb.append(stock.statusCodeCN).append(" ")
                }
                sb.append(stock.number)
                binding.top.exchangeStatus.visibility = View.VISIBLE
                binding.top.exchangeStatus.text = sb
            }
        }
        binding.top.shareTime.text = format.format(date)
        binding.imageContent.setImageBitmap(contentBitmap)
        binding.stockShareLogo.setImageResource(R.drawable.stock_share_logo_new)
        // shareLink resolves through getShareLink, so the QR code encodes stock.shareLink.
        binding.stockShareQrCode.setImageBitmap(QRCode.createQRCode(shareLink, ScreenSizeUtil.Dp2Px(60f)))
    }

}
