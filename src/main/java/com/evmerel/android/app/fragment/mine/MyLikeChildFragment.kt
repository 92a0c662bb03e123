/*
 * Shows one page of the user's liked items for a single subtype, taken from the fragment
 * arguments. onChildCreateView must assign binding and subtype before initView and loadData run,
 * because both of those read them. loadData sends offset, limit, the subtype and subtype-specific
 * field lists to MineService.getMyLikeList. On success, each returned element is parsed into the
 * bean for that subtype and appended to items, offset advances, and the list or the empty view is
 * shown. Pull-to-refresh resets offset to 0 so the next page replaces the list; scrolling,
 * touching and the loadMore callback fetch the following page.
 */
package com.evmerel.android.app.fragment.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evmerel.android.app.adapter.MyCollectChildAdapter
import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Product
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.atlas.Atlas
import com.evmerel.android.app.databinding.FragmentSwiperefreshNoContentBinding
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriberV2
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.service.MineService
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.google.gson.Gson
import com.rxjava.rxlife.RxLife
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class MyLikeChildFragment : BaseNoStatusBarFragment(), LoadFunction {
    /**
     * Read once from the arguments; while it is null, loadData returns without sending a request.
     */
    private var subtype: String? = null
    /**
     * Start index of the next page: it grows by pageSize after each parsed page and returns to 0
     * on refresh, so after two pages it is 20.
     */
    private var offset: Int = 0
    private var recyclerViewUtil: RecyclerViewUtil? = null
    /**
     * Used only to build mName from the subtype.
     */
    private val subtypeTitles = mapOf(
        "post" to "文章",
        "word" to "快报",
        "attitude" to "微钛度",
        "video_article" to "视频",
        "atlas" to "图集",
        "fm_audios" to "音频",
        "product_show" to "产品"
    )
    private lateinit var binding: FragmentSwiperefreshNoContentBinding
    /**
     * Sent as the limit and also used as the step added to offset, so both must stay equal for
     * pages not to overlap or skip.
     */
    private val pageSize = 10
    private val adapter by lifecycleLazy { MyCollectChildAdapter() }
    /**
     * Accumulates every loaded page; it is given to the adapter in initView, and
     * notifyDataSetChanged is called after each change.
     */
    private val items = ArrayList<Any>()
    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentSwiperefreshNoContentBinding.inflate(inflater, container, false)
        subtype = arguments?.getString("subtype")
        mName = "我的点赞-" + subtypeTitles.get(subtype)

        // The view setup runs before the first request so the adapter and refresh helper exist
        // when the response arrives.
        initView()
        loadData()
        return binding.root
    }

    companion object {
        /**
         * The subtype goes into the arguments Bundle, which the framework restores when the
         * fragment is recreated.
         */
        fun newInstance(subtype: String) =
            MyLikeChildFragment().apply {
                arguments = Bundle().apply {
                    putString("subtype", subtype)
                }
            }
    }

    private fun loadData() {
        val type = subtype ?: return
        val param=HashMap<String,String>().apply {
            put("offset",offset.toString())
            put("limit",pageSize.toString())
            put("subtype",type)
        }
        // Only these subtypes add field lists and image sizes; others such as attitude or
        // fm_audios send only offset, limit and subtype.
        when(type){
            "post"->{
                param["post_fields"]="available;address;post_type;access;limited_time;is_paid_special_column_post;paid_special_column;thumb_image;is_pro_post;authors;number_of_reads;is_popularize;number_of_bookmarks;content_tag_cn;recommend_entry_data"
                param["author_fields"]="last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level"
                param["thumb_image_size"]=DensityUtil.getSizePair96x72Dp(context)
            }
            "word"->{
                param["word_fields"]="number_of_reads;word_cover_image;share_miniapp_path"
                param["word_cover_image_size"]=DensityUtil.getSizePair96x72Dp(context)
            }
            "atlas"->{
                param["atlas_fields"]="atlas_cover_image;number_of_reads;authors;"
                param["author_fields"]="last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level"
                param["atlas_cover_image_size"]=DensityUtil.getSizePair96x72Dp(context)
            }
            "product_show"->{
                // The logo size is a 55dp square, converted to pixels for this device before it is
                // formatted by buildPairSpecOf.
                param["logo_image_size"]=DensityUtil.buildPairSpecOf(DensityUtil.dpToPxWithContext(context,55f),DensityUtil.dpToPxWithContext(context,55f))
            }
            "video_article"->{
                param["banner_image_size"]=DensityUtil.getSizePair96x72Dp(context)
                param["video_article_fields"]="user;address;first_frame_image;first_frame_image_with_size;number_of_upvotes;number_of_plays;number_of_reads;number_of_comments;number_of_bookmarks;if_current_user_voted;if_current_user_bookmarked;banner;duration;share_title;share_description;share_image;share_link;reject_msg;time_created;video_link;status;timing_publish_time;authors;main;title;link_url;link_title"
                param["author_fields"]="last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level"
            }
        }
        // RxLife.to(this) ties the subscription to this fragment's lifecycle.
        Api.createRX(MineService::class.java).getMyLikeList(param).to(RxLife.to(this)).subscribe(object : BaseSubscriberV2<TResultList<Any>>() {
            override fun onSuccess(t: TResultList<Any>) {
                super.onSuccess(t)
                val datas=ArrayList<Any>()
                val gson= Gson()
                // resultData is turned back into JSON text so each element can be parsed with Gson
                // into the class chosen by the subtype.
                val content= JsonUtil.toJson(t.resultData)
                try {
                    val jsonArray= JSONArray(content)
                    // Each entry is deserialized into the bean matching the current subtype
                    for(i in 0 until jsonArray.length()){
                        val jsonObject=jsonArray[i] as JSONObject
                        // A subtype not listed here adds nothing, so datas stays empty for it.
                        when(subtype){
                            "post"->{
                                datas.add(gson.fromJson(jsonObject.toString(),Article::class.java))
                            }
                            "video_article"->{
                                datas.add(gson.fromJson(jsonObject.toString(),Video::class.java))
                            }
                            "atlas"->{
                                datas.add(gson.fromJson(jsonObject.toString(),Atlas::class.java))
                            }
                            "word"->{
                                datas.add(gson.fromJson(jsonObject.toString(),Word::class.java))
                            }
                            "product_show"->{
                                datas.add(gson.fromJson(jsonObject.toString(),Product::class.java))
                            }
                        }
                    }
                    // Offset 0 means a first load or a refresh, so old items are dropped; later
                    // pages are appended.
                    if (offset == 0) {
                        items.clear()
                    }

                    items.addAll(datas)


                    // The step is always pageSize, whatever the number of items returned: a page
                    // of 3 at offset 10 still moves offset to 20.
                    offset += pageSize
                    adapter.notifyDataSetChanged()
                    recyclerViewUtil?.stopRefreshing()
                    if (binding.swipeRefresh.isRefreshing) {
                        binding.swipeRefresh.isRefreshing = false
                    }
                    // With no items after this page, the list is hidden and the empty view is
                    // shown without its add button.
                    if (items.isEmpty()) {
                        binding.recyclerview.visibility = View.GONE
                        binding.noContentLinear.visibility = View.VISIBLE
                        binding.addContent.visibility = View.GONE
                        binding.noContentText.text = "暂无点赞"

                    } else {
                        binding.recyclerview.visibility = View.VISIBLE
                        binding.noContentLinear.visibility = View.GONE

                    }

                }catch (e: JSONException){
                    // On a parse error, items, offset and the refresh indicator are left as they
                    // were.
                    e.printStackTrace()
                }
            }

            // Shows the empty view with a label looked up from JsonUtil.labelByType; offset and
            // items stay as they were.
            override fun onEmpty() {
                super.onEmpty()
                if (binding.swipeRefresh.isRefreshing)
                    binding.swipeRefresh.isRefreshing = false
                binding.recyclerview.visibility = View.GONE
                binding.noContentLinear.visibility = View.VISIBLE
                binding.addContent.visibility = View.GONE
                binding.noContentText.text = "暂无点赞的" + JsonUtil.labelByType.get(subtype)
            }

            // Marks loading as complete on the helper so it stops asking for more pages.
            override fun onLoadAll() {
                super.onLoadAll()
                recyclerViewUtil?.onLoadComplete()
                adapter.notifyDataSetChanged()
            }
        })
    }

    private fun initView() {
        binding.recyclerview.layoutManager = MyLinearLayoutManager(context)
        // This fragment is passed as the LoadFunction, which makes loadMore the helper's route
        // back into loadData.
        recyclerViewUtil = RecyclerViewUtil(binding.swipeRefresh, binding.recyclerview, this)
        adapter.setRecyclerViewUtil(recyclerViewUtil)
        adapter.setList(items)
        adapter.setType("like")
        binding.recyclerview.adapter = adapter
        binding.recyclerview.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                recyclerViewUtil?.autoLoad()
            }
        })
        // Touching also triggers autoLoad; returning false leaves the event unconsumed so normal
        // scrolling still works.
        binding.recyclerview.setOnTouchListener{ _, _ ->
            recyclerViewUtil?.autoLoad()
            false
        }
        binding.swipeRefresh.setOnRefreshListener{
            // Offset and the helper's state are reset before reloading, so the success path clears
            // the old items.
            offset = 0
            recyclerViewUtil?.resetState()
            loadData()
        }

    }

    /**
     * Requests the next page from the current offset.
     */
    override fun loadMore() {
        loadData()
    }




}
