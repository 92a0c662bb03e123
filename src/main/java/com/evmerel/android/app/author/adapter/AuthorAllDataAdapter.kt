/*
 * Shows an author's mixed feed of articles, atlases, videos, FM audio, live streams and attitudes.
 * Each item's runtime class is mapped to a view type and a holder, and a progress footer follows
 * the last item. The adapter tracks which FM audio row is the current one in playingAudioId and
 * listens to BackgroundAudioManager state changes. On each change it sends a string payload to
 * notifyItemChanged, so only the play icon and the title colour of that row are repainted. The
 * listener is added lazily when a bound row matches the current audio and is removed only through
 * unregisterAudioListener. Attach and detach counting keeps the adapter registered with
 * RecentReadManager and SkinManager, and a skin change rebinds the current audio row.
 */
package com.evmerel.android.app.author.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.viewholder.ArticleViewHolder
import com.evmerel.android.app.adapter.viewholder.BigImageViewHolder
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.audioservice.AudioSettings
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager
import com.evmerel.android.app.author.fragment.AuthorFmAudioFragment
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.atlas.Atlas
import com.evmerel.android.app.bean.fm.FmAudio
import com.evmerel.android.app.bean.live.Live
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.fm.FmPlayUtil
import com.evmerel.android.app.live.viewholder.LiveSingleRecommendViewHolder
import com.evmerel.android.app.recentread.RecentReadManager
import com.evmerel.android.app.square.bean.Attitude
import com.evmerel.android.app.square.viewholder.ItemAttitudeViewHolder
import com.evmerel.android.app.util.ImageLoadUtil
import com.evmerel.android.app.util.LogUtils
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.zhuge.FmAudioTracker
import com.solrito.skin.SkinCallback
import com.solrito.skin.SkinManager

class AuthorAllDataAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SkinCallback {

    /**
     * Set in onCreateViewHolder. Until the first holder exists it is null, and the context?.let
     * blocks in payload binding and in unregisterAudioListener then do nothing.
     */
    private var context: Context? = null
    /**
     * When this is null, playWithPause neither starts playback nor records tracking.
     */
    private var sourcePage: String? = null
    private var recyclerViewUtil: RecyclerViewUtil? = null
    private var items: List<Any> = ArrayList()
    /**
     * -1 means no row is marked. Otherwise it holds the audioId of the FM item drawn as playing or
     * paused.
     */
    private var playingAudioId = -1
    private val VIEW_TYPE_PROGRESS = 1
    private val VIEW_TYPE_ARTICLE = 2
    private val VIEW_TYPE_ATLAS = 3
    private val VIEW_TYPE_FM_AUDIO = 4
    private val VIEW_TYPE_VIDEO = 5
    private val VIEW_TYPE_LIVE = 6
    private val VIEW_TYPE_ATTITUDE = 7
    /**
     * Any class not listed in getItemViewType gets this type, and onCreateViewHolder gives it a
     * full-width progress holder.
     */
    private val VIEW_TYPE_UNKNOWN = -1
    private var audioListener: BackgroundAudioManager.AudioListener? = object : BackgroundAudioManager.NoOpAudioListener() {
        override fun onAudioStateChange(
                audioState: BackgroundAudioManager.AudioState?
        ) {
            super.onAudioStateChange(audioState)
            when (audioState) {
                BackgroundAudioManager.AudioState.PLAYING, BackgroundAudioManager.AudioState.BUFFERING -> {
                    // Finds the first FmAudio whose audioId equals the manager's current audio.
                    // Example: playingAudioId is 7 and audio 9 sits at index 4. The row of 7 gets
                    // STOPPED, playingAudioId becomes 9, and row 4 gets PLAYING.
                    var hasFound = false
                    val currentAudioId = BackgroundAudioManager.getInstance(context).getCurrentAudioId()
                    for ((index, item) in items.withIndex()) {
                        if (item is FmAudio && currentAudioId == item.audioId) {
                            if (playingAudioId == -1) {
                                playingAudioId = item.audioId
                            } else if (playingAudioId != item.audioId) {
                                notifyItemChanged(getPositionFromAudioId(playingAudioId), Companion.FORCE_ACTION_STOPPED)
                                playingAudioId = item.audioId
                            }
                            notifyItemChanged(index, Companion.FORCE_ACTION_PLAYING)
                            hasFound = true
                            break
                        }
                    }
                    // The current audio is not in this list, so the row that was marked is reset
                    // and the mark is cleared.
                    if (!hasFound && playingAudioId != -1) {
                        notifyItemChanged(getPositionFromAudioId(playingAudioId), Companion.FORCE_ACTION_STOPPED)
                        playingAudioId = -1
                    }
                }
                BackgroundAudioManager.AudioState.PAUSED -> {
                    // PAUSED keeps playingAudioId, so a later PLAYING for the same id only
                    // repaints the row as playing.
                    if (playingAudioId != -1) {
                        notifyItemChanged(getPositionFromAudioId(playingAudioId), Companion.FORCE_ACTION_PAUSED)
                    }
                }
                BackgroundAudioManager.AudioState.IDLE, BackgroundAudioManager.AudioState.STOPPED -> {
                    if (playingAudioId != -1) {
                        notifyItemChanged(getPositionFromAudioId(playingAudioId), Companion.FORCE_ACTION_STOPPED)
                        playingAudioId = -1
                    }
                }
                else -> {
                }
            }
        }
    }

