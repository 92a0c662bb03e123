/*
 * Feeds a mixed list of RecommendData into a RecyclerView and keeps its audio rows in step with
 * the shared BackgroundAudioManager. Item supplies the view types and holders, and bindItem then
 * dispatches on the holder class and the data class. An audio listener registered at construction
 * reacts to playback state changes. It finds the FmAudio row whose audioId matches the manager's
 * current audio and records that id in playingAudioId, so the row shows as playing when it is
 * rebound. Taps on audio rows go through FmAudioClickListener, which passes this adapter's
 * playingAudioId and listener to FmPlayUtil, and unregisterAudioListener detaches the listener
 * from the manager.
 */
package com.evmerel.android.app.read.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.adapter.BaseMultiDataRecyclerAdapterWithProgress
import com.evmerel.android.app.adapter.viewholder.ArticleViewHolder
import com.evmerel.android.app.adapter.viewholder.AtlasViewHolder
import com.evmerel.android.app.adapter.viewholder.BigImageViewHolder
import com.evmerel.android.app.audioservice.AudioInterface
import com.evmerel.android.app.audioservice.AudioSettings
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager.AudioState
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager.NoOpAudioListener
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.ad.Ad
import com.evmerel.android.app.bean.ad.AdToDetail
import com.evmerel.android.app.bean.atlas.Atlas
import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.bean.fm.FmAudio
import com.evmerel.android.app.bean.live.Live
import com.evmerel.android.app.bean.recommend.Item
import com.evmerel.android.app.fm.FmPlayUtil
import com.evmerel.android.app.fragment.article.PaySpecialPostViewHolder
import com.evmerel.android.app.read.fragment.NewestListFragment
import com.evmerel.android.app.read.viewholder.RecommendLiveViewHolder
import com.evmerel.android.app.read.viewholder.RecommendVideoViewHolderWithPlayer

