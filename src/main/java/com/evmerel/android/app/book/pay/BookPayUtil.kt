/*
 * Opens the payment dialog for a book or a reading column, and opens web pages, with a privacy
 * check when needed. A book is paid for directly: login is checked, then the effective price is
 * picked and PayOrderFragment is shown. A column is first fetched through DrGuoService, and its
 * pay dialog is shown only when the response comes back. The web helpers do nothing when the
 * context is null.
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
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.PrivacyPopUtil
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.zhuge.ZhugeUtil
import java.util.HashMap
import org.json.JSONObject

object BookPayUtil {

    /**
     * Does nothing when the user is logged in but book is null. A guest is sent to quick login
     * instead, and the dialog is not shown afterwards by this method.
     */
    @JvmStatic
    fun showBookPayDialog(
        book: Book?,
        fragmentManager: FragmentManager,
        tag: String?,
        context: Context?
    ) {
        if (AppCommonUtils.isLoggedIn()) {
            if (book != null) {
                // The preferential price wins only when is_preferential is set. For example, 9.9
                // preferential against 19.9 general gives "9.9", and the same book with the flag
                // off gives "19.9".
                val price =
                    if (book.is_preferential) book.preferential_price else book.general_price
                PayOrderFragment.createWithListeners(
                    book.guid.toString(),
                    book.title,
                    price.toString(),
                    object : PayOrderFragment.ZhugeInfoListener {
                        // Tags the analytics payload with the item type before sending the pay-now
                        // click event.
                        override fun clickPayNow(any: JSONObject) {
                            any.put("商品类型", "讲书")
                            ZhugeUtil.getInstance5()
                                .sendEvent("【支付弹窗】点击立即支付", any)
                        }
                    }).show(fragmentManager, tag)
            }
        } else {
            // The string passed here labels where the login was started from.
            VerifyLoginUtil.quickLogin(context, "讲书详情")
        }
    }


    /**
     * Uses the same price rule as books but adds no analytics listener. The dialog tag is the
     * PayOrderFragment class name.
     */
    private fun showColumnPay(column: MileLinColumn, manager: FragmentManager) {
        val price =
            if (column.is_preferential) column.preferential_price else column.general_price

        // Both guid and title must be non-empty. This guard is what makes the following !!
        // unwrapping hold.
        if (!TextUtils.isEmpty(column.guid) && !TextUtils.isEmpty(column.title)) {

            PayOrderFragment.createWithListeners(
                column.guid!!,
                column.title!!,
                price.toString()
            ).show(manager, PayOrderFragment::class.java.name)
        }
    }

    @JvmStatic
    fun openWebView(context: Context?, url: String?) {
        context?.let {
            WebViewFragmentNew.newInstanceFull(url).start(it)
        }
    }

    /**
     * Opens the URL at once if privacy was already agreed. Otherwise the page opens only from the
     * dialog's agree callback, and declining opens nothing.
     */
    @JvmStatic
    fun openWebViewWithPrivacy(context: Context?, url: String?) {
        context?.apply {
            if (UserSettings.getInstance().isPrivacyAgreed) {
                openWebView(context, url)
            } else {
                PrivacyPopUtil.showPrivacyDialogWithCallback(
                    context,
                    object : PrivacyPopUtil.ClickPrivacyButton {
                        override fun clickAgree() {
                            super.clickAgree()
                            openWebView(context, url)
                        }
                    })
            }
        }
    }

    fun loadColumnDetailAndPay(type: String, fragmentManager: FragmentManager) {
        val map = HashMap<String, String>()
        // Asks the server to include is_preferential, which showColumnPay needs to choose between
        // the two prices.
        map["fields"] = "is_preferential"
        Api.createRX(DrGuoService::class.java)
            .getMileLinColumnDetail(type, map)
            .subscribe(object : BaseSubscriber<TResult<MileLinColumn>>() {
                override fun onNext(result: TResult<MileLinColumn>?) {
                    super.onNext(result)
                    result?.resultData?.apply {
                        showColumnPay(this, fragmentManager)
                    }

                }
            })
    }
}
