/*
 * Shows a paged, compact list of mixed post and video-article entries fetched from the recommend
 * service, under a title bar whose back button closes the activity's last fragment. createRequest
 * builds the query map, and its limit and offset come from pageSize and page. onDataLoaded parses
 * each returned item, appends it to the inherited list and notifies the adapter. That adapter is
 * the same list-sharing instance returned by createAdapter and set up in onSetupComplete. Because
 * page is advanced by the number of items received, each request asks for the entries after those
 * already fetched.
 */
package com.evmerel.android.app.fragment.recommend

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.author.adapter.ArticleViewAdapter
import com.evmerel.android.app.base.BaseSwipeRefreshNoContentTitleBarFragment
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.service.RecommendService
import com.evmerel.android.app.read.HomeDataParser
import com.evmerel.android.app.util.DensityUtil
import io.reactivex.rxjava3.core.Observable

class EntityMultiContentFragment : BaseSwipeRefreshNoContentTitleBarFragment<Any>() {

    /**
     * Created lazily and returned from createAdapter, so the notifications sent in onDataLoaded
     * reach the adapter the RecyclerView actually shows.
     */
    private val articleAdapter: ArticleViewAdapter<Any> by lazy { ArticleViewAdapter() }

    /**
     * The View parameter is unused; it lets the function reference match the click listener's
     * (View) -> Unit signature. If the context is not a BaseActivity, the click does nothing.
     */
    private fun dismissLastFragment(view: View) {
        val context = context as? BaseActivity
        context?.lastFragment?.dismiss()
    }

    override fun initTitleBar() {
        binding?.titleBar?.title?.text = "钛度号精选"
        binding?.titleBar?.back?.setOnClickListener(::dismissLastFragment)
    }

    override fun createRequest(): Observable<TResultList<Any>>? {
        val map = HashMap<String, String>()
        map.put("subtype", "post;video_article")
        map.put("limit", pageSize.toString())
        // Because page counts items rather than pages, this is an item offset; after 20 items have
        // arrived, the next request sends offset=20.
        map.put("offset", page.toString())

        // A semicolon-separated list of the fields requested for post entries.
        map.put(
            "post_fields",
            "available;" +
                    "address;" +
                    "post_type;" +
                    "access;" +
                    "limited_time;" +
                    "is_paid_special_column_post;" +
                    "paid_special_column;" +
                    "thumb_image;" +
                    "is_pro_post;" +
                    "authors;" +
                    "number_of_reads;" +
                    "is_popularize;" +
                    "number_of_bookmarks;" +
                    "content_tag_cn;" +
                    "recommend_entry_data"
        )
        // The thumbnail size sent to the server is chosen by DensityUtil from the current context.
        map.put("thumb_image_size", DensityUtil.getThumbImageSize(context))


        // The same kind of field list as post_fields, here for video-article entries.
        map.put(
            "video_article_fields",
            "is_homeList_bigImage;" +
                    "recommend_comment;" +
                    "user;" +
                    "address;" +
                    "first_frame_image;" +
                    "first_frame_image_with_size;" +
                    "number_of_upvotes;" +
                    "number_of_plays;" +
                    "number_of_reads;" +
                    "number_of_comments;" +
                    "number_of_bookmarks;" +
                    "if_current_user_voted;" +
                    "if_current_user_bookmarked;" +
                    "banner;" +
                    "duration;" +
                    "share_title;" +
                    "share_description;" +
                    "share_image;" +
                    "share_link;" +
                    "reject_msg;" +
                    "time_created;" +
                    "video_link;" +
                    "status;" +
                    "timing_publish_time;" +
                    "authors;" +
                    "main;" +
                    "title;" +
                    "link_url;" +
                    "link_title"
        )

        return Api.createRX(RecommendService::class.java)
            .getEntityMultiContentList(map)
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return articleAdapter
    }

    override fun onDataLoaded(result: TResultList<Any>) {
        // Items the parser returns null for are dropped, but page advances by the raw response
        // size, so the next offset follows the server's list.
        val list = result.resultData.mapNotNull {
            HomeDataParser.parseByType(data = it)
        }
        // page is 0 only for the first load or a refresh, so the old contents are replaced and the
        // whole list is redrawn.
        if (page == 0) {
            this.list.clear()
            this.list.addAll(list)
            articleAdapter.notifyDataSetChanged()
        } else {
            this.list.addAll(list)
            // The inserted range starts at the old size: with 20 items held and 8 parsed, the size
            // becomes 28 and items are inserted at index 20, count 8.
            articleAdapter.notifyItemRangeInserted(this.list.size - list.size, list.size)
        }
        // page counts the server's items, not pages: with 20 loaded and 10 arriving, page becomes
        // 30.
        page += result.resultData.size
    }

    override fun onSetupComplete() {
        // The adapter is handed the list once here; onDataLoaded only mutates that list and notifies, it
        // never calls setList again.
        articleAdapter.setList(this.list)
        articleAdapter.setCompactMode(true)
        articleAdapter.setRecyclerViewUtil(recyclerViewUtil)
    }
}
