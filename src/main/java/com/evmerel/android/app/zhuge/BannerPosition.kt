/*
 * Declares an internal marker annotation, kept at runtime, for banner positions.
 */
package com.evmerel.android.app.zhuge

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.RUNTIME)
internal annotation class BannerPosition
