/*
 * Shows a dialog that only its own buttons can close. One button opens the push settings page
 * through PushUtil and dismisses the dialog, and the other simply dismisses it. onStart then gives
 * the dialog window a transparent background and side padding.
 */
package com.evmerel.android.app.fragment.mine.push

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evmerel.android.app.R
import com.evmerel.android.app.base.BaseDialogFragment
import com.evmerel.android.app.bean.UpdateInfo
import com.evmerel.android.app.databinding.DialogFragmentPushSettingBinding
import com.evmerel.android.app.util.DensityUtil

class PushSettingFocusDialogFragment : BaseDialogFragment() {

    var updateInfo: UpdateInfo? = null

    private var binding: DialogFragmentPushSettingBinding? = null


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and touches outside the dialog do not dismiss it.
        isCancelable = false
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_fragment_push_setting, container, false)

        binding = DialogFragmentPushSettingBinding.bind(view)
        if (binding != null) {
            // Each listener is attached only when its view exists in the bound layout.
            if (binding!!.openPushSetting != null) {
                binding!!.openPushSetting!!.setOnClickListener {
                    PushUtil.openPushSettingPage(context)
                    dismiss()
                }
            }
        }
        if (binding != null) {
            if (binding!!.no != null) {
                binding!!.no!!.setOnClickListener { dismiss() }
            }
        }

        return view
    }

    public override fun onStart() {
        super.onStart()

        val dialog = getDialog()

        if (dialog != null) {
            val window = dialog.window

            if (window != null) {
                // Color 0 is fully transparent, so only the inflated layout's own background
                // shows.
                window.setBackgroundDrawable(ColorDrawable(0))
                // The window exists once the dialog starts, so insets are applied here.
                // DensityUtil.THIRTY_DP is added on the left and right only.
                window.decorView.setPadding(DensityUtil.THIRTY_DP, 0, DensityUtil.THIRTY_DP, 0)
            }
        }
    }
}
