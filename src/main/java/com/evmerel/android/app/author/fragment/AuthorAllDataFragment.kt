/*
 * Shows an author's mixed feed (videos, atlases, posts, audio, live streams and weitaidu items) in
 * a paged list, using the load cycle of BaseNoContentFragment. newInstance packs guid and user
 * into the arguments, and onCreate reads them back. createRequest builds the query from page and
 * pageSize. onDataLoaded parses each raw result into a typed item, appends it to the shared list
 * and moves page forward by pageSize as a row offset. The user's ban state picks the empty-view
 * text and icon, and a RefreshEvent reloads the list only while the fragment is resumed.
 */
package com.evmerel.android.app.author.fragment

import android.os.Build
import android.os.Bundle
import android.text.TextUtils

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.author.adapter.AuthorAllDataAdapter
import com.evmerel.android.app.base.BaseNoContentFragment
import com.evmerel.android.app.base.EmptyOrNetErrorView
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.service.MineService
import com.evmerel.android.app.read.parseItemWithDefaultType
import com.evmerel.android.app.square.bean.Attitude
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.widget.DividerItemDecorationTwo

import io.reactivex.rxjava3.core.Observable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import com.evmerel.android.app.fragment.mine.author.RefreshEvent
import com.evmerel.android.app.event.BlankEvent

