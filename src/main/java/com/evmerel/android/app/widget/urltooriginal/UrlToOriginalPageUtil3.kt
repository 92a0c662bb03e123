/*
 * Turns in-app links into native screens. resolveOriginalTarget checks a site URL's path against
 * the regex fields and returns either a ready BaseFragment or a small JSONObject with "type" and
 * "id". handleOriginalForOther passes that result on to a ToOriginalListener. toOriginalPage
 * handles a wider range of links: mailto, tel, sms and geo intents, PDFs, page-scheme links, local
 * article files, other app schemes and site paths. It reports whether it opened anything, so that
 * handleOriginalForMain can fall back to a web view. The object holds no mutable state, and every
 * regex is built once, with preHost fixed by the debug flag.
 */
package com.evmerel.android.app.widget.urltooriginal

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.author.fragment.AuthorFragment
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.CopyWriting
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.book.fragment.DrGuoDetailFragment
import com.evmerel.android.app.book.pay.DrGuoPayUtil
import com.evmerel.android.app.finclip.startKeguVIPDetail
import com.evmerel.android.app.finclip.startKeguVIPHome
import com.evmerel.android.app.fm.view.FmAlbumDetailFragment
import com.evmerel.android.app.fm.view.FmAudioDetailFragment
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.fragment.article.ArticleContentFragment
import com.evmerel.android.app.fragment.article.ArticleNavigator
import com.evmerel.android.app.fragment.atlas.AtlasDetailFragment
import com.evmerel.android.app.fragment.auction.AuctionFragment2
import com.evmerel.android.app.fragment.question.CourseDetailFragment
import com.evmerel.android.app.fragment.question.QuestionListFragment
import com.evmerel.android.app.fragment.question.SectionDetailFragment
import com.evmerel.android.app.fragment.tag.AllTagFragment
import com.evmerel.android.app.glance.detail.GlanceDetailFragment
import com.evmerel.android.app.glance.list.GlanceListFragment
import com.evmerel.android.app.network.Constants
import com.evmerel.android.app.network.NetworkUtil
import com.evmerel.android.app.payspecialcolumn.fragment.PaySpecialColumnDetailFragment
import com.evmerel.android.app.pdfviewer.PDFViewActivity
import com.evmerel.android.app.pro.fragment.ProTabFragment
import com.evmerel.android.app.square.fragment.AttitudeDetailFragment
import com.evmerel.android.app.stock.fragment.BigConceptPlateDetailFragment
import com.evmerel.android.app.stock.market.fragment.stock.IndexDetailFragment
import com.evmerel.android.app.stock.market.fragment.stock.StockDetailFragment
import com.evmerel.android.app.uniapp.UniAppUtil
import com.evmerel.android.app.util.PageRouter
import com.evmerel.android.app.util.UrlUtil
import com.evmerel.android.app.util.Utils
import com.evmerel.android.app.video.fragment.VideoTopicFragment
import com.evmerel.android.app.video.util.VideoUtil
import com.evmerel.android.app.word.fragment.ShunYanDetailFragment
import com.evmerel.android.app.word.fragment.WordAllFragment
import org.json.JSONObject
import java.util.regex.Pattern

object UrlToOriginalPageUtil3 {
    /**
     * Host fragment used only by articleRegex. It is chosen once, from the debug flag, when the
     * object is first used.
     */
    val preHost = if (Constants.isDebugMode()) "tipost.com" else "talrovex.com"

