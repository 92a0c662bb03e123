/*
 * Confirmation dialog that shows each passed identity as a colored tag and sets its buttons by the
 * origin it was opened from. showDialog packs the origin string and the identity list into the
 * arguments, and onCreateView reads them back. The top button's action follows the label chosen
 * there: "mine" posts an event to go home, and "home" without a stored user key starts login. Both
 * buttons end by dismissing the dialog.
 */
package com.evmerel.android.app.fragment.identityandinterest

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.base.BaseDialogFragment
import com.evmerel.android.app.bean.identityandinterest.Identity
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.widget.TagLayout
import com.evmerel.android.app.widget.textview.RoundRecBgTextView
import org.greenrobot.eventbus.EventBus

class IdentitySuccessDialogFragment : BaseDialogFragment() {

    @BindView(R.id.top_button)
    lateinit var topButton: TextView
    @BindView(R.id.save_success)
    lateinit var saveSuccess: TextView
    @BindView(R.id.bottom_button)
    lateinit var bottomButton: TextView
    @BindView(R.id.identity_layout)
    lateinit var identityLayout: TagLayout

    private lateinit var binder: Unbinder

    private val smallSpacing = DensityUtil.dpToPx(11f)
    private val mediumSpacing = DensityUtil.dpToPx(24f)
    private val tinySpacing = DensityUtil.dpToPx(5f)

    /**
     * Read from the arguments; stays null when showDialog got a null origin, because no arguments
     * are set then.
     */
    private var selectedIdentities: java.util.ArrayList<Identity>? = null
    private var from: String? = null

    @OnClick(R.id.bottom_button)
    fun clickBottomButton() {
        dismiss()
    }

    @OnClick(R.id.top_button)
    fun clickTopButton(topButton: TextView) {
        // Same branches as the label choice in onCreateView; any other origin only dismisses.
        if (from == "mine") {
            EventBus.getDefault().post(ActionEvent("to_home"))
        } else if (from == "home"){
            // The key is checked again at click time, so login opens only if the user still has no
            // stored key.
            if (TextUtils.isEmpty(UserSettings.getInstance().getUserUniqueKey())) {
                VerifyLoginUtil.loginWithSource(context, "评论时")
            }
        }
        dismiss()
    }

    companion object {
        fun showDialog(fragmentManager: FragmentManager, selectedIdentities: java.util.ArrayList<Identity>, from: String?) {
            val dialogFragment = IdentitySuccessDialogFragment()
            // With a null origin neither the origin nor the list is stored, so the dialog shows no
            // tags and keeps the layout's default button texts.
            if (from != null) {
                val bundle = Bundle()
                bundle.putString("from", from)
                bundle.putParcelableArrayList("selectedIdentities", selectedIdentities)
                dialogFragment.arguments = bundle
            }
            // The class name serves as the fragment tag.
            dialogFragment.show(fragmentManager, IdentitySuccessDialogFragment::class.java.name)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_identity_success, container, false)

        binder = ButterKnife.bind(this, view)
        from = arguments?.getString("from")
        selectedIdentities = arguments?.getParcelableArrayList<Identity>("selectedIdentities")

        selectedIdentities?.forEach {
            context?.let {context ->
                val identityView = LayoutInflater.from(context).inflate(R.layout.view_identity, identityLayout, false) as RoundRecBgTextView
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so each identity needs a color like those set by IdentityFragment's
                // assignColors.
                identityView.setBackgroundColor(Color.parseColor(it.color))
                identityView.text = it.title
                // Tags are added to the TagLayout in list order.
                identityLayout.addView(identityView)
            }
        }
        if (from == "mine") {
            topButton.text = "前往首页"
        } else if (from == "home") {
            // With a stored user key only the top button stays visible; without one the top button
            // leads to login.
            if (TextUtils.isEmpty(UserSettings.getInstance().getUserUniqueKey())) {
                topButton.text = "去登录"
            } else {
                topButton.text = "立即体验"
                bottomButton.visibility = View.GONE
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the bindings made in onCreateView.
        binder.unbind()
    }

    override fun onStart() {
        super.onStart()
        var dm = DisplayMetrics()
        // These metrics set the width below: a screen 1080 pixels wide gives a dialog 810 pixels
        // wide, with height following the content.
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)

        // 宽度取屏宽的四分之三
        dialog?.window?.setLayout((dm.widthPixels * 0.75).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        // The window background is transparent, so only the layout's own background shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
