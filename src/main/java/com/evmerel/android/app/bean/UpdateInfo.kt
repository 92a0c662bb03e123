package com.evmerel.android.app.bean

/**
 * The newest app release (mine/update): for which device, its version and notes, the APK link,
 * and whether to prompt and whether the update is forced.
 */
class UpdateInfo {
    var device: String? = null
    var version: String? = null
    var description: String? = null
    var source_link: String? = null
    var is_pop_ups: Boolean = false
    var is_forced_update: Boolean = false
}
