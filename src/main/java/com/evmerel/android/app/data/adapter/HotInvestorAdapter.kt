/*
 * Shows hot investors as RecyclerView rows, plus one footer row whenever the list is not empty.
 * The footer is a progress row for pro users and a become-pro button row for the others. It
 * borrows HotIndustryAdapter.BecomeProViewHolder for that button. getItemViewType picks the row
 * kind, onCreateViewHolder inflates it and onBindViewHolder fills it. Clicking an investor opens
 * its web page, and clicking the button opens ProBuyFragment through the captured context.
 */
package com.evmerel.android.app.data.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.adapter.viewholder.HotInvestorViewHolder
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.bean.data.Investor
import com.evmerel.android.app.databinding.ItemBecomeProBinding
import com.evmerel.android.app.databinding.ItemSevenHotBinding
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.pro.fragment.ProBuyFragment
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil

/**
 * Adapter to show list of hot investors
 */

class HotInvestorAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var normalViewType = 0
    private val progressViewType = 1
    private val becomeProViewType = 2
    private var investors: MutableList<Investor> = ArrayList()
    /**
     * Read only when binding a progress footer, with !!, so it must be set before a pro user's
     * list is shown.
     */
    private var recyclerViewUtil: RecyclerViewUtil? = null
    /**
     * Captured in onCreateViewHolder and used later by the click handlers.
     */
    private var context: Context? = null
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            // With 5 investors, position 5 is the footer, a progress row if the user is pro and a
            // become-pro row otherwise.
            investors.size -> if (UserSettings.getInstance().isTmtpro) progressViewType else becomeProViewType
            else -> normalViewType
        }
    }

    /**
     * Keeps the caller's mutable list itself, so later changes by the caller show up here once
     * RecyclerView is notified.
     */
    fun setList(list: MutableList<Investor>) {
        investors = list
    }

    fun setRecyclerViewUtil(recyclerViewUtil: RecyclerViewUtil?) {
        this.recyclerViewUtil = recyclerViewUtil
    }

    /**
     * One extra slot for the footer; an empty list gives zero rows.
     */
    override fun getItemCount(): Int {
        return if (investors.isNotEmpty()) {
            investors.size + 1
        } else {
            investors.size
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        return when (viewType) {
            normalViewType -> {
                createHotInvestorViewHolder(parent)
            }
            becomeProViewType -> {
                val binding = ItemBecomeProBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val holder = HotIndustryAdapter.BecomeProViewHolder(binding)
                binding.becomePro.setOnClickListener {openProPurchase()}
                holder
            }
            else -> {
                // Uses the context field, which holds a value here because it was set from parent
                // at the start of this method.
                val view: View = LayoutInflater.from(context)
                    .inflate(R.layout.progress_bar,parent,false)
                ProgressBarViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == normalViewType) {
            val hotInvestorViewHolder = holder as HotInvestorViewHolder
            hotInvestorViewHolder.bind(investors[position], position)
            hotInvestorViewHolder.updateBackground(position)
        } else if (getItemViewType(position) == progressViewType) {
            // With 30 investors and loading incomplete this passes false. With 31 investors, or
            // with loading complete, it passes true.
            if (investors.size % 10 == 0 && !recyclerViewUtil!!.getLoadComplete()) {
                (holder as ProgressBarViewHolder).setLoading(false)
            } else {
                (holder as ProgressBarViewHolder).setLoading(true)
            }
        }
    }

    private fun createHotInvestorViewHolder(container: ViewGroup): HotInvestorViewHolder {
        val itemBinding = ItemSevenHotBinding.inflate(LayoutInflater.from(container.context), container, false)
        val holder = HotInvestorViewHolder(itemBinding)
        holder.itemView.setOnClickListener {
            openInvestorLink(holder)
        }
        return holder
    }

    private fun openInvestorLink(
        holder: HotInvestorViewHolder
    ) {
        // Resolved at click time. Positions below zero, seen during pending updates, and positions
        // past the list's end are ignored.
        val position = holder.bindingAdapterPosition
        if (position < 0 || position >= investors.size) {
            return
        }
        val investor = investors[position]
        // investor_key is appended directly as the final path segment.
        WebViewFragmentNew.newInstanceFull(
            "https://www.newsdata.example/base/data/investfirm/" + investor.investor_key
        ).start(context)
    }

    private fun openProPurchase() {
        val secondFragment = ProBuyFragment()
        // The host context must be a BaseActivity, because the cast result is dereferenced with
        // !!.
        val transaction: BaseActivity? = context as BaseActivity?
        transaction!!.startFragment(secondFragment, "")
    }

}
