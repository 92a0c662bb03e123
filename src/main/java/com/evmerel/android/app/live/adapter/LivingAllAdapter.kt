/*
 * Lists live entries and, once the list is non-empty, adds one progress row at the end that shows
 * the loading state taken from recyclerViewUtil. Content rows bind as personal or official lives,
 * depending on the entry's runtime type. Clicks fetch their data from the adapter's current list
 * by position. cancelTimers stops every timer held in timers.
 */
package com.evmerel.android.app.live.adapter

import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.bean.live.Live
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.live.viewholder.LiveSingleRecommendViewHolder
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil

class LivingAllAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var recyclerViewUtil: RecyclerViewUtil? = null
    private var list: List<Live> = emptyList()
    private var contentViewType = 0
    private val progressViewType = 1
    private val timers: MutableList<CountDownTimer> = mutableListOf()

    fun cancelTimers() {
        timers.forEach {
            it.cancel()
        }
    }

    /**
     * With 5 entries the count is 6 and position 5 is the progress row. An empty list shows no
     * progress row at all.
     */
    override fun getItemCount(): Int = if (list.isEmpty()) list.size else list.size + 1

    override fun getItemViewType(position: Int): Int =
        if (position == list.size) progressViewType else contentViewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {
            is ProgressBarViewHolder -> {
                // Without a recyclerViewUtil the progress row is left as it was created.
                recyclerViewUtil?.let {
                    holder.setLoading(it.getLoadComplete())
                }
            }
            is LiveSingleRecommendViewHolder -> {
                val item = list[position]
                // The header title is hidden on every row of this list.
                holder.binding.headerTitle.visibility = View.GONE
                // Entries that are neither PersonalLive nor OfficialLive get no bind call.
                if (item is PersonalLive) {
                    holder.bindPersonalLive(item)
                } else if (item is OfficialLive) {
                    holder.bindOfficialLive(item)
                }

            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return if (viewType == contentViewType) {
            LiveSingleRecommendViewHolder.create(parent, object :
                LiveSingleRecommendViewHolder.ClickListener {
                // The list is read when the click happens, so after setList the position indexes
                // the new list.
                override fun getClickData(position: Int): Live? {
                    return list[position]
                }
            })
        } else {
            ProgressBarViewHolder.create(parent)
        }
    }

    fun setList(list: List<Live>) {
        this.list = list
    }
}
