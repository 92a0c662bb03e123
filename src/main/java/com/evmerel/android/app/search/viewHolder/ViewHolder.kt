/*
 * Holds the views of a search result row: header, tag, dot, time, "watch more", separator line and
 * title. ButterKnife binds them when the holder is built. The methods dereference the fields with
 * !!, so each id must exist in the inflated layout. Call setDotAndTimeVisibility before
 * bindTitleAndTime, because the time is written only when it is already visible.
 */
package com.evmerel.android.app.search.viewHolder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.evmerel.android.app.R
import com.evmerel.android.app.util.DateUtils

class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.id_header)
    @JvmField
    var header: RelativeLayout? = null

    @BindView(R.id.id_tag)
    @JvmField
    var tag: TextView? = null

    @BindView(R.id.id_green_circle)
    @JvmField
    var mDot: ImageView? = null

    @BindView(R.id.id_time)
    @JvmField
    var mTime: TextView? = null

    @BindView(R.id.id_watch_more)
    @JvmField
    var watchMore: TextView? = null

    @BindView(R.id.id_line)
    @JvmField
    var line: TextView? = null

    @BindView(R.id.id_title)
    @JvmField
    var mTitle: TextView? = null

    init {
        ButterKnife.bind(this, itemView)
    }

    fun bindTitleAndTime(title: String?, time: Long) {
        // Limits the title to two lines and ends it with an ellipsis.
        mTitle!!.maxLines = 2
        mTitle!!.ellipsize = TextUtils.TruncateAt.END
        mTitle!!.text = title
        if (mTime!!.visibility == View.VISIBLE) {
            // The time arrives in seconds and is converted to milliseconds for formatting.
            mTime!!.text = DateUtils.formatRelativeTime(time * 1000)
        }
    }

    /**
     * Both arguments are View visibility constants such as View.VISIBLE or View.GONE.
     */
    fun setDotAndTimeVisibility(dot: Int, time: Int) {
        mDot!!.visibility = dot
        mTime!!.visibility = time
    }

}
