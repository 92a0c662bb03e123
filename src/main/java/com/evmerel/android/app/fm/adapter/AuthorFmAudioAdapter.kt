/*
 * Lists an author's FM audio items followed by one load-more progress row, and keeps each row's
 * play icon and title color matched to the background audio player. When a row is bound while the
 * player is playing or paused on that item, the adapter records its id in playingAudioId and
 * attaches audioListener to BackgroundAudioManager. Player state changes then produce partial
 * notifyItemChanged calls with "playing", "paused" or "stopped" payloads. The payload overload of
 * onBindViewHolder turns those into icon and color updates. The context is only set in
 * onCreateViewHolder, so the listener and removeAudioListener need at least one holder to have
 * been created.
 */
package com.evmerel.android.app.fm.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.viewholder.ArticleViewHolder
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.audioservice.AudioServiceUtil
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager
import com.evmerel.android.app.bean.fm.FmAudio
import com.evmerel.android.app.fm.FmPageJumpUtil
import com.evmerel.android.app.fm.FmPlayUtil
import com.evmerel.android.app.fm.view.AuthorFmAudioFragment
import com.evmerel.android.app.util.ImageViewUtil
import com.evmerel.android.app.util.StatisticsReporter
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper
import com.solrito.skin.SkinCallback
import com.solrito.skin.SkinManager

class AuthorFmAudioAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SkinCallback {
    companion object {
        /**
         * TYPE_PROGRESSBAR is returned only for the position equal to mList.size, and TYPE_CONTENT
         * for every other position.
         */
        const val TYPE_CONTENT = 0
        const val TYPE_PROGRESSBAR = 1
    }

    private lateinit var context: Context
    /**
     * Supplies isLoadEnded to the footer row; while it is null, the footer holder is not bound.
     */
    private var recyclerViewUtil: LoadMoreHelper? = null
    /**
     * While this is null, clicking a row starts no playback and reports nothing.
     */
    private var userGuid: String? = null
    /**
     * setList replaces this reference without notifying, so the caller must refresh the adapter
     * itself.
     */
    private var mList = arrayListOf<FmAudio>()

    /**
     * The audioId of the row currently drawn as active, or -1 if there is none; it is used to find
     * and reset the previous row when another audio takes over.
     */
    private var playingAudioId = -1
    private var audioListener: BackgroundAudioManager.AudioListener = object : BackgroundAudioManager.NoOpAudioListener() {
        override fun onAudioStateChange(state: BackgroundAudioManager.AudioState?) {
            super.onAudioStateChange(state)
            when (state) {
                BackgroundAudioManager.AudioState.BUFFERING -> {
                    // The list is searched for the player's current audio. For example, if
                    // playingAudioId is 7 at index 2 and the player switches to 9 at index 5,
                    // index 2 gets "stopped", playingAudioId becomes 9, and index 5 gets
                    // "playing".
                    var containsPlayingAudio = false
                    val backgroundAudioManager = BackgroundAudioManager.getInstance(context)
                    val currentAudioId = backgroundAudioManager.currentAudioId
                    for ((index, audio) in mList.withIndex()) {
                        if (currentAudioId == audio.audioId) {
                            containsPlayingAudio = true
                            if (playingAudioId == -1) {
                                playingAudioId = audio.audioId
                            } else if (playingAudioId != audio.audioId) {
                                val preIndex = getPositionFromAudioId(playingAudioId)
                                notifyItemChanged(preIndex, "stopped")
                                playingAudioId = audio.audioId
                            }
                            notifyItemChanged(index, "playing")
                            break
                        }
                    }
                    // If the current audio is not in this list, for example from another source,
                    // the previously active row is reset and tracking is cleared.
                    if (!containsPlayingAudio && playingAudioId != -1) {
                        val preIndex = getPositionFromAudioId(playingAudioId)
                        notifyItemChanged(preIndex, "stopped")
                        playingAudioId = -1
                    }
                }
                // PLAYING is handled exactly like BUFFERING, so either state marks the current row
                // as playing.
                BackgroundAudioManager.AudioState.PLAYING -> {
                    var containsPlayingAudio = false
                    val backgroundAudioManager = BackgroundAudioManager.getInstance(context)
                    val currentAudioId = backgroundAudioManager.currentAudioId
                    for ((index, audio) in mList.withIndex()) {
                        if (currentAudioId == audio.audioId) {
                            containsPlayingAudio = true
                            if (playingAudioId == -1) {
                                playingAudioId = audio.audioId
                            } else if (playingAudioId != audio.audioId) {
                                val preIndex = getPositionFromAudioId(playingAudioId)
                                notifyItemChanged(preIndex, "stopped")
                                playingAudioId = audio.audioId
                            }
                            notifyItemChanged(index, "playing")
                            break
                        }
                    }
                    if (!containsPlayingAudio && playingAudioId != -1) {
                        val preIndex = getPositionFromAudioId(playingAudioId)
                        notifyItemChanged(preIndex, "stopped")
                        playingAudioId = -1
                    }
                }
                // playingAudioId is kept here, so a later PLAYING event for the same id only
                // repaints that row as "playing".
                BackgroundAudioManager.AudioState.PAUSED -> {
                    if (playingAudioId != -1) {
                        val preIndex = getPositionFromAudioId(playingAudioId)
                        notifyItemChanged(preIndex, "paused")
                    }
                }
                // IDLE and STOPPED both reset the active row and clear the id to -1.
                BackgroundAudioManager.AudioState.IDLE, BackgroundAudioManager.AudioState.STOPPED -> {
                    if (playingAudioId != -1) {
                        val preIndex = getPositionFromAudioId(playingAudioId)
                        notifyItemChanged(preIndex, "stopped")
                        playingAudioId = -1
                    }
                }
                else -> {
                }
            }
        }

    }

