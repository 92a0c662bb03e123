/*
 * Pairs a completion result with a handler that takes a cancellation cause.
 */
package kotlinx.coroutines

internal data class CompletedWithCancellation(
    @JvmField val result: Any?,
    @JvmField val onCancellation: (cause: Throwable) -> Unit
)
