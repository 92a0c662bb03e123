/*
 * Maps a page-type string and an optional parameter string to a screen in the app, through two
 * parallel dispatchers. createFragment and createFragmentWithAutoPay build and return a
 * BaseFragment for the caller to show. They return ErrorTypeFragment for unknown types, and null
 * for unparsable numeric ids or for types that open their target themselves. dispatchPush and its
 * two wrappers open the target directly on a context: they start a fragment, call a helper, or
 * dismiss down to MainFragment and post an ActionEvent over EventBus to switch a main tab, and
 * they return whether anything was routed. The two type tables overlap, but they differ in some
 * types and in the page picked for the same type, and the object keeps no state.
 */
package com.evmerel.android.app.util

import android.content.Context
import android.os.Bundle
import com.evmerel.android.app.account.network.LoginService
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.author.fragment.AuthorFragment
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.Product
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.book.bean.Book
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.fm.FmPageJumpUtil
import com.evmerel.android.app.fm.view.FmHomePageFragment
import com.evmerel.android.app.fragment.AlbumlistFragment
import com.evmerel.android.app.fragment.ErrorTypeFragment
import com.evmerel.android.app.fragment.MainFragment
import com.evmerel.android.app.fragment.ProductFragment
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.fragment.article.ArticleContentFragment
import com.evmerel.android.app.fragment.atlas.AtlasDetailParentFragment
import com.evmerel.android.app.fragment.auction.AuctionFragment2
import com.evmerel.android.app.fragment.mine.message.MessageFragment
import com.evmerel.android.app.fragment.mine.message.MyMessageFragment
import com.evmerel.android.app.fragment.question.ColumnAudioAllFragment
import com.evmerel.android.app.fragment.question.ColumnAudioDetailFragment
import com.evmerel.android.app.fragment.question.CourseDetailFragment
import com.evmerel.android.app.fragment.question.SectionDetailFragment
import com.evmerel.android.app.fragment.recommend.HomeCategoryFragment
import com.evmerel.android.app.fragment.recommend.focus.FocusRecommendFragment
import com.evmerel.android.app.fragment.tag.AllTagFragment
import com.evmerel.android.app.glance.detail.GlanceDetailFragment
import com.evmerel.android.app.glance.list.GlanceListFragment
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.payspecialcolumn.fragment.PaySpecialColumnDetailFragment
import com.evmerel.android.app.pro.fragment.ProBuyFragment
import com.evmerel.android.app.pro.fragment.ProTabFragment
import com.evmerel.android.app.read.fragment.ReadTabFragment
import com.evmerel.android.app.square.fragment.AttitudeDetailFragment
import com.evmerel.android.app.square.fragment.AttitudeHomeFragmentTwo
import com.evmerel.android.app.stock.fragment.BigConceptPlateDetailFragment
import com.evmerel.android.app.stock.market.fragment.board.BigPlateFragment
import com.evmerel.android.app.stock.market.fragment.stock.StockDetailFragment
import com.evmerel.android.app.video.fragment.ProductAtlasDetailParentFragment
import com.evmerel.android.app.video.fragment.VideoCategoryFragment
import com.evmerel.android.app.video.fragment.VideoTopicFragment
import com.evmerel.android.app.video.util.VideoActions
import com.evmerel.android.app.word.fragment.ShunYanDetailFragment
import com.evmerel.android.app.word.fragment.WordCategoryDetailFragment
import org.greenrobot.eventbus.EventBus

/**
 * Each constant is a type string matched by one or both dispatchers; a few types
 * ("tab_home_focus", "pro", "pro_expire_remind", "tmtpro_vip", "classic_reading_detail",
 * "open_page") are matched as bare literals instead. Matching is exact and case-sensitive, so
 * "Post" falls to the else branch.
 */
object PageRouter {

    //非特殊类型
    const val COLUMN_TYPE = "column"
    const val TAG_TYPE = "tag"
    /**
     * Only dispatchPush handles this type, by dismissing to MainFragment and posting "recommend";
     * createFragment returns ErrorTypeFragment for it.
     */
    const val APP_HOMEPAGE_TYPE = "app_homepage"

