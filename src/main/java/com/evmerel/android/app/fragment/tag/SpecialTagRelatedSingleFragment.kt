/*
 * Shows a paged list of mixed items (articles, words, atlases and videos) tied to the guid and
 * subtype passed in through the arguments, fetched from MineService.getTagRelateData into a
 * RecyclerView. The first fetch is lazy: it runs only once the view exists and the page is visible
 * to the user. Later pages come from loadMore, and refresh starts over from offset 0. mList and
 * offset are shared between the request code and the response callback: a response for offset 0
 * replaces the list, and any other response appends to it.
 */
package com.evmerel.android.app.fragment.tag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.tag.SpecialTagSingleAdapter
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.atlas.Atlas
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.service.MineService
import com.evmerel.android.app.util.GsonUtil
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.google.gson.Gson
import org.json.JSONException
import java.util.HashMap

class SpecialTagRelatedSingleFragment : BaseFragment(), LoadFunction {

    private var unBinder: Unbinder? = null

    @BindView(R.id.recyclerview)
    lateinit var recyclerView: RecyclerView

    /**
     * Parsed items handed to the adapter; cleared when a page for offset 0 arrives and appended to
     * for every later page.
     */
    private var mList = arrayListOf<Any>()

    private var recyclerViewUtil: RecyclerViewUtil? = null
    /**
     * Count of raw items received so far, sent as the paging offset; only refresh puts it back to
     * 0.
     */
    private var offset = 0

    private lateinit var guid: String
    private lateinit var subtype: String

    companion object {
        /**
         * Stores guid and subtype under the same keys that onChildCreateView reads back; the !!
         * there requires both keys to be present.
         */
        fun newInstance(guid: String, subtype: String): SpecialTagRelatedSingleFragment {
            val mineSearchFragment = SpecialTagRelatedSingleFragment()
            val bundle = Bundle()
            bundle.putString("guid", guid)
            bundle.putString("subtype", subtype)
            mineSearchFragment.arguments = bundle
            return mineSearchFragment
        }
    }


    /**
     * Both flags must be true for lazyLoadData to fetch; onNext clears both after the first
     * successful page.
     */
    private var isViewCreated: Boolean = false

