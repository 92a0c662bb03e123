/*
 * Reads the device's external video media store when subscribed to, and turns each row into a
 * LocalVideo in one list, with the most recently modified first. A single shared instance serves
 * as the RxJava OnSubscribe. Its call method queries only the ID and duration columns and builds a
 * content URI for each row. It then emits onNext followed by onCompleted, or onError if the query
 * or the cursor reading throws.
 */
package com.evmerel.android.app.video.fragment

import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore

import com.evmerel.android.app.util.ApplicationUtil
import com.evmerel.android.app.video.bean.LocalVideo

import rx.Observable
import rx.Subscriber

class VideoQuerySubscriber : Observable.OnSubscribe<MutableList<LocalVideo>> {
    companion object{
        val instance: VideoQuerySubscriber = VideoQuerySubscriber()
    }
    override fun call(t: Subscriber<in MutableList<LocalVideo>>) {
        val collection: Uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(MediaStore.Video.Media._ID, MediaStore.Video.Media.DURATION)
        val sortOrder = "${MediaStore.Video.Media.DATE_MODIFIED} desc"

        val cursor = ApplicationUtil.getApplication().applicationContext.contentResolver.query(
            collection,
            projection,
            null,
            null,
            sortOrder
        )
        try {
            // If the query returns null, no list is emitted but onCompleted still fires, so
            // subscribers see an empty sequence.
            cursor?.use { cursor ->
                val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
                val durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)

                val list = mutableListOf<LocalVideo>()
                while (cursor.moveToNext()) {
                    val id: Long = cursor.getLong(idColumn)
                    val duration: Int = cursor.getInt(durationColumn)
                    // Integer division truncates, so for example 90500 ms becomes 90 seconds.
                    val durationSec = duration / 1000

                    val contentUri: Uri = ContentUris.withAppendedId(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        id
                    )
                    list.add(LocalVideo(contentUri, durationSec, null, id, false))
                }
                t.onNext(list)
            }
            t.onCompleted()
        } catch (e: Exception) {
            println("cursor is exception ${e.message}")
            e.printStackTrace()
            // This runs instead of onCompleted when the query or cursor reading fails, and rows
            // gathered before the failure are never emitted.
            t.onError(e)
        } finally {
            cursor?.close()
        }
    }
}