    companion object {

        /**
         * These values go out as payloads through notifyItemChanged. The payload overload of
         * onBindViewHolder compares them by equality.
         */
        private const val FORCE_ACTION_PLAYING = "playing"
        private const val FORCE_ACTION_PAUSED = "paused"
        private const val FORCE_ACTION_STOPPED = "stopped"
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The footer is recognised by position, through getItemViewType, not by the holder's
        // class.
        if (getItemViewType(position) == VIEW_TYPE_PROGRESS) {
            val progressBarViewHolder: ProgressBarViewHolder = holder as ProgressBarViewHolder
            // If no RecyclerViewUtil has been set, the footer keeps whatever loading state it last
            // had.
            recyclerViewUtil?.let {
                progressBarViewHolder.setLoading(it.getLoadComplete())
            }
        } else {
            val item = items[position]
            if (holder is BigImageViewHolder) {
                if (item is Video) {
                    holder.bindVideo(item)
                } else if (item is Atlas) {
                    holder.bindAtlas(item)
                }
            } else if (holder is ArticleViewHolder) {
                if (item is Article) {
                    holder.bindRecommendData(item)
                } else if (item is FmAudio) {
                    // Runs before binding, so a row that matches current playback sets
                    // playingAudioId and attaches the audio listener.
                    initPlayingFmAudioId(item)
                    // A click on an FM audio row hands that item to playWithPause.
                    holder.bindRecommendData(item, clickListener = object : ArticleViewHolder.ClickListener {
                        override fun click(position: Int): Boolean {
                            playWithPause(item)
                            return true
                        }
                    })
                }
            } else if (holder is LiveSingleRecommendViewHolder) {
                if (item is PersonalLive) {
                    holder.bindPersonalLive(item)
                } else if (item is OfficialLive) {
                    holder.bindOfficialLive(item)
                }
            } else if (holder is ItemAttitudeViewHolder) {
                if (item is Attitude) {
                    holder.bindAttitude(item)
                }
            }
        }
    }