    /**
     * The host must appear in the text, so callers match this regex against the whole URL rather
     * than the path. For example, a URL on preHost ending in /4567.html captures "4567".
     */
    val articleRegex = Regex(preHost + "/(\\d+)\\.html")
    val article2Regex = Regex("file:///(\\d+)\\.html")
    /**
     * The path regexes are unanchored and the .html suffix is optional, so they can hit anywhere
     * in a path: "/m/video/88" and "/video/88abc" both give "88". The id must be digits right
     * after the slash, so "/tag/topic/5" misses tagRegex and "/fm_album/5" misses fmRegex.
     */
    val wordRegex = Regex("/nictation/(\\d+)(\\.html)?")
    val videoRegex = Regex("/video/(\\d+)(\\.html)?")
    val hotspotRegex = Regex("/hotspot/(\\d+)(\\.html)?")
    val userRegex = Regex("/user/(\\d+)(\\.html)?")
    val tagRegex = Regex("/tag/(\\d+)(\\.html)?")
    val attitudeRegex = Regex("/square/(\\d+)(\\.html)?")
    val fmRegex = Regex("/fm/(\\d+)(\\.html)?")
    val fmAlbumRegex = Regex("/fm_album/(\\d+)(\\.html)?")
    val tryAudioRegex = Regex("/try/audio/(\\d+)(\\.html)?")
    val tagTopicRegex = Regex("/tag/topic/(\\d+)(\\.html)?")
    val videoTopicRegex = Regex("/video/topic/(\\d+)(\\.html)?")
    val courseRegex = Regex("/askcourse/(\\d+)(\\.html)?")
    val vipcolumnRegex = Regex("/vipcolumn/(\\d+)(\\.html)?")
    val photosetRegex = Regex("/photoset/(\\d+)(\\.html)?")
    val auctionRegex = Regex("/award/(\\d+)(\\.html)?")
    val drGuoRegex = Regex("/teach/(\\d+)(\\.html)?")
    /**
     * Unlike the numeric ids above, watch ids may contain letters. toOriginalPage later uses
     * isNumeric to split them into two kinds of live page.
     */
    val watchRegex = Regex("/watch/([a-zA-Z0-9]+)(\\.html)?")

    val portraitWatchRegex = Regex("/portraitwatch/([a-zA-Z0-9]+)(\\.html)?")
    /**
     * Index and stock paths carry no id. Their codes are read from query parameters where these
     * regexes match.
     */
    val indexRegex = Regex("/kegu/number_detail(\\.html)?")
    val stockRegex = Regex("/kegu/view/price(\\.html)?")
    val conceptRegex = Regex("/kegu/concept_content_detail/(\\d+)(\\.html)?")

    /**
     * 从匹配到的结果中提取第一个分组
     */
    private fun extractFirstGroup(regex: Regex, path: String): String? {
        // Returns null when nothing matches. Every regex passed here has a required first group,
        // so any match yields a value. The regex runs twice, once to test and once to capture.
        if (!regex.containsMatchIn(path)) return null
        return regex.find(path)?.groups?.get(1)?.value
    }

