/*
 * Shows a dialog that cannot be cancelled, listing three push categories. Each category has a
 * subscription tag and a push switch, and the user's edits go to the server in one request.
 * Creating the view registers for bus events, loads settings through
 * PushChangeUtil.getPushSettings and fills the views; a login_success event loads them again. Each
 * edit updates currentKey, writes into pendingChanges and recomputes hasChanges against
 * originalKey, and each change is reported to an analytics tracker.
 */
package com.evmerel.android.app.fragment.mine.push

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.base.BaseDialogFragment
import com.evmerel.android.app.bean.UpdateInfo
import com.evmerel.android.app.databinding.DialogFragmentPushSettingSplashBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.fragment.mine.SwitchTagSettingView
import com.evmerel.android.app.kotlin.toInt
import com.evmerel.android.app.push.PushSettingKey
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.zhuge.ZhugeUtil
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

class PushSettingSplashDialogFragment : BaseDialogFragment() {

    var updateInfo: UpdateInfo? = null

    private var binding: DialogFragmentPushSettingSplashBinding? = null

    val pushKeys = arrayOf("push_all_post",
            "push_all_word",
            "push_all_words_column",
            "push_all_kegu_post",
            "push_author")

    /**
     * Settings as loaded, kept unchanged until the next load, and the baseline that hasChanges
     * compares against.
     */
    var originalKey: PushSettingKey? = null

    /**
     * Editable settings built from originalKey through the PushSettingKey constructor. It is null
     * until the load callback runs, and the safe calls then skip it, but pendingChanges still
     * records the edit.
     */
    var currentKey: PushSettingKey? = null

    /**
     * Maps each key to its toInt value as a string. Entries are overwritten but never removed, so
     * a key toggled and toggled back is still sent with its last value.
     */
    val pendingChanges = JSONObject()

    /**
     * A confirm tap while this is false neither sends nor dismisses.
     */
    var hasChanges = false

    // The confirm button is active only while the settings differ from the loaded ones
    private fun updateConfirmState() {
        hasChanges = currentKey != originalKey
        binding?.confirm?.isSelected = hasChanges
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps cannot close the dialog, so only the no button, or confirm
        // after a change, dismisses it.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_fragment_push_setting_splash, container, false)
        
        binding = DialogFragmentPushSettingSplashBinding.bind(view)
        
        // Registered before loading so that a login_success posted while the dialog is open
        // triggers a reload; onDestroy unregisters it.
        EventBusHelper.registerSafely(this)

        bindDataToViews()
        // Switch listeners are set once here, while tag listeners are set in setUpClick only after
        // the settings arrive.
        setupSwitchListeners()
        
        binding?.confirm?.setOnClickListener {
            if (hasChanges) {
                // The body is the whole pendingChanges object, for example holding both
                // push_all_word and push_tag_word after the word tag is unchecked.
                PushChangeUtil.updatePushSetting(null, null, pendingChanges.toString(), view.context)
                dismiss()
            }
        }

        binding?.no?.setOnClickListener {
            dismiss()
        }
        
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        
        EventBusHelper.unregisterSafely(this)
    }
    
    @Subscribe
    fun onEvent(event: ActionEvent) {
        when (event.action) {
            "login_success" -> initPushSetting()
        }
    }

    private fun initPushSetting() {
        // Each callback replaces both keys, so a reload after login drops the edits in currentKey
        // while pendingChanges keeps them.
        PushChangeUtil.getPushSettings(context) { pushSettingKey ->
            originalKey = pushSettingKey
            currentKey = originalKey?.let { PushSettingKey(it) }
            // Checked state follows the tag fields, where only 1 counts as subscribed; null shows
            // as unchecked.
            binding?.wordPush?.setChecked(pushSettingKey?.push_tag_word == 1)
            binding?.postPush?.setChecked(pushSettingKey?.push_tag_post == 1)
            binding?.stockPush?.setChecked(pushSettingKey?.push_tag_kegu == 1)
            // A null push_all_* field leaves that switch as laid out. A value of 1 turns the
            // switch on and calls setSwitchEnabled(false) on it.
            if (pushSettingKey?.push_all_post != null) {
                binding?.postPush?.setIsOn(pushSettingKey.push_all_post == 1)
                if (pushSettingKey.push_all_post == 1) {
                    binding?.postPush?.setSwitchEnabled(false)
                }
            }
            if (pushSettingKey?.push_all_word != null) {
                binding?.wordPush?.setIsOn(pushSettingKey.push_all_word == 1)
                if (pushSettingKey.push_all_word == 1) {
                    binding?.wordPush?.setSwitchEnabled(false)
                }
            }
            if (pushSettingKey?.push_all_kegu_post != null) {
                binding?.stockPush?.setIsOn(pushSettingKey.push_all_kegu_post == 1)
                if (pushSettingKey.push_all_kegu_post == 1) {
                    binding?.stockPush?.setSwitchEnabled(false)
                }
            }
            // Tag listeners are installed inside the callback, so they exist only after a load,
            // and every reload sets them again.
            setUpClick()
        }
    }

    private fun bindDataToViews() {
        initPushSetting()
    }

    private fun setupSwitchListeners() {
        binding?.postPush?.setSwitchListener { z -> handlePostSwitchChange(z) }
        binding?.wordPush?.setSwitchListener { z -> handleWordSwitchChange(z) }
        binding?.stockPush?.setSwitchListener { z -> handleStockSwitchChange(z) }
    }

