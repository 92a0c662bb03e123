/*
 * Groups the results of one search into separate lists, one per kind of item, such as words,
 * articles, audio, users, stocks and boards; live_stream holds Any, so its items have no fixed
 * type.
 */
package com.evmerel.android.app.bean

import androidx.annotation.Keep
import com.evmerel.android.app.bean.atlas.Atlas
import com.evmerel.android.app.bean.fm.FmAudio
import com.evmerel.android.app.bean.stock.Board
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.glance.bean.Glance
import com.evmerel.android.app.square.bean.Attitude

@Keep
data class SearchResult(
    val news: List<Word>,
    val post: List<Article>,
    val fm_audios: List<FmAudio>,
    val live_stream: List<Any>,
    val video_article: List<Video>,
    val product_show: List<Product>,
    val special_report: List<TagSpecial>,
    val user: List<User>,
    val atlas: List<Atlas>,
    val auction: List<Auction>,
    val tag: List<Tag>,
    val glance: List<Glance>,
    val weitaidu: List<Attitude>,
    val stock: List<Stock>,
    val board: List<Board>
)
