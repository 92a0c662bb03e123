/*
 * Runs suspend blocks at once on the calling thread instead of through a dispatcher, and turns
 * their synchronous outcome into a completion. The four start functions all pass through
 * runUndispatchedBlock. It calls the block and resumes the completion only if the block threw or
 * returned without suspending. The startUndispatched variants also install the completion's thread
 * context around the call. The runCompletingCoroutine functions run a block with a ScopeCoroutine
 * as completion and pass its outcome to makeCompletingOnce. They then return COROUTINE_SUSPENDED,
 * throw the failure cause, or return the unboxed value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * 在当前线程中直接启动协程，执行期间切换到 [completion] 的线程上下文。
 */
internal fun <T> (suspend () -> T).startUndispatched(completion: Continuation<T>): Unit =
    runUndispatchedBlock(completion) { actualCompletion ->
        val context = completion.context
        // Passing null installs the context's thread elements and returns the previous values. The
        // finally restores them even when the block throws, or when it returns early at its first
        // suspension.
        val oldValue = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    }

/**
 * 带接收者的版本，执行期间切换到 [completion] 的线程上下文。
 */
internal fun <R, T> (suspend R.() -> T).startUndispatched(
    receiver: R,
    completion: Continuation<T>
): Unit = runUndispatchedBlock(completion) { actualCompletion ->
    val context = completion.context
    val oldValue = updateThreadContext(context, null)
    try {
        startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
    } finally {
        restoreThreadContext(context, oldValue)
    }
}

/**
 * 在当前线程中直接启动协程，不切换线程上下文。
 */
internal fun <T> (suspend () -> T).startUnintercepted(completion: Continuation<T>): Unit =
    runUndispatchedBlock(completion) { actualCompletion -> startCoroutineUninterceptedOrReturn(actualCompletion) }

internal fun <R, T> (suspend R.() -> T).startUnintercepted(
    receiver: R,
    completion: Continuation<T>
): Unit = runUndispatchedBlock(completion) { actualCompletion ->
    startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
}

/**
 * 直接执行 [block]，没有挂起时用其结果恢复协程。
 */
@Suppress("UNCHECKED_CAST")
private inline fun <T> runUndispatchedBlock(
    completion: Continuation<T>,
    block: (Continuation<T>) -> Any?
) {
    // Every later resume uses the continuation returned by the probe, not the raw completion.
    val actualCompletion = probeCoroutineCreated(completion)
    // Invoke directly in the current thread
    val result = try {
        block(actualCompletion)
    } catch (e: Throwable) {
        // A synchronous throw becomes a failed result. The return skips the success path, so
        // completion is resumed only once here.
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // On COROUTINE_SUSPENDED nothing happens here, because the suspended coroutine resumes
    // completion itself when it finishes.
    if (result !== COROUTINE_SUSPENDED) actualCompletion.resumeWith(Result.success(result as T))
}

internal fun <T, R> ScopeCoroutine<T>.runCompletingCoroutine(
    receiver: R, block: suspend R.() -> T
): Any? {
    val result: Any? = try {
        // The scope coroutine itself is the completion, so a suspended block finishes the scope
        // later on its own.
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        // Wrapping the throwable lets makeCompletingOnce record it as an exceptional final state
        // instead of letting it escape.
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    // makeCompletingOnce returns either the final state or COMPLETING_WAITING_CHILDREN.
    return when (val state = this.makeCompletingOnce(result)) {
        // 还在等待子协程完成，表明挂起。
        COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
        is CompletedExceptionally -> throw state.cause
        else -> state.unboxState()
    }
}

internal fun <T, R> ScopeCoroutine<T>.runCompletingCoroutineWithTimeout(
    receiver: R, block: suspend R.() -> T
): Any? {
    val result: Any? = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    return when {
        result === COROUTINE_SUSPENDED -> COROUTINE_SUSPENDED
        else -> when (val state = this.makeCompletingOnce(result)) {
            // 还在等待子协程完成，表明挂起。
            COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
            is CompletedExceptionally -> {
                val cause = state.cause
                // 由本协程自身的超时引起的取消不上抛
                if ((cause is TimeoutCancellationException) && cause.coroutine === this)
                    // Example: if the block returned 5 but the state holds this coroutine's own
                    // TimeoutCancellationException, the call returns 5. If the block itself threw,
                    // its own exception is rethrown.
                    if (result is CompletedExceptionally) throw result.cause else result
                else throw cause
            }
            else -> state.unboxState()
        }
    }
}

private inline fun <T> ScopeCoroutine<T>.runCompletingCoroutineOrThrow(
    shouldThrow: (Throwable) -> Boolean,
    startBlock: () -> Any?
): Any? {
    val result: Any? = try {
        startBlock()
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    return when (val state = this.makeCompletingOnce(result)) {
        // Children are still running, so the caller must suspend until the scope completes.
        COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
        is CompletedExceptionally -> if (shouldThrow(state.cause)) throw state.cause else if (result is CompletedExceptionally) throw result.cause else result
        else -> state.unboxState()
    }
}
