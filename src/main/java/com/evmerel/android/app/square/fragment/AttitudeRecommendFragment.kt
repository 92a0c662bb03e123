/*
 * Runs a paged, pull-to-refresh feed on top of BaseSmartRefreshNoContentTitleBarFragment.
 * createDataObservable builds each request from the current cursor plus long field lists.
 * onDataLoaded parses each returned item, groups top-recommend ads into one list entry, appends to
 * the shared items list and saves the next cursor. refresh clears the cursor so the next load
 * replaces the items instead of appending. EventBus subscribers reload after publish, delete, tab
 * taps or login changes, patch follow state in place, and pause or resume autoplay video when the
 * host page is hidden, shown or paused.
 */
package com.evmerel.android.app.square.fragment

import android.os.Handler
import android.os.Looper
import android.view.View
import app.event.PostEvent
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.base.BaseSmartRefreshNoContentTitleBarFragment
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.ad.Ad
import com.evmerel.android.app.bean.base.IUser
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.event.TabEvent
import com.evmerel.android.app.event.UserFocusEvent
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.read.event.HiddenChangeEvent
import com.evmerel.android.app.read.event.UserVisibleEvent
import com.evmerel.android.app.read.HomeDataParser.parseByType as parseItemWithDefaultType
import com.evmerel.android.app.square.adapter.AttitudeRecommendAdapter
import com.evmerel.android.app.square.bean.Attitude
import com.evmerel.android.app.square.network.AttitudeService
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.video.util.VideoAutoPlayScrollHelper
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.shuyu.gsyvideoplayer.GSYVideoManager
import io.reactivex.rxjava3.core.Observable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AttitudeRecommendFragment : BaseSmartRefreshNoContentTitleBarFragment<Any>() {
    /**
     * A null cursor means the first page; after that it holds the "pageCallback" value from the
     * last successful load.
     */
    private var cursor: String? = null
    private var videoHelper: VideoAutoPlayScrollHelper? = null

    override fun createDataObservable(): Observable<TResultList<Any>> {
        // pageCallback is only sent once a cursor exists, so the first request carries only limit
        // and the field and size settings. relateDataImageSize is a property initialized at
        // construction, so its value is ready by the time this runs.
        val fields = HashMap<String, String>()
        cursor?.let {
            fields["pageCallback"] = it
        }
        fields["limit"] = pageSize.toString()
        fields["post_fields"] = "available;address;post_type;access;limited_time;is_paid_special_column_post;paid_special_column;thumb_image;is_pro_post;authors;number_of_reads;is_popularize;number_of_bookmarks;content_tag_cn;recommend_entry_data"
        val thumbImageSize = DensityUtil.getImageSize(Article.smallImageWidth, Article.smallImageHeight)
        fields["thumb_image_size"] = thumbImageSize
        fields["video_article_fields"] = "user;address;first_frame_image;first_frame_image_with_size;number_of_upvotes;number_of_plays;number_of_reads;number_of_comments;number_of_bookmarks;if_current_user_voted;if_current_user_bookmarked;banner;duration;share_title;share_description;share_image;share_link;reject_msg;time_created;video_link;status;timing_publish_time;authors;main;title;link_url;link_title"
        val bannerImageSize = DensityUtil.getBigImageSize()
        fields["banner_image_size"] = bannerImageSize
        fields["weitaidu_fields"] = "oringin_weitaidu;hyperlink_data;recommend_comment;if_current_user_upvoted;if_current_user_bookmarked;share_link;entity_data;number_of_upvotes;number_of_comments;share_link;share_title;share_description;share_image;number_of_bookmarks;disclaimer;big_concept_plate;"
        fields["origin_weitaidu_fields"] = "hyperlink_data"
        fields["weitaidu_content_image_size"] = Attitude.getContentImageSize()
        fields["word_cover_image_size"] = relateDataImageSize


        fields["personal_live_stream_fields"] = "authors;teaser_time_start;teaser_time_end;number_of_reads;number_of_upvotes;user;live_status;channelId;is_current_user_following;live_mode;is_show_talk;number_of_comments;video_replay_url;share_title;share_link;share_description;share_image"
        fields["cover_image_size"] = DensityUtil.getBigImageSize()
        fields["live_stream_fields"] = "authors;teaser_time_start;teaser_time_end;number_of_reads;number_of_upvotes;user;live_status;channelId;is_current_user_following;live_mode;is_show_talk;number_of_comments;video_image;video_replay_url;share_title;share_link;share_description;share_image"
        fields["video_image_size"] = DensityUtil.getBigImageSize()

        fields["author_fields"] = "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level"
        fields["big_concept_plate_fields"] = "priceLimit"

        return Api.createRX(AttitudeService::class.java).getAttitudeHomeRecommend(fields)
    }

    /**
     * The lazy instance is created on first use, whether that is onContentViewReady or
     * createAdapter, and both then share it.
     */
    private val attitudeAdapter: AttitudeRecommendAdapter by lazy {
        AttitudeRecommendAdapter()
    }
    private val relateDataImageSize = DensityUtil.getImageSize(DensityUtil.dpToPx(60f), DensityUtil.dpToPx(45f))

    override fun onContentViewReady(view: View) {
        EventBusHelper.registerSafely(this)
        titleBar?.visibility = View.GONE
        // The adapter is given the base class's items list itself, so rows added in onDataLoaded
        // appear once the adapter is notified.
        attitudeAdapter.setList(items)
        attitudeAdapter.recyclerViewUtil = recyclerViewUtil

        // onDataLoaded later removes the decoration at index 0 and adds a replacement, so it
        // assumes this one occupies that slot.
        val itemDecoration = DividerItemDecorationTwo(DividerItemDecoration.VERTICAL, 0.5f, R.color.shape_out, true, 15f)
        recyclerView?.addItemDecoration(itemDecoration)
        // The helper looks up the view with id R.id.player in each row to decide which video to
        // autoplay.
        videoHelper = VideoAutoPlayScrollHelper(R.id.player, recyclerView)

    }

    override fun createAdapter(): RecyclerView.Adapter<in RecyclerView.ViewHolder> = attitudeAdapter

    override fun onDataLoaded(t: TResultList<Any>) {
        val tmp = t.resultData
        val payloads = arrayListOf<Any>()
        // Each raw element is turned into a JSONObject. A top-recommend group has its "items"
        // array parsed one by one, keeping only Ad results; a non-empty result is added as a
        // single List entry, so the adapter treats the whole group as one row. Any other element
        // is parsed on its own, and null results are dropped. Example: a group holding 3 items, 2
        // of them Ads, plus 5 ordinary items gives 6 payloads, the first being a 2-element list.
        for (element in tmp) {
            val map = JsonUtil.toJsonObject(element)
            //  get recommend ad group
            if ("taiduhao_top_recommend_group" == map.optString("item_type")) {
                if (map.has("items")) {
                    val gson = JsonUtil.getGson()
                    val adList = gson.fromJson(map.getJSONArray("items").toString(), List::class.java).map {
                        val itemJson = JsonUtil.toJsonObject(it)
                        return@map parseItemWithDefaultType(data = itemJson)
                    }.filter {
                        return@filter it is Ad
                    }
                    if (adList.isNotEmpty()) {
                        payloads.add(adList)
                        // The divider is swapped for one that skips position 0, so no divider is
                        // drawn under the ad group. This swap repeats on every load that contains
                        // a non-empty group.
                        recyclerView?.removeItemDecorationAt(0)
                        val itemDecoration = DividerItemDecorationTwo(DividerItemDecoration.VERTICAL, 0.5f, R.color.shape_out, true, 15f)
                        itemDecoration.setSkipPositions(mutableListOf(0)) //skip ad group decorator
                        recyclerView?.addItemDecoration(itemDecoration)
                    }
                }
            } else {
                val element = parseItemWithDefaultType(data = element)
                if (element != null) {
                    payloads.add(element)
                }
            }
        }
        // If nothing parses, the items and the cursor both stay as they were, so the next load
        // asks for the same page again.
        if (payloads.isNotEmpty()) {
            // The first page clears old rows before inserting. Example: 10 old items and 6 new
            // gives s = 0 and an insert of (0, 6), while a later page with 10 items gives an
            // insert of (10, 6).
            if (cursor == null) {
                items.clear()
                attitudeAdapter.notifyDataSetChanged()
            }
            val s = items.size
            items.addAll(payloads)
            attitudeAdapter.notifyItemRangeInserted(s, payloads.size)
            // If the response has no "pageCallback", the exception is swallowed and the previous
            // cursor is kept.
            try {
                cursor = t.cursor.getString("pageCallback")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    override fun refresh() {
        // The cursor is cleared before super.refresh so that the request it triggers omits
        // pageCallback and onDataLoaded treats the result as the first page.
        cursor = null
        super.refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveAttitudeEvent(event: PostEvent) {
        if (("publishAttitudeSuccess" == event.msg) || ("deleteSuccess" == event.msg)) {
            // After a publish or delete, the list waits 500 ms, shows the refresh header
            // animation, jumps to the top and reloads from the first page.
            refreshLayout?.postDelayed({
                refreshLayout?.autoRefresh(0, 300, 1f, true)
                recyclerView?.scrollToPosition(0)
                refresh()
            }, 500)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveAttitudeHomeHiddenChangeEvent(event: HiddenChangeEvent) {
        // This only acts on the host's "attitudeHome" events while resumed. Hiding pauses playback
        // only when the helper reports a video is playing, and showing rechecks autoplay with
        // scroll state 0, which is RecyclerView's idle state.
        if ("attitudeHome" == event.pageType && isResumed) {
            if (event.hidden) {
                if (VideoAutoPlayScrollHelper.isPlayerListenerVideo()) {
                    GSYVideoManager.onPause()
                }
            } else {
                recyclerView?.let {
                    videoHelper?.handleScrollState(it, 0)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveAttitudeHomeUserVisibleEvent(event: UserVisibleEvent) {
        // The "tab" events come from the host's setUserVisibleHint. post delays the autoplay check
        // until the list's pending layout has run.
        if ("tab" == event.pageType && isResumed) {
            if (event.userVisible) {
                recyclerView?.post {
                    autoPlayOnVisible(this)
                }
            } else {
                if (VideoAutoPlayScrollHelper.isPlayerListenerVideo()) {
                    GSYVideoManager.onPause()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveClickTabRefreshEvent(event: TabEvent) {
        if ("tabAttitude" == event.msg) {
            refreshLayout?.autoRefresh(0, 300, 1f, true)
            recyclerView?.scrollToPosition(0)
            refresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveFocusUserEventOne(event: UserFocusEvent) {
        // Follow state is changed in place on every IUser item whose author guid matches. The
        // adapter is not notified, so rows already on screen change only when they are rebound.
        if (items.isNotEmpty()) {
            for (item in items) {
                if (item !is IUser) continue
                if (item.authorUser?.user_guid == event.userGuid) {
                    item.authorUser?.is_current_user_following = event.isFocused
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveUsuallyEvent(event: ActionEvent) {
        when (event.action) {
            "login_success", "logout_success" -> {
                // A login or logout changes per-user fields in the response, so the feed reloads
                // from the first page.
                refreshLayout?.autoRefresh(0, 300, 1f, true)
                refresh()
            }
            else -> {
                //do nothing
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // All players are released when the fragment is destroyed, not only this list's current
        // one.
        GSYVideoManager.releaseAllVideos()
    }

    override fun onPause() {
        super.onPause()
        if (VideoAutoPlayScrollHelper.isPlayerListenerVideo()) {
            GSYVideoManager.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        // Autoplay runs only when the parent page is the visible one, and it waits 1000 ms before
        // checking.
        if (isResumed && parentFragment?.userVisibleHint == true) {
            val fragment = this@AttitudeRecommendFragment
            Handler(Looper.getMainLooper()).postDelayed({
                autoPlayOnScroll(fragment)
            }, 1000)
        }
    }

    private fun autoPlayOnVisible(fragment: AttitudeRecommendFragment) {
        // Both autoplay helpers ask the scroll helper to re-evaluate as if scrolling had just
        // stopped, which is scroll state 0.
        recyclerView?.let {
            videoHelper?.handleScrollState(it, 0)
        }
    }

    private fun autoPlayOnScroll(fragment: AttitudeRecommendFragment) {
        recyclerView?.let {
            videoHelper?.handleScrollState(it, 0)
        }
    }

    /**
     * The body is empty and super is not called, so this fragment leaves the status bar as it is.
     */
    override fun setStatusBar() {
        //do nothing
    }


}
