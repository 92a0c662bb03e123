/*
 * Requests a floating ad, decides whether to show it, and controls the visibility of a
 * FloatAdWidget. loadAd and loadAdWithExtra send the request and pass the result through
 * processOpenAdResult, which checks it against the ad guid and close times kept by DBManager.
 * FloatAdSubscriber then shows the widget and binds the ad and its extra value. hideAd and
 * refreshVisibility never make a request. refreshVisibility applies the same closed-today rule to
 * the ad already bound to the widget, so it only has effect after a load has bound one.
 */
package com.evmerel.android.app.widget

import android.content.Context
import android.view.View

import com.evmerel.android.app.bean.ad.OpenAd
import com.evmerel.android.app.network.AbstractSubscriber
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.service.AdService
import com.evmerel.android.app.sqlitehelper.DBManager
import com.evmerel.android.app.util.DateUtils
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.zhuge.trackAdClick

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import kotlin.jvm.JvmStatic

class FloatAdUtil {
    class FloatAdSubscriber(private val context: Context, private val widget: FloatAdWidget?, private val extra: Any?) :
            AbstractSubscriber<OpenAd?>() {
        /**
         * A null ad leaves the widget untouched; otherwise it is made visible before bindAd gets
         * the ad and the caller's extra value.
         */
        override fun onNext(ad: OpenAd?) {
            if (ad != null) {
                widget?.visibility = View.VISIBLE
                widget?.bindAd(ad, extra)
            }
        }

        /**
         * Failures, including an ad filtered out upstream, leave the widget's visibility as it
         * was.
         */
        override fun onError(e: Throwable?) {

        }
    }

    companion object {
        @JvmStatic
        fun loadAd(context: Context, widget: FloatAdWidget?) {
            // Same as loadAdWithExtra with a null extra value.
            loadAdWithExtra(context, widget, null)
        }

        // A new ad is tracked and stored; a known one is dropped if it was closed today
        private fun processOpenAdResult(context: Context, openAdResult: TResult<*>): OpenAd? {
            // A null ad gives a null guid, so it takes the new-ad branch unless the stored guid is
            // also null.
            val openAd = openAdResult.resultData as OpenAd?
            if (openAd?.ad_guid != DBManager.getInstance(context).getFloatingAdField("guid")) {
                openAd?.let { trackAdClick(it) }
                DBManager.getInstance(context).saveFloatingAd(openAd, null)
                return openAd
            }
            val adCloseTime = DBManager.getInstance(context).getFloatingAdCloseTime(openAd?.ad_guid)
            // The ad is dropped only when its stored close time equals the string form of today's
            // start in seconds, so a close recorded on an earlier day no longer matches and the ad
            // shows again.
            return if (DateUtils.todayStartSeconds().toString() == adCloseTime) null else openAd
        }

        @JvmStatic
        fun loadAdWithExtra(context: Context, widget: FloatAdWidget?, extra: Any?) {
            // The requested image size is the 60 dp square converted to pixels for this device and
            // formatted by buildPairSpecOf.
            val size = DensityUtil.buildPairSpecOf(DensityUtil.dpToPxWithContext(context, 60.0f), DensityUtil.dpToPxWithContext(context, 60.0f))
            val params = HashMap<String, String>(2)
            params["position_type"] = "floating-ad"
            params["ad_image_size"] = size
            // The request and the DB work in map run on the io thread. Only the subscriber runs on
            // the main thread. RxJava carries no null, so an ad not to show ends in onError.
            Api.createApi(AdService::class.java).getAd(params)
                    .subscribeOn(Schedulers.io())
                    .map { s: TResult<*> -> processOpenAdResult(context, s)!! }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(FloatAdSubscriber(context, widget, extra))
        }

        @JvmStatic
        fun hideAd(widget: FloatAdWidget?) {
            widget?.visibility = View.GONE
        }

        @JvmStatic
        fun refreshVisibility(context: Context?, widget: FloatAdWidget?) {
            // The ad bound by an earlier load is the only input, so a widget that never received
            // an ad is hidden.
            val openAd = widget?.getOpenAd()
            if (openAd == null) {
                widget?.visibility = View.GONE
            } else {
                // Same check as in processOpenAdResult: the widget is hidden when the ad was
                // closed today and shown otherwise.
                val adCloseTime = DBManager.getInstance(context).getFloatingAdCloseTime(openAd.ad_guid)
                if (DateUtils.todayStartSeconds().toString() == adCloseTime) {
                    widget?.visibility = View.GONE
                } else {
                    widget?.visibility = View.VISIBLE
                }
            }
        }
    }
}
