/*
 * Shows a bottom-anchored dialog that lets the user withdraw privacy consent and then shuts the
 * app down. onCreateView binds the layout, attaches a SettingPresenter and builds a ten-second
 * countdown. The countdown starts only after the copywriting fetch delivers the dialog text, and
 * submit calls disagreeAgreement only once it finishes. Presenter results arrive in onSuccess as
 * string tags. "disagree_success" clears the consent preferences and, a second later, either exits
 * or, for a logged-in user, requests account deletion. "logout_success" logs out, stops any
 * playing Audio and ends the process.
 */
package com.evmerel.android.app.base.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.OperatorView
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager
import com.evmerel.android.app.bean.CopyWriting
import com.evmerel.android.app.bean.course.EntitiesTable
import com.evmerel.android.app.bean.question.Audio
import com.evmerel.android.app.databinding.DialogCancelAgreePrivacyBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.network.NetworkUtil
import com.evmerel.android.app.presenter.mine.SettingPresenter
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.util.SharedPMananger
import com.evmerel.android.app.util.Utils
import com.evmerel.android.app.widget.SimpleCountDownTimer
import com.solrito.skin.SkinManager
import org.greenrobot.eventbus.EventBus
import kotlin.system.exitProcess

class CancelAgreePrivacyDialogFragment : CommonDialogFragment(), OperatorView {
    lateinit var binding: DialogCancelAgreePrivacyBinding
    private var presenter: SettingPresenter? = null
    private var countDownTimer: SimpleCountDownTimer? = null
    /**
     * Set to true only by the timer's finish callback and never reset, so submit clicks before
     * then do nothing.
     */
    var countdownFinished: Boolean = false

    override fun initView() {

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.dialog_cancel_agree_privacy, container, false)
        binding = DialogCancelAgreePrivacyBinding.bind(v)
        binding.apply {
            submit.setTextColor(SkinManager.getInstance().getColor(R.color.text_gray))
        }
        presenter = SettingPresenter()
        presenter!!.attachView(this, activity)
        bindListeners()
        // Counts 10000 ms in 1000 ms steps. Each tick shows whole seconds left by integer
        // division, so 7400 ms reads as 7, in grey. Finishing restores the plain label in a darker
        // colour and unlocks submit.
        countDownTimer = object : SimpleCountDownTimer(
            binding.submit,
            10 * 1000,
            1000,
            object : SimpleCountDownTimer.OnCountDownTimerListener {
                override fun onRealFinish() {
                    binding.submit.text = "确定"
                    binding.submit.setTextColor(Color.parseColor("#333333"))
                    countdownFinished = true
                }

                override fun onRealTick(millisUntilFinished: Long) {
                    binding.submit.text = "确定（${millisUntilFinished / 1000}）"
                    binding.submit.setTextColor(Color.parseColor("#cecece"))
                }

            }) {}

        // The timer is started only from this callback, so if it never runs, the countdown never
        // begins and submit stays locked.
        NetworkUtil.getCopyWriting("tmt_app_cancel_agree_privacy") { copyWriting ->
            showCopyWriting(copyWriting)
        }
        return v
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        countDownTimer = null
    }

    private fun showCopyWriting(copyWriting: CopyWriting) {
        binding.idDialogText.text = copyWriting.main
        countDownTimer?.start()
    }
    /**
     * Runs after the parent's onStart, so full width and bottom gravity replace the parent's
     * capped width. The parent's listener keeps the height clamped and is removed in its onStop.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //设置宽度
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    private fun bindListeners() {
        binding.submit.setOnClickListener {
            if (countdownFinished)
                presenter!!.disagreeAgreement()
        }

        binding.cancel.setOnClickListener {
            // The countdown is cancelled before dismissing, so it does not keep running for a
            // closed dialog.
            countDownTimer?.cancel()
            dismiss()
        }
    }

    override fun onSuccess(data: Any) {
        if (data == "disagree_success") {
            AppPreferences.getInstance().setPrivacyAgree(false)
            AppPreferences.getInstance().putBooleanByKey("is_click_privacy_pop", false)
            // The one-second delay is posted to the main looper, so quitApp and any dismiss and
            // exit it does run on the UI thread.
            Handler(Looper.getMainLooper()).postDelayed({
                quitApp()
            }, 1000)
        } else if (data == "logout_success") {
            SharedPMananger.getInstance().logout()
            // Playback and its service are stopped only when the current audio id resolves to an
            // Audio entity.
            val currentAudio = EntitiesTable.findAudioById(BackgroundAudioManager.getInstance(context).currentAudioId)
            if (currentAudio is Audio) {
                BackgroundAudioManager.getInstance(context).stop()
                BackgroundAudioManager.getInstance(context).stopService()
            }
            dismiss()
            // The dismiss, the quit event and finishAffinity all run before exitProcess(0) ends
            // the process, and nothing after it executes.
            EventBus.getDefault().post(ActionEvent("quit"))
            (context as? AppCompatActivity)?.finishAffinity()
            exitProcess(0)
        }
    }

    private fun quitApp() {
        // Logged-in users are not exited here; the process ends only when a later "logout_success"
        // reaches onSuccess.
        if (Utils.isLogin()) {
            presenter!!.deleteAccount()
        } else {
            dismiss()
            EventBus.getDefault().post(ActionEvent("quit"))
            (context as? AppCompatActivity)?.finishAffinity()
            exitProcess(0)
        }
    }
}
