/*
 * Holds a category with three non-null fields; the fixed serialVersionUID keeps serialized copies
 * readable after compatible class changes.
 */
package com.evmerel.android.app.bean.stock

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AnnouncementClassify
    (val id: String, val title: String, val description: String) : Serializable
{
    companion object
    {
        private const val serialVersionUID: Long = -30138

    }
}
