/*
 * Switches the author description between its two-line view and its full view by swapping which
 * TextView is visible, changing the label text and showing the matching up or down icon. A click
 * does nothing when neither TextView is visible.
 */
package com.evmerel.android.app.fragment.mine.author

import android.view.View

import com.evmerel.android.app.databinding.ListAuthorTopBinding

class DescriptionToggleListener(private val topInfo: ListAuthorTopBinding) :
    View.OnClickListener {
    override fun onClick(v: View?) {

        if (topInfo.authorDescription.visibility == View.VISIBLE) {
            topInfo.authorDescription.visibility = View.GONE
            topInfo.authorDescriptionWrap.visibility = View.VISIBLE
            topInfo.tvMore.text="收起"
            topInfo.shrinkUp.visibility = View.VISIBLE
            topInfo.spread.visibility = View.GONE
        }

        else if (topInfo.authorDescriptionWrap.visibility == View.VISIBLE) {
            topInfo.authorDescription.visibility = View.VISIBLE
            topInfo.authorDescriptionWrap.visibility = View.GONE
            topInfo.tvMore.text="展开"
            topInfo.shrinkUp.visibility = View.GONE
            topInfo.spread.visibility = View.VISIBLE
        }
    }
}
