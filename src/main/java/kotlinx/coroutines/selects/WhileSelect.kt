package kotlinx.coroutines.selects

import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 * The same as [select], but keeps selecting with the given [builder] while it returns `true`.
 * This function is equivalent to the following wrapper with a simple loop:
 *
 * ```
 * while (select { ... }) {
 *      // empty
 * }
 * ```
 *
 */
@ExperimentalCoroutinesApi
public suspend inline fun whileSelect(crossinline builder: SelectBuilder<Boolean>.() -> Unit) {
    // Each pass runs a new select; a clause returning false ends the loop.
    while (select<Boolean>(builder)) {
        // empty
    }
}
