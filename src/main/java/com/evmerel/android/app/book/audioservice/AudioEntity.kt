/*
 * Pairs one content object, keyed by guid, with its optional audio list.
 */
package com.evmerel.android.app.book.audioservice

data class AudioEntity(val guid: String,val entity: Any,val audios: List<AudioInterface>?)
