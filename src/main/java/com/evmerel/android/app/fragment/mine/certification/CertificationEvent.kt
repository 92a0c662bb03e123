/*
 * Immutable pair of an event string and a status string.
 */
package com.evmerel.android.app.fragment.mine.certification

data class CertificationEvent(
        val event: String,
        val status: String
)
