/*
 * Shows a paged list of important words. createDataObservable builds each list request from a page
 * limit, the is_important flag, a field list, an optional time window, a thumbnail size, an offset
 * and the guid of the last loaded word. onDataLoaded appends the results, prepares audio and feed
 * state for each word, and stores the last guid for the next page. refresh clears that guid, so
 * the next result replaces the list and scrolls it back to the top.
 */
package com.evmerel.android.app.word.fragment

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.util.DateUtils
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.word.adapter.WordImportantAdapter
import com.evmerel.android.app.word.network.WordService
import io.reactivex.rxjava3.core.Observable

class WordImportantFragment : WordBaseFragment<Word>() {
    /**
     * Guid of the last word of the latest non-empty page; null means the next result starts a
     * fresh list.
     */
    private var paginationGuid: String? = null

    private val adapter: Lazy<WordImportantAdapter> = lifecycleLazy {
        WordImportantAdapter()
    }

    private val wordAdapter: WordImportantAdapter
        get() = adapter.value

    override fun getName(): String = "WordImportantFragment"
    @Suppress("UNCHECKED_CAST")
    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> =
        wordAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    override fun getAudioSourceGuid(): String = WordImportantFragment::class.java.name

    override fun onDataLoaded(t: TResultList<Word>) {
        // A null guid marks a first load or a refresh, so old items are dropped and the list
        // scrolls to the top after 600 ms.
        if (paginationGuid == null) {
            items.clear()
            wordAdapter.notifyDataSetChanged()

            recyclerView?.postDelayed({ recyclerView?.smoothScrollToPosition(0) }, 600)
        }
        val data = t.resultData
        for (word in data) {
            // Audio objects are only built for words that have a non-empty audio value and a
            // nonzero duration.
            if (!TextUtils.isEmpty(word.audio) && word.duration != 0L) {
                word.generateAudioObject()
            }

            // feed_state is 0 while expanded and 1 otherwise.
            if (expanded) {
                word.feed_state = 0
            } else {
                word.feed_state = 1
            }
        }
        val originSize = items.size
        items.addAll(t.resultData)
        // page counts every word received and is sent as the offset, so two pages of 20 make the
        // next offset 40.
        page += data.size
        // When the list stays empty, a flow-type Word dated startTime, or the current time in
        // seconds if startTime is 0, is added and the empty view is shown.
        if (items.size == 0) {
            // placeholder item so the list still shows the flow header for the requested day
            val word = Word()
            word.is_flow_type = true
            word.time_published = if (startTime == 0L) System.currentTimeMillis()/1000 else  startTime
            items.add(word)
            wordAdapter.notifyDataSetChanged()
            noContentLayout?.visibility = View.VISIBLE
            rightLayout?.visibility = View.GONE
        } else {
            noContentLayout?.visibility = View.GONE
            wordAdapter.notifyItemRangeInserted(originSize, data.size)
            // An empty follow-up page leaves paginationGuid unchanged, so the next request repeats
            // the same cursor.
            if (data.size > 0) {
                paginationGuid = data[data.size - 1].guid
            }
            rightLayout?.visibility = View.VISIBLE
        }
        // futureEvent is reset so the toast shows once per flagged load.
        if (futureEvent) {
            ToastUtils2.showShortText2("已刷新至最新快报")
            futureEvent = false
        }
        addAudioItems(data)
    }

    override fun refresh() {
        paginationGuid = null
        super.refresh()
    }

    override fun initHeaderView(view: View) {
        wordAdapter.playingGuid = audioGuid
        wordAdapter.list = items
        wordAdapter.recyclerViewUtil = recyclerViewUtil
        decoration?.setFlowMode(false)
    }

    override fun getRequestParams(): HashMap<String, Any>? {
        // Returns null for an empty list or a first item without a guid, and adds the guid only
        // when that item was published today.
        if (items.size > 0 && items[0].guid != null) {
            val params = HashMap<String, Any>()
            if (DateUtils.isToday(items[0].time_published) && items[0].guid != null) {
                params["guid"] = items[0].guid!!
            }
            params["is_important"] = true
            return params
        }
        return null
    }

    override fun createDataObservable(): Observable<TResultList<Word>> {
        val options = HashMap<String, Any>()
        options["limit"] = pageSize
        options["is_important"] = true
        options["fields"] = "word_thumbnail_image;words_column_list;glance_list;special_report;number_of_comments;is_grey_theme;word_comments;stock_list;is_important;audio;duration;stock_match;ad;big_plate_guid;share_title;share_link;share_description;share_image;important_word_image;disclaimer;share_miniapp_path;word_list_tag"
        // A start or end time of 0 leaves that bound out of the request.
        if (startTime != 0L) {
            options["time_start"] = startTime
        }
        if (endTime != 0L) {
            options["time_end"] = endTime
        }

        val ratio = DensityUtil.getWordImageThumbNailImage()
        options["word_thumbnail_image_size"] = ratio

        if (paginationGuid != null) {
            options["pagination_guid"] = paginationGuid!!
        }

        options["offset"] = page
        return Api
                .createRX(WordService::class.java)
                .getWordList(options)
    }
}
