/*
 * Shows an author's FM audio list with a trailing loading row, and marks the row whose audio the
 * background player is currently on. A full bind of an article row compares it with the player's
 * current audio; on a match it records the id in playingAudioId and subscribes audioListener to
 * the player. The listener turns player state changes into partial rebinds carrying a "playing",
 * "paused" or "stopped" payload, and the payload bind maps each one to a play icon and a title
 * colour. Tapping a row starts playback through FmPlayUtil, but only once setSource has supplied a
 * source. Skin callbacks and recent-read registration follow whether any item views are attached.
 */
package com.evmerel.android.app.author.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.viewholder.ArticleViewHolder
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.audioservice.AudioSettings
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager
import com.evmerel.android.app.author.fragment.AuthorFmAudioFragment
import com.evmerel.android.app.bean.fm.FmAudio
import com.evmerel.android.app.fm.FmPlayUtil
import com.evmerel.android.app.recentread.RecentReadManager
import com.evmerel.android.app.util.ImageLoadUtil
import com.evmerel.android.app.util.Logger
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.zhuge.FmAudioTracker
import com.solrito.skin.SkinCallback
import com.solrito.skin.SkinManager

class AuthorFmAudioAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SkinCallback {
    private var source: String? = null
    /**
     * When non-empty, the adapter shows list.size + 1 rows, and the extra last row is the loading
     * footer; assigning a new list here does not call any notify method.
     */
    var list: List<FmAudio> = ArrayList()
    private var recyclerViewUtil: RecyclerViewUtil? = null
    /**
     * Taken from the parent in onCreateViewHolder, so it stays null until the first holder is
     * created; removeAudioListener and the payload bind do nothing before then.
     */
    private var context: Context? = null

    // audio id of the item currently shown as playing, -1 if none
    private var playingAudioId = -1

    /**
     * Registered with the player only by initPlayingFmAudioId, and also handed to FmPlayUtil when
     * a row is tapped.
     */
    private var audioListener: BackgroundAudioManager.AudioListener? =
        object : BackgroundAudioManager.NoOpAudioListener() {
            override fun onAudioStateChange(state: BackgroundAudioManager.AudioState?) {
                super.onAudioStateChange(state)
                when (state) {
                    // Finds the row whose audioId equals the player's current id; if a different
                    // row was marked, that row gets "stopped" before the new row gets "playing".
                    // Example: playingAudioId 5 at row 2 and the current id becomes 8 at row 4, so
                    // row 2 gets "stopped", playingAudioId becomes 8, and row 4 gets "playing".
                    BackgroundAudioManager.AudioState.PLAYING, BackgroundAudioManager.AudioState.BUFFERING -> {
                        var audioPlaying = false
                        val audioId = BackgroundAudioManager.getInstance(
                            context
                        ).currentAudioId
                        for ((i, audio) in list.withIndex()) {
                            if (audioId == audio.audioId) {
                                if (playingAudioId == -1) {
                                    playingAudioId = audio.audioId
                                } else {
                                    if (playingAudioId != audio.audioId) {
                                        val position: Int = getPositionFromAudioId(playingAudioId)
                                        notifyItemChanged(position, "stopped")
                                        playingAudioId = audio.audioId
                                    }
                                }
                                notifyItemChanged(i, "playing")
                                audioPlaying = true
                                break
                            }
                        }
                        // The player is on an audio that is not in this list, so the row marked
                        // earlier is reset and the mark cleared.
                        if (audioPlaying == false && playingAudioId != -1) {
                            val position: Int = getPositionFromAudioId(playingAudioId)
                            notifyItemChanged(position, "stopped")
                            playingAudioId = -1
                        }
                    }
                    // Pause keeps playingAudioId, so a later PLAYING state highlights the same row
                    // again without sending a "stopped" first.
                    BackgroundAudioManager.AudioState.PAUSED -> {
                        if (playingAudioId != -1) {
                            val position: Int = getPositionFromAudioId(playingAudioId)
                            notifyItemChanged(position, "paused")
                        }
                    }
                    // Idle or stopped clears the mark, so the next PLAYING state treats the first
                    // match as a fresh start.
                    BackgroundAudioManager.AudioState.IDLE, BackgroundAudioManager.AudioState.STOPPED ->
                        if (playingAudioId != -1) {
                            val position: Int = getPositionFromAudioId(playingAudioId)
                            notifyItemChanged(position, "stopped")
                            playingAudioId = -1
                        }
                    else -> {
                    }
                }
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        lateinit var holder: RecyclerView.ViewHolder
        if (viewType == VIEW_TYPE_ARTICLE) {
            holder = ArticleViewHolder.create(parent)
        } else {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.progress_bar, parent, false)
            holder = ProgressBarViewHolder(view)
        }
        return holder
    }

    /**
     * A full bind of an article row also re-checks the player through initPlayingFmAudioId, so a
     * row can become the marked one even if no state change has arrived yet; the click listener
     * captures this row's audio.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProgressBarViewHolder) {
            // The footer shows the load-complete state from recyclerViewUtil, and is left as it is
            // if no util has been set.
            recyclerViewUtil?.getLoadComplete()?.let { holder.setLoading(it) }
        } else if (holder is ArticleViewHolder) {
            val audio = list[position]
            initPlayingFmAudioId(audio)
            holder.bindData(
                list[position],
                position,
                clickListener = object : ArticleViewHolder.ClickListener {

                    override fun click(position: Int): Boolean {
                        playFmAudio(audio)
                        return true
                    }

                });
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Registration is keyed by the adapter, so every attached item view registers the same
        // adapter again; the last item view to detach unregisters it.
        attachedViewCount++
        RecentReadManager.registerAdapter(this)
        SkinManager.getInstance().addCallback(this)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Clamped at zero so that an extra detach cannot push the count negative and keep the
        // adapter registered.
        attachedViewCount--
        if (attachedViewCount <= 0) {
            attachedViewCount = 0
            RecentReadManager.unregisterAdapter(this)
            SkinManager.getInstance().removeCallback(this)
        }
    }

    /**
     * Counts attached holders of both view types, including the loading footer.
     */
    private var attachedViewCount = 0

