/*
 * Lists FM audios in a RecyclerView and keeps one row marked for the audio the background player
 * has loaded, tracked by playingIndex, where -1 means no row. A row click goes through
 * onItemClicked to playAudio, which records the playing list in AudioSettings (-1 for the newest
 * list, the audio's audioParentId for an album), starts that list through FmPlayUtil and registers
 * audioListener. The listener moves or clears playingIndex as player states arrive, and it
 * unregisters itself once another list has taken over. updateList supplies the data and the
 * source, the newest flag picks between the two modes, and a skin callback stays registered while
 * any row is attached.
 */
package com.evmerel.android.app.adapter.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringDef
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.audioservice.AudioSettings
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager
import com.evmerel.android.app.bean.fm.FmAudio
import com.evmerel.android.app.databinding.ItemFmAudioBinding
import com.evmerel.android.app.fm.FmPlayUtil
import com.evmerel.android.app.util.ImageLoadUtil
import com.evmerel.android.app.zhuge.FmAudioTracker
import com.solrito.skin.SkinCallback
import com.solrito.skin.SkinManager

class RecommendFmAdapter : RecyclerView.Adapter<RecommendFmAdapter.RecommendFmViewHolder>(), SkinCallback {

    @Source
    private var source: String? = null

    private val list: ArrayList<FmAudio> = ArrayList()
    /**
     * Holds the row of the audio loaded in the player, or -1; onBindViewHolder uses it to choose
     * the playing, paused or idle look.
     */
    private var playingIndex = -1
    /**
     * True plays items as the newest list and false as their album; it also picks the rule the
     * listener uses to stop listening.
     */
    var newest = false

    var audioListener: BackgroundAudioManager.AudioListener? = null

    /**
     * Runs on every onCreateViewHolder and builds a new listener each time. If the old listener
     * was registered, the new one replaces it in the manager; otherwise the new one stays
     * unregistered until syncPlayingIndex or playAudio adds it.
     */
    private fun registerAudioListener(context: Context) {
        val manager = BackgroundAudioManager.getInstance(context)
        val previous = audioListener
        val wasAdded = previous != null && manager.hasAudioListener(previous)
        if(wasAdded) manager.removeAudioListener(previous)
        audioListener = object : BackgroundAudioManager.NoOpAudioListener(){
            override fun onAudioStateChange(state: BackgroundAudioManager.AudioState?) {
                super.onAudioStateChange(state)
                if(state == BackgroundAudioManager.AudioState.PLAYING) {
                    val currentAudioId = BackgroundAudioManager.getInstance(context).currentAudioId
                    var exist = false
                    // Example: a current audio id that matches the item at index 2 sets
                    // playingIndex to 2 and redraws all rows; both branches below set the same
                    // index.
                    for ((index, audio) in list.withIndex()) {
                        if(currentAudioId == audio.audioId) {
                            if(playingIndex == -1) {
                                playingIndex = index
                            }else if(playingIndex != -1 && playingIndex != index) {
                                playingIndex = index
                            }
                            notifyDataSetChanged()
                            exist = true
                            break
                        }
                    }
                    // The playing audio is not in this list any more
                    if(!exist && playingIndex != -1) {
                        playingIndex = -1
                        notifyDataSetChanged()
                        BackgroundAudioManager.getInstance(context).removeAudioListener(this)
                    }
                } else if(state == BackgroundAudioManager.AudioState.PAUSED || state == BackgroundAudioManager.AudioState.IDLE
                        || state == BackgroundAudioManager.AudioState.STOPPED) {
                    // PAUSED keeps the row marked and only redraws it with the paused look;
                    // STOPPED and IDLE clear the mark.
                    if(playingIndex != -1) {
                        if(state == BackgroundAudioManager.AudioState.STOPPED || state == BackgroundAudioManager.AudioState.IDLE) {
                            playingIndex = -1
                            // The newest list sets the current index to -1 in playAudio, so any
                            // other value means an album took over and this list stops listening.
                            // For an album list, the check is against the first item's
                            // audioParentId only; an empty list also stops listening.
                            if(newest && AudioSettings.getCurrentIndex() != -1) {
                                BackgroundAudioManager.getInstance(context).removeAudioListener(this)
                            } else if(AudioSettings.getCurrentIndex() != list.firstOrNull()?.audioParentId && !newest) {
                                BackgroundAudioManager.getInstance(context).removeAudioListener(this)
                            }
                        }
                        notifyDataSetChanged()
                    }
                }
            }
        }
        if(wasAdded) manager.addAudioListener(audioListener)
    }

