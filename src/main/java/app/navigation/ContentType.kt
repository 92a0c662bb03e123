/*
 * Wraps an integer type; TYPE_FIRST is 0 and TYPE_SECOND is 1. The constructor does not check the
 * value.
 */
package app.navigation

class ContentType(val type: Int) {
    companion object {
        const val TYPE_FIRST = 0
        const val TYPE_SECOND = 1
    }
}
