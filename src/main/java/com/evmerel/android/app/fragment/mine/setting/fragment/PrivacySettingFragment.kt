/*
 * Builds the privacy settings screen: it inflates and binds the layout and shows the
 * cancel-agreement entry only after the user has agreed to the privacy terms. It also restores a
 * persisted recommendation toggle. Flipping the toggle saves the value, logs an analytics event
 * with the on/off state and posts a "live_subscribe" ActionEvent on EventBus. The binding is
 * assigned in onChildCreateView, and the switch listener relies on it, so the listener is only
 * bound after that assignment.
 */
package com.evmerel.android.app.fragment.mine.setting.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evmerel.android.app.R
import com.evmerel.android.app.base.BaseDialogFragment
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.base.dialog.CancelAgreePrivacyDialogFragment
import com.evmerel.android.app.databinding.FragmentPrivacySettingBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.util.MyStatusBarUtil
import com.evmerel.android.app.util.SharedPMananger
import com.evmerel.android.app.zhuge.ZhugeUtil
import org.greenrobot.eventbus.EventBus

class PrivacySettingFragment : BaseFragment() {

    private var binding: FragmentPrivacySettingBinding? = null

    private fun bindRecommendSwitchListener() {
        // The non-null assertion holds only because this runs after binding is assigned in
        // onChildCreateView.
        binding!!.recommendSwitch.setOnSwitchStateChangeListener { isOn ->
            onRecommendSwitchChanged(isOn)
        }
    }

    private fun onRecommendSwitchChanged(isOn: Boolean) {
        // The value is saved before the event is posted, so code reacting to the event reads the
        // new setting.
        SharedPMananger.getInstance().putBoolean("recommend_switch", isOn)
        val status = if (isOn) "打开" else "关闭"
        ZhugeUtil.getInstance()
            .elementsObject("【设置】点击", "位置", "隐私设置-推荐开关", "状态", status)
        EventBus.getDefault().post(ActionEvent("live_subscribe"))
    }

    private fun onBackClicked(ignored: View) {
        dismiss()
    }

    private fun showCancelAgreePrivacyDialog(ignored: View) {
        val dialog: BaseDialogFragment = CancelAgreePrivacyDialogFragment()
        dialog.show(childFragmentManager, CancelAgreePrivacyDialogFragment::class.java.name)
    }


    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_privacy_setting, null)


        binding = FragmentPrivacySettingBinding.bind(view).apply {
            titlebar.title.text = "隐私设置"
            titlebar.back.setOnClickListener { onBackClicked(it) }
            if (SharedPMananger.getInstance().isClickPrivacyAgree) {
                cancelAgreePrivacyAndClearData.visibility = View.VISIBLE
            } else {
                cancelAgreePrivacyAndClearData.visibility = View.GONE
            }
            cancelAgreePrivacyAndClearData.setOnClickListener { showCancelAgreePrivacyDialog(it) }

            val recommendSwitchStatus =
                SharedPMananger.getInstance().getBoolean("recommend_switch", true)
            recommendSwitch.setOn(recommendSwitchStatus)
        }
        // The listener is registered after setOn, so restoring the saved state happens before any
        // listener exists.
        bindRecommendSwitchListener()
        return view
    }

    override fun setStatusBar() {
        MyStatusBarUtil.setLightMode(activity)
        // The binding can still be null here, in which case the title bar step is skipped.
        binding?.apply {
            MyStatusBarUtil.setTransparentWindow(this@PrivacySettingFragment, false, titlebar.root)
        }
    }
}
