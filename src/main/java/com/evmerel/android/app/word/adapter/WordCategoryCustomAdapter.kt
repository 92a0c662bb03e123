/*
 * Shows at most the first five categories of a list, one holder per category, each filled through
 * setCategory.
 */
package com.evmerel.android.app.word.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.WordCategory
import com.evmerel.android.app.word.viewholder.WordCustomCategoryViewHolder

class WordCategoryCustomAdapter : RecyclerView.Adapter<WordCustomCategoryViewHolder>() {
    private var categories: MutableList<WordCategory> = ArrayList()
    private val maxCount = 5

    override fun getItemCount(): Int {
        return when {
            // E.g. 8 categories show 5 rows, while 3 categories show 3.
            categories.size > maxCount -> {
                maxCount
            }
            else -> {
                categories.size
            }
        }
    }

    override fun onBindViewHolder(holder: WordCustomCategoryViewHolder, position: Int) {
        holder.setCategory(categories[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): WordCustomCategoryViewHolder {
        return WordCustomCategoryViewHolder.create(parent)
    }

    fun setCategories(categories: MutableList<WordCategory>) {
        // Keeps the caller's list reference and sends no notification, so a refresh must be
        // requested separately.
        this.categories = categories
    }
}
