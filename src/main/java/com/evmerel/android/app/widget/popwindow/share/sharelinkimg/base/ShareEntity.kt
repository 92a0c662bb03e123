/*
 * Holds share data in open properties and returns it through the Shareable getters. It can wrap
 * itself as a BaseShareModel for the share popup. The image may be a plain URL string or another
 * object from which JsonUtil takes the first URL. The mini-program getters return null unless a
 * subclass overrides them.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base

import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.style.ViewStyle
import java.io.Serializable

@Keep
open class ShareEntity : Shareable, Serializable {
    @Keep
    constructor()

    open var share_title: String? = null
    open var share_link: String? = null
    open var share_description: String? = null
    open var share_image: Any? = null

    @JvmField
    var entity: Serializable? = null

    override fun getEntity(): Serializable? = entity

    override fun getShareTitle(): String? {
        return share_title
    }

    override fun getShareLink(): String? {
        return share_link
    }

    override fun getShareImgUrl(): String? {
        // A String is returned unchanged, and any other non-null value goes to
        // JsonUtil.getFirstUrl.
        return when (val image = share_image) {
            null -> null
            is String -> image
            else -> {
                JsonUtil.getFirstUrl(share_image)
            }
        }
    }

    override fun getShareMiniImgUrl(): String? {
        // for override
        return null
    }

    override fun getShareMiniAppUrl(): String? {
        // for override
        return null
    }

    override fun getShareSummary(): String? {
        return share_description
    }

    fun print() {
    }

    /**
     * url fills share_link and description fills share_description.
     */
    constructor(
        title: String?,
        url: String?,
        description: String?,
        image: Any?
    ) : this() {
        share_title = title
        share_link = url
        share_description = description
        share_image = image
    }

    /**
     * Reaches the popup through the wrapper's getSharePosition.
     */
    open var share_position: String? = null

    companion object {
        /**
         * Each getter calls back into the entity when asked, so later property changes show
         * through the wrapper. The content view, GUID and style are null, so bindShareContent adds
         * no preview for models made this way.
         */
        fun createShareModel(shareEntity: ShareEntity): BaseShareModel {
            return object : BaseShareModel() {
                override fun getShareTitle(): String? {
                    return shareEntity.getShareTitle()
                }

                override fun getShareLink(): String? {
                    return shareEntity.getShareLink()
                }

                override fun getShareImgUrl(): String? {
                    return shareEntity.getShareImgUrl()
                }

                override fun getShareMiniAppUrl(): String? {
                    return shareEntity.getShareMiniAppUrl()
                }

                override fun getShareMiniImgUrl(): String? {
                    return shareEntity.getShareMiniImgUrl()
                }

                override fun getShareSummary(): String? {
                    return shareEntity.getShareSummary()
                }

                override fun getSharePosition(): String? {
                    return shareEntity.share_position
                }

                override fun getEntity(): Serializable? {
                    return shareEntity.getEntity()
                }

                override fun getShareContentGuid(): String? {
                    return null
                }

                override fun getShareContentView(viewGroup: ViewGroup): View? {
                    return null
                }

                override fun getStyle(): ViewStyle? {
                    return null
                }
            }
        }
    }

    fun toShareModel(): BaseShareModel {
        return createShareModel(this)
    }
}