    // Marks the item of the audio that is already loaded in the player
    private fun syncPlayingIndex(context: Context) {
        // Only a paused or playing player counts. A row matches only when both the audio id and
        // the stored list index agree, so the same audio played from another list does not mark
        // it; with no match, playingIndex keeps its old value.
        if(BackgroundAudioManager.getInstance(context).isPaused
                || BackgroundAudioManager.getInstance(context).isPlaying) {
            val currentAudioId = BackgroundAudioManager.getInstance(context).currentAudioId
            for ((index, audio) in list.withIndex()) {
                if(currentAudioId == audio.audioId && AudioSettings.getCurrentIndex() == audio.audioParentId) {
                    playingIndex = index
                    if(!BackgroundAudioManager.getInstance(context).hasAudioListener(audioListener)) {
                        BackgroundAudioManager.getInstance(context).addAudioListener(audioListener)
                    }
                    return
                }
            }
        }
    }

    private fun onItemClicked(holder: RecommendFmViewHolder
                              , position: Int
                              , fmAudio: FmAudio
                              , view: View) {
        val context = holder.itemView.context
        // On the marked row, a playing player gets play(), a paused one resumes, and a stopped or
        // idle one restarts the list; any other row starts its own list.
        if(position == playingIndex) {
            if(BackgroundAudioManager.getInstance(context).isPlaying) {
                BackgroundAudioManager.getInstance(context).play()
            } else if(BackgroundAudioManager.getInstance(context).isPaused) {
                BackgroundAudioManager.getInstance(context).resume()
            } else {
                playAudio(context, newest, fmAudio)
            }
        } else {
            playAudio(context, newest, fmAudio)
        }
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: RecommendFmViewHolder, position: Int) {
        val fmAudio = list[position]
        holder.bind(fmAudio)
        if(position == playingIndex) {
            if(BackgroundAudioManager.getInstance(holder.itemView.context).isPlaying) {
                ImageLoadUtil.loadImage(holder.binding.playIcon, R.drawable.word_play, true, holder.itemView.context)
                holder.binding.audioName.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.colorAccent))
            } else if(BackgroundAudioManager.getInstance(holder.itemView.context).isPaused) {
                ImageLoadUtil.loadImage(holder.binding.playIcon, R.drawable.ic_audio_play_gray_15, false, holder.itemView.context)
                holder.binding.audioName.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.colorAccent))
            } else {
                ImageLoadUtil.loadImage(holder.binding.playIcon, R.drawable.ic_audio_play_gray_15, false, holder.itemView.context)
                holder.binding.audioName.setTextColor(SkinManager.getInstance().getColor(R.color.black))
            }
        } else {
            ImageLoadUtil.loadImage(holder.binding.playIcon, R.drawable.ic_audio_play_gray_15, false, holder.itemView.context)
            holder.binding.audioName.setTextColor(SkinManager.getInstance().getColor(R.color.black))
        }
        // The lambda keeps the position and the audio from this bind, so the listener is correct
        // only until the rows change without a rebind.
        holder.itemView.setOnClickListener {view -> onItemClicked(holder, position, fmAudio, view)}
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendFmViewHolder {
        val context = parent.context
        // Every created holder re-registers the listener and re-syncs playingIndex, so both run
        // before the first rows are bound.
        registerAudioListener(context)
        syncPlayingIndex(context)
        val binding = ItemFmAudioBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RecommendFmViewHolder(binding)
    }

    override fun onViewAttachedToWindow(holder: RecommendFmViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Counts attached rows so that the skin callback is dropped only when the last row leaves.
        attachedViewCount++
        SkinManager.getInstance().addCallback(this)
    }

    override fun onViewDetachedFromWindow(holder: RecommendFmViewHolder) {
        super.onViewDetachedFromWindow(holder)
        attachedViewCount--
        if (attachedViewCount <= 0) {
            // Clamped at 0 so that an extra detach cannot leave the count negative.
            attachedViewCount = 0
            SkinManager.getInstance().removeCallback(this)
        }
    }

    private var attachedViewCount = 0

    fun playAudio(context: Context, newest: Boolean, fmAudio: FmAudio) {
        // Stops whatever is loaded first, so the new list starts from a fresh player state.
        if(BackgroundAudioManager.getInstance(context).isPlaying
                || BackgroundAudioManager.getInstance(context).isPaused) {
            BackgroundAudioManager.getInstance(context).stop()
        }
        if(newest) {
            // -1 marks the newest list in AudioSettings; the listener and syncPlayingIndex read
            // this value back to tell lists apart.
            AudioSettings.setCurrentIndex(-1)
            FmPlayUtil.playNewestFmAudioList(fmAudio, context, true)
            // In newest mode only the recommend source is tracked; album mode tracks every source,
            // with one label for recommend and another for all other sources.
            if(source == SOURCE_RECOMMEND) {
                FmAudioTracker.trackFmAudioPlay("首页最新音频", fmAudio)
            }
        } else {
            AudioSettings.setCurrentIndex(fmAudio.audioParentId)
            FmPlayUtil.playAlbumFmAudioList(fmAudio, context)
            if(source == SOURCE_RECOMMEND) {
                FmAudioTracker.trackFmAudioPlay("首页专辑", fmAudio)
            } else {
                FmAudioTracker.trackFmAudioPlay("FM主页专辑", fmAudio)
            }
        }
        // The check keeps repeated plays from adding the same listener twice.
        if(!BackgroundAudioManager.getInstance(context).hasAudioListener(audioListener)) {
            BackgroundAudioManager.getInstance(context).addAudioListener(audioListener)
        }
    }

    override fun onChangeSkin() {
        // Only the marked row is redrawn on a skin change, and no row is redrawn when there is no
        // mark.
        val index = playingIndex
        if(index != -1) {
            notifyItemChanged(index)
        }
    }

    /**
     * Replaces the data without notifying the adapter. playingIndex moves to the row of the audio
     * it marked, or -1 when the new list lacks that audio.
     */
    fun updateList(list: List<FmAudio>, @Source source: String) {
        val playingAudioId = this.list.getOrNull(playingIndex)?.audioId
        // Example: if the marked audio was at old index 3 and now sits at index 0, playingIndex
        // becomes 0. The lookup above runs before the old list is cleared, which is why it must
        // come first.
        playingIndex = list.indexOfFirst { it.audioId == playingAudioId }
        this.list.clear()
        this.list.addAll(list)
        // The source only affects which play event playAudio tracks.
        this.source = source
    }

    class RecommendFmViewHolder(val binding: ItemFmAudioBinding): RecyclerView.ViewHolder(binding.root) {

        fun bind(fmAudio: FmAudio) {
            binding.audioName.text = fmAudio.title
        }

    }

    companion object {
        /**
         * StringDef limits source to these three values; playAudio compares only against
         * SOURCE_RECOMMEND, so the other two behave alike.
         */
        const val SOURCE_RECOMMEND = "recommend"
        const val SOURCE_HOME_CATEGORY = "homeCategory"
        const val SOURCE_FM_HOME_PAGE = "fmHomePage"
        @Retention(AnnotationRetention.RUNTIME)
        @StringDef(SOURCE_RECOMMEND, SOURCE_HOME_CATEGORY, SOURCE_FM_HOME_PAGE)
        annotation class Source
    }

}
