/*
 * Shows a dialog-styled activity with an optional title, a content text and up to two buttons, all
 * passed in as intent extras by show. onCreate sizes the window, hides each part whose text is
 * empty, and shows the divider only when both buttons are visible. Either button just finishes the
 * activity; nothing is returned to the caller.
 */
package com.evmerel.android.app.activities

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.evmerel.android.app.databinding.DialogFragmentUsualBinding
import com.evmerel.android.app.util.DensityUtil

/**
 *
 *
 * 无图片弹窗
 */

class UsualDialogWithoutImgActivity : AppCompatActivity() {

    private var title: String? = null
    private var content: CharSequence? = null
    private var cancelText: String? = null
    private var submitText: String? = null

    /**
     * Cancel and submit both only close the dialog; neither one sends a result back.
     */
    private fun onCancelClicked() {
        finish()
    }

    private fun onSubmitClicked() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogFragmentUsualBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The window is 75% of the screen width and as tall as its content, e.g. 1080 px gives 810
        // px; the transparent background lets the layout's own shape show.
        window?.setLayout((DensityUtil.screenWidth() * 0.75).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)

        if (intent != null) {
            title = intent.getStringExtra("title")
            content = intent.getCharSequenceExtra("content")
            cancelText = intent.getStringExtra("cancelText")
            submitText = intent.getStringExtra("submitText")
        }
        // An empty or null title hides the title view completely.
        if (TextUtils.isEmpty(title)) {
            binding.title.visibility = View.GONE
        } else {
            binding.title.visibility = View.VISIBLE
            binding.title.text = title
        }

        if (TextUtils.isEmpty(cancelText)) {
            binding.cancel.visibility = View.GONE
        } else {
            binding.cancel.visibility = View.VISIBLE
            binding.cancel.text = cancelText
        }

        if (TextUtils.isEmpty(submitText)) {
            binding.agree.visibility = View.GONE
        } else {
            binding.agree.visibility = View.VISIBLE
            binding.agree.text = submitText
        }

        // The divider appears only when both buttons are shown.
        if (TextUtils.isEmpty(submitText) || TextUtils.isEmpty(cancelText)) {
            binding.verticalLine.visibility = View.GONE
        } else {
            binding.verticalLine.visibility = View.VISIBLE
        }
        bindContent(binding, content)
        binding.cancel.setOnClickListener { onCancelClicked() }
        binding.agree.setOnClickListener { onSubmitClicked() }

    }


    /**
     * Plain text is 16sp without a title and 14sp with one; a SpannableStringBuilder keeps its own
     * sizing. A null content hides the scroll area entirely.
     */
    private fun bindContent(binding: DialogFragmentUsualBinding, content: CharSequence?) {
        if (content != null) {
            binding.contentScroll.visibility = View.VISIBLE

            if (content !is SpannableStringBuilder) {
                if (TextUtils.isEmpty(title)) {
                    binding.content.textSize = 16f
                } else {
                    binding.content.textSize = 14f
                }
            }
            binding.content.gravity = Gravity.CENTER

            setTextIfNotEmpty(binding.content, content)
        } else {
            binding.contentScroll.visibility = View.GONE
        }
    }

    /**
     * An empty text leaves the view's current text as it is.
     */
    private fun setTextIfNotEmpty(view: TextView, text: CharSequence?) {
        if (TextUtils.isEmpty(text)) {
            return
        }

        view.text = text
    }

    companion object {

        /**
         * The extras go in through a Bundle under the same keys onCreate reads; a null context
         * starts nothing.
         */
        fun show(context: Context?, title: String?, content: CharSequence?, cancelText: String?, submitText: String?) {
            val intent = Intent(context, UsualDialogWithoutImgActivity::class.java)
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putCharSequence("content", content)
            bundle.putString("cancelText", cancelText)
            bundle.putString("submitText", submitText)
            intent.putExtras(bundle)
            context?.startActivity(intent)
        }

    }
}
