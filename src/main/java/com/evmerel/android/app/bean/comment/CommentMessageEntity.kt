/*
 * Identifies a commented item by guid, subtype, type and deletion state.
 */
package com.evmerel.android.app.bean.comment

import androidx.annotation.Keep

@Keep
data class CommentMessageEntity(val guid: String, val subtype_id: String, val item_type: String, val is_deleted: Boolean) {
}
