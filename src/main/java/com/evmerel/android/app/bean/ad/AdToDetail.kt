/*
 * Routes a tapped ad to its destination according to its link type, then reports the click. The
 * two public toAdDetail overloads unpack their ad into plain fields and pass them to the private
 * toAdDetail. That method opens an in-app mini app, a WeChat mini program or a URL, and then
 * reports the click once: through the ad's sync link if it has one, otherwise through syncAdClick
 * with the guid. syncAdExposure reports impressions along the same two paths, passing the type
 * "exposure".
 */
package com.evmerel.android.app.bean.ad

import android.content.Context
import android.text.TextUtils
import app.router.UrlRouter
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.Constants
import com.evmerel.android.app.network.NetworkUtil
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.service.AdService
import com.evmerel.android.app.uniapp.UniAppUtil
import com.evmerel.android.app.zhuge.trackAdClick
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object AdToDetail {

    @JvmStatic
    fun toAdDetail(context: Context?, ad: BaseAd) {
        // trackAdClick runs before routing, so the click is tracked even when the link type
        // matches no branch below.
        trackAdClick(ad)
        toAdDetail(
            context,
            ad.link_type,
            ad.ad_guid,
            ad.ad_link,
            ad.mini_appid,
            ad.mini_app_path,
            ad.ad_sync_link
        )
    }

    @JvmStatic
    @JvmOverloads
    fun toAdDetail(context: Context?, ad: Ad, showShare: Boolean = false, screen: String? = null) {
        trackAdClick(ad)
        toAdDetail(
            context,
            ad.link_type,
            ad.guid,
            ad.link,
            ad.mini_appid,
            ad.mini_app_path,
            ad.sync_link
        )
    }

    @JvmStatic
    @JvmOverloads
    private fun toAdDetail(
        context: Context?,
        linkType: String?,
        adGuid: String?,
        link: String?,
        miniAppId: String?,
        miniAppPath: String?,
        adSyncLink: String?,
        showShare: Boolean = false,
        deepLinkType: String? = null
    ) {
        // A null or unknown link type matches no branch, so nothing opens, but the click report
        // after the when block still runs.
        when (linkType) {
            "tmt_mini_app" -> {
                //跳转小程序
                val activity = context as? BaseActivity
                // The mini app opens only when the context is a BaseActivity; for any other
                // context, or null, the cast gives null and this step is skipped without notice.
                activity?.let {
                    UniAppUtil.getInstance(it).openApp(it, miniAppId, miniAppPath)
                }
            }
            "mini_app" -> {
                //唤起小程序
                if (!TextUtils.isEmpty(miniAppId)) {
                    // The API is created with the app's own WeChat id from Constants, while the
                    // mini program's id goes into req.userName; no request is sent when miniAppId
                    // is empty.
                    val wxApi =
                        WXAPIFactory.createWXAPI(context, Constants.getWechatAppId())
                    val req = WXLaunchMiniProgram.Req()
                    req.userName = miniAppId//小程序的原始ID
                    // When no path is given, req.path stays unset on the request.
                    if (!TextUtils.isEmpty(miniAppPath))
                        req.path = miniAppPath//拉起小程序页面的路径
                    // Always asks for the release build of the mini program.
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE // 可选打开 开发版，体验版和正式版
                    wxApi.sendReq(req)
                }
            }
            "general" -> {
                //打开链接
                if (!TextUtils.isEmpty(link)) {
                    UrlRouter.openUrl(context, link)
                }
            }
        }
        // The sync link takes precedence over the guid, so each tap sends at most one report; when
        // both are empty, nothing is sent.
        if (!TextUtils.isEmpty(adSyncLink)) {
            //回传点击链接
            NetworkUtil.clickSyncLink(adSyncLink)
        } else if (!TextUtils.isEmpty(adGuid)) {
            syncAdClick(adGuid)
        }
    }

    /**
     * Reports an ad shown, as a click is reported: the exposure link when there is one, else the
     * guid with type "exposure".
     */
    @JvmStatic
    fun syncAdExposure(guid: String?, exposureLink: String?) {
        // An exposure link replaces the guid request, just as ad_sync_link does for clicks.
        if (!TextUtils.isEmpty(exposureLink)) NetworkUtil.clickSyncLink(exposureLink)
        else syncAdClick(guid, "exposure")
    }

    @JvmStatic
    @JvmOverloads
    fun syncAdClick(guid: String?, type: String? = null) {
        // An empty or null guid sends no request, and this check is what makes guid!! non-null
        // below.
        if (!TextUtils.isEmpty(guid)) {
            Api.createRX(AdService::class.java)
                .syncLink(guid!!, type)
                .subscribe(object : BaseSubscriber<TResult<Any>>() {
                    // Failures are only printed; there is no retry, and the caller is not told.
                    override fun onError(e: Throwable?) {
                        e?.printStackTrace()
                    }
                })
        }
    }
}
