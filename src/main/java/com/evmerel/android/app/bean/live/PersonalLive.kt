/*
 * Models a personal live stream, holding its cover image data, push and pull stream URLs and a
 * channel id. From these it derives cover URLs sized for several layouts. The companion computes
 * those size strings once from the screen width, and bundles the big and horizontal sizes with a
 * field list in map. getDetailAndStartPersonalLive fetches a stream's detail by guid and hands it
 * to openPersonalLiveDetail. That method waits for privacy consent, picks a screen by live_status
 * and records the stream as recently read.
 */
package com.evmerel.android.app.bean.live

import android.app.Activity
import android.content.Context
import androidx.annotation.Keep
import com.evmerel.android.app.live.network.LiveService
import com.evmerel.android.app.live.polyv.LiveRoomLauncher
import com.evmerel.android.app.live.polyv.PLVStartActivity
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.sqlitehelper.DBManager
import com.evmerel.android.app.sqlitehelper.RecentReadEntity
import com.evmerel.android.app.util.ActionLogger
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.util.Logger
import com.evmerel.android.app.util.PrivacyPopUtil
import com.evmerel.android.app.util.UserSettings
import org.json.JSONArray

@Keep
data class PersonalLive(
    val cover_image: Any,
    val push_url: String,
    val pull_url: String,
    val channelId: String
) : Live() {
    /**
     * The init block runs after the Live superclass constructor and sets the inherited liveType to
     * personal.
     */
    init {
        liveType = "personal"
    }

    override fun getAttitudeEntityImageStr(): String? = coverImageString
    override val videoImageString: String? get() = coverImageString

    val coverImageString: String?
        get() = JsonUtil.getFirstUrl(cover_image)

    private fun getCoverImageString(size: String): String? {
        return JsonUtil.getUrl(cover_image, size)
    }

    /**
     * Each sized getter asks for the URL at its named size and falls back to the first URL in
     * cover_image, so it is null only when both lookups return null.
     */
    val horizontalImgString: String?
        get() = getCoverImageString(HORIZONTAL_IMG_SIZE) ?: coverImageString

    val bigCoverImgString: String?
        get() = getCoverImageString(BIG_IMG_SIZE) ?: coverImageString

    val endCoverImgString: String?
        get() = getCoverImageString(END_LIVE_IMAGE_SIZE) ?: coverImageString

    companion object {
        const val LIST_FIELDS =
            "authors;teaser_time_start;teaser_time_end;number_of_reads;number_of_upvotes;user;live_status;channelId;is_current_user_following;live_mode;is_show_talk;" +
                    "number_of_comments;video_replay_url;share_title;share_link;share_description;share_image"


        //大图 大卡片区域 左右边距
        private val bigImageWidth = DensityUtil.screenWidth() - 2 * DensityUtil.FIFTEEN_DP
        /**
         * Height is 9/16 of width with integer division; on a 1080px screen with FIFTEEN_DP of
         * 45px, width is 990, 990*9=8910, and 8910/16 truncates to 556, giving "990_556".
         */
        private val bigImgHeight = bigImageWidth * 9 / 16
        /**
         * These values are computed once, when the companion object is first initialized, so later
         * changes in screen width do not update them.
         */
        val BIG_IMG_SIZE = "${bigImageWidth}_${bigImgHeight}"

        //无边距
        private val topRecommendImageWidth = DensityUtil.screenWidth()
        private val topRecommendImageHeight = topRecommendImageWidth * 9 / 16
        val TOP_RECOMMEND_IMAGE_SIZE = "${topRecommendImageWidth}_${topRecommendImageHeight}"

        private val horizontalImgWidth = DensityUtil.dpToPx(160f)
        private val horizontalImgHeight = horizontalImgWidth * 9 / 16
        val HORIZONTAL_IMG_SIZE = "${horizontalImgWidth}_${horizontalImgHeight}"

        private val userAvatarWidth = DensityUtil.dpToPx(30f)
        val USER_AVATAR_SIZE = "${userAvatarWidth}_${userAvatarWidth}"

        /**
         * map pairs the field list with a JSON array of only the big and horizontal sizes, such as
         * ["990_556","w_h"]; the top-recommend and avatar sizes are left out.
         */
        val map = HashMap<String, String>().apply {
            put("personal_live_stream_fields", LIST_FIELDS)
            val imgsize = JSONArray().apply {
                put(BIG_IMG_SIZE)
                put(HORIZONTAL_IMG_SIZE)
            }.toString()
            put("cover_image_size", imgsize)
        }

        @JvmStatic
        fun getDetailAndStartPersonalLive(guid: String?, context: Context) {
            // A null guid does nothing: no request is made and nothing is reported.
            if (guid != null) {
                val query: HashMap<String, Any> = HashMap()
                query["fields"] = LIST_FIELDS
                Api.createRX(LiveService::class.java).getPersonalDetail(guid, query)
                    .subscribe(object : BaseSubscriber<TResult<PersonalLive>>() {
                        override fun onNext(personalLiveResult: TResult<PersonalLive>) {
                            super.onNext(personalLiveResult)
                            // The !! throws a NullPointerException when the response carries no
                            // data, so no screen opens in that case.
                            val personalLive = personalLiveResult.resultData!!
                            openPersonalLiveDetail(personalLive, context)
                            Logger.logError("tmt_live", "getDetailAndStartPersonalLive()")
                            // These logs run after the screen is launched and include the push and
                            // pull URLs.
                            Logger.logError("tmt_live", "personalLive:" + personalLive.title + ",直播状态：" + personalLive.live_status +
                                    ",是否显示评论:" + personalLive.is_show_talk + ",评论数：" + personalLive.number_of_comments
                                    + ",是否点赞过：" + personalLive.if_current_user_voted + ",channelID:" + personalLive.channelId
                                    + ",推流地址：" + personalLive.push_url + ",拉流地址：" + personalLive.pull_url
                            )
                            ActionLogger.log(
                                "tmt_live",
                                "getDetailAndStartPersonalLive()," + "personalLive:" + "guid:" + guid + "," + personalLive.title + ",直播状态：" + personalLive.live_status +
                                        ",是否显示评论:" + personalLive.is_show_talk + ",评论数：" + personalLive.number_of_comments
                                        + ",是否点赞过：" + personalLive.if_current_user_voted + ",channelID:" + personalLive.channelId
                                        + ",推流地址：" + personalLive.push_url + ",拉流地址：" + personalLive.pull_url
                            )
                        }
                    })
            }
        }

        @JvmStatic
        private fun openPersonalLiveDetail(personalLive: PersonalLive, context: Context) {
            // Without consent, only the dialog is shown; clickAgree re-enters this method, so the
            // launch and the recent-read save happen only once the check passes.
            if (!UserSettings.getInstance().isPrivacyAgreed) {
                PrivacyPopUtil.showPrivacyDialogWithCallback(context, object :
                        PrivacyPopUtil.ClickPrivacyButton {
                    override fun clickAgree() {
                        openPersonalLiveDetail(personalLive, context)
                    }
                })
                return
            }
            Logger.logError("tmt_live", "openPersonalLiveDetail()")
            // There is no else branch: an unrecognised status opens no screen but still reaches
            // the recent-read save below.
            when (personalLive.live_status) {
                "live_teaser",
                "coming_soon",
                -> {
                    // For teaser and coming-soon streams, the vertical live room is used only when
                    // talk is shown; otherwise the PLV screen opens.
                    if (personalLive.is_show_talk) {
                        // The safe cast passes null when context is not an Activity.
                        LiveRoomLauncher().launchVerticalPersonalLive(
                            context as? Activity,
                            personalLive.guid,
                            personalLive.channelId
                        )
                    } else {
                        PLVStartActivity.startPLVActivity(context, personalLive)
                    }
                }

                "generate_replay",
                "end",
                -> {
                    // Ended streams use the vertical room only when talk is shown and there is at
                    // least one comment; is_show_talk true with 0 comments goes to the PLV screen.
                    if (!personalLive.is_show_talk || personalLive.number_of_comments == 0) {
                        PLVStartActivity.startPLVActivity(context, personalLive)
                    } else {
                        LiveRoomLauncher().launchVerticalPersonalLive(
                            context as? Activity,
                            personalLive.guid,
                            personalLive.channelId
                        )
                    }
                }

                "living",
                "live_replay",
                -> {
                    LiveRoomLauncher().launchVerticalPersonalLive(
                        context as? Activity,
                        personalLive.guid,
                        personalLive.channelId
                    )
                }
            }
            // This runs for every status once consent has passed, stamped with the current time in
            // milliseconds.
            DBManager.getInstance(context).saveRecentRead(
                "recent_read_articles", RecentReadEntity.getPersonalLiveRecentReadEntity(personalLive, System.currentTimeMillis())
            )
        }
    }
}
