/*
 * Immutable pairing of a hit-test type code with optional extra text.
 */
package com.syvonix.lib.applet.tbs

data class HitTestResult(
    val type: Int,
    val extra: String?
)
