/*
 * Holds nullable integer push-notification switches, with a copy constructor and value equality
 * built only on the fourteen mutable switches. The three read-only push_set values are dropped to
 * null by the copy constructor and ignored by equals and hashCode, so keys differing only in them
 * compare equal and hash alike. @Keep stops code shrinking from removing or renaming the class and
 * its members.
 */
package com.evmerel.android.app.push

import androidx.annotation.Keep

/**
 * 设置 push 的 key
 */
@Keep
data class PushSettingKey(
    var push_all_post: Int? = null,
    var push_all_word: Int? = null,
    var push_all_video: Int? = null,
    var push_all_liveStream: Int? = null,
    var push_all_kegu_post: Int? = null,
    var push_author: Int? = null,
    var push_all_words_column: Int? = null,
    var night_not_disturb: Int? = null,
    var push_tag_post: Int? = null,
    var push_tag_word: Int? = null,
    var push_tag_kegu: Int? = null,
    var push_tag_author: Int? = null,
    var push_tag_video: Int? = null,
    var push_tag_liveStream: Int? = null,
    val push_set_prompt: Int? = null,
    val push_set_popup: Int? = null,
    val push_set_main: Int? = null
) {
    /**
     * Copies the fourteen var switches and sets the three push_set values to null; for example,
     * copying a key with push_set_main = 1 gives one with push_set_main = null that still equals
     * its source. Reassigning a switch on the copy leaves the source unchanged.
     */
    constructor(pushSettingKey: PushSettingKey) : this(
        pushSettingKey.push_all_post,
        pushSettingKey.push_all_word,
        pushSettingKey.push_all_video,
        pushSettingKey.push_all_liveStream,
        pushSettingKey.push_all_kegu_post,
        pushSettingKey.push_author,
        pushSettingKey.push_all_words_column,
        pushSettingKey.night_not_disturb,
        pushSettingKey.push_tag_post,
        pushSettingKey.push_tag_word,
        pushSettingKey.push_tag_kegu,
        pushSettingKey.push_tag_author,
        pushSettingKey.push_tag_video,
        pushSettingKey.push_tag_liveStream,
        null, null, null
    )

    // push_set_prompt, push_set_popup and push_set_main are not compared
    override fun equals(other: Any?): Boolean {
        // A null or any other type fails the is check, so equals(null) returns false.
        if (other !is PushSettingKey) {
            return false
        }
        // Nullable == on Int? compares by value and treats null as equal to null, so two keys with
        // every switch unset are equal.
        return push_all_post == other.push_all_post &&
            push_all_word == other.push_all_word &&
            push_all_video == other.push_all_video &&
            push_all_liveStream == other.push_all_liveStream &&
            push_all_kegu_post == other.push_all_kegu_post &&
            push_author == other.push_author &&
            push_all_words_column == other.push_all_words_column &&
            night_not_disturb == other.night_not_disturb &&
            push_tag_post == other.push_tag_post &&
            push_tag_word == other.push_tag_word &&
            push_tag_kegu == other.push_tag_kegu &&
            push_tag_author == other.push_tag_author &&
            push_tag_video == other.push_tag_video &&
            push_tag_liveStream == other.push_tag_liveStream
    }

    // Uses the same fourteen switch values as equals
    override fun hashCode(): Int {
        // List hashCode mixes each element's hash in order, with null as 0. Because the switches
        // are vars, changing one after a key is stored in a hash-based collection changes its
        // hash.
        return listOf(
            push_all_post,
            push_all_word,
            push_all_video,
            push_all_liveStream,
            push_all_kegu_post,
            push_author,
            push_all_words_column,
            night_not_disturb,
            push_tag_post,
            push_tag_word,
            push_tag_kegu,
            push_tag_author,
            push_tag_video,
            push_tag_liveStream
        ).hashCode()
    }
}
