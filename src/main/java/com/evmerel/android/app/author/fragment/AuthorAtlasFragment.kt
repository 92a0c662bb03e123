/*
 * Shows one author's atlas and video-article posts as a paged list on top of
 * BaseNoContentFragment. The create factory stores the author guid and User in the arguments, and
 * onCreate reads them back. createRequest then sends the guid and the running offset to
 * MineService, and onDataLoaded appends each returned batch to the list that onSetupComplete
 * handed to the adapter. If the user is banned and their content is hidden, the empty state shows
 * the ban text and icon instead. A RefreshEvent on the event bus reloads the list, but only while
 * the fragment is resumed.
 */
package com.evmerel.android.app.author.fragment

import android.os.Build
import android.os.Bundle
import android.text.TextUtils

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.AtlasAdapter
import com.evmerel.android.app.base.BaseNoContentFragment
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.bean.atlas.Atlas
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.service.MineService
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.widget.DividerItemDecorationTwo

import io.reactivex.rxjava3.core.Observable

import com.evmerel.android.app.fragment.mine.author.RefreshEvent

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AuthorAtlasFragment : BaseNoContentFragment<Atlas>() {
    private var userGuid: String? = null
    private var user: User? = null
    private val adapter: AtlasAdapter by lazy {
        AtlasAdapter()
    }
    /**
     * Built on first use, so the DensityUtil spec is computed once and reused for every page
     * request.
     */
    private val atlasCoverImageSize by lazy {
        DensityUtil.build16x9Spec()
    }

    /**
     * Both flags must be true to show the ban text; a null user, or a ban without hidden content,
     * gets the ordinary empty prompt.
     */
    override fun getNoContentText(): String = if (user?.user_is_ban == true && user?.user_ban_status?.is_hidden_user_content == true) {
        "该账号封禁中，暂不可查看作品"
    } else {
        "还没有发布内容，先去逛逛吧"
    }

    override fun getNoContentDrawable(): Int {
        // Uses the same test as getNoContentText, so the icon and the text always agree.
        if (user?.user_is_ban == true && user?.user_ban_status?.is_hidden_user_content == true) {
            return R.drawable.ic_user_ban
        }
        return super.getNoContentDrawable()
    }

    override fun createRequest(): Observable<TResultList<Atlas>>? {
        // A null or empty guid produces no request at all.
        if (TextUtils.isEmpty(userGuid)) return null
        val map = HashMap<String, String>()
        // page counts items, not pages, because onDataLoaded advances it by pageSize after each
        // batch.
        map["offset"] = page.toString()
        map["limit"] = "10"
        map["fields"] = "number_of_reads;atlas_cover_image;number_of_bookmarks"
        map["subtype"] = "atlas;video_article"
        map["atlas_cover_image_size"] = atlasCoverImageSize
        return Api.createRX(MineService::class.java).getUserAtlas(userGuid, map)
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userGuid = arguments?.getString("guid")
        user = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The typed getSerializable exists only from API 33; older versions need the untyped
            // call plus a nullable cast, which gives null when the key is missing.
            arguments?.getSerializable("user", User::class.java)
        } else {
            arguments?.getSerializable("user") as User?
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration made in onSetupComplete.
        EventBusHelper.unregisterSafely(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshAuthor(event: RefreshEvent?) {
        // Events that arrive while the fragment is not resumed are dropped, so only the visible
        // list reloads.
        if (isResumed) {
            refresh()
        }
    }

    override fun onDataLoaded(list: TResultList<Atlas>) {
        val returnList = list.resultData
        // Offset 0 means a first load or a refresh, so the old rows are cleared before the new
        // batch is added.
        if (page == 0) {
            this.list.clear()
            adapter.notifyDataSetChanged()
        }
        this.list.addAll(returnList)
        // page serves both as the request offset and as the adapter position where the new rows
        // start; it is advanced only after the notification.
        adapter.notifyItemRangeInserted(page, returnList.size)
        page = page + pageSize
    }

    override fun onSetupComplete() {
        super.onSetupComplete()
        EventBusHelper.registerSafely(this)
        // The adapter gets the fragment's list; onDataLoaded later changes that list and only
        // sends notify calls.
        adapter.setList(list)
        adapter.setRecyclerViewUtil(this.recyclerViewUtil)
        val dividerItemDecoration = DividerItemDecorationTwo(
            DividerItemDecoration.VERTICAL,
            0.5f,
            R.color.shape_out, true, 15f
        )
        binding?.recyclerview?.addItemDecoration(dividerItemDecoration)
        //本页面emptyView距离头部100dp
        setNoContentTopMargin(DensityUtil.dpToPxInt(100))
    }

    companion object AtlasFragmentFactory {
        /**
         * The keys "guid" and "user" must match the keys onCreate reads.
         */
        fun create(userGuid: String?, user: User?): AuthorAtlasFragment {
            val bundle = Bundle()
            bundle.putString("guid", userGuid)
            bundle.putSerializable("user", user)
            val fragment = AuthorAtlasFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
