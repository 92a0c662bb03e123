/*
 * Renders a personalized recommendations card: a title, a nested vertical list of mixed content
 * items handled by RecommendGroupAdapter, and a button that swaps in a fresh batch. bind37 fills
 * the list from data supplied by the feed, tags the button and remembers the recommendation type;
 * refreshRecommendations later reads both back to build its request. The response arrives as
 * loosely typed items, each converted to JSON and mapped by its item_type to Article, Atlas, Video
 * or Word before it replaces the adapter content. bind37 must run before a refresh can do
 * anything, and the request is bound to the holder's context, which must be a LifecycleOwner.
 */
package com.evmerel.android.app.read.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.viewholder.ArticleViewHolder
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.atlas.Atlas
import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.bean.recommend.Item
import com.evmerel.android.app.databinding.RecommendItemSetBinding
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.factory.GsonFactory
import com.evmerel.android.app.network.service.RecommendMoreService
import com.evmerel.android.app.read.adapter.RecommendGroupAdapter
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.rxjava.rxlife.RxLife
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

class RecommendItemSetVerticalViewHolder(private val binding: RecommendItemSetBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): RecommendItemSetVerticalViewHolder {
            val binding = RecommendItemSetBinding.bind(LayoutInflater.from(parent.context)
                    .inflate(R.layout.recommend_item_set
                            , parent, false))
            return RecommendItemSetVerticalViewHolder(binding)
        }

    }

    private val context: Context = binding.root.context

    /**
     * One adapter per holder, shared by bind37 and the refresh path; typed Any because it holds
     * mixed item kinds.
     */
    private val adapter: RecommendGroupAdapter<Any> by lazy { RecommendGroupAdapter<Any>() }

    /**
     * Set only in bind37 and read at refresh time; while it is null the request is sent without a
     * type parameter.
     */
    private var recommendType: String? = null

    init {
        binding.recyclerview.layoutManager = MyLinearLayoutManager(context)
        binding.recyclerview.adapter = adapter

        val decoration: RecyclerView.ItemDecoration = DividerItemDecorationTwo(DividerItemDecoration.VERTICAL,
                0.5f,
                false,
                10f)
        binding.recyclerview.addItemDecoration(decoration)

        // Installed once; the tag and recommendType are read at click time, so a tap uses whatever
        // the most recent bind stored.
        binding.seeMore.setOnClickListener({ view ->
            refreshRecommendations(this, view)
        })

    }

    fun bind37(list: List<Any>?, personalizedRecommendType: String, item: Item) {
        // Falls back to a fixed default title when itemTitle is null or empty.
        binding.title.text = if (!TextUtils.isEmpty(item.itemTitle)) item.itemTitle else "为你推荐"
        binding.seeMore.setText("换一批")
        // Clears any compound drawables so the button shows text only, even on a recycled view.
        binding.seeMore.setCompoundDrawables(null, null, null, null)
        // A null or empty list hides the nested list but leaves the adapter's previous items in
        // place.
        if (list == null || list.isEmpty()) {
            binding.recyclerview.visibility = View.GONE
        } else {
            binding.recyclerview.visibility = View.VISIBLE
            adapter.setItems(list, object : ArticleViewHolder.ClickListener {
                override fun getZhugeSource(): String {
                    return "首页-为你推荐"
                }
            })
            adapter.notifyDataSetChanged()
        }

        // This tag, keyed by R.id.see_more, is the gate checked in refreshRecommendations; without
        // it a tap does nothing.
        binding.seeMore.setTag(R.id.see_more, "为你推荐")
        recommendType = personalizedRecommendType
    }

    // Loads another batch of personalized recommendations and replaces the list content.
    private fun refreshRecommendations(holder: RecommendItemSetVerticalViewHolder, v: View) {
        val tag = holder.binding.seeMore.getTag(R.id.see_more)
        // Proceeds only when the tag is exactly the string bind37 stores; a missing or different
        // tag makes the tap a no-op.
        if (tag is String && "为你推荐" == tag) {
            // Capacity 9 matches the nine keys put below when a type is present.
            val params: MutableMap<String, String> = HashMap(9)
            holder.recommendType?.let {
                params["type"] = it
            }
            // Each *_fields value is a semicolon-separated list of field names, one list per
            // content kind.
            params["post_fields"] = "available;address;post_type;access;limited_time;is_paid_special_column_post;paid_special_column;thumb_image;is_pro_post;authors;number_of_reads;is_popularize;number_of_bookmarks;content_tag_cn;recommend_entry_data"
            params["atlas_fields"] = "atlas_cover_image;number_of_reads;authors;"
            params["video_article_fields"] = "authors;number_of_reads;video_link"
            params["word_fields"] = "stock_list;number_of_reads;word_cover_image;share_miniapp_path"
            // All four image size parameters share the same thumbnail size from DensityUtil.
            params["thumb_image_size"] = DensityUtil.getThumbImageSize(holder.context)
            params["atlas_cover_image_size"] = DensityUtil.getThumbImageSize(holder.context)
            params["banner_image_size"] = DensityUtil.getThumbImageSize(holder.context)
            params["word_cover_image_size"] = DensityUtil.getThumbImageSize(holder.context)

            Api.createRX(RecommendMoreService::class.java)
                    .getHomeRecommendData(params)
                    .to(RxLife.to(holder.context as LifecycleOwner))
                    .subscribe(object : BaseSubscriber<TResultList<Any>>() {
                        override fun onNext(result: TResultList<Any>) {
                            super.onNext(result)
                            val resultData = result.resultData
                            val gson = GsonFactory.getSingletonGson()
                            val items: MutableList<Any> = ArrayList()
                            for (i in resultData.indices) {
                                val item = resultData[i]
                                // Each element is turned into a JSONObject so item_type can be
                                // read before choosing the Gson target class.
                                val jsonItem = JsonUtil.toJsonObject(item)
                                try {
                                    // getString throws JSONException when item_type is absent; the
                                    // catch below then drops only that element and the loop goes
                                    // on.
                                    val itemType = jsonItem.getString("item_type")
                                    var data: RecommendData? = null
                                    if (itemType != null) {
                                        // Example: a batch typed post, banner, word yields an
                                        // Article and a Word; the unmatched banner leaves data
                                        // null and is not added.
                                        when (itemType) {
                                            "post" -> {
                                                data = gson.fromJson(jsonItem.toString(), Article::class.java)
                                            }
                                            "atlas" -> {
                                                data = gson.fromJson(jsonItem.toString(), Atlas::class.java)
                                            }
                                            "video_article" -> {
                                                data = gson.fromJson(jsonItem.toString(), Video::class.java)
                                            }
                                            "word" -> {
                                                data = gson.fromJson(jsonItem.toString(), Word::class.java)
                                            }
                                        }
                                    }
                                    if (data != null) {
                                        items.add(data)
                                    }
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                            }
                            // The whole batch replaces the adapter contents, even when every
                            // element was skipped and the list is empty.
                            holder.adapter.setItems(items, object : ArticleViewHolder.ClickListener {
                                override fun getZhugeSource(): String {
                                    return "首页-为你推荐"
                                }
                            })
                            holder.adapter.notifyDataSetChanged()
                            // onNext is the only override here, so this event is sent only after a
                            // delivered result has been applied.
                            ZhugeUtil.getInstance().sendEvent("首页-为你推荐换一批", JSONObject())
                        }
                    })
        }
    }

}
