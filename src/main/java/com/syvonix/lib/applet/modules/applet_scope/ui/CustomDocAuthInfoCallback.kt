/*
 * Fills the scope dialog's authorization notice from an auth info result, doing all view work on
 * the main thread. An empty title falls back to a built-in string resource. An empty body falls
 * back to the dialog's default notice. Otherwise the text is shown with up to two tappable spans:
 * the custom document name, which opens its URL in a web page, and the complaint label, which
 * opens the feedback page. Both spans use the dialog's light or dark link color.
 */
package com.syvonix.lib.applet.modules.applet_scope.ui

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.modules.webview.WebViewActivity
import com.syvonix.lib.applet.page.view.moremenu.MoreMenuHelper
import com.syvonix.lib.applet.sdk.api.IAuthInfoHandler
import com.syvonix.lib.applet.utils.ThreadUtils

internal class CustomDocAuthInfoCallback(
    private val dialog: AppletScopeDialog,
    private val customDocName: String?,
    private val customDocUrl: String?
) : IAuthInfoHandler.IAuthInfoCallback {

    override fun authInfoCallback(authInfo: IAuthInfoHandler.AuthInfo) {
        // The whole update is posted to the main handler, so the views are touched on the UI
        // thread whichever thread calls this.
        ThreadUtils.getMainHandler().post {
            val title = authInfo.title
            val copyWriting = authInfo.copyWriting
            if (title.isNullOrEmpty()) {
                dialog.findViewById<TextView>(R.id.finTvAuthNoticeTitle).setText(R.string.fin_applet_third_userinfo_auth)
            } else {
                dialog.findViewById<TextView>(R.id.finTvAuthNoticeTitle).text = title
            }

            if (copyWriting.isNullOrEmpty()) {
                dialog.setAuthInfoWithDefault(customDocName, customDocUrl)
            } else {
                val feedback = dialog.context.getString(R.string.fin_applet_complaint)
                val namePosition: Int
                if (customDocName.isNullOrEmpty()) {
                    namePosition = -1
                } else {
                    // indexOf finds only the first match. For example, the name "Terms" in "See
                    // Terms and Terms" gives 4, so only that first occurrence becomes a link.
                    namePosition = copyWriting.indexOf(customDocName)
                }
                // The complaint label comes from resources and must appear literally in the text.
                // A result of -1 means no feedback link is added.
                val feedbackPosition = copyWriting.indexOf(feedback)
                val spanned: Spannable = SpannableStringBuilder(copyWriting)
                // The name link is added only when the name is found and a URL exists. Without a
                // URL the name stays plain text.
                if (!customDocName.isNullOrEmpty() && namePosition != -1 && !customDocUrl.isNullOrEmpty()) {
                    spanned.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            WebViewActivity.start(
                                dialog.context,
                                customDocUrl,
                                customDocName,
                                "default",
                                appId = dialog.appContext.appId
                            )
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            // Not calling super skips ClickableSpan's default underline, so the
                            // link shows only in the configured color.
                            ds.color = if (dialog.systemDarkMode) {
                                dialog.authViewConfig.linkDarkColor
                            } else {
                                dialog.authViewConfig.linkLightColor
                            }
                        }
                    }, namePosition, namePosition + customDocName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                if (feedbackPosition != -1) {
                    spanned.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            MoreMenuHelper.goToFeedbackPage(dialog.activity)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = if (dialog.systemDarkMode) {
                                dialog.authViewConfig.linkDarkColor
                            } else {
                                dialog.authViewConfig.linkLightColor
                            }
                        }
                    }, feedbackPosition, feedbackPosition + feedback.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                }

                (dialog.findViewById<TextView>(R.id.finTvAuthNotice)).movementMethod = LinkMovementMethod.getInstance()
                // The LinkMovementMethod set just above is what lets the clickable spans respond
                // to taps. This text then replaces any earlier notice.
                dialog.findViewById<TextView>(R.id.finTvAuthNotice).text = spanned
            }

        }
    }
}
