/*
 * Shows a terms-acceptance screen and reports the user's decision to the rest of the app. onCreate
 * reads two intent extras and builds one styled sentence in a SpannableStringBuilder. An optional
 * carrier clause is coloured but not tappable, and two clauses are clickable and open
 * CopyWritingActivity with a document key. The agree button posts ActionEvent("read_and_agree") on
 * the default EventBus and then finishes, while cancel only finishes. Callers start the screen
 * through launch, which writes the same extra keys that onCreate reads.
 */
package com.evmerel.android.app.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.evmerel.android.app.R
import com.evmerel.android.app.activities.CopyWritingActivity
import com.evmerel.android.app.databinding.DialogCheckAgreementBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.widget.ColorClickableSpan

import org.greenrobot.eventbus.EventBus

// 同意协议弹窗
class CheckAgreementDialogActivity : AppCompatActivity() {

    /**
     * Read once in onCreate and used only to choose the carrier clause; it stays null when the
     * extra is absent.
     */
    private var carrierName: String? = null
    private var submitText: String? = null
    
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        val binding = DialogCheckAgreementBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // A missing extra yields null, and both later checks treat null the same as an empty
        // string.
        carrierName = intent?.getStringExtra("carrierName")
        submitText = intent?.getStringExtra("submitText")

        // 构建协议文本
        val spanBuilder = SpannableStringBuilder()
        spanBuilder.append("已阅读并同意")

        // Null or empty skips the whole carrier clause, including its trailing separator.
        if (!TextUtils.isEmpty(carrierName)) {
            // Only "CMCC" and "CTCC" get their own titles; any other non-empty value, such as
            // "XYZ", falls through to the third title.
            val carrier = when (carrierName) {
                "CMCC" -> "《中国移动认证服务条款》"
                "CTCC" -> "《天翼账户认证服务条款》"
                else -> "《联通统一认证服务条款》"
            }
            // The length is captured before the append, so the span covers exactly the appended
            // title. For example, a 6-character prefix and a 12-character title give the span [6,
            // 18).
            val start = spanBuilder.length
            spanBuilder.append(carrier)
            // This span only sets a colour and has no click handler, so the carrier title is
            // highlighted but does nothing when tapped.
            spanBuilder.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorAccent)),
                start,
                spanBuilder.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spanBuilder.append("和")
        }

        val userAgreementStart = spanBuilder.length
        spanBuilder.append("《用户使用协议》")
        // The click handler calls super.onClick first, then opens the copy-writing page keyed
        // "user_agreement". The privacy span below follows the same pattern with
        // "user_privacy_policy".
        spanBuilder.setSpan(
            object : ColorClickableSpan(this@CheckAgreementDialogActivity, R.color.colorAccent) {
                override fun onClick(widget: View) {
                    super.onClick(widget)
                    CopyWritingActivity.startCopyWritingActivity(this@CheckAgreementDialogActivity, "user_agreement")
                }
            },
            userAgreementStart,
            spanBuilder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spanBuilder.append("、")
        val privacyPolicyStart = spanBuilder.length
        spanBuilder.append("《用户隐私政策》")
        spanBuilder.setSpan(
            object : ColorClickableSpan(this@CheckAgreementDialogActivity, R.color.colorAccent) {
                override fun onClick(widget: View) {
                    super.onClick(widget)
                    CopyWritingActivity.startCopyWritingActivity(this@CheckAgreementDialogActivity, "user_privacy_policy")
                }
            },
            privacyPolicyStart,
            spanBuilder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.content.text = spanBuilder
        // Without LinkMovementMethod the TextView would not send taps to the clickable spans.
        binding.content.movementMethod = LinkMovementMethod.getInstance()

        // When submitText is empty, the agree button keeps the label from the layout.
        if(!TextUtils.isEmpty(submitText)) {
            binding.agree.text = submitText
        }

        binding.cancel.setOnClickListener { onDisagreeClick() }
        binding.agree.setOnClickListener { onAgreeClick() }
    }
    
    private fun onDisagreeClick() {
        finish()
    }

    private fun onAgreeClick() {
        // QuickLoginDialogActivity listens for this action; it marks the agreement as accepted
        // there and continues the login.
        EventBus.getDefault().post(ActionEvent("read_and_agree"))
        finish()
    }

    companion object {
        /**
         * Kotlin callers that skip carrierName must pass submitText by name, as the quick login
         * dialog does.
         */
        @JvmOverloads
        fun launch(context: Context?, carrierName: String? = null, submitText: String) {
            // A null context makes the call a silent no-op.
            if (context == null) return
            val intent = Intent(context, CheckAgreementDialogActivity::class.java)
            intent.putExtra("carrierName", carrierName)
            intent.putExtra("submitText", submitText)
            context?.startActivity(intent)
        }

        /**
         * Forwards its arguments unchanged to launch; confirmButtonText becomes the submitText
         * extra.
         */
        fun launchWithCarrier(context: Context?, carrierName: String? = null, confirmButtonText: String) =
            launch(context, carrierName, confirmButtonText)
    }
}
