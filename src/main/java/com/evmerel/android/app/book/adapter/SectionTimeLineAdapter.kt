/*
 * Lists timeline entries for a section, each as a title plus a tappable time label. Tapping the
 * time calls the listener with the section index from DrGuoDataManager's live data and the entry's
 * time, so playback can jump to that point. setList replaces all rows at once, and each bind
 * builds a new span for its row.
 */
package com.evmerel.android.app.book.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.book.bean.Timeline
import com.evmerel.android.app.book.manager.DrGuoDataManager
import com.evmerel.android.app.databinding.ItemTimelineBinding
import com.evmerel.android.app.util.DateUtils
import com.solrito.skin.SkinManager

class SectionTimeLineAdapter(list: List<Timeline>, val listener: SectionAdapter.OnTimeLineItemSelectedListener)
    : RecyclerView.Adapter<SectionTimeLineAdapter.TimeLineViewHolder>() {
    var mList: MutableList<Timeline> = mutableListOf()
    /**
     * Set from the constructor's listener in init; taps go through this field.
     */
    var mListener: SectionAdapter.OnTimeLineItemSelectedListener? = null

    init {
        mList.clear()
        mList.addAll(list)
        mListener = listener
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: TimeLineViewHolder, position: Int) {
        holder.bind(mList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeLineViewHolder {
        val binding = ItemTimelineBinding.inflate(LayoutInflater.from(parent.context), parent,false)
        return TimeLineViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun setList(list: List<Timeline>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    inner class TimeLineViewHolder(val binding: ItemTimelineBinding)
        : RecyclerView.ViewHolder(binding.root) {
        fun bind(timeline: Timeline) {
            // Without LinkMovementMethod the TextView does not send taps to the ClickableSpan.
            binding.time.movementMethod = LinkMovementMethod.getInstance()
            val spannableStringBuilder = SpannableStringBuilder()
            // The time is stored in seconds and multiplied into milliseconds before formatting, so
            // 90 becomes 90000.
            spannableStringBuilder.append(DateUtils.formatMinuteSecond(timeline.time * 1000))

            // The span covers the whole time text, so a tap anywhere on the label counts.
            spannableStringBuilder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The index comes from the selected-section live data; while it is null, a tap
                    // does nothing.
                    DrGuoDataManager.getInstance().sectionIndexLiveData.value?.let {
                        mListener?.onItemSelected(it, timeline.time)
                    }
                }
                // super applies the default link styling, and the colour is then replaced with the
                // skin's black so the label does not show the link colour.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = SkinManager.getInstance().getColor(R.color.black)
                }
            }, 0, spannableStringBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            binding.timelineTitle.text = timeline.title
            binding.time.text = spannableStringBuilder
        }
    }
}
