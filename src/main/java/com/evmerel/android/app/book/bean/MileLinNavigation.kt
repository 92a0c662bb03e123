/*
 * Describes one navigation entry whose identity rests only on nav_type and
 * classic_reading_column_type, so entries that differ just in title or index_style count as equal
 * in sets and maps.
 */
package com.evmerel.android.app.book.bean

import androidx.annotation.Keep

@Keep
data class MileLinNavigation(
        var classic_reading_column_type: String? = null,
        var title: String? = null,
        var nav_type: String? = null,
        var index_style: String? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || MileLinNavigation::class.java != other::class.java) return false

        other as MileLinNavigation

        if (nav_type != other.nav_type) return false
        if (classic_reading_column_type != other.classic_reading_column_type) return false

        return true
    }

    // Only the fields compared in equals, so equal navigations hash alike
    override fun hashCode(): Int {
        // A null field hashes to 0 here, so an entry with both fields null gives 0 * 31 + 0 = 0.
        var result = classic_reading_column_type.hashCode()
        result = 31 * result + nav_type.hashCode()
        return result
    }
}
