/*
 * Builds JSON bodies shaped as {"codes": [...]} from lists of articles, stocks or words. Each
 * method makes a fresh object and adds stock codes in list order. The companion also holds one
 * shared mutable map from string keys to Stock.
 */
package com.evmerel.android.app.bean.stock

import androidx.annotation.Keep
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Word
import org.json.JSONArray
import org.json.JSONObject
import java.util.HashMap

@Keep
class KeguData {

    companion object {

        /**
         * Because it lives in the companion, one map instance is shared by every caller in the
         * process.
         */
        var keguStockList: MutableMap<String, Stock> = HashMap()
        fun getCodes(list: List<Article>): JSONObject {
            val jsonobj = JSONObject()
            val urlArray = JSONArray()
            for (article in list) {
                // Articles whose stock has no code are skipped, so a list with no codes still
                // gives {"codes": []}.
                if (article.stock.stockcode != null) {
                    urlArray.put(article.stock.stockcode)
                }
            }
            jsonobj.put("codes", urlArray)
            return jsonobj
        }

        fun getStockCodes(list: List<Stock>): JSONObject {
            val jsonobj = JSONObject()
            val urlArray = JSONArray()
            for (article in list) {
                urlArray.put(article.stockcode)
            }
            jsonobj.put("codes", urlArray)
            return jsonobj
        }

        fun getWordStockCodes(list: List<Word>): JSONObject {
            val jsonobj = JSONObject()
            val stockArray = JSONArray()
            if (list.isNotEmpty()) {
                for (word in list) {
                    // Only words with a firstStock add a code; the null check just above is what
                    // lets the !! succeed.
                    if (word.firstStock != null) {
                        stockArray.put(word.firstStock!!.stockcode)
                    }
                }
            }
            jsonobj.put("codes", stockArray)
            return jsonobj
        }

    }


}