    private var isVisibleToUser: Boolean = false

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_recyclerview, container, false)
        unBinder = ButterKnife.bind(this, view)
        if (arguments != null) {
            guid = arguments?.getString("guid")!!
            subtype = arguments?.getString("subtype")!!
        }

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerViewUtil = RecyclerViewUtil(null, recyclerView, this)
        val adapter = SpecialTagSingleAdapter()
        adapter.setData(mList, recyclerViewUtil!!)
        recyclerView.adapter = adapter

        context?.let {
            val recommendDecoration = DividerItemDecoration(it, DividerItemDecoration.VERTICAL)
            // The divider is added only if the drawable resolves; otherwise the list has no
            // decoration.
            ContextCompat.getDrawable(it, R.drawable.recommend_divider_line)?.let { itDrawable ->
                recommendDecoration.setDrawable(itDrawable)
                recyclerView.addItemDecoration(recommendDecoration)
            }
        }

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Every scroll gives RecyclerViewUtil the chance to decide whether to load the
                // next page.
                recyclerViewUtil?.autoLoad()
            }
        })

        recyclerView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                recyclerViewUtil?.autoLoad()
                // Returning false leaves the touch unconsumed, so the RecyclerView still scrolls
                // normally.
                return false
            }

        })
        // The flag is set before lazyLoadData, so a fragment that was already marked visible
        // fetches at this point.
        isViewCreated = true
        lazyLoadData()
        return view
    }

    override fun setStatusBar() {
    }

    /**
     * This can run before the view exists; lazyLoadData then does nothing until onChildCreateView
     * sets isViewCreated.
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

    override fun refresh() {
        // Offset goes to 0 before the request, so the response clears the old items instead of
        // appending to them.
        offset = 0
        recyclerViewUtil?.resetState()
        getData()
    }


    private fun getData() {
        val map = HashMap<String, String>()
        map["guid"] = guid
        map["offset"] = offset.toString()
        map["limit"] = 10.toString()
        map["orderby"] = "time_published"
        map["subtype"] = subtype

        // These checks are independent, so a subtype containing several keys gets each matching
        // group of fields added to the same request.
        if (subtype.contains("post")) {
            map["post_fields"] = "number_of_reads;number_of_bookmarks;thumb_image;is_popularize;is_stick"
            val imageSize = ScreenSizeUtil.getThumbImageSize(context)
            map["thumb_image_size"] = imageSize
        }
        if (subtype.contains("word")) {
            map["word_fields"] = "number_of_upvotes"
            val imageSize = ScreenSizeUtil.getThumbImageSize(context)
            map["word_cover_image_size"] = imageSize
        }
        if (subtype.contains("video_article")) {//Video
            map["video_article_fields"] = "number_of_reads;banner;main;duration;number_of_bookmarks"
            val screenWidth = ScreenSizeUtil.getScreenWidth()
            // The banner keeps a 690:420 ratio with integer division; a 1080 px wide screen gives
            // 1080 * 420 / 690 = 657 px of height.
            val imageSize = ScreenSizeUtil.getImageSize(screenWidth, screenWidth * 420 / 690)
            map["banner_image_size"] = imageSize
        }
        if (subtype.contains("atlas")) {
            map["atlas_fields"] = "atlas_cover_image;number_of_reads;is_stick;number_of_bookmarks;number_of_contents"
            val screenWidth = ScreenSizeUtil.getScreenWidth()
            val imageSize = ScreenSizeUtil.getImageSize(screenWidth, screenWidth * 420 / 690)
            map["atlas_cover_image_size"] = imageSize
        }


        Api.createRX(MineService::class.java).getTagRelateData(map)
                .subscribe(object : BaseSubscriber<TResultList<Any>>() {
                    override fun onNext(t: TResultList<Any>?) {
                        super.onNext(t)
                        // A response that arrives after the view is destroyed is dropped, so
                        // recyclerView is never touched without a view.
                        if (view == null) return

                        if (offset == 0) {
                            val size = mList.size
                            mList.clear()
                            recyclerView.adapter?.notifyItemRangeRemoved(0, size)
                        }

                        // A null response throws here; items with an unknown item_type are dropped
                        // by analyticalData.
                        val list = analyticalData(t!!.resultData)
                        mList.addAll(list)
                        recyclerView.adapter?.notifyDataSetChanged()

                        // The offset grows by the items the server returned, skipped ones included,
                        // and it sets where the next page starts.
                        offset += t.resultData.size
                        recyclerViewUtil?.stopRefreshing()

                        // Lazy loading happens only once
                        isViewCreated = false
                        // After this, visibility changes no longer trigger a fetch; loadMore and
                        // refresh still call getData directly.
                        isVisibleToUser = false
                    }

                    override fun onLoadAll() {
                        super.onLoadAll()
                        // RecyclerViewUtil is told that loading is complete whenever the
                        // subscriber reports onLoadAll.
                        recyclerViewUtil?.onLoadComplete()
                    }

                })
    }

    /**
     * Each raw item is turned into a JSONObject and its item_type picks the class Gson parses it
     * into. Unknown types are skipped, and a missing item_type throws a JSONException that is
     * caught, so that item is skipped as well. For example, a page of 10 items with 2 unknown
     * types adds 8 items while the offset still grows by 10.
     */
    private fun analyticalData(rawList: List<Any>): List<Any> {
        val finalList = mutableListOf<Any>()
        if (rawList.isEmpty()) return finalList
        val gson = Gson()
        val start = 0
        val length = rawList.size
        for (i in start until length) {
            val obj = rawList[i]
            val jsonObject = GsonUtil.ObjectToJSONObject(obj)

            try {
                when (jsonObject.getString("item_type")) {
                    "post" -> finalList.add(gson.fromJson(GsonUtil.ObjectToJSONObject(obj).toString(), Article::class.java))
                    "word" -> finalList.add(gson.fromJson(GsonUtil.ObjectToJSONObject(obj).toString(), Word::class.java))
                    "atlas" -> finalList.add(gson.fromJson(GsonUtil.ObjectToJSONObject(obj).toString(), Atlas::class.java))
                    "video_article" -> finalList.add(gson.fromJson(GsonUtil.ObjectToJSONObject(obj).toString(), Video::class.java))
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        return finalList
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the ButterKnife bindings when the view is torn down.
        unBinder?.unbind()
    }
}
