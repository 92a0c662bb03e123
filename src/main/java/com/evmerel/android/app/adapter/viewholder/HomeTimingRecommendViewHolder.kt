/*
 * Renders one home-feed recommendation row whose payload may be an article, word, report, audio,
 * album or tag, and turns taps on it into playback. bind picks the header image and colour from
 * the payload type and reduces the payload to one displayable object. It hands that object to an
 * embedded ArticleViewHolder and stores the Item as the itemView tag under R.id.root. The listen
 * button, the header and the embedded article's click listener all read that tag back, so they act
 * on whatever bind stored last. The button handler and the article listener do nothing when the
 * tag is not an Item.
 */
package com.evmerel.android.app.adapter.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.audioservice.AudioSettings
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.TagSpecial
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.fm.FmAlbum
import com.evmerel.android.app.bean.fm.FmAudio
import com.evmerel.android.app.bean.pro.Report
import com.evmerel.android.app.bean.recommend.Item
import com.evmerel.android.app.databinding.ItemHomeTimingRecommendBinding
import com.evmerel.android.app.fm.FmPlayUtil
import com.evmerel.android.app.fragment.recommend.FirstRecommendFragment
import kotlin.jvm.JvmStatic

class HomeTimingRecommendViewHolder(val binding: ItemHomeTimingRecommendBinding) : RecyclerView.ViewHolder(binding.root) {

