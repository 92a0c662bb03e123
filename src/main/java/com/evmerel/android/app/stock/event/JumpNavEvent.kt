/*
 * Event carrying a page name, an optional Serializable entity, and an isRefreshNav flag that
 * starts false.
 */
package com.evmerel.android.app.stock.event

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Keeps code shrinking from removing or renaming this class.
 */
@Keep
class JumpNavEvent(pageName: String, entity: Serializable?) {
    val pageName: String
    val entity: Serializable?
    var isRefreshNav = false

    init {
        this.pageName = pageName
        this.entity = entity
    }
}
