/*
 * Shows feedback image slots in a list: an item with isImg true displays its loaded picture and a
 * delete button, while any other item shows an add placeholder with the delete button removed from
 * the layout. Taps on the picture and on the delete button go to the itemClick and deleteClick
 * lambdas supplied by the owner, which decides how the list changes.
 */
package com.syvonix.lib.applet.modules.feedback

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.ui.adapter.BaseRecyclerAdapter
import com.syvonix.lib.applet.modules.imageloader.loadImage

internal class ImageAdapter(
    private val context: Context,
    private val itemClick: (FeedbackQuestionImg) -> Unit,
    private val deleteClick: (FeedbackQuestionImg) -> Unit
) : BaseRecyclerAdapter<FeedbackQuestionImg, ImageAdapter.ImageViewHolder>() {

    // Disables the view for delayMillis after a click to ignore repeated taps
    private class ItemClickListener(private val view: View, private val delayMillis: Long, private val adapter: ImageAdapter, private val item: FeedbackQuestionImg) : View.OnClickListener {
        override fun onClick(v: View) {
            view.isClickable = false
            // Nested classes may read the outer class's private members, so the listener reaches
            // the adapter's private lambda through its adapter reference.
            adapter.itemClick(item)
            view.postDelayed({
                view.isClickable = true
            }, delayMillis)
        }
    }

    // Disables the view for delayMillis after a click to ignore repeated taps
    private class DeleteClickListener(private val view: View, private val delayMillis: Long, private val adapter: ImageAdapter, private val item: FeedbackQuestionImg) : View.OnClickListener {
        override fun onClick(v: View) {
            view.isClickable = false
            adapter.deleteClick(item)
            view.postDelayed({
                view.isClickable = true
            }, delayMillis)
        }
    }

    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each row must contain both ids, since a null lookup cannot be stored in these non-null
         * properties.
         */
        val imageView: ImageView = itemView.findViewById(R.id.tv_img)
        val deleteButton: View = itemView.findViewById(R.id.ll_delete)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ImageViewHolder {
        val view = inflater.inflate(R.layout.fin_applet_activity_feedback_img_item, parent, false)
        return ImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, item: FeedbackQuestionImg) {
        // Holders are reused, so both branches set the delete button's visibility; otherwise a
        // recycled row could keep the other state.
        if (item.isImg) {
            loadImage(context, holder.imageView, item.imgPath)
            holder.deleteButton.visibility = View.VISIBLE
            holder.deleteButton.setOnClickListener(DeleteClickListener(holder.deleteButton, 500, this, item))
        } else {
            holder.imageView.setImageResource(R.drawable.fin_applet_fdbk_sdk_group_detail_addmember)
            holder.deleteButton.visibility = View.GONE
        }
        // Set outside the branch so a placeholder tap also reaches itemClick; each bind replaces
        // the listener from an earlier bind.
        holder.imageView.setOnClickListener(ItemClickListener(holder.imageView, 500, this, item))
    }

}
