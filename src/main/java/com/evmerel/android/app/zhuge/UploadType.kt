/*
 * Declares a public marker annotation with no members, retained at runtime.
 */
package com.evmerel.android.app.zhuge

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.RUNTIME)
annotation class UploadType
