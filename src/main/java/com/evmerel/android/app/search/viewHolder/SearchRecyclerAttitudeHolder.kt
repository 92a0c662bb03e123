/*
 * Shows attitude search results as a titled section with a vertical inner list, one row per
 * Attitude. setAttitudes passes the list to the child adapter and redraws it, and the adapter
 * creates and binds SearchAttitudeViewHolder rows. Each row stores its Attitude as a view tag when
 * it is bound. The cover's click listener is set once when the row is created and reads that tag
 * to open the attitude's detail page.
 */
package com.evmerel.android.app.search.viewHolder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.databinding.ItemSearchAttitudeBinding
import com.evmerel.android.app.databinding.ItemSearchRecyclerViewWithTitleBinding
import com.evmerel.android.app.square.bean.Attitude
import com.evmerel.android.app.square.fragment.AttitudeDetailFragment
import com.evmerel.android.app.util.DateUtils
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager

class SearchRecyclerAttitudeHolder(val binding: ItemSearchRecyclerViewWithTitleBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): SearchRecyclerAttitudeHolder {
            val inflate = LayoutInflater.from(parent.context).inflate(
                R.layout.item_search_recycler_view_with_title,
                parent,
                false
            )
            val title = ItemSearchRecyclerViewWithTitleBinding.bind(inflate)

            return SearchRecyclerAttitudeHolder(title)
        }
    }

    private val context = itemView.context
    private val adapter by lazy { SearchAttitudeChildAdapter() }

    init {
        binding.recyclerView.apply {
            layoutManager = MyLinearLayoutManager(this@SearchRecyclerAttitudeHolder.context, RecyclerView.VERTICAL, false)
            adapter = this@SearchRecyclerAttitudeHolder.adapter
        }
    }

    /**
     * The list reference is stored without a copy, and every row is redrawn.
     */
    fun setAttitudes(attitudes: MutableList<Attitude>) {
        adapter.setList(attitudes)
        adapter.notifyDataSetChanged()

    }

    class SearchAttitudeChildAdapter : RecyclerView.Adapter<SearchAttitudeViewHolder>() {

        private var attitudes: MutableList<Attitude> = mutableListOf()

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): SearchAttitudeViewHolder {
            return SearchAttitudeViewHolder.create(parent)
        }

        override fun onBindViewHolder(holder: SearchAttitudeViewHolder, position: Int) {
            holder.bind(attitudes[position])
        }

        override fun getItemCount() = attitudes.size

        fun setList(attitudes: MutableList<Attitude>) {
            this.attitudes = attitudes
        }

    }

    class SearchAttitudeViewHolder(
        private val binding: ItemSearchAttitudeBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The listener is set once per holder, not on each bind, so it cannot hold a fixed
            // Attitude; it finds the current one through the tag written in bind.
            binding.cover.setOnClickListener {
                openDetail(this, it)
            }
        }

        private fun openDetail(holder: SearchAttitudeViewHolder, it: View?) {
            // Before the first bind there is no Attitude under this key, so a tap does nothing.
            val tag = holder.itemView.getTag(R.id.root)
            if (tag is Attitude) {
                AttitudeDetailFragment.newInstance(tag.guid)
                    .start(holder.itemView.context)
            }
        }

        fun bind(any: Attitude) {
            binding.detail.text = any.content
            val user = any.user
            if (user != null) {
                // The author is the first user's username. With a null or empty user list, or an
                // empty first username, the line shows only the relative time. For example, a
                // first username u gives u, then "・", then the formatted time.
                if (user.isNotEmpty() && !TextUtils.isEmpty(user[0].username)) {
                    // time_published is multiplied by 1000 before formatting, in each of the three
                    // branches.
                    binding.authorTime.text =
                        user[0].username + "・" + DateUtils.formatRelativeTime(any.time_published * 1000)
                }
                else {
                    binding.authorTime.text = DateUtils.formatRelativeTime(any.time_published * 1000).toString()
                }
            }else{
                binding.authorTime.text = DateUtils.formatRelativeTime(any.time_published * 1000).toString()

            }
            // The Attitude is stored under the R.id.root key, the same key openDetail reads, so a
            // recycled row opens the Attitude it now shows.
            itemView.setTag(R.id.root, any)
        }

        companion object {
            fun create(parent: ViewGroup): SearchAttitudeViewHolder {
                return SearchAttitudeViewHolder(
                    ItemSearchAttitudeBinding.bind(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_search_attitude, parent, false)
                    )
                )
            }


        }
    }
}
