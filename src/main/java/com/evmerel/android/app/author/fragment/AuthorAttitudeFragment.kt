/*
 * Lists an author's attitude posts, paged, with a compact adapter layout and a ban-aware empty
 * state. create puts the guid and User into the arguments under "userGuid" and "user", and
 * onCreate reads them back before any request is made. createRequest asks AttitudeService for one
 * window of posts, with a long set of field lists and image-size specs. onDataLoaded clears the
 * list on offset 0, appends each batch and advances the offset by pageSize. Two event-bus
 * subscriptions reload the list while the fragment is resumed: one for a PostEvent carrying
 * "deleteSuccess" and one for RefreshEvent.
 */
package com.evmerel.android.app.author.fragment

import android.os.Build
import android.os.Bundle

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.base.BaseNoContentFragment
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.square.adapter.AttitudeHomeAdapter
import com.evmerel.android.app.square.bean.Attitude
import com.evmerel.android.app.square.network.AttitudeService
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.widget.DividerItemDecorationTwo

import io.reactivex.rxjava3.core.Observable

import app.event.PostEvent

import com.evmerel.android.app.fragment.mine.author.RefreshEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AuthorAttitudeFragment : BaseNoContentFragment<Attitude>() {

    private var userGuid: String? = null
    private var user: User? = null
    /**
     * One pair spec built from 60dp by 45dp, converted to pixels when the fragment is constructed;
     * it is reused for both the thumbnail and the word-cover size parameters.
     */
    private val relateDataImageSize = DensityUtil.buildPairSpecOf(
        DensityUtil.dpToPx(60f),
        DensityUtil.dpToPx(45f)
    )
    private val adapter: AttitudeHomeAdapter by lazy {
        AttitudeHomeAdapter()
    }

    /**
     * Shows the ban message only when the user is banned and their content is hidden; a null user
     * falls back to the default prompt.
     */
    override fun getNoContentText(): String = if (user?.user_is_ban == true && user?.user_ban_status?.is_hidden_user_content == true) {
        "该账号封禁中，暂不可查看作品"
    } else {
        "还没有发布内容，先去逛逛吧"
    }

    /**
     * Applies the same condition as getNoContentText, so the icon always matches the text.
     */
    override fun getNoContentDrawable(): Int {
        if (user?.user_is_ban == true && user?.user_ban_status?.is_hidden_user_content == true) {
            return R.drawable.ic_user_ban
        }
        return super.getNoContentDrawable()
    }

    override fun createRequest(): Observable<TResultList<Attitude>>? {
        // Unlike an isEmpty check, this returns null only when the guid is null; an empty string
        // still produces a request.
        val currentUserGuid = userGuid ?: return null
        val param = HashMap<String, String>()
        param["offset"] = "$page"
        // The limit equals pageSize, the same step onDataLoaded adds to page, so consecutive
        // requests cover windows that touch but do not overlap.
        param["limit"] = "$pageSize"
        param["fields"] = "oringin_weitaidu;hyperlink_data;recommend_comment;if_current_user_upvoted;if_current_user_bookmarked;share_link;entity_data;number_of_upvotes;number_of_comments;share_link;share_title;share_description;share_image;number_of_bookmarks;disclaimer;big_concept_plate;"
        param["author_fields"] = "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level"
        param["thumb_image_size"] = relateDataImageSize
        param["word_cover_image_size"] = relateDataImageSize
        // Grid images take the size spec that Attitude supplies, not the 60x45 pair used for
        // thumbnails.
        param["weitaidu_content_image_size"] = Attitude.getGridImageSize()
        param["video_article_fields"] = "authors;number_of_reads;video_link"
        param["personal_live_stream_fields"] = "authors;teaser_time_start;teaser_time_end;number_of_reads;number_of_upvotes;user;live_status;channelId;is_current_user_following;live_mode;is_show_talk;number_of_comments;video_replay_url;share_title;share_link;share_description;share_image"
        param["live_stream_fields"] = "authors;teaser_time_start;teaser_time_end;number_of_reads;number_of_upvotes;user;live_status;channelId;is_current_user_following;live_mode;is_show_talk;number_of_comments;video_image;video_replay_url;share_title;share_link;share_description;share_image"
        param["origin_weitaidu_fields"] = "hyperlink_data"
        param["big_concept_plate_fields"] = "priceLimit"
        return Api.createRX(AttitudeService::class.java).getUserAttitudeList(currentUserGuid, param)
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key must match the one written by create; it differs from the "guid" key used by the
        // atlas list.
        userGuid = arguments?.getString("userGuid")
        user = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable("user", User::class.java)
        } else {
            arguments?.getSerializable("user") as User?
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the registerSafely call made in onSetupComplete when the view goes away.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveAttitudeEvent(event: PostEvent) {
        // Only a post event whose message is exactly "deleteSuccess" triggers a reload, and only
        // while this fragment is resumed.
        if (isResumed && "deleteSuccess" == event.msg) {
            refresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRefresh(refreshEvent: RefreshEvent) {
        // Any RefreshEvent reloads the list, subject to the same resumed check.
        if (isResumed) {
            refresh()
        }
    }

    override fun onDataLoaded(list: TResultList<Attitude>) {
        // Offset 0 marks a fresh load, so the old rows are cleared and the adapter is told before
        // the new batch goes in.
        if (page == 0) {
            this.list.clear()
            adapter.notifyDataSetChanged()
        }
        val newAttitudeList = list.resultData
        this.list.addAll(newAttitudeList)
        // The new rows start at position page, the offset they were requested with; page moves
        // forward only after this notification.
        adapter.notifyItemRangeInserted(page, newAttitudeList.size)
        page = page + pageSize
    }

    override fun onSetupComplete() {
        EventBusHelper.registerSafely(this)
        adapter.setList(list)
        // The author page uses the adapter's compact layout.
        adapter.setCompactMode(true)
        adapter.setRecyclerViewUtil(recyclerViewUtil)
        val dividerItemDecoration = DividerItemDecorationTwo(
            DividerItemDecoration.VERTICAL,
            0.5f,
            R.color.shape_out, true, 15f
        )
        binding?.recyclerview?.addItemDecoration(dividerItemDecoration)
        //本页面emptyView距离头部100dp
        setNoContentTopMargin(DensityUtil.dpToPxInt(100))
    }

    companion object AttitudeFragmentFactory {
        /**
         * Any null guid or user passed here is stored in the arguments as is; a null guid later
         * makes createRequest return null.
         */
        fun create(userGuid: String?, user: User?): AuthorAttitudeFragment {
            val bundle = Bundle()
            bundle.putString("userGuid", userGuid)
            bundle.putSerializable("user", user)
            val fragment = AuthorAttitudeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
