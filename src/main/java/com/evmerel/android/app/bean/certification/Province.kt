/*
 * Province record whose code and name serve as its Area postCode and showName, with its cities
 * nested inside.
 */
package com.evmerel.android.app.bean.certification

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Province(
    val city: List<City>,
    val code: String,
    val name: String,
    val parent_code: String
) : Area, Serializable {
    override val postCode: String get() {
        return code
    }

    override val showName: String get() {
        return name
    }
}
