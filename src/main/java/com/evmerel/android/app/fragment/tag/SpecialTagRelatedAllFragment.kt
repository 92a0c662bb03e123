/*
 * Lists the items linked to one tag, fetched page by page from TagService and shown through
 * SpecialTagAllAdapter. The first fetch waits until the view exists and the fragment is visible.
 * Later pages come through loadMore, and a reload comes through refresh; this fragment supplies
 * both as the LoadFunction handed to RecyclerViewUtil. getData sends the tag, offset and image
 * sizes, and on each response handleData turns the raw entries into Item objects in mList, which
 * the adapter shares, while offset moves on for the next page.
 */
package com.evmerel.android.app.fragment.tag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.tag.SpecialTagAllAdapter
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Item
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.atlas.Atlas
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.service.TagService
import com.evmerel.android.app.util.GsonUtil
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

class SpecialTagRelatedAllFragment : BaseFragment(), LoadFunction {

    @BindView(R.id.recyclerview)
    lateinit var recyclerView: RecyclerView
    private var recyclerViewUtil: RecyclerViewUtil? = null
    private var adapter: SpecialTagAllAdapter? = null
    /**
     * Passed to the adapter by reference, so handleData's additions reach it once
     * notifyDataSetChanged runs.
     */
    private val mList = ArrayList<Item>()
    /**
     * Count of raw entries received so far, sent as the next page's start; 0 means the next
     * response replaces the list.
     */
    private var offset = 0
    private lateinit var tagGuid: String
    /**
     * Together with isVisibleToUser, gates the first fetch; both are cleared after a response so
     * visibility changes alone do not fetch again.
     */
    private var isViewCreated = false
    private var isVisibleToUser = false

    companion object {
        fun newInstance(tagGuid: String): SpecialTagRelatedAllFragment {
            val fragment = SpecialTagRelatedAllFragment()
            val args = Bundle()
            args.putString("tagGuid", tagGuid)
            fragment.arguments = args
            return fragment
        }
    }