    private val context: Context = binding.root.context;
    /**
     * Wraps the included main-article layout; it is created once in init and reused across binds,
     * and its click callback reads this holder's tag.
     */
    private val articleViewHolder: ArticleViewHolder;

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): HomeTimingRecommendViewHolder {
            // Inflates with attachToRoot false because RecyclerView attaches the returned item
            // view itself.
            val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_home_timing_recommend, parent, false)
            return HomeTimingRecommendViewHolder(ItemHomeTimingRecommendBinding.bind(view))
        }

        /**
         * Handles the one-click-listen button. Each playable branch writes the recommend
         * fragment's class name as the current title and as the audio manager's sourceUrl, then
         * writes an index, and only then starts the list, so playback state is set before playing.
         * For albums the index is the guid parsed as Int; a non-numeric guid throws
         * NumberFormatException, which is caught, and nothing plays.
         */
        private fun handleItemClick(holder: HomeTimingRecommendViewHolder, view: View) {
            val item = holder.itemView.getTag(R.id.root)
            if (item is Item) {
                val itemData = item.item
                if (itemData is FmAudio) {
                    AudioSettings.setCurrentTitle(FirstRecommendFragment::class.java.name);
                    BackgroundAudioManager.getInstance(holder.context).sourceUrl = FirstRecommendFragment::class.java.name;
                    AudioSettings.setCurrentIndex(itemData.audioParentId);
                    FmPlayUtil.playAlbumFmAudioList(itemData, holder.context)
                } else if (itemData is FmAlbum) {
                    try {
                        val guid = itemData.guid?.toInt()
                        if (guid != null) {
                            AudioSettings.setCurrentTitle(FirstRecommendFragment::class.java.name);
                            BackgroundAudioManager.getInstance(holder.context).sourceUrl = FirstRecommendFragment::class.java.name;
                            AudioSettings.setCurrentIndex(guid);
                            // Points the album's latest audio back at its album so the player gets
                            // the album list with it; if last_update_fm_audio is null, null is
                            // passed on to playAlbumFmAudioList.
                            itemData.last_update_fm_audio?.fm_albums = listOf(itemData)
                            FmPlayUtil.playAlbumFmAudioList(itemData.last_update_fm_audio, holder.context)

                        }
                    }catch (e: Exception){
                        e.printStackTrace()
                    }
                } else if(itemData is TagSpecial){
                    try {
                        val guid = itemData.tag_guid?.toInt()
                        if (guid != null) {
                            AudioSettings.setCurrentTitle(FirstRecommendFragment::class.java.name);
                            BackgroundAudioManager.getInstance(holder.context).sourceUrl = FirstRecommendFragment::class.java.name;
                            AudioSettings.setCurrentIndex(guid);
                            // Only the first entity is played, and only if it is an FmAudio; an
                            // empty list throws here after the settings above were already
                            // written, and the catch swallows it.
                            val entity = itemData.mult_entitys[0]
                            if(entity is FmAudio){
                                FmPlayUtil.playAlbumFmAudioList(entity, holder.context)
                            }
                        }
                    }catch (e: Exception){
                        e.printStackTrace()
                    }

                }
            }
        }

        /**
         * Forwards a header tap to the embedded article's root view, so the header runs the same
         * click handling as the article itself.
         */
        private fun performArticleClick(holder: HomeTimingRecommendViewHolder, view: View){
            holder.articleViewHolder.binding.root.performClick()
        }
    }

    init {
        articleViewHolder = ArticleViewHolder(binding.mainArticle)
        // Sets the article root's background to a drawable resolved from the transparent colour
        // resource.
        binding.mainArticle.root.background = ContextCompat.getDrawable(context, R.color.transparent)
        binding.oneClickListen.setOnClickListener { view ->
            handleItemClick(this, view)
        }
        articleViewHolder.setClickListener(object: ArticleViewHolder.ClickListener{
            // Returns true only when a playback call was made, and false for any other payload, a
            // null guid, a non-FmAudio first entity or a caught exception. Unlike the listen
            // button, guids are not parsed to Int here, and the fragment name goes to the
            // WithPause calls instead of to AudioSettings.
            override fun click(position: Int): Boolean {
                val item = itemView.getTag(R.id.root)
                if (item is Item) {
                    val itemData = item.item
                    if (itemData is FmAudio) {
                        FmPlayUtil.playAlbumFmAudioListWithPause(itemData, context, FirstRecommendFragment::class.java.name)
                        return true
                    } else if (itemData is FmAlbum) {
                        try {
                            val guid = itemData.guid
                            if (guid != null) {
                                itemData.last_update_fm_audio?.fm_albums = listOf(itemData)
                                FmPlayUtil.playAlbumFmAudioListWithPause(itemData.last_update_fm_audio, context, FirstRecommendFragment::class.java.name)
                                return true
                            }
                        }catch (e: Exception){
                            e.printStackTrace()
                        }
                    } else if(itemData is TagSpecial){
                        try {
                            val guid = itemData.tag_guid
                            if (guid != null) {
                                val entity = itemData.mult_entitys[0]
                                if(entity is FmAudio){
                                    // The tag guid is passed along with the entity, so the tag
                                    // variant of the player is used rather than the album one.
                                    FmPlayUtil.playTagFmAudioListWithPause(entity, context, FirstRecommendFragment::class.java.name, guid)
                                    return true
                                }
                            }
                        }catch (e: Exception){
                            e.printStackTrace()
                        }
                    }
                }
                return false
            }

            override fun getZhugeSource(): String? {
                return FirstRecommendFragment::class.java.name
            }
        })
        binding.headerLayout.setOnClickListener { view ->
            performArticleClick(this, view)
        }
    }

    fun bind(item: Item, position: Int) {
        binding.headerTitle.text = item.itemTitle
        // Holds the object actually shown; it stays null when the payload matches none of the six
        // types.
        var data: Any? = null
        when (val itemData = item.item) {
            is Article -> {
                data = itemData
                binding.headerBgImg.setImageResource(R.drawable.home_timing_recommend_article)
                binding.headerTitle.setTextColor(ContextCompat.getColor(context, R.color._F3A03D))
            }
            is Word -> {
                data = itemData
                binding.headerBgImg.setImageResource(R.drawable.home_timing_recommend_article)
                binding.headerTitle.setTextColor(ContextCompat.getColor(context, R.color._F3A03D))
            }
            is FmAudio -> {
                data = itemData
                binding.headerBgImg.setImageResource(R.drawable.home_timing_recommend_fm_audio)
                binding.headerTitle.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
            }
            is TagSpecial -> {
                // Takes the first entity, or null when the list is empty; a null or unsupported
                // first entity falls to the else branch below, which hides the article.
                val fmAudio = itemData.mult_entitys.run {
                    if(size>0){
                        get(0)
                    }else{
                        null
                    }
                }
                data = fmAudio
                binding.headerBgImg.setImageResource(R.drawable.home_timing_recommend_article)
                binding.headerTitle.setTextColor(ContextCompat.getColor(context, R.color._F3A03D))
            }
            is FmAlbum -> {
                itemData.let {
                    // The same back-link as in the click paths; data becomes the album's latest
                    // audio, so an album renders as that audio, or is hidden when that audio is
                    // null.
                    it.last_update_fm_audio?.fm_albums = listOf(it)
                    data = it.last_update_fm_audio
                }
                binding.headerBgImg.setImageResource(R.drawable.home_timing_recommend_fm_audio)
                binding.headerTitle.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
            }
            is Report -> {
                data = itemData
                binding.headerBgImg.setImageResource(R.drawable.home_timing_recommend_article)
                binding.headerTitle.setTextColor(ContextCompat.getColor(context, R.color._F3A03D))
            }
        }

        // Reset to visible on each bind because a recycled holder may have been hidden by the else
        // branch below.
        binding.mainArticle.root.visibility = View.VISIBLE
        when(data){
            is Article -> {
                binding.oneClickListen.visibility = View.GONE
                articleViewHolder.bindArticleDetails(data)
            }
            is Word -> {
                binding.oneClickListen.visibility = View.GONE
                articleViewHolder.bindWord(data)
            }
            is FmAudio -> {
                // The listen button appears only for FmAudio data, which covers plain audio,
                // albums, and tags whose first entity is audio.
                binding.oneClickListen.visibility = View.VISIBLE
                articleViewHolder.bindAudio(data, position)
            }
            is Report -> {
                binding.oneClickListen.visibility = View.GONE
                articleViewHolder.bindReport(data, false)
            }
            else -> {
                binding.oneClickListen.visibility = View.GONE
                binding.mainArticle.root.visibility = View.GONE
            }
        }
        // Stored after the views are bound; every click path reads this tag, so without it taps
        // would act on the previous item or on nothing.
        itemView.setTag(R.id.root, item)
    }
}