    /**
     * 解析站内链接（绝对与相对都可），返回对应的原生页面 Fragment，
     * 或带 type 与 id 的 JSONObject；无法解析时返回 null
     */
    private fun resolveOriginalTarget(url: String?): Any? {
        if (url == null) return null
        // oriUrl may be replaced by a redirect target below. path and host are read before that,
        // so they keep the values of the URL that was passed in.
        var oriUrl: String = url
        try {
            var uri = Uri.parse(oriUrl)
            val path = uri.path
            val host = uri.host
            // Relative links are treated as articles. For "../123.html", splitting on "./" gives
            // [".", "123.html"], and splitting the second part on dots gives "123", which is
            // stored as the Int 123. A non-numeric name throws in toInt and ends in the catch with
            // null. Too few parts fall through to the host check, where a relative URL has no
            // host.
            if (oriUrl.startsWith("..")) {
                val arr1 = oriUrl.split("\\./".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                if (arr1.size >= 2) {
                    val arr = arr1[1].split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    if (arr.size >= 1) {
                        val guid = arr[0]
                        return JSONObject().apply {
                            put("type", "article")
                            put("id", guid.toInt())
                        }
                    }
                }
            }
            // Only hosts accepted by UrlUtil.isWebSiteHost are mapped; every other host ends in
            // null.
            if (UrlUtil.isWebSiteHost(host)) {
                // A redirect query replaces oriUrl and uri. The query reads and the oriUrl checks
                // below then see the redirect target, while path still belongs to the outer URL.
                if (uri.queryParameterNames.contains("redirect")) {
                    oriUrl = uri.getQueryParameter("redirect") ?: oriUrl
                    uri = Uri.parse(oriUrl)
                }

                if (path != null) {
                    // Conditions are tried top-down and the first true one wins. The exact list
                    // paths are checked before the id patterns. If a branch matches but builds
                    // nothing, the when ends and null is returned without trying later branches.
                    when {
                        path == "/pro" -> {
                            return ProTabFragment.newInstance(true, "PRO")
                        }
                        path == "/72whys" -> {
                            return QuestionListFragment.newInstance(true)
                        }
                        path == "/hotspot" -> {
                            return GlanceListFragment()
                        }
                        path == "/nictation" || path == "/nictation/" -> {
                            return WordAllFragment()
                        }
                        // The detail branches below share one shape: capture the numeric id from
                        // the path and build the matching detail fragment with it as a string.
                        wordRegex.containsMatchIn(path) -> {
                            val guid = extractFirstGroup(wordRegex, path)
                            if (guid != null) return ShunYanDetailFragment.newInstanceByGuid(guid)
                        }
                        hotspotRegex.containsMatchIn(path) -> {
                            val guid = extractFirstGroup(hotspotRegex, path)
                            if (guid != null) return GlanceDetailFragment.newInstance(guid)
                        }
                        attitudeRegex.containsMatchIn(path) -> {
                            val guid = extractFirstGroup(attitudeRegex, path)
                            if (guid != null) return AttitudeDetailFragment.newInstance(guid)
                        }
                        fmRegex.containsMatchIn(path) -> {
                            val guid = extractFirstGroup(fmRegex, path)
                            if (guid != null) return FmAudioDetailFragment.newInstance(guid)
                        }
                        fmAlbumRegex.containsMatchIn(path) -> {
                            val guid = extractFirstGroup(fmAlbumRegex, path)
                            if (guid != null) return FmAlbumDetailFragment.newInstance(guid)
                        }
                        tryAudioRegex.containsMatchIn(path) -> {
                            val guid = extractFirstGroup(tryAudioRegex, path)
                            // A trial audio path opens a section detail with an empty second
                            // argument.
                            if (guid != null) return SectionDetailFragment.newInstance(guid, "")
                        }
                        photosetRegex.containsMatchIn(path) -> {
                            val guid = extractFirstGroup(photosetRegex, path)
                            // Photo set, auction and teach ids are passed as Int. A digit run too
                            // long for Int throws in toInt, and the catch turns that into null.
                            if (guid != null) return AtlasDetailFragment.newInstance(guid.toInt())
                        }
                        auctionRegex.containsMatchIn(path) -> {
                            val guid = extractFirstGroup(auctionRegex, path)
                            if (guid != null) return AuctionFragment2.newInstance(guid.toInt())
                        }
                        drGuoRegex.containsMatchIn(path) -> {
                            val guid = extractFirstGroup(drGuoRegex, path)
                            if (guid != null) return DrGuoDetailFragment.newInstance(guid.toInt())
                        }
                        userRegex.containsMatchIn(path) -> {
                            val guid = extractFirstGroup(userRegex, path)
                            if (guid != null) return AuthorFragment.newInstance(guid, null, null)
                        }
                        tagRegex.containsMatchIn(path) -> {
                            val guid = extractFirstGroup(tagRegex, path)
                            // The third argument selects the tag kind: "tag" here, and
                            // "specialTag" for topic paths below.
                            if (guid != null) return AllTagFragment.createForGuid(guid, "", "tag")
                        }
                        tagTopicRegex.containsMatchIn(path) -> {
                            val guid = extractFirstGroup(tagTopicRegex, path)
                            if (guid != null) return AllTagFragment.createForGuid(guid, "", "specialTag")
                        }
                        videoTopicRegex.containsMatchIn(path) -> {
                            val guid = extractFirstGroup(videoTopicRegex, path)
                            if (guid != null) return VideoTopicFragment.newInstance(guid)
                        }
                        courseRegex.containsMatchIn(path) -> {
                            val guid = extractFirstGroup(courseRegex, path)
                            if (guid != null) return CourseDetailFragment.newInstance(guid)
                        }
                        indexRegex.containsMatchIn(path) -> {
                            // Either query value is null when absent and is passed on as is.
                            val stockIndexCode = uri.getQueryParameter("stockIndexcode")
                            val keguType = uri.getQueryParameter("keguType")
                            return IndexDetailFragment.newInstance(stockIndexCode, keguType)
                        }
                        stockRegex.containsMatchIn(path) -> {
                            val code = uri.getQueryParameter("code")
                            val keguType = uri.getQueryParameter("keguType")
                            // A missing code makes the !! throw. The catch below then makes the
                            // whole call return null.
                            return StockDetailFragment.newInstance(code!!, keguType)
                        }
                        conceptRegex.containsMatchIn(path) -> {
                            val guid = extractFirstGroup(conceptRegex, path)
                            if (guid != null) return BigConceptPlateDetailFragment.newInstance(guid, true)
                        }
                        // Pay columns, watch pages, articles and videos yield a JSONObject rather
                        // than a fragment, and the caller decides how to open them. These ids stay
                        // strings, unlike the Int id in the relative-article case.
                        vipcolumnRegex.containsMatchIn(path) -> {
                            val guid = extractFirstGroup(vipcolumnRegex, path)
                            if (guid != null) {
                                return JSONObject().apply {
                                    put("type", "vipColumn")
                                    put("id", guid)
                                }
                            }
                        }
                        // The first test runs on the full, possibly redirected URL and the second
                        // on the path. The id is read from path with watchRegex.
                        watchRegex.containsMatchIn(oriUrl) || portraitWatchRegex.containsMatchIn(path) -> {
                            val guid = extractFirstGroup(watchRegex, path)
                            if (guid != null) {
                                return JSONObject().apply {
                                    put("type", "watch")
                                    put("id", guid)
                                }
                            }
                        }
                        // Run on oriUrl because articleRegex needs the host as well as the file
                        // name.
                        articleRegex.containsMatchIn(oriUrl) -> {
                            val guid = extractFirstGroup(articleRegex, oriUrl)
                            if (guid != null) {
                                return JSONObject().apply {
                                    put("type", "article")
                                    put("id", guid)
                                }
                            }
                        }
                        videoRegex.containsMatchIn(path) -> {
                            val guid = extractFirstGroup(videoRegex, path)
                            if (guid != null) {
                                return JSONObject().apply {
                                    put("type", "video")
                                    put("id", guid)
                                }
                            }
                        }

                    }
                }
            }
        } catch (e: Exception) {
            // Any parse or conversion failure in the branches above is logged here. The method
            // then returns null, as if nothing matched.
            e.printStackTrace()
        }

        return null
    }

    /**
     * Resolves the URL and calls the listener exactly once. A fragment result is passed through,
     * and article and vipColumn results become their detail fragments. Every other outcome,
     * including watch and video results and null, is reported as no match with the original url.
     */
    fun handleOriginalForOther(context: Context?, url: String?, listener: ToOriginalListener) {
        val target = resolveOriginalTarget(url)
        if (target is BaseFragment) {
            listener.handleMatchOriginalFragment(target)
        } else if (target is JSONObject) {
            val type = target.optString("type")
            // optString renders the Int id of a relative article as text (123 becomes "123"), so
            // both article forms reach the same toInt below.
            val id = target.optString("id")
            if (type == "article") {
                try {
                    // A non-numeric id, or one too large for Int, throws here and is reported as
                    // no match.
                    val fragment = ArticleContentFragment.newInstance(id.toInt())
                    listener.handleMatchOriginalFragment(fragment)
                } catch (e: Exception) {
                    e.printStackTrace()
                    listener.handleNoMatchOriginalFragment(url)
                }
            } else if (type == "vipColumn") {
                listener.handleMatchOriginalFragment(PaySpecialColumnDetailFragment.newInstance(id))
            } else {
                listener.handleNoMatchOriginalFragment(url)
            }
        } else {
            listener.handleNoMatchOriginalFragment(url)
        }
    }

    /**
     * 优先跳转原生页面，无法匹配时用网页打开
     *
     * @param context
     * @param url
     */
    @JvmStatic
    fun handleOriginalForMain(context: Context?, url: String?) {
        // A null context or url does nothing at all, not even the web fallback.
        if (context == null || url == null) return
        // Anything toOriginalPage did not take natively is opened in the in-app web view.
        val result = toOriginalPage(context, url)
        if (!result) {
            WebViewFragmentNew.newInstance(url).start(context)
        }
    }

    /**
     * Tries each kind of link in a fixed order and returns true once it has handed the link to a
     * handler. False tells the caller to show the URL as a web page. Most branches return true as
     * soon as they call their handler, whatever that handler then does.
     */
    fun toOriginalPage(context: Context?, url: String): Boolean {
        val uri = Uri.parse(url)
        // The mailto, tel, sms and geo branches hand the URI to the system. If no app can take the
        // intent, startActivity throws, the error is logged and false is returned, so the caller
        // falls back to the web view.
        if (url.startsWith("mailto:")) {
            try {
                val intent = Intent(Intent.ACTION_SENDTO)
                intent.data = uri
                context?.startActivity(intent)
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        }
        if (url.startsWith("tel:")) {
            try {
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = uri
                context?.startActivity(intent)
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        }
        if (url.startsWith("sms:")) {
            try {
                val intent = Intent(Intent.ACTION_SENDTO)
                intent.data = uri
                context?.startActivity(intent)
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        }
        // geo links use ACTION_VIEW so that a map app can show the location, unlike the SENDTO and
        // DIAL actions above.
        if (url.startsWith("geo:")) {
            try {
                val mapIntent = Intent(Intent.ACTION_VIEW, uri)
                context?.startActivity(mapIntent)
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        }
        // Any URL containing .pdf or .PDF anywhere, including the query, goes to the PDF viewer.
        // This test runs before the host checks, so site links qualify too. Mixed case such as
        // .Pdf does not match.
        return if (url.contains(".pdf") || url.contains(".PDF")) {
            val intent = Intent(context, PDFViewActivity::class.java)
            intent.putExtra("url", url)
            context?.startActivity(intent)
            true
        } else if (UrlUtil.isPagesSchemeLink(url)) {
            // The last path segment picks the action. Unknown segments return false and fall back
            // to the web view.
            when (uri.lastPathSegment) {
                "miniapp" -> {
                    // appId and pagePath come from the query and may be null. They are passed
                    // unchanged to the mini program lookup, which runs on the context cast to
                    // BaseActivity.
                    val appId = uri.getQueryParameter("appId")
                    val pagePath = uri.getQueryParameter("pagePath")
                    context?.run {
                        UniAppUtil.getInstance(this)
                            .requestUniAppInfo(context as BaseActivity, appId, pagePath)
                    }
                    true
                }
                "navigation" -> {
                    // Returns whatever startPushTarget reports for the "type" parameter.
                    PageRouter.startPushTarget(uri.getQueryParameter("type"), context)
                }
                else -> {
                    false
                }
            }
        } else if (article2Regex.containsMatchIn(url)) {
            val guid = extractFirstGroup(article2Regex, url)
            if (guid != null) {
                ArticleNavigator.openArticleContent(context, guid.toInt())
                true
            } else {
                false
            }
        } else if (UrlUtil.isNonHttpUrl(url)) {
            openThirdApp(url, context)
            true
        } else if (UrlUtil.isWebSiteHost(uri.host)) {
            val path = uri.path
            // Login and register pages start the login check instead of loading as web pages.
            if (path == "/login" || path == "/register") {
                VerifyLoginUtil.initVerify(context, "")
                return true
            } else if (path!!.contains("pay/orders")
                || path.contains("pay/rechargepro")
                || path.contains("pay/renewpro")
            ) {
                // Pay pages need a signed-in user. Otherwise the login check starts and the link
                // counts as handled.
                if (!Utils.isLogin()) {
                    VerifyLoginUtil.initVerify(context, "")
                    return true
                }

                // 经典阅读会员商品，直接调起购买
                if (uri.queryParameterNames.isNotEmpty()
                    && uri.queryParameterNames.contains("goods_type")
                    && "pay_classic_reading_vip" == uri.getQueryParameter("goods_type")
                    && uri.queryParameterNames.contains("type")
                    && !TextUtils.isEmpty(uri.getQueryParameter("type"))
                ) {
                    // Classic reading VIP goods with a non-empty type start the purchase flow
                    // here. That flow needs a FragmentActivity for its fragment manager, and any
                    // other context still returns true. Other pay links leave the chain and reach
                    // the false below, so they open as web pages.
                    val type = uri.getQueryParameter("type")
                    if (context is FragmentActivity) {
                        DrGuoPayUtil.buyMileLinColumn(
                            type!!,
                            context.supportFragmentManager
                        )
                    }
                    return true
                }
            } else if (path == "/keguvip") {
                startKeguVIPHome(context)
                return true
            } else if (vipcolumnRegex.containsMatchIn(path)) {
                val guid = extractFirstGroup(vipcolumnRegex, path)
                if (guid != null) {
                    startKeguVIPDetail(context, guid)
                    return true
                }
            } else if (videoRegex.containsMatchIn(path)) {
                val guid = extractFirstGroup(videoRegex, path)
                if (guid != null) {
                    VideoUtil.getVideoDetailAndStartFlip(guid, context)
                    return true
                }
            } else if (watchRegex.containsMatchIn(path)) {
                val guid = extractFirstGroup(watchRegex, path)
                if (guid != null && context != null) {
                    // All-digit ids such as "12345" open a personal live page, and ids such as
                    // "ab12" open an official one. The id comes from watchRegex, so it is never
                    // empty.
                    val isNumeric = isNumeric(guid)
                    if (isNumeric) {
                        PersonalLive.getDetailAndStartPersonalLive(guid, context)
                    } else {
                        OfficialLive.getDetailAndOpenOfficial(guid, context)
                    }
                    return true
                }
            } else if (articleRegex.containsMatchIn(url)) {
                val guid = extractFirstGroup(articleRegex, url)
                if (guid != null) {
                    ArticleNavigator.openArticleContent(context, guid.toInt())
                    return true
                }
            } else if (article2Regex.containsMatchIn(url)) {
                val guid = extractFirstGroup(article2Regex, url)
                if (guid != null) {
                    ArticleNavigator.openArticleContent(context, guid.toInt())
                    return true
                }
            } else {
                // Remaining site paths go through resolveOriginalTarget. Only a fragment result is
                // started; a JSON result or null falls through to false.
                val target = resolveOriginalTarget(url)
                if (target is BaseFragment) {
                    target.start(context)
                    return true
                }
            }
            // Reached when a branch matched but did not return, for example a pay link that is not
            // a VIP purchase.
            false
        } else {
            false
        }
    }

    data class TypeValue(val type: String?, val guid: String?)

    private fun isNumeric(str: String): Boolean {
        /**
         * Accepts an optional sign followed by digits. Because the digit part uses a star, an
         * empty string or a lone sign also counts as numeric.
         */
        val pattern = Pattern.compile("^[-\\+]?[\\d]*$")
        return pattern.matcher(str).matches()
    }

    /**
     * Works in two stages. The remote copy-writing switch is fetched first, and any app is
     * launched only from its success callback, so nothing happens before the network answers.
     */
    private fun openThirdApp(url: String, context: Context?) {
        if (context == null) return
        NetworkUtil.getCopyWriting("tmt_open_third_app_switch", object : NetworkUtil.CopyWritingResultListener {
            override fun onNetSuccess(copyWriting: CopyWriting?) {
                if (copyWriting == null) return
                val main = copyWriting.main
                // main is expected to hold JSON with a global "enabled" flag and a "schemes"
                // object keyed by URL scheme, each entry with its own "enabled" flag. Both flags
                // must be true before anything is launched.
                val jsonObject = JSONObject(main)
                val enabled = jsonObject.optBoolean("enabled")
                if (enabled) {
                    val schemes = jsonObject.optJSONObject("schemes")
                    val uri = Uri.parse(url)
                    val scheme = uri.scheme
                    if (schemes != null && schemes.has(scheme)) {
                        val scheme_json = schemes.optJSONObject(scheme)
                        if (scheme_json != null) {
                            val scheme_enabled = scheme_json.optBoolean("enabled")
                            if (scheme_enabled) {
                                // Each known scheme is tied to one package name and is launched
                                // only if that package is installed. Unknown schemes, or packages
                                // that are not installed, do nothing.
                                if (scheme == "weibo" || scheme == "sinaweibo") {
                                    if (Utils.isPkgInstalled(context, "com.sina.weibo")) {
                                        val intent = Intent()
                                        intent.action = Intent.ACTION_VIEW
                                        intent.data = Uri.parse(uri.toString())
                                        // NEW_TASK lets startActivity work when the context passed
                                        // in is not an activity.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        context.startActivity(intent)
                                    }
                                } else if (scheme == "snssdk1128") {
                                    if (Utils.isPkgInstalled(context, "com.ss.android.ugc.aweme")) {
                                        val intent = Intent()
                                        intent.action = Intent.ACTION_VIEW
                                        intent.data = Uri.parse(uri.toString())
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        context.startActivity(intent)
                                    }
                                } else if (scheme == "alipays,alipay") {
                                    if (Utils.isPkgInstalled(context, "com.eg.android.AlipayGphone")) {
                                        val intent = Intent()
                                        intent.action = Intent.ACTION_VIEW
                                        intent.data = Uri.parse(uri.toString())
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        context.startActivity(intent)
                                    }
                                } else if (scheme == "xhsdiscover") {
                                    if (Utils.isPkgInstalled(context, "com.xingin.xhs")) {
                                        val intent = Intent()
                                        intent.action = Intent.ACTION_VIEW
                                        intent.data = Uri.parse(uri.toString())
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        context.startActivity(intent)
                                    }
                                } else if (scheme == "weixin") {
                                    if (Utils.isPkgInstalled(context, "com.tencent.mm")) {
                                        val intent = Intent()
                                        intent.action = Intent.ACTION_VIEW
                                        intent.data = Uri.parse(uri.toString())
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        context.startActivity(intent)
                                    }
                                } else if (scheme == "pinduoduo") {
                                    if (Utils.isPkgInstalled(context, "com.xunmeng.pinduoduo")) {
                                        val intent = Intent()
                                        intent.action = Intent.ACTION_VIEW
                                        intent.data = Uri.parse(uri.toString())
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        context.startActivity(intent)
                                    }
                                } else if (scheme == "tmall") {
                                    if (Utils.isPkgInstalled(context, "com.tmall.wireless")) {
                                        val intent = Intent()
                                        intent.action = Intent.ACTION_VIEW
                                        intent.data = Uri.parse(uri.toString())
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        context.startActivity(intent)
                                    }
                                } else if (scheme == "tbopen") {
                                    if (Utils.isPkgInstalled(context, "com.taobao.taobao")) {
                                        val intent = Intent()
                                        intent.action = Intent.ACTION_VIEW
                                        intent.data = Uri.parse(uri.toString())
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        context.startActivity(intent)
                                    }
                                } else if (scheme == "vmall") {
                                    if (Utils.isPkgInstalled(context, "com.huawei.appmarket")) {
                                        val intent = Intent()
                                        intent.action = Intent.ACTION_VIEW
                                        intent.data = Uri.parse(uri.toString())
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        context.startActivity(intent)
                                    }
                                } else if (scheme == "openapp.jdmobile") {
                                    if (Utils.isPkgInstalled(context, "com.jingdong.app.mall")) {
                                        val intent = Intent()
                                        intent.action = Intent.ACTION_VIEW
                                        intent.data = Uri.parse(uri.toString())
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        context.startActivity(intent)
                                    }
                                } else if (scheme == "dingtalk") {
                                    if (Utils.isPkgInstalled(context, "com.alibaba.android.rimet")) {
                                        val intent = Intent()
                                        intent.action = Intent.ACTION_VIEW
                                        intent.data = Uri.parse(uri.toString())
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        context.startActivity(intent)
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Nothing is done beyond the default, so a failed fetch opens no app.
            override fun onError() {
                super.onError()
            }
        })
    }
}
