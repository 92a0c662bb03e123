/*
 * Shows a user's bookmarked or upvoted FM audios in a swipeable list with a progress footer after
 * the last item, and keeps each row's play icon and title colour in step with the background audio
 * player. Full binds read the player state through initPlayingAudioId and setFmAudioStatus. Later
 * state changes arrive through the listener built in initAudioListener, which sends "playing",
 * "paused" or "stopped" payloads that the payload overload of onBindViewHolder turns into icon and
 * colour updates. playingAudioId is the state these paths share. onCreateViewHolder must run
 * before any bind, because it sets context and builds the listener.
 */
package com.evmerel.android.app.fm.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.MyCollectChildAdapter
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.audioservice.AudioSettings
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager
import com.evmerel.android.app.bean.fm.FmAudio
import com.evmerel.android.app.databinding.BtListCollectItemArticleBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.fm.FmPageJumpUtil
import com.evmerel.android.app.fm.FmPlayUtil
import com.evmerel.android.app.fm.view.CollectFmAudiosFragment
import com.evmerel.android.app.util.ImageLoadUtil
import com.evmerel.android.app.util.UsuallyServiceUtil
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.zhuge.FmAudioTracker
import com.daimajia.swipe.SwipeLayout
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter
import com.solrito.skin.SkinCallback
import com.solrito.skin.SkinManager
import org.greenrobot.eventbus.EventBus

/**
 * Implements SkinCallback so that onChangeSkin can re-render the highlighted row.
 */
class CollectFmAudioAdapter : RecyclerSwipeAdapter<RecyclerView.ViewHolder>(), SkinCallback {
    /**
     * Assigned only in onCreateViewHolder; reading it before the first view holder exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    /**
     * Supplies the loading-complete flag for the footer; while it is null the footer bind does
     * nothing.
     */
    private var recyclerViewUtil: RecyclerViewUtil? = null

    /**
     * Picks the service call made by the delete button: "collect" cancels a bookmark and "like"
     * cancels an upvote. With any other value, including null, delete only closes the row.
     */
    private var type: String? = null
    /**
     * Holds content rows only, with no footer entry, so a content row's adapter position equals
     * its index here.
     */
    private var mList: ArrayList<FmAudio> = arrayListOf()

    companion object {
        const val TYPE_CONTENT = 0
        const val TYPE_PROGRESSBAR = 1
    }

