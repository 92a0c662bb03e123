/*
 * Holds one "expert opinion" row with a nested vertical list of articles or words and a "look all"
 * link. The nested list is built once in init and refilled on each bind. bind stores the plate as
 * the row's tag under R.id.root. The click handler reads that tag, so "look all" does nothing
 * until the first bind has run. Taps on items in the nested list are reported through a listener
 * that bind installs again each time.
 */
package com.evmerel.android.app.stock.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.stock.BigConceptPlate
import com.evmerel.android.app.databinding.ItemBigConceptPlateExpertOpinionBinding
import com.evmerel.android.app.stock.adapter.BigConceptPlateRelateDataAdapterWithoutProgress
import com.evmerel.android.app.stock.fragment.ExpertOpinionDialogFragment
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.evmerel.android.app.zhuge.ZhugeUtil

class BigConceptPlateExpertOpinionViewHolder(val binding: ItemBigConceptPlateExpertOpinionBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): BigConceptPlateExpertOpinionViewHolder {
            // The row is inflated without attaching it to the parent, as RecyclerView requires.
            val binding = ItemBigConceptPlateExpertOpinionBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_big_concept_plate_expert_opinion, parent, false))
            return BigConceptPlateExpertOpinionViewHolder(binding)
        }
    }

    init {
        // The layout manager, adapter and 16-unit transparent divider are set up once per holder.
        // Repeating this in bind would stack decorations.
        binding.expertOpinionGroup.contentRecyclerView?.apply {
            this.layoutManager = MyLinearLayoutManager(context)
            this.adapter = BigConceptPlateRelateDataAdapterWithoutProgress()
            this.addItemDecoration(DividerItemDecorationTwo(OrientationHelper.VERTICAL, 16F, R.color.transparent,false,0F))
        }
        // The plate comes from the tag, not a captured value, so a recycled holder opens the plate
        // it currently shows.
        binding.expertOpinionGroup.setLookAllClickListener(View.OnClickListener {
            (itemView.getTag(R.id.root) as? BigConceptPlate)?.apply {
                // If the view's context is not an AppCompatActivity, nothing is shown and nothing
                // is tracked.
                val activity = it.context as? AppCompatActivity
                activity?.apply {
                    // The dialog receives the plate's guid. Its class name is used as the fragment
                    // tag.
                    ExpertOpinionDialogFragment.newInstance(guid).show(supportFragmentManager, ExpertOpinionDialogFragment::class.java.name)
                    ZhugeUtil.getInstance().trackWithAttrs("【科股】要闻-概念板块-点击专家观点全部")
                }
            }
        })
    }

    fun bind(bigConceptPlate: BigConceptPlate) {
        binding.expertOpinionGroup.apply {
            // The "look all" link follows the plate's flag for whether more posts exist.
            this.setLookAllVisibility(bigConceptPlate.expert_point_post_list_is_more)
            this.contentRecyclerView?.let {
                (it.adapter as? BigConceptPlateRelateDataAdapterWithoutProgress)
                        ?.apply {
                            // When the list is null the adapter is given an empty list, so no
                            // items from a previous plate remain.
                            bigConceptPlate.expert_point_post_list?.let {
                                // This cast assumes the stored list is mutable and holds Article
                                // entries.
                                this.setArticles(it as MutableList<Article>)
                                setZhugeMarkListener(object : BigConceptPlateRelateDataAdapterWithoutProgress.BigConceptPlateExpertOpinionChildViewHolder.ZhugeMarkListener {
                                    override fun zhugeMark(any: Any) {
                                        var title: String? = null
                                        var id: String? = null
                                        // Items that are neither Article nor Word are tracked with
                                        // a null title and id.
                                        when (any) {
                                            is Article -> {
                                                title = any.title
                                                id = any.postGuid.toString()
                                            }
                                            is Word -> {
                                                title = any.title
                                                id = any.guid.toString()
                                            }
                                        }
                                        ZhugeUtil.getInstance().trackWithAttrs("【科股】要闻-概念板块-点击专家观点",
                                                "观点名称", title,
                                                "观点ID", id)
                                    }
                                })
                                // A full refresh is used because the whole list is replaced on
                                // each bind.
                                notifyDataSetChanged()
                            } ?: run {
                                this.setArticles(mutableListOf())
                                notifyDataSetChanged()
                            }
                        }
            }
        }
        // The tag is set after the data so the click handler sees this plate.
        itemView.setTag(R.id.root, bigConceptPlate)
    }

}
