/*
 * Lists hot investors in a RecyclerView, one row per entry, with no footer and no membership
 * check. A tapped row opens the web page for that investor's investor_key in the hosting
 * BaseActivity.
 */
package com.evmerel.android.app.adapter.data

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.adapter.viewholder.HotInvestorViewHolder
import com.evmerel.android.app.bean.data.Investor
import com.evmerel.android.app.databinding.ItemSevenHotBinding
import com.evmerel.android.app.fragment.WebViewFragment
import java.util.ArrayList

class HotInvestorAdapter2 : RecyclerView.Adapter<HotInvestorViewHolder>()  {
    private var investors: List<Investor> = ArrayList()

    /**
     * Only swaps the reference; the caller refreshes the view.
     */
    fun setInvestors(industries: List<Investor>) {
        this.investors = industries
    }

    override fun onBindViewHolder(holder: HotInvestorViewHolder, position: Int) {
        holder.bind(investors[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotInvestorViewHolder {
        val binding = ItemSevenHotBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val viewHolder = HotInvestorViewHolder(binding)
        viewHolder.itemView.setOnClickListener {
            // Looked up at click time; the bounds check skips NO_POSITION (-1) and positions left
            // stale by a shorter replacement list.
            val position = viewHolder.getAdapterPosition()
            if (position >= 0 && position < investors.size) {
                // The key goes into the path without encoding, and the row's context is cast to
                // BaseActivity.
                val webViewFragment = WebViewFragment.newInstance("https://www.data-site.example/base/data/investfirm/" + investors[position].investor_key)
                (binding.root.context as BaseActivity).startFragment(webViewFragment, WebViewFragment::class.java.name)
            }
        }
        return viewHolder
    }

    override fun getItemCount(): Int {
        // Exactly one row per investor; an empty list shows nothing.
        return investors.size
    }
}
