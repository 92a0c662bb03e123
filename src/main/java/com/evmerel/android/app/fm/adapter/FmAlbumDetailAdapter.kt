/*
 * Shows the audio entries of one album as article rows, plus one progress-bar row after them, and
 * keeps the row of the audio now playing in step with the background player. An audio listener
 * gets player state changes and maps the current audio id to a row. It then sends partial updates
 * with the payloads "playing", "paused" or "stopped", which the payload overload of
 * onBindViewHolder turns into an icon and a title colour. The playing id is kept in
 * playingAudioId; the listener, each bind of a content row and every click read it. Rows being
 * attached and detached decide when the adapter is registered with RecentReadManager and
 * SkinManager.
 */
package com.evmerel.android.app.fm.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.viewholder.ArticleViewHolder
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.audioservice.AudioSettings
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager
import com.evmerel.android.app.bean.fm.FmAudio
import com.evmerel.android.app.fm.FmPlayUtil
import com.evmerel.android.app.fm.view.FmAlbumDetailFragment
import com.evmerel.android.app.recentread.ReadArticleColorHelper
import com.evmerel.android.app.recentread.RecentReadManager
import com.evmerel.android.app.util.ImageLoadUtil
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.zhuge.FmAudioTracker
import com.solrito.skin.SkinCallback
import com.solrito.skin.SkinManager

class FmAlbumDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SkinCallback {

    /**
     * getItemViewType gives TYPE_PROGRESSBAR only at the position equal to the list size, so only
     * the trailing row is a progress bar.
     */
    companion object {
        const val TYPE_CONTENT = 0
        const val TYPE_PROGRESSBAR = 1
    }

    //数据
    private var mList = arrayListOf<FmAudio>()

    // adapter 关联的 activity 实例
    private var context: Context? = null

    /**
     * Supplies the load-complete flag for the progress-bar row; if it is never set, that row is
     * bound without changing its loading state.
     */
    private var recyclerViewUtil: RecyclerViewUtil? = null

    /**
     * Holds -1 when no row of this list is marked as playing. The listener, initPlayingFmAudioId
     * and the click handler all read or write it.
     */
    private var playingAudioId = -1

    /**
     * The caller must pair this with removeAudioListener on the same manager instance, or the
     * listener stays registered with the manager.
     */
    fun addAudioListener(context: Context) {
        BackgroundAudioManager.getInstance(context).addAudioListener(audioListener)
    }

    fun removeAudioListener(context: Context) {
        BackgroundAudioManager.getInstance(context).removeAudioListener(audioListener)
    }

    fun setRecyclerViewUtil(recyclerViewUtil: RecyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil
    }

    /**
     * Example: audio 5 at index 2 is playing and the player moves to audio 7 at index 4. Index 2
     * gets "stopped", playingAudioId becomes 7, and index 4 gets "playing".
     */
    private var audioListener: BackgroundAudioManager.AudioListener? = object : BackgroundAudioManager.NoOpAudioListener() {
        override fun onAudioStateChange(state: BackgroundAudioManager.AudioState?) {
            super.onAudioStateChange(state)
            // context is set only in onCreateViewHolder, so any state change that arrives before
            // the first row is created is ignored.
            context ?: return
            when (state) {
                BackgroundAudioManager.AudioState.BUFFERING, BackgroundAudioManager.AudioState.PLAYING -> {
                    val currentAudioId =
                        BackgroundAudioManager.getInstance(context).currentAudioId
                    var isFind = false
                    for ((index, it) in mList.withIndex()) {
                        if (currentAudioId == it.audioId) {
                            if (playingAudioId == -1) {
                                playingAudioId = it.audioId
                            } else {
                                if (playingAudioId != it.audioId) {
                                    val lastPlayingIndex = getPositionFromAudioId(playingAudioId)
                                    notifyItemChanged(lastPlayingIndex, "stopped")
                                    playingAudioId = it.audioId
                                }
                            }
                            notifyItemChanged(index, "playing")
                            isFind = true
                            break
                        }
                    }
                    // The current audio is not in this list, for example audio from another album.
                    // The row that was marked is reset and no row is marked any more.
                    if (!isFind && playingAudioId != -1) {
                        val lastPlayingIndex = getPositionFromAudioId(playingAudioId)
                        notifyItemChanged(lastPlayingIndex, "stopped")
                        playingAudioId = -1
                    }
                }
                BackgroundAudioManager.AudioState.PAUSED -> {
                    // Paused keeps playingAudioId, so a click on the same row still counts as the
                    // current audio and resuming finds the same row again.
                    if (playingAudioId != -1) {
                        val lastPlayingIndex = getPositionFromAudioId(playingAudioId)
                        notifyItemChanged(lastPlayingIndex, "paused")
                    }
                }
                BackgroundAudioManager.AudioState.IDLE, BackgroundAudioManager.AudioState.STOPPED -> {
                    if (playingAudioId != -1) {
                        val lastPlayingIndex = getPositionFromAudioId(playingAudioId)
                        notifyItemChanged(lastPlayingIndex, "stopped")
                        playingAudioId = -1
                    }
                }
                null -> {}
            }
        }
    }

