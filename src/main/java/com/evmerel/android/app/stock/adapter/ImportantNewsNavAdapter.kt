/*
 * Shows concept-plate navigation chips in a RecyclerView and turns taps on them into navigation
 * events. bind stores each BigConceptPlate as a view tag, and the click listener, set once per
 * holder, reads that tag to post a JumpNavEvent over EventBus and log a tracking event. Long
 * presses are wired when the holder is created: the holder's current position is checked against
 * list and passed to the optional listener. onBindViewHolder styles position 0 differently from
 * every other row through SkinManager.
 */
package com.evmerel.android.app.stock.adapter

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.BaseRecyclerAdapterWithoutProgress
import com.evmerel.android.app.bean.stock.BigConceptPlate
import com.evmerel.android.app.databinding.ItemImportantNewsNavBinding
import com.evmerel.android.app.stock.fragment.ImportantNewsFragment
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.solrito.skin.SkinManager
import org.greenrobot.eventbus.EventBus
import com.evmerel.android.app.stock.event.JumpNavEvent
import java.io.Serializable

class ImportantNewsNavAdapter : BaseRecyclerAdapterWithoutProgress<BigConceptPlate, ImportantNewsNavAdapter.ImportantNewsNavViewHolder>() {

    interface ItemLongClickListener {
        fun onItemLongClick(index: Int)
    }

    class ImportantNewsNavViewHolder(val binding: ItemImportantNewsNavBinding) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            fun create(parent: ViewGroup): ImportantNewsNavViewHolder {
                val binding = ItemImportantNewsNavBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_important_news_nav, parent, false))
                return ImportantNewsNavViewHolder(binding)
            }
        }

        /**
         * The listener is attached once per holder and reads the tag at click time, so it always
         * acts on the item most recently bound; before the first bind the tag is not a
         * BigConceptPlate and a click does nothing.
         */
        init {
            itemView.setOnClickListener {
                val bigConceptPlate = itemView.getTag(R.id.root)
                if (bigConceptPlate is BigConceptPlate) {
                    EventBus.getDefault().post(JumpNavEvent(ImportantNewsFragment::class.java.name, bigConceptPlate as Serializable))
                    ZhugeUtil.getInstance().trackWithAttrs("【科股】要闻-导航抽屉-点击概念板块",
                        *arrayOf("板块名称", bigConceptPlate.title, "板块ID", bigConceptPlate.guid))
                }
            }
        }

        /**
         * Example: a seven-character title shows its first five characters plus one ellipsis. A
         * null title skips the block and leaves whatever text the TextView already had.
         */
        fun bind(bigConceptPlate: BigConceptPlate) {
            // 标题超过 5 个字时截断并加省略号
            bigConceptPlate.title?.let {
                if (it.length <= 5) {
                    binding.title.text = it
                } else {
                    val spannableStringBuilder = SpannableStringBuilder()
                    spannableStringBuilder.append(it.subSequence(0, 5))
                    spannableStringBuilder.append("…")
                    binding.title.text = spannableStringBuilder
                }
            }
            // The click handler in init depends on this tag being refreshed on every bind.
            itemView.setTag(R.id.root, bigConceptPlate)
        }
    }

    /**
     * Stays null until setItemLongClickListener is called; while it is null, long presses on valid
     * rows are still reported as handled.
     */
    private var itemLongClickListener: ItemLongClickListener? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ImportantNewsNavViewHolder {
        val holder = ImportantNewsNavViewHolder.create(parent).also { holder ->
            holder.itemView.setOnLongClickListener {
                // bindingAdapterPosition is -1 while an update is pending or the row is removed;
                // the range check then returns false so the long press is not consumed.
                val pos = holder.bindingAdapterPosition
                if (pos >= 0 && pos < list.size) {
                    itemLongClickListener?.onItemLongClick(pos)
                    true
                } else {
                    false
                }
            }
        }
        return holder
    }

    override fun onBindViewHolder(
        holder: ImportantNewsNavViewHolder,
        position: Int
    ) {
        val bigBean = list[position]
        holder.bind(bigBean)
        // Both branches set both the background and the text colour, so a recycled holder never
        // keeps the other style.
        if (position == 0) {
            holder.itemView.background = SkinManager.getInstance().getDrawable(R.drawable.shape_stroke_ebebeb);
            holder.binding.title.setTextColor(
                SkinManager.getInstance().getColor(R.color.text_gray))
        } else {
            holder.itemView.background = SkinManager.getInstance().getDrawable(R.drawable.rec_cb_corner_16_bg);
            holder.binding.title.setTextColor(
                SkinManager.getInstance().getColor(R.color.black))
        }
    }

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    fun setItemLongClickListener(listener: ItemLongClickListener) {
        this.itemLongClickListener = listener
    }

}
