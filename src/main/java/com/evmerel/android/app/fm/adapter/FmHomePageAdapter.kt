/*
 * Feeds a RecyclerView for an FM home page from one mixed list, where a Kotlin-side type check in
 * getItemViewType picks a holder for carousel groups, single FM audios, big-image ads, album cards
 * and a trailing progress bar. Single-audio rows tap into playNewestFmAudioList, which drives
 * BackgroundAudioManager and registers audioListener. That listener turns later playback state
 * changes into partial row updates with "playing", "paused" or "stopped" payloads, and the
 * three-argument onBindViewHolder applies them. playingAudioId holds the one highlighted audio
 * across all these paths. Attach and detach counting keeps the adapter registered with
 * RecentReadManager and SkinManager only while it has rows on screen.
 */
package com.evmerel.android.app.fm.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.viewholder.ArticleViewHolder
import com.evmerel.android.app.adapter.viewholder.BigImageViewHolder
import com.evmerel.android.app.adapter.viewholder.FmAlbumAudioViewHolder
import com.evmerel.android.app.adapter.viewholder.HomePageViewHolder
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.audioservice.AudioSettings
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager
import com.evmerel.android.app.bean.ad.Ad
import com.evmerel.android.app.bean.fm.FmAudio
import com.evmerel.android.app.bean.recommend.Item
import com.evmerel.android.app.databinding.FragmentSmoothRecyclerviewBinding
import com.evmerel.android.app.databinding.ItemFmAlbumAudioListBinding
import com.evmerel.android.app.fm.FmPageJumpUtil
import com.evmerel.android.app.fm.FmPlayUtil
import com.evmerel.android.app.recentread.RecentReadManager
import com.evmerel.android.app.recentread.ReadArticleColorHelper
import com.evmerel.android.app.util.ImageLoadUtil
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.util.NumberFormatUtil
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.solrito.skin.SkinCallback
import com.solrito.skin.SkinManager

class FmHomePageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SkinCallback {

