/*
 * Splits byte arrays into chunks and joins them back into one array.
 */
package com.syvonix.lib.applet.modules.ext

import kotlin.math.ceil

fun ByteArray.split(size: Int): Array<ByteArray> {
    val total = this.size
    // A trailing partial chunk is kept. For example, 10 bytes with size 4 gives chunks of 4, 4 and
    // 2; an empty array gives no chunks.
    val count = ceil(total.toDouble() / size).toInt()
    var included = arrayOf<ByteArray>()
    repeat(count) { index ->
        val start = index * size
        var end = start + size
        if (end > total) {
            end = total
        }
        included += copyOfRange(start, end)
    }

    return included
}

fun ByteArray.merge(another: ByteArray): ByteArray {
    val left = this.size
    val right = another.size
    val result = ByteArray(left + right)
    System.arraycopy(this, 0, result, 0, left)
    System.arraycopy(another, 0, result, left, right)
    return result
}

/**
 * Returns null for an empty array. Null entries after the first are skipped, and a null first
 * entry makes the result null.
 */
fun Array<ByteArray?>.merge(): ByteArray? {
    val size = this.size
    if (size == 0) {
        return null
    }
    if (size == 1) {
        return this[0]
    }
    var last: ByteArray? = this[0]
    for (index in 1 until size) {
        this[index]?.let {
            last = last?.merge(it)
        }
    }
    return last
}
