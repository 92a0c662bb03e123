/*
 * Drives the bottom seek bar of VideoFragment. While the user drags, the chosen percentage goes
 * into a shared IntRef and is shown as a time. On release the player seeks to that point. Reaching
 * 98 marks the play finished and reports stats.
 */
package com.evmerel.android.app.video.fragment

import android.widget.SeekBar
import android.widget.TextView
import com.evmerel.android.app.R
import com.evmerel.android.app.util.DateUtils
import kotlin.jvm.internal.Ref

class ProgressSeekListener(private val ref: Ref.IntRef,
                           private val fragment: VideoFragment) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            ref.element = progress
            fragment.videoPlayer?.findViewById<TextView>(R.id.current)?.let {
                // Progress is a percentage of a duration in milliseconds, so 50 on a 120000 ms
                // video gives 50 * 120000 / 1000 / 100 = 60 seconds; multiplying as Long first
                // avoids truncating early.
                it.text =
                    DateUtils.formatDurationColon(seekBar!!.getProgress().toLong() *
                            fragment.videoPlayer?.duration!! / 1000 / 100)
            }
        }

        // This also runs for updates from the player, not only for drags; reportPlayStats sends
        // only once, so later values from 98 to 100 add nothing.
        if (progress >= 98) {
            val l = System.currentTimeMillis() - fragment.startTime
            fragment.finished = true
            fragment.reportPlayStats(l, "")
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // Seeks to the last percentage the user dragged to, now in milliseconds: 50 of 120000 ms
        // gives 60000.
        fragment.videoPlayer?.seekTo(ref.element.toLong() * fragment.videoPlayer?.duration!! / 100)
        fragment.videoPlayer?.findViewById<TextView>(R.id.current)?.let {
            it.text =
                DateUtils.formatDurationColon(seekBar!!.getProgress().toLong() *
                        fragment.videoPlayer?.duration!! / 1000 / 100)
        }
    }
}
