/*
 * Shows the items related to a tag in one RecyclerView: articles, words and FM audio use the
 * article row, atlases and videos use the big image row, and a progress row follows the last item
 * whenever the list is not empty. It also marks the FM row that is playing. A tap on an audio row
 * goes to FmPlayUtil, and the audioListener then follows the background player's state. Partial
 * payloads ("playing", "paused", "stopped") update only that row's icon and title colour. While
 * any row is attached to the window, the adapter stays registered with RecentReadManager and
 * SkinManager.
 */
package com.evmerel.android.app.adapter.tag

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.adapter.viewholder.ArticleViewHolder
import com.evmerel.android.app.adapter.viewholder.BigImageViewHolder
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.audioservice.AudioInterface
import com.evmerel.android.app.audioservice.AudioSettings
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.atlas.Atlas
import com.evmerel.android.app.bean.fm.FmAudio
import com.evmerel.android.app.fm.FmPlayUtil
import com.evmerel.android.app.fragment.atlas.AtlasDetailParentFragment
import com.evmerel.android.app.fragment.tag.AllTagFragment
import com.evmerel.android.app.fragment.tag.TagRelatedSingleDataFragment
import com.evmerel.android.app.recentread.RecentReadManager
import com.evmerel.android.app.util.ImageLoadUtil
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.zhuge.FmAudioTracker
import com.solrito.skin.SkinCallback
import com.solrito.skin.SkinManager

/**
 * The type string is used only to choose the label sent with audio play tracking.
 */
