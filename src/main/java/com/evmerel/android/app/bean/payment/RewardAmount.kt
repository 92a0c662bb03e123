/*
 * Holds one selectable reward amount, with the JSON key is_default mapped onto isDefault.
 */
package com.evmerel.android.app.bean.payment

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RewardAmount(
    val id: String,
    val price: Double,
    @SerializedName(value = "is_default") val isDefault: Boolean
)