    /**
     * An empty payload list falls back to the full bind. Otherwise only the last payload is used,
     * because several notifyItemChanged payloads for one row can be merged before binding. For a
     * non-article holder articleHolder is null, so every binding call is skipped.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            Logger.logError("payloads", "payloads isEmpty()")
            onBindViewHolder(holder, position)
        } else {
            val articleHolder = holder as? ArticleViewHolder
            // "playing" loads fm_audio_playing_new with the extra flag true and an accent title;
            // "paused" shows the static play icon but keeps the accent title; anything else,
            // including "stopped", shows the static icon with a black title.
            when (payloads.last()) {
                "playing" -> {
                    context?.let {
                        ImageLoadUtil.loadImage(
                            articleHolder?.binding?.playIcon,
                            R.drawable.fm_audio_playing_new,
                            true,
                            it
                        )
                        articleHolder?.binding?.title?.setTextColor(
                            ContextCompat.getColor(
                                it,
                                R.color.colorAccent
                            )
                        )
                    }
                }
                "paused" -> {
                    context?.let {
                        ImageLoadUtil.loadImage(
                            articleHolder?.binding?.playIcon,
                            R.drawable.ic_recommend_feed_fm_play,
                            false,
                            it
                        )
                        articleHolder?.binding?.title?.setTextColor(
                            ContextCompat.getColor(
                                it,
                                R.color.colorAccent
                            )
                        )
                    }
                }
                else -> {
                    context?.let {
                        Logger.logError("payloads", "payloads:" + payloads.last() + ",position:" + position)
                        ImageLoadUtil.loadImage(
                            articleHolder?.binding?.playIcon,
                            R.drawable.ic_recommend_feed_fm_play,
                            false,
                            it
                        )
                        articleHolder?.binding?.title?.setTextColor(
                            ContextCompat.getColor(
                                it,
                                R.color.black
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Linear scan; returns -1 when no row holds the id.
     */
    private fun getPositionFromAudioId(audioId: Int): Int {
        for ((i, audio) in list.withIndex()) {
            if (audio.audioId == audioId) {
                return i
            }
        }
        return -1
    }

    /**
     * An empty list shows no rows at all, not even the loading footer.
     */
    override fun getItemCount(): Int {
        return if (list.isNotEmpty()) {
            //适配底部loading
            list.size + 1
        } else {
            list.size
        }

    }

    override fun getItemViewType(position: Int): Int {
        // Position list.size exists only when the list is non-empty, and it is the footer.
        return if (position == list.size) {
            VIEW_TYPE_PROGRESS
        } else {
            VIEW_TYPE_ARTICLE
        }
    }


    fun setRecyclerViewUtil(recyclerViewUtil: RecyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil
    }

    /**
     * Does nothing until onCreateViewHolder has set context.
     */
    fun removeAudioListener() {
        if (context != null && BackgroundAudioManager.getInstance(context!!)
                .hasAudioListener(audioListener)
        ) {
            BackgroundAudioManager.getInstance(context!!).removeAudioListener(audioListener)
        }
    }

    fun setSource(source: String?) {
        this.source = source
    }

    /**
     * With no source set, a tap neither plays nor tracks. playFmAudioWithPause receives the
     * current playingAudioId and the fragment's class name, the same name that
     * initPlayingFmAudioId compares with AudioSettings.getCurrentTitle(). The trailing lambda is
     * where the source is passed to playUserFmAudioList.
     */
    private fun playFmAudio(audio: FmAudio) {
        source?.let {
            FmPlayUtil.playFmAudioWithPause(
                audio,
                playingAudioId,
                context,
                audioListener,
                AuthorFmAudioFragment::class.java.name
            ) {
                FmPlayUtil.playUserFmAudioList(it, audio, this@AuthorFmAudioAdapter.context)
            }
            FmAudioTracker.trackFmAudioPlay("作者", audio)
        }
    }

    private fun initPlayingFmAudioId(audio: FmAudio) {
        val manager = BackgroundAudioManager.getInstance(context)
        // All three checks must hold: the player is paused or playing, the current title is this
        // fragment's class name, and this row's id is the current audio id. The listener is added
        // only once.
        if (manager.isPaused || manager.isPlaying) {
            if (AudioSettings.getCurrentTitle() == AuthorFmAudioFragment::class.java.name) {
                val playingId = manager.currentAudioId
                if (audio.audioId == playingId) {
                    playingAudioId = audio.audioId
                    if (!manager.hasAudioListener(audioListener)) {
                        manager.addAudioListener(audioListener)
                    }
                }
            }

        }
    }

    companion object {
        const val VIEW_TYPE_ARTICLE = 0
        const val VIEW_TYPE_PROGRESS = 1
    }

    /**
     * Sends no payload, so the row goes through the empty-payload path into the full bind.
     */
    override fun onChangeSkin() {
        if (playingAudioId != -1) {
            val position = getPositionFromAudioId(playingAudioId)
            if (position != -1)
                notifyItemChanged(position)
        }
    }
}
