/*
 * Models a brand live stream returned by the live service. It turns raw image, logo and price
 * fields into display strings, with cover sizes worked out from the screen width. The companion
 * fetches a record by key or by guid and passes it to openOfficialDetail. That method first waits
 * for privacy consent, then logs the stream's state and opens a screen chosen by live_status. It
 * then saves a recent-read entry.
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
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.util.LogUtils
import com.evmerel.android.app.util.PrivacyPopUtil

import java.text.DecimalFormat

import org.json.JSONArray

/**
 * 点睛品牌直播（新直播间）
 */
@Keep
data class OfficialLive(
  val stream_source: String,//直播源
  val stream_id: String,//直播源视频id
  val aspect_ratio: String,//直播宽高比
  val video_page_type: String,//直播画面范围
  val key: String,//解析ID
  val steam_type: String,//机位类型
  val is_top: Boolean,//是否为正在直播的视频
  val company_name: String,
  val company_summary: String,
  val company_image: Any,
  val company_url: String,
  val share_qrcode: Any,
  val play_url: String,
  val web_title: String,
  val main_logo: Any,
  val vice_logo: Any,
  val is_show_statement: Boolean, //是否显示声明
  override val general_price: Double, //originalPrice
  val pro_price: Double, //proPrice
  override var is_buy: Boolean, //是否已经付费观看过
  val main_logo_url: String, //品牌logo，主logo
  val vice_logo_url: String, //品牌logo，次logo
  val time_of_purchased: Long, // 购买该商品的时间
  override val preferential_price: Double? = null // 优惠价，没有时为 null
) : Live() {
  /**
   * The getter ignores the stored value and works out the first URL from company_image on every
   * read.
   */
  var company_image_url: String? = ""
    get() = JsonUtil.getFirstUrl(company_image)

  init {
    // Every instance is tagged "official" once construction reaches this block.
    liveType = "official"
  }

  override fun getAttitudeEntityImageStr(): String? {
    return videoImageString
  }

  /**
   * 结束直播之后展示的图片
   */
  fun getEndCoverImgString(): String? {
    // If JsonUtil gives no URL at END_LIVE_IMAGE_SIZE, the default cover string is used.
    val coverImg = JsonUtil.getUrl(video_image, END_LIVE_IMAGE_SIZE)
    return coverImg ?: videoImageString
  }

  /**
   * 品牌的 logo 图片
   */
  fun getMainLogoUrl(): String? {
    return JsonUtil.getFirstUrl(main_logo)
  }

  fun getOriginalPriceString(): String {
    // Only an exact 0.0 shows as free. "#0.00" always keeps two decimals and at least one integer
    // digit, so 12.5 gives "¥12.50" and 0.5 gives "¥0.50".
    return if (general_price == 0.0) "免费"
    else "¥${DecimalFormat("#0.00").format(general_price)}"
  }

  fun getProPriceString(): String {
    // Uses the same rule as the original price, with a "PRO" prefix. For example, 9.9 gives
    // "PRO:¥9.90".
    return if (pro_price == 0.0) "PRO免费"
    else "PRO:¥${DecimalFormat("#0.00").format(pro_price)}"
  }

  /**
   * 品牌的 logo 图片
   */
  fun getViceLogoUrl(): String? {
    return JsonUtil.getFirstUrl(vice_logo)
  }

  /**
   * 大图卡片的封面, at BIG_IMG_SIZE, which the list requests.
   */
  override val videoImageBigImage: String? get() {
    // Asks for the list's big-card size and falls back to the default cover string when there is
    // no match.
    return JsonUtil.getUrl(video_image, BIG_IMG_SIZE) ?: videoImageString
  }

  /**
   * 顶置的推荐
   */
  fun getVideoImageTopRecommend(): String? {
    val img = JsonUtil.getUrl(video_image, TOP_RECOMMEND_IMAGE_SIZE)
    return img ?: videoImageString
  }

  companion object {
    const val LIST_FIELDS = "authors;teaser_time_start;teaser_time_end;number_of_reads;number_of_upvotes;user;live_status;channelId;is_current_user_following;live_mode;is_show_talk;number_of_comments;video_image;video_replay_url;share_title;share_link;share_description;share_image"

    /**
     * These sizes are computed once, when the companion is initialised. Integer division drops the
     * remainder: if the width is 990, the height is 990*9/16 = 556.
     */
    private val bigImageWidth = DensityUtil.screenWidth() - DensityUtil.FIFTEEN_DP * 2
    private val bigImgHeight = bigImageWidth * 9 / 16
    val BIG_IMG_SIZE: String = "${bigImageWidth}_${bigImgHeight}"

    /**
     * This is the full screen width at 16:9. A width of 1080 gives "1080_607".
     */
    private val topRecommendImageWidth = DensityUtil.screenWidth()
    private val topRecommendImageHeight = topRecommendImageWidth * 9 / 16
    val TOP_RECOMMEND_IMAGE_SIZE: String = "${topRecommendImageWidth}_${topRecommendImageHeight}"

    /**
     * This is one shared mutable map for the whole class, filled in the init block below.
     */
    val map = HashMap<String, String>()

    // 接口请求的数据字段配置
    init {
      // Companion initialisers run in declaration order, so BIG_IMG_SIZE must be declared above
      // this block or it would still be null here.
      map["live_stream_fields"] = LIST_FIELDS
      val fieldJSON = JSONArray()
      fieldJSON.put(BIG_IMG_SIZE)
      // The size is sent as a one-element JSON array string, such as ["990_556"].
      map["video_image_size"] = fieldJSON.toString()
    }

    @JvmStatic
    fun getDetailAndOpenOfficial(key: String?, context: Context) {
      // A null key returns silently, with no request and no screen.
      if (key == null) return
      val options = HashMap<String, Any>()
      options["fields"] = LIST_FIELDS
      Api.createRX(LiveService::class.java)
        .getOfficialDetail(key, options)
        .subscribe(object : BaseSubscriber<TResult<OfficialLive>>() {
          override fun onNext(officialLiveResult: TResult<OfficialLive>) {
            super.onNext(officialLiveResult)
            openOfficialDetail(officialLiveResult.resultData!!, context)
          }
        })
    }

    @JvmStatic
    fun getDetailAndOpenOfficialByGuid(guid: String?, context: Context) {
      if (guid == null) return
      val options = HashMap<String, Any>()
      options["fields"] = LIST_FIELDS
      // This matches the key request, except this flag is added and the guid is passed where the
      // key goes.
      options["is_live_stream_guid"] = true
      Api.createRX(LiveService::class.java)
        .getOfficialDetail(guid, options)
        .subscribe(object : BaseSubscriber<TResult<OfficialLive>>() {
          override fun onNext(officialLiveResult: TResult<OfficialLive>) {
            super.onNext(officialLiveResult)
            openOfficialDetail(officialLiveResult.resultData!!, context)
          }
        })
    }

    @JvmStatic
    private fun openOfficialDetail(live: OfficialLive, context: Context) {
      // 先判断隐私协议
      if (!AppPreferences.getInstance().isPrivacyAgreed) {
        PrivacyPopUtil.showPrivacyDialogWithCallback(context, object: PrivacyPopUtil.ClickPrivacyButton {
          override fun clickAgree() {
            // After the user agrees, the method calls itself again, so the consent flag is checked
            // again before anything opens. Without agreement, nothing is launched or saved.
            openOfficialDetail(live, context)
          }
        })
        return
      }

      // One string describing the stream's state is written to both the error log and the action
      // log.
      val message = "officialLive:key:"+live.key+",guid:"+live.guid+","+live.title+",直播状态："+live.live_status+",是否显示评论:"+live.is_show_talk+",评论数："+live.number_of_comments+",是否点赞过："+live.if_current_user_voted
      LogUtils.logError("tmt_live", message)
      ActionLogger.log("tmt_live", message)
      // 更加直播的状态对不同直播打开界面进行适配
      when (live.live_status) {
        "coming_soon", "live_teaser" -> {
          // 直播没有开始
          if (live.is_show_talk) {
            // When the context is not an Activity, the safe cast passes null to the launcher.
            LiveRoomLauncher().launchVerticalOfficialLive(context as? Activity, live.guid, live.stream_id)
          } else {
            PLVStartActivity.startPLVActivity(context, live)
          }
          // The recent-read entry is saved after the launch, stamped with the current time.
          DBManager.getInstance(context).saveRecentRead("recent_read_articles", RecentReadEntity.getOfficialLiveRecentReadEntity(live, System.currentTimeMillis()))
        }
        "living", "live_replay" -> {
          LiveRoomLauncher().launchVerticalOfficialLive(context as? Activity, live.guid, live.stream_id)
          DBManager.getInstance(context).saveRecentRead("recent_read_articles", RecentReadEntity.getOfficialLiveRecentReadEntity(live, System.currentTimeMillis()))
        }
        "end", "generate_replay" -> {
          //直播结束有回访+评论数不为0进直播间：这里没有评论数直播结束可以只看回放
          if (!live.is_show_talk || live.number_of_comments == 0) {
            PLVStartActivity.startPLVActivity(context, live)
            DBManager.getInstance(context).saveRecentRead("recent_read_articles", RecentReadEntity.getOfficialLiveRecentReadEntity(live, System.currentTimeMillis()))
            return
          }
          LiveRoomLauncher().launchVerticalOfficialLive(context as? Activity, live.guid, live.stream_id)
          DBManager.getInstance(context).saveRecentRead("recent_read_articles", RecentReadEntity.getOfficialLiveRecentReadEntity(live, System.currentTimeMillis()))
        }
        else -> {
          // An unknown status opens no screen but still records the recent read.
          DBManager.getInstance(context).saveRecentRead("recent_read_articles", RecentReadEntity.getOfficialLiveRecentReadEntity(live, System.currentTimeMillis()))
        }
      }
    }
  }
}
