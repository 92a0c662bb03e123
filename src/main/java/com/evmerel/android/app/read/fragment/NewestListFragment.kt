/*
 * Shows the "newest" feed in a pull-to-refresh list and auto-plays the video that is on screen.
 * createDataObservable builds the request, onDataLoaded and handleRecommendData turn the result
 * into RecommendData rows, and the paging token pageCallback decides whether a load replaces the
 * list or adds to it. Video playback follows the fragment's lifecycle, the EventBus visibility
 * events from the parent tabs and background audio callbacks. Videos pause when the page is hidden
 * or audio starts, and the visible video is started again once the page is shown.
 */
package com.evmerel.android.app.read.fragment

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager.AudioListener
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager.AudioState
import com.evmerel.android.app.base.BaseSmartRefreshNoContentTitleBarFragment
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.read.HomeDataParser
import com.evmerel.android.app.read.adapter.NewestListAdapter
import com.evmerel.android.app.read.event.HiddenChangeEvent
import com.evmerel.android.app.read.event.RefreshPageEvent
import com.evmerel.android.app.read.event.UserVisibleEvent
import com.evmerel.android.app.read.network.ReadService
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.video.util.VideoAutoPlayScrollHelper
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.shuyu.gsyvideoplayer.GSYVideoManager
import io.reactivex.rxjava3.core.Observable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray

/**
 * Registers as an AudioListener so that audio played in the background can pause inline videos.
 */
class NewestListFragment : BaseSmartRefreshNoContentTitleBarFragment<Any>(), AudioListener {

    /**
     * Created lazily through lifecycleLazy, so the first use inside onContentViewReady creates it
     * with the fragment's context.
     */
    private val newestAdapter by lifecycleLazy {
        NewestListAdapter(context)
    }

    /**
     * Holds every row shown so far across pages and is the list passed to the adapter.
     * handleRecommendData uses its size as the insert position for the next page.
     */
    private val recommendList = mutableListOf<RecommendData>()
    private var videoScrollHelper: VideoAutoPlayScrollHelper? = null
    /**
     * Paging token returned by the server. An empty string means the next load is a first page
     * that replaces the list, and any other value means the next load is appended.
     */
    private var pageCallback = ""

    override fun setStatusBar() {
    }

    /**
     * Sets up the list once the content view exists: EventBus registration, hidden title bar,
     * adapter data, divider and the video auto-play helper.
     */
    override fun onContentViewReady(view: View) {
        super.onContentViewReady(view)
        EventBusHelper.registerSafely(this)
        titleBar?.visibility = View.GONE
        newestAdapter.run {
            setList(recommendList)
        }
        recyclerView?.addItemDecoration(
            DividerItemDecorationTwo(
                1,
                1f,
                R.color.shape_out,
                true,
                15f
            )
        )
        // The helper is kept if it already exists, so calling this again does not replace it.
        if (videoScrollHelper == null) {
            videoScrollHelper =
                VideoAutoPlayScrollHelper(R.id.player, recyclerView)
        }
        BackgroundAudioManager.getInstance(context).addAudioListener(this)
    }

    override fun loadComplete() {
        super.loadComplete()
        EventBus.getDefault().post(RefreshPageEvent("channelRefreshComplete"))
    }

