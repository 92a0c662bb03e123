/*
 * Shares an image read from a local file path as a full-style share image. getShareContentView
 * starts a Glide load of the file into the layout's image. Once the drawable arrives,
 * ImageReadyListener resizes the image view to screen width and may turn off fill-viewport on the
 * enclosing NestedScrollView. There is no link, title, summary or guid, and the entity is a new
 * RecommendData with only item_type set.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.core.widget.NestedScrollView
import app.share.style.FullStyleShareLinkImg
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.databinding.ViewFinClipShareBinding
import com.evmerel.android.app.util.DensityUtil
import java.io.File
import java.io.Serializable

class FinClipShareContent(
    val context: Context,
    private val imagePath: String?,
) : FullStyleShareLinkImg() {

    override fun getEntity(): Serializable? {
        // A new object is built on every call, so callers never share one instance.
        return RecommendData().apply { item_type = "AI小程序回答" }
    }

    override fun getShareContentGuid(): String? {
        return null
    }

    override fun getShareContentView(viewGroup: ViewGroup): View {
        val binding = ViewFinClipShareBinding.inflate(LayoutInflater.from(context), viewGroup, false)

        // A null path leaves the image view as inflated.
        if (imagePath != null) {
            // The try only covers exceptions raised while setting up the request. Load failures
            // are reported later through onLoadFailed.
            try{
                val file = File(imagePath)
                Glide.with(context).load(file)
                    .listener(ImageReadyListener(binding))
                    .into(binding.image)
            }catch (e: Exception){
                e.printStackTrace()
            }
        }

        return binding.root
    }

    override fun getShareImgUrl(): String? {
        return null
    }

    override fun getShareLink(): String? {
        return null
    }

    override fun getSharePosition() = "FinClip小程序聊天分享"

    override fun getShareSummary(): String? {
        return null
    }

    override fun getShareTitle(): String? {
        return null
    }

    // Scales the loaded image to screen width and keeps its aspect ratio
    class ImageReadyListener(private val binding: ViewFinClipShareBinding) : RequestListener<Drawable> {
        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // This assumes Glide delivers a BitmapDrawable; any other drawable type fails this
            // cast.
            val bitmap = (resource as BitmapDrawable).bitmap
            val defaultWidth = bitmap.width
            val defaultHeight = bitmap.height
            val screenWidth = DensityUtil.screenWidth()
            // The height is scaled to keep the aspect ratio, using integer math. For example, a
            // 1000×2000 bitmap on a 1080-pixel-wide screen gives 2000*1080/1000 = 2160.
            val height = defaultHeight * screenWidth / defaultWidth
            // This walks up the view tree until it finds a NestedScrollView, so the layout must
            // place one above the image.
            var parent: ViewParent = binding.image.getParent()
            while (parent !is NestedScrollView) {
                parent = parent.getParent()
            }
            val sv = parent as NestedScrollView
            // An image shorter than the scroll view turns fillViewport off, so the content is not
            // stretched to the viewport height. Taller images leave the setting unchanged.
            if (height < sv.height) {
                sv.setFillViewport(false)
            }
            val layoutParams = binding.image.layoutParams
            layoutParams.width = screenWidth
            layoutParams.height = height
            binding.image.layoutParams = layoutParams
            // Returning false lets Glide go on to put the drawable into the target view.
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            // Returning false leaves failure handling to Glide's default behaviour.
            return false
        }

    }
}
