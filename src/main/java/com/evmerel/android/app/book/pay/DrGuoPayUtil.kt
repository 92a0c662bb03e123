/*
 * Starts purchase flows for books and columns, and opens web pages. buyBook requires login, while
 * buyMileLinColumn first fetches the column's detail over the network. Both payment flows pick the
 * preferential price when the item is flagged preferential, and the general price otherwise.
 */
package com.evmerel.android.app.book.pay

import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.book.bean.Book
import com.evmerel.android.app.book.bean.MileLinColumn
import com.evmerel.android.app.book.network.DrGuoService
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.payment.PayOrderFragment
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.util.PrivacyPopUtil
import com.evmerel.android.app.util.SharedPMananger
import com.evmerel.android.app.util.Utils
import com.evmerel.android.app.zhuge.ZhugeUtil
import java.util.HashMap
import org.json.JSONObject

object DrGuoPayUtil {
    /**
     * If guid or title is null or empty, it returns without showing a dialog, so the non-null
     * assertions below cannot throw.
     */
    private fun showColumnPayDialog(mileLin: MileLinColumn, fragmentManager: FragmentManager) {
        val price: Float? = if (mileLin.is_preferential) mileLin.preferential_price else mileLin.general_price
        if (TextUtils.isEmpty(mileLin.guid) || TextUtils.isEmpty(mileLin.title)) return
        PayOrderFragment.create(mileLin.guid!!, mileLin.title!!, price.toString()).show(fragmentManager, PayOrderFragment::class.java.name)
    }

    /**
     * A logged-out user is sent to login verification instead of the dialog. A null book does
     * nothing. On a pay click, the listener tags the dialog's payload with a goods type and logs
     * it as an event.
     */
    @JvmStatic
    fun buyBook(book: Book?, fragmentManager: FragmentManager, tag: String?, context: Context?) {
        if (Utils.isLogin()) {
            if (book === null) return
            val price = if (book.is_preferential) book.preferential_price else book.general_price
            PayOrderFragment.createWithListener(book.guid.toString(), book.title, price.toString(), object : PayOrderFragment.ZhugeInfoListener {
                override fun clickPayNow(any: JSONObject) {
                    any.put("商品类型", "讲书")
                    ZhugeUtil.getInstance().usualEvent("【支付弹窗】点击立即支付", any)
                }
            }).show(fragmentManager, tag)
        } else {
            VerifyLoginUtil.initVerify(context, "讲书详情")
        }
    }

    @JvmStatic
    fun openDrGuoRightPage(context: Context?, url: String?) {
        if (null != context) WebViewFragmentNew.newInstance(url).start(context)
    }

    /**
     * Without earlier privacy consent, the page opens only after the user taps agree, and cancel
     * leaves it closed.
     */
    @JvmStatic
    fun openDrGuoRightPageNeedPrivacy(context: Context?, url: String?) {
        if (null == context) return
        if (!AppPreferences.getInstance().isClickPrivacyAgree) {
            PrivacyPopUtil.showPrivacyDialogWithCallback(context, object : PrivacyPopUtil.ClickPrivacyButton {
                override fun clickAgree() {
                    super.clickAgree()
                    openDrGuoRightPage(context, url)
                }

                override fun clickCancel() {
                    super.clickCancel()
                }
            })
        } else {
            openDrGuoRightPage(context, url)
        }
    }

    /**
     * Requests only the is_preferential field. The dialog opens in onNext, and a null response or
     * null resultData shows nothing.
     */
    fun buyMileLinColumn(type: String, fragmentManager: FragmentManager) {
        val map = HashMap<String, String>().apply {
            put("fields", "is_preferential")
        }
        Api.createRX(DrGuoService::class.java).getMileLinColumnDetail(type, map)
                .subscribe(object : BaseSubscriber<TResult<MileLinColumn>>() {
                    override fun onNext(t: TResult<MileLinColumn>?) {
                        super.onNext(t)
                        t?.resultData?.apply {
                            showColumnPayDialog(this, fragmentManager)
                        }
                    }
                })
    }
}
