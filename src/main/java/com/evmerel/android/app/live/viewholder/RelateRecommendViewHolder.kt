/*
 * Shows one recommended item as a card and handles taps on it. The item can be a video, word,
 * audio, atlas, personal or official live, or article. bind picks a cover URL, a title and a badge
 * drawable for the item's type and passes them to loadCard. loadCard loads the image through
 * GlideUtil, sets the text, and shows or hides the badge. openItem routes a tap: the two live
 * types open through their own guid lookups, and other Serializable values either start login
 * verification or launch PLVStartActivity.
 */
package com.evmerel.android.app.live.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.atlas.Atlas
import com.evmerel.android.app.bean.fm.FmAudio
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.databinding.ItemRelateRecommendBinding
import com.evmerel.android.app.live.polyv.PLVStartActivity
import com.evmerel.android.app.network.glide.GlideUtil
import java.io.Serializable

class RelateRecommendViewHolder(val binding: ItemRelateRecommendBinding) :
    RecyclerView.ViewHolder(binding.root) {
    private val context = binding.root.context

    /**
     * Any other type leaves all three values null, so loadCard keeps the image and title this
     * recycled row last showed and hides the badge.
     */
    fun bind(any: Any) {
        var imgUrl: String? = null
        var title: String? = null
        var tag: Int? = null
        when (any) {
            is Video -> {
                imgUrl = any.bannerUrl
                title = any.title
                tag = R.drawable.tag_video
            }
            is Word -> {
                imgUrl = any.wordCoverImage
                title = any.title
                tag = R.drawable.tag_shunyan_little
            }
            is FmAudio -> {
                imgUrl = any.getImageUrl()
                title = any.title
                tag = R.drawable.tag_fm_new
            }
            is Atlas -> {
                imgUrl = any.atlasCoverImage
                title = any.title
                tag = R.drawable.ic_tag_atlas
            }
            is PersonalLive -> {
                imgUrl = any.coverImageString
                title = any.title
                tag = R.drawable.tag_live_new
            }
            is OfficialLive -> {
                imgUrl = any.videoImageString
                title = any.title
                tag = R.drawable.tag_live_new
            }
            is Article -> {
                imgUrl = any.thumbImageUrl
                title = any.title
                // An Article's proRes of -1 means no badge; any other value is used directly as a
                // drawable resource id.
                tag = if (any.proRes == -1) null else any.proRes
            }
        }
        loadCard(imgUrl, title, tag)
    }

    /**
     * The branches are tried in order, so both live types are handled before the general
     * Serializable case; values that match none of the branches are ignored.
     */
    fun openItem(any: Any) {
        when (any) {
            is PersonalLive ->
                PersonalLive.getDetailAndStartPersonalLive(any.guid, context)
            is OfficialLive ->
                OfficialLive.getDetailAndOpenOfficialByGuid(any.guid, context)
            is Serializable ->
                if ("login" == any) {
                    // The String "login" is Serializable, so it reaches this branch and opens
                    // login verification instead of the player.
                    VerifyLoginUtil.verifyLogin(context)
                } else {
                    PLVStartActivity.startPLVActivity(context, any)
                }

        }
    }

    private fun loadCard(imgUrl: String?, title: String?, tagRes: Int?) {
        // A null URL skips the load, so the ImageView keeps its previous picture.
        imgUrl?.let { binding.img.let { img -> GlideUtil.loadPic(context, imgUrl, img) } }
        title?.let { binding.title.text = title }
        // Visibility is set on every bind because rows are reused, and a badge from an earlier
        // item would otherwise stay visible.
        if (tagRes == null) {
            binding.tag.visibility = View.GONE
        } else {
            binding.tag.visibility = View.VISIBLE
            binding.tag.setImageResource(tagRes)
        }
    }

    companion object Creator {
        /**
         * attachToRoot is false because RecyclerView attaches the item view itself.
         */
        fun create(parent: ViewGroup): RelateRecommendViewHolder =
            RelateRecommendViewHolder(
                ItemRelateRecommendBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
    }
}
