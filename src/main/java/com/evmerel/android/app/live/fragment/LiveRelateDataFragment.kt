/*
 * Shows a two-column grid of content recommended for one live stream, chosen by the guid and
 * personal/official flag passed in the arguments. onCreate reads those arguments, and onCreateView
 * builds the grid, registers this fragment with RecyclerViewUtil as its LoadFunction, and requests
 * the first page. loadData calls the personal or official endpoint and turns each raw result into
 * a typed bean by its item_type field. It then appends the beans to items, the list handed to the
 * adapter, and advances offset. An empty response replaces the grid with a no-content layout.
 */
package com.evmerel.android.app.live.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.atlas.Atlas
import com.evmerel.android.app.bean.fm.FmAudio
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.databinding.FragmentRecyclerviewNoContentBinding
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.live.adapter.RelateRecommendAdapter
import com.evmerel.android.app.live.network.LiveService
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriberV2
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.DividerGridItemDecoration
import com.google.gson.Gson
import com.rxjava.rxlife.RxLife
import com.solrito.skin.SkinManager
import io.reactivex.rxjava3.core.Observable
import org.json.JSONObject

class LiveRelateDataFragment : Fragment(), LoadFunction {

    /**
     * Assigned in onCreateView, so the request callbacks that touch it depend on the view having
     * been created first.
     */
    private lateinit var binding: FragmentRecyclerviewNoContentBinding
    /**
     * Stays null until onCreateView runs, so the safe calls on it do nothing before then.
     */
    private var recyclerViewUtil: RecyclerViewUtil? = null

    private var isPersonalLive: Boolean = false
    private var guid: String? = null
    /**
     * Number of beans kept so far, sent as the request offset; for example, 10 kept on the first
     * page makes the next request send offset 10.
     */
    private var offset = 0
    /**
     * Page size sent with every request.
     */
    private val limit = 10