    override fun setStatusBar() {
    }

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_recyclerview, container, false)
        ButterKnife.bind(this, view)
        // Throws if the fragment was not built with newInstance or its arguments lack the tag.
        tagGuid = arguments!!.getString("tagGuid")!!
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Passes this fragment as the LoadFunction, so the util can reach loadMore and refresh.
        recyclerViewUtil = RecyclerViewUtil(null, recyclerView, this)
        adapter = SpecialTagAllAdapter(context!!)
        adapter!!.setData(mList, recyclerViewUtil!!)
        recyclerView.adapter = adapter

        if (context != null) {
            val dividerItemDecoration = DividerItemDecoration(context!!, DividerItemDecoration.VERTICAL)
            val drawable = ContextCompat.getDrawable(context!!, R.drawable.recommend_divider_line)
            if (drawable != null) {
                dividerItemDecoration.setDrawable(drawable)
                recyclerView.addItemDecoration(dividerItemDecoration)
            }
        }

        // Both scrolling and touching ask the util to check for auto-loading; the touch listener
        // returns false so the touch is not consumed.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                recyclerViewUtil?.autoLoad()
            }
        })

        recyclerView.setOnTouchListener { _, _ ->
            recyclerViewUtil?.autoLoad()
            false
        }

        isViewCreated = true
        // Covers the case where the fragment became visible before its view existed.
        lazyLoadData()

        return view
    }

    /**
     * Covers the case where the view exists before the fragment becomes visible.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        if (isVisibleToUser) {
            lazyLoadData()
        }
    }


    override fun loadMore() {
        getData()
    }

    private fun lazyLoadData() {
        if (isViewCreated && isVisibleToUser) {
            getData()
        }
    }

    /**
     * Resets paging so the next response clears mList before the new first page is added.
     */
    override fun refresh() {
        offset = 0
        recyclerViewUtil?.resetState()
        getData()
        adapter?.setDoRefresh(true)
    }

    private fun getData() {
        val screenWidth = ScreenSizeUtil.getScreenWidth()
        // Keeps a 690:420 ratio to the screen width, e.g. a 1080 px width gives 1080 * 420 / 690 =
        // 657 with integer division.
        val articleHeight = screenWidth * 420 / 690
        val bigImageWidth = ScreenSizeUtil.Dp2Px(context, 220f)
        val bigImageHeight = ScreenSizeUtil.Dp2Px(context, 134f)
        val thumbImageWidth = ScreenSizeUtil.getThumbImageWidth(context)
        val thumbImageHeight = ScreenSizeUtil.getThumbImageHeight(context)
        val thumbImageSize = ScreenSizeUtil.getThumbImageSize(context)
        // Builds a JSON array string of three "width_height" entries (thumb, big image, full-width
        // article), e.g. "1080_657" as the last entry.
        val sizeList = "[\"${thumbImageWidth}_$thumbImageHeight\",\"${bigImageWidth}_$bigImageHeight\",\"${screenWidth}_${articleHeight}\"]"

        val params = HashMap<String, String>()
        params.put("tag_guid", tagGuid)
        params.put("offset", offset.toString())
        // Page size is 10 entries per request.
        params.put("limit", 10.toString())
        params.put("post_fields", "thumb_image;authors;human_time_published;number_of_reads;is_popularize;is_stick;number_of_bookmarks")
        params.put("thumb_image_size", sizeList)
        params.put("atlas_fields", "atlas_cover_image;time_published;number_of_reads;is_stick;number_of_bookmarks")
        params.put("atlas_cover_image_size", thumbImageSize)
        params.put("video_article_fields", "number_of_reads;number_of_comments;banner;main;authors;duration;share_link;link_title;link_url;number_of_bookmarks;if_current_user_bookmarked;if_current_user_voted")
        params.put("banner_image_size", thumbImageSize)
        params.put("word_fields", "number_of_upvotes")
        params.put("word_cover_image_size", thumbImageSize)

        val service = Api.createRX(TagService::class.java)
        service.getSpecialTagAll(params).subscribe(object : BaseSubscriber<TResultList<Any>>() {
            override fun onNext(t: TResultList<Any>) {
                super.onNext(t)
                val resultData = t.resultData
                // On a first page or refresh, the old rows are removed before the new ones are
                // appended.
                if (offset == 0) {
                    val itemCount = mList.size
                    mList.clear()
                    adapter?.notifyItemRangeRemoved(0, itemCount)
                }
                handleData(resultData)
                recyclerView.adapter?.notifyDataSetChanged()
                // Advances by the raw count, not by what handleData kept: 10 entries with 2
                // skipped add 8 rows but move offset by 10.
                offset += resultData.size
                recyclerViewUtil?.stopRefreshing()
                isViewCreated = false
                isVisibleToUser = false
            }

            // Tells the util that no further pages remain.
            override fun onLoadAll() {
                super.onLoadAll()
                recyclerViewUtil?.onLoadComplete()
            }
        })
    }

    /**
     * Each entry is serialized back to JSON and parsed twice, once as Item to read itemType and
     * once as the concrete class for that type.
     */
    private fun handleData(list: List<Any>) {
        val gson = GsonUtil.getInstance()
        for (i in list.indices) {
            val itemJsonStr = gson.toJson(list[i])
            val item = gson.fromJson(itemJsonStr, Item::class.java)
            val jsonObject = JSONObject(itemJsonStr)
            var content: Any? = null
            when (item.itemType) {
                "post" -> {
                    content = gson.fromJson(itemJsonStr, Article::class.java)
                }
                "word" -> {
                    content = gson.fromJson(itemJsonStr, Word::class.java)
                }
                "atlas" -> {
                    content = gson.fromJson(itemJsonStr, Atlas::class.java)
                }
                "video_article" -> {
                    content = gson.fromJson(itemJsonStr, Video::class.java)
                }
                "special_report_multi_content_list" -> {
                    // A multi-content entry becomes a List of Article built from its "items"
                    // array; without that array it is skipped.
                    if (jsonObject.has("items")) {
                        val itemListStr = jsonObject.getJSONArray("items")
                        val listTmp = gson.fromJson<List<Article>>(itemListStr.toString(), object : TypeToken<List<Article>>() {
                        }.type)
                        content = listTmp
                    }
                }
            }
            // Unknown item types and multi-content entries without items leave content null and
            // are dropped.
            if (content == null) {
                continue
            }
            item.item = content
            mList.add(item)
        }
    }
}
