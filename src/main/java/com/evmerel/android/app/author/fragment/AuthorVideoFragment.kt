/*
 * Shows a user's videos as a paged list in the shared no-content list fragment. newInstance stores
 * the guid and User in the arguments, onCreate reads them back, and createRequest asks MineService
 * for one offset page. That request carries a fixed field list, a 16:9 banner image size and the
 * author fields. onDataLoaded appends each page to the inherited list the adapter receives in
 * onSetupComplete, which also registers for RefreshEvent until onDestroyView. The User only
 * switches the empty state to a ban notice when the account is banned and its content is hidden.
 */
package com.evmerel.android.app.author.fragment

import com.evmerel.android.app.fragment.mine.author.RefreshEvent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.VideoAdapter
import com.evmerel.android.app.base.BaseNoContentFragment
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.service.MineService
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import io.reactivex.rxjava3.core.Observable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AuthorVideoFragment : BaseNoContentFragment<Video>() {

    private val adapter: VideoAdapter by lazy {
        VideoAdapter()
    }

    /**
     * Built on first use and then reused for every page request.
     */
    private val bannerImageSize by lazy { DensityUtil.build16x9Spec() }

    private var userGuid: String? = null
    private var user: User? = null

    override fun getNoContentText(): String {
        // Both flags must be true; a null user or a null ban status gives the normal empty message
        // and image.
        val isBanned = user?.user_is_ban == true && user?.user_ban_status?.is_hidden_user_content == true
        return if (isBanned) {
            "该账号封禁中，暂不可查看作品"
        } else {
            "还没有发布内容，先去逛逛吧"
        }
    }

    override fun getNoContentDrawable(): Int {
        val isBanned = user?.user_is_ban == true && user?.user_ban_status?.is_hidden_user_content == true
        return if (isBanned) {
            R.drawable.ic_user_ban
        } else {
            super.getNoContentDrawable()
        }
    }

    override fun createRequest(): Observable<TResultList<Video>>? {
        // A null or empty guid means no request is made.
        if (TextUtils.isEmpty(userGuid)) return null
        val map = HashMap<String, String>(5)
        map["limit"] = 10.toString()
        // offset is the item index held in page, not a page number.
        map["offset"] = page.toString()
        map["fields"] =
            "user;address;first_frame_image;first_frame_image_with_size;number_of_upvotes;number_of_plays;number_of_reads;number_of_comments;number_of_bookmarks;if_current_user_voted;if_current_user_bookmarked;banner;duration;share_title;share_description;share_image;share_link;reject_msg;time_created;video_link;status;timing_publish_time;authors;main;title;link_url;link_title"
        map["banner_image_size"] = bannerImageSize
        map["author_fields"] =
            "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level"
        return Api.createRX(MineService::class.java).getUserVideo(userGuid, map)
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userGuid = arguments?.getString("guid")
        // API 33 added the typed getSerializable overload; older versions cast the untyped result,
        // which gives null when the key is absent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            user = arguments?.getSerializable("user", User::class.java)
        } else {
            user = arguments?.getSerializable("user") as User?
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onSetupComplete, so RefreshEvent stops arriving once the
        // view is gone.
        EventBusHelper.unregisterSafely(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshAuthor(event: RefreshEvent?) {
        // Only a resumed fragment reloads; otherwise the event is dropped.
        if (isResumed) {
            refresh()
        }
    }

    override fun onDataLoaded(tResultList: TResultList<Video>) {
        // page 0 means a first load or a refresh, so old videos are cleared before the new page is
        // appended.
        if (page == 0) {
            list.clear()
            adapter.notifyDataSetChanged()
        }

        val childList = tResultList.resultData
        list.addAll(childList)
        // page doubles as the adapter position where the new rows start; for example, page 10 with
        // 10 videos inserts rows 10 to 19.
        adapter.notifyItemRangeInserted(page, childList.size)
        // The offset advances by pageSize whatever the number of videos returned.
        page += pageSize
    }

    override fun onSetupComplete() {
        super.onSetupComplete()
        EventBusHelper.registerSafely(this)
        // The adapter is given the inherited list, which onDataLoaded clears and fills before
        // notifying it.
        adapter.setList(list)
        adapter.setRecyclerViewUtil(recyclerViewUtil)

        binding?.let {
            it.recyclerview?.addItemDecoration(
                DividerItemDecorationTwo(
                    1,
                    0.5f,
                    R.color.shape_out,
                    true,
                    15f
                )
            )
        }
        // Pushes the empty-state view 100dp down, converted to pixels for the current screen
        // density.
        setNoContentTopMargin(DensityUtil.dpToPxInt(100))
    }

    companion object {
        fun newInstance(userGuid: String?, user: User?): AuthorVideoFragment {
            val arguments = Bundle()
            arguments.putString("guid", userGuid)
            arguments.putSerializable("user", user)
            val fragment = AuthorVideoFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
