/*
 * Loads a floating ad from the ad service and shows it in a FloatAdWidget, using the local
 * database to decide whether the ad may appear. The map step runs on an IO thread. It compares the
 * returned guid with the stored floating ad, and it drops an ad whose recorded close time equals
 * TimeUtil.getMorningLong(). onNext then runs on the main thread and binds what is left.
 * showIfExist repeats the close-time check for the ad already bound to the widget, without a
 * network call.
 */
package com.evmerel.android.app.widget

import android.content.Context
import android.view.View

import com.evmerel.android.app.bean.ad.AdToDetail
import com.evmerel.android.app.bean.ad.OpenAd
import com.evmerel.android.app.network.AbstractSubscriber
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.service.AdService
import com.evmerel.android.app.sqlitehelper.DBManager
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.util.TimeUtil
import com.evmerel.android.app.zhuge.zhugeAdShowEvent

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class FloatAdWidgetUtil {

    companion object {

        @JvmStatic
        fun showFloatingAd(context: Context, floatAdWidget: FloatAdWidget?) {
            showFloatingAd(context, floatAdWidget, null)
        }

        @JvmStatic
        fun showFloatingAd(context: Context, floatAdWidget: FloatAdWidget?, obj: Any?) {
            // The requested size is a 60 x 60 dp square converted to pixels; the !! makes a null
            // size throw before any request is built.
            val imageSize = ScreenSizeUtil.getImageSize(ScreenSizeUtil.Dp2Px(context, 60f), ScreenSizeUtil.Dp2Px(context, 60f))

            val map = HashMap<String, String>(2)
            map["position_type"] = "floating-ad"
            map["ad_image_size"] = imageSize!!
            Api.createApi<AdService>(AdService::class.java).getAd(map)
                    .subscribeOn(Schedulers.io())
                    .map {
                        val resultData = it.resultData
                        // A guid that differs from the stored floating ad counts as a new ad, so
                        // it is reported to zhugeAdShowEvent and saved. Close-time suppression
                        // applies only to the ad already stored.
                        if(resultData?.ad_guid != DBManager.getInstance(context).getFloatingAdField("guid")){
                            resultData?.let {
                                zhugeAdShowEvent(resultData)
                                DBManager.getInstance(context).saveFloatingAd(resultData, null)
                            }
                        } else {
                            val queryFloatingAdCloseTime = DBManager.getInstance(context).getFloatingAdCloseTime(resultData?.ad_guid)
                            if(TimeUtil.getMorningLong().toString() == queryFloatingAdCloseTime){
                                // Clearing resultData here is how a closed ad is filtered: onNext
                                // sees null and leaves the widget untouched.
                                it.resultData = null
                            }
                        }
                        it
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AbstractSubscriber<TResult<OpenAd>>() {
                        override fun onNext(t: TResult<OpenAd>) {
                            val resultData = t?.resultData
                            // Only a non-null ad makes the widget visible, binds it and reports
                            // exposure; otherwise the current visibility stays as it was.
                            if (resultData != null) {
                                floatAdWidget?.visibility = View.VISIBLE
                                floatAdWidget?.bindAd(resultData,obj)
                                AdToDetail.syncAdExposure(resultData.ad_guid, resultData.ad_sync_exposure_link)
                            }
                        }

                        // Errors are ignored, so a failed request also leaves the widget's
                        // visibility unchanged.
                        override fun onError(t: Throwable?) {
                        }

                    })
        }

        @JvmStatic
        fun hideFloatAdWidget(floatAdWidget: FloatAdWidget?) {
            floatAdWidget?.visibility = View.GONE
        }

        @JvmStatic
        fun showIfExist(context: Context?, floatAdWidget: FloatAdWidget?) {
            // This relies on an ad bound earlier by bindAd; with none bound, the widget is hidden.
            val openAd = floatAdWidget?.getOpenAd()
            if(openAd == null) {
                floatAdWidget?.visibility = View.GONE
                return
            }
            val queryFloatingAdCloseTime = DBManager.getInstance(context).getFloatingAdCloseTime(openAd?.ad_guid)
            // This is the same comparison as in showFloatingAd, so an ad closed under the current
            // getMorningLong() value stays hidden when the widget is shown again.
            if (TimeUtil.getMorningLong().toString() == queryFloatingAdCloseTime) {
                floatAdWidget?.visibility = View.GONE
            } else {
                floatAdWidget?.visibility = View.VISIBLE
            }
        }
    }
}
