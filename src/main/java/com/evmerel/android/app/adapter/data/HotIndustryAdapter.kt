/*
 * Feeds a RecyclerView with hot industry rows followed by one trailing footer row whose kind
 * depends on the stored pro-membership flag: members get a progress footer, everyone else gets a
 * prompt that opens the purchase screen. Callers swap the list with setIndustries, and the member
 * footer reads the LoadMoreHelper handed in through setRecyclerViewUtil. Tapping an industry row
 * opens a web page for that industry name in the hosting BaseActivity.
 */
package com.evmerel.android.app.adapter.data

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.adapter.viewholder.HotIndustryViewHolder
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.bean.data.Industry
import com.evmerel.android.app.databinding.ItemBecomeProBinding
import com.evmerel.android.app.databinding.ItemSevenHotBinding
import com.evmerel.android.app.fragment.WebViewFragment
import com.evmerel.android.app.pro.fragment.ProBuyFragment
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper
import java.util.ArrayList

class HotIndustryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the caller's list reference as given; the adapter never modifies it.
     */
    private var industries: List<Industry> = ArrayList()

    /**
     * 上拉加载更多
     */
    private val loadMoreViewType = 1
    /**
     * Footer type for users without pro membership; loadMoreViewType above is the footer shown to
     * members.
     */
    private val becomeProViewType = 2
    /**
     * Type for every row before the footer, positions 0 until industries.size.
     */
    private var industryViewType = 0

    /**
     * Read only when a member's footer binds while the row count is a multiple of ten; it must be
     * set by then, or the non-null assertion throws.
     */
    private var recyclerViewUtil: LoadMoreHelper? = null

    /**
     * Only replaces the reference and does not notify, so the caller has to refresh the
     * RecyclerView afterwards.
     */
    fun setIndustries(industries: List<Industry>) {
        this.industries = industries
    }

    /**
     * Taken from the parent in onCreateViewHolder and cast to BaseActivity by the click handlers,
     * so the host must be a BaseActivity.
     */
    private var context: Context? = null

    override fun getItemCount(): Int {
        // An empty list gives zero items and no footer; ten industries give eleven items, with the
        // footer at position 10.
        return if (industries.isNotEmpty()) {
            industries.size + 1  // +1为了加一个布局, 做上拉加载更多
        } else {
            industries.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The footer sits exactly at position industries.size; the membership flag is read on
        // every call, so a change shows on the next rebind.
        if (position == industries.size) {
            val preferences = AppPreferences.getInstance()
            return if (preferences.isProMember()) loadMoreViewType else becomeProViewType
        }
        return industryViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = getItemViewType(position)
        if (type == industryViewType) {
            (holder as HotIndustryViewHolder).bind(industries[position], position)
            holder.updateBackground(position)
        } else if (type == loadMoreViewType) {
            // With 25 rows, 25 % 10 is 5 and setLoading(true) is passed without touching
            // recyclerViewUtil; with 30 rows the helper's isLoadEnded decides, and false is passed
            // only while loading has not ended. The become-pro footer has no branch because it
            // binds nothing.
            if (industries.size % 10 != 0 || recyclerViewUtil!!.isLoadEnded) {
                (holder as ProgressBarViewHolder).setLoading(true)
            } else {
                (holder as ProgressBarViewHolder).setLoading(false)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // Stored for the click handlers, which run later and use the context of the most recently
        // created row's parent.
        context = parent.context
        if (viewType == industryViewType) {
            val binding = ItemSevenHotBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = HotIndustryViewHolder(binding)
            holder.itemView.setOnClickListener {
                // Read at click time because the row may have moved since it was created; the
                // range check drops NO_POSITION (-1) and the footer position.
                val position = holder.getAdapterPosition()
                if (position >= 0 && position < industries.size) {
                    // Uri.encode percent-encodes the industry name, so spaces or non-ASCII text
                    // stay valid inside the query string.
                    val webViewFragment = WebViewFragment.newInstance("https://www.data-site.example/base/data/investment?industry=" + Uri.encode(industries[position].industry))
                    (context as BaseActivity).startFragment(webViewFragment, WebViewFragment::class.java.name)
                }
            }
        } else if (viewType == becomeProViewType) {
            val binding = ItemBecomeProBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = BecomeProViewHolder(binding)
            // The listener is on the becomePro view inside the row, not on the whole item.
            binding.becomePro.setOnClickListener {
                // Started with an empty tag, unlike the web page, which is tagged with the
                // fragment class name.
                val proBuyFragment = ProBuyFragment()
                (context as BaseActivity?)!!.startFragment(proBuyFragment, "")
            }
        } else {
            // Any other type, which here can only be loadMoreViewType, gets the shared progress
            // footer layout.
            val parentView = LayoutInflater.from(parent.context).inflate(R.layout.item_footer_view, parent, false)
            holder = ProgressBarViewHolder(parentView)
        }
        return holder
    }

    fun setRecyclerViewUtil(recyclerViewUtil: LoadMoreHelper?) {
        this.recyclerViewUtil = recyclerViewUtil
    }

    /**
     * Wraps the become-pro layout and binds nothing; HotInvestorAdapter reuses it for its own
     * footer.
     */
    class BecomeProViewHolder(binding: ItemBecomeProBinding) : RecyclerView.ViewHolder(
        binding.root
    )
}
