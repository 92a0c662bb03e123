/*
 * Starts suspend blocks through their continuation interceptor with cancellable resumption, and
 * sends any exception thrown during the start into a completion continuation. The two
 * startCoroutineCancellable variants create the coroutine unintercepted, wrap it with
 * intercepted(), then resume it with Unit, all inside invokeSafely. startCoroutine does the same
 * for a continuation that already exists. On failure, resumeWithException fails the completion and
 * then rethrows, so the caller sees the error as well.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalCoroutinesApi::class)

package app.coroutines

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * 启动协程的几种方式（可取消）
 */

/**
 * 处理启动协程时的异常：
 * 用这个异常恢复协程，然后上抛这个异常。
 */
private fun Continuation<*>.resumeWithException(e: Throwable): Nothing {
    resumeWith(Result.failure(e))
    // Rethrowing after the failed resume gives the Nothing return type, so callers never continue
    // past a failed start.
    throw e
}

private inline fun Continuation<*>.invokeSafely(block: () -> Unit) {
    try {
        block()
    } catch (e: Throwable) {
        resumeWithException(e)
    }
}

/**
 * 可取消地恢复已创建的协程，出错时交给 [completion] 处理。
 */
fun Continuation<Unit>.startCoroutine(completion: Continuation<*>) {
    try {
        intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        // The error goes to completion, not to the continuation that failed to start.
        completion.resumeWithException(e)
    }
}

/**
 * 可取消的协程操作
 */
@InternalCoroutinesApi
fun <T> (suspend () -> T).startCoroutineCancellable(completion: Continuation<T>) =
    completion.invokeSafely {
        createCoroutineUnintercepted(completion).intercepted().resumeCancellableWith(Result.success(Unit))
    }

fun <R, T> (suspend R.() -> T).startCoroutineCancellableWithReceiver(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) = completion.invokeSafely {
    // A null onCancellation means no callback runs if the resumed coroutine is cancelled.
    createCoroutineUnintercepted(receiver, completion)
        .intercepted()
        .resumeCancellableWith(Result.success(Unit), onCancellation)
}
