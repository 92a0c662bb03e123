/*
 * Shows one subtype of content related to a tag, special topic or column as a paged list, fetching
 * each page from MineService.getTagRelateData and appending parsed items to dataList. The first
 * load is deferred until both the view exists (onChildCreateView) and the page is visible
 * (setUserVisibleHint); whichever happens last calls tryLoadData. After that, scrolling or
 * touching the list asks RecyclerViewUtil to auto-load, and this fragment is passed to it as the
 * LoadFunction whose refresh and loadMore drive loadData. The offset field is the shared paging
 * cursor: refresh resets it to zero, and each successful response advances it.
 */
package com.evmerel.android.app.fragment.tag

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import butterknife.Unbinder
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.PageTitleResolver
import com.evmerel.android.app.adapter.tag.TagRelatedSingleDataAdapter
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.databinding.FragmentRecyclerviewBinding
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriberCommonV2
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.service.MineService
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.rxjava.rxlife.RxLife
import com.solrito.skin.SkinManager
import app.parse.item.ItemParser

/**
 * 话题详情单独的内容
 * 文章/文库/视频文章
 */
class TagRelatedSingleDataFragment:BaseFragment(),LoadFunction {
    /**
     * Created in onChildCreateView and nulled in onDestroyView, so every use goes through a safe
     * call and does nothing once the view is gone.
     */
    private var recyclerViewUtil: RecyclerViewUtil? = null
    /**
     * Index of the next item to request; 0 means the next response replaces the list instead of
     * extending it.
     */
    private var offset = 0
    private var viewCreated:Boolean = false //控件是否准备好
    private var userVisible:Boolean = false  //是否对用户可见
    private lateinit var subtype: String
    private lateinit var type: String
    private lateinit var binding: FragmentRecyclerviewBinding
    private var unbinder: Unbinder? = null
    private var dataList: ArrayList<Any> = arrayListOf()
    /**
     * Used both as the request limit and as the step added to offset after each successful page.
     */
    private val pageSize = 10

    companion object {
        /**
         * A single value shared by every instance: each one overwrites it in onChildCreateView,
         * while loadData reads the guid from its own arguments.
         */
        var guid: String? = null

        /**
         * Builds the fragment from its arguments; guid, subtype and type must be present, because
         * onChildCreateView reads subtype and type with a non-null assertion.
         */
        fun newInstance(guid: String, subtype: String,@AllTagFragment.Type type:String ): TagRelatedSingleDataFragment {
            val fragment = TagRelatedSingleDataFragment()
            val bundle = Bundle()
            bundle.putString("guid", guid)
            bundle.putString("subtype", subtype)
            bundle.putString("type", type)

            // The page name prefix depends on type: "specialTag" and "specialColumn" get their own
            // prefixes, and any other value falls back to the tag-detail prefix, each followed by
            // the label for subtype.
            fragment.mName = if(type== "specialTag"){
                "专题详情-${PageTitleResolver.getTypeLabel(subtype)}"
            }
            else if(type=="specialColumn"){
                "专栏详情-${PageTitleResolver.getTypeLabel(subtype)}"
            }
            else{
                "话题详情-${PageTitleResolver.getTypeLabel(subtype)}"
            }

            fragment.arguments = bundle
            return fragment
        }
    }


    override fun setStatusBar() {
    }

    override fun onChildCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRecyclerviewBinding.inflate(inflater, container, false)
        // If arguments is null, subtype and type stay uninitialized and the next line that reads
        // them throws.
        arguments?.apply {
            guid = getString("guid")
            subtype = getString("subtype")!!
            type = getString("type")!!
        }

        binding.recyclerView.setLayoutManager(MyLinearLayoutManager(context))


        // The adapter shares dataList by reference, so later changes to dataList only need a
        // notify call to appear.
        recyclerViewUtil = RecyclerViewUtil(null,binding.recyclerView,this)
        val adapter = TagRelatedSingleDataAdapter(type)
        adapter.setData(dataList,recyclerViewUtil!!)
        binding.recyclerView.setAdapter(adapter)