    companion object {
        /**
         * Splits the screen width minus three paddings (left edge, middle gap, right edge) between
         * two columns; for a width of 1080 and padding of 30 this gives (1080 - 90) / 2 = 495.
         */
        private val itemWidth = (DensityUtil.getScreenWidth() - DensityUtil.paddingPx * 3) / 2
        /**
         * A 16:9 tile using integer division; 495 * 9 / 16 = 278, so imageSize becomes "495_278".
         * It is computed once, when the companion object is initialised.
         */
        private val itemHeight = itemWidth * 9 / 16
        private val imageSize = "${itemWidth}_$itemHeight"

        fun getImageSize(): String = imageSize

        /**
         * The argument keys written here must match the ones read back in onCreate.
         */
        fun newInstance(isPersonalLive: Boolean, guid: String?) =
            LiveRelateDataFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("isPersonalLive", isPersonalLive)
                    putString("guid", guid)
                }
            }
    }


    /**
     * Serialises each untyped element back to JSON text so item_type can be read, then parses the
     * same text into the matching bean class. mapNotNull drops unknown types, so an empty or fully
     * unknown page gives an empty list.
     */
    private fun getRelateData(relateData: TResultList<Any>): List<Any> {
        val gson: Gson = JsonUtil.getGson()
        return relateData.resultData.mapNotNull {
            val json = gson.toJson(it)
            val jsonObject = JSONObject(json)
            // Handles both live_stream and personal_live_stream, so one converter serves both
            // request variants.
            when (jsonObject.getString("item_type")) {
                "post" -> gson.fromJson(jsonObject.toString(), Article::class.java)
                "video_article" -> gson.fromJson(jsonObject.toString(), Video::class.java)
                "fm_audios" -> gson.fromJson(jsonObject.toString(), FmAudio::class.java)
                "word" -> gson.fromJson(jsonObject.toString(), Word::class.java)
                "atlas" -> gson.fromJson(jsonObject.toString(), Atlas::class.java)
                "live_stream" -> gson.fromJson(jsonObject.toString(), OfficialLive::class.java)
                "personal_live_stream" -> gson.fromJson(jsonObject.toString(), PersonalLive::class.java)
                else -> null
            }
        }
    }

    private fun loadData() {
        // With no guid, no request is made and the list stays empty.
        guid?.apply {
            val observable =
                if (this@LiveRelateDataFragment.isPersonalLive) {
                    getPersonalLiveRecommend(this)
                } else {
                    getOfficialLiveRecommend(this)
                }

            // RxLife ties the subscription to this fragment's lifecycle, so the callbacks below
            // stop along with it.
            observable
                .to(RxLife.to(this@LiveRelateDataFragment))
                .subscribe(object : BaseSubscriberV2<TResultList<Any>>() {
                    override fun onSuccess(t: TResultList<Any>) {
                        super.onSuccess(t)
                        val relateData = getRelateData(t)
                        // Offset 0 means the first page, so any earlier contents are replaced;
                        // later pages only append.
                        if (0 == offset) {
                            items.clear()
                        }
                        items.addAll(relateData)
                        recyclerViewUtil?.finishRefresh()
                        // Grows by kept beans only, after type filtering.
                        offset += relateData.size
                    }

                    // Hides the grid and shows the no-content layout with its own drawable and a
                    // fixed height of 800 pixels, not dp.
                    override fun onEmpty() {
                        super.onEmpty()
                        binding.run {
                            noContentLinear.visibility = View.VISIBLE
                            recyclerView.visibility = View.GONE
                            emptyLayout.setNoContentText("无相关推荐")
                            emptyLayout.setBackgroundColor(
                                SkinManager.getInstance().getColor(R.color._111_always)
                            )
                            emptyLayout.layoutParams =
                                FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    800
                                )
                            emptyLayout.setNoContentDrawable(R.drawable.ic_live_no_relate_data)
                            emptyLayout.setAddContentVisibility(View.INVISIBLE)
                        }
                    }

                    // Brings the grid back in place of the no-content layout and ends the
                    // load-more state through RecyclerViewUtil.
                    override fun onLoadAll() {
                        super.onLoadAll()
                        binding.noContentLinear.visibility = View.GONE
                        binding.recyclerView.visibility = View.VISIBLE
                        recyclerViewUtil?.finishLoad()
                    }
                })
        }
    }


    private fun getOfficialLiveRecommend(guid: String): Observable<TResultList<Any>> {
        // subtype lists the content types as a semicolon-separated string, and each *_fields entry
        // names the extra fields to return for that type. Every image size parameter uses
        // imageSize, so images come back at the tile size computed above.
        val params = hashMapOf(
            "subtype" to "post;video_article;fm_audios;atlas;word;live_stream",
            "offset" to "$offset",
            "limit" to "$limit",
            "author_fields" to "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level",
            "post_fields" to "thumb_image",
            "video_article_fields" to "banner",
            "fm_audios_fields" to "image",
            "atlas_fields" to "atlas_cover_image",
            "word_fields" to "word_cover_image",
            "live_stream_fields" to "authors;teaser_time_start;teaser_time_end;number_of_reads;number_of_upvotes;user;live_status;channelId;is_current_user_following;live_mode;is_show_talk;number_of_comments;video_image;video_replay_url;share_title;share_link;share_description;share_image",
            "thumb_image_size" to imageSize,
            "banner_image_size" to imageSize,
            "image_size" to imageSize,
            "word_cover_image_size" to imageSize,
            "atlas_cover_image_size" to imageSize,
            "video_image_size" to imageSize
        )

        return Api.createRX(LiveService::class.java).getOfficialRecommendList(guid, params)
    }

    private fun getPersonalLiveRecommend(guid: String): Observable<TResultList<Any>> {
        // Differs from the official request by asking for personal_live_stream instead of
        // live_stream, fm_audios and word, and by sizing covers through cover_image_size.
        val params = hashMapOf(
            "subtype" to "post;video_article;personal_live_stream;atlas",
            "offset" to "$offset",
            "limit" to "$limit",
            "author_fields" to "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level",
            "post_fields" to "thumb_image",
            "video_article_fields" to "banner",
            "personal_live_stream_fields" to "authors;teaser_time_start;teaser_time_end;number_of_reads;number_of_upvotes;user;live_status;channelId;is_current_user_following;live_mode;is_show_talk;number_of_comments;video_replay_url;share_title;share_link;share_description;share_image",
            "atlas_fields" to "atlas_cover_image",
            "thumb_image_size" to imageSize,
            "banner_image_size" to imageSize,
            "cover_image_size" to imageSize,
            "atlas_cover_image_size" to imageSize
        )

        return Api.createRX(LiveService::class.java).getPersonalRecommendList(guid, params)
    }

    private val adapter by lifecycleLazy { RelateRecommendAdapter() }

    private val items: MutableList<Any> = ArrayList()

    /**
     * 加载更多
     */
    override fun loadMore() {
        // Each further page reuses loadData, which reads the current offset when it builds its
        // parameters.
        loadData()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, isPersonalLive stays false and guid stays null, so no data is ever
        // requested.
        arguments?.let {
            isPersonalLive = it.getBoolean("isPersonalLive")
            guid = it.getString("guid")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRecyclerviewNoContentBinding.inflate(inflater, container, false)

        // The root is always dark, while the list itself takes its colour from the current skin.
        binding.root.setBackgroundColor(Color.parseColor("#111111"))
        context?.run {
            binding.recyclerView.setBackgroundColor(
                SkinManager.getInstance().getColor(R.color._111_always)
            )
        }

        //设置padding
        val padding = DensityUtil.paddingPx
        // Padding goes on the top and sides only; with clipToPadding off, items scroll through the
        // padded area rather than being clipped at it.
        binding.recyclerView.setPadding(padding, padding, padding, 0)
        binding.recyclerView.setClipToPadding(false)

        //添加分割线
        val decoration = DividerGridItemDecoration(
            context,
            DensityUtil.dpToPx(20F),
            padding,
            android.R.color.transparent
        )
        // Draws spacing between grid cells with a transparent colour, so only the gaps show.
        binding.recyclerView.addItemDecoration(decoration)

        // Two columns; each item's span comes from the lookup below.
        val gridLayoutManager = GridLayoutManager(context, 2)
        // view type 1 spans the full row, everything else takes one column
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // An item whose view type is 1 takes both spans and fills a row, while every other
                // type takes one column.
                return if (adapter.getItemViewType(position) == 1) 2 else 1
            }
        }
        binding.recyclerView.layoutManager = gridLayoutManager

        recyclerViewUtil =
            RecyclerViewUtil(null, binding.recyclerView, this@LiveRelateDataFragment)
        // Each scroll step gives RecyclerViewUtil a chance to trigger the next page.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                recyclerViewUtil?.autoLoad()
            }
        })
        binding.recyclerView.setOnTouchListener { _, _ ->
            recyclerViewUtil?.autoLoad()
            // Returning false leaves the touch to the RecyclerView, so scrolling still works while
            // autoLoad is checked.
            false
        }

        // The adapter gets items before the first load, so later results are added to this same
        // object.
        adapter.setList(items)
        adapter.recyclerViewUtil = recyclerViewUtil
        binding.recyclerView.adapter = adapter

        // The first request goes out with offset 0, which makes onSuccess clear items before
        // filling them.
        loadData()
        return binding.root
    }
}
