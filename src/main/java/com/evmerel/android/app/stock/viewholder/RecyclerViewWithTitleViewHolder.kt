/*
 * Builds a row holding a titled list whose look-all text, look-all visibility, layout manager,
 * adapter and item decoration all come from a config chosen by the type string. All of this runs
 * once in init, so a holder keeps the list setup of the type it was created with.
 */
package com.evmerel.android.app.stock.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.databinding.ItemRecyclerViewWithTitleGroupBinding
import com.evmerel.android.app.stock.RecyclerViewWithTitleFactory

open class RecyclerViewWithTitleViewHolder(val binding: ItemRecyclerViewWithTitleGroupBinding,
                                           @RecyclerViewWithTitleFactory.Companion.Type type: String)
    : RecyclerView.ViewHolder(binding.root) {

    init {
        itemView.context.let {
            // If createConfig returns null for the type, nothing is configured and the view keeps
            // its layout defaults; if contentRecyclerView is null, only the look-all text and
            // visibility are set.
            RecyclerViewWithTitleFactory.createConfig(type, it)?.let { config ->
                binding.recyclerViewWithTitle.apply {
                    setLookAllText(config.getLookAllText())
                    setLookAllVisibility(config.getLookAllVisible())
                    contentRecyclerView?.apply {
                        layoutManager = config.createLayoutManager()
                        adapter = config.createAdapter()
                        // addItemDecoration adds to any existing decorations, but it runs only
                        // here in init, once per holder, so recycling does not stack them.
                        addItemDecoration(config.createItemDecoration())
                    }
                }
            }
        }
    }

    companion object FACTORY {
        fun create(parent: ViewGroup,
                   @RecyclerViewWithTitleFactory.Companion.Type type: String): RecyclerViewWithTitleViewHolder {
            // Inflated with attachToRoot false; the return inside apply exits create.
            ItemRecyclerViewWithTitleGroupBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.item_recycler_view_with_title_group, parent, false)).apply {
                return RecyclerViewWithTitleViewHolder(this, type)
            }
        }
    }
}
