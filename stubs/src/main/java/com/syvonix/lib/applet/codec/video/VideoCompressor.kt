// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.codec.video

import android.content.Context
import com.syvonix.lib.applet.utils.AsyncRunner
import com.syvonix.lib.applet.utils.FileUtil
import java.io.File
import java.io.FileInputStream

/**
 * Compresses videos. There is no video encoder here: the source is copied to the output path unchanged,
 * so the caller goes on with a playable file.
 */
object VideoCompressor {
    @JvmStatic
    fun compress(context: Context, config: CompressConfig) = CompressTask(context.applicationContext, config)
}

/** A compression's outcome: the written file, or the error. */
class CompressResult(private val outputFile: File?, val error: Throwable?) {
    fun getOutputFile(): File = outputFile ?: throw IllegalStateException(error)

    fun isSuccess() = error == null
}

/** One compression, run here and now ([executeSync]) or in the background ([start]). */
class CompressTask(private val context: Context, private val config: CompressConfig) {
    private var start: () -> Unit = {}
    private var success: (CompressResult) -> Unit = {}
    private var error: (Throwable) -> Unit = {}
    private var complete: () -> Unit = {}

    fun onStart(block: () -> Unit) = apply { start = block }

    fun onSuccess(block: (CompressResult) -> Unit) = apply { success = block }

    fun onError(block: (Throwable) -> Unit) = apply { error = block }

    fun onComplete(block: () -> Unit) = apply { complete = block }

    /** Runs on this thread; whether the output was written. */
    fun executeSync() = execute().isSuccess()

    fun execute(): CompressResult {
        val output = File(config.outputPath)
        val source = config.srcPath?.let { File(it) }
        if (source != null && source.canonicalPath == output.canonicalPath) return CompressResult(output, null)
        val input = if (source != null) FileInputStream(source) else context.contentResolver.openInputStream(config.srcUri!!)
        return if (FileUtil.copyStreamToFile(input, output.absolutePath)) CompressResult(output, null)
        else CompressResult(null, java.io.IOException("cannot write " + output))
    }

    fun start() {
        AsyncRunner.create { execute().also { result -> result.error?.let { throw it } } }
            .onStart(start).onSuccess(success).onError(error).onComplete(complete).start()
    }
}