    //视频
    const val VIDEO_HOMEPAGE_TYPE = "video_homepage"
    /**
     * Both dispatchers pass "homeNormal" first, then params, then title.
     */
    const val VIDEO_COLUMN_TYPE = "video_column"
    const val VIDEO_TOPIC_TYPE = "video_topic"

    //科股
    const val KEGU_HOMEPAGE_TYPE = "kegu_homepage"
    const val KEGU_PLATE_TYPE = "kegu_plate"
    const val KEGU_TYPE = "kegu"

    //fm
    const val FM_HOMEPAGE_TYPE = "fm_homepage"
    const val FM_ALBUM_TYPE = "fm_album"

    //阅读
    const val WATCH_HOMEPAGE_TYPE = "watch_homepage"
    /**
     * Routed together with PERSONAL_LIVE_STREAM_TYPE in both dispatchers; WATCH_OFFICIAL_TYPE
     * takes a different path.
     */
    const val WATCH_PERSONAL_TYPE = "watch_p"
    const val WATCH_OFFICIAL_TYPE = "watch_o"

    // PRO
    const val PRO_HOMEPAGE_TYPE = "pro_homepage"

    //态度
    const val WEITAIDU_TYPE = "weitaidu"

    //魔术图集
    const val PRODUCT_ATLAS_TYPE = "product_atlas"

    //拾遗
    const val TAIDUHAO_HOME_TAB_TYPE = "tab_taiduhao_home"
    const val TAIDUHAO_FOCUS_TAB_TYPE = "tab_taiduhao_focus"

    //古典读书
    const val CLASSIC_READING_TYPE = "classic_reading"
    const val BIG_CONCEPT_PLATE_TYPE = "big_concept_plate"

    //瞬言
    const val NICTATION_COLUMN_TYPE = "nictation_column"
    const val NICTATION_HOMEPAGE_TYPE = "nictation_homepage"







    //特殊类型
    const val FM_TYPE = "fm"
    const val POST_TYPE = "post"
    /**
     * Only dispatchPush handles the glance and hotspot types; createFragment returns
     * ErrorTypeFragment for them.
     */
    const val GLANCE_TYPE = "glance"
    const val NOTIFY_TYPE = "notify"
    const val HOTSPOT_LIST_TYPE = "hotspot_list"
    const val AUCTION_TYPE = "auction"
    const val HOTSPOT_DETAIL_TYPE = "hotspot_detail"
    const val AWARD_TYPE = "award"
    const val KEGUVIP_TYPE = "keguvip"
    /**
     * Differs from SPECIAL_REPORT_TYPE only by the hyphen; both, along with TAG_TOPIC_TYPE, open
     * AllTagFragment with "specialTag".
     */
    const val SPECIAL_REPORT_DASH_TYPE = "special-report"
    const val TAG_TOPIC_TYPE = "tag_topic"
    const val SPECIAL_REPORT_TYPE = "special_report"
    const val AUTHOR_TYPE = "author"
    const val USER_TYPE = "user"
    /**
     * Handled only in dispatchPush, alongside "open_page", by opening params in
     * WebViewFragmentNew.
     */
    const val URL_TYPE = "url"
    //在线直播
    const val LIVE_STREAM_TYPE = "live_stream"

    const val AUDIO_TOPIC_TYPE = "audio_topic"
    const val AUDIO_COURSE_TYPE = "audio_course"
    const val AUDIO_FREE_TYPE = "audio_free"
    /**
     * Shares a branch with AUDIO_FREE_TYPE; both open SectionDetailFragment with params and an
     * empty second argument.
     */
    const val AUDIO_TYPE = "audio"
    const val AUDIO_COMMON_TYPE = "audio_common"
    const val AUDIO_COLUMN_TYPE = "audio_column"
    const val AUDIO_SPECIAL_TYPE = "audio_special"

    const val VIDEO_TYPE = "video"
    const val VIDEO_ARTICLE_TYPE = "video_article"
    const val PERSONAL_LIVE_STREAM_TYPE = "personal_live_stream"

    const val PRODUCT_TYPE = "product"

    // WORD 内容页面
    const val WORD_TYPE = "word"