    /**
     * For a content row it refreshes playingAudioId from the player, lets the swipe item manager
     * track the row, styles it, then attaches click handlers that capture this item and this
     * position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ProgressBarViewHolder -> recyclerViewUtil?.let {
                holder.setLoading(it.getLoadComplete())
            }
            is MyCollectChildAdapter.CollectArticleViewHolder -> {
                val collectArticle = mList[position]
                // Must come before setFmAudioStatus, which compares against the playingAudioId
                // this call may set.
                initPlayingAudioId(collectArticle)
                // Lets the swipe adapter record open or closed state per position, so a recycled
                // view does not keep another row's open state.
                mItemManger.bindView(holder.itemView, position)
                holder.swipeLayout?.showMode = SwipeLayout.ShowMode.LayDown
                holder.bindFmAudio(collectArticle)
                setFmAudioStatus(position, holder)
                holder.delete?.setOnClickListener {
                    // The row leaves the list only in the service callback, and it is removed by
                    // object rather than by the captured position, because positions may have
                    // shifted by then.
                    closeItem(position)
                    when (type) {
                        "collect" -> {
                            // guid is force-unwrapped here, so a bookmark without a guid throws
                            // when delete is tapped.
                            UsuallyServiceUtil.cancelBookmarkById(collectArticle.guid!!, 0, collectArticle, object : UsuallyServiceUtil.Callback {
                                override fun callback(extra1: Long, extra2: Boolean) {
                                    mList.remove(collectArticle)
                                    notifyDataSetChanged()
                                    EventBus.getDefault().post(ActionEvent("cancel_collect"))
                                }

                            })
                        }
                        "like" -> {
                            UsuallyServiceUtil.cancelUpvoteById(collectArticle.guid, 0, collectArticle, null, object : UsuallyServiceUtil.Callback {
                                override fun callback(extra1: Long, extra2: Boolean) {
                                    mList.remove(collectArticle)
                                    notifyDataSetChanged()
                                    EventBus.getDefault().post(ActionEvent("cancel_like"))
                                }

                            })
                        }
                    }
                }
                // Passes the current playingAudioId and this fragment's class name as the title
                // tag; the lambda, which starts the bookmark list from this item, is handed to
                // FmPlayUtil to run as it decides.
                holder.binding.playIcon.setOnClickListener {
                    FmPlayUtil.playFmAudioWithPause(
                        collectArticle,
                        playingAudioId,
                        context,
                        audioListener,
                        CollectFmAudiosFragment::class.java.name
                    ) {
                        FmPlayUtil.playBookmarkFmAudioList(
                            collectArticle,
                            context
                        )
                    }

                    // Tracks the play tap under a fixed source label.
                    FmAudioTracker.trackFmAudioPlay("收藏", collectArticle)
                }
                // If the swipe's bottom view is showing, a tap only closes it. Otherwise it starts
                // this audio unless it is already the marked one, then always opens the detail
                // page. Tapping the row that is already playing therefore just navigates.
                holder.swipeLayout?.surfaceView?.setOnClickListener {
                    val bottom = holder.swipeLayout?.currentBottomView
                    if (bottom!!.visibility == View.VISIBLE) {
                        closeItem(position)
                    } else {
                        if (playingAudioId != collectArticle.audioId) {
                            FmPlayUtil.playFmAudioWithPause(
                                collectArticle,
                                playingAudioId,
                                context,
                                audioListener,
                                CollectFmAudiosFragment::class.java.name
                            ) {
                                FmPlayUtil.playBookmarkFmAudioList(
                                    collectArticle,
                                    context
                                )
                            }
                        }
                        FmPageJumpUtil.gotoAudioDetailFragment(
                            collectArticle.guid,
                            context,
                            "收藏"
                        )
                    }
                }
            }
        }
    }

    /**
     * With no payloads it falls back to the full bind. Otherwise only the last payload counts, so
     * a row that gets "playing" and then "stopped" in one pass shows stopped. Footer rows ignore
     * payloads. These strings must match the ones sent from initAudioListener.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else when (holder) {
            is MyCollectChildAdapter.CollectArticleViewHolder -> {
                when (payloads[payloads.size - 1]) {
                    "stopped" -> {
                        ImageLoadUtil.loadImage(
                            holder.binding.playIcon,
                            R.drawable.ic_recommend_feed_fm_play,
                            false,
                            context
                        )
                        // The stopped title colour comes from SkinManager, so it follows the
                        // active skin.
                        holder.binding.title.setTextColor(SkinManager.getInstance().getColor(R.color.black))
                    }
                    "paused" -> {
                        ImageLoadUtil.loadImage(
                            holder.binding.playIcon,
                            R.drawable.ic_recommend_feed_fm_play,
                            false,
                            context
                        )
                        // Paused keeps the accent title but shows the static play icon: the row is
                        // still current but not playing.
                        holder.binding.title.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
                    }
                    "playing" -> {
                        ImageLoadUtil.loadImage(
                            holder.binding.playIcon,
                            R.drawable.fm_audio_playing_new,
                            true,
                            context
                        )
                        holder.binding.title.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
                    }
                }
            }
        }
    }

    /**
     * The footer is added only when there is data: an empty list gives 0 rows, and 5 audios give 6
     * rows with the footer at position 5.
     */
    override fun getItemCount(): Int = if (mList.isNotEmpty()) {
        mList.size + 1
    } else {
        mList.size
    }

