/*
 * Shows a paged, mixed list of posts, videos, atlases, words, audio and special-report groups for
 * one tag guid. A page is requested only once the view has been built (loaded) and the fragment is
 * visible to the user. Each request sends offset and pageSize. onNext clears the list when offset
 * is 0, appends the parsed entries to the items list that the adapter also holds, and then
 * advances offset. RecyclerViewUtil receives this fragment as its LoadFunction, and its autoLoad
 * runs on every scroll and touch. refresh sets offset back to 0 to start again from the first
 * page.
 */
package com.evmerel.android.app.fragment.tag

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.tag.TagRelatedAllDataAdapter
import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.atlas.Atlas
import com.evmerel.android.app.bean.fm.FmAudio
import com.evmerel.android.app.bean.recommend.Item
import com.evmerel.android.app.databinding.FragmentRecyclerviewBinding
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriberCommonV2
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.service.TagService
import com.evmerel.android.app.read.HomeDataParser
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.google.gson.Gson
import com.rxjava.rxlife.ObservableLife
import com.rxjava.rxlife.RxLife
import com.solrito.skin.SkinManager
import org.json.JSONObject

/**
 * 全部 tag相关的 混合型 fragment
 */
class TagRelatedAllDataFragment : BaseNoStatusBarFragment(), LoadFunction {

    /**
     * Assigned in onChildCreateView; any use before that, including in the listeners, would throw.
     */
    lateinit var binding: FragmentRecyclerviewBinding

    private lateinit var tagGuid: String
    private lateinit var type: String

    private val pageSize = 10  // 每次拉取数据量
    /**
     * Grows by pageSize after every successful page, so after two pages the next request asks from
     * 20.
     */
    private var offset = 0
    /**
     * The adapter is given this same list in setData, so every change here must be followed by a
     * notify call.
     */
    private val items = ArrayList<Item>()
    private var adapter: TagRelatedAllDataAdapter? = null
    private var recyclerViewUtil: RecyclerViewUtil? = null

    /**
     * loaded becomes true when the view exists, and both flags are set back to false after each
     * page. So a later visibility change does not reload until the view is built again.
     */
    private var loaded = false
    private var visibleHint = false

    private fun loadData() {
        val screenWidth = DensityUtil.screenWidth()

        // Gives the 16:9 height with integer division. A 1080 px width yields 607.
        val height_16_9 = screenWidth * 9 / 16
        val width_220 = DensityUtil.dpToPxWithContext(context, 220f)
        val height_134 = DensityUtil.dpToPxWithContext(context, 134f)
        val size_130 = DensityUtil.getSize130Dp(context).toString()
        val size_89 = DensityUtil.getSize89Dp(context).toString()
        val image92To72 = DensityUtil.getSizePair96x72Dp(context)

        // Builds a JSON array string of three width_height entries: small thumb, 220x134 dp card,
        // and full-width 16:9. The same string is sent for thumb_image_size and banner_image_size.
        val thumbSize = "[\"" + size_130 + "_" + size_89 + "\",\"" + width_220 + "_" + height_134 + "\",\"" + screenWidth + "_" + height_16_9 + "\"]"

        val params = HashMap<String, String>()
        // These are the semicolon-separated subtypes requested. parseItems also accepts
        // special_report_multi_content_list entries.
        val subtype = "post;video_article;atlas;word;fm_audios"
        params["subtype"] = subtype
        params["tag_guid"] = tagGuid
        params["offset"] = offset.toString()
        params["limit"] = pageSize.toString()
        params["post_fields"] = "available;address;post_type;access;limited_time;is_paid_special_column_post;paid_special_column;thumb_image;is_pro_post;authors;number_of_reads;is_popularize;number_of_bookmarks;content_tag_cn;recommend_entry_data"
        params["thumb_image_size"] = thumbSize
        params["atlas_fields"] = "atlas_cover_image;time_published;number_of_reads;is_stick;number_of_bookmarks"
        params["atlas_cover_image_size"] = image92To72
        params["video_article_fields"] = "user;address;first_frame_image;first_frame_image_with_size;number_of_upvotes;number_of_plays;number_of_reads;number_of_comments;number_of_bookmarks;if_current_user_voted;if_current_user_bookmarked;banner;duration;share_title;share_description;share_image;share_link;reject_msg;time_created;video_link;status;timing_publish_time;authors;main;title;link_url;link_title"
        params["banner_image_size"] = thumbSize
        params["word_fields"] = "stock_list;number_of_reads;word_cover_image;share_miniapp_path"
        params["word_cover_image_size"] = image92To72
        params["fm_audio_fields"] = "fm_albums;number_of_bookmarks;number_of_plays"
        params["image_size"] = image92To72
        params["author_fields"] =
            "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level"

        // RxLife.to(this) ties the subscription to this fragment's lifecycle, so the callbacks
        // below are bound to it.
        val observable: ObservableLife<TResultList<Any>> = Api.createRX(TagService::class.java)
            .getSpecialTagAll(params).to(RxLife.to(this))
        observable.subscribe(object : BaseSubscriberCommonV2<TResultList<Any>>(null, binding.emptyLayout, this) {
            override fun onNext(t: TResultList<Any>) {
                super.onNext(t)
                val result = t.resultData
                // Offset 0 means a first load or a refresh, so the old rows go before the new page
                // is appended. The size is captured before clear because notifyItemRangeRemoved
                // needs the old count.
                if (offset == 0) {
                    val size: Int = items.size
                    items.clear()
                    adapter?.notifyItemRangeRemoved(0, size)
                }
                parseItems(result)
                binding.recyclerView.adapter?.notifyDataSetChanged()
                // Advances by the requested page size, whether the server returned fewer entries
                // or parseItems dropped some.
                offset += pageSize

                recyclerViewUtil?.stopRefreshing()
                loaded = false
                visibleHint = false
            }

            // Tells RecyclerViewUtil that loading is complete.
            override fun onLoadAll() {
                super.onLoadAll()
                recyclerViewUtil?.onLoadComplete()
            }
        })
    }

