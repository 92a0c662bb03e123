/*
 * Merges a remote list of concept plates with a copy cached under the key "importantNewsNav",
 * keeping the cached order, and rewrites that cache only when the merge changed it. The other
 * functions fill views directly: a market or stock-type icon goes into an ImageView, and the first
 * match of a keyword is coloured in a TextView.
 */
package com.evmerel.android.app.stock.util

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.stock.BigConceptPlate
import com.evmerel.android.app.bean.stock.StockParams
import com.talrovex.base.util.FileProcessUtil

object StockDisplayUtil {

    /**
     * 重要要闻导航列表数据与本地数据对比更新,保持顺序
     */
    fun mergeImportantNavList(context: Context?, remoteNavList: List<BigConceptPlate>): List<BigConceptPlate> {
        val localList: MutableList<BigConceptPlate> = mutableListOf()
        val localCacheList = FileProcessUtil.readObject(context, "importantNewsNav")
        var isNeedUpLocalCache = false
        // If nothing usable is cached, the remote list is returned unchanged and no cache is
        // written.
        if (localCacheList is List<*>) {
            localCacheList.forEach {
                if (it is BigConceptPlate) {
                    localList.add(it)
                }
            }
            // Matching uses BigConceptPlate equality. After a removal the index is not advanced,
            // because the next element shifts into the current slot.
            var localIndex = 0
            while (localIndex < localList.size) {
                val plate = localList[localIndex]
                if (!remoteNavList.contains(plate)) {
                    //remoteList不包含，需要从localList删除
                    localList.remove(plate)
                    isNeedUpLocalCache = true
                    continue
                }
                localIndex++
            }

            // Each remote plate that is not cached is inserted at its remote index. Example:
            // cached [B, A, C] and remote [A, B, D] becomes [B, A] after the removal pass, then
            // [B, A, D].
            remoteNavList.forEachIndexed { index, bigConceptPlate ->
                if (!localList.contains(bigConceptPlate)) {
                    //localList不包含，需要添加到index
                    localList.add(index, bigConceptPlate)
                    isNeedUpLocalCache = true
                }
            }
            if (isNeedUpLocalCache) {
                //更新缓存到本地
                FileProcessUtil.saveObject(context, localList, "importantNewsNav")
            }
            return localList
        }
        return remoteNavList
    }

    fun setMarketIcon(@StockParams.Market market: String?, imageView: ImageView){
        // A null market, or a code outside the five listed, leaves the image unchanged.
        market?:return
        when(market){
            "HK" -> imageView.setImageResource(R.drawable.ic_stock_hk)
            "SH" -> imageView.setImageResource(R.drawable.ic_stock_sh)
            "SZ" -> imageView.setImageResource(R.drawable.ic_stock_sz)
            "US" -> imageView.setImageResource(R.drawable.ic_stock_us)
            "BJ" -> imageView.setImageResource(R.drawable.ic_stock_bj)
        }
    }

    fun setStockTypeIcon(@StockParams.StockType stockType: String?, imageView: ImageView) {
        // Any value other than "H" or "U", including null, falls back to the third drawable.
        imageView.setImageResource(when (stockType) {
            "H" -> R.drawable.stock_chinese_hk
            "U" -> R.drawable.stock_chinese_us
            else -> R.drawable.stock_chinese_hs
        })
    }

    fun highlightKeyword(keyword: String?, textView: TextView, content: String, context: Context) {
        if (keyword == null) {
            textView.text = content
        } else {
            // Only the first occurrence is coloured. If the keyword is absent, the content is
            // shown without a span.
            val index = content.indexOf(keyword)
            val spanString = SpannableStringBuilder(content)
            spanString.takeIf { index != -1 }
                    ?.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)), index, index + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            textView.text = spanString
        }
    }
}
