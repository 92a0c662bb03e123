/*
 * Carries a recommendation whose books are split into two lists inside ReadingItems, filled either
 * by copying or by handing over a list.
 */
package com.evmerel.android.app.book.bean

import androidx.annotation.Keep
import com.evmerel.android.app.bean.base.RecommendData

@Keep
open class ReadingRecommendData : RecommendData() {

    var items2: ReadingItems? = null

    class ReadingItems {

        private var firstItems: MutableList<Book> = ArrayList()
        private var secondItems: MutableList<Book> = ArrayList()

        /**
         * Copies into the existing list. Passing the list from getFirstItems itself clears it
         * first, leaving it empty.
         */
        fun updateFirstItems(items: MutableList<Book>) {
            firstItems.clear()
            firstItems.addAll(items)
        }

        fun updateSecondItems(items: MutableList<Book>) {
            secondItems.clear()
            secondItems.addAll(items)
        }

        fun getFirstItems(): MutableList<Book> {
            return firstItems
        }

        fun getSecondItems(): MutableList<Book> {
            return secondItems
        }

        /**
         * Replaces the list outright, so later changes to items show here and earlier getter
         * results stop tracking it.
         */
        fun setFirstItems(items: MutableList<Book>) {
            this.firstItems = items
        }

        fun setSecondItems(items: MutableList<Book>) {
            this.secondItems = items
        }
    }
}
