// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.codec.video

import android.content.Context
import android.net.Uri

/** What a video compression reads (a path or a content address), where it writes, and the wanted quality. */
class CompressConfig private constructor(
    val srcPath: String?,
    val srcUri: Uri?,
    val outputPath: String,
    val resolution: Float,
    val bitrate: Int,
    val fps: Int
) {
    class Builder(private val srcPath: String?, private val srcUri: Uri? = null) {
        private var outputPath = ""
        private var resolution = 1F
        private var bitrate = -1
        private var fps = -1

        fun setResolution(resolution: Float) = apply { this.resolution = resolution }

        fun setBitrate(bitrate: Int) = apply { this.bitrate = bitrate }

        fun setFps(fps: Int) = apply { this.fps = fps }

        fun setOutputPath(outputPath: String) = apply { this.outputPath = outputPath }

        fun build() = CompressConfig(srcPath, srcUri, outputPath, resolution, bitrate, fps)
    }

    companion object {
        /** A preset quality for the video at [srcPath]. */
        @JvmStatic
        fun builder(srcPath: String) = Builder(srcPath)

        /** A quality the caller sets value by value. */
        @JvmStatic
        fun customBuilder(srcPath: String) = Builder(srcPath)

        /** The picked video at [uri], written to [outputPath] at the default quality. */
        @JvmStatic
        fun fromUri(context: Context, uri: Uri, outputPath: String) = Builder(null, uri).setOutputPath(outputPath).build()
    }
}