class AuthorAllDataFragment : BaseNoContentFragment<Any>() {
    companion object {
        /**
         * Both values travel in the arguments Bundle, so Android restores them when it re-creates
         * the fragment; either may be null, and user goes in through putSerializable.
         */
        fun newInstance(guid: String?, user: User?): AuthorAllDataFragment {
            val args = Bundle()
            args.putString("guid", guid)
            args.putSerializable("user", user)
            val fragment = AuthorAllDataFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set from arguments in onCreate; a null or empty value makes createRequest return null
     * instead of a request.
     */
    private var guid: String? = null
    /**
     * Worked out once when the fragment is constructed, then reused for the thumb, atlas cover and
     * word cover size keys of every request.
     */
    private val thumbImageSize = DensityUtil.getThumbImageSize(context)
    /**
     * Shared by the video, cover and banner image size keys.
     */
    private val coverImageSize = DensityUtil.buildOffsetSpec()
    private var user: User? = null

    /**
     * Lazy, so createAdapter, onDataLoaded and onSetupComplete all work on one adapter instance.
     */
    private val adapter by lazy { AuthorAllDataAdapter() }

    /**
     * The ban text is chosen only when user_is_ban and is_hidden_user_content are both true; a
     * null user or a null ban status falls through to the ordinary empty text.
     */
    override fun getNoContentText(): String {
        return if (user?.user_is_ban == true && (user?.user_ban_status?.is_hidden_user_content == true)) "该账号封禁中，暂不可查看作品" else "还没有发布内容，先去逛逛吧"
    }

    override fun onViewReady() {
        super.onViewReady()
        // Pull-to-refresh is turned off, so this list is reloaded through RefreshEvent rather than
        // by a swipe.
        binding?.swipeRefresh?.isEnabled = false
    }

    /**
     * Uses the same condition as getNoContentText, so the ban icon always comes with the ban text;
     * in every other case the base class icon is used.
     */
    override fun getNoContentDrawable(): Int {
        return if (user?.user_is_ban == true && (user?.user_ban_status?.is_hidden_user_content == true))
            R.drawable.ic_user_ban
        else super.getNoContentDrawable()
    }

    override fun getReloadListener(): EmptyOrNetErrorView.ReloadListener? {
        // Reload is broadcast as a BlankEvent rather than handled here, so whichever subscriber
        // owns the author page decides what to reload.
        return object : EmptyOrNetErrorView.ReloadListener {
            override fun onReload() {
                EventBus.getDefault().post(BlankEvent())
            }
        }
    }

    /**
     * page is a row offset, not a page number, because onDataLoaded adds pageSize to it after each
     * load: with pageSize 10 the requests go out with offset 0, 10, 20. Each *_fields key names
     * the extra fields wanted for one content type, and each *_size key passes an image size.
     */
    override fun createRequest(): Observable<TResultList<Any>>? {
        if (TextUtils.isEmpty(guid)) return null
        val map = HashMap<String, String>()
        map["offset"] = page.toString()
        map["limit"] = pageSize.toString()
        map["atlas_fields"] = "number_of_reads;atlas_cover_image;number_of_bookmarks"
        map["post_fields"] =
            "available;address;post_type;access;limited_time;is_paid_special_column_post;paid_special_column;thumb_image;is_pro_post;authors;number_of_reads;is_popularize;number_of_bookmarks;content_tag_cn;recommend_entry_data"
        map["fm_audio_fields"] = "fm_albums;number_of_plays;authors"
        map["personal_live_stream_fields"] =
            "authors;teaser_time_start;teaser_time_end;number_of_reads;number_of_upvotes;user;live_status;channelId;is_current_user_following;live_mode;is_show_talk;number_of_comments;video_replay_url;share_title;share_link;share_description;share_image"
        map["live_stream_fields"] =
            "authors;teaser_time_start;teaser_time_end;number_of_reads;number_of_upvotes;user;live_status;channelId;is_current_user_following;live_mode;is_show_talk;number_of_comments;video_image;video_replay_url;share_title;share_link;share_description;share_image"
        map["video_article_fields"] =
            "user;address;first_frame_image;first_frame_image_with_size;number_of_upvotes;number_of_plays;number_of_reads;number_of_comments;number_of_bookmarks;if_current_user_voted;if_current_user_bookmarked;banner;duration;share_title;share_description;share_image;share_link;reject_msg;time_created;video_link;status;timing_publish_time;authors;main;title;link_url;link_title"
        map["author_fields"] =
            "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level"
        // Semicolon-separated content types the feed may return; most of them have a matching
        // *_fields key in this map.
        map["subtype"] = "video_article;atlas;post;fm_audios;personal_live_stream;live_stream;weitaidu"
        map["atlas_cover_image_size"] = thumbImageSize
        map["video_image_size"] = coverImageSize
        map["cover_image_size"] = coverImageSize
        map["banner_image_size"] = coverImageSize
        map["weitaidu_fields"] =
            "oringin_weitaidu;hyperlink_data;recommend_comment;if_current_user_upvoted;if_current_user_bookmarked;share_link;entity_data;number_of_upvotes;number_of_comments;share_link;share_title;share_description;share_image;number_of_bookmarks;disclaimer;big_concept_plate;"
        map["origin_weitaidu_fields"] = "hyperlink_data"
        map["weitaidu_content_image_size"] = Attitude.getGridImageSize()
        map["thumb_image_size"] = thumbImageSize
        map["word_cover_image_size"] = thumbImageSize
        map["big_concept_plate_fields"] = "priceLimit"
        return Api.createRX(MineService::class.java).getUserData(guid, map)
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return adapter
    }


    /**
     * From API 33 on, the typed getSerializable overload is used; older versions use the untyped
     * call with a nullable cast, so a missing key gives null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        guid = arguments?.getString("guid")
        user = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            arguments?.getSerializable("user", User::class.java)
        else arguments?.getSerializable("user") as User?
    }

    /**
     * Undoes the registration made in onSetupComplete, so RefreshEvent stops arriving once the
     * view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread. An event that arrives while the fragment is not resumed is
     * dropped, not queued for later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshAuthor(event: RefreshEvent?) {
        if (isResumed) {
            refresh()
        }
    }

    /**
     * Each raw item goes through parseItemWithDefaultType, and items it returns null for are
     * skipped, so recommendList can be shorter than resultData. On page 0 the old rows are cleared
     * first; the new items are then appended and only their range is notified. Example: with 10
     * rows shown and 8 items kept, insertStart is 10 and rows 10 to 17 are inserted.
     */
    override fun onDataLoaded(listResult: TResultList<Any>) {
        val infoList = listResult.resultData
        val recommendList: MutableList<Any> = ArrayList()
        for (o in infoList) {
            // the first parameter keeps its default value
            val homeItemData = parseItemWithDefaultType(data = o)
            homeItemData?.let {
                recommendList.add(homeItemData)
            }
        }
        if (page == 0) {
            list.clear()
            adapter.notifyDataSetChanged()
        }
        val insertStart = list.size
        (list).addAll(recommendList)
        adapter.notifyItemRangeInserted(insertStart, recommendList.size)
        // Moves the offset on by the requested pageSize, not by the number of items kept, so items
        // dropped during parsing still count toward the next offset.
        page += pageSize
    }

    override fun onSetupComplete() {
        // Registers for RefreshEvent, then binds the adapter to the base class's list, so the
        // adapter renders the same list that onDataLoaded changes.
        EventBusHelper.registerSafely(this)
        (adapter as? AuthorAllDataAdapter)?.setList(list as MutableList<Any>)
        adapter.setRecyclerViewUtil(recyclerViewUtil);
        val itemDecorationTwo =
            DividerItemDecorationTwo(
                1,
                0.5f,
                R.color.shape_out,
                true,
                15.0f
            )
        binding?.recyclerview?.addItemDecoration(itemDecorationTwo)
        // Moves the empty view 100 dp down from the top.
        setNoContentTopMargin(DensityUtil.dpToPxInt(100))
    }
}