    const val NICTATION_TYPE = "nictation"

    //魔术图册
    const val ATLAS_TYPE = "atlas"
    const val PHOTOSET_TYPE = "photoset"

    //FM
    const val FM_ALBUMS_TYPE = "fm_albums"
    /**
     * Routed with FM_TYPE to the autoplaying audio detail with source "push", even from
     * createFragment.
     */
    const val FM_AUDIOS_TYPE = "fm_audios"

    /**
     * Java-callable entry that delegates with autoClickPay set to false.
     */
    @JvmStatic
    fun createFragment(
        type: String?,
        params: String?,
        title: String?,
        context: Context?
    ): BaseFragment? {
        return createFragmentWithAutoPay(type, params, title, false, context)
    }

    /**
     * Builds the fragment for type without showing it. It returns a fragment, or ErrorTypeFragment
     * for an unknown or null type and for null params on types that need them. It returns null
     * when a numeric id fails to parse, when Book.createFragment yields null, or when the branch
     * opens its target itself. autoClickPay reaches only the audio topic/course and "tmtpro_vip"
     * branches.
     */
    @JvmStatic
    fun createFragmentWithAutoPay(
        type: String?,
        params: String?,
        title: String?,
        autoClickPay: Boolean,
        context: Context?
    ): BaseFragment? {
        // A null type matches no branch and lands in else, so a missing type yields
        // ErrorTypeFragment rather than null.
        when (type) {
            KEGUVIP_TYPE -> {
                return PaySpecialColumnDetailFragment.newInstance(params)
            }

            NICTATION_COLUMN_TYPE -> {
                return WordCategoryDetailFragment.newInstance(params)
            }

            "tab_home_focus" -> {
                return FocusRecommendFragment.newInstance(true);
            }

            "pro" -> {
                return ProTabFragment.newInstance(true, "PRO")

            }

            "pro_expire_remind" -> {
                return ProBuyFragment.newInstance(false)
            }
            BIG_CONCEPT_PLATE_TYPE -> {
                return BigConceptPlateDetailFragment.newInstance(params, true);
            }
            WEITAIDU_TYPE -> {
                return AttitudeDetailFragment.newInstance(params)
            }
            CLASSIC_READING_TYPE -> {
                return Book.createFragment(params)
            }

            POST_TYPE -> {
                // There are two failure outcomes: null params gives ErrorTypeFragment, while a
                // string such as "12a" makes toInt throw NumberFormatException and the catch
                // returns null. A value of "12345" gives ArticleContentFragment for id 12345.
                return if (params == null) {
                    ErrorTypeFragment()
                } else try {
                    //文章
                    ArticleContentFragment.newInstance(params.toInt())
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }

            COLUMN_TYPE -> {
                // The title argument is not forwarded here; an empty string goes in its place,
                // unlike the COLUMN_TYPE branch of dispatchPush.
                return HomeCategoryFragment.newInstanceFull(
                    params,
                    "",
                    false,
                    false
                )
            }

            // Plain tags pass "tag" as the third argument; the special report group below passes
            // "specialTag" to the same factory.
            TAG_TYPE -> {
                //话题
                return if (params == null) {
                    ErrorTypeFragment()
                } else AllTagFragment.createForGuid(params, "", "tag")
            }

            VIDEO_COLUMN_TYPE -> {
                return VideoCategoryFragment.newInstance("homeNormal", params, title)
            }

            // The guid goes into the arguments Bundle under "videoTopicGuid"; a null params is
            // stored there as a null string instead of producing ErrorTypeFragment.
            VIDEO_TOPIC_TYPE -> {
                //视频专题
                return VideoTopicFragment().apply { arguments = Bundle().apply { putString("videoTopicGuid", params) } }
            }

            KEGU_PLATE_TYPE -> {
                // No title is given, only the guid in params.
                return BigPlateFragment.createWithTitleAndGuid(null, params)
            }

            KEGU_TYPE -> {
                return if (params == null) {
                    ErrorTypeFragment()
                } else StockDetailFragment.newInstance(params)
            }

            // This dispatcher returns MessageFragment, whereas dispatchPush starts
            // MyMessageFragment for the same type.
            NOTIFY_TYPE -> {
                return MessageFragment()
            }

            // Award and auction share one page keyed by an integer id, with the same
            // null-versus-parse-failure split as POST_TYPE.
            AWARD_TYPE, AUCTION_TYPE -> {
                return if (params == null) {
                    ErrorTypeFragment()
                } else try {
                    // 拍卖
                    AuctionFragment2.newInstance(params.toInt())
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    null
                }
            }

            SPECIAL_REPORT_DASH_TYPE, SPECIAL_REPORT_TYPE, TAG_TOPIC_TYPE -> {
                return if (params == null) {
                    ErrorTypeFragment()
                } else AllTagFragment.createForGuid(params, "", "specialTag")
            }

            // User and author ids go straight to AuthorFragment here, while dispatchPush first
            // fetches the user's public info.
            USER_TYPE, AUTHOR_TYPE -> {
                //作者
                return AuthorFragment.newInstance(params, "", "");
            }

            AUDIO_FREE_TYPE, AUDIO_TYPE -> {
                return SectionDetailFragment.newInstance(params, "")
            }

            // orEmpty turns a null params into "", so this branch and AUDIO_COLUMN_TYPE never fall
            // back to ErrorTypeFragment.
            AUDIO_COMMON_TYPE -> {
                //普通FM栏目详情
                return ColumnAudioDetailFragment.newInstance(params.orEmpty(), "")
            }

            AUDIO_COLUMN_TYPE -> {
                return ColumnAudioAllFragment.newInstance(params.orEmpty());
            }

            AUDIO_TOPIC_TYPE, AUDIO_COURSE_TYPE -> {
                // The only branch besides "tmtpro_vip" that forwards autoClickPay.
                return CourseDetailFragment.newInstance(params, autoClickPay)
            }

            // Opens the video detail directly on context and returns no fragment. Control falls
            // out of the when to the final return null, as do the FM, personal live, official live
            // and live stream branches below.
            VIDEO_ARTICLE_TYPE, VIDEO_TYPE -> {
                VideoActions.showVideoDetail(params, context)
            }

            PRODUCT_TYPE -> {
                return if (params == null) {
                    ErrorTypeFragment()
                } else try {
                    val id = params.toInt()
                    ProductFragment.newInstance(Product(id))
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    null
                }
            }

            NICTATION_TYPE, WORD_TYPE -> {
                //每日瞬言新老都可访问详情
                return ShunYanDetailFragment.newInstanceByGuid(params)
            }

            AUDIO_SPECIAL_TYPE -> {
                return AlbumlistFragment.newInstance(params)
            }

            PHOTOSET_TYPE, ATLAS_TYPE -> {
                return if (params == null) {
                    ErrorTypeFragment()
                } else try {
                    //魔术图集
                    AtlasDetailParentFragment.newInstance(params.toInt(), "")
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    null
                }
            }

            FM_ALBUM_TYPE, FM_ALBUMS_TYPE -> {
                FmPageJumpUtil.gotoAlbumDetailFragment(params, context)
            }

            FM_TYPE, FM_AUDIOS_TYPE -> {
                FmPageJumpUtil.gotoAudioDetailFragmentAutoPlay(params, context, "push")
            }

            PERSONAL_LIVE_STREAM_TYPE, WATCH_PERSONAL_TYPE -> {
                // Requires a non-null context; context!! throws NullPointerException when it is
                // null, and the two official live branches below do the same.
                PersonalLive.getDetailAndStartPersonalLive(params, context!!)
            }

            // A null params returns ErrorTypeFragment before context is touched; otherwise the
            // official live is opened and null is returned.
            WATCH_OFFICIAL_TYPE -> {
                if (params == null) {
                    return ErrorTypeFragment()
                }
                OfficialLive.getDetailAndOpenOfficial(params, context!!)
            }

            LIVE_STREAM_TYPE -> {
                OfficialLive.getDetailAndOpenOfficialByGuid(params, context!!)
            }

            // Returns ReadTabFragment, while dispatchPush answers the same type by switching
            // MainFragment to the "live_tab" tab.
            WATCH_HOMEPAGE_TYPE -> {
                return ReadTabFragment()
            }

            // Built with no arguments here, whereas dispatchPush uses newInstance(true, "PRO").
            PRO_HOMEPAGE_TYPE -> {
                return ProTabFragment()
            }

            FM_HOMEPAGE_TYPE -> {
                return FmHomePageFragment()
            }

            "tmtpro_vip" -> {
                return ProBuyFragment.newInstance(autoClickPay)
            }

            // 拾遗tab
            TAIDUHAO_HOME_TAB_TYPE, TAIDUHAO_FOCUS_TAB_TYPE -> {
                // Both tab types give the same fragment here; dispatchPush posts a distinct event
                // for each.
                return AttitudeHomeFragmentTwo()
            }

            else -> return ErrorTypeFragment()
        }
        // Reached only by branches that hand their target to a helper, so null here means routing
        // went through that helper, not that the type was unknown.
        return null
    }

    @JvmStatic
    fun startPushTarget(type: String?, context: Context?): Boolean {
        // Same as dispatchPush with params and title left null.
        return dispatchPush(type, context = context)
    }

    @JvmStatic
    fun startPushTargetWithParams(type: String?, params: String?, context: Context?): Boolean {
        // Same as dispatchPush with title left null.
        return dispatchPush(type, params, context = context)
    }


    /**
     * Dismisses fragments one at a time until MainFragment is on top, or until no fragment is left
     * or the top one does not go away.
     */
    private fun dismissToMainFragment(context: Context) {
        // A context that is not a BaseActivity gives null, so the loop is skipped and nothing is
        // dismissed. With MainFragment, A and B stacked, B and then A are dismissed, and the loop
        // stops at MainFragment after two passes.
        var last = (context as? BaseActivity)?.getLastFragment()
        while (last != null && last !is MainFragment) {
            last.dismiss()
            val next = (context as? BaseActivity)?.getLastFragment()
            // This is an identity check: if dismiss left the same fragment on top, the loop stops
            // instead of dismissing it again forever.
            if (next === last) break
            last = next
        }
    }

    @JvmStatic
    @JvmOverloads
    fun dispatchPush(
        type: String?,
        params: String? = null,
        title: String? = null,
        context: Context?
    ): Boolean {
        LogUtils.logDebug("PushStartUtil", "type:$type,params:$params,title:$title")
        // Checked before any branch, so every branch below can pass context on as non-null.
        if (context == null) {
            return false
        }

        when (type) {
            KEGUVIP_TYPE -> {
                PaySpecialColumnDetailFragment.newInstance(params).start(context)
                return true
            }

            NICTATION_COLUMN_TYPE -> {
                WordCategoryDetailFragment.newInstance(params).start(context)
                return true
            }

            GLANCE_TYPE, HOTSPOT_DETAIL_TYPE -> {
                GlanceDetailFragment.newInstance(params).start(context)
                return true
            }

            HOTSPOT_LIST_TYPE -> {
                GlanceListFragment().start(context)
                return true
            }

            "tab_home_focus" -> {
                FocusRecommendFragment.newInstance(true).start(context)
                return true
            }

            "pro" -> {
                ProTabFragment.newInstance(true, "PRO").start(context)
                return true
            }

            "pro_expire_remind" -> {
                ProBuyFragment.newInstance(false).start(context)
                return true
            }
            BIG_CONCEPT_PLATE_TYPE -> {
                BigConceptPlateDetailFragment.newInstance(params, true).start(context)
                return true
            }

            WEITAIDU_TYPE -> {
                AttitudeDetailFragment.newInstance(params).start(context)
                return true
            }

            CLASSIC_READING_TYPE -> {
                // Book.createFragment can yield null here, which is reported as false instead of
                // being started.
                val book = Book.createFragment(params)
                if (book != null) {
                    book.start(context)
                    return true
                }
                return false
            }
            PRODUCT_ATLAS_TYPE -> {
                ProductAtlasDetailParentFragment.newInstance(params).start(context)
                return true
            }
            POST_TYPE -> {
                if (params != null) {
                    try {
                        // A failed toInt is caught and reported as false, while a null params
                        // skips the block and falls to the final return false. The source label is
                        // set before start so the opened article carries it.
                        var fragmeng = ArticleContentFragment.newInstance(params.toInt())
                        fragmeng.setSourceZhuge("推送通知")
                        fragmeng.start(context)
                        return true
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return false
                    }

                }
            }

            APP_HOMEPAGE_TYPE -> {
                // The tab event is posted once MainFragment is on top, or no fragment goes away.
                dismissToMainFragment(context)
                EventBus.getDefault().post(ActionEvent("recommend"))
                return true
            }
            NICTATION_HOMEPAGE_TYPE -> {
                dismissToMainFragment(context)
                EventBus.getDefault().post(ActionEvent("shunyan"))
                return true
            }

            "classic_reading_detail" -> {
                // Reports true whatever params holds; a null guid is passed on to Book.startByGuid
                // as is.
                Book.startByGuid(params, context)
                return true
            }

            COLUMN_TYPE -> {
                // Unlike createFragment, title is forwarded here.
                HomeCategoryFragment.newInstanceFull(params, title, false, false).start(context)
                return true
            }

            // A null params leaves this branch without a return and ends at the final return
            // false; KEGU_TYPE, the special report group and WATCH_OFFICIAL_TYPE behave the same
            // way.
            TAG_TYPE -> {
                if (params != null) {
                    AllTagFragment.createForGuid(params, "", "tag").start(context);
                    return true
                }
            }
            // Each tab-type branch posts its event after the same dismissal: "recommend",
            // "shunyan", "video_tab", "stock_tab", "live_tab", "taiduhao_recommend" or
            // "taiduhao_focus".
            VIDEO_HOMEPAGE_TYPE -> {
                dismissToMainFragment(context)
                EventBus.getDefault().post(ActionEvent("video_tab"))
                return true
            }
            VIDEO_COLUMN_TYPE -> {
                VideoCategoryFragment.newInstance("homeNormal", params, title).start(context)
                return true
            }
            VIDEO_TOPIC_TYPE -> {
                // Goes through the fragment's own start helper, with a null params mapped to "".
                VideoTopicFragment.start(context, params.orEmpty())
                return true
            }
            KEGU_HOMEPAGE_TYPE -> {
                dismissToMainFragment(context)
                EventBus.getDefault().post(ActionEvent("stock_tab"))
                return true
            }
            KEGU_PLATE_TYPE -> {
                BigPlateFragment.createWithTitleAndGuid(null, params).start(context)
                return true
            }

            KEGU_TYPE -> {
                if (params != null) {
                    StockDetailFragment.newInstance(params).start(context)
                    return true
                }
            }
            NOTIFY_TYPE -> {
                MyMessageFragment().start(context)
                return true
            }

            AWARD_TYPE, AUCTION_TYPE -> {
                // A null params and a failed toInt both end at return false; only a started page
                // returns true.
                if (params != null) try {
                    // 拍卖
                    AuctionFragment2.newInstance(params.toInt()).start(context)
                    return true
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return false
            }

            TAG_TOPIC_TYPE, SPECIAL_REPORT_DASH_TYPE, SPECIAL_REPORT_TYPE ->
                if (params != null) {
                    AllTagFragment.createForGuid(params, "", "specialTag").start(context)
                    return true
                }

            AUTHOR_TYPE, USER_TYPE -> {
                //作者
                val fileds: MutableMap<String, String> = HashMap(2)
                fileds["fields"] = "user_group_id"
                // The request runs asynchronously: true is returned at once, before any response,
                // and the author page opens only in onNext. There, resultData!! throws if the
                // result carries no user.
                Api.createRX(LoginService::class.java)
                    .getPublicInfo(params, fileds).subscribe(object :
                        BaseSubscriber<TResult<User>>() {
                        override fun onNext(userResult: TResult<User>) {
                            super.onNext(userResult)
                            AuthorFragment.openAuthorUserWithSource(
                                context, userResult.resultData!!
                            )
                        }
                    })
                return true
            }

            "open_page", URL_TYPE -> {
                // Both types open params as a web page in WebViewFragmentNew, with true as the
                // second argument.
                WebViewFragmentNew.newInstanceFull(params, true).start(context)
                return true
            }

            AUDIO_FREE_TYPE, AUDIO_TYPE -> {
                SectionDetailFragment.newInstance(params, "").start(context)
                return true
            }

            AUDIO_COMMON_TYPE -> {
                //普通FM栏目详情
                ColumnAudioDetailFragment.newInstance(params.orEmpty(), "").start(context)
                return true
            }

            AUDIO_COLUMN_TYPE -> {
                ColumnAudioAllFragment.newInstance(params.orEmpty()).start(context)
                return true
            }

            AUDIO_TOPIC_TYPE, AUDIO_COURSE_TYPE -> {
                // autoClickPay does not exist in this dispatcher, so the one-argument factory is
                // used.
                CourseDetailFragment.newInstance(params).start(context)
                return true
            }

            VIDEO_ARTICLE_TYPE, VIDEO_TYPE -> {
                VideoActions.showVideoDetail(params, context)
                return true
            }

            PRODUCT_TYPE -> {
                if (params != null) try {
                    val id = params.toInt()
                    ProductFragment.newInstance(Product(id)).start(context)
                    return true
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                return false
            }

            NICTATION_TYPE, WORD_TYPE -> {
                // When MainFragment is on top, the "shunyan" tab event is posted first and the
                // detail page is started afterwards. From any other screen, only the detail page
                // is started.
                if (context is BaseActivity && context.getLastFragment()
                            is MainFragment
                ) {
                    EventBus.getDefault().post(ActionEvent("shunyan"))
                }
                ShunYanDetailFragment.newInstanceByGuid(params).start(context)
                return true
            }
            AUDIO_SPECIAL_TYPE -> {
                AlbumlistFragment.newInstance(params).start(context)
                return true
            }
            PHOTOSET_TYPE, ATLAS_TYPE -> {
                if (params != null) try {
                    //魔术图集
                    AtlasDetailParentFragment.newInstance(params.toInt(), "").start(context)
                    return true
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                return false
            }
            FM_ALBUM_TYPE, FM_ALBUMS_TYPE -> {
                FmPageJumpUtil.gotoAlbumDetailFragment(params, context)
                return true
            }

            FM_TYPE, FM_AUDIOS_TYPE -> {
                // Same as in createFragment: the audio detail autoplays with source "push".
                FmPageJumpUtil.gotoAudioDetailFragmentAutoPlay(params, context, "push")
                return true
            }

            PERSONAL_LIVE_STREAM_TYPE, WATCH_PERSONAL_TYPE -> {
                // context is already known to be non-null here, so no !! is needed.
                PersonalLive.getDetailAndStartPersonalLive(params, context)
                return true
            }

            WATCH_OFFICIAL_TYPE -> {
                if (params != null) {
                    OfficialLive.getDetailAndOpenOfficial(params, context)
                    return true
                }
            }

            LIVE_STREAM_TYPE -> {
                OfficialLive.getDetailAndOpenOfficialByGuid(params, context)
                return true
            }

            // The same type yields ReadTabFragment in createFragment.
            WATCH_HOMEPAGE_TYPE -> {
                dismissToMainFragment(context)
                EventBus.getDefault().post(ActionEvent("live_tab"))
                return true
            }

            PRO_HOMEPAGE_TYPE -> {
                ProTabFragment.newInstance(true, "PRO").start(context)
                return true
            }

            FM_HOMEPAGE_TYPE -> {
                // Started through FmHomePageFragment.startFragment with true, not by creating an
                // instance and calling start on it.
                FmHomePageFragment.startFragment(context, true)
                return true
            }

            // 拾遗tab
            TAIDUHAO_HOME_TAB_TYPE -> {
                dismissToMainFragment(context)
                EventBus.getDefault().post(ActionEvent("taiduhao_recommend"))
                return true
            }
            TAIDUHAO_FOCUS_TAB_TYPE -> {
                dismissToMainFragment(context)
                EventBus.getDefault().post(ActionEvent("taiduhao_focus"))
                return true
            }
            else -> return false
        }
        // Reached only by branches whose params check failed and that have no return of their own:
        // POST, TAG, KEGU, the special report group and WATCH_OFFICIAL.
        return false
    }

}
