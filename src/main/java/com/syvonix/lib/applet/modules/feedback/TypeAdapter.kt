/*
 * Lists feedback question types as text rows and passes the tapped type to the itemClick lambda
 * supplied by the owner.
 */
package com.syvonix.lib.applet.modules.feedback

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.ui.adapter.BaseRecyclerAdapter
import com.syvonix.lib.applet.modules.ext.getLocalResString

class TypeAdapter(
        private val context: Context,
        private val itemClick: (FeedBackQuestionType) -> Unit) : BaseRecyclerAdapter<FeedBackQuestionType, TypeAdapter.TypeViewHolder>() {

    // Disables the view for delayMillis after a click to ignore repeated taps
    private class TypeClickListener(private val view: View, private val delayMillis: Long, private val adapter: TypeAdapter, private val item: FeedBackQuestionType) : View.OnClickListener {
        override fun onClick(v: View) {
            view.isClickable = false
            adapter.itemClick(item)
            view.postDelayed({
                view.isClickable = true
            }, delayMillis)
        }
    }

    class TypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.tv_question_type)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TypeViewHolder {
        val view = inflater.inflate(R.layout.fin_applet_activity_feedback_type_item, parent, false)
        return TypeViewHolder(view)
    }

    override fun onBindViewHolder(holder: TypeViewHolder, item: FeedBackQuestionType) {
        // The label is looked up by the type's resKey through getLocalResString, so the row shows
        // whatever text that key resolves to for this context.
        holder.textView.text = context.getLocalResString(item.resKey)
        // The whole row, not just the text, takes the tap; rebinding a recycled holder replaces
        // its earlier listener with one for the new item.
        holder.itemView.setOnClickListener(TypeClickListener(holder.itemView, 500, this, item))
    }

}
