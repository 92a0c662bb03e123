/*
 * Lists an author's posts and atlases as Article items in a paged list, using the
 * BaseNoContentFragment load cycle. newInstance stores guid and user in the arguments and onCreate
 * restores them. createRequest asks getUserArticle for rows starting at the current offset, and
 * onDataLoaded appends the results to the shared list, then adds pageSize to page. A RefreshEvent
 * reloads the list only while the fragment is resumed, and the user's ban state chooses the
 * empty-view text and icon.
 */
package com.evmerel.android.app.author.fragment

import android.os.Build
import android.os.Bundle
import android.text.TextUtils

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.author.adapter.ArticleViewAdapter
import com.evmerel.android.app.base.BaseNoContentFragment
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.service.MineService
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.widget.DividerItemDecorationTwo

import io.reactivex.rxjava3.core.Observable

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import com.evmerel.android.app.fragment.mine.author.RefreshEvent

class AuthorArticleFragment : BaseNoContentFragment<Article>() {
    companion object {
        fun newInstance(guid: String?, user: User?): AuthorArticleFragment {
            val args = Bundle()
            args.putString("guid", guid)
            args.putSerializable("user", user)
            val fragment = AuthorArticleFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var guid: String? = null
    private var user: User? = null
    /**
     * Typed to Article so onSetupComplete can pass the base class's list to it directly.
     */
    private val adapter by lazy { ArticleViewAdapter<Article>() }

    /**
     * The ban text is shown only when user_is_ban and is_hidden_user_content are both true; a null
     * user or null ban status gives the ordinary empty text.
     */
    override fun getNoContentText(): String {
        return if (user?.user_is_ban == true && (user?.user_ban_status?.is_hidden_user_content == true)) "该账号封禁中，暂不可查看作品" else "还没有发布内容，先去逛逛吧"
    }

    /**
     * Uses the same condition as the text, so the ban icon always comes with the ban text.
     */
    override fun getNoContentDrawable(): Int {
        return if (user?.user_is_ban == true && (user?.user_ban_status?.is_hidden_user_content == true))
            R.drawable.ic_user_ban
        else super.getNoContentDrawable()
    }

    /**
     * Returns null when guid is empty. page is a row offset that goes 0, pageSize, then twice
     * pageSize over successive loads. subtype limits the results to posts and atlases, and fields
     * lists the post attributes to include.
     */
    override fun createRequest(): Observable<TResultList<Article>>? {
        return if (TextUtils.isEmpty(guid)) null else {
            val map: MutableMap<String, String> = HashMap(5)
            map["limit"] = 10.toString()
            map["offset"] = page.toString()
            val thumbImageSize = DensityUtil.getThumbImageSize(context)
            map["thumb_image_size"] = thumbImageSize
            // Comes from the same call as thumbImageSize, so atlas covers and thumbnails are
            // requested at one size.
            val atlasImageSize = DensityUtil.getThumbImageSize(context)
            map["atlas_cover_image_size"] = atlasImageSize
            map["subtype"] = "post;atlas"
            map["fields"] =
                "available;address;post_type;access;limited_time;is_paid_special_column_post;paid_special_column;thumb_image;is_pro_post;authors;number_of_reads;is_popularize;number_of_bookmarks;content_tag_cn;recommend_entry_data"
            Api.createRX(MineService::class.java).getUserArticle(guid, map)
        }
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        guid = arguments?.getString("guid")
        user = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            arguments?.getSerializable("user", User::class.java)
        else arguments?.getSerializable("user") as User?
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes registerSafely from onSetupComplete, so no RefreshEvent reaches a fragment whose
        // view is gone.
        EventBusHelper.unregisterSafely(this)
    }

    /**
     * Runs on the main thread; the event is ignored unless the fragment is resumed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRefresh(event: RefreshEvent) {
        if (isResumed) {
            refresh()
        }
    }

    /**
     * On page 0 the list is cleared first, so a refresh replaces the rows instead of adding to
     * them. Results are appended as they arrive, with no parsing or filtering.
     */
    override fun onDataLoaded(listResult: TResultList<Article>) {
        if (page == 0) {
            list.clear()
            adapter.notifyDataSetChanged()
        }
        val homeItemBeans = listResult.resultData
        (list).addAll(homeItemBeans)
        adapter.notifyItemRangeInserted(page, homeItemBeans.size)
        page += pageSize
    }

    override fun onSetupComplete() {
        // Runs the base setup first, then registers for events and binds the adapter to the shared
        // list.
        super.onSetupComplete()
        EventBusHelper.registerSafely(this)
        (adapter as? ArticleViewAdapter<Article>)?.setList(list)
        adapter.setRecyclerViewUtil(recyclerViewUtil)
        binding?.recyclerview?.addItemDecoration(
            DividerItemDecorationTwo(
                1,
                0.5f,
                R.color.shape_out,
                true,
                15.0f
            )
        )
        // Moves the empty view 100 dp down from the top.
        setNoContentTopMargin(DensityUtil.dpToPxInt(100))
    }
}
