/*
 * Lists a user's live streams, both official and personal, in the shared no-content list fragment.
 * newInstance stores the guid and User in the arguments. onSetupComplete reads them back before it
 * registers for RefreshEvent and wires the adapter to the inherited list. createRequest asks the
 * author service for one offset page, sending field lists and JSON-encoded image sizes.
 * onDataLoaded turns the raw results into live items with ItemParser and appends them. The User
 * only picks a ban notice for the empty state when the account is banned and its content is
 * hidden.
 */
package com.evmerel.android.app.author.fragment

import app.parse.item.ItemParser
import com.evmerel.android.app.fragment.mine.author.RefreshEvent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.author.adapter.LiveAdapter
import com.evmerel.android.app.author.network.AuthorService
import com.evmerel.android.app.base.BaseNoContentFragment
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import io.reactivex.rxjava3.core.Observable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray

class AuthorLiveFragment : BaseNoContentFragment<Any>() {

    private val adapter: LiveAdapter by lifecycleLazy {
        LiveAdapter()
    }

    private var userGuid: String? = null
    private var user: User? = null

    override fun getNoContentText(): String {
        // Both flags must be true; a null user or a null ban status falls back to the normal empty
        // message.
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

    override fun createRequest(): Observable<TResultList<Any>>? {
        // Only null is rejected here; an empty guid still goes on to the request.
        if (userGuid == null) {
            return null
        }
        val map = HashMap<String, Any>()
        // Values go in as numbers; offset is the running raw-result count that onDataLoaded keeps
        // in page.
        map["offset"] = page
        map["limit"] = pageSize
        map["live_stream_fields"] =
            "authors;teaser_time_start;teaser_time_end;number_of_reads;number_of_upvotes;user;live_status;channelId;is_current_user_following;live_mode;is_show_talk;number_of_comments;video_image;video_replay_url;share_title;share_link;share_description;share_image" // 直播列表展示需要的字段
        map["personal_live_stream_fields"] =
            "authors;teaser_time_start;teaser_time_end;number_of_reads;number_of_upvotes;user;live_status;channelId;is_current_user_following;live_mode;is_show_talk;number_of_comments;video_replay_url;share_title;share_link;share_description;share_image" // 直播列表展示需要的字段
        map["author_fields"] =
            "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level" //用户信息展示需要的字段
        // Each size parameter is sent as a JSON array string holding a single size constant, not
        // as a bare value.
        val jsonAvatarSize = JSONArray()
        jsonAvatarSize.put(PersonalLive.USER_AVATAR_SIZE)
        map["user_avatar_size"] = jsonAvatarSize.toString()
        val jsonCoverImageSize = JSONArray()
        jsonCoverImageSize.put(PersonalLive.BIG_IMG_SIZE)
        map["cover_image_size"] = jsonCoverImageSize.toString()
        val jsonVideoImageSize = JSONArray()
        // The video image size comes from OfficialLive, while the avatar and cover sizes come from
        // PersonalLive.
        jsonVideoImageSize.put(OfficialLive.BIG_IMG_SIZE)
        map["video_image_size"] = jsonVideoImageSize.toString()
        // The non-null assertion relies on the early return above when userGuid is null.
        return Api.createRX(AuthorService::class.java).getAuthorLiveStream(userGuid!!, map)
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return adapter
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshAuthor(event: RefreshEvent) {
        // Only a resumed fragment reloads; otherwise the event is ignored.
        if (isResumed) {
            refresh()
        }
    }

    override fun onDataLoaded(tResultList: TResultList<Any>) {
        // page 0 means a first load or a refresh, so earlier items are removed before the new ones
        // are added.
        if (page == 0) {
            list.clear()
            adapter.notifyDataSetChanged()
        }
        val list = tResultList.resultData
        // Raw results are parsed into live items first. page then grows by the number of raw
        // results returned, so the next offset follows the server's list.
        val fmArticles : List<Any> = ItemParser.parseLiveItems(list)
        this.list.addAll(fmArticles)
        // The whole adapter is redrawn after appending, rather than a counted insert range.
        adapter.notifyDataSetChanged()
        // For example, 8 raw results move the next offset from 10 to 18; a null result list adds
        // 0.
        page += list?.size ?: 0
    }

    override fun onSetupComplete() {
        // guid and user are loaded here, before the adapter and event bus are set up; until then
        // createRequest returns null because userGuid is still null.
        userGuid = arguments?.getString("guid")
        user = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable("user", User::class.java)
        } else {
            arguments?.getSerializable("user") as User?
        }

        // Paired with the unregister call in onDestroyView, so RefreshEvent is only received while
        // the view exists.
        EventBusHelper.registerSafely(this)
        // The adapter shows the inherited list that onDataLoaded fills.
        adapter.setList(list)
        adapter.setRecyclerViewUtil(recyclerViewUtil)

        val dividerItemDecorationTwo = DividerItemDecorationTwo(
            1,
            0.5f,
            R.color.shape_out,
            true,
            15f
        )
        binding?.recyclerview?.addItemDecoration(dividerItemDecorationTwo)
        binding?.recyclerview?.overScrollMode = View.OVER_SCROLL_NEVER
        setNoContentTopMargin(DensityUtil.dpToPxInt(100))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusHelper.unregisterSafely(this)
    }

    companion object {
        fun newInstance(guid: String?, user: User?): AuthorLiveFragment {
            val itemFragment = AuthorLiveFragment()
            val bundle = Bundle()
            bundle.putString("guid", guid)
            bundle.putSerializable("user", user)
            itemFragment.arguments = bundle
            return itemFragment
        }
    }

}
