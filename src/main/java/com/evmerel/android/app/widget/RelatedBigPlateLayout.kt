/*
 * Shows a list of BigPlate entries as wrap-content text chips inside a TagLayout. setBigPlates
 * rebuilds all the chips on every call. A click on a chip first notifies onItemClickListener and
 * then opens BigPlateFragment for that entry.
 */
package com.evmerel.android.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.stock.BigPlate
import com.evmerel.android.app.stock.market.fragment.board.BigPlateFragment
import com.evmerel.android.app.util.ScreenUtils2

class RelatedBigPlateLayout(context: Context?, attrs: AttributeSet?) : TagLayout(context, attrs) {

    /**
     * Used as both the right and the bottom margin of every chip, so it sets the gap between chips
     * in a row and the gap between rows.
     */
    var tagHeight: Int = ScreenUtils2.dpToPx(10f)


    var onItemClickListener: OnItemClickListener? = null


    interface OnItemClickListener {
        fun onItemClick(bigPlate: BigPlate)

    }

    /**
     * The listener runs before the fragment starts, so it sees every click; a null listener only
     * skips the callback.
     */
    private fun openBigPlate(bigPlate: BigPlate, relatedBigPlateLayout: RelatedBigPlateLayout, view: View) {
        onItemClickListener?.onItemClick(bigPlate)
        BigPlateFragment.createFromPlate(bigPlate).start(relatedBigPlateLayout.context)
    }

    /**
     * Clears old chips first. An empty list hides the whole layout (GONE); otherwise each entry
     * becomes a chip whose text is its title followed by 板块.
     */
    fun setBigPlates(tags: List<BigPlate>) {
        removeAllViews()
        if (tags.isNotEmpty()) {
            visibility = View.VISIBLE
            for (tag in tags) {
                // A null entry or a null context ends the loop, so entries after it get no chip.
                tag ?: break
                context ?: break
                val textView = LayoutInflater.from(context).inflate(R.layout.word_tag_item, null) as TextView
                textView.text = tag.title + "板块"
                val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams.setMargins(0, 0, tagHeight, tagHeight)
                textView.layoutParams = layoutParams
                textView.setOnClickListener { openBigPlate(tag, this@RelatedBigPlateLayout, it) }
                addView(textView)
            }

        } else {
            visibility = View.GONE

        }


    }
}
