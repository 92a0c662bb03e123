/*
 * Wraps Glide image loading in static helpers that check the given host is usable, then build a
 * request with caching, placeholders, scaling and corner rounding, and send it into an ImageView
 * or a bitmap callback. Most ImageView paths share one flow: a helper or a GlideOptions builder
 * feeds loadPicInner. loadPicInner resolves a Context from a Context, View or Fragment, returns
 * early for destroyed hosts, and picks a GIF, resource-id or String branch. ENABLE and
 * PRINT_ENABLE are shared switches read at call time, and default placeholders follow the
 * night-mode state when each request is built. The downloadImage overloads decode to a Bitmap
 * instead and pass it to lambdas.
 */
package com.evmerel.android.app.network.glide

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.gifdecoder.GifDecoder
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.evmerel.android.app.R
import com.evmerel.android.app.fragment.nightmode.NightModeManager
import com.evmerel.android.app.util.LogUtils
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.widget.RoundedBitmapTransform
import java.io.File
import java.lang.reflect.InvocationTargetException

/**
 * Holds no instance state; the loaders live in the companion object so Java callers can reach them
 * as statics.
 */
class GlideUtil {

    /**
     * Called by the file-based loadGif once the computed play time of a single loop has passed.
     */
    interface GifPlayCompleteListener {
        fun onGifPlayComplete()
    }

    /**
     * Kotlin prefers members over extensions, so the inner load calls resolve to RequestManager's
     * own typed members and do not recurse. String models go through getUrl first; the other
     * branches differ only in which overload the smart cast selects.
     */
    fun RequestManager.load(any: Any?): RequestBuilder<Drawable> {
        return when (any) {
            is String -> load(getUrl(any))
            is ByteArray -> load(any)
            is Int -> load(any)
            else -> load(any)
        }
    }

