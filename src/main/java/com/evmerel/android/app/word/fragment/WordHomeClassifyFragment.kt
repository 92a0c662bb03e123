/*
 * Shows a paged list of words for one classify id by overriding the hooks of WordBaseFragment.
 * createDataObservable builds the request, and onDataLoaded appends each returned batch to the
 * shared items list that the adapter also holds. Paging uses both a running offset (page) and a
 * cursor (paginationGuid, the guid of the last word received). refresh() clears the cursor, so the
 * next batch replaces the list instead of extending it. onCreate must read the arguments before
 * the layout, title bar and status bar hooks run, because they all depend on isShowTitleBar.
 */
package com.evmerel.android.app.word.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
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

import java.util.HashMap

class WordHomeClassifyFragment : WordBaseFragment<Word>() {
    private val adapter by lifecycleLazy {
        WordImportantAdapter()
    }

    private var isShowTitleBar = false

    private var classifyId: String? = null
    private var headerTitle: String? = null
    private var paginationGuid: String? = null

    /**
     * A null cursor marks a first page or a refresh: the list is cleared, the view scrolls back to
     * the top after 500 ms, and the offset restarts at 0.
     */
    override fun onDataLoaded(t: TResultList<Word>) {

        if (paginationGuid == null) {
            items.clear()
            adapter.notifyDataSetChanged()
            recyclerView?.postDelayed({
                recyclerView?.smoothScrollToPosition(0)
            }, 500L)
            page = 0
        }
        val wordList = t.resultData

        // An audio object is built only for words that have non-empty audio and a non-zero
        // duration. feed_state is 0 when expanded and 1 otherwise; a null element fails at word!!.
        wordList.forEach { word: Word? ->
            if (!TextUtils.isEmpty(word!!.audio) && word.duration != 0L) {
                word.generateAudioObject()
            }
            if (expanded) {
                word.feed_state = 0
            } else {
                word.feed_state = 1
            }
        }
        // The start index is taken before appending so only the new rows are announced. For
        // example, 20 existing items and 10 new ones give an insert at 20 with count 10, and page
        // grows to 30.
        val start = items.size
        items.addAll(wordList!!)
        page += wordList.size

        // When nothing has loaded at all, one flow-type placeholder is added, stamped with
        // startTime or with the current time in seconds.
        if (items.size == 0) {
            // Placeholder item shown when the list is empty
            val word = Word()
            word.is_flow_type = true
            word.time_published = if (startTime == 0L) System.currentTimeMillis() / 1000 else startTime
            items.add(word)
            adapter.notifyDataSetChanged()
            noContentLayout?.visibility = View.VISIBLE

            rightLayout?.visibility = View.GONE
        } else {
            noContentLayout?.visibility = View.GONE
            adapter.notifyItemRangeInserted(start, wordList.size)
            // The cursor moves only on a non-empty batch, so an empty follow-up page keeps the
            // previous cursor.
            if (wordList.isNotEmpty()) paginationGuid = wordList[wordList.size - 1].guid
            rightLayout?.visibility = View.VISIBLE
        }

        // The toast shows once per futureEvent, and the flag is then cleared.
        if (futureEvent) {
            ToastUtils2.showShortText2("已刷新至最新快报")
            futureEvent = false
        }
        addAudioItems(wordList)
    }

    override fun initHeaderView(headerView: View) {
        adapter.playingGuid = audioGuid
        adapter.list = items
        adapter.recyclerViewUtil = recyclerViewUtil
        decoration?.setFlowMode(false)
        if (isShowTitleBar) {
            titleText?.text = headerTitle
            refreshLayout?.setOnRefreshListener { refresh() }
            backButton?.setOnClickListener { dismiss() }
        }
    }

    /**
     * The name includes classifyId, so each classify gets its own name.
     */
    override fun getName(): String {
        return "WordHomeClassifyFragment$classifyId"
    }

