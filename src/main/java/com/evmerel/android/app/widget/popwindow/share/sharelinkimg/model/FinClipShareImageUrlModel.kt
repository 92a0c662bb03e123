/*
 * Builds the share card for an image at a remote URL. getShareContentView inflates the card layout
 * and starts a Glide request into its image view, and an ActionEvent is posted on the default
 * EventBus once the drawable is ready. The other overrides give a fixed position label, no content
 * guid, and a RecommendData whose item_type repeats that label.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.databinding.ViewFinClipShareBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model.stylemodel.FullScreeShareModel
import org.greenrobot.eventbus.EventBus
import java.io.Serializable

class FinClipShareImageUrlModel(val context: Context, private val imageUrl: String?) :
    FullScreeShareModel() {

    override fun getSharePosition(): String {
        return "h5图片分享"
    }

    override fun getShareContentGuid(): String? {
        return null;
    }

    /**
     * Each call builds a new RecommendData with only item_type set.
     */
    override fun getEntity(): Serializable? {
        var entity = RecommendData()
        entity.item_type = "h5图片分享"
        return entity
    }

    @SuppressLint("CheckResult")
    override fun getShareContentView(viewGroup: ViewGroup): View {
        var view = ViewFinClipShareBinding.inflate(LayoutInflater.from(context), viewGroup, false)
        // The request is asynchronous, so the view is returned before the image arrives.
        // SIZE_ORIGINAL keeps full resolution, RGB_565 decoding uses half the memory per pixel of
        // ARGB_8888 and has no alpha, and ALL caches both the source and the decoded data.
        Glide.with(context).load(imageUrl)
            .override(SIZE_ORIGINAL)
            .format(DecodeFormat.PREFER_RGB_565)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .addListener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide still put the drawable into the view. The event
                    // tells subscribers of the default bus that loading has finished.
                    EventBus.getDefault().post(ActionEvent("loadShareImgReady"))
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // A failure posts no event, and false passes the error on to the target's
                    // usual failure handling.
                    return false
                }
            })
            .into(view.image)
        return view.root
    }




}
