/*
 * A stock quote model that Gson fills from JSON and that also acts as a recommendation item
 * through the RecommendData overrides. Its nested TransactionData and MarketData types hold the
 * bs-coded entries of buy5_sell5 and fenshi, and the pre-market and after-market quotes. The
 * derived getters read raw fields without changing them. marketType picks a market letter by
 * precedence, and optionItemList prefers top-level values and falls back to the nested stock_data
 * copy.
 */
package com.evmerel.android.app.bean.stock

import androidx.annotation.Keep
import com.evmerel.android.app.bean.base.RecommendData
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.HashMap
import java.util.Locale

/**
 * leading_ordery has no default, so every constructor call must pass it. Generated equals,
 * hashCode and copy cover only these constructor properties.
 */
@Keep
data class Stock(
    @Expose var flowvalue: String? = null,
    @Expose var fvaluep: String? = null,
    @Expose var graphid: Int? = 0,
    @Expose var hexmCurprice: String? = null,
    @Expose var hexmFloatPrice: String? = null,
    @Expose var hexmFloatRate: String? = null,
    @Expose var id: Int? = 0,
    @Expose var netMainInflow: Float? = null,
    @Expose var netMainOutflow: Float? = null,
    @Expose var netRetailInflow: Float? = null,
    @Expose var netRetailOutflow: Float? = null,
    @Expose var pprice: String? = null,
    @Expose var quantityrelative: String? = null,
    @Expose var rx1: Any? = null,
    @Expose var rx2: Any? = null,
    @Expose var stockcode: String? = null,
    /** Read from [stockname], or from "name" when that is what the response carries */
    @SerializedName("stockname", alternate = ["name"]) var stockname: String? = null,
    @Expose var stocktype: String? = null,
    @Expose var tamount: String? = "--",
    @Expose var tamounttotal: String? = "--",
    @Expose var tchange: String? = null,
    @Expose var thighprice: String? = null,
    @Expose var timeshow: String? = null,
    @Expose var tlowprice: String? = null,
    @Expose var tmaxprice: String? = null,
    @Expose var tminprice: String? = null,
    @Expose var topenprice: String? = null,
    @Expose var trange: String? = null,
    @Expose var tvalue: String? = null,
    @Expose var tvaluep: String? = null,
    @Expose var update_time: Any? = null,

    @Expose var code: String? = null,
    @Expose var market: String? = null,
    @Expose var number: String? = null,

    // nested quote data, used as fallback by optionItemList
    var stock_data: Stock? = null,

    var realStockcode: String? = null,

    var description: String? = null,

    var statusCode: Int? = null,
    var statusCodeCN: String? = null,

    var exchange_en: String? = null,

    var buy5_sell5: HashMap<String, TransactionData>? = null,
    var fenshi: List<TransactionData>? = null,

    val status: String? = null,
    val leading_ordery: String?,
    val pre_market: MarketData? = null,
    val after_market: MarketData? = null,
    val reason: String? = null,
    /** Limit-up lists: the stock's concept plate, its last limit-up time (seconds) and n-days text. */
    var concept_plate: SmallConceptPlate? = null,
    var limit_up_time: Long = 0,
    var ndays_nlimit_cn: String? = null
) : RecommendData(), Serializable {

    // One entry of buy5_sell5 or fenshi, whose labels come from the bs code.
    class TransactionData : Serializable {
        var bs: String? = null
        var p: String? = null
        var t: String? = null
        var v: String? = null

        /**
         * Codes "1", "2" and "4" map to sell, buy and pre-market. Any other code, including null,
         * gives null.
         */
        val bsStringCN: String?
            get() = when (bs) {
                "1" -> "卖"
                "2" -> "买"
                "4" -> "盘前"
                else -> null
            }

        /**
         * The English labels follow the same codes but return "--" instead of null, so the result
         * can be shown directly.
         */
        val bsStringEN: String
            get() = when (bs) {
                "1" -> "S"
                "2" -> "B"
                "4" -> "P"
                else -> "--"
            }
    }


    class MarketData : Serializable {
        var hexmCurprice: String? = null
        var hexmFloatPrice: String? = null
        var hexmFloatRate: String? = null
        var title: String? = null
        var isShow = false
        private val serialVersionUID: Long = -24291
    }

    // These overrides let RecommendData treat the stock as an item keyed by stockcode and titled
    // by stockname.
    override val itemId: String?
        get() = stockcode

    override val itemEntityTitle: String?
        get() = stockname

    override val itemTypeName: String
        get() = "股票"

    // When code and market are both set, code wins.
    val codeOrMarket: String?
        get() = code ?: market

    /** [exchange_en] if set, else "H", "U" or "A" derived from [market] or [code] */
    val marketType: String?
        get() {
            // A non-null exchange_en is returned as is, even when market or code say otherwise.
            exchange_en?.let { return it }
            market?.apply {
                // Case is ignored, so "HK" gives "H". Any other value, such as "SH", gives "A".
                return when (lowercase(Locale.getDefault())) {
                    "hk" -> "H"
                    "us" -> "U"
                    else -> "A"
                }
            }
            // code is checked only when market is null, so market "us" with code "hk" gives "U".
            code?.apply {
                return when (lowercase(Locale.getDefault())) {
                    "hk" -> "H"
                    "us" -> "U"
                    else -> "A"
                }
            }
            // Reached only when exchange_en, market and code are all null.
            return null
        }

    // It is declared in the body, so it is left out of equals, hashCode and copy.
    var isCurrentUserFollowing = false

    val optionItemList: List<String>
        get() {
            // Thirteen values in a fixed order, each resolved the same way.
            val list = ArrayList<String>()
            // A null field falls back to stock_data. If stock_data or its field is also null,
            // toString on null adds the text "null".
            list.add(hexmCurprice ?: stock_data?.hexmCurprice.toString())
            // "%" is appended after the fallback, so "1.5" becomes "1.5%" and a missing value
            // becomes "null%".
            list.add((hexmFloatRate ?: stock_data?.hexmFloatRate.toString()) + "%")
            // The fallback applies only when tamount is null, because it defaults to "--" in
            // constructor calls that omit it.
            list.add(tamount ?: stock_data?.tamount.toString())
            list.add(tamounttotal ?: stock_data?.tamounttotal.toString())
            list.add(tlowprice ?: stock_data?.tlowprice.toString())
            list.add(thighprice ?: stock_data?.thighprice.toString())
            list.add(topenprice ?: stock_data?.topenprice.toString())
            list.add(pprice ?: stock_data?.pprice.toString())
            list.add(quantityrelative ?: stock_data?.quantityrelative.toString())
            list.add(tchange ?: stock_data?.tchange.toString())
            list.add(fvaluep ?: stock_data?.fvaluep.toString())
            list.add(tvaluep ?: stock_data?.tvaluep.toString())
            list.add(tvalue ?: stock_data?.tvalue.toString())
            return list
        }

    companion object {
        /** Serial no */
        private const val serialVersionUID = -80L

        /**
         * Field names separated by semicolons, with the last one also ending in ";".
         */
        const val FIELDS = "exchange_en;statusCode;statusCodeCN;pre_market;after_market;"

        /**
         * Unlike FIELDS, this list names stock_data and the quote fields that optionItemList
         * reads.
         */
        const val SCROLL_FIELDS =
            "exchange_en;stock_data;hexmCurprice;hexmFloatPrice;tamount;tamounttotal;tlowprice;thighprice;topenprice;pprice;quantityrelative;tchange;fvaluep;tvalue;"
    }
}
