/*
 * Fetches display texts by key from the server through UsuallyService and hands them to a listener
 * the caller supplies. loadCopyWriting asks for one key and reports only the entry whose key
 * matches. loadCopyWritings joins several keys into one request and reports the whole result list.
 * In both, the listener's onError decides whether the BaseSubscriber error handling still runs.
 */
package com.evmerel.android.app.util

import com.evmerel.android.app.bean.CopyWriting
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.service.UsuallyService

object CopyWritingUtil {
    /**
     * Keys passed to loadCopyWriting or loadCopyWritings; loadCopyWriting compares each response
     * entry's key against the requested one.
     */
    const val DOCTORKUAN_VIP_GUID_PURCHASE_BAR = "tiko_doctorkuan_vip_guid_purchase_bar"
    const val DOCTORKUAN_VIP_RIGHTS_TIPS_BAR = "tiko_doctorkuan_vip_rights_tips_bar"
    const val CEOTALK_VIP_GUID_PURCHASE_BAR = "tiko_ceotalk_vip_guid_purchase_bar"
    const val CEOTALK_VIP_RIGHTS_TIPS_BAR = "tiko_ceotalk_vip_rights_tips_bar"
    const val DOCTORKUAN_VIP_PAYMENT_BUTTON = "tiko_doctorkuan_vip_payment_button"
    const val DOCTORKUAN_VIP_PAYMENT_BUTTON_LONG = "tiko_doctorkuan_vip_payment_button_long"
    const val CEOTALK_VIP_PAYMENT_BUTTON = "tiko_ceotalk_vip_payment_button"
    const val CEOTALK_VIP_PAYMENT_BUTTON_LONG = "tiko_ceotalk_vip_payment_button_long"
    const val USER_AGREEMENT = "tiko_user_agreement"
    const val USER_PRIVACY_POLICY = "tiko_user_privacy_policy"
    const val USER_PRIVACY_POLICY_SUMMARY_ANDROID = "tiko_user_privacy_policy_summary_android"
    const val ABOUT_US = "tiko_aboutus"
    const val HOMEPAGE_GUID_BAR = "tiko_homepage_guid_bar"
    const val DOCTORKUAN_HOMEPAGE_GUID_BAR = "tiko_doctorkuan_homepage_guid_bar"
    const val CEOTALK_HOMEPAGE_GUID_BAR = "tiko_ceotalk_homepage_guid_bar"
    const val LOGIN_HELP = "tiko_login_help"



    /**
     * Returning true from onError marks the error as handled and skips the BaseSubscriber
     * handling; the default returns false.
     */
    interface OnGetCopyWritingListener{
        fun onError(e: Throwable?): Boolean = false
        fun onSuccess(copyWriting: CopyWriting)
    }

    fun loadCopyWriting(key:String, listener: OnGetCopyWritingListener){
        Api.createRX(UsuallyService::class.java)
                .getCopyWriting(key)
                .subscribe(object : BaseSubscriber<TResultList<CopyWriting>>(){
                    override fun onNext(copyWritingResultList: TResultList<CopyWriting>) {
                        super.onNext(copyWritingResultList)
                        val resultData = copyWritingResultList.resultData
                        // Only the first entry whose key equals the requested one reaches
                        // onSuccess; if none match, the listener is never called.
                        for (copyWriting in resultData){
                            if (key == copyWriting.key){
                                listener.onSuccess(copyWriting)
                                LogUtils.logTrace("CopyWritingUtil", copyWriting.toString())
                                break
                            }
                        }
                    }

                    override fun onError(e: Throwable?) {
                        if (!listener.onError(e)){
                            super.onError(e)
                        }
                    }
                })
    }
    /**
     * Same error contract as OnGetCopyWritingListener, but onSuccess receives every entry
     * returned.
     */
    interface OnGetCopyWritingsListener{
        fun onError(e: Throwable?): Boolean = false
        fun onSuccess(list: List<CopyWriting>)
    }

    /**
     * @param keys 文案的键，请求时以;分号拼接
     */
    fun loadCopyWritings(listener: OnGetCopyWritingsListener,vararg keys:String){
        // Each key is followed by a semicolon, so keys a and b become the request string a;b; with
        // a trailing separator.
        val sb = StringBuilder()
        for(key in keys){
            sb.append(key).append(";")
        }
        Api.createRX(UsuallyService::class.java)
                .getCopyWriting(sb.toString())
                .subscribe(object : BaseSubscriber<TResultList<CopyWriting>>(){
                    override fun onNext(copyWritingResultList: TResultList<CopyWriting>) {
                        super.onNext(copyWritingResultList)
                        val resultData = copyWritingResultList.resultData
                        // The list is passed on unfiltered: entries are not checked against the
                        // requested keys, and their order is whatever the response holds.
                        listener.onSuccess(resultData)
                        for (copyWriting in resultData){
                            LogUtils.logTrace("CopyWritingUtil", copyWriting.toString())
                        }
                    }

                    override fun onError(e: Throwable?) {
                        if (!listener.onError(e)){
                            super.onError(e)
                        }
                    }
                })
    }
}