    /**
     * Linear scan that returns the first index with a matching audioId, or -1 if the id is absent.
     */
    private fun getPositionFromAudioId(audioId: Int): Int {
        mList.forEachIndexed { index, fmAudio ->
            if (fmAudio.audioId == audioId) {
                return index
            }
        }
        return -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Captures the parent's context for later use by the audio listener and by the playback
        // calls.
        context = parent.context
        return when (viewType) {
            TYPE_CONTENT -> {
                ArticleViewHolder.create(parent)
            }
            else -> {
                val progressBarView = LayoutInflater.from(context).inflate(
                    R.layout.progress_bar,
                    parent, false
                )
                ProgressBarViewHolder(progressBarView)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProgressBarViewHolder) {
            recyclerViewUtil?.let { holder.setLoading(it.getLoadComplete()) }
        } else if (holder is ArticleViewHolder) {
            val fmAudio = mList[position]
            // Restores playingAudioId when the row of the player's current audio is bound, for
            // example when the list is shown again while audio is still playing.
            initPlayingFmAudioId(fmAudio)
            holder.bindData(fmAudio, position, clickListener = object : ArticleViewHolder.ClickListener {
                // Returns true and starts playback only for a different audio. A click on the row
                // already marked as playing returns false.
                override fun click(position: Int): Boolean {
                    if (playingAudioId != fmAudio.audioId) {
                        playFmAlbumAudioList(fmAudio)
                        FmAudioTracker.trackFmAudioPlay(fmAudio.audioParentTitle, fmAudio)
                        return true
                    }
                    return false
                }
            })
        }
    }

    fun playFmAlbumAudioList(fmAudio: FmAudio) {
        context ?: return
        // Passes the current playingAudioId and the listener to FmPlayUtil. The lambda, which
        // plays the album list from this audio, is handed over for FmPlayUtil to invoke.
        FmPlayUtil.playFmAudioWithPause(
            fmAudio,
            playingAudioId,
            context!!,
            audioListener,
            FmAlbumDetailFragment::class.java.name
        ) {
            FmPlayUtil.playAlbumFmAudioList(
                fmAudio,
                context
            )
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payload, the row goes through a full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            holder as ArticleViewHolder
            // When several updates are merged into one, the last payload wins. For example,
            // ["stopped", "playing"] is drawn as playing.
            when (payloads[payloads.size - 1]) {
                "playing" -> {
                    ImageLoadUtil.loadImage(
                        holder.binding.playIcon,
                        R.drawable.fm_audio_playing_new,
                        true,
                        context
                    )
                    holder.binding.title.setTextColor(
                        SkinManager.getInstance()
                            .getColor(R.color.colorAccent)
                    )
                }
                "paused" -> {
                    ImageLoadUtil.loadImage(
                        holder.binding.playIcon,
                        R.drawable.ic_recommend_feed_fm_play,
                        false,
                        context
                    )
                    holder.binding.title.setTextColor(
                        SkinManager.getInstance().getColor(R.color.colorAccent))
                }
                else -> {
                    // Covers "stopped" and any other payload: the play icon is shown again and the
                    // title colour comes back from the read-state helper for this guid.
                    ImageLoadUtil.loadImage(
                        holder.binding.playIcon,
                        R.drawable.ic_recommend_feed_fm_play,
                        false,
                        context
                    )
                    ReadArticleColorHelper.updateTitleColor(holder.binding.title, mList[position].guid)
                }
            }
        }
    }

    /**
     * The footer row exists only when there is data: 10 audios give 11 items, and 0 audios give 0
     * items.
     */
    override fun getItemCount(): Int {
        return if (mList.isNotEmpty()) {
            mList.size + 1
        } else {
            mList.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == mList.size) TYPE_PROGRESSBAR else TYPE_CONTENT
    }

    /**
     * Only replaces the list reference; the caller has to send the notify calls itself.
     */
    fun setList(list: ArrayList<FmAudio>) {
        mList = list
    }

    private fun initPlayingFmAudioId(fmAudio: FmAudio) {
        context ?: return
        if (BackgroundAudioManager.getInstance(context).isPaused
            || BackgroundAudioManager.getInstance(context).isPlaying
        ) {
            // A row is marked only when the player is playing or paused, the audio's parent id
            // equals AudioSettings.currentIndex, and the ids match.
            if (AudioSettings.currentIndex == fmAudio.audioParentId) {
                if (fmAudio.audioId == BackgroundAudioManager.getInstance(context)
                        .currentAudioId
                ) {
                    playingAudioId = fmAudio.audioId
                }
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Runs for every row attached; the last row to detach unregisters the adapter.
        attachedViewCount++
        RecentReadManager.registerAdapter(this)
        SkinManager.getInstance().addCallback(this);
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Detach calls can outnumber attach calls, so the count is clamped to zero below.
        attachedViewCount--
        if (attachedViewCount <= 0) {
            attachedViewCount = 0
            // Unregisters only once no row of this adapter is attached.
            RecentReadManager.unregisterAdapter(this)
            SkinManager.getInstance().removeCallback(this);
        }
    }

    /**
     * Counts the rows now attached to the window; it is raised on attach and lowered on detach.
     */
    private var attachedViewCount = 0

    override fun onChangeSkin() {
        // A change of skin redraws only the marked row. It uses notifyItemChanged without a
        // payload, so that row goes through a full bind and not through the payload path.
        if (playingAudioId != -1) {
            val position = getPositionFromAudioId(playingAudioId)
            if (position != -1) {
                notifyItemChanged(position)
            }
        }
    }
}
