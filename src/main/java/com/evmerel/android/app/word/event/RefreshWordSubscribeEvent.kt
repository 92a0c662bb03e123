/*
 * An empty class with no fields, so an instance is its only meaning; @Keep stops shrinking from
 * removing or renaming it.
 */
package com.evmerel.android.app.word.event

import androidx.annotation.Keep

@Keep
class RefreshWordSubscribeEvent {
}
