@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.io

import kotlin.PublishedApi
import kotlin.SinceKotlin
import kotlin.internal.InlineOnly

@PublishedApi
@SinceKotlin("1.2")
internal fun closeWithError(closeable: AutoCloseable?, e: Throwable?) {
    if (closeable != null) {
        // With no earlier failure, a close exception propagates unchanged.
        if (e == null) {
            closeable.close()
        } else {
            try {
                closeable.close()
            } catch (closeException: Throwable) {
                // The block's exception stays primary; the close failure is attached as
                // suppressed.
                e.addSuppressed(closeException)
            }
        }
    }
}

/**
 * Executes the given [block] function on this resource and then closes it down correctly whether an exception is thrown
 * or not.
 *
 * @param block a function to process this [AutoCloseable] resource.
 * @return the result of [block] function invoked on this resource.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun <T : AutoCloseable, R> T.useResource(block: (T) -> R): R {
    var exception: Throwable? = null
    try {
        return block(this)
    } catch (e: Throwable) {
        // Kept so finally can pass it to closeWithError.
        exception = e
        throw e
    } finally {
        closeWithError(this, exception)
    }
}
