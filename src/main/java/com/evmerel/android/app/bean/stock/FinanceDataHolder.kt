/*
 * Keeps process-wide finance state in a companion: the stock, the loaded data, the year items and
 * two selected positions. years and seasons are derived afresh on each read from yearItems and
 * yearPosition, skipping null keys. getTitle joins the selected year and season.
 */
package com.evmerel.android.app.bean.stock

import androidx.annotation.Keep
import com.evmerel.android.app.stock.market.widget.form.YearItem

@Keep
class FinanceDataHolder {
    companion object {

        /**
         * 股票信息
         */
        var stock: Stock? = null
        /**
         * 财报明细数据
         */
        var dataHolder: FinanceData? = null

        // The getter always rebuilds the list from the keys of yearItems
        var years: MutableList<String> = mutableListOf()
            get() {
                val data = mutableListOf<String>()
                for (i in 0 until yearItems.size) {
                    val key = yearItems[i].key
                    if (key != null) {
                        data.add(key)
                    }
                }
                return data
            }

        // The getter always rebuilds the list from the season keys of the current year
        var seasons: MutableList<String> = mutableListOf()
            get() {
                val data = mutableListOf<String>()
                val currentYear = getCurrentYear()
                if (currentYear != null) {
                    val seasons = currentYear.value
                    if (seasons != null) {
                        for (i in 0 until seasons.size) {
                            val key = seasons.get(i).key
                            if (key != null) {
                                data.add(key)
                            }
                        }
                    }
                }
                return data;
            }

        var yearItems: List<YearItem> = mutableListOf()

        var yearPosition = 0
        var seasonPosition = 0


        /**
         * Any position outside yearItems, including a negative one, gives null.
         */
        fun getCurrentYear(): YearItem? {
            if (yearPosition >= 0 && yearPosition < yearItems.size) {
                return yearItems[yearPosition]
            }
            return null
        }

        /**
         * Both positions must be in range, or the list lookup throws. Only the first "年" is not
         * special: every occurrence is removed. Example: "2023年" with season "Q1" gives "2023Q1".
         */
        fun getTitle(): String {
            return years[yearPosition].replace("年", "") + seasons[seasonPosition]
        }
    }
}
