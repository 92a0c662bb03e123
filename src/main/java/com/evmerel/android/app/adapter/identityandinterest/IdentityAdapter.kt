/*
 * Shows Identity items as tappable tiles in a RecyclerView, where a tap flips the item's checked
 * flag in place. The click listener from onCreateViewHolder changes the shared items list and
 * posts a "backgroundColor" payload. That payload sends the rebind through the payload overload,
 * which refreshes only the checked state. Full binds also load the image, title and background
 * colour. setList replaces the list without notifying observers, so it must be called before the
 * list is shown.
 */
package com.evmerel.android.app.adapter.identityandinterest

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.identityandinterest.Identity
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.widget.IdentityLinearLayout

class IdentityAdapter : RecyclerView.Adapter<IdentityAdapter.IdentityViewHolder>() {
    /**
     * Set from the parent each time a holder is created, so it is only initialized after the first
     * onCreateViewHolder.
     */
    private lateinit var context: Context
    private var items = ArrayList<Identity>()

    class IdentityViewHolder : RecyclerView.ViewHolder
    {
        @BindView(R.id.identity_img)
        lateinit var identityImg : ImageView
        @BindView(R.id.identity_linear)
        lateinit var identityLinear : IdentityLinearLayout
        @BindView(R.id.identity_title)
        lateinit var identityTitle : TextView

        constructor(itemView: View) : super(itemView) {
            ButterKnife.bind(this, itemView)
        }

        fun bind(identity : Identity) {
            GlideUtil.loadPicWithOutPlaceHolder(itemView.context, identity.image, identityImg)
            identityTitle.text = identity.title
        }
    }

    override fun onBindViewHolder(holder: IdentityViewHolder, position: Int) {
        val identity = items[position]
        holder.bind(identity)
        // color must be a string Color.parseColor accepts, such as "#FF8800"; anything else throws
        // IllegalArgumentException.
        holder.identityLinear.setBackgroundColor(Color.parseColor(items[position].color))
        holder.identityLinear.setChecked(items[position].checked)
    }

    override fun onBindViewHolder(holder: IdentityViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Partial update: only refresh the checked state
            val payload = payloads.firstOrNull()
            // Only the first payload is read; any other value leaves the holder unchanged.
            if ("backgroundColor" == payload) {
                holder.identityLinear.setChecked(items[position].checked)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IdentityViewHolder {
        context = parent.context
        val holder = IdentityViewHolder(LayoutInflater.from(context).inflate(R.layout.item_identity, parent, false))
        holder.itemView.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            // bindingAdapterPosition is -1 (NO_POSITION) while the holder is being removed or is
            // not yet laid out, so the bounds check drops such taps.
            if (pos >= 0 && pos < items.size) {
                items[pos].checked = !items[pos].checked
                notifyItemChanged(pos, "backgroundColor")
            }
        }
        return holder
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setList(list : List<Identity>) {
        // Keeps the caller's list itself rather than a copy; the runtime object must be an
        // ArrayList or the cast throws ClassCastException.
        items = list as ArrayList<Identity>
    }
}