        //添加分割线
        context?.apply {
            val itemDecor = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
            val drawable: Drawable? = SkinManager.getInstance().getDrawable(R.drawable.recommend_divider_line)
            // The divider is added only when the skin supplies the drawable; otherwise the list
            // has no divider.
            if (drawable != null) {
                itemDecor.setDrawable(drawable)
                binding.recyclerView.addItemDecoration(itemDecor)
            }
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                recyclerViewUtil?.autoLoad()
            }
        })

        // Returning false leaves the touch unconsumed, so normal scrolling still works; autoLoad
        // is just triggered on each event.
        binding.recyclerView.setOnTouchListener(object :View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                recyclerViewUtil?.autoLoad()
                return false
            }

        })

        // Set before tryLoadData so a page that is already visible loads right away.
        viewCreated = true
        //控件创建完成，尝试加载
        tryLoadData()

        return binding.root
    }

    /**
     * Nulling recyclerViewUtil makes the scroll and touch callbacks and any late network callback
     * skip their RecyclerViewUtil calls.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        recyclerViewUtil = null
        unbinder?.unbind()
        context?.let {
            // The adapter is cast as nullable, so a missing adapter just skips removing the audio
            // listener.
            with(binding.recyclerView.adapter as TagRelatedSingleDataAdapter?) {
                this?.removeAudioListener(it)
            }
        }
    }

    /**
     * Resets the cursor and the helper's state so the response is treated as the first page and
     * replaces the current items.
     */
    override fun refresh() {
        offset = 0
        recyclerViewUtil?.apply {
            resetState()
        }
        loadData()
    }

    override fun loadMore() {
        loadData()
    }

    //接口有返回时才+
    private fun loadData() {
        // The guid comes from this fragment's own arguments, not the shared companion value; with
        // no guid, nothing is requested.
        val guid = arguments?.getString("guid")
        if (TextUtils.isEmpty(guid))
            return

        val params = hashMapOf<String, String>()
        params["guid"] = guid!!
        params["offset"] = offset.toString()
        params["limit"] = pageSize.toString()
        params["orderby"] = "time_published"
        params["subtype"] = subtype
        // Each check is a substring match, so a subtype containing several keywords gets several
        // field sets added to the same request.
        if (subtype.contains("post")) {
            var thumbSize: String
            params["post_fields"] =
                "is_stick;available;address;post_type;access;limited_time;is_paid_special_column_post;paid_special_column;thumb_image;is_pro_post;authors;number_of_reads;is_popularize;number_of_bookmarks;content_tag_cn;recommend_entry_data"
            thumbSize = DensityUtil.getSizePair96x72Dp(context)
            params["thumb_image_size"] = thumbSize
        }
        if (subtype.contains("word")) {
            params["word_fields"] = "stock_list;number_of_reads;word_cover_image;share_miniapp_path"
            val thumbSize: String = DensityUtil.getSizePair96x72Dp(context)
            params["word_cover_image_size"] = thumbSize
        }
        if (subtype.contains("video_article")) {
            params["video_article_fields"] = "user;address;first_frame_image;first_frame_image_with_size;number_of_upvotes;number_of_plays;number_of_reads;number_of_comments;number_of_bookmarks;if_current_user_voted;if_current_user_bookmarked;banner;duration;share_title;share_description;share_image;share_link;reject_msg;time_created;video_link;status;timing_publish_time;authors;main;title;link_url;link_title"
            val width = DensityUtil.screenWidth()
            // Banner size keeps a 16:9 ratio with integer division, for example a width of 1080
            // gives 1080 * 9 / 16 = 607.
            val height: Int = width * 9 / 16
            params["banner_image_size"] = DensityUtil.buildPairSpecOf(width, height)
        }
        if(subtype.contains("atlas")){
            params["atlas_fields"] =
                "atlas_cover_image;number_of_reads;is_stick;number_of_bookmarks;number_of_contents"
            val width = DensityUtil.screenWidth()
            val height: Int = width * 9 / 16
            params["atlas_cover_image_size"] = DensityUtil.buildPairSpecOf(width, height)
        }

        if(subtype.contains("fm_audios")){
            params["fm_audio_fields"] =
                "fm_albums;number_of_plays;authors"
            params["image_size"] = DensityUtil.getSizePair96x72Dp(context)
        }

        // RxLife ties the subscription to this fragment, and the subscriber is given
        // binding.emptyLayout and this LoadFunction for its shared result handling.
        Api.createRX(MineService::class.java)
            .getTagRelateData(params)
            .to(RxLife.to(this))
            .subscribe(object : BaseSubscriberCommonV2<TResultList<Any?>>(null, binding.emptyLayout, this){
                override fun onNext(t: TResultList<Any?>) {
                    super.onNext(t)
                    // On the first page the old items are removed before the new ones are added,
                    // so a refresh does not duplicate content.
                    if (offset == 0) {
                        val size = dataList.size
                        dataList.clear()
                        binding.recyclerView.adapter?.notifyItemRangeRemoved(0, size)
                    }

                    val list = ItemParser.parseItems(t.resultData as List<Any>)
                    dataList.addAll(list)

                    binding.recyclerView.adapter?.notifyDataSetChanged()
                    // Advances by pageSize, not by the number of items returned: pages start at 0,
                    // then 10, then 20.
                    offset += pageSize
                    recyclerViewUtil?.stopRefreshing()

                    // Clearing both flags stops setUserVisibleHint from reloading later: a later
                    // visible hint sets userVisible again, but viewCreated stays false.
                    viewCreated = false
                    userVisible = false
                }

                // Runs when the subscriber decides no more pages remain; it tells RecyclerViewUtil
                // to stop loading more and redraws the list.
                override fun onLoadAll() {
                    super.onLoadAll()
                    recyclerViewUtil?.onLoadComplete()
                    binding.recyclerView.adapter?.notifyDataSetChanged()
                }
            })
    }

    /**
     * This can arrive before the view exists; tryLoadData then does nothing, and onChildCreateView
     * makes the load instead.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        userVisible = isVisibleToUser
        if(isVisibleToUser){
            tryLoadData()
        }
    }


    /**尝试在viewCreated , userVisible准备好的情况下加载数据**/
    private fun tryLoadData(){
        // Requiring viewCreated also ensures binding is initialized before loadData touches it.
        if(viewCreated && userVisible){
            loadData()
        }
    }
}