    /**
     * Registration lets onChangeSkin repaint the active row after a skin switch.
     */
    init {
        SkinManager.getInstance().addCallback(this)
    }

    /**
     * This is a linear scan that returns the first index with a matching audioId, or -1 when there
     * is none.
     */
    private fun getPositionFromAudioId(audioId: Int): Int {
        mList.forEachIndexed { index, audio ->
            if (audio.audioId == audioId) {
                return index
            }
        }
        return -1
    }

    /**
     * This acts only while the player is playing or paused and AuthorFmAudioFragment is the top
     * fragment. The hasAudioListener check keeps repeated binds from registering the same listener
     * more than once.
     */
    private fun initPlayingFmAudioId(audio: FmAudio) {
        if (!BackgroundAudioManager.getInstance(context).isPlaying
                && !BackgroundAudioManager.getInstance(context).isPaused) {
            return
        }

        // 当前页面是否存在顶部fragment中
        if (AudioServiceUtil.getTopFragmentName() == AuthorFmAudioFragment::class.java.name) {
            val backgroundAudioManager = BackgroundAudioManager.getInstance(context)
            val currentAudioId = backgroundAudioManager.currentAudioId
            if (audio.audioId == currentAudioId) {
                playingAudioId = audio.audioId

                // 避免同时监听一个audiolistener
                if (!BackgroundAudioManager.getInstance(context).hasAudioListener(audioListener)) {
                    BackgroundAudioManager.getInstance(context).addAudioListener(audioListener)
                }
            }
        }
    }

    /**
     * FmPlayUtil receives the current playingAudioId and the listener, plus a lambda that plays
     * the author's audio list starting from this item. The play statistic is tagged with the
     * author source label.
     */
    private fun playAuthorFmAudioList(audio: FmAudio) {
        userGuid?.let { authorGuidTemp ->

            FmPlayUtil.playFmAudioWithPause(audio, playingAudioId, context, audioListener,
                    AuthorFmAudioFragment::class.java.name) {
                FmPlayUtil.playUserFmAudioList(authorGuidTemp, audio, context)
            }
            StatisticsReporter.getInstance().reportFmAudioPlay("作者", audio)
        }
    }

