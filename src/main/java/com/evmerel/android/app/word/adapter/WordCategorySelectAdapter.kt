/*
 * Shows word categories as tiles that toggle on click, keeping each selection on the
 * WordCategory's localSelectStatus flag. The adapter binds list entries by position, and each
 * holder stores its bound category as a view tag. The holder's click handler flips the flag on
 * that same object and restyles the tile in place without notifying the adapter. It then tells the
 * listener, so the caller can read the updated selections back from the list.
 */
package com.evmerel.android.app.word.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.WordCategory
import com.evmerel.android.app.databinding.ItemWordSelectBinding
import com.solrito.skin.SkinManager
import org.jetbrains.anko.backgroundResource

class WordCategorySelectAdapter :
    RecyclerView.Adapter<WordCategorySelectAdapter.WordCategorySelectViewHolder>() {

    /**
     * Clicks change these entries directly, so a selection survives rebinding and can be read from
     * this list once the user finishes.
     */
    var list: MutableList<WordCategory> = mutableListOf()

    /**
     * Each holder receives this value when it is created, so assign it before the RecyclerView
     * creates holders; holders that already exist keep the value they were given.
     */
    var itemClickListener: ItemClickListener? = null

    override fun onBindViewHolder(holder: WordCategorySelectViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WordCategorySelectViewHolder {
        return WordCategorySelectViewHolder.create(parent, itemClickListener)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class WordCategorySelectViewHolder(
        private val binding: ItemWordSelectBinding,
        private val itemClickListener: ItemClickListener?
    ) : RecyclerView.ViewHolder(binding.root) {

        private val context: Context = binding.root.context

        companion object {
            fun create(parent: ViewGroup, itemClickListener: ItemClickListener?): WordCategorySelectViewHolder {
                val bindingView = ItemWordSelectBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_word_select, parent, false)
                )
                return WordCategorySelectViewHolder(bindingView, itemClickListener)
            }
        }

        init {
            // toggles the selection of the bound category and restyles the item
            itemView.setOnClickListener {
                // The tag is set at the end of bind, so a click before the first bind finds no
                // WordCategory and does nothing, not even notify the listener.
                val tag = itemView.getTag(R.id.root)
                if (tag is WordCategory) {
                    // Flips the shared object itself, so a category selected here is still shown
                    // as selected when its row is later rebound.
                    tag.localSelectStatus = !tag.localSelectStatus
                    if (tag.localSelectStatus) {
                        binding.iconSelectStatus.setImageResource(R.drawable.ic_word_selected)
                        binding.root.backgroundResource =
                            SkinManager.getInstance().getDrawableId(R.drawable.bg_word_selected)
                        binding.wordCategoryTitle.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
                    } else {
                        binding.iconSelectStatus.setImageResource(R.drawable.ic_word_unselected)
                        binding.root.backgroundResource =
                            SkinManager.getInstance().getDrawableId(R.drawable.bg_word_unselect)
                        binding.wordCategoryTitle.setTextColor(Color.parseColor("#666666"))
                    }
                    // Runs only after the flag and the styling have changed, so the listener sees
                    // the new state.
                    itemClickListener?.clickItem()
                }
            }
        }

        fun bind(wordCategory: WordCategory) {
            binding.wordCategoryTitle.text = wordCategory.title
            // Styling follows the flag, so a recycled holder shows the state of the category it
            // now holds rather than that of the previous one.
            if (wordCategory.localSelectStatus) {
                binding.iconSelectStatus.setImageResource(R.drawable.ic_word_selected)
                binding.root.backgroundResource =
                    SkinManager.getInstance().getDrawableId(R.drawable.bg_word_selected)
                binding.wordCategoryTitle.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
            } else {
                binding.iconSelectStatus.setImageResource(R.drawable.ic_word_unselected)
                binding.root.backgroundResource =
                    SkinManager.getInstance().getDrawableId(R.drawable.bg_word_unselect)
                binding.wordCategoryTitle.setTextColor(
                    SkinManager.getInstance().getColor(R.color.d_666_n_999)
                )
            }
            // Stored under R.id.root so the click handler set up in init can tell which category
            // this holder currently shows.
            itemView.setTag(R.id.root, wordCategory)
        }
    }

    interface ItemClickListener {
        fun clickItem()
    }
}
