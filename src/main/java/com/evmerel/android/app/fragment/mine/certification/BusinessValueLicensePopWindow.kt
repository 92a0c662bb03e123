/*
 * Shows a popup built from the license layout, which closes when its root view or its close view
 * is tapped. It keeps the shared MainActivity.isPopWindowShowing flag true from construction until
 * the popup is dismissed.
 */
package com.evmerel.android.app.fragment.mine.certification

import android.content.Context
import android.view.LayoutInflater
import com.evmerel.android.app.activities.MainActivity
import com.evmerel.android.app.databinding.PopWindowBusinessvalueLicenseBinding
import com.evmerel.android.app.widget.popwindow.base.BasePopupWindow

class BusinessValueLicensePopWindow(context: Context) : BasePopupWindow(context){
    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private val binding = PopWindowBusinessvalueLicenseBinding.inflate(inflater)
    init {
        // The flag is raised when the popup is constructed, not when it is shown, and only
        // onChildDismiss lowers it again.
        MainActivity.isPopWindowShowing = true
        setContentView(binding.root)
        binding.root.setOnClickListener { dismiss() }
        binding.close.setOnClickListener { dismiss() }
    }

    override fun onChildDismiss() {
        super.onChildDismiss()
        MainActivity.isPopWindowShowing = false
    }
}
