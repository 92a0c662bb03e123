/*
 * Carries a message string and an optional PaySpecialColumn. The companion constants name
 * catalog-load and detail-load completion.
 */
package com.evmerel.android.app.payspecialcolumn.event

import androidx.annotation.Keep
import com.evmerel.android.app.bean.PaySpecialColumn

@Keep
class LoadPaySpecialColumnEvent(
    val msg: String,
    val paySpecialColumn: PaySpecialColumn? = null
) {
    companion object {
        const val LoadPaySpecialColumnCatalogComplete = "loadPaySpecialColumnCatalogComplete"
        const val LoadPaySpecialColumnDetailComplete = "loadPaySpecialColumnDetailComplete"
    }
}
