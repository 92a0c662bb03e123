/*
 * Lists hot industries in a RecyclerView, one row per entry, without the footer or membership
 * check of HotIndustryAdapter. Tapping a row opens a web page for that industry inside the hosting
 * BaseActivity, whose type the click handler casts to.
 */
package com.evmerel.android.app.adapter.data

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.adapter.viewholder.HotIndustryViewHolder
import com.evmerel.android.app.bean.data.Industry
import com.evmerel.android.app.databinding.ItemSevenHotBinding
import com.evmerel.android.app.fragment.WebViewFragment
import java.util.ArrayList

class HotIndustryAdapter2 : RecyclerView.Adapter<HotIndustryViewHolder>() {
    private var industries: List<Industry> = ArrayList()

    /**
     * Only replaces the reference; the caller must notify the adapter afterwards.
     */
    fun setIndustries(industries: List<Industry>) {
        this.industries = industries
    }

    override fun onBindViewHolder(holder: HotIndustryViewHolder, position: Int) {
        // No updateBackground call follows here, unlike in HotIndustryAdapter.
        holder.bind(industries[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotIndustryViewHolder {
        val binding = ItemSevenHotBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val viewHolder = HotIndustryViewHolder(binding)
        viewHolder.itemView.setOnClickListener {
            // Read at click time; the range check drops NO_POSITION (-1) and positions beyond a
            // shorter list that replaced the old one.
            val position = viewHolder.getAdapterPosition()
            if (position >= 0 && position < industries.size) {
                // The industry name is percent-encoded by Uri.encode before it joins the query,
                // and the row's own context must be a BaseActivity for the cast below.
                val webViewFragment = WebViewFragment.newInstance("https://www.data-site.example/base/data/investment?industry=" + Uri.encode(industries[position].industry))
                (binding.root.context as BaseActivity).startFragment(webViewFragment, WebViewFragment::class.java.name)
            }
        }
        return viewHolder
    }

    override fun getItemCount(): Int {
        // One row per industry, so an empty list shows nothing.
        return industries.size
    }
}
