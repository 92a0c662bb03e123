/*
 * Binds each InvestmentCalendar to a RecommendInvestmentChild holder, one row per calendar, in
 * list order.
 */
package com.evmerel.android.app.read.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.bean.recommend.InvestmentCalendar
import com.evmerel.android.app.read.viewholder.RecommendInvestmentChild

class RecommendInvestmentAdapter : RecyclerView.Adapter<RecommendInvestmentChild>() {

    private var calendars: List<InvestmentCalendar> = mutableListOf()

    override fun onBindViewHolder(holder: RecommendInvestmentChild, position: Int) {
        holder.bindCalendar(calendars[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendInvestmentChild =
        RecommendInvestmentChild.create(parent)

    override fun getItemCount(): Int = calendars.size

    /**
     * Keeps the given list by reference, and getItemCount follows its size.
     */
    fun setList(list: List<InvestmentCalendar>) {
        calendars = list
    }

}
