/*
 * Feeds a RecyclerView with hot investor rows plus one trailing footer, following the same layout
 * rules as HotIndustryAdapter: members see a progress footer, and non-members see a prompt that
 * opens the purchase screen. Callers swap the list through setInvestors and pass in the
 * LoadMoreHelper that the member footer consults. Tapping an investor row opens a web page keyed
 * by that investor's investor_key in the hosting BaseActivity.
 */
package com.evmerel.android.app.adapter.data

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.adapter.viewholder.HotInvestorViewHolder
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.bean.data.Investor
import com.evmerel.android.app.databinding.ItemBecomeProBinding
import com.evmerel.android.app.databinding.ItemSevenHotBinding
import com.evmerel.android.app.fragment.WebViewFragment
import com.evmerel.android.app.pro.fragment.ProBuyFragment
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper
import java.util.ArrayList

class HotInvestorAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>()  {
    private var investors: List<Investor> = ArrayList()
    /**
     * Type for all rows before the footer, positions 0 until investors.size.
     */
    private var investorViewType = 0
    /**
     * 上拉加载更多
     */
    private val loadMoreViewType = 1
    /**
     * Footer type for non-members; loadMoreViewType is the member footer.
     */
    private val becomeProViewType = 2

    /**
     * Set in onCreateViewHolder and later cast to BaseActivity in the click handlers.
     */
    private var context: Context? = null
    /**
     * Dereferenced with !! only for a member footer when the count is a multiple of ten, so it
     * must be set before such a bind.
     */
    private var recyclerViewUtil: LoadMoreHelper? = null

    /**
     * Replaces the reference without notifying; the caller must trigger the refresh.
     */
    fun setInvestors(industries: List<Investor>) {
        this.investors = industries
    }

    override fun getItemCount(): Int {
        // Zero investors give zero items and no footer; 20 investors give 21 items, with the
        // footer at position 20.
        return if (investors.isNotEmpty()) {
            investors.size + 1  // +1为了加一个布局, 做上拉加载更多
        } else {
            investors.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The extra position maps to one of two footers based on the membership flag, which is
        // read again on each call.
        if (position == investors.size) {
            val preferences = AppPreferences.getInstance()
            return if (preferences.isProMember())loadMoreViewType else becomeProViewType
        }
        return investorViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = getItemViewType(position)
        if (type == investorViewType) {
            (holder as HotInvestorViewHolder).bind(investors[position], position)
            holder.updateBackground(position)
        } else if (type == loadMoreViewType) {
            // For 13 investors, 13 % 10 is 3, so setLoading(true) is passed and the helper is
            // never read; for 20 investors, isLoadEnded alone decides. Become-pro footers are left
            // unbound.
            if (investors.size % 10 != 0 || recyclerViewUtil!!.isLoadEnded) {
                (holder as ProgressBarViewHolder).setLoading(true)
            } else {
                (holder as ProgressBarViewHolder).setLoading(false)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        context = parent.context
        if (viewType == investorViewType) {
            val binding = ItemSevenHotBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = HotInvestorViewHolder(binding)
            holder.itemView.setOnClickListener {
                // The current adapter position is used because rows can shift; the bounds check
                // rejects NO_POSITION and the footer.
                val position = holder.getAdapterPosition()
                if (position >= 0 && position < investors.size) {
                    // investor_key is appended as a path segment as it stands, without encoding.
                    val webViewFragment = WebViewFragment.newInstance("https://www.data-site.example/base/data/investfirm/" + investors[position].investor_key)
                    (context as BaseActivity).startFragment(webViewFragment, WebViewFragment::class.java.name)
                }
            }
        } else if (viewType == becomeProViewType) {
            val binding = ItemBecomeProBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // Reuses HotIndustryAdapter's holder because this footer also has nothing to bind.
            holder = HotIndustryAdapter.BecomeProViewHolder(binding)
            binding.becomePro.setOnClickListener {
                val proBuyFragment = ProBuyFragment()
                (context as BaseActivity?)!!.startFragment(proBuyFragment, "")
            }
        } else {
            // Reached only for loadMoreViewType, since getItemViewType returns just the three
            // types.
            val parentView = LayoutInflater.from(parent.context).inflate(R.layout.item_footer_view, parent, false)
            holder = ProgressBarViewHolder(parentView)
        }
        return holder
    }

    fun setRecyclerViewUtil(recyclerViewUtil: LoadMoreHelper?) {
        this.recyclerViewUtil = recyclerViewUtil
    }
}