    /**
     * Each element is turned back into a JSON string with Gson. It is read first as Item to get
     * itemType, then again as the concrete bean for that type. Elements are read by index, not by
     * the loop variable.
     */
    private fun parseItems(list: List<*>) {
        val gson: Gson = JsonUtil.getGson()
        var index = 0
        for (item in list) {
            val jsonObjectOriginal = gson.toJson(list[index])
            val item: Item = gson.fromJson(jsonObjectOriginal, Item::class.java)
            val jsonObject = JSONObject(jsonObjectOriginal)
            // For example, an itemType of "video_article" becomes a Video bean. Unknown types give
            // null.
            val bean: Any? = when (item.itemType) {
                "post" -> {
                    gson.fromJson(jsonObjectOriginal, Article::class.java)
                }
                "video_article" -> {
                    gson.fromJson(jsonObjectOriginal, Video::class.java)
                }
                "atlas" -> {
                    gson.fromJson(jsonObjectOriginal, Atlas::class.java)
                }
                "word" -> {
                    gson.fromJson(jsonObjectOriginal, Word::class.java)
                }
                "fm_audios" -> {
                    gson.fromJson(jsonObjectOriginal, FmAudio::class.java)
                }
                "special_report_multi_content_list" -> {
                    // A special-report group keeps only the post, video_article and word entries
                    // of its nested "items" array. A group without that array is dropped.
                    if (jsonObject.has("items")) {
                        val itemsArray = jsonObject.getJSONArray("items")
                        HomeDataParser.parseJsonArrayByTypes(itemsArray, "post", "video_article", "word")
                    } else {
                        null
                    }
                }
                else -> {
                    null
                }
            }
            // Entries with no bean are skipped, so the list can hold fewer rows than the server
            // sent.
            if (bean != null) {
                item.item = bean
                items.add(item)
            }
            index++
        }
    }

    override fun loadMore() {
        loadData()
    }

    override fun refresh() {
        // Offset 0 makes the next onNext clear the current rows. The RecyclerViewUtil state is
        // reset before the request starts.
        offset = 0
        recyclerViewUtil?.resetState()
        loadData()
        adapter?.setAutoPlay(true)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        visibleHint = isVisibleToUser
        // Only becoming visible triggers a load, and even then loadIfReady still needs the view to
        // exist.
        if (isVisibleToUser) {
            loadIfReady()
        }
    }

    private fun loadIfReady() {
        // If the fragment becomes visible before its view exists, this check fails. The call at
        // the end of onChildCreateView then performs the load.
        if (loaded && userVisibleHint) {
            loadData()
        }
    }

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRecyclerviewBinding.inflate(LayoutInflater.from(context), container, false)

        // The !! throws if the arguments are missing, so the fragment must be built through
        // create.
        tagGuid = arguments?.getString("tagGuid")!!
        type = arguments?.getString("type")!!

        val recyclerView = binding.recyclerView
        val layoutManager = MyLinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager

        recyclerViewUtil = RecyclerViewUtil(null, binding.recyclerView, this)

        // 设置适配器
        adapter = TagRelatedAllDataAdapter(context, type)
        // Hands over the same items list, so the adapter reads the rows that onNext fills.
        adapter!!.setData(items, recyclerViewUtil!!)
        recyclerView.adapter = adapter

        context?.apply {
            val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
            val drawable: Drawable? = SkinManager.getInstance().getDrawable(R.drawable.recommend_divider_line)
            // The divider is added only when the current skin supplies the drawable.
            if (drawable != null) {
                dividerItemDecoration.setDrawable(drawable)
                binding.recyclerView.addItemDecoration(dividerItemDecoration)
            }
        }

        binding.recyclerView.addOnScrollListener(scrollListener)
        binding.recyclerView.setOnTouchListener(touchListener)

        // Must be set before loadIfReady, which checks it.
        loaded = true
        loadIfReady()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops RecyclerViewUtil and detaches the adapter's audio listener, its util reference and
        // both view listeners. The view being destroyed then holds no callbacks into this
        // fragment.
        recyclerViewUtil = null
        adapter?.removeAudioListener()
        adapter?.clearRecyclerViewUtil()
        binding.recyclerView.removeOnScrollListener(scrollListener)
        binding.recyclerView.setOnTouchListener(null)
    }

    /**
     * Runs autoLoad on every scroll step.
     */
    val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            recyclerViewUtil?.autoLoad()
        }
    }

    val touchListener = View.OnTouchListener { _: View?, _: MotionEvent? ->
        recyclerViewUtil?.autoLoad()
        // Returning false leaves the touch unconsumed, so the RecyclerView still scrolls normally.
        false
    }

    companion object TagRelatedFragmentFactory {

        /**
         * Sets mName from the type: "specialTag" and "specialColumn" each get their own label, and
         * any other value gets the topic label.
         */
        fun create(tagGuid: String, @AllTagFragment.Type type: String): TagRelatedAllDataFragment {
            val fragment = TagRelatedAllDataFragment()
            val bundle = Bundle()
            bundle.putString("tagGuid", tagGuid)
            bundle.putString("type", type)
            if (type == "specialTag") {
                fragment.mName = "专题详情-全部"
            } else if (type == "specialColumn") {
                fragment.mName = "专栏详情-全部"
            } else {
                fragment.mName = "话题详情-全部"
            }
            fragment.arguments = bundle
            return fragment
        }
    }

}
