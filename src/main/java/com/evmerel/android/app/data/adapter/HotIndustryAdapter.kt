/*
 * Shows industries as RecyclerView rows, plus one extra footer row whenever the list is not empty.
 * For users that UserSettings marks as pro the footer is a progress row; for everyone else it is a
 * become-pro button. getItemViewType chooses the row kind, onCreateViewHolder inflates it and
 * onBindViewHolder fills it. Clicking an industry opens its web page, and clicking the button
 * opens ProBuyFragment. Both clicks use the context captured in onCreateViewHolder.
 */
package com.evmerel.android.app.data.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.adapter.viewholder.HotIndustryViewHolder
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.bean.data.Industry
import com.evmerel.android.app.databinding.ItemBecomeProBinding
import com.evmerel.android.app.databinding.ItemSevenHotBinding
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.pro.fragment.ProBuyFragment
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil

/**
 * Adapter to show list of industries
 */

class HotIndustryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read only when a progress footer is bound, and dereferenced there with !!, so
     * setRecyclerViewUtil must run before a pro user's list is shown.
     */
    private var recyclerViewUtil: RecyclerViewUtil? = null
    private var normalViewType = 0
    private val progressViewType = 1
    private val becomeProViewType = 2
    private var context: Context? = null
    /**
     * Row positions map one-to-one to indices of this list; position industries.size is the footer
     * slot.
     */
    private var industries: List<Industry> = ArrayList()

    /**
     * With 10 industries, positions 0 to 9 are normal rows. Position 10 is a progress or
     * become-pro row, chosen by the pro flag at call time.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            industries.size -> if (UserSettings.getInstance().isTmtpro) progressViewType else becomeProViewType
            else -> normalViewType
        }
    }
    /**
     * Keeps the caller's reference without copying and without notifying RecyclerView, so the
     * caller must trigger the refresh.
     */
    fun setList(list: List<Industry>) {
        industries = list
    }

    fun setRecyclerViewUtil(recyclerViewUtil: RecyclerViewUtil?) {
        this.recyclerViewUtil = recyclerViewUtil
    }

    /**
     * Adds one slot for the footer, so 10 industries give 11 rows. An empty list gives zero rows
     * and no footer.
     */
    override fun getItemCount(): Int {
        return if (industries.isNotEmpty()) {
            industries.size + 1
        } else {
            industries.size
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        return when (viewType) {
            normalViewType -> {
                createHotIndustryViewHolder(parent)
            }
            becomeProViewType -> {
                val binding = ItemBecomeProBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val holder = BecomeProViewHolder(binding)
                binding.becomePro.setOnClickListener {openProPurchase()}
                holder
            }
            else -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.progress_bar,parent,false)
                ProgressBarViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == normalViewType) {
            val hotIndustryViewHolder = holder as HotIndustryViewHolder
            hotIndustryViewHolder.bind(industries[position], position)
            hotIndustryViewHolder.updateBackground(position)
        } else if (getItemViewType(position) == progressViewType) {
            // Passes false only when the count is a multiple of 10 and loading is not complete.
            // For example, 20 items with loading incomplete give false; 23 items, or 20 with
            // loading complete, give true.
            if (industries.size % 10 == 0 && !recyclerViewUtil!!.getLoadComplete()) {
                (holder as ProgressBarViewHolder).setLoading(false)
            } else {
                (holder as ProgressBarViewHolder).setLoading(true)
            }
        }
    }

    private fun createHotIndustryViewHolder(container: ViewGroup): HotIndustryViewHolder {
        val itemBinding = ItemSevenHotBinding.inflate(LayoutInflater.from(container.context), container, false)
        val holder = HotIndustryViewHolder(itemBinding)
        holder.itemView.setOnClickListener {
            openIndustryLink(holder)
        }
        return holder
    }

    private fun openIndustryLink(
        holder: HotIndustryViewHolder
    ) {
        // The position is read at click time, so recycled holders open their current industry. The
        // check drops the negative value seen while updates are pending, and any index past a
        // shorter list.
        val position = holder.bindingAdapterPosition
        if (position < 0 || position >= industries.size) {
            return
        }
        val industry = industries[position]
        // Uri.encode percent-encodes the name, so spaces or & stay inside the industry query
        // value.
        WebViewFragmentNew.newInstanceFull(
            "https://www.newsdata.example/base/data/investment?industry=" + Uri.encode(industry.industry)
        ).start(context)
    }

    class BecomeProViewHolder(binding: ItemBecomeProBinding) : RecyclerView.ViewHolder(binding.root)

    private fun openProPurchase() {
        val secondFragment = ProBuyFragment()
        /**
         * Requires the RecyclerView's context to be a BaseActivity, since the cast result is
         * dereferenced with !!.
         */
        val transaction: BaseActivity? = context as BaseActivity?
        transaction!!.startFragment(secondFragment, "")
    }
}