    /**
     * Optional; when unset, the progress-bar row is bound without any loading state.
     */
    private var recyclerViewUtil: RecyclerViewUtil? = null
    /**
     * Taken from the parent in onCreateViewHolder, so the listener, click handlers and payload
     * binding all need at least one holder to have been created first.
     */
    private lateinit var context: Context
    /**
     * Rows are FmAudio or Item objects; any other object maps to TYPE_UNSUPPORTED.
     */
    private var mList = ArrayList<Any>()
    /**
     * Audio id of the row currently styled as active; -1 means no row is highlighted.
     */
    private var playingAudioId = -1
    /**
     * Converts playback state changes into targeted notifyItemChanged calls so that only the
     * affected rows redraw.
     */
    private val audioListener = object : BackgroundAudioManager.NoOpAudioListener() {
        override fun onAudioStateChange(state: BackgroundAudioManager.AudioState?) {
            super.onAudioStateChange(state)
            when (state) {
                BackgroundAudioManager.AudioState.BUFFERING,
                BackgroundAudioManager.AudioState.PLAYING -> {
                    // Scans the rows in order for the audio the manager reports; only
                    // TYPE_FM_AUDIO rows can match.
                    val currentAudioId = BackgroundAudioManager.getInstance(context).currentAudioId
                    var isMatch = false
                    mList.forEachIndexed { index, any ->
                        val viewType = getItemViewType(index)
                        when (viewType) {
                            TYPE_FM_AUDIO -> {
                                val fmAudio = any as FmAudio
                                if (currentAudioId == fmAudio.audioId) {
                                    // When a different row was highlighted before, it is reset
                                    // with "stopped" before the new row takes over. For example,
                                    // moving from id 7 to id 9 clears row 7 and then marks row 9
                                    // "playing".
                                    if (playingAudioId == -1) {
                                        playingAudioId = fmAudio.audioId
                                    } else if (playingAudioId != fmAudio.audioId) {
                                        val position = getPositionFromAudioId(playingAudioId)
                                        notifyItemChanged(position, "stopped")
                                        playingAudioId = fmAudio.audioId
                                    }
                                    notifyItemChanged(index, "playing")
                                    isMatch = true
                                    // This non-local return leaves the whole callback, so the
                                    // no-match cleanup below runs only when no row matched.
                                    return
                                }
                            }
                            else -> return@forEachIndexed
                        }
                    }
                    // The manager is playing audio that is not in this list, so the old highlight
                    // is dropped.
                    if (!isMatch && playingAudioId != -1) {
                        val position = getPositionFromAudioId(playingAudioId)
                        notifyItemChanged(position, "stopped")
                        playingAudioId = -1
                    }

                }
                // A pause keeps playingAudioId so that a later PLAYING state can restyle the same
                // row.
                BackgroundAudioManager.AudioState.PAUSED -> {
                    if (playingAudioId != -1) {
                        val position = getPositionFromAudioId(playingAudioId)
                        notifyItemChanged(position, "paused")
                    }
                }
                // Idle or stopped clears the highlight and forgets the id.
                BackgroundAudioManager.AudioState.IDLE,
                BackgroundAudioManager.AudioState.STOPPED -> {
                    if (playingAudioId != -1) {
                        val position = getPositionFromAudioId(playingAudioId)
                        notifyItemChanged(position, "stopped")
                        playingAudioId = -1
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Linear search over TYPE_FM_AUDIO rows that returns the first index with this audio id, or -1
     * when none matches.
     */
    private fun getPositionFromAudioId(audioId: Int): Int {
        mList.forEachIndexed { index, any ->
            val viewType = getItemViewType(index)
            when (viewType) {
                TYPE_FM_AUDIO -> {
                    val fmAudio = any as FmAudio
                    if (audioId == fmAudio.audioId) {
                        return index
                    }
                }
            }
        }
        return -1
    }


    /**
     * Stores the caller's list by reference without notifying, so the caller must trigger the
     * refresh, and later changes to that list show through.
     */
    fun setList(list: ArrayList<Any>) {
        this.mList = list
    }

    fun setRecyclerViewUtil(recyclerViewUtil: RecyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil
    }

    companion object {
        private const val TYPE_PROGRESSBAR = 0
        private const val TYPE_TOP_GROUP = 1
        private const val TYPE_FM_AUDIO = 2
        private const val TYPE_UNSUPPORTED = 3
    }

    /**
     * Every holder creation refreshes context and re-checks the manager for an audio that is
     * already playing, so a highlight is restored when the list is rebuilt.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        initPlayingFmAudioId()
        return when (viewType) {
            TYPE_PROGRESSBAR -> {
                val view = LayoutInflater.from(context).inflate(R.layout.progress_bar, parent, false)
                ProgressBarViewHolder(view)
            }
            // FM audio rows reuse the article row holder; the payload path casts to this type.
            TYPE_FM_AUDIO -> {
                ArticleViewHolder.create(parent)
            }
            TYPE_TOP_GROUP -> {
                val binding = FragmentSmoothRecyclerviewBinding.inflate(LayoutInflater.from(context), parent, false)
                HomePageViewHolder(binding)
            }
            //大图广告位
            12 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.recommend_big_image_item, parent, false)
                // Adds 15dp side padding and the skin's background colour so the ad lines up with
                // the surrounding rows.
                view.setPadding(ScreenUtils2.dpToPx(15f), 0, ScreenUtils2.dpToPx(15f), 0)
                view.setBackgroundColor(SkinManager.getInstance().getColor(R.color.stand_background))
                BigImageViewHolder(view, context, true)
            }
            //专辑 / 专辑单音频
            32, 33 -> {
                val binding = ItemFmAlbumAudioListBinding.inflate(LayoutInflater.from(context), parent, false)
                return FmAlbumAudioViewHolder(binding)
            }
            else -> ProgressBarViewHolder.createFullWidth(parent)
        }
    }


    /**
     * Full bind, dispatched on the same type value that onCreateViewHolder used.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)

        when (viewType) {
            TYPE_PROGRESSBAR -> initProgressBarViewHolder(holder as ProgressBarViewHolder)
            TYPE_TOP_GROUP -> initFmTopGroupViewHolder(holder as HomePageViewHolder, position)
            TYPE_FM_AUDIO -> initFmSingleAudioViewHolder(holder, position)
            //大图广告位
            12 -> {
                holder as BigImageViewHolder
                val item = mList[position] as Item
                val ad = item.item as Ad
                // The row's Item wraps an Ad object, which is bound together with a fixed source
                // label.
                holder.bindAdWithTitle(ad, "FM首页推荐位")
            }
            //专辑 / 专辑单音频
            32, 33 -> {
                holder as FmAlbumAudioViewHolder
                val item = mList[position] as Item
                //33 为单音频样式
                val isSingleAudioStyle = getItemViewType(position) == 33
                holder.binding.run {
                    //隐藏上次显示数据(FM_ALBUM_SINGLE_AUDIO_HOLDER, FM_ALBUM_HOLDER复用时, 脏数据问题)
                    fmAudioNew.visibility = if (isSingleAudioStyle) View.GONE else View.VISIBLE
                    verticalLine.visibility = if (isSingleAudioStyle) View.GONE else View.VISIBLE
                    playbackVolume.visibility = if (isSingleAudioStyle) View.GONE else View.VISIBLE

                    fmAudioTitle.text = item.itemTitle
                    // Only album cards show counts. They read number_of_audios and number_of_plays
                    // as strings from the item's JSON, and the play count is converted through
                    // Double to Long, so "12345.6" becomes 12345 before formatting. A parse
                    // failure is logged and the counts are left unset.
                    if (!isSingleAudioStyle) {
                        try {
                            val itemData = JsonUtil.toJsonObject(item.itemData)
                            val number_of_audios = itemData.getString("number_of_audios")
                            val number_of_plays = itemData.getString("number_of_plays")
                            (holder as FmAlbumAudioViewHolder).binding.fmAudioNew.text = String.format(context.resources.getString(R.string.updateFmAudioHolder), number_of_audios)
                            holder.binding.playbackVolume.text = NumberFormatUtil.formatWan(number_of_plays.toDouble().toLong())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // The item payload is expected to hold FmAudio entries; one-click listen plays
                    // the first one, so it needs at least one.
                    val mAudioList = item.item as MutableList<FmAudio>
                    oneClickListen.setOnClickListener {
                        holder.adapter.playAudio(context, isSingleAudioStyle, mAudioList[0])
                    }
                    // Only album cards navigate, by the "guid" field of itemData; single-audio
                    // cards ignore row taps.
                    holder.itemView.setOnClickListener {
                        if (isSingleAudioStyle) {
                            //do nothing
                        } else {
                            try {
                                val itemData = item.itemData
                                val jsonItemData = JsonUtil.toJsonObject(itemData)
                                val guid = jsonItemData.getString("guid").toString()
                                FmPageJumpUtil.gotoAlbumDetailFragment(guid, context)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }

                    // The style flag is set on the nested adapter before updateList hands it the
                    // audios.
                    holder.adapter.newest = isSingleAudioStyle
                    holder.adapter.updateList(mAudioList, "fmHomePage")
                }
            }
        }
    }

    /**
     * Payloads come from audioListener and are only sent to FM audio rows, which is why the holder
     * cast holds. When several payloads are merged, the last one wins, so ["stopped", "playing"]
     * shows the playing state.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val lastPayload = payloads[payloads.size - 1] as String
            holder as ArticleViewHolder
            // Playing gets the animated icon and accent title, and paused keeps the accent title
            // with a static play icon. Anything else, meaning "stopped", restores the title colour
            // that ReadArticleColorHelper gives for this guid.
            if (lastPayload == "playing") {
                ImageLoadUtil.loadImage(holder.binding.playIcon,R.drawable.fm_audio_playing_new,true,context)
                holder.binding.title.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
            } else if (lastPayload == "paused") {
                ImageLoadUtil.loadImage(holder.binding.playIcon,R.drawable.ic_recommend_feed_fm_play,false,context)
                holder.binding.title.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
            } else {
                ImageLoadUtil.loadImage(holder.binding.playIcon,R.drawable.ic_recommend_feed_fm_play,false,context)
                ReadArticleColorHelper.updateTitleColor(holder.binding.title, (mList[position] as FmAudio).guid)

            }
        }
    }

    private fun initProgressBarViewHolder(holder: ProgressBarViewHolder) {
        holder.apply {
            recyclerViewUtil?.run {
                // Passes the util's current load-complete flag to the footer row.
                setLoading(this.getLoadComplete())
            }

        }
    }

    private fun initFmSingleAudioViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val fmAudio = mList[position] as FmAudio
        (holder as? ArticleViewHolder)?.run {
            // The click callback's position is checked against mList, but playback uses the
            // fmAudio captured at bind time. Returning true reports the click as handled.
            bindData(fmAudio, 0, object : ArticleViewHolder.ClickListener {
                override fun click(position: Int): Boolean {
                    if (mList[position] is FmAudio) {
                        playNewestFmAudioList(fmAudio)
                    }
                    return true
                }

                override fun getZhugeSource(): String? = "FM主页信息流"
            })
        }
    }

    private fun initFmTopGroupViewHolder(holder: HomePageViewHolder, position: Int) {
        // The group Item carries a mutable collection that is filtered in place. The removal
        // therefore persists in mList, and later binds see the already filtered entries.
        val list = (mList[position] as Item).item as Collection<Any>
        holder.apply {
            val iterator = list.iterator() as MutableIterator<Any>
            while (iterator.hasNext()) {
                val jsonObject = JsonUtil.toJsonObject(iterator.next())
                val itemType = jsonObject.getString("item_type")
                // Keeps only ad, event, fm_audios and fm_albums entries; every other item_type is
                // removed.
                if (itemType != "ad" && itemType != "event" && itemType != "fm_audios" && itemType != "fm_albums") {
                    iterator.remove()
                }
            }

            // The page indicator is shown only when at least two entries remain.
            if (list.size > 1) {
                binding.indicator.setTotalPageCount(list.size)
                binding.indicator.visibility = View.VISIBLE
            } else {
                binding.indicator.visibility = View.GONE
            }

            // Keeps the indicator on the first visible page as the carousel scrolls.
            binding.recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        val firstCompletelyVisibleItemPos = layoutManager.findFirstVisibleItemPosition()
                        binding.indicator.setCurrentSelection(firstCompletelyVisibleItemPos)
                    }
                }
            })

            adapter?.updateData(list as List<Any>, "fmHomePage", "")
            // SnapHelper.attachToRecyclerView throws if the RecyclerView already has a fling
            // listener, so a rebound holder skips the attachment.
            if (binding.recyclerview.onFlingListener == null) {
                snapHelper.attachToRecyclerView(binding.recyclerview)
            }
        }
    }

    /**
     * An empty list gives zero rows with no footer; otherwise one progress-bar row is appended, so
     * 5 items give 6 rows.
     */
    override fun getItemCount() =
            if (mList.isEmpty()) {
                mList.size
            } else {
                mList.size + 1//最后一个为progress bar
            }

    override fun getItemViewType(position: Int): Int {
        //返回的值为用于区分holder
        return if (position == mList.size) {
            TYPE_PROGRESSBAR
        } else {
            val item = mList[position]
            if (item is Item) {
                if (item.itemType == "fm_top_group") {
                    //FM首页轮播的type类型为fm_top_group
                    TYPE_TOP_GROUP
                } else Item.getItemViewType(item)
            } else if (item is FmAudio) {
                TYPE_FM_AUDIO
            } else {
                TYPE_UNSUPPORTED
            }
        }
    }

    /**
     * 移除已添加的播放监听
     */
    fun removeAudioListener(context: Context) {
        // The check avoids removing a listener that was never added. The caller supplies a context
        // because this may run before or after any holder exists.
        if (BackgroundAudioManager.getInstance(context).hasAudioListener(audioListener)) {
            BackgroundAudioManager.getInstance(context).removeAudioListener(audioListener)
        }
    }

    /**
     * 记录列表中正在播放的音频id，并注册播放监听
     */
    private fun initPlayingFmAudioId() {
        // Runs only while the manager is playing or paused and AudioSettings.getCurrentIndex() is
        // -1. It takes the first FmAudio whose id matches and registers the listener once.
        if (BackgroundAudioManager.getInstance(context).isPaused || BackgroundAudioManager.getInstance(context).isPlaying) {
            if (AudioSettings.getCurrentIndex() == -1) {
                val currentAudioId = BackgroundAudioManager.getInstance(context).currentAudioId
                for (audio in mList) {
                    if (audio is FmAudio) {
                        if (audio.audioId == currentAudioId) {
                            playingAudioId = audio.audioId
                            if (!BackgroundAudioManager.getInstance(context).hasAudioListener(audioListener)) {
                                BackgroundAudioManager.getInstance(context).addAudioListener(audioListener)
                            }
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * Tapping the highlighted audio while it plays calls play(), and tapping it while paused
     * resumes it. Otherwise any current playback is stopped, the newest-list playback starts from
     * this audio, and the listener is registered if needed.
     */
    private fun playNewestFmAudioList(fmAudio: FmAudio) {
        val audioId = fmAudio.audioId
        if (audioId == playingAudioId) {
            if (BackgroundAudioManager.getInstance(context).isPlaying) {
                BackgroundAudioManager.getInstance(context).play()
            } else if (BackgroundAudioManager.getInstance(context).isPaused) {
                BackgroundAudioManager.getInstance(context).resume()
            } else {
                if (BackgroundAudioManager.getInstance(context).isPlaying || BackgroundAudioManager.getInstance(context).isPaused) {
                    BackgroundAudioManager.getInstance(context).stop()
                }

                FmPlayUtil.playNewestFmAudioList(fmAudio, context, true)
                if (!BackgroundAudioManager.getInstance(context).hasAudioListener(audioListener)) {
                    BackgroundAudioManager.getInstance(context).addAudioListener(audioListener)
                }
            }
        } else {
            // A different audio always stops current playback before FmPlayUtil starts the new
            // one.
            if (BackgroundAudioManager.getInstance(context).isPlaying || BackgroundAudioManager.getInstance(context).isPaused) {
                BackgroundAudioManager.getInstance(context).stop()
            }
            FmPlayUtil.playNewestFmAudioList(fmAudio, context, true)
            if (!BackgroundAudioManager.getInstance(context).hasAudioListener(audioListener)) {
                BackgroundAudioManager.getInstance(context).addAudioListener(audioListener)

            }
        }

    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        //register listener to RecentReadManager
        attachedViewCount++
        RecentReadManager.registerAdapter(this)
        SkinManager.getInstance().addCallback(this)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        //unregister listener to RecentReadManager when the last attached row detaches
        attachedViewCount--
        if (attachedViewCount <= 0) {
            attachedViewCount = 0
            RecentReadManager.unregisterAdapter(this)
            SkinManager.getInstance().removeCallback(this)
        }
    }

    /**
     * Number of this adapter's rows currently attached to the window.
     */
    private var attachedViewCount = 0

    /**
     * After a skin change, the highlighted audio row gets a full rebind without a payload, so its
     * colours are redrawn from the new skin.
     */
    override fun onChangeSkin() {
        if (playingAudioId != -1)
            notifyItemChanged(getPositionFromAudioId(playingAudioId))
    }
}
