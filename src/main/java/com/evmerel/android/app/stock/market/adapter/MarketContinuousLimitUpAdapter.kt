/*
 * Lists plates for the continuous-limit-up section. A SmallConceptPlate and an IndustryBoard are
 * each handed to the row's view. Each bind stores the item as a tag on itemView under R.id.root.
 * For a SmallConceptPlate, the value from setType is also written onto the plate as a string. The
 * title click listener, installed once per holder, reads that tag at click time. It opens the
 * concept detail page and posts MarketZhugeEvent only when the tag is a SmallConceptPlate.
 */
package com.evmerel.android.app.stock.market.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.BaseRecyclerAdapterWithoutProgress
import com.evmerel.android.app.base.LifecycleViewHolder
import com.evmerel.android.app.bean.stock.IndustryBoard
import com.evmerel.android.app.bean.stock.SmallConceptPlate
import com.evmerel.android.app.databinding.ItemSingleContinuousLimitUpBinding
import com.evmerel.android.app.event.MarketZhugeEvent
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.network.Constants
import org.greenrobot.eventbus.EventBus

class MarketContinuousLimitUpAdapter : BaseRecyclerAdapterWithoutProgress<Any, MarketContinuousLimitUpAdapter.ChildMarketContinuousLimitUpViewHolder>() {
    private var type: Int = 0

    /**
     * No notify is sent, so rows already bound keep the old type until they are bound again.
     */
    fun setType(type: Int) {
        this.type = type
    }

    override fun onBindViewHolder(holder: ChildMarketContinuousLimitUpViewHolder, position: Int) {
        holder.bindData(list[position], type)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildMarketContinuousLimitUpViewHolder {
        return ChildMarketContinuousLimitUpViewHolder.newInstance(parent)
    }

    class ChildMarketContinuousLimitUpViewHolder constructor(
        private val binding: ItemSingleContinuousLimitUpBinding
    ) : LifecycleViewHolder(binding.root) {

        /**
         * Because the listener reads the tag when clicked, it follows whichever item was last
         * bound to this recycled holder.
         */
        init {
            binding.singleContinuousLimitUp.setGroupTitleClickListener {
                if (itemView.getTag(R.id.root) is SmallConceptPlate) {
                    val smallConceptPlate = itemView.getTag(R.id.root) as SmallConceptPlate
                    // Example: big_concept_plate_guid "g1" and type "2" give webSiteUrl +
                    // "kegu/concept_detail/g1?type=2".
                    WebViewFragmentNew.newInstance(
                        Constants.webSiteUrl + "kegu/concept_detail/${smallConceptPlate.big_concept_plate_guid}?type=${smallConceptPlate.type}"
                    ).start(it.context)
                    EventBus.getDefault().post(MarketZhugeEvent("连板股"))
                }
            }
        }

        fun bindData(any: Any, type: Int = 0) {
            if (any is SmallConceptPlate) {
                // The type is stored on the plate object itself, which is where the click handler
                // reads it back.
                any.type = type.toString()
                binding.singleContinuousLimitUp.setSmallConceptPlate(any)
            } else if (any is IndustryBoard) {
                binding.singleContinuousLimitUp.setIndustryPlate(any)
            }
            // The tag is set for any item, so the click check above sees the current item's class.
            itemView.setTag(R.id.root, any)
        }

        companion object {
            fun newInstance(parent: ViewGroup): ChildMarketContinuousLimitUpViewHolder {
                return ChildMarketContinuousLimitUpViewHolder(
                    ItemSingleContinuousLimitUpBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
    }
}
