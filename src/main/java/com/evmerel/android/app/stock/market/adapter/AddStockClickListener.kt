/*
 * Handles a tap by opening a new stock search screen through the activity that hosts the given
 * view group.
 */
package com.evmerel.android.app.stock.market.adapter

import android.view.View
import android.view.ViewGroup
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.stock.market.activity.StockSearchFragment

internal class AddStockClickListener(private val group: ViewGroup) : View.OnClickListener {

    override fun onClick(v: View) {
        // A new fragment is built on each click, tagged with its class name; the group's context
        // must be a BaseActivity, otherwise the cast throws ClassCastException.
        val fragment = StockSearchFragment()
        (group.context as BaseActivity).startFragment(
            fragment,
            StockSearchFragment::class.java.name
        )
    }
}
