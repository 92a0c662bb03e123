/*
 * Builds the share card for an image stored as a local file, using the same layout and Glide setup
 * as the URL variant. getShareContentView loads the file into the card's image view and posts an
 * ActionEvent on the default EventBus once it is decoded. getShareBigImgPath gives callers the
 * same path, and getEntity tags a RecommendData with an item_type that differs from the position
 * label.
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
import java.io.File
import java.io.Serializable

class FinClipShareModel(val context: Context, private val imagePath: String?) :
    FullScreeShareModel() {

    override fun getSharePosition(): String {
        return "FinClip小程序聊天分享"
    }

    override fun getShareContentGuid(): String? {
        return null;
    }

    /**
     * Each call returns a new RecommendData with only item_type set.
     */
    override fun getEntity(): Serializable? {
        var entity = RecommendData()
        entity.item_type = "AI小程序回答"
        return entity
    }

    /**
     * Returns the constructor path unchanged, including null.
     */
    fun getShareBigImgPath(): String? {
        return imagePath
    }

    @SuppressLint("CheckResult")
    override fun getShareContentView(viewGroup: ViewGroup): View {
        var view = ViewFinClipShareBinding.inflate(LayoutInflater.from(context), viewGroup, false)
        // The catch only covers exceptions thrown while the request is built and started. Decode
        // errors arrive later through onLoadFailed and never reach this block.
        try {
            // With a null path no request is made, and the image view keeps what the layout
            // inflates with. The card is still returned.
            imagePath?.let {
                // The File constructor does not check that the file exists, so a missing file
                // shows up as a load failure rather than an exception here.
                val file = File(it)
                Glide.with(context).load(file)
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
                            // Returning false lets Glide still set the drawable on the view after
                            // the event is posted.
                            EventBus.getDefault().post(ActionEvent("loadShareImgReady"))
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }
                    })
                    .into(view.image)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return view.root
    }

}
