/*
 * Shows the image from the cover's url in a GIF-capable image view that fills the cover, and
 * reports the image's pixel size back to the owning CoverView. Each params change starts a new
 * load of the url. Urls that are neither network nor fin-file urls are first resolved to a local
 * absolute path through the app config. Loaded bytes are sniffed for GIF and played as an
 * animation, or otherwise decoded as a bitmap. The view is updated on the UI thread, and a failed
 * load collapses the image to zero size.
 */
package com.syvonix.lib.applet.page.cover

import android.content.Context
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.FrameLayout
import android.widget.ImageView
import com.syvonix.lib.applet.gif.view.GifImageView
import com.syvonix.lib.applet.main.FinAppContextProvider
import com.syvonix.lib.applet.modules.ext.decodeBitmap
import com.syvonix.lib.applet.modules.ext.orZero
import com.syvonix.lib.applet.modules.ext.runOnUiThread
import com.syvonix.lib.applet.modules.imageloader.FileCallback
import com.syvonix.lib.applet.modules.imageloader.ImageLoader
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.components.coverview.model.CoverParams
import com.syvonix.lib.applet.utils.FileUtil
import com.syvonix.lib.applet.utils.isFinFileUrl
import java.io.File

class CoverImageAdapter(context: Context, private val view: CoverView) :
    CoverBase(context, view, view) {

    companion object {
        private const val TAG = "CoverImageAdapter"
    }

    /**
     * The view scales the image to fill its bounds without keeping the aspect ratio.
     */
    private val imageView: GifImageView by lazy {
        GifImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_XY
        }
    }

    /**
     * This requires the context to implement FinAppContextProvider, otherwise the first local url
     * fails with a ClassCastException.
     */
    private val appConfig by lazy {
        val fact = context as FinAppContextProvider
        fact.appContext.appConfig
    }

    override fun onContentAttached(contentView: FrameLayout) {
        contentView.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCoverParamsChanged(coverParams: CoverParams) {

        coverHost.coverParams.url?.also {
            var mUrl = it
            if (!URLUtil.isNetworkUrl(mUrl) && !mUrl.isFinFileUrl()) {
                mUrl = appConfig.getLocalFileAbsolutePath(context, mUrl)
            }

            ImageLoader.get(context).load(mUrl, true, object : FileCallback {
                override fun onLoadSuccess(r: File) {
                    FLog.d(TAG, "onLoadSuccess $mUrl")
                    val readBytes = FileUtil.readBytes(r)
                    // The file is read fully into memory once, and those same bytes serve both the
                    // GIF check and GIF playback.
                    if (FileUtil.isGif(readBytes)) {
                        context.runOnUiThread {
                            setImageSize(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                            // Clearing the bitmap keeps a previous static image from staying under
                            // the GIF.
                            imageView.setImageBitmap(null)
                            imageView.setGif(readBytes)
                            imageView.start()
                            view.notifySizeChanged(imageView.getGifWidth(), imageView.getGifHeight())
                        }
                    } else {
                        try {
                            // Decoding runs on the loader's callback thread, so the UI thread only
                            // swaps in the finished bitmap. A decode failure is caught, and the
                            // view is left unchanged and no size is reported.
                            val bitmap = decodeBitmap(r, null)
                            context.runOnUiThread {
                                setImageSize(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                                )
                                imageView.stop()
                                imageView.setImageBitmap(bitmap)
                                // A null bitmap is reported as size 0 by 0.
                                view.notifySizeChanged(bitmap?.width.orZero(), bitmap?.height.orZero())
                            }
                        } catch (t: Throwable) {
                            t.printStackTrace()
                        }
                    }
                }

                override fun onLoadFailure() {
                    FLog.d(TAG, "onLoadFailure $mUrl")
                    context.runOnUiThread {
                        setImageSize(
                            0,
                            0
                        )
                        imageView.setImageBitmap(null)
                        imageView.start()
                        view.notifySizeChanged(0, 0)
                    }
                }
            })
        }
    }

    /**
     * This mutates the existing layout params in place, so onContentAttached must have added the
     * image view before a load completes.
     */
    private fun setImageSize(width: Int, height: Int) {
        val params = imageView.layoutParams
        params.width = width
        params.height = height
    }

}
