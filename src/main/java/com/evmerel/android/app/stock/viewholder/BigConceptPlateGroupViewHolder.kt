/*
 * Holds a concept-plate summary row: a signed price change, a title and a nested list of related
 * items. The nested list's setup happens once in init, and bind swaps its data. bind stores the
 * plate as the row's tag. The "look all" click reads that tag and posts a navigation event on the
 * default EventBus along with a tracking call.
 */
package com.evmerel.android.app.stock.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.stock.BigConceptPlate
import com.evmerel.android.app.databinding.ItemBigConceptPlateBinding
import com.evmerel.android.app.stock.adapter.BigConceptPlateRelateDataAdapterWithoutProgress
import com.evmerel.android.app.stock.fragment.ImportantNewsFragment
import com.evmerel.android.app.stock.util.StockStyleUtil
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.evmerel.android.app.zhuge.ZhugeUtil
import org.greenrobot.eventbus.EventBus
import com.evmerel.android.app.stock.event.JumpNavEvent

class BigConceptPlateGroupViewHolder(private val binding: ItemBigConceptPlateBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): BigConceptPlateGroupViewHolder {
            val binding = ItemBigConceptPlateBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_big_concept_plate, parent, false))
            return BigConceptPlateGroupViewHolder(binding)
        }
    }

    init {
        binding.conceptPlateGroup.contentRecyclerView?.apply {
            this.layoutManager = MyLinearLayoutManager(context)
            this.adapter = BigConceptPlateRelateDataAdapterWithoutProgress()
            // The divider is added only here, so rebinding does not stack spacing.
            this.addItemDecoration(DividerItemDecorationTwo(OrientationHelper.VERTICAL, 10F, R.color.transparent,false,0F))
        }
        binding.conceptPlateGroup.setLookAllClickListener(View.OnClickListener {
            (itemView.getTag(R.id.root) as? BigConceptPlate)?.apply {
                // The event carries the target fragment's class name and the plate, so a
                // subscriber can switch to that plate.
                EventBus.getDefault().post(JumpNavEvent(ImportantNewsFragment::class.java.name, this))
                // The tracking call sends the plate's title, its guid and the holder's current
                // adapter position.
                ZhugeUtil.getInstance().trackWithAttrs("【科股】要闻-资讯-点击概念板块推荐位",
                        "板块名称", title,
                        "板块ID", guid,
                        "推荐位序号", this@BigConceptPlateGroupViewHolder.bindingAdapterPosition.toString())
            }
        })
    }

    fun bind(bigConceptPlate: BigConceptPlate) {
        // The percent string is built twice here. When it formats as "0%", the text is cleared and
        // no colour is applied.
        if ("0%"==StockStyleUtil.withSignedPercent(bigConceptPlate.priceLimit)) {
            binding.conceptPlateGroup.priceLimit?.text = ""
        } else {
            binding.conceptPlateGroup.priceLimit?.text = StockStyleUtil.withSignedPercent(bigConceptPlate.priceLimit)
            // For a non-zero change, the colour is chosen from the raw priceLimit string.
            StockStyleUtil.setChangeTextColorFromString(binding.conceptPlateGroup.priceLimit, bigConceptPlate.priceLimit)
        }
        binding.conceptPlateGroup.setGroupTitleText(bigConceptPlate.title)
        // A null or non-list value clears the adapter's data from the previous
        // bind.
        if (bigConceptPlate.related_mix_list is MutableList<*>) {
            binding.conceptPlateGroup.contentRecyclerView?.let {
                (it.adapter as? BigConceptPlateRelateDataAdapterWithoutProgress)
                        ?.apply {
                            if (bigConceptPlate.related_mix_list == null) return@apply
                            // This unchecked cast treats the mixed list as MutableList<Any>.
                            setData(bigConceptPlate.related_mix_list as MutableList<Any>)
                            notifyDataSetChanged()
                        }
            }
        } else {
            (binding.conceptPlateGroup.contentRecyclerView?.adapter as? BigConceptPlateRelateDataAdapterWithoutProgress)?.apply {
                // An empty list plus a refresh removes items left over from the previous plate.
                setData(mutableListOf<Any>())
                notifyDataSetChanged()
            }
        }
        // The tag is set last so the "look all" handler reads the plate just bound.
        itemView.setTag(R.id.root, bigConceptPlate)
    }

}
