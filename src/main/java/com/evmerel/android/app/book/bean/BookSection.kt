/*
 * Describes one audio section of a book as parsed data and exposes it to the player through
 * AudioInterface. Most interface methods return the section's own fields. Image, parent id, parent
 * title and type come from the owning classic_reading book instead. Timing values are kept as
 * given and converted to milliseconds on demand. The mask checks compare playback progress against
 * the trial fraction when the book is not available.
 */
package com.evmerel.android.app.book.bean

import androidx.annotation.Keep
import com.evmerel.android.app.book.audioservice.AudioInterface
import com.evmerel.android.app.util.JsonUtil
import kotlin.math.roundToLong

@Keep
data class BookSection(
    val audio_url: String,
    val classic_reading_section_cover_image: Any,
    val duration: Long,
    val try_the_duration: Long,
    val is_try: Boolean, //是否允许试读的标志
    val is_try_the_manuscript: Boolean,
    val id: Int,
    val time_published: Long,
    val timeline: List<Timeline>?,
    val title: String,
    val video_url: String,//这个音频所关联的视频
    val classic_reading: Book,
    var reading_progress: Float,
    val manuscript: String?, // 文稿的链接
    val reading_progress_percentage: String?
) : AudioInterface {

    companion object {
        const val DETAIL_FIELDS = "reading_progress;manuscript;classic_reading;is_try_the_manuscript"
    }

    fun getMileLinSectionCoverImageStr(): String? {
        return JsonUtil.getFirstUrl(classic_reading_section_cover_image)
    }

    /**
     * Multiplies by 1000, so a duration of 300 gives 300000.
     */
    fun getDurationMs(): Long {
        return duration * 1000
    }

    fun getProgressMs(): Long {
        // Scales the stored float by 1000 and rounds, so 12.3456 gives 12346.
        return (reading_progress * 1f * 1000).roundToLong()
    }

    fun needShowMaskAtStart(): Boolean {
        // True only when the book is not available and this section has no usable trial, meaning
        // is_try is false or the trial duration is zero or less.
        return !classic_reading.available && (!is_try || try_the_duration <= 0)
    }

    fun needShowMaskWhenPlaying(progressPercentage: Float): Boolean {
        // Example: duration 600 and try_the_duration 120 give tryPercentage 0.2, so progress 0.5
        // shows the mask and 1.0 does not; a tryPercentage of exactly 1 never masks on progress.
        return !classic_reading.available && (!is_try || try_the_duration <= 0 || (tryPercentage != 1f && progressPercentage > tryPercentage && progressPercentage < 1f))
    }

    fun getReadingProgress(): Long {
        // Rounds to the nearest whole value, with halves going up, so 12.5 gives 13.
        return reading_progress.roundToLong()
    }

    fun setReadingProgress(progress: Long) {
        reading_progress = progress * 1f
    }

    fun getMileLinCoverImageStr(): String? {
        return classic_reading.getMileLinCoverImageStr()
    }

    override fun getAudioName(): String {
        return title
    }

    override fun getAudioDuration(): Long {
        // Returns the raw duration, not the scaled value from getDurationMs.
        return duration
    }

    override fun getAudioImageUrl(): String? {
        // Uses the book's cover, not this section's own cover image.
        return getMileLinCoverImageStr()
    }

    override fun getAudioImageRes(): Int {
        return 0
    }

    override fun getAudioUrl(): String {
        return audio_url
    }

    override fun getAudioParentId(): Int {
        return classic_reading.guid
    }

    override fun getAudioParentTitle(): String? {
        return classic_reading.title
    }

    override fun getAudioId(): Int {
        return id
    }
    override fun getAudioType(): String {
        return classic_reading.type
    }

    override fun isAudioAvaliable(): Boolean {
        return true
    }

    val tryPercentage: Float
        get() = if (duration == 0L) 0f else try_the_duration.toFloat() / duration.toFloat()
}
