/*
 * Data class with one page name, so events with equal names compare equal.
 */
package com.evmerel.android.app.book.event

data class SeeMoreCourseEvent(
        val pageName: String
)