    // Updates only the FM audio play state of an item when a payload is given
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Empty payloads mean a full rebind, for example from onChangeSkin, and the call falls
        // through to the two-argument bind.
        if(payloads.isEmpty()) {
            LogUtils.logError("payloads", "payloads isEmpty()")
            this.onBindViewHolder(holder, position)
        } else {
            val articleHolder = holder as? ArticleViewHolder
            // Only the last payload counts. Example: queued payloads of PLAYING then STOPPED paint
            // the row as stopped.
            val last = payloads.last()
            if (last == FORCE_ACTION_PLAYING) {
                context?.let {
                    // The as? cast leaves articleHolder null for other holder types, so these
                    // calls are skipped for them. PLAYING shows the playing icon with an accent
                    // title.
                    ImageLoadUtil.loadImage(articleHolder?.binding?.playIcon, R.drawable.fm_audio_playing_new, true, it)
                    articleHolder?.binding?.title?.setTextColor(ContextCompat.getColor(it, R.color.colorAccent))
                }
            } else if (last == FORCE_ACTION_PAUSED) {
                context?.let {
                    // PAUSED shows the play icon but keeps the accent title, so the row still
                    // reads as the current audio.
                    ImageLoadUtil.loadImage(articleHolder?.binding?.playIcon, R.drawable.ic_recommend_feed_fm_play, false, it)
                    articleHolder?.binding?.title?.setTextColor(ContextCompat.getColor(it, R.color.colorAccent))
                }
            } else {
                context?.let {
                    LogUtils.logError("payloads", "payloads:" + last + ",position:" + position)
                    // Any other payload, in practice STOPPED, resets the row to the play icon with
                    // a black title.
                    ImageLoadUtil.loadImage(articleHolder?.binding?.playIcon, R.drawable.ic_recommend_feed_fm_play, false, it)
                    articleHolder?.binding?.title?.setTextColor(ContextCompat.getColor(it, R.color.black))
                }
            }
        }
    }

    /**
     * Linear scan that returns the index of the first FmAudio with this audioId, or -1 when none
     * matches.
     */
    private fun getPositionFromAudioId(audioId: Int): Int {
        items.forEachIndexed { index, any ->
            if (any is FmAudio && any.audioId == audioId) {
                return index
            }
        }
        return -1
    }

    /**
     * Passes the current playingAudioId and the listener to FmPlayUtil. The lambda starts the
     * author's audio list for sourcePage, and tracking runs afterwards.
     */
    private fun playWithPause(audio: FmAudio) {
        sourcePage?.let {sourcePage ->
            FmPlayUtil.playFmAudioWithPause(audio, playingAudioId, context, audioListener,
                    AuthorFmAudioFragment::class.java.name) {
                FmPlayUtil.playUserFmAudioList(sourcePage, audio, context)
            }
            FmAudioTracker.trackFmAudioPlay("\u4f5c\u8005", audio)
        }
    }

    /**
     * Adopts playback only when the manager is playing or paused and the AudioSettings title
     * equals the class name that playWithPause passes to playFmAudioWithPause.
     */
    private fun initPlayingFmAudioId(audio: FmAudio) {
        if ((BackgroundAudioManager.getInstance(context).isPaused() || BackgroundAudioManager.getInstance(context).isPlaying())
                && AudioSettings.getCurrentTitle() == AuthorFmAudioFragment::class.java.name) {
            val currentAudioId = BackgroundAudioManager.getInstance(context).getCurrentAudioId();
            if (audio.audioId == currentAudioId) {
                playingAudioId = audio.audioId
                // Several matching binds can reach this line, and the hasAudioListener check keeps
                // the listener from being added twice.
                if (!BackgroundAudioManager.getInstance(context).hasAudioListener(audioListener)) {
                    BackgroundAudioManager.getInstance(context).addAudioListener(audioListener)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // Example: 5 items give 6 rows, with the footer at position 5. An empty list shows
        // nothing, not even the footer.
        return if (items.isEmpty()) 0 else items.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        if (position == items.size) {
            return VIEW_TYPE_PROGRESS
        }
        // PersonalLive and OfficialLive share VIEW_TYPE_LIVE. The order of the checks decides
        // which type wins for a class that matches more than one branch.
        return when (items[position]) {
            is Article -> VIEW_TYPE_ARTICLE
            is Atlas -> VIEW_TYPE_ATLAS
            is Video -> VIEW_TYPE_VIDEO
            is FmAudio -> VIEW_TYPE_FM_AUDIO
            is PersonalLive -> VIEW_TYPE_LIVE
            is OfficialLive -> VIEW_TYPE_LIVE
            is Attitude -> VIEW_TYPE_ATTITUDE
            else -> VIEW_TYPE_UNKNOWN
        }
    }


    /**
     * The listener stays registered with BackgroundAudioManager until this runs, and it needs
     * context to have been set.
     */
    fun unregisterAudioListener() {
        context?.let {
            if (BackgroundAudioManager.getInstance(it).hasAudioListener(audioListener)) {
                BackgroundAudioManager.getInstance(it).removeAudioListener(audioListener)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        // FM audio reuses the article holder. Payload binding relies on this, because it casts to
        // ArticleViewHolder.
        return if (viewType == VIEW_TYPE_ARTICLE || viewType == VIEW_TYPE_FM_AUDIO) {
            ArticleViewHolder.create(parent)
        } else if (viewType == VIEW_TYPE_VIDEO || viewType == VIEW_TYPE_ATLAS) {
            return BigImageViewHolder(LayoutInflater.from(context).inflate(R.layout.recommend_big_image_item, parent, false), context)
        } else if (viewType == VIEW_TYPE_LIVE) {
            LiveSingleRecommendViewHolder.create(parent, object : LiveSingleRecommendViewHolder.ClickListener {
                // Looks the item up by position in the current list when the row is clicked, and
                // returns null when that item is not a Live.
                override fun getClickData(position: Int): Live? {
                    val item = items[position]
                    return if (item is Live) {
                        item
                    } else null
                }

            })
        } else if(viewType == VIEW_TYPE_ATTITUDE) {
            ItemAttitudeViewHolder.create(parent)
        } else if (viewType == VIEW_TYPE_PROGRESS) {
            ProgressBarViewHolder.create(parent)
        } else {
            ProgressBarViewHolder.createFullWidth(parent)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        attachedViewCount++
        RecentReadManager.registerAdapter(this)
        // The skin callback is registered together with RecentReadManager and removed when the
        // last holder detaches.
        SkinManager.getInstance().addCallback(this)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        attachedViewCount--
        if (attachedViewCount <= 0) {
            // Clamps the counter at zero so that extra detach calls cannot push it negative.
            attachedViewCount = 0
            RecentReadManager.unregisterAdapter(this)
            SkinManager.getInstance().removeCallback(this)
        }
    }

    private var attachedViewCount = 0

    fun setList(list: List<Any>) {
        // Does not notify the view and does not reset playingAudioId, so later position lookups by
        // audio id run against the new list.
        items = list
    }

    fun setRecyclerViewUtil(recyclerViewUtil: RecyclerViewUtil?) {
        this.recyclerViewUtil = recyclerViewUtil
    }

    fun setSourcePage(sourcePage: String?) {
        this.sourcePage = sourcePage
    }

    override fun onChangeSkin() {
        // Fully rebinds only the current audio row. That bind goes through initPlayingFmAudioId
        // again, and its colours are reapplied.
        if (playingAudioId != -1) {
            val position = getPositionFromAudioId(playingAudioId)
            if (position != -1) {
                notifyItemChanged(position)
            }
        }
    }
}
