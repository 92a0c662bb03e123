/*
 * Lists related funding projects. Each row shows the name, slogan, a stage-amount-investor line
 * and a relative release time, and opens the project's link on tap. setData only swaps the list
 * reference without notifying, so the caller must trigger the refresh; BigConceptPlateAdapter does
 * this with notifyDataSetChanged. The bound project is stored as a view tag under R.id.root and
 * read back by the click listener registered in init.
 */
package com.evmerel.android.app.stock.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.stock.BigConcertPlateRelateProject
import com.evmerel.android.app.bean.stock.InvestData
import com.evmerel.android.app.databinding.ItemBigConceptPlateRelateProjectBinding
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.util.DateUtils
import com.evmerel.android.app.zhuge.ZhugeUtil

class BigConceptPlateRelateProjectAdapter :
    RecyclerView.Adapter<BigConceptPlateRelateProjectAdapter.BigConceptPlateRelateProjectViewHolder>() {
    private var projects = mutableListOf<BigConcertPlateRelateProject>()
    override fun onBindViewHolder(holder: BigConceptPlateRelateProjectViewHolder, position: Int) {
        holder.bind(projects[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BigConceptPlateRelateProjectViewHolder {
        return BigConceptPlateRelateProjectViewHolder.create(parent)
    }

    override fun getItemCount(): Int {
        return projects.size
    }

    fun setData(projects: List<BigConcertPlateRelateProject>) {
        // The cast keeps the caller's list object rather than copying it.
        this.projects = projects as MutableList<BigConcertPlateRelateProject>
    }

    class BigConceptPlateRelateProjectViewHolder(private val binding: ItemBigConceptPlateRelateProjectBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Captured once at construction and used to start the web view screen.
         */
        private val context = itemView.context
        private fun onItemClick(holder: BigConceptPlateRelateProjectViewHolder, view: View) {
            val tag = holder.itemView.getTag(R.id.root)
            if (tag is BigConcertPlateRelateProject) {
                val link = tag.link
                if (link != null) {
                    WebViewFragmentNew.newInstanceFull(link).start(holder.context)
                }
                // The tracking event is recorded with the project name even when there is no link
                // to open.
                ZhugeUtil.getInstance()
                    .trackWithAttrs("【科股】要闻-概念板块-点击投融资项目", "项目名称", tag.project_name)
            }
        }

        fun bind(relateProject: BigConcertPlateRelateProject) {
            binding.title.text = relateProject.project_name
            // Rows are recycled, so each optional view is explicitly shown or hidden on every
            // bind.
            if (!TextUtils.isEmpty(relateProject.slogan)) {
                binding.mainDirection.text = relateProject.slogan
                binding.mainDirection.visibility = View.VISIBLE
            } else {
                binding.mainDirection.visibility = View.GONE
            }
            // Parts are joined with trailing spaces. For example, stage A, amount 10M and first
            // investor X give "A 10M X", while a stage alone gives "A ". The first invest_data
            // entry must be an InvestData, or the cast throws.
            val stringBuilder = StringBuilder()
            if (!TextUtils.isEmpty(relateProject.stage_name)) {
                stringBuilder.append(relateProject.stage_name)
                stringBuilder.append(" ")
            }
            if (!TextUtils.isEmpty(relateProject.amount_descriptive)) {
                stringBuilder.append(relateProject.amount_descriptive)
                stringBuilder.append(" ")
            }
            if (!relateProject.invest_data.isNullOrEmpty()) {
                stringBuilder.append((relateProject.invest_data!![0] as InvestData).name)
            }
            // The line is hidden only when all three parts are empty.
            if (TextUtils.isEmpty(stringBuilder.toString())) {
                binding.moreInfo.visibility = View.GONE
            } else {
                binding.moreInfo.visibility = View.VISIBLE
                binding.moreInfo.text = stringBuilder
            }
            // date_released is in seconds
            binding.time.text = DateUtils.formatRelativeTime(relateProject.date_released * 1000)
            itemView.setTag(R.id.root, relateProject)
        }

        companion object {
            fun create(parent: ViewGroup): BigConceptPlateRelateProjectViewHolder {
                val binding = ItemBigConceptPlateRelateProjectBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_big_concept_plate_relate_project, parent, false)
                )
                return BigConceptPlateRelateProjectViewHolder(binding)
            }
        }

        init {
            itemView.setOnClickListener { view: View -> onItemClick(this, view) }
        }
    }
}
