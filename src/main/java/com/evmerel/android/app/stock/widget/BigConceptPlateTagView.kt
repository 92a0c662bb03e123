/*
 * Shows one concept plate as a tag with its title and signed, colour-coded change rate, and
 * handles taps on it. setBigConceptPlate stores the plate as the root's R.id.root tag, and onClick
 * reads it back. By default a tap opens the plate detail screen and reports the plate to the mark
 * listener; after setClickBehavior(false, listener) the tap goes to the root click listener
 * instead. Taps before any plate is set do nothing.
 */
package com.evmerel.android.app.stock.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.stock.BigConceptPlate
import com.evmerel.android.app.databinding.ViewBigConceptPlateTagBinding
import com.evmerel.android.app.stock.fragment.BigConceptPlateDetailFragment
import com.evmerel.android.app.stock.util.StockStyleUtil

class BigConceptPlateTagView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    val binding = ViewBigConceptPlateTagBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Starts true, so taps open the detail screen until setClickBehavior changes it.
     */
    private var openDetail = true
    private var rootClickListener: RootClickListener? = null
    private var zhugeMarkListener: ZhugeMarkListener? = null

    init {
        binding.root.setOnClickListener { onClick(context, it) }
    }

    private fun onClick(context: Context, view: View) {
        (view.getTag(R.id.root) as? BigConceptPlate)?.let {
            if (openDetail) {
                // The detail screen is started first, then the mark listener is called; with no
                // mark listener set, the reporting step is skipped.
                BigConceptPlateDetailFragment.newInstance(it.guid, true).start(context)
                zhugeMarkListener?.zhugeMark(it)
            } else {
                rootClickListener?.clickRootView(it)
            }
        }
    }

    /**
     * Each call replaces both fields; calling with only openDetail resets rootClickListener to
     * null, so with openDetail false every tap is then ignored.
     */
    fun setClickBehavior(openDetail: Boolean, rootClickListener: RootClickListener? = null) {
        this.openDetail = openDetail
        this.rootClickListener = rootClickListener
    }

    fun setBigConceptPlate(bigConceptPlate: BigConceptPlate) {
        binding.titleText.text = bigConceptPlate.title
        // The same priceLimit string drives both the displayed text and its colour.
        binding.rateText.text = StockStyleUtil.withSignedPercent(bigConceptPlate.priceLimit)
        StockStyleUtil.setChangeTextColorFromString(binding.rateText, bigConceptPlate.priceLimit)
        binding.root.setTag(R.id.root, bigConceptPlate)
    }

    fun setZhugeMarkListener(listener: ZhugeMarkListener) {
        zhugeMarkListener = listener
    }

    interface RootClickListener{
        fun clickRootView(bigConceptPlate: BigConceptPlate)
    }

    interface ZhugeMarkListener {
        fun zhugeMark(bigConceptPlate: BigConceptPlate)
    }
}