class TagRelatedSingleDataAdapter(@AllTagFragment.Type type: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SkinCallback {
    private lateinit var context: Context
    private var recyclerViewUtil: RecyclerViewUtil? = null
    /**
     * setData puts the caller's own list object here, so changes the caller makes to it show up in
     * the adapter.
     */
    private var items: ArrayList<Any> = ArrayList()
    /**
     * Holds the audioId of the row drawn as playing or paused, or -1 when no row is marked.
     */
    private var playingAudioId: Int = -1
    /**
     * "specialColumn" and "specialTag" each get their own label, and any other type gets the
     * default label.
     */
    private val typeLabel = when (type) {
        "specialColumn" -> "特色专栏"
        "specialTag" -> "专题"
        else -> "话题"
    }

    // Keeps the play state of the FM audio rows in sync with the background player
    private val audioListener = object : BackgroundAudioManager.NoOpAudioListener() {
        override fun onAudioStateChange(state: BackgroundAudioManager.AudioState?) {
            super.onAudioStateChange(state)
            when (state) {
                BackgroundAudioManager.AudioState.BUFFERING,
                BackgroundAudioManager.AudioState.PLAYING -> {
                    // Searches this list for the player's current audio. Only the first matching
                    // FmAudio row is used.
                    val audioId = BackgroundAudioManager.getInstance(context).currentAudioId
                    var isPlayingHandledCurrently = false
                    for ((index, item) in items.withIndex()) {
                        if (item is FmAudio && audioId == item.audioId) {
                            // On the first play, only the new row is marked. On a switch from
                            // another row, the old row is reset to "stopped" before the new one is
                            // marked.
                            if (playingAudioId == -1) {
                                playingAudioId = item.audioId
                            } else if (playingAudioId != item.audioId) {
                                val position = getPositionFromAudioId(playingAudioId)
                                notifyItemChanged(position, "stopped")
                                playingAudioId = item.audioId
                            }
                            notifyItemChanged(index, "playing")
                            isPlayingHandledCurrently = true
                            break
                        }
                    }
                    // The playing audio is not in this list, so any row still marked is cleared
                    // and the id goes back to -1.
                    if (!isPlayingHandledCurrently && playingAudioId != -1) {
                        val position = getPositionFromAudioId(playingAudioId)
                        notifyItemChanged(position, "stopped")
                        playingAudioId = -1
                    }
                }
                BackgroundAudioManager.AudioState.PAUSED -> {
                    // A pause keeps playingAudioId, so a later PLAYING state marks the same row
                    // again.
                    if (playingAudioId != -1) {
                        val position = getPositionFromAudioId(playingAudioId)
                        notifyItemChanged(position, "paused")
                    }
                }
                BackgroundAudioManager.AudioState.IDLE,
                BackgroundAudioManager.AudioState.STOPPED -> {
                    if (playingAudioId != -1) {
                        val position = getPositionFromAudioId(playingAudioId)
                        notifyItemChanged(position, "stopped")
                        playingAudioId = -1
                    }
                }
                else -> {}
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every later use of context (listener, payload binding, initPlayingAudioId) needs at
        // least one view holder to have been created first. Reading a lateinit before it is set
        // throws.
        context = parent.context
        return when (viewType) {
            VIEW_TYPE_ARTICLE -> {
                ArticleViewHolder.create(parent)
            }

            VIEW_TYPE_PROGRESS -> {
                val view = LayoutInflater.from(context).inflate(R.layout.progress_bar, parent, false)
                ProgressBarViewHolder(view)
            }

            else -> BigImageViewHolder(LayoutInflater.from(context).inflate(R.layout.recommend_big_image_item, parent, false), this.context)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            VIEW_TYPE_PROGRESS -> {
                val progressHolder = holder as ProgressBarViewHolder
                // The progress row shows or hides its spinner based on the load state held by
                // RecyclerViewUtil.
                recyclerViewUtil?.let { progressHolder.setLoading(it.getLoadComplete()) }
            }
            else -> when (val item = items[position]) {
                is Article -> {
                    (holder as? ArticleViewHolder)?.bindData(item)
                }

                is Word -> {
                    (holder as? ArticleViewHolder)?.bindData(item)
                }

                is FmAudio -> {
                    val articleHolder = holder as? ArticleViewHolder
                    // Runs before binding so the row's audio can be marked as playing and the
                    // listener attached when that audio is the one playing from this screen.
                    initPlayingAudioId(item)
                    articleHolder?.bindData(item, clickListener = AudioClickListener(item, this@TagRelatedSingleDataAdapter))
                }

                is Atlas -> {
                    (holder as BigImageViewHolder).apply {
                        bindAtlas(item)
                        itemView.setOnClickListener { openAtlasDetail(item, this@TagRelatedSingleDataAdapter, it) }
                    }
                }

                is Video -> {
                    (holder as BigImageViewHolder).apply {
                        // The video holder gets the tapped video along with every item in the
                        // list, each cast to Video.
                        val list = ArrayList<Video>()
                        items.forEach {
                            list.add(it as Video)
                        }
                        bindVideoInList(item, list)
                    }
                }
            }
        }
    }

    // Payloads "playing", "paused" and "stopped" only refresh the play icon and title color
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            // An empty payload list means a full rebind, so the change goes through the normal
            // bind path.
            onBindViewHolder(holder, position)
        } else {
            // Play-state payloads are only sent for FmAudio rows, and those are always
            // ArticleViewHolder instances.
            val viewHolder = holder as ArticleViewHolder
            // RecyclerView may merge several payloads into one bind. Only the newest one decides
            // the state shown.
            val lastPayload = payloads[payloads.size - 1]
            when (lastPayload) {
                "playing" -> {
                    ImageLoadUtil.loadImage(viewHolder.binding.playIcon, R.drawable.fm_audio_playing, true, context)
                    // Playing and paused rows both keep the accent title colour. Only "stopped"
                    // and any other payload reset the title to black.
                    viewHolder.binding.title.setTextColor(SkinManager.getInstance().getColor(R.color.colorAccent))
                }
                "paused" -> {
                    ImageLoadUtil.loadImage(viewHolder.binding.playIcon, R.drawable.ic_recommend_feed_fm_play, false, context)
                    viewHolder.binding.title.setTextColor(SkinManager.getInstance().getColor(R.color.colorAccent))
                }
                else -> {
                    ImageLoadUtil.loadImage(viewHolder.binding.playIcon, R.drawable.ic_recommend_feed_fm_play, false, context)
                    viewHolder.binding.title.setTextColor(SkinManager.getInstance().getColor(R.color.black))
                }
            }
        }
    }

    /**
     * Linear scan over the list that returns the index of the first matching audioId, or -1 when
     * no item matches.
     */
    private fun getPositionFromAudioId(audioId: Int): Int {
        items.forEachIndexed { index, item ->
            if ((item as FmAudio).audioId == audioId) {
                return index
            }
        }
        return -1
    }

    fun setData(list: ArrayList<Any>, recyclerViewUtil: RecyclerViewUtil) {
        // No notify call is made here, so the caller must refresh the adapter after setting data.
        this.items = list
        this.recyclerViewUtil = recyclerViewUtil
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // The extra position just past the items is the progress footer. With 5 items,
            // getItemCount is 6 and position 5 gets VIEW_TYPE_PROGRESS.
            position == items.size -> VIEW_TYPE_PROGRESS
            items[position] is Article || items[position] is Word || items[position] is FmAudio -> VIEW_TYPE_ARTICLE
            items[position] is Atlas -> VIEW_TYPE_ATLAS
            else -> VIEW_TYPE_VIDEO
        }
    }

    override fun getItemCount(): Int {
        // An empty list shows no footer at all, so an empty result draws no rows.
        return if (items.size > 0) {
            items.size + 1
        } else {
            items.size
        }
    }

    // Restores the playing state when the current audio was started from this list
    private fun initPlayingAudioId(item: FmAudio) {
        // The row is restored only when the player is playing or paused and the current title is
        // this fragment's class name, which AudioClickListener sets on each tap.
        if (BackgroundAudioManager.getInstance(context).isPlaying || BackgroundAudioManager.getInstance(context).isPaused) {
            if (TagRelatedSingleDataFragment::class.java.name == AudioSettings.getCurrentTitle()) {
                val audioId = BackgroundAudioManager.getInstance(context).currentAudioId
                if (audioId == item.audioId) {
                    playingAudioId = audioId
                    // Checking first keeps the same listener from being added twice when rows are
                    // bound again.
                    if (!BackgroundAudioManager.getInstance(context).hasAudioListener(audioListener)) {
                        BackgroundAudioManager.getInstance(context).addAudioListener(audioListener)
                    }
                }
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Counts attached rows. Registration runs on every attach, and removal waits until the
        // count reaches zero.
        attachedViewCount++
        RecentReadManager.registerAdapter(this)
        SkinManager.getInstance().addCallback(this)
    }

    /**
     * The adapter is unregistered only when the last attached row leaves the window.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        attachedViewCount--
        if (attachedViewCount <= 0) {
            // Clamped so that extra detach calls cannot push the count below zero.
            attachedViewCount = 0
            RecentReadManager.unregisterAdapter(this)
            SkinManager.getInstance().removeCallback(this)
        }
    }

    private var attachedViewCount = 0

    /**
     * Starts playback from an audio row. It reads the adapter's private state, so it must stay
     * inside this class.
     */
    private class AudioClickListener(private val data: Any, private val adapter: TagRelatedSingleDataAdapter) : ArticleViewHolder.ClickListener {

        override fun click(p: Int): Boolean {
            // Set before playback so that initPlayingAudioId can later see that the current audio
            // came from this screen.
            AudioSettings.setCurrentTitle(TagRelatedSingleDataFragment::class.java.name)
            // Tapping the row that is already marked skips the play call. Only the tracking below
            // runs.
            if ((data as FmAudio).audioId != adapter.playingAudioId) {
                // Passes the previous audio id and the audioListener. The lambda plays the tag's
                // whole audio list when FmPlayUtil calls it.
                FmPlayUtil.playFmAudioWithPause(data,
                        adapter.playingAudioId,
                        adapter.context,
                        adapter.audioListener,
                        TagRelatedSingleDataFragment::class.java.name) { adapter.playTagAudio(data, adapter) }
            }
            // Tracked on every tap, including a tap on the audio that is already playing.
            FmAudioTracker.trackFmAudioPlay(adapter.typeLabel, data)
            return true
        }
    }

    private fun playTagAudio(data: Any, adapter: TagRelatedSingleDataAdapter) {
        // Plays the list keyed by TagRelatedSingleDataFragment.guid, starting from the tapped
        // audio.
        FmPlayUtil.playTagFmAudioList(TagRelatedSingleDataFragment.guid, data as AudioInterface, adapter.context)
    }

    /**
     * A full rebind of the marked row makes its playing colours follow the new skin. Other rows
     * are left as they are.
     */
    override fun onChangeSkin() {
        if(playingAudioId != -1) {
            val position = getPositionFromAudioId(playingAudioId)
            if (position != -1) {
                notifyItemChanged(position)
            }
        }
    }

    /**
     * The adapter never removes its audio listener on detach, so the owner must call this to stop
     * player updates.
     */
    fun removeAudioListener(context: Context) {
        if (BackgroundAudioManager.getInstance(context).hasAudioListener(audioListener)) {
            BackgroundAudioManager.getInstance(context).removeAudioListener(audioListener)
        }
    }

    private fun openAtlasDetail(data: Any, adapter: TagRelatedSingleDataAdapter, p: View) {
        (data as Atlas).run {
            // Opens the atlas detail by its guid and title. The adapter's context must be a
            // BaseActivity, or the cast throws.
            val fragment = AtlasDetailParentFragment.newInstance(guid, title)
            (adapter.context as BaseActivity).startFragment(fragment, AtlasDetailParentFragment::class.java.name)
        }
    }

    /**
     * View type ids returned by getItemViewType. Article rows cover Article, Word and FmAudio
     * items.
     */
    companion object {
        const val VIEW_TYPE_ARTICLE = 0
        const val VIEW_TYPE_PROGRESS = 1
        const val VIEW_TYPE_ATLAS = 2
        const val VIEW_TYPE_VIDEO = 3
    }

}
