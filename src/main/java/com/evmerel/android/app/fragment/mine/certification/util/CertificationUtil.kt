/*
 * Helpers shared by the certification screens, with no state of their own. Each one works only on
 * the views, builder or listener passed to it. They colour a character counter and a label through
 * SkinManager, and map status codes to display text and colour resources. They also attach an
 * image read from a content URI, run through ImageUtil.compressImage, as a multipart part, and
 * fire a one-shot callback after a delay.
 */
package com.evmerel.android.app.fragment.mine.certification.util

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import com.evmerel.android.app.R
import com.evmerel.android.app.util.ApplicationUtil
import com.evmerel.android.app.util.ImageUtil
import com.solrito.skin.SkinManager

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Returns true for a null receiver as well as for a zero-length string, because TextUtils.isEmpty
 * checks both.
 */
fun String?.isEmpty(): Boolean {
    return TextUtils.isEmpty(this)
}


/**
 * Writes textView's length into showText as "n/200" and colours only the digits before the slash.
 * Up to 200 they are black, above 200 they use _FF4C4C; for example, 201 characters gives
 * "201/200" with "201" in _FF4C4C.
 */
fun changeRemarkNum(textView: TextView, showText: TextView, context: Context?) {
    val length = textView.text.length
    val str = "$length/200"
    val i = str.indexOf("/")
    val spannable = SpannableStringBuilder(str)
    // With a null context the counter text is still set, just without a colour span.
    if (context != null) {
        if (length <= 200) {
            spannable.setSpan(
                ForegroundColorSpan(
                    SkinManager.getInstance().getColor(
                        R.color.black
                    )
                ), 0, i,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            spannable.setSpan(
                ForegroundColorSpan(
                    SkinManager.getInstance().getColor(
                        R.color._FF4C4C
                    )
                ), 0, i,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    showText.text = spannable
}

/**
 * Any code outside the four listed, including an empty one, yields an empty label.
 */
fun getStatusString(status: String): String {
    return when (status) {
        "no_certification" -> "未认证"
        "refuse" -> "未通过"
        "review" -> "审核中"
        "published" -> "已认证"
        else -> ""
    }
}

/**
 * Returns a colour resource id, not a resolved colour. no_certification and review share the same
 * light text colour, and unknown codes fall back to black.
 */
fun getStatusColor(status: String): Int {
    return when (status) {
        "no_certification" -> R.color.text_black_light
        "refuse" -> R.color.red
        "review" -> R.color.text_black_light
        "published" -> R.color.colorAccent
        else -> R.color.black
    }
}

/**
 * A null URI, or a stream that cannot be opened, leaves the builder unchanged. The part's filename
 * is fieldName plus ".png"; for example, "front" gives "front.png".
 */
fun addImgToRequest(uri: Uri?, request: MultipartBody.Builder, fieldName: String) {
    uri?.let {
        // Reads through the application context, so no screen context is needed.
        ApplicationUtil.getApplication().applicationContext.contentResolver.openInputStream(it)?.use { inputStream ->
            val bitmap = BitmapFactory.decodeStream(inputStream)
            val compressImage = ImageUtil.compressImage(bitmap, 2048)
            val body = compressImage.toRequestBody("image/png".toMediaType())
            request.addFormDataPart(fieldName, "$fieldName.png", body)
            inputStream.close()
        }
    }
}

/**
 * Ticks every second with no per-tick work and calls listener.finish once after millisInFuture.
 * The timer is not returned to the caller.
 */
fun countDown(millisInFuture: Long, listener: FinishListener) {
    object : CountDownTimer(millisInFuture, 1000) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            listener.finish()
        }

    }.start()

}

/**
 * Rebuilds the view's text so that only its first character takes colorRes through SkinManager.
 * With a null context the text is set back without colour.
 */
fun fixLabelShow(view: TextView, colorRes: Int, context: Context?) {
    val str = view.text.toString()
    val spannable = SpannableStringBuilder(str)
    context?.let {
        spannable.setSpan(
            ForegroundColorSpan(
                SkinManager.getInstance().getColor(
                    colorRes
                )
            ), 0, 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    view.text = spannable
}
