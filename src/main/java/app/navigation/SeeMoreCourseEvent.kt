/*
 * Holds a page name; being a data class, it gets value equality and copy.
 */
package app.navigation

data class SeeMoreCourseEvent(val pageName: String)
