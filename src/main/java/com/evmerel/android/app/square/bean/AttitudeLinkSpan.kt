/*
 * Handles clicks and styling for a link icon placed by getLinkImageSpanSB. A click opens the URL
 * of entry index in the attitude's hyperlink_data through UrlRouter, and the text is drawn in the
 * accent color with no underline.
 */
package com.evmerel.android.app.square.bean

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.core.content.ContextCompat

import app.router.UrlRouter

import com.evmerel.android.app.R

internal class AttitudeLinkSpan(private val context: Context, private val attitude: Attitude?, private val index: Int) : ClickableSpan() {
    override fun onClick(view: View) {
        // Does nothing when attitude is null.
        attitude?.apply {
            UrlRouter.openUrl(context, hyperlink_data!![index].url)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)

        ds.color = ContextCompat.getColor(context, R.color.colorAccent)
        ds.isUnderlineText = false
    }
}
