/*
 * Shows a list of InterestArea entries in a popup and reports the tapped row's position to the
 * caller's listener. While the popup is open, the shared MainActivity.isPopWindowShowing flag is
 * true. The constructor raises the flag and onChildDismiss lowers it.
 */
package com.evmerel.android.app.fragment.mine.certification

import android.content.Context
import android.view.LayoutInflater
import com.evmerel.android.app.activities.MainActivity
import com.evmerel.android.app.bean.certification.InterestArea
import com.evmerel.android.app.databinding.PopWindowInterestAreaBinding
import com.evmerel.android.app.fragment.mine.certification.adapter.InterestAreaAdapter
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.evmerel.android.app.widget.popwindow.base.BasePopupWindow

class BtInterestAreaPopWindow(
    context: Context?,
    list: MutableList<InterestArea>,
    listener: OnSelectedInterestAreaListener
) :
    BasePopupWindow(context) {

    private var binding: PopWindowInterestAreaBinding

    private val adapter: InterestAreaAdapter by lazy { InterestAreaAdapter() }

    interface OnSelectedInterestAreaListener {
        fun selectedInterestArea(position: Int)
    }

    override fun onChildDismiss() {
        super.onChildDismiss()
        // The base class's dismiss handling is run first, then the flag is cleared. This pairs
        // with the flag being raised in init.
        MainActivity.isPopWindowShowing = false
    }

    init {
        MainActivity.isPopWindowShowing = true
        // mContext comes from BasePopupWindow and is used to get the inflater, while the
        // constructor's nullable context goes to the layout manager.
        val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = PopWindowInterestAreaBinding.inflate(inflater)
        setContentView(binding.root)

        binding.recyclerView.layoutManager = MyLinearLayoutManager(context)
        val divider = DividerItemDecorationTwo(1, 0.5f, false, 0f)
        binding.recyclerView.addItemDecoration(divider)
        adapter.setList(list)
        // The listener receives the adapter position before the popup dismisses itself, so the
        // caller can read its list by that index.
        adapter.addOnItemClickListener(object : InterestAreaAdapter.OnItemClickListener {
            override fun addOnItemClickListener(positon: Int) {
                listener.selectedInterestArea(positon)
                dismiss()
            }
        })
        binding.recyclerView.adapter = adapter
        // A tap on the root view, outside any row, closes the popup without calling the listener.
        binding.root.setOnClickListener {
            dismiss()
        }
    }
}