    companion object {
        /**
         * The Int overload of loadRoundedRectanglePic passes this to RoundedCorners as a pixel
         * count, while the String overload converts it from dp first.
         */
        @JvmField
        var DEFAULT_ROUND_CORNERS = 5
        /**
         * When false, every ImageView loader except the file-based loadGif returns without
         * loading; downloadImage ignores it.
         */
        var ENABLE = true
        /**
         * When true, loadPicInner logs each url, or the caller's stack trace when the url is
         * missing.
         */
        var PRINT_ENABLE = false

        /**
         * Pixel radius computed once from 5dp when the companion object initialises;
         * loadRoundedRectanglePicWithSize uses it.
         */
        var DEFAULT_ROUNED_CORNERS = ScreenUtils2.dpToPxInt(5)

        @JvmStatic
        @Deprecated("用于首页开屏动画只播放一次的时候")
        fun loadGif(context: Context?, file: File?, view: ImageView, listener: GifPlayCompleteListener?) {
            // One FitCenter instance is applied to static images and, through
            // WebpDrawableTransformation, to animated WebP frames, so both kinds scale the same
            // way.
            val fitCenter = FitCenter()
            Glide.with(context!!).load(file)
                    .optionalTransform(fitCenter)
                    .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(fitCenter))
                    .listener(object : RequestListener<Drawable> {
                        // Returning false leaves failure handling to Glide; the completion
                        // listener is never called on failure.
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                            return false
                        }

                        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                            // Reaches through the private state and frame loader of WebpDrawable
                            // to get its decoder, because the per-frame delays are not public. Any
                            // reflective failure is printed, and the completion callback is then
                            // never posted.
                            try {
                                // Sum the frame delays of the decoder so the listener fires after one loop
                                val state = WebpDrawable::class.java.getDeclaredField("state")
                                state.isAccessible = true
                                val frameLoader = Class.forName("com.bumptech.glide.integration.webp.decoder.WebpDrawable\$WebpState").getDeclaredField("frameLoader")
                                frameLoader.isAccessible = true
                                val webpDecoder = Class.forName("com.bumptech.glide.integration.webp.decoder.WebpFrameLoader").getDeclaredField("webpDecoder")
                                webpDecoder.isAccessible = true
                                val decoder = webpDecoder.get(frameLoader.get(state.get(resource)))
                                val delayMs = GifDecoder::class.java.getDeclaredMethod("getDelay", Int::class.javaPrimitiveType)
                                delayMs.isAccessible = true
                                (resource as WebpDrawable).setLoopCount(1)
                                // Frames are counted after the loop count is set to one, so the
                                // summed delays cover exactly one play.
                                val totalFrames = resource.getFrameCount()
                                var duration = 0
                                for (i in 0 until totalFrames) {
                                    duration += delayMs.invoke(decoder, i) as Int
                                }
                                // Fires 500 ms after the summed delays. For example, three frames
                                // of 100 ms give a duration of 300 and a post after 800 ms.
                                view.postDelayed({ listener?.onGifPlayComplete() }, (500 + duration).toLong())
                            } catch (e: IllegalAccessException) {
                                e.printStackTrace()
                            } catch (e: NoSuchMethodException) {
                                e.printStackTrace()
                            } catch (e: NoSuchFieldException) {
                                e.printStackTrace()
                            } catch (e: InvocationTargetException) {
                                e.printStackTrace()
                            } catch (e: ClassNotFoundException) {
                                e.printStackTrace()
                            }
                            // Returning false lets Glide go on and set the drawable on the view
                            // itself.
                            return false
                        }

                    })
                    .into(view)
        }


        @JvmStatic
        fun loadPic(options: GlideOptions) {
            // Entry point for callers that built a GlideOptions themselves; all the work happens
            // in loadPicInner.
            loadPicInner(options)
        }


        @JvmOverloads
        @JvmStatic
        fun loadPic(context: Any?, url: Any?, imageView: ImageView, radius: Int? = null) {
            // radius is set only when given; otherwise the radius GlideOptions starts with is
            // kept.
            val options = GlideOptions().context(context).url(url).imageView(imageView)
            if (radius != null) {
                options.radius(radius)
            }
            loadPicInner(options)
        }

        @JvmStatic
        private fun loadPicInner(options: GlideOptions) {
            // Stops on a null host, a detached Fragment or a destroyed Activity, and also when the
            // global switch is off.
            if (checkContextIsNull(options.context) || !ENABLE) return

            // Without a target there is nothing to load into.
            if (options.imageView == null) return

            // Turns the loosely typed context into a Context. A View gives its own context and a
            // Fragment its host context, which is null when the fragment is not attached. Any
            // other type gives null, which ends the call below.
            val context = if (options.context is Context) {
                options.context as Context
            } else if (options.context is View) {
                (options.context as View).context
            } else if (options.context is Fragment) {
                (options.context as Fragment).context
            } else if (options.context is Activity) {
                options.context as Activity
            } else if (options.context is FragmentActivity) {
                options.context as FragmentActivity
            } else {
                null
            }

            // Also refuses activities that are only finishing, which checkContextIsNull lets
            // through.
            if (context == null || (context is Activity && isActivityDestroy(context))) return

            val glide = Glide.with(context!!)
            // A null or empty url skips loading and goes to the fallback branch at the end.
            if (options.url != null && options.url != "") {
                if (PRINT_ENABLE) {
                    LogUtils.logDebug("GlideUtil", options.url?.toString())
                }

                // Any String containing ".gif" anywhere, for example "a.gif?w=100", takes the GIF
                // path. That path applies only centerInside and ignores size, radius, placeholder
                // and listeners.
                val isGif = if (options.url is String) (options.url as String).contains(".gif") else false
                // Int urls are loaded as resource ids with Glide defaults, without any of the
                // options below.
                val isIntUrl = options.url is Int
                if (isGif) {
                    val gifRequestOptions = getGifRequestOptions().centerInside()
                    val asGif = glide.asGif().load(getUrl(options.url as String)).apply(gifRequestOptions)
                    asGif.into(options.imageView!!)
                } else if (isIntUrl) {
                    val intLoadRequestBuilder = glide.load(options.url)
                    intLoadRequestBuilder.into(options.imageView!!)
                } else {
                    // Only String urls are expected here; any other type fails this cast with
                    // ClassCastException.
                    val load = glide.load(getUrl(options.url as String))
                    // These base settings are applied first, and the per-call settings below are
                    // layered on top of them.
                    val loadOptions = RequestOptions()
                    loadOptions.skipMemoryCache(false)
                    loadOptions.dontAnimate()
                    loadOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    load.apply(loadOptions)
                    if (options.requestListener != null) {
                        load.addListener(options.requestListener)
                    }

                    // The lambda callbacks are attached only when no RequestListener was given, so
                    // a RequestListener replaces them rather than running alongside them.
                    if ((options.success != null || options.failed != null) && options.requestListener == null) {
                        load.addListener(object : RequestListener<Drawable> {
                            // Returning true marks the failure as handled, so Glide does not pass
                            // it on to the target.
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                                options.failed?.invoke()
                                return true
                            }

                            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                if (resource != null) {
                                    options.success?.invoke(resource)
                                }
                                // Returning true also stops Glide from setting the drawable on the
                                // ImageView, so with these callbacks the success lambda must
                                // display the image itself.
                                return true
                            }

                        })
                    }

                    // Both sizes must be non-zero; for example, width 300 with height 0 keeps the
                    // natural size.
                    if (options.width != 0 && options.height != 0) {
                        load.override(options.width, options.height)
                    }

                    // A value of 0 means no placeholder.
                    if (options.defaultBgRes != 0) {
                        load.placeholder(options.defaultBgRes)
                    }

                    load.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    // When several flags are set, centerCrop wins over fitCenter, and fitCenter
                    // wins over centerInside.
                    val transformation = if (options.centerCrop) {
                        CenterCrop()
                    } else if (options.fitCenter) {
                        FitCenter()
                    } else if (options.centerInside) {
                        CenterInside()
                    } else {
                        null
                    }
                    // Rounding runs after the scale transform, so the corners are cut from the
                    // final bounds. For example, radius 8 with centerCrop gives
                    // transform(CenterCrop, RoundedCorners(8)), while radius 8 with no flag
                    // applies RoundedCorners alone.
                    if (options.radius != 0) {
                        if (transformation != null) {
                            load.transform(transformation, RoundedCorners(options.radius))
                        } else if (!options.fitCenter) {
                            load.transform(RoundedCorners(options.radius))
                        } else {
                            load.transform(CenterCrop(), RoundedCorners(options.radius))
                        }
                    } else {
                        if (transformation != null) {
                            load.transform(transformation)
                        }
                    }

                    // With isKeepRatioScale, the request goes into a GlideRatioScaleTransForm that
                    // wraps the view, instead of into the view directly.
                    if (options.isKeepRatioScale){
                        load.into(GlideRatioScaleTransForm(options.imageView!!))
                    }else{
                        load.into(options.imageView!!)
                    }

                }
            } else {
                // Logs a stack trace so the caller that passed an empty url can be found.
                if (PRINT_ENABLE) {
                    LogUtils.logDebug("GlideUtil", Log.getStackTraceString(Throwable()))
                }
                // Reports the failure to the listener with a synthetic exception and a target
                // wrapping the view, then runs the failed lambda. It then shows the caller's
                // placeholder or the day or night default drawable.
                options.requestListener?.onLoadFailed(GlideException("url不能为空"), null, DrawableImageViewTarget(options.imageView!!) as Target<Drawable?>, true)
                options.failed?.invoke()
                if (options.defaultBgRes != 0) {
                    glide.load(options.defaultBgRes).into(options.imageView!!)
                } else {
                    glide.load(defaultBg).into(options.imageView!!)
                }
            }
        }

        @JvmStatic
        fun loadRoundedRectanglePic(context: Context?, i: Int, view: ImageView?) {
            if (checkContextIsNull(context) || !ENABLE) return
            val builder: RequestBuilder<Drawable> = Glide.with(context!!).load(i)
            // DEFAULT_ROUND_CORNERS goes in unconverted here, so it acts as a pixel count.
            val requestOptions = getRequestOptions(true).transforms(CenterCrop(), RoundedCorners(DEFAULT_ROUND_CORNERS))
            builder.apply(requestOptions).into(view!!)
        }

        @JvmStatic
        fun loadRoundedRectanglePic(context: Context?, s: String?, view: ImageView?) {
            // Converts the dp default to pixels before delegating.
            loadRoundedRectanglePic(context, s, view, ScreenUtils2.dpToPxInt(DEFAULT_ROUND_CORNERS))
        }


        @JvmStatic
        fun loadRoundedRectanglePic(context: Context?, s: String?, view: ImageView?, i: Int) {
            if (checkContextIsNull(context) || !ENABLE) return

            // A null or empty url loads nothing and leaves the view unchanged.
            if (TextUtils.isEmpty(s)) return
            val builder: RequestBuilder<Drawable> = Glide.with(context!!).load(getUrl(s))
            val requestOptions = getRequestOptions(true).transforms(CenterCrop(), RoundedCorners(i))
            builder.apply(requestOptions).into(view!!)
        }

        /**
         * Each read builds a new RequestOptions, so a caller can change the result without
         * affecting anyone else.
         */
        val requestOptions: RequestOptions
            get() = getRequestOptions(true)

        private fun getRequestOptions(hasPlaceHolder: Boolean): RequestOptions {
            return getRequestOptions(hasPlaceHolder, defaultColor)
        }

        /**
         * Base options are automatic disk caching, CenterCrop and, when asked for, the given
         * placeholder. The calls change this instance in place, so their return values are not
         * needed.
         */
        @SuppressLint("CheckResult")
        private fun getRequestOptions(hasPlaceHolder: Boolean, placeHolderRes: Int): RequestOptions {
            val options = RequestOptions()
            options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            options.transform(CenterCrop())
            if (hasPlaceHolder)
                options.placeholder(placeHolderRes)
            return options
        }

        /**
         * The placeholder color resource is chosen on each read from the current night-mode state.
         */
        private val defaultColor: Int
            get() = if (NightModeManager.isNightModeOn()) {
                R.color.black
            } else {
                R.color.article_image_background
            }

        /**
         * Returns true when the host can't take a request: null, a detached Fragment or a
         * destroyed Activity. Other types, including a View or an application Context, count as
         * usable.
         */
        private fun checkContextIsNull(context: Any?): Boolean {
            return if (context == null) {
                true
            } else if (context is Fragment) {
                context.isDetached
            } else if (context is Activity) {
                context.isDestroyed
            } else if (context is FragmentActivity) {
                context.isDestroyed
            } else {
                false
            }
        }

        /**
         * Also used by loadPicInner; a finishing activity counts as destroyed.
         */
        fun isActivityDestroy(mActivity: Activity?): Boolean {
            return mActivity == null || mActivity.isFinishing || mActivity.isDestroyed
        }

        @JvmStatic
        @JvmOverloads
        fun downloadImage(context: Context?, o: Any?, success: (Bitmap) -> Unit = {}, failed: (Drawable?) -> Unit = {}) {
            // Dispatches on runtime type to the String or Int overload. Any other type, including
            // null, does nothing and calls neither lambda.
            when (o) {
                is String -> downloadImage(context, o, success, failed)
                is Int -> downloadImage(context, o, success, failed)
                else -> {}
            }
        }

        @JvmStatic
        @JvmOverloads
        fun downloadImage(context: Context?, url: String?, success: (Bitmap) -> Unit = {}, failed: (Drawable?) -> Unit = {}) {
            if (context == null) return
            // Decodes to a Bitmap outside any ImageView and passes the result to the lambdas; the
            // memory cache stays in use.
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(RequestOptions().skipMemoryCache(false))
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            success.invoke(resource)
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            failed.invoke(errorDrawable)
                        }
                    })
        }


        @JvmStatic
        @JvmOverloads
        fun downloadImage(context: Context?, url: String?, wid: Int, height: Int, success: (Bitmap) -> Unit = {}, failed: (Drawable?) -> Unit = {}) {
            if (context == null) return
            // Sized variant: the image is decoded to wid by height and kept out of the memory
            // cache.
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(RequestOptions().skipMemoryCache(true).override(wid, height))
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            success.invoke(resource)
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            failed.invoke(errorDrawable)
                        }
                    })
        }


        @JvmStatic
        @JvmOverloads
        fun downloadImage(context: Context?, resId: Int?, success: (Bitmap) -> Unit = {}, failed: (Drawable?) -> Unit = {}) {
            if (context == null) return
            // Resource-id variant; it also skips the memory cache.
            Glide.with(context)
                    .asBitmap()
                    .load(resId)
                    .apply(RequestOptions().skipMemoryCache(true))
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            success.invoke(resource)
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            failed.invoke(errorDrawable)
                        }
                    })
        }


        @SuppressLint("CheckResult")
        private fun getGifRequestOptions(): RequestOptions {
            val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            return options
        }


        /**
         * Maps null to an empty string and returns any other input unchanged.
         */
        private fun getUrl(url: String?): String {
            return url ?: ""
        }

        /**
         * Fallback drawable chosen from night mode on each read. It is shown when loadPicInner
         * gets no url and no defaultBgRes, and it is the placeholder in
         * loadRoundedRectanglePicWithSize.
         */
        val defaultBg: Int get() = if (NightModeManager.isNightModeOn()) R.drawable.default_bg_night else R.drawable.default_bg_day

        @JvmStatic
        @JvmOverloads
        fun loadCirclePic(context: Context?, url: Any?, view: ImageView?, wid: Int = 0, height: Int = 0, placeholder: Int = 0, corner: Int = 0) {
            // A null url returns early here, unlike loadPicInner, which shows a fallback.
            if (checkContextIsNull(context) || !ENABLE || url == null) return
            val requestBuilder: RequestBuilder<Drawable> = Glide.with(context!!).load(url)
            // A fresh instance from the requestOptions getter, so the changes below affect only
            // this request; it already carries CenterCrop and the night-aware placeholder.
            val options = requestOptions
            if (placeholder != 0) {
                options.placeholder(placeholder)
            }
            if (wid != 0 && height != 0) {
                options.override(wid, height)
            }
            // A non-zero corner is passed to RoundedBitmapTransform; otherwise its single-argument
            // form is used.
            if (corner != 0) {
                options.transform(RoundedBitmapTransform(context, corner))
            } else {
                options.transform(RoundedBitmapTransform(context))
            }
            options.dontAnimate()
            requestBuilder.apply(options).into(view!!)
        }


        @JvmStatic
        @JvmOverloads
        @Deprecated("loadPic里边支持Gif")
        fun loadGif(context: Context?, url: Any?, view: ImageView?, wid: Int = 0, height: Int = 0) {
            if (checkContextIsNull(context) || !ENABLE) return
            // Forces GIF decoding whatever the url; the size override applies only when both sizes
            // are non-zero.
            val requestBuilder: RequestBuilder<GifDrawable> = Glide.with(context!!).asGif().load(url)
            val options = getGifRequestOptions()
            if (wid != 0 && height != 0) {
                options.override(wid, height)
            }
            requestBuilder.apply(options).into(view!!)
        }


        @JvmStatic
        fun loadPicWithOutPlaceHolder(context: Context, url: Any?, imageView: ImageView) {
            if (checkContextIsNull(context) || !ENABLE) return
            if (url == null) return
            // The url must be a String because it is cast here. The later CenterInside replaces
            // the base CenterCrop, and the image fades in over 100 ms.
            Glide.with(context)
                    .load(getUrl(url as String))
                    .apply(getRequestOptions(false).transform(CenterInside()))
                    .transition(DrawableTransitionOptions.withCrossFade(100))
                    .into(imageView)
        }

        @JvmStatic
        fun loadRatioImage(url: String?, width: Int, height: Int, imageView: ImageView) {
            // A null url or a non-positive size loads nothing.
            if (url == null || width <= 0 || height <= 0) return
            var scaleWidth = 0
            var scaleHeight = 0
            // Landscape images get a width of 53% of the screen width, and all others a height of
            // 30% of the screen height. The other side keeps the aspect ratio using integer
            // division. For example, screen width 1080 and a 2000x1000 image give 572x286, and a
            // square image goes to the height branch.
            if (width > height) {
                scaleWidth = (ScreenUtils2.SCREEN_WIDTH * 0.53).toInt()
                scaleHeight = height * scaleWidth / width
            } else {
                scaleHeight = (ScreenUtils2.SCREEN_HEIGHT * 0.3).toInt()
                scaleWidth = width * scaleHeight / height
            }
            var qiniuUrl: String = url
            // Drops any query already starting at "?imageMogr2", so the parameters are not
            // appended twice.
            val i = qiniuUrl.indexOf("?imageMogr2")
            if (i != -1) {
                qiniuUrl = qiniuUrl.substring(0, i)
            }

            // The computed size appears twice in the parameter string appended to the url.
            val croppedUrl = qiniuUrl + "?imageMogr2/" +
                    "auto-orient/" +
                    "strip/" +
                    "interlace/1/" +
                    "quality/85/" +
                    "thumbnail/" + scaleWidth + "x" + scaleHeight +
                    "/gravity/center/" +
                    "crop/!" + scaleWidth + "x" + scaleHeight + "&ext=.jpeg"
            // The ImageView also serves as the context, which loadPicInner resolves through its
            // View branch. The explicit width and height make loadPicInner call override with the
            // same size.
            val cropOptions = GlideOptions().context(imageView).url(croppedUrl).imageView(imageView).fitCenter(false).width(scaleWidth).height(scaleHeight)
            loadPic(cropOptions)
        }

        @JvmStatic
        fun loadRoundedRectanglePicWithSize(context: Context?, url: String?, imageView: ImageView) {
            if (checkContextIsNull(context) || !ENABLE) return
            // The override reads the view's width and height at call time, and both are 0 before
            // layout.
            Glide.with(context!!)
                    .load(url)
                    .apply(RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(defaultBg)
                            .override(imageView.width, imageView.height)
                            .transforms(CenterCrop(), RoundedCorners(DEFAULT_ROUNED_CORNERS)))
                    .into(imageView)
        }

        @JvmStatic
        @JvmOverloads
        fun loadTopRoundPic(context: Context?, url: String, imageView: ImageView, corner: Int, width: Int = 0, height: Int = 0) {
            if (checkContextIsNull(context) || !ENABLE) return
            // A null or empty url loads nothing.
            if (TextUtils.isEmpty(url)) return
            val builder: RequestBuilder<Drawable> = Glide.with(context!!)
                    .load(getUrl(url))
            val requestOptions = RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            if (width != 0 && height != 0) {
                requestOptions.override(width, height)
            }
            // The corner and four boolean flags go to RoundedBitmapTransform, and dontAnimate
            // shows the image without a transition.
            builder.apply(requestOptions
                    .transform(RoundedBitmapTransform(corner, false, false, true, true))
                    .dontAnimate())
                    .into(imageView)
        }
    }
}
