/*
 * Extension helpers run a block with the receiver as its argument, either on one of four shared
 * executors or on the main thread through one main-looper Handler. Each pool is created on first
 * use and never shut down.
 */
package com.evmerel.android.app.kotlin

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * @Description:         线程的一些拓展
 */
private val handler by lazy {
    Handler(Looper.getMainLooper())
}

/**
 * The processor count plus one, so 8 cores give 9 threads for the fixed and scheduled pools.
 */
private val coreSize by lazy {
    Runtime.getRuntime().availableProcessors().plus(1)
}

private val fix: ExecutorService by lazy {
    Executors.newFixedThreadPool(coreSize)
}

private val cache: ExecutorService by lazy {
    Executors.newCachedThreadPool()
}

private val single: ExecutorService by lazy {
    Executors.newSingleThreadExecutor()
}

private val scheduled: ExecutorService by lazy {
    Executors.newScheduledThreadPool(coreSize)
}

private val isMainThread: Boolean
    get() = Looper.getMainLooper().thread === Thread.currentThread()

fun <T> T.iCachePool(block: (T) -> Unit) {
    cache.execute {
        block(this)
    }
}

fun <T> T.iFixedPool(block: (T) -> Unit) {
    fix.execute {
        block(this)
    }
}

fun <T> T.iScheduledPool(block: (T) -> Unit) {
    // This is a plain execute, so the block runs as soon as a thread is free, with no delay.
    scheduled.execute {
        block(this)
    }
}

fun <T> T.iSinglePool(block: (T) -> Unit) {
    single.execute {
        block(this)
    }
}

/**
 * 在主线程执行，已在主线程时直接执行
 */
fun <T> T.sMainThread(block: (T) -> Unit) {
    if (isMainThread) {
        block(this)
    } else {
        handler.post {
            block(this)
        }
    }
}

fun <T> T.runOnUiDelay(delayMillis: Long, block: (T) -> Unit) {
    // This always posts, even from the main thread, so the block never runs before this call
    // returns.
    handler.postDelayed({
        block(this)
    }, delayMillis
    )
}
