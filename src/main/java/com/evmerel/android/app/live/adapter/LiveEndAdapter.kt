/*
 * Shows a list of Live entries in a RecyclerView, with an optional loading footer at the end when
 * recyclerViewUtil is set. Item count and view type both check whether recyclerViewUtil is null,
 * so setting it adds one extra last position, which is drawn by ProgressBarViewHolder. A tap on a
 * row or its avatar reads the current list at bindingAdapterPosition and opens the author or the
 * live detail, depending on the entry's subtype.
 */
package com.evmerel.android.app.live.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.author.fragment.AuthorFragment
import com.evmerel.android.app.bean.live.Live
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.live.viewholder.LiveGridSingleViewHolder
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil

class LiveEndAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val gridViewType = 0
        val footerViewType = 1
        /**
         * When this is non-null, a footer row is added after the items, and its loading state
         * comes from getLoadComplete().
         */
        var recyclerViewUtil: RecyclerViewUtil? = null
        private var list: List<Live> = mutableListOf()

        /**
         * Only the reference is swapped and no notify call is made here, so the rows on screen
         * stay as they were until the adapter is notified.
         */
        fun setList(list: List<Live>) {
            this.list = list
        }

        override fun getItemCount() =
            if (recyclerViewUtil == null)
                list.size
            else
                list.size + 1

        override fun getItemViewType(position: Int) =
            if (recyclerViewUtil == null)
                gridViewType
            else
                if (position == itemCount - 1)
                    footerViewType
                else
                    gridViewType

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == gridViewType) {
                LiveGridSingleViewHolder.create(parent).apply {
                    binding.avatarLayout.setOnClickListener {
                        // Position is read when the click happens, not when the holder is created,
                        // because one holder is reused for many rows. The bounds check drops
                        // clicks on NO_POSITION or on positions beyond a list that was replaced by
                        // a shorter one.
                        val position = bindingAdapterPosition
                        if (position < list.size && position >= 0
                            && position != RecyclerView.NO_POSITION) {//检查当前点击position

                            // Nothing opens when the entry's user is null.
                            list[position].user?.apply {
                                AuthorFragment.openAuthorUserWithSource(
                                    parent.context,
                                    this
                                )
                            }
                        }
                    }
                    itemView.setPadding(0, ScreenUtils2.dpToPxInt(15), 0, ScreenUtils2.dpToPxInt(15))
                    itemView.setOnClickListener {
                        val position = bindingAdapterPosition
                        if (position < list.size && position >= 0
                            && position != RecyclerView.NO_POSITION) {//检查当前点击position

                            val live = list[position]
                            // Entries that are neither OfficialLive nor PersonalLive do nothing
                            // when clicked, and they are also left unbound in onBindViewHolder.
                            when(live){
                                is OfficialLive -> {
                                    OfficialLive.getDetailAndOpenOfficialByGuid(
                                        live.guid,
                                        parent.context
                                    )
                                }
                                is PersonalLive -> {
                                    PersonalLive.getDetailAndStartPersonalLive(
                                        live.guid,
                                        parent.context
                                    )
                                }
                            }
                        }
                    }
                }
            } else {
                ProgressBarViewHolder.create(parent)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if(holder is LiveGridSingleViewHolder){
                val live = list[position]
                when(live) {
                    is PersonalLive -> holder.bindPersonal(live)
                    is OfficialLive -> holder.bindOfficial(live)
                }
            }else{//ProgressBarViewHolder
                // Any holder that is not a grid holder is treated as the footer. If
                // getLoadComplete() returns null, the footer keeps its earlier state.
                recyclerViewUtil?.getLoadComplete()?.apply{
                    (holder as ProgressBarViewHolder).setLoading(this)
                }
            }
        }



}
