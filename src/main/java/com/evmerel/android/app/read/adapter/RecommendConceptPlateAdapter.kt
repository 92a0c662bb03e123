/*
 * Shows a row of concept plates, each coloured by the sign and size of its getIntPriceLimit value.
 * setList stores the plates and sorts their positions into limit-up, limit-down, rising, falling
 * and flat lists. getBgColorForPosition reads those lists whenever a row binds, so classification
 * must happen before binding. Rising and falling positions are kept sorted so the strongest moves
 * take the first palette entries. Each cell's width is fixed in its holder so six cells fit across
 * the screen, and a tap records a tracking event that carries groupName.
 */
package com.evmerel.android.app.read.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.PageTitleResolver
import com.evmerel.android.app.bean.stock.SmallConceptPlate
import com.evmerel.android.app.databinding.ItemRecommendConceptPlateBinding
import com.evmerel.android.app.fragment.recommend.FirstRecommendFragment
import com.evmerel.android.app.read.widget.ConceptPlateView
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.zhuge.ZhugeUtil

class RecommendConceptPlateAdapter @JvmOverloads constructor(var groupName: String? = null) :
    RecyclerView.Adapter<RecommendConceptPlateAdapter.RecommendConceptPlateViewHolder>() {

    /**
     * Set only through setList, which also rebuilds the position lists below.
     */
    private var plates: List<SmallConceptPlate> = mutableListOf()

    /**
     * Indices into plates with a value above 0 and up to 15, sorted from largest to smallest
     * value.
     */
    val risingPositions = mutableListOf<Int>()

    /**
     * Indices with a value below 0 and down to -15, also sorted from largest to smallest, so the
     * value nearest zero comes first.
     */
    val fallingPositions = mutableListOf<Int>()

    /**
     * Indices with a value above 15; they all share one colour.
     */
    val limitUpPositions = mutableListOf<Int>()

    /**
     * Indices with a value below -15; they all share one colour.
     */
    val limitDownPositions = mutableListOf<Int>()

    /**
     * Indices whose value is exactly 0.
     */
    val flatPositions = mutableListOf<Int>()

    /**
     * After classifyPlates each position is in exactly one list, so at most one branch matches and
     * any other position falls through to gray.
     */
    private fun getBgColorForPosition(position: Int) = when {
        limitUpPositions.contains(position) -> {
            ConceptPlateView.colorRed
        }
        limitDownPositions.contains(position) -> {
            ConceptPlateView.colorGreen
        }
        risingPositions.contains(position) -> {
            // The rank in the sorted rising list picks the shade, so the largest rise gets
            // redPalette[0].
            ConceptPlateView.redPalette[risingPositions.indexOf(position)]
        }
        fallingPositions.contains(position) -> {
            // The falling rank is reversed so the largest drop gets greenPalette[0]; for example,
            // values -1, -5 and -10 sit at ranks 0, 1 and 2 and get entries 2, 1 and 0.
            val index = fallingPositions.indexOf(position)
            ConceptPlateView.greenPalette[fallingPositions.size - 1 - index]
        }
        else -> ConceptPlateView.colorGray
    }

    /**
     * Clears and refills all five lists from scratch, so repeated setList calls never mix in old
     * positions.
     */
    private fun classifyPlates(list: List<SmallConceptPlate>) {
        risingPositions.clear()
        fallingPositions.clear()
        limitUpPositions.clear()
        limitDownPositions.clear()
        flatPositions.clear()

        // The thresholds are strict: exactly 15 counts as rising and exactly -15 counts as
        // falling.
        list.forEachIndexed { index, plate ->
            when {
                plate.getIntPriceLimit() > 15 -> {
                    limitUpPositions.add(index)
                }
                plate.getIntPriceLimit() < -15 -> {
                    limitDownPositions.add(index)
                }
                plate.getIntPriceLimit() > 0 -> {
                    if (risingPositions.size == 0) {
                        risingPositions.add(index)
                    } else {
                        var flag = false
                        // Insertion sort: the new index goes before the first entry with a smaller
                        // value, and ties keep list order; for example, values 3, 8 and 5 give [1,
                        // 2, 0].
                        for (i in 0 until risingPositions.size) {
                            if (plate.getIntPriceLimit() > list[risingPositions[i]].getIntPriceLimit()) {
                                risingPositions.add(i, index)
                                flag = true
                                break
                            }
                        }
                        // No smaller value was found, so this plate is the smallest so far and
                        // goes last.
                        if (!flag)
                            risingPositions.add(index)
                    }
                }
                plate.getIntPriceLimit() < 0 -> {
                    if (fallingPositions.size == 0) {
                        fallingPositions.add(index)
                    } else {
                        var flag = false
                        // Same descending insertion as for rises, so -2 is placed ahead of -7.
                        for (i in 0 until fallingPositions.size) {
                            if (plate.getIntPriceLimit() > list[fallingPositions[i]].getIntPriceLimit()) {
                                fallingPositions.add(i, index)
                                flag = true
                                break
                            }
                        }
                        if (!flag)
                            fallingPositions.add(index)
                    }
                }
                else -> {
                    flatPositions.add(index)
                }
            }
        }
    }

    override fun getItemCount(): Int = plates.size

    override fun onBindViewHolder(holder: RecommendConceptPlateViewHolder, position: Int) {
        val plate = plates[position]
        // The colour is computed on each bind from the position lists, so those lists must match
        // the current plates.
        holder.bind31(plate, getBgColorForPosition(position), object : ConceptPlateView.ClickSmallConceptPlateListener {
            override fun click() {
                // The tracking event sends groupName, the plate's id, title and type name, and
                // FirstRecommendFragment's page title.
                ZhugeUtil.getInstance().trackWithAttrs("【推荐位点击】", "推荐位主题", groupName,
                    "ID", plate.itemId,
                    "名称", plate.itemEntityTitle,
                    "类型", plate.itemTypeName,
                    "页面名称", PageTitleResolver.getClassTitle(FirstRecommendFragment::class.java),
                )
            }

        })
    }

    class RecommendConceptPlateViewHolder(val binding: ItemRecommendConceptPlateBinding) : RecyclerView.ViewHolder(binding.root) {

        companion object Factory {
            /**
             * Inflates the item layout without attaching it to the parent and wraps it in a
             * binding.
             */
            fun create(parent: ViewGroup): RecommendConceptPlateViewHolder {
                val binding = ItemRecommendConceptPlateBinding
                    .bind(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_recommend_concept_plate, parent, false)
                    )
                return RecommendConceptPlateViewHolder(
                    binding
                )
            }
        }

        /**
         * Width example: with a 1080 px screen, 45 px for FIFTEEN_DP and 18 px for 6 dp, (1080 -
         * 90 - 90) / 6 gives 150 px per cell.
         */
        init {
            // 一行放六个，按屏幕宽度平分
            val width = ((ScreenUtils2.SCREEN_WIDTH - ScreenUtils2.FIFTEEN_DP * 2
                    - ScreenUtils2.dpToPxInt(6) * 5) * 1.0f / 6).toInt()
            // The layout params object is changed and then set back so the view applies the new
            // width.
            val layoutParams = binding.conceptPlateView.layoutParams
            layoutParams.width = width
            binding.conceptPlateView.layoutParams = layoutParams
        }

        /**
         * Forwards the plate, the colour string and the optional listener to ConceptPlateView.
         */
        fun bind31(
            smallConceptPlate: SmallConceptPlate,
            bgColor: String,
            listener: ConceptPlateView.ClickSmallConceptPlateListener? = null
        ) {
            binding.conceptPlateView.bindWithListener(smallConceptPlate, bgColor, listener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendConceptPlateViewHolder =
        RecommendConceptPlateViewHolder.create(parent)

    /**
     * Replaces the plates and reclassifies them in one step, which keeps the colours consistent
     * with the list.
     */
    fun setList(list: List<SmallConceptPlate>) {
        plates = list
        classifyPlates(plates)
    }
}