class NewestListAdapter(val context: Context?) :
    BaseMultiDataRecyclerAdapterWithProgress<RecommendData, RecyclerView.ViewHolder>() {

    /**
     * Registered with the BackgroundAudioManager singleton and kept here so the same instance can
     * be checked, passed to FmPlayUtil and removed later.
     */
    private var audioListener: BackgroundAudioManager.AudioListener? = null
    /**
     * audioId of the FmAudio row currently shown as playing, or -1 for none; bindItem passes it to
     * every audio row and the listener compares against it.
     */
    private var playingAudioId = -1

    init {
        // Runs during construction, so the listener is attached as soon as the adapter exists,
        // before any list data is set.
        initAudioListener()
    }

    private fun initAudioListener() {
        audioListener = object : NoOpAudioListener() {
            override fun onAudioStateChange(state: AudioState) {
                super.onAudioStateChange(state)
                //判断是否为这个页面播放
                if (AudioSettings.getCurrentTitle() != NewestListFragment::class.java.name) return
                // Reached only when the current audio title equals NewestListFragment's class
                // name; each branch redraws rows so their bound state matches playingAudioId.
                when {
                    state == AudioState.PAUSED -> {
                        // On pause the id is kept, so only its row is redrawn to show the paused
                        // state.
                        if (playingAudioId != -1)
                            notifyItemChanged(findAudioPosition(playingAudioId))
                    }
                    state == AudioState.PLAYING || state == AudioState.BUFFERING -> {
                        // The manager's current audio is matched by audioId against the FmAudio
                        // rows of this list.
                        val playingItemAudioId = BackgroundAudioManager
                            .getInstance(context)
                            .currentAudioId
                        var playingFmAudio: FmAudio?
                        var isFind = false
                        // Linear scan; rows whose view type is not 34 give null and are skipped by
                        // the let below.
                        for (index in 0 until list.size) {

                            // 34 为音频条目类型
                            playingFmAudio =
                                if (getItemViewType(index) == 34) {
                                    // The cast relies on Item.getItemViewType returning 34 only
                                    // for FmAudio data.
                                    list[index] as FmAudio
                                } else null

                            playingFmAudio?.let {
                                if (playingItemAudioId == it.audioId) {
                                    // First match, so no other row was marked and only the new row
                                    // needs redrawing.
                                    if (playingAudioId == -1)
                                        playingAudioId = it.audioId
                                    else if (playingAudioId != it.audioId) {
                                        notifyItemChanged(
                                            findAudioPosition(playingAudioId)
                                        )
                                        playingAudioId = it.audioId
                                    }
                                    notifyItemChanged(index)
                                    isFind = true
                                    // Leaves only the lambda; the isFind check below is what ends
                                    // the loop.
                                    return@let
                                }
                            }

                            if (isFind) {
                                break
                            }

                        }

                        // The current audio is not in this list, so the previously marked row is
                        // redrawn and the mark is cleared.
                        if (!isFind && playingAudioId != -1) {
                            notifyItemChanged(findAudioPosition(playingAudioId))
                            playingAudioId = -1

                            //当前播放页面不符时移除监听
                            if (BackgroundAudioManager.getInstance(context)
                                    .hasAudioListener(audioListener) &&
                                NewestListFragment::class.java.name != AudioSettings.getCurrentTitle()
                            )
                                BackgroundAudioManager.getInstance(context).removeAudioListener(audioListener)
                        }

                    }

                    // Playback has ended: the marked row is redrawn and the id is forgotten.
                    state == AudioState.STOPPED || state == AudioState.IDLE -> {
                        if (playingAudioId != -1) {
                            notifyItemChanged(findAudioPosition(playingAudioId))
                            playingAudioId = -1
                            //当前播放页面不符时移除监听
                            if (BackgroundAudioManager.getInstance(context)
                                    .hasAudioListener(audioListener) &&
                                NewestListFragment::class.java.name != AudioSettings.getCurrentTitle()
                            )
                                BackgroundAudioManager.getInstance(context).removeAudioListener(audioListener)
                        }
                    }
                }
            }
        }
        // Prevents the same listener from being added twice to the singleton.
        if (!BackgroundAudioManager.getInstance(context).hasAudioListener(audioListener)) {
            BackgroundAudioManager.getInstance(context).addAudioListener(audioListener)
        }
    }

    /**
     * Dispatches first on the holder class chosen in createItemViewHolder, then on the data class;
     * any pairing not listed here binds nothing.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, i: Int) {
        val recommendData = list[i]
        holder.let {
            when (it) {
                is ArticleViewHolder -> {
                    when (recommendData) {
                        is Article ->
                            it.bindArticleDetails(recommendData, false, true, false, true, false)
                        is Video -> it.bindVideo(recommendData, false, true, false)
                        is FmAudio -> {
                            // Passing playingAudioId lets the row show whether it is the playing
                            // one; the click listener keeps a reference to this adapter, so it
                            // reads the value at the moment of the tap.
                            it.bindData(
                                recommendData,
                                playingAudioId,
                                FmAudioClickListener(recommendData, this, holder)
                            )
                        }
                        is Atlas -> {
                            it.bindAtlas(
                                recommendData,
                                false,
                                true,
                                false
                            )
                        }
                        is Ad -> {
                            it.bindAd(recommendData)
                            // Set on every bind, which replaces any click listener left on a
                            // recycled view.
                            it.itemView.setOnClickListener { view ->
                                onAdClick(holder, recommendData, view)
                            }
                        }
                    }
                }
                is BigImageViewHolder -> {
                    if (recommendData is Article) {
                        it.bindArticle(recommendData)
                    }
                }
                is RecommendVideoViewHolderWithPlayer -> {
                    if (recommendData is Video) {
                        it.bind(recommendData, i, NewestListAdapter::class.java.name)
                    }
                }
                is AtlasViewHolder -> {
                    if (recommendData is Atlas) {
                        it.bindAtlas(recommendData)
                    }
                }
                is RecommendLiveViewHolder -> {
                    if (recommendData is Live) {
                        it.bindLive(recommendData)
                    }
                }
                is PaySpecialPostViewHolder -> {
                    if (recommendData is Article) {
                        it.bindArticle(recommendData)
                    }
                }
            }
        }
    }


    private fun onAdClick(holder: RecyclerView.ViewHolder, recommendData: Ad, view: View) {
        // Uses the holder's item view context rather than the adapter's nullable context.
        AdToDetail.toAdDetail(holder.itemView.context, recommendData, true, "首页最新")
    }

    /**
     * Returns the first row index of type 34 whose FmAudio has the given audioId, or -1 when none
     * matches; it relies on the same type-34 cast rule as the listener.
     */
    private fun findAudioPosition(audioId: Int): Int {
        for (index in 0 until list.size) {

            if (getItemViewType(index) == 34) {
                val fmAudio = list[index] as FmAudio
                if (fmAudio.audioId == audioId) {
                    return index
                }
            }
        }
        return -1
    }

    /**
     * View types come from Item.getItemViewType, and the audio type 34 used above must agree with
     * that mapping.
     */
    override fun getItemType(position: Int): Int {
        return Item.getItemViewType(list[position])
    }

    override fun createItemViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return Item.onCreateViewHolder(viewGroup, viewType, list)
    }

    /**
     * Does nothing when the listener is not registered, so it can be called more than once.
     */
    fun unregisterAudioListener() {
        if (BackgroundAudioManager.getInstance(context).hasAudioListener(audioListener)) {
            BackgroundAudioManager.getInstance(context).removeAudioListener(audioListener)
        }
    }

    /**
     * Click handler for one audio row; it holds the bound item, the adapter and the holder.
     */
    class FmAudioClickListener(
        val item: RecommendData,
        val adapter: NewestListAdapter,
        val holder: RecyclerView.ViewHolder
    ) : ArticleViewHolder.ClickListener {
        /**
         * Called from the lambda passed to playFmAudioWithPause; it starts the item as a single
         * audio through FmPlayUtil.
         */
        private fun playItemAudio(item: RecommendData, holder: RecyclerView.ViewHolder) {
            FmPlayUtil.playSingleFmAudio(item as AudioInterface, holder.itemView.context)
        }

        override fun click(position: Int): Boolean {
            // Hands FmPlayUtil the adapter's current playingAudioId, its listener and
            // NewestListFragment's class name, which is the same name the listener's title check
            // expects.
            FmPlayUtil.playFmAudioWithPause(
                item as FmAudio,
                adapter.playingAudioId,
                holder.itemView.context,
                adapter.audioListener,
                NewestListFragment::class.java.name
            ) {
                playItemAudio(item, holder)
            }
            // The returned value comes from the interface's default click.
            return super.click(position)
        }
    }
}