    override fun getLayoutId(): Int {
        return if (isShowTitleBar) R.layout.fragment_smart_refresh_titlebar_no_content else super.getLayoutId()
    }


    override fun getDrawOverGroupLayoutId(): Int {
        if (isShowTitleBar) {
            return R.layout.decoration_word_drawover_group_view_two
        }
        return super.getDrawOverGroupLayoutId()
    }

    /**
     * Returns no request until classifyId is known. The time bounds and the cursor are sent only
     * when they are set, that is, when the bounds are non-zero and the cursor is non-null.
     */
    override fun createDataObservable(): Observable<TResultList<Word>>? {
        if (classifyId == null) return null

        val params: HashMap<String, Any> = HashMap()
        params["offset"] = page
        params["limit"] = pageSize

        params["fields"] = "word_thumbnail_image;" +
                "words_column_list;" +
                "glance_list;" +
                "special_report;" +
                "number_of_comments;" +
                "is_grey_theme;" +
                "word_comments;" +
                "stock_list;" +
                "is_important;" +
                "audio;" +
                "duration;" +
                "stock_match;" +
                "ad;" +
                "big_plate_guid;" +
                "share_title;" +
                "share_link;" +
                "share_description;" +
                "share_image;" +
                "important_word_image;" +
                "disclaimer;" +
                "share_miniapp_path;" +
                "word_list_tag"

        if (startTime != 0L) {
            params["time_start"] = startTime
        }
        if (endTime != 0L) {
            params["time_end"] = endTime
        }
        params["word_thumbnail_image_size"] = DensityUtil.getWordImageThumbNailImage()
        if (paginationGuid != null) {
            params["pagination_guid"] = paginationGuid!!
        }
        params["offset"] = page
        return Api.createRX(WordService::class.java).getClassifyContentList(classifyId!!, params)
    }

    /**
     * isShowTitleBar stays false when there are no arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        classifyId = arguments?.getString("classifyId")
        headerTitle = arguments?.getString("headerTitle")
        arguments?.let {
            isShowTitleBar = it.getBoolean("isShowTitleBar")
        }
    }

    /**
     * Appends classifyId to the class name, so each classify list has its own audio source.
     */
    override fun getAudioSourceGuid(): String {
        return javaClass.name + classifyId
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    }

    /**
     * The cursor must be cleared before super.refresh() so that onDataLoaded treats the results as
     * a first page.
     */
    override fun refresh() {
        paginationGuid = null
        super.refresh()
    }

    override fun setStatusBar() {
        if (isShowTitleBar) {
            setNormalStatusBar()
        }
    }

    /**
     * Returns parameters only when the first item has a guid. That guid is sent only if the item
     * was published today, and classify_guid is sent when classifyId is set. An empty list gives
     * null.
     */
    override fun getRequestParams(): HashMap<String, Any>? {
        if (items.size > 0) {
            val word = items[0]
            if (word.guid != null) {
                val params: HashMap<String, Any> = HashMap()
                if (DateUtils.isToday(word.time_published as Long) && word.guid != null) {
                    params["guid"] = word.guid!!
                }
                if (classifyId != null) {
                    params["classify_guid"] = classifyId!!
                }
                return params
            }
        }
        return null
    }

    companion object {
        /**
         * Puts the arguments in a bundle so onCreate can read them. classifyId is also assigned
         * directly on the new instance.
         */
        fun newInstance(classifyId: String, headerTitle: String? = null, isHaveTitle: Boolean = false): WordHomeClassifyFragment {
            val bundle = Bundle()
            bundle.putString("classifyId", classifyId)
            bundle.putString("headerTitle", headerTitle)
            bundle.putBoolean("isShowTitleBar", isHaveTitle)
            return WordHomeClassifyFragment().also {
                it.arguments = bundle
                it.classifyId = classifyId
                it.mName = "快报栏目列表"
            }
        }
    }


}
