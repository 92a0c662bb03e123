/*
 * Adapts an AttitudeView into a video-player list row. Its player and share button are wired into
 * the base video-player holder, and the hooks that holder calls (share entity, replay, completion,
 * item click) are forwarded to the view. The bind methods pick different AttitudeView rendering
 * modes, and each one then tags the view with the attitude guid.
 */
package com.evmerel.android.app.square.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.viewholder.BaseVideoPlayerViewHolder
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.databinding.ItemAttitudeBinding
import com.evmerel.android.app.square.bean.Attitude
import com.evmerel.android.app.square.widget.AttitudeView
import com.evmerel.android.app.video.util.VideoActions
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareEntity
import com.shuyu.gsyvideoplayer.GSYVideoManager

class ItemAttitudeViewHolder(val binding: ItemAttitudeBinding) :
    BaseVideoPlayerViewHolder<Any>(binding.root) {


    init {
        // clickListener comes from the base holder, so share taps go through its handling.
        binding.attitudeView.setShareButtonClickListener(clickListener)
        bindPlayer(binding.attitudeView.player)
        bindTopicPlayer(binding.attitudeView.player)
    }

    /**
     * Read fresh each time, so it always reflects whichever attitude is currently bound.
     */
    override val shareEntity: ShareEntity? get() {
        return binding.attitudeView.getShareEntityData()
    }

    override fun replay() {
        // Runs the base replay steps first, then restarts this row's player.
        super.replay()
        binding.attitudeView.player.startPlayLogic()
    }

    override fun resetPlayback() {
        // Only hides the completion share overlay that onAutoComplete shows.
        binding.attitudeView.hidePlayCompleteShare()
    }



    fun bindAttitude(entity: Attitude, zhugeListener: AttitudeView.AfterItemClickZhugeListener? = null) {
        binding.attitudeView.bindAttitude(entity)
        binding.attitudeView.setAfterItemClickZhugeListener(zhugeListener)

        binding.attitudeView.tag = entity.guid
    }

    fun bindAttitudeDetail(entity: Attitude, zhugeListener: AttitudeView.AfterItemClickZhugeListener? = null) {
        binding.attitudeView.bindAttitudePlain(entity)
        binding.attitudeView.setAfterItemClickZhugeListener(zhugeListener)
        binding.attitudeView.tag = entity.guid
    }

    fun bindAttitudeInfo(entity: Attitude) {
        binding.attitudeView.bindWithStatus(entity)
        binding.attitudeView.tag = entity.guid
    }


    fun bindAttitudeCompact(entity: Attitude) {
        binding.attitudeView.bindAttitudeFullWidth(entity)
        binding.attitudeView.tag = entity.guid
    }

    override fun onAutoComplete() {
        binding.attitudeView.showPlayCompleteShare()
    }

    override fun performItemClick() {
        val entity = shareEntity
        // Only video share entities open a detail page; any other kind of tap is ignored here.
        if (entity is Video) {
            val v = GSYVideoManager.instance().player
            // The position is copied from the shared GSYVideoManager player; if there is no
            // player, the entity keeps its old value.
            if (v != null) {
                entity.listOrDetailDuration = v.currentPosition
            }
            VideoActions.showVideoDetail(entity.guid, context)
        }
    }


    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): ItemAttitudeViewHolder {
            val binding = ItemAttitudeBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_attitude, parent, false)
            )
            return ItemAttitudeViewHolder(binding)
        }
    }
}
