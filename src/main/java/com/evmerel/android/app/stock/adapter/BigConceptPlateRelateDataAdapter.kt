/*
 * Binds rows of any item type T to BigConceptPlateRelateDataViewHolder, on top of
 * BaseRecyclerAdapterWithProgress, which holds the list and calls bindItem and
 * createItemViewHolder. Both listeners are passed on every bind, so a listener set later only
 * reaches rows bound afterwards. Listeners that were never set are passed as null.
 */
package com.evmerel.android.app.stock.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.adapter.BaseRecyclerAdapterWithProgress
import com.evmerel.android.app.stock.viewholder.BigConceptPlateRelateDataViewHolder

class BigConceptPlateRelateDataAdapter<T : Any> : BaseRecyclerAdapterWithProgress<T, BigConceptPlateRelateDataViewHolder>() {
    private var itemClickListener: BigConceptPlateRelateDataViewHolder.ItemClickListener? = null
    private var zhugeMarkListener: BigConceptPlateRelateDataViewHolder.ItemClickZhugeMarkListener? =
        null

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left unbound here.
        if (holder is BigConceptPlateRelateDataViewHolder) {
            val data = list[position]
            holder.bind(data, itemClickListener, zhugeMarkListener)
        }
    }

    override fun createItemViewHolder(parent: ViewGroup): BigConceptPlateRelateDataViewHolder {
        return BigConceptPlateRelateDataViewHolder.create(parent)
    }

    fun setItemClickListener(itemClickListener: BigConceptPlateRelateDataViewHolder.ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    fun setZhugeMarkListener(zhugeMarkListener: BigConceptPlateRelateDataViewHolder.ItemClickZhugeMarkListener) {
        this.zhugeMarkListener = zhugeMarkListener
    }
}