    override fun createDataObservable(): Observable<TResultList<Any>> {
        // Request parameters ask for post, video article, atlas and audio items with the listed
        // fields. pageCallback selects the page and pageSize sets the limit.
        val params = hashMapOf<String, String>(
            "subtype" to "post;video_article;atlas;fm_audios",
            "post_fields" to "available;address;post_type;access;limited_time;is_paid_special_column_post;paid_special_column;thumb_image;is_pro_post;authors;number_of_reads;is_popularize;number_of_bookmarks;content_tag_cn;recommend_entry_data",
            "video_article_fields" to "is_homeList_bigImage;recommend_comment;user;address;first_frame_image;first_frame_image_with_size;number_of_upvotes;number_of_plays;number_of_reads;number_of_comments;number_of_bookmarks;if_current_user_voted;if_current_user_bookmarked;banner;duration;share_title;share_description;share_image;share_link;reject_msg;time_created;video_link;status;timing_publish_time;authors;main;title;link_url;link_title",
            "atlas_fields" to "atlas_cover_image;number_of_reads;authors;number_of_bookmarks;number_of_contents",
            "fm_audio_fields" to "fm_albums;number_of_plays;authors",
            "live_stream_fields" to "authors;teaser_time_start;teaser_time_end;number_of_reads;number_of_upvotes;user;live_status;channelId;is_current_user_following;live_mode;is_show_talk;number_of_comments;video_image;video_replay_url;share_title;share_link;share_description;share_image",
            "personal_live_stream_fields" to "authors;teaser_time_start;teaser_time_end;number_of_reads;number_of_upvotes;user;live_status;channelId;is_current_user_following;live_mode;is_show_talk;number_of_comments;video_replay_url;share_title;share_link;share_description;share_image",
            "author_fields" to "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level",
            "pageCallback" to pageCallback,
            "thumb_image_size" to JSONArray().apply {
                // Each image-size parameter is a JSON array of two size pairs, a small size first
                // and then a big size.
                put(
                    DensityUtil.buildJoinedPair(
                        Article.smallImageWidth,
                        Article.smallImageHeight
                    )
                )
                put(
                    DensityUtil.buildJoinedPair(
                        Article.bigImageWidthTwo,
                        Article.bigImageHeightTwo
                    )
                )
            }.toString(),
            "banner_image_size" to JSONArray().apply {
                put(
                    DensityUtil.buildJoinedPair(
                        Article.smallImageWidth,
                        Article.smallImageHeight
                    )
                )
                put(
                    DensityUtil.buildJoinedPair(
                        Article.bigImageWidthTwo,
                        Article.bigImageHeightTwo
                    )
                )
            }.toString(),
            "atlas_image_size" to JSONArray().apply {
                put(
                    DensityUtil.buildJoinedPair(
                        Article.smallImageWidth,
                        Article.smallImageHeight
                    )
                )
                put(
                    DensityUtil.buildJoinedPair(
                        Article.bigImageWidthTwo,
                        Article.bigImageHeightTwo
                    )
                )
            }.toString(),
            "ad_image_size" to DensityUtil.getBigImageSize(),
            "video_image_size" to JSONArray().apply { put(OfficialLive.BIG_IMG_SIZE) }.toString(),
            "cover_image_size" to JSONArray().apply { put(PersonalLive.BIG_IMG_SIZE) }.toString(),
            "limit" to pageSize.toString(),
        )
        return Api.createRX(ReadService::class.java).getNewestList(params)
    }


    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return newestAdapter
    }

    /**
     * Parses the rows before storing the new token, so handleRecommendData still sees the token
     * the request was sent with.
     */
    override fun onDataLoaded(result: TResultList<Any>) {
        result.run {
            handleRecommendData(HomeDataParser.parseRecommendList(resultData))
        }
        // Saves the token for the next request; refresh() sets it back to empty.
        pageCallback = result.pageCallback
    }

    /**
     * Keeps recommendList and the base class's items in step and tells the adapter about the
     * change. Example: after a refresh the token is empty, so 20 parsed rows replace everything.
     * On the next page recommendList has 20 rows and 10 new ones arrive, so
     * notifyItemRangeInserted(20, 10) runs.
     */
    private fun handleRecommendData(models: List<RecommendData>) {
        if (pageCallback == "") {
            recommendList.clear()
            recommendList.addAll(models)

            items.clear()
            items.addAll(models)
            newestAdapter.notifyDataSetChanged()
        } else {
            val position = recommendList.size
            recommendList.addAll(models)

            items.addAll(models)
            newestAdapter.notifyItemRangeInserted(position, models.size)
        }
    }

    override fun onAudioStateChange(state: AudioState?) {
    }

    override fun onGetAudioDuration(duration: Long) {
    }

    override fun onProgressChange(progress: Float) {
    }

    /**
     * Called when background audio reports a track name. A playing inline video is paused, but
     * only when auto-play is on, so audio and video do not play together.
     */
    override fun onGetAudioName(audioName: String?) {
        // Returns when there is no list view.
        if (recyclerView == null) return
        if (GSYVideoManager.instance().isPlaying
            && VideoAutoPlayScrollHelper.isAutoPlayEnabled()
        ) GSYVideoManager.onPause()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen pauses the shared GSY player only when auto-play is on.
        if (VideoAutoPlayScrollHelper.isAutoPlayEnabled()) GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (!isResumed) return
        // Auto-play only when the parent is resumed and the grandparent is visible to the user
        if (parentFragment?.isResumed == true && parentFragment?.parentFragment?.userVisibleHint == true) {
            Handler(Looper.getMainLooper()).postDelayed({ autoPlayVisibleVideo() }, 1_000)
        }
    }

    /**
     * The audio listener is added in onStart and removed in onStop, so audio callbacks arrive only
     * while the fragment is started.
     */
    override fun onStart() {
        super.onStart()
        BackgroundAudioManager.getInstance(context).addAudioListener(this)
    }

    override fun onStop() {
        super.onStop()
        BackgroundAudioManager.getInstance(context).removeAudioListener(this)
    }

    /**
     * Releases every GSY video, unregisters from EventBus and detaches the adapter's audio
     * listener.
     */
    override fun onDestroy() {
        super.onDestroy()
        GSYVideoManager.releaseAllVideos()
        EventBusHelper.unregisterSafely(this)
        newestAdapter.unregisterAudioListener()
    }

    /**
     * Passes SCROLL_STATE_IDLE to the scroll helper without a real scroll, so it picks and plays
     * the video now in view.
     */
    private fun autoPlayVisibleVideo() {
        recyclerView?.run {
            videoScrollHelper?.handleScrollState(this, RecyclerView.SCROLL_STATE_IDLE)
        }
    }

    private fun autoPlayVisibleVideoLater() {
        recyclerView?.run {
            videoScrollHelper?.handleScrollState(this, RecyclerView.SCROLL_STATE_IDLE)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveHiddenChangeFromReadTab(event: HiddenChangeEvent) {
        // Reacts only to events from the "readTab" source and only while resumed. Hiding pauses
        // the video and showing plays the visible one again.
        if (event.pageType == "readTab") {
            if (!isResumed) return
            if (event.hidden) {
                if (VideoAutoPlayScrollHelper.isAutoPlayEnabled()) GSYVideoManager.onPause()
            } else {
                autoPlayVisibleVideo()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveHiddenChangeFromRecommendTab(event: UserVisibleEvent) {
        // Reacts only to "tab" events. When the page becomes visible, the call is posted to the
        // list view so that it runs after the current layout pass.
        if (event.pageType == "tab") {
            if (!isResumed) return
            if (!event.userVisible) {
                if (VideoAutoPlayScrollHelper.isAutoPlayEnabled()) GSYVideoManager.onPause()
            } else {
                recyclerView?.post {
                    autoPlayVisibleVideoLater()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRefreshPageEvent(refreshPageEvent: RefreshPageEvent) {
        // Refreshes only on the "channelRefresh" message and only while resumed, so only the
        // fragment on screen reloads.
        if ("channelRefresh" === refreshPageEvent.msg && this.isResumed) {
            refresh()
        }
    }

    override fun refresh() {
        // Skipped while a request is in flight, so two requests never overlap.
        if (loading) return
        recyclerViewUtil?.resetState()
        // Clearing the token makes the next result replace the list instead of adding to it.
        pageCallback = ""
        requestData()
    }

}
