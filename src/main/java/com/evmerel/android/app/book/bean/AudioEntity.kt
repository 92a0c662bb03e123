/*
 * Groups a guid, an untyped entity and a nullable list of AudioInterface items.
 */
package com.evmerel.android.app.book.bean

import com.evmerel.android.app.audioservice.AudioInterface

data class AudioEntity(
    val guid: String,
    val entity: Any,
    val audios: List<AudioInterface>?
)