    /**
     * Only the position one past the last audio is the footer; in the 5-item case that is position
     * 5.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == mList.size) {
            TYPE_PROGRESSBAR
        } else {
            TYPE_CONTENT
        }
    }

    /**
     * Every row uses the same id, which the swipe adapter uses to find the SwipeLayout in the row.
     */
    override fun getSwipeLayoutResourceId(position: Int): Int {
        return R.id.id_swipe
    }

    /**
     * Linear scan by audioId. Returns -1 when the id is not in the list, for example after that
     * row was deleted.
     */
    private fun getPositionFromAudioId(audioId: Int): Int {
        for (index in 0 until mList.size) {
            if (audioId == mList[index].audioId) {
                return index
            }
        }
        return -1
    }

    /**
     * -1 means no row in this list is marked; otherwise it is the audioId of the highlighted row.
     */
    private var playingAudioId: Int = -1
    /**
     * Created in onCreateViewHolder and registered with the player only from initPlayingAudioId.
     */
    private var audioListener: BackgroundAudioManager.NoOpAudioListener? = null

    private fun initAudioListener() {
        audioListener = object : BackgroundAudioManager.NoOpAudioListener() {
            // On PLAYING or BUFFERING it looks up the player's current audio in mList. When the
            // mark moves, the old row first gets "stopped". Example: mark 7, player switches to 9
            // at index 3; the row for 7 gets "stopped", playingAudioId becomes 9 and row 3 gets
            // "playing". If the audio is not in the list, the old row is cleared and the mark is
            // reset.
            override fun onAudioStateChange(state: BackgroundAudioManager.AudioState?) {
                super.onAudioStateChange(state)
                when (state) {
                    BackgroundAudioManager.AudioState.PLAYING, BackgroundAudioManager.AudioState.BUFFERING -> {
                        val currentAudioId = BackgroundAudioManager.getInstance(context).currentAudioId
                        var hasFmAudio = false
                        for ((index, it) in mList.withIndex()) {
                            if (currentAudioId == it.audioId) {
                                hasFmAudio = true
                                if (playingAudioId == -1) {
                                    playingAudioId = it.audioId
                                } else {
                                    if (playingAudioId != it.audioId) {
                                        notifyItemChanged(getPositionFromAudioId(playingAudioId), "stopped")
                                        playingAudioId = it.audioId
                                    }
                                }
                                notifyItemChanged(index, "playing")
                                break
                            }
                        }
                        if (!hasFmAudio && playingAudioId != -1) {
                            notifyItemChanged(getPositionFromAudioId(playingAudioId), "stopped")
                            playingAudioId = -1
                        }
                    }
                    // Pausing keeps the mark, so a later PLAYING state finds the same row and
                    // sends it "playing" again.
                    BackgroundAudioManager.AudioState.PAUSED -> {
                        if (playingAudioId != -1) notifyItemChanged(getPositionFromAudioId(playingAudioId), "paused")
                    }
                    // Idle or stopped clears both the highlight and the mark.
                    BackgroundAudioManager.AudioState.IDLE, BackgroundAudioManager.AudioState.STOPPED -> {
                        if (playingAudioId != -1) {
                            notifyItemChanged(getPositionFromAudioId(playingAudioId), "stopped")
                            playingAudioId = -1
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Marks this item only when the player is playing or paused, the current title is this
     * fragment's class name, and the current audio is this item. Only then is the listener added,
     * and hasAudioListener keeps it from being added twice. So the listener is not registered
     * until a row from this screen is found active.
     */
    private fun initPlayingAudioId(bookmarkAudio: FmAudio) {
        if (BackgroundAudioManager.getInstance(context).isPlaying || BackgroundAudioManager.getInstance(context).isPaused) {
            if (AudioSettings.getCurrentTitle() == CollectFmAudiosFragment::class.java.name) {
                val currentAudioId = BackgroundAudioManager.getInstance(context).currentAudioId
                if (currentAudioId == bookmarkAudio.audioId) {
                    playingAudioId = currentAudioId
                    if (!BackgroundAudioManager.getInstance(context).hasAudioListener(audioListener)) {
                        BackgroundAudioManager.getInstance(context).addAudioListener(audioListener)
                    }
                }
            }
        }
    }

    /**
     * Four looks. Marked and paused: play icon, accent title. Marked and playing: animated icon
     * (true flag), accent title. Marked but neither: play icon, black title via ContextCompat.
     * Unmarked: play icon, skin black.
     */
    private fun setFmAudioStatus(position: Int, holder: MyCollectChildAdapter.CollectArticleViewHolder) {
        if (mList[position].audioId == playingAudioId) {
            if (BackgroundAudioManager.getInstance(context).isPaused) {
                ImageLoadUtil.loadImage(
                    holder.binding.playIcon,
                    R.drawable.ic_recommend_feed_fm_play,
                    false,
                    context
                )
                holder.binding.title.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
            } else {
                if (BackgroundAudioManager.getInstance(context).isPlaying) {
                    ImageLoadUtil.loadImage(
                        holder.binding.playIcon,
                        R.drawable.fm_audio_playing_new,
                        true,
                        context
                    )
                    holder.binding.title.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
                } else {
                    ImageLoadUtil.loadImage(
                        holder.binding.playIcon,
                        R.drawable.ic_recommend_feed_fm_play,
                        false,
                        context
                    )
                    holder.binding.title.setTextColor(ContextCompat.getColor(context, R.color.black))
                }
            }
        } else {
            ImageLoadUtil.loadImage(
                holder.binding.playIcon,
                R.drawable.ic_recommend_feed_fm_play,
                false,
                context
            )
            holder.binding.title.setTextColor(SkinManager.getInstance().getColor(R.color.black))
        }
    }

    /**
     * Only the marked row is fully rebound, with no payload, so its colours are read again after a
     * skin change.
     */
    override fun onChangeSkin() {
        if (playingAudioId != -1) {
            notifyItemChanged(getPositionFromAudioId(playingAudioId))
        }
    }

    /**
     * Builds the listener on the first call and records the parent's context; binding code needs
     * both.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (audioListener == null) initAudioListener()
        context = parent.context
        return when (viewType) {
            TYPE_CONTENT -> {
                val view = LayoutInflater
                    .from(context)
                    .inflate(R.layout.bt_list_collect_item_article, parent, false)
                // The holder receives the inflated root view and the nested main binding.
                val rootBinding = BtListCollectItemArticleBinding.bind(view)
                MyCollectChildAdapter.CollectArticleViewHolder(view, rootBinding.main)
            }
            TYPE_PROGRESSBAR -> {
                ProgressBarViewHolder(LayoutInflater.from(context).inflate(R.layout.progress_bar, parent, false))
            }
            else -> ProgressBarViewHolder(
                LayoutInflater
                    .from(context)
                    .inflate(R.layout.progress_bar, parent, false)
                    .apply {
                        // unknown view types get an invisible, zero-sized footer
                        layoutParams = layoutParams.apply {
                            width = 0
                            height = 0
                        }
                    }
            )
        }
    }

    fun removeAudioListener(context: Context) {
    }

    /**
     * Keeps a reference to the caller's list, not a copy, so later deletions change that same
     * list. The caller must trigger a notify call itself.
     */
    fun setList(fmAudios: ArrayList<FmAudio>) {
        mList = fmAudios
    }

    /**
     * Needed before the footer can show its loading state.
     */
    fun setRecyclerViewUtil(recyclerViewUtil: RecyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil
    }

    /**
     * Should be set before the user can delete, since the click handler reads it when tapped.
     */
    fun setType(type: String?) {
        this.type = type
    }
}
