/*
 * Shows a row of fixed reward amounts plus one trailing custom-amount input, and reports the
 * chosen amount as an Int through OnSelectedAmountListener. selectedIndex is the single shared
 * selection state: -1 means nothing is selected, an index below amounts.size is a fixed amount,
 * and amounts.size is the custom row. Clicks update selectedIndex and then call notifyItemChanged
 * with the "backgroundColor" payload, so the payload overload of onBindViewHolder only restyles
 * the old and new rows. The custom row reports its value from a TextWatcher rather than from its
 * click handler.
 */
package com.evmerel.android.app.adapter.payment

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.payment.RewardAmount
import com.evmerel.android.app.util.SoftInputUtils
import com.evmerel.android.app.widget.ToastUtils2
import com.solrito.skin.SkinManager

class RewardAmountAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var context: Context? = null
    private var listener: OnSelectedAmountListener? = null
    private var amounts: ArrayList<RewardAmount> = ArrayList()
    /**
     * Selection index: -1 means none, amounts.size means the custom row; it is not reset by
     * setList.
     */
    private var selectedIndex: Int = -1

    class RewardAmountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.text)
        lateinit var text: TextView

        init {
            ButterKnife.bind(this, itemView)
        }
    }

    class RewardAmountOtherViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.edit)
        lateinit var edit: EditText

        init {
            ButterKnife.bind(this, itemView)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RewardAmountViewHolder) {
            holder.text.text = String.format("%1d元", amounts[position].price.toInt())
            // Only full binds made while nothing is selected apply the default selection and
            // report its amount. Click-driven rebinds carry the "backgroundColor" payload and skip
            // this.
            if (amounts[position].isDefault && selectedIndex == -1) {
                selectedIndex = position
                listener?.selectedAmount(amounts[position].price.toInt())
            }
            context?.let { bindAmountViewHolder(position, holder, it) }
        } else if (holder is RewardAmountOtherViewHolder) {
            context?.let { bindOtherViewHolder(position, holder, it) }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Partial rebind: only refresh the selection styling
            val payload: Any = payloads.first()
            if ("backgroundColor" == payload) {
                if (holder is RewardAmountViewHolder) {
                    context?.let { bindAmountViewHolder(position, holder, it) }
                } else if (holder is RewardAmountOtherViewHolder) {
                    context?.let { bindOtherViewHolder(position, holder, it) }
                }
            }
        }
    }

    /**
     * Focus and text are changed in an order that the TextWatcher depends on. When the row is
     * selected, focus is requested before the text is cleared, so a successful focus lets the
     * watcher report 0. When it is unselected, focus is cleared before the placeholder text is
     * set, so the watcher stays silent.
     */
    private fun bindOtherViewHolder(
        position: Int,
        holder: RewardAmountOtherViewHolder,
        context: Context
    ) {
        if (position == selectedIndex) {
            holder.itemView.background = SkinManager.getInstance().getDrawable(R.color.white)
            holder.edit.setTextColor(SkinManager.getInstance().getColor(R.color.red))
            holder.edit.isFocusable = true
            holder.edit.isFocusableInTouchMode = true
            holder.edit.requestFocus()
            holder.edit.setText("")
            SoftInputUtils.showSoftInput(holder.edit)
        } else {
            holder.itemView.background =
                SkinManager.getInstance().getDrawable(R.drawable.red_solid_white_stroke)
            holder.edit.setTextColor(SkinManager.getInstance().getColor(R.color.white))
            holder.edit.clearFocus()
            holder.edit.isFocusable = false
            holder.edit.isFocusableInTouchMode = false
            holder.edit.clearFocus()
            holder.edit.setText("自定义")
            SoftInputUtils.hideSoftInput(holder.itemView)
        }
    }

    /**
     * Only restyles the row, so the selected row shows white with red text and the other rows use
     * the stroked drawable with white text.
     */
    private fun bindAmountViewHolder(
        position: Int,
        holder: RewardAmountViewHolder,
        context: Context
    ) {
        if (position == selectedIndex) {
            holder.itemView.background = SkinManager.getInstance().getDrawable(R.color.white)
            holder.text.setTextColor(SkinManager.getInstance().getColor(R.color.red))
        } else {
            holder.itemView.background =
                SkinManager.getInstance().getDrawable(R.drawable.red_solid_white_stroke)
            holder.text.setTextColor(SkinManager.getInstance().getColor(R.color.white))
        }
    }

    /**
     * Reads bindingAdapterPosition at click time because the holder may have moved since it was
     * created. The range check rejects NO_POSITION (-1) and the custom row's index. Clicking the
     * row that is already selected does nothing.
     */
    private fun onAmountClick(holder: RewardAmountViewHolder, adapter: RewardAmountAdapter, view: View ) {

        val position = holder.bindingAdapterPosition
        if (position >= 0 && position < adapter.amounts.size) {
            val oldIndex = adapter.selectedIndex
            if (position != oldIndex) {
                adapter.selectedIndex = position
                adapter.notifyItemChanged(position, "backgroundColor")
                adapter.notifyItemChanged(oldIndex, "backgroundColor")
                adapter.listener?.selectedAmount(adapter.amounts[position].price.toInt())
            }
        }
    }

    /**
     * Acts only when the clicked holder sits at index amounts.size. It does not call the listener
     * itself: the rebind it triggers clears the focused input, and the watcher then reports 0.
     */
    private fun onOtherClick(
        holder: RewardAmountOtherViewHolder,
        adapter: RewardAmountAdapter,
        view: View
    ) {
        val index = holder.bindingAdapterPosition
        if (index == adapter.amounts.size) {
            val oldIndex: Int = adapter.selectedIndex
            if (index != oldIndex) {
                adapter.selectedIndex = index
                adapter.notifyItemChanged(oldIndex, "backgroundColor")
                adapter.notifyItemChanged(adapter.selectedIndex, "backgroundColor")
            }
        }
    }

    // A non-empty list gets one extra trailing item for the custom amount input
    override fun getItemCount(): Int {
        return if (amounts.size > 0) {
            amounts.size + 1
        } else {
            amounts.size
        }
    }

    /**
     * With 3 amounts, positions 0 to 2 are amount rows and position 3 is the custom row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == amounts.size) {
            OTHER_VIEW_TYPE
        } else {
            AMOUNT_VIEW_TYPE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        // Keeps the parent's context for the bind methods, which skip styling while context is
        // null.
        context = parent.context
        if (viewType == AMOUNT_VIEW_TYPE) {
            val v: View = LayoutInflater.from(context).inflate(R.layout.item_reward_amount, parent, false)
            viewHolder = RewardAmountViewHolder(v)
            // Each click listener is attached once per created holder and reused across rebinds.
            viewHolder.itemView.setOnClickListener {
                onAmountClick(viewHolder, this@RewardAmountAdapter, it)
            }
        } else {
            val v: View =
                LayoutInflater.from(context).inflate(R.layout.item_reward_amount_other, parent, false)
            viewHolder = RewardAmountOtherViewHolder(v)
            viewHolder.edit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                // Reports only while the input is focused, so the programmatic setText calls made
                // while it is unfocused are ignored. An empty field or the placeholder label
                // reports 0. "999" reports 999. "1000" shows a toast and reports nothing, so the
                // listener keeps its previous amount.
                override fun afterTextChanged(s: Editable?) {
                    if (viewHolder.edit.isFocused) {
                        if (TextUtils.isEmpty(s.toString()) || "自定义" == s.toString()) {
                            listener?.selectedAmount(0)
                        } else {
                            val amount: Int = s.toString().toInt()
                            if (amount >= 1000) {
                                ToastUtils2.showShortText2("点到为止，请输入3位以内的整数哦");
                            } else {
                                listener?.selectedAmount(amount)
                            }
                        }
                    }
                }
            })
            viewHolder.itemView.setOnClickListener {
                onOtherClick(viewHolder, this@RewardAmountAdapter, it)
            }
        }
        return viewHolder
    }

    /**
     * The runtime list must be an ArrayList, or the cast throws. This method does not call any
     * notify method.
     */
    fun setList(list: List<RewardAmount>) {
        amounts = list as ArrayList<RewardAmount>
    }

    fun setOnSelectedAmountListener(listener: OnSelectedAmountListener) {
        this.listener = listener
    }

    /**
     * Receives a fixed amount on a click or on the default selection, 0 for an empty custom input,
     * and a typed value below 1000.
     */
    interface OnSelectedAmountListener {
        fun selectedAmount(amount: Int)
    }

    /**
     * View types returned by getItemViewType and matched in onCreateViewHolder.
     */
    companion object {
        const val AMOUNT_VIEW_TYPE = 0
        const val OTHER_VIEW_TYPE = 1
    }
}