    /**
     * The footer is added only when there is content. For example, 10 audios give 11 items with
     * the footer at position 10, while an empty list gives 0 items and no footer.
     */
    override fun getItemCount(): Int {
        return if (mList.isNotEmpty()) {
            mList.size + 1
        } else mList.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == mList.size) {
            TYPE_PROGRESSBAR
        } else TYPE_CONTENT
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProgressBarViewHolder) {
            if (recyclerViewUtil != null) {
                holder.bind(recyclerViewUtil!!.isLoadEnded)
            }
        } else if (holder is ArticleViewHolder) {
            // This must run before bindAudio so the holder sees an up-to-date playingAudioId.
            initPlayingFmAudioId(mList[position])
            holder.bindAudio(mList[position], playingAudioId)

            // The item is captured at bind time for the click handlers. A title click plays the
            // audio and opens its detail page, while an icon click only plays it.
            val fmAudio = mList[position]
            holder.mTitle.setOnClickListener {
                playAuthorFmAudioList(fmAudio)

                FmPageJumpUtil.gotoAudioDetailFragment(fmAudio.guid, context, "作者")
            }
            holder.fmPlayIcon.setOnClickListener {
                playAuthorFmAudioList(fmAudio)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // 局部刷新item
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val articleViewHolder = holder as ArticleViewHolder
            val updateTag = payloads[0]
            if (updateTag == "playing") {//播放中
                ImageViewUtil.setIcon(articleViewHolder.fmPlayIcon, R.drawable.icon_fm_play_pause, true, context)
                articleViewHolder.mTitle.setTextColor(ContextCompat.getColor(context, R.color.mainColor))
            } else if (updateTag == "paused") {//暂停
                ImageViewUtil.setIcon(articleViewHolder.fmPlayIcon, R.drawable.icon_fm_play_disable, false, context)
                articleViewHolder.mTitle.setTextColor(ContextCompat.getColor(context, R.color.mainColor))
            } else {//停止
                ImageViewUtil.setIcon(articleViewHolder.fmPlayIcon, R.drawable.icon_fm_play_disable, false, context)
                articleViewHolder.mTitle.setTextColor(ContextCompat.getColor(context, R.color.newTextBlackColor))
            }
        }
    }

    override fun onChangeSkin() {
        if (playingAudioId != -1) {
            val position = getPositionFromAudioId(playingAudioId)
            // A full rebind with no payload reapplies the skin's colors; this is skipped if the id
            // is no longer in the list.
            if (position != -1) notifyItemChanged(position)
        }
    }

    override
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // context is only assigned here. The audio listener depends on it,
        // so it needs at least one view holder to have been created first.
        context = parent.context
        var viewHolder: RecyclerView.ViewHolder? = null

        // Any view type other than TYPE_CONTENT is inflated as the progress bar row.
        if (viewType == TYPE_CONTENT) {
            val itemView = LayoutInflater.from(context)
                    .inflate(R.layout.fm_audio_list_item, parent, false)
            viewHolder = ArticleViewHolder(itemView)
        } else {
            val progressbar = LayoutInflater.from(context)
                    .inflate(R.layout.recycler_view_progressbar, parent, false)

            viewHolder = ProgressBarViewHolder(progressbar)
        }

        return viewHolder!!
    }

    fun removeAudioListener() {
        // Before any holder exists, the context needed to reach BackgroundAudioManager is unset,
        // so this returns without doing anything.
        if (!::context.isInitialized) return
        if (BackgroundAudioManager.getInstance(context).hasAudioListener(audioListener)) {
            BackgroundAudioManager.getInstance(context).removeAudioListener(audioListener)
        }
    }

    fun setList(list: ArrayList<FmAudio>) {
        // The caller's list instance is kept by reference, not copied, so later changes to it show
        // up here.
        mList = list
    }

    fun setRecyclerViewUtil(recyclerViewUtil: LoadMoreHelper) {
        this.recyclerViewUtil = recyclerViewUtil
    }

    fun setUserGuid(userGuid: String) {
        this.userGuid = userGuid
    }
}
