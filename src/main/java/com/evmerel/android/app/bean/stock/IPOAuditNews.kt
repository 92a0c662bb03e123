/*
 * Holds one day's IPO audit news as a date string plus a list of Data items; both classes are
 * Serializable with a fixed serialVersionUID.
 */
package com.evmerel.android.app.bean.stock

import androidx.annotation.Keep

import java.io.Serializable

/**
 * @ Description: IPO审核快讯-当日返回内容
 */
@Keep
data class IPOAuditNews(val data: List<IPOAuditNews.Data>, val date: String) : Serializable {
    @Keep
    class Data(val audit_date: String, val exchange: Int, val exchange_abbr: String, val guid: Int, val status: Int, val title: String) : Serializable {
        /**
         * Not a constructor parameter, so it stays null until something assigns it after
         * construction.
         */
        var date: String? = null

        companion object {
            private const val serialVersionUID = -1538889107L
        }
    }

    companion object {
        private const val serialVersionUID = -105L
    }
}
