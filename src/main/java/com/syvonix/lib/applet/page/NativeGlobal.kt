/*
 * Exposes methods to JavaScript in a WebView through @JavascriptInterface, with one instance per
 * activity handed out through a shared cache. Scripts can log a test message, fetch a canvas
 * object by id from the activity's canvas manager, and turn an array of doubles into an NIO buffer
 * whose element type follows the JavaScript typed-array name passed in.
 */
package com.syvonix.lib.applet.page

import android.webkit.JavascriptInterface
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.components.canvas.CanvasManager
import com.syvonix.lib.applet.page.components.canvas.ICanvas
import com.syvonix.lib.applet.utils.ActivityInstanceCache
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.DoubleBuffer
import java.nio.FloatBuffer
import java.nio.IntBuffer
import java.nio.LongBuffer
import java.nio.ShortBuffer

/**
 * The private constructor leaves obtain as the only way to create an instance.
 */
class NativeGlobal private constructor(val activity: FinAppHomeActivity) {

    companion object {
        private const val TAG = "NativeGlobal"
        /**
         * Being a companion field, this map is shared by every instance and is passed to
         * ActivityInstanceCache.obtain together with the factory lambda.
         */
        private val nativeGlobalCache = HashMap<String, NativeGlobal>()

        fun obtain(appHomeActivity: FinAppHomeActivity): NativeGlobal {
            return ActivityInstanceCache.obtain(appHomeActivity, nativeGlobalCache) { NativeGlobal(it) }
        }
    }

    @Suppress("UNUSED")
    @JavascriptInterface
    fun helloWorld() {
        FLog.d(TAG, "helloWorld")
    }

    @Suppress("UNUSED")
    @JavascriptInterface
    fun Canvas(canvasId: String): ICanvas {
        FLog.d(TAG, "Canvas create")
        return CanvasManager.obtain(activity).getCanvas(canvasId) as ICanvas
    }

    @Suppress("UNUSED")
    @JavascriptInterface
    fun createArrayBuffer(type: String, data: DoubleArray): Buffer {
        // Each Double is narrowed to the target type: toLong and toInt truncate toward zero, and
        // Short and Byte values are cut from the Int so only the low bits remain (300.0 as
        // Uint8Array becomes 44). Signed and unsigned names map to the same signed Java buffer
        // type.
        return when (type) {
            "Float32Array" -> {
                FloatBuffer.wrap(FloatArray(data.size) { data[it].toFloat() })
            }
            "Float64Array" -> {
                DoubleBuffer.wrap(data)
            }
            "BigInt64Array", "BigUint64Array" -> {
                LongBuffer.wrap(LongArray(data.size) { data[it].toLong() })
            }
            "Uint32Array", "Int32Array" -> {
                IntBuffer.wrap(IntArray(data.size) { data[it].toInt() })
            }
            "Uint16Array", "Int16Array" -> {
                ShortBuffer.wrap(ShortArray(data.size) { data[it].toInt().toShort() })
            }
            "Uint8Array", "Uint8ClampedArray", "Int8Array" -> {
                ByteBuffer.wrap(ByteArray(data.size) { data[it].toInt().toByte() })
            }
            else -> {
                // Any other type name, including an empty string, fails the call instead of
                // returning a buffer.
                throw IllegalArgumentException("Unsupported argument type($type)")
            }
        }
    }

}
