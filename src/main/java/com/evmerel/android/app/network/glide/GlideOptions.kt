/*
 * A mutable builder that holds the settings for one image load: the target view, the source, a
 * placeholder resource, the corner radius, the size, the scale-mode flags and the result
 * callbacks. Each setter stores its value and returns the same instance, so calls can be chained.
 * Nothing here loads an image or checks the settings against each other. Several scale flags can
 * be true at once, and nothing here decides which one takes effect.
 */
package com.evmerel.android.app.network.glide

import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.request.RequestListener
import com.evmerel.android.app.util.LogUtils
import com.evmerel.android.app.util.ScreenUtils2

class GlideOptions {
    /*
    * 目标控件
    * */
    var imageView: ImageView? = null

    /*
    * 链接
    * */
    var url: Any? = null

    /*
    *默认背景图片
    * */
    var defaultBgRes: Int = 0

    /*
    * 裁剪的圆角
    * */
    var radius: Int = 0

    /*
    * 宽
    **/
    var width: Int = 0

    /*
    * 高
    * */
    var height: Int = 0

    /*
    * 是否居中裁剪
    * */
    var centerCrop: Boolean = false
    var centerInside: Boolean = false

    /*
    * 是否中心显示
    * */
    var fitCenter: Boolean = false

    /*
    * 是否保持宽高比例缩放
    * */
    var isKeepRatioScale: Boolean = false

    /*
    *  成功回调
    * */
    var success: ((Drawable) -> Unit)? = null

    /*
    *  失败回调
    * */
    var failed: (() -> Unit)? = null

    /*
    *  监听
    * */
    var requestListener: RequestListener<Drawable?>? = null

    /**
     * Typed Any? and set only in imageView(), where it holds the view itself. context() leaves it
     * untouched.
     */
    var context: Any? = null

    fun url(url: Any?): GlideOptions {
        this.url = url
        return this
    }

    fun fitCenter(fitCenter: Boolean): GlideOptions {
        this.fitCenter = fitCenter
        return this
    }

    fun width(width: Int): GlideOptions {
        this.width = width
        return this
    }

    fun defaultBgRes(defaultBgRes: Int): GlideOptions {
        this.defaultBgRes = defaultBgRes
        return this
    }

    fun radius(radius: Int): GlideOptions {
        // The argument is in dp and the field holds pixels, so radius(8) stores 8 dp converted to
        // px. Assigning the radius field directly skips this conversion and keeps the raw number.
        this.radius = ScreenUtils2.dpToPxInt(radius)
        return this
    }

    fun height(height: Int): GlideOptions {
        this.height = height
        return this
    }

    fun centerCrop(centerCrop: Boolean): GlideOptions {
        this.centerCrop = centerCrop
        return this
    }

    fun centerInside(centerInside: Boolean): GlideOptions {
        this.centerInside = centerInside
        return this
    }

    fun keepRatioScale(keepRatioScale: Boolean): GlideOptions {
        this.isKeepRatioScale = keepRatioScale
        return this
    }

    fun success(success: (Drawable) -> Unit): GlideOptions {
        this.success = success
        return this
    }

    fun failed(failed: () -> Unit): GlideOptions {
        this.failed = failed
        return this
    }

    fun requestListener(requestListener: RequestListener<Drawable?>?): GlideOptions {
        this.requestListener = requestListener
        return this
    }

    // The context is taken from the image view instead
    fun context(context: Any?): GlideOptions {
        return this
    }

    fun imageView(imageView: ImageView): GlideOptions {
        this.imageView = imageView
        // The view goes into context as well as imageView, so the two always match after this
        // call.
        this.context = imageView
        // Logs the view's context only while GlideUtil.PRINT_ENABLE is true.
        if (GlideUtil.PRINT_ENABLE) {
            LogUtils.logError("GlideUtil", "context:" + imageView.context)
        }
        return this
    }



}
