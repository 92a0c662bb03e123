package app.util.optional

import java.util.Optional
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.InvocationKind
import kotlin.contracts.contract

/**
 * Returns the result of [get] if the `Optional` is not empty,
 * or returns [defaultValue] if the `Optional` is empty.
 */
@SinceKotlin("1.7")
@ExperimentalStdlibApi
public fun <R, T : R> Optional<T>.getOrDefault(defaultValue: R): R = if (isPresent) get() else defaultValue

/**
 * Returns the result of [get] if the `Optional` is not empty,
 * or returns the result of the [defaultValue] function if the `Optional` is empty.
 */
@OptIn(ExperimentalContracts::class)
@SinceKotlin("1.7")
@ExperimentalStdlibApi
public inline fun <R : Any, T : R> Optional<T>.getOrElse(defaultValue: () -> R): R {
    // The contract tells the compiler that defaultValue runs in place and at most once, so callers
    // may initialise vals or return from inside the lambda.
    contract {
        callsInPlace(defaultValue, InvocationKind.AT_MOST_ONCE)
    }

    // defaultValue is called only when the Optional is empty; a present value never invokes it.
    return if (isPresent) get() else defaultValue()
}

/**
 * Returns the result of [get] if the `Optional` is not empty,
 * or returns `null` if the `Optional` is empty.
 */
@SinceKotlin("1.7")
@ExperimentalStdlibApi
public fun <T : Any> Optional<T?>.getOrNull(): T? = orElse(null)


/**
 * Appends all elements that are not `null` to the given [destination].
 */
@SinceKotlin("1.7")
@ExperimentalStdlibApi
public fun <T : Any, C : MutableCollection<in T>> Optional<T>.toCollection(destination: C): C {
    // An empty Optional leaves destination untouched. A Set destination silently ignores an
    // element it already holds.
    if (isPresent) destination.add(get())
    // Returning the same destination lets calls be chained into one collection.
    return destination
}

/**
 * Returns a [List] containing the result of [get], if the `Optional` is not empty, or an empty `List` otherwise.
 */
@SinceKotlin("1.7")
@ExperimentalStdlibApi
public fun <T : Any> Optional<out T>.toList(): List<T> = if (isPresent) listOf(get()) else emptyList()

/**
 * Returns a [Set] containing the result of [get], if the `Optional` is not empty, or an empty `Set` otherwise.
 */
@SinceKotlin("1.7")
@ExperimentalStdlibApi
public fun <T : Any> Optional<out T>.toSet(): Set<T> = if (isPresent) setOf(get()) else emptySet()

/**
 * Returns a [Sequence] containing the result of [get], if the `Optional` is not empty, or an empty `Sequence` otherwise.
 */
@SinceKotlin("1.7")
@ExperimentalStdlibApi
public fun <T : Any> Optional<out T>.asSequence(): Sequence<T> = if (isPresent) sequenceOf(get()) else emptySequence()
