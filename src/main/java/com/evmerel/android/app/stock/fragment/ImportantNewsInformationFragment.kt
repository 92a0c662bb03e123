/*
 * Shows a paged feed built from mixed item types. createDataObservable builds each request with
 * page size 20 and includes the pageCallback cursor once a page has loaded. onDataLoaded turns
 * each raw item into a typed bean or group according to its item_type and drops unknown types. It
 * then replaces the list for a first page or appends for later pages, and stores the returned
 * cursor for the next request. refresh clears the cursor, and a "tabStock" TabEvent scrolls to the
 * top and refreshes while the parent ImportantNewsFragment is resumed.
 */
package com.evmerel.android.app.stock.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.base.BaseSmartRefreshNoContentTitleBarFragment
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.stock.Announcement
import com.evmerel.android.app.bean.stock.BigConceptPlate
import com.evmerel.android.app.bean.stock.Policy
import com.evmerel.android.app.event.TabEvent
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.read.HomeDataParser
import com.evmerel.android.app.stock.adapter.ImportantNewsInformationAdapter
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.widget.SectionStockItemDecoration
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.JsonUtil
import io.reactivex.rxjava3.core.Observable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ImportantNewsInformationFragment : BaseSmartRefreshNoContentTitleBarFragment<Any>() {

    /**
     * The adapter is created on first use, and the same instance is returned by createAdapter and
     * set up in onContentViewReady.
     */
    private val adapterLazy: Lazy<ImportantNewsInformationAdapter> = lifecycleLazy{ ImportantNewsInformationAdapter() }
    private val informationAdapter by adapterLazy

    /**
     * The cursor returned with the last page. Null means the next load is treated as a first page.
     */
    private var pageCallback: String? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_section_stock_information
    }

    override fun createDataObservable(): Observable<TResultList<Any>> {
        val params = HashMap<String, String>()
        // Semicolon-separated field lists that name the extra fields requested for each kind of
        // item.
        params["post_fields"] =
            "available;address;post_type;access;limited_time;is_paid_special_column_post;paid_special_column;thumb_image;is_pro_post;authors;number_of_reads;is_popularize;number_of_bookmarks;content_tag_cn;recommend_entry_data"
        params["word_fields"] = "stock_list;number_of_reads;word_cover_image;share_miniapp_path"
        params["big_concept_plate_fields"] = "related_mix_list;priceLimit"
        params["thumb_image_size"] = DensityUtil.getThumbImageSize(context)
        params["limit"] = "20"
        // Only sent after the first page, so a first-page request has no cursor.
        pageCallback?.let { params["pageCallback"] = it }

        return Api.createRX(StockService::class.java).getSectionStockInformationList(params)
    }

    /**
     * Each raw element is turned into a JSON object and sorted by its item_type. Group types go
     * through HomeDataParser, and a null result is skipped; single types are parsed straight into
     * their bean with Gson.
     */
    override fun onDataLoaded(t: TResultList<Any>) {
        val list = mutableListOf<Any>()
        val result = t.resultData
        for (i in result.indices) {
            val json = JsonUtil.toJsonObject(result[i])
            when (json!!.optString("item_type")) {
                "policy_list" -> { // 政策
                    val recommendData =
                        HomeDataParser.parseGroupItems(json, Policy::class.java)
                    recommendData?.let { list.add(it) }
                }

                "kegu_important_news_index_posts" -> { // 要闻速递
                    val recommendData =
                        HomeDataParser.parseGroupItems(json, Article::class.java)
                    recommendData?.let { list.add(it) }
                }

                "kegu_important_news_index_headlines" -> { // 新头条
                    val recommendData = HomeDataParser.parseRecommendGroup(json)
                    recommendData?.let { list.add(it) }
                }

                "post" -> {
                    val post = JsonUtil.getGson().fromJson(json.toString(), Article::class.java)
                    list.add(post)
                }

                "big_concept_plate" -> {
                    val bigConceptPlate =
                        JsonUtil.getGson().fromJson(json.toString(), BigConceptPlate::class.java)
                    // A plate is kept only when related_mix_list is not empty, and that list is
                    // rebuilt by parseItemsByTypes with the types "post" and "word".
                    if (!bigConceptPlate.related_mix_list.isNullOrEmpty()) {
                        bigConceptPlate.related_mix_list = HomeDataParser.parseItemsByTypes(
                            bigConceptPlate.related_mix_list!!,
                            "post", "word"
                        )
                        list.add(bigConceptPlate)
                    }
                }

                "word" -> {
                    val word = JsonUtil.getGson().fromJson(json.toString(), Word::class.java)
                    list.add(word)
                }

                "classify_word_list" -> { //知识
                    val recommendData =
                        HomeDataParser.parseGroupItems(json, Word::class.java)
                    recommendData?.let { list.add(it) }
                }

                "announcement_list" -> { //公告
                    val recommendData =
                        HomeDataParser.parseGroupItems(json, Announcement::class.java)
                    recommendData?.let { list.add(it) }
                }

                else -> {}
            }
        }

        // A first page replaces everything and redraws the whole list. A later page is appended:
        // with 20 items shown and 15 new, this calls notifyItemRangeInserted(20, 15).
        if (pageCallback == null) {
            items.clear()
            items.addAll(list)
            informationAdapter.notifyDataSetChanged()
        } else {
            val start = items.size
            items.addAll(list)
            informationAdapter.notifyItemRangeInserted(start, list.size)
        }
        // The cursor is stored only after the check above, so that check used the cursor of the
        // request that produced this page.
        pageCallback = t.pageCallback
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return informationAdapter
    }

    /**
     * Registers for TabEvent, gives the adapter items and recyclerViewUtil, and adds 15dp of top
     * and bottom padding that items scroll into because clipToPadding is off.
     */
    override fun onContentViewReady(v: View) {
        super.onContentViewReady(v)
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        informationAdapter.setList(items)
        informationAdapter.recyclerViewUtil = recyclerViewUtil
        recyclerView?.setPadding(
            0,
            DensityUtil.FIFTEEN_DP,
            0,
            DensityUtil.FIFTEEN_DP
        )
        recyclerView?.clipToPadding = false
        addDecoration()
    }

    fun addDecoration() {
        recyclerView?.addItemDecoration(SectionStockItemDecoration(informationAdapter))
    }

    /**
     * Removes the decoration at index 0, if any, and adds a newly built one, so the decoration is
     * constructed again after a skin change.
     */
    override fun onChangeSkin() {
        super.onChangeSkin()
        recyclerView?.apply {
            if (itemDecorationCount > 0) {
                removeItemDecorationAt(0)
            }
            addDecoration()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveDoubleClickListener(event: TabEvent) {
        // Acts only when this page and its parent ImportantNewsFragment are both resumed; with any
        // other parent the event is ignored.
        if (!isResumed) {
            return
        }
        val tabFragment = parentFragment
        val importantNewsFragment =
            if (tabFragment is ImportantNewsFragment && tabFragment.isResumed) {
                tabFragment
            } else {
                null
            }
        if (importantNewsFragment == null) {
            return
        }
        if ("tabStock" == event.msg) {
            recyclerView?.scrollToPosition(0)
            refreshLayout?.autoRefresh()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Clearing the cursor before the base refresh makes the next onDataLoaded replace the list
     * instead of appending to it.
     */
    override fun refresh() {
        pageCallback = null
        super.refresh()
    }

    /**
     * The body is empty, so a call to setStatusBar does nothing here.
     */
    override fun setStatusBar() {

    }
}