    /**
     * Turning on is accepted only when currentKey's matching tag field is 1. Otherwise a toast is
     * shown, the switch is set back off and nothing is recorded, yet the attempt is still tracked
     * with z true. Turning off is always recorded. The word and stock handlers follow the same
     * steps.
     */
    private fun handlePostSwitchChange(z: Boolean) {
        if (z) {
            val hasSubscription = currentKey?.push_tag_post == 1
            if (hasSubscription) {
                pendingChanges.put("push_all_post", z.toInt().toString())
                currentKey?.push_all_post = z.toInt()
            } else {
                ToastUtils2.showShortText2("请先订阅专题后才能打开推送")
                binding?.postPush?.setIsOn(false)
            }
        } else {
            pendingChanges.put("push_all_post", z.toInt().toString())
            currentKey?.push_all_post = z.toInt()
        }
        updateConfirmState()
        trackSwitchClick("push_all_post", z, true)
    }

    private fun handleWordSwitchChange(z: Boolean) {
        if (z) {
            val hasSubscription = currentKey?.push_tag_word == 1
            if (hasSubscription) {
                currentKey?.push_all_word = z.toInt()
                pendingChanges.put("push_all_word", z.toInt().toString())
            } else {
                ToastUtils2.showShortText2("请先订阅专题后才能打开推送")
                binding?.wordPush?.setIsOn(false)
            }
        } else {
            pendingChanges.put("push_all_word", z.toInt().toString())
            currentKey?.push_all_word = z.toInt()
        }
        updateConfirmState()
        trackSwitchClick("push_all_word", z, true)
    }

    private fun handleStockSwitchChange(z: Boolean) {
        if (z) {
            val hasSubscription = currentKey?.push_tag_kegu == 1
            if (hasSubscription) {
                pendingChanges.put("push_all_kegu_post", z.toInt().toString())
                currentKey?.push_all_kegu_post = z.toInt()
            } else {
                ToastUtils2.showShortText2("请先订阅专题后才能打开推送")
                binding?.stockPush?.setIsOn(false)
            }
        } else {
            pendingChanges.put("push_all_kegu_post", z.toInt().toString())
            currentKey?.push_all_kegu_post = z.toInt()
        }
        updateConfirmState()
        trackSwitchClick("push_all_kegu_post", z, true)
    }

    /**
     * On a tag change, each listener updates currentKey and the view. Unchecking also forces the
     * paired push switch off and records it, while checking leaves the push switch as it was.
     */
    private fun setUpClick() {
        binding?.wordPush?.setCheckStateListener(object : SwitchTagSettingView.CheckStateListener {
            override fun login() {
                showLogin()
            }
            override fun onCheckStateChanged(z: Boolean) {
                currentKey?.push_tag_word = z.toInt()
                binding?.wordPush?.setChecked(z)
                if (!z) {
                    binding?.wordPush?.setIsOn(z)
                    currentKey?.push_all_word = z.toInt()
                    pendingChanges.put("push_all_word", z.toInt().toString())
                }
                updateConfirmState()
                pendingChanges.put("push_tag_word", z.toInt().toString())
                // Tracked under the push key with switch false, so trackSwitchClick finds a
                // category name.
                trackSwitchClick("push_all_word", z, false)
            }
        })
        binding?.postPush?.setCheckStateListener(object : SwitchTagSettingView.CheckStateListener {
            override fun login() {
                showLogin()
            }
            override fun onCheckStateChanged(z: Boolean) {
                currentKey?.push_tag_post = z.toInt()
                binding?.postPush?.setChecked(z)
                if (!z) {
                    binding?.postPush?.setIsOn(z)
                    currentKey?.push_all_post = z.toInt()
                    pendingChanges.put("push_all_post", z.toInt().toString())
                }
                updateConfirmState()
                pendingChanges.put("push_tag_post", z.toInt().toString())
                trackSwitchClick("push_all_post", z, false)
            }
        })
        binding?.stockPush?.setCheckStateListener(object : SwitchTagSettingView.CheckStateListener {
            override fun login() {
                showLogin()
            }
            override fun onCheckStateChanged(z: Boolean) {
                currentKey?.push_tag_kegu = z.toInt()
                binding?.stockPush?.setChecked(z)
                if (!z) {
                    binding?.stockPush?.setIsOn(z)
                    currentKey?.push_all_kegu_post = z.toInt()
                    pendingChanges.put("push_all_kegu_post", z.toInt().toString())
                }
                updateConfirmState()
                pendingChanges.put("push_tag_kegu", z.toInt().toString())
                trackSwitchClick("push_all_kegu_post", z, false)
            }
        })
    }

    private fun showLogin() {
        VerifyLoginUtil.verifyLoginWithFlagAndSource(context)
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, when the dialog window exists. The transparent drawable leaves the
        // background to the layout, and TEN_DP pads the decor view on left and right.
        dialog?.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            decorView.setPadding(ScreenUtils2.TEN_DP, 0, ScreenUtils2.TEN_DP, 0)
        }
    }

    // switch: true for the push switch, false for the subscription tag
    fun trackSwitchClick(key: String, z: Boolean, switch: Boolean = true) {
        // Only the three push_all_* keys have a name. Any other key, push_author included, maps to
        // null and sends no event.
        val switchName = when (key) {
            "push_all_word" -> "主编精选快报"
            "push_all_post" -> "深度文章"
            "push_all_kegu_post" -> "科股宝播报"
            else -> null
        }
        switchName?.let {
            val switchStatus = if (z) "开" else "关"
            // Sends one event with three attribute pairs: category name, on or off label from z,
            // and a type label chosen by switch.
            ZhugeUtil.getInstance().trackWithAttrs("【推送】推送订阅弹窗",
                    "开关名称", it, "开关状态", switchStatus, "开关类型", if (switch) "推送" else "订阅")
        }
    }

}
