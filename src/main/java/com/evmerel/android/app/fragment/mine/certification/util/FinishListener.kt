/*
 * Callback that startCountdown invokes once, when its timer finishes.
 */
package com.evmerel.android.app.fragment.mine.certification.util

interface FinishListener {
    fun finish()
}
