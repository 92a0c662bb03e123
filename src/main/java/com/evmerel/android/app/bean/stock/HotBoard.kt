/*
 * Holds two replaceable, mutable lists of Board entries.
 */
package com.evmerel.android.app.bean.stock

import androidx.annotation.Keep

@Keep
data class HotBoard(
    var inflow: ArrayList<Board>, // 资金流入板块
    var pricelimit: ArrayList<Board> // 涨停板块
)
