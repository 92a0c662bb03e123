package com.evmerel.android.app.stock.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * One hit of the stock search (keguSearch "shares" and "plate" lists): type 0 a stock, 1 a board.
 * The follow flag is filled in from the subscription status afterwards.
 */
@Keep
data class SearchObject(
    var type: Int = 0,
    var code: String? = null,
    var name: String? = null,
    var currentUserFollowing: Boolean = false
) : Serializable
