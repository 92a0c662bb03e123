/*
 * Drives a looping banner: a non-empty list is reported as nearly endless, and each position wraps
 * back onto the real list through getItem. For each position, getItemViewType reads the item's
 * item_type field to choose a view type. onCreateViewHolder builds the same holder for every type
 * but collapses the hidden one to zero height. onBindViewHolder turns the raw item into a typed
 * model before binding it.
 */
package com.evmerel.android.app.live.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.live.viewholder.LiveHomeTopItemViewHolder
import com.evmerel.android.app.read.HomeDataParser
import com.evmerel.android.app.util.JsonUtil

class LiveHomeTopAdapter : RecyclerView.Adapter<LiveHomeTopItemViewHolder>() {
    companion object {
        /**
         * Returned for item_type values not listed below, and whenever reading the type throws;
         * rows of this type get zero height.
         */
        private const val viewTypeHidden = -1
        private const val viewTypePost = 0
        private const val viewTypeAd = 1
        private const val viewTypeDuibaGoods = 2
        private const val viewTypeTagSpecial = 3
        private const val viewTypeAuction = 4
        private const val viewTypeEvent = 5
        private const val viewTypeAudioTopic = 6
        private const val viewTypeAudio = 7
        private const val viewTypeVideoArticle = 8
        private const val viewTypeAtlas = 9
        private const val viewTypeFmAudios = 10
        private const val viewTypeFmAlbums = 11
        private const val viewTypeLiveStream = 12
        private const val viewTypePersonalLiveStream = 13
        private const val viewTypeVideoTopic = 14
    }

    private var items: List<Any> = listOf()
    override fun onBindViewHolder(holder: LiveHomeTopItemViewHolder, position: Int) {
        val item = getItem(position)
        val itemType = JsonUtil.toJsonObject(item).getString("item_type")
        // An item_type with no entry in JsonUtil.classByType returns here, so bind is not called
        // for that holder.
        val classType = JsonUtil.classByType[itemType] ?: return
        // The class found for this item_type decides which model HomeDataParser.convertTo
        // produces, and the result goes straight to holder.bind.
        val homeData = HomeDataParser.convertTo(item, classType as Class<Any>)
        holder.bind(homeData)
    }

    fun getItem(position: Int): Any {
        // Modulo maps the huge virtual position onto the real list, so with 3 items position 7
        // gives index 7 % 3 = 1.
        return items[position % items.size]
    }

    // A non-empty list repeats endlessly so the banner can loop
    override fun getItemCount(): Int {
        return if (items.isNotEmpty()) Int.MAX_VALUE else items.size
    }

    override fun getItemViewType(position: Int): Int {
        return try {
            val item = getItem(position)
            // post and focus-post share one view type. The numbers only need to be distinct keys,
            // because onCreateViewHolder checks for nothing except viewTypeHidden.
            when (JsonUtil.toJsonObject(item).getString("item_type")) {
                "post" -> viewTypePost
                "focus-post" -> viewTypePost
                "duiba-goods" -> viewTypeDuibaGoods
                "tag-special" -> viewTypeTagSpecial
                "auction" -> viewTypeAuction
                "event" -> viewTypeEvent
                "audio_topic" -> viewTypeAudioTopic
                "audio" -> viewTypeAudio
                "ad" -> viewTypeAd
                "video_article" -> viewTypeVideoArticle
                "atlas" -> viewTypeAtlas
                "fm_albums" -> viewTypeFmAlbums
                "fm_audios" -> viewTypeFmAudios
                "live_stream" -> viewTypeLiveStream
                "personal_live_stream" -> viewTypePersonalLiveStream
                "video_topic" ->
                    viewTypeVideoTopic
                else -> viewTypeHidden
            }
        } catch (e: Exception) {
            // If reading the item's type fails, the error is logged and the row is hidden instead
            // of being thrown out of layout.
            e.printStackTrace()
            viewTypeHidden
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveHomeTopItemViewHolder = if (viewType != viewTypeHidden) {
        LiveHomeTopItemViewHolder.create(parent)
    } else {
        LiveHomeTopItemViewHolder.create(parent).also {
            // Hidden rows still get a holder. Setting height 0 and assigning layoutParams back
            // makes the row take no space.
            val params = it.itemView.layoutParams
            params.height = 0
            it.itemView.layoutParams = params
        }
    }

    fun setList(list: List<Any>) {
        items = list
    }
}
