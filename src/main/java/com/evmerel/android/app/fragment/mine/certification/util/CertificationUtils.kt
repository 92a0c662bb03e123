/*
 * Helpers for the certification screens: they build image parts for multipart uploads, draw a
 * colored character counter, color a leading character, run a one-shot delayed callback, and map
 * status codes to a label and a color resource. Colors are looked up through SkinManager. Where a
 * Context parameter is accepted, it is only checked for null.
 */
@file:JvmName("CertificationUtils")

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
import com.evmerel.android.app.util.AppContextHolder
import com.evmerel.android.app.util.BitmapUtils
import com.solrito.skin.SkinManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * A null uri or a null stream adds nothing. Otherwise the image is decoded, compressed by
 * BitmapUtils with 2048, and added as a PNG part named after fieldName, e.g. "front" gives the
 * filename "front.png". use closes the stream.
 */
fun addImagePart(uri: Uri?, request: MultipartBody.Builder, fieldName: String) {
    if (uri != null) {
        AppContextHolder.get().applicationContext.contentResolver.openInputStream(uri).use { inputStream ->
            inputStream?.let {
                val bitmap = BitmapFactory.decodeStream(it)
                val compressedBytes: ByteArray = BitmapUtils.compressImage(bitmap, 2048)
                val requestBody = compressedBytes.toRequestBody("image/png".toMediaType())
                request.addFormDataPart(fieldName, "$fieldName.png", requestBody)
            }
        }
    }
}

/**
 * Example: 150 characters gives "150/200" and slashIndex 3, with "150" in black; 230 characters
 * puts "230" in red. The "/200" part stays uncolored, and with a null context nothing is colored.
 */
fun showWordCount(textView: TextView, showText: TextView, context: Context?) {
    val wordCountLength = textView.text.length
    val wordCountString = "$wordCountLength/200"
    val slashIndex = wordCountString.indexOf("/")

    val spannableString = SpannableStringBuilder(wordCountString)

    if (context != null) {
        if (wordCountLength <= 200) {
            spannableString.setSpan(
                ForegroundColorSpan(SkinManager.getInstance().getColor(R.color.black)),
                0,
                slashIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            spannableString.setSpan(
                ForegroundColorSpan(SkinManager.getInstance().getColor(R.color._FF4C4C)),
                0,
                slashIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
    showText.text = spannableString
}

/**
 * True for null as well as for zero length.
 */
fun String?.isEmpty(): Boolean = TextUtils.isEmpty(this)

fun startCountdown(time: Long, listener: FinishListener) {
    // The 1000 ms tick does nothing; only onFinish, after time ms, calls the listener. The timer
    // is not returned.
    object : CountDownTimer(time, 1000) {
        override fun onTick(l: Long) {}

        override fun onFinish() {
            listener.finish()
        }
    }.start()
}

fun colorFirstCharacter(view: TextView, color: Int, context: Context?) {
    val text = view.text.toString()
    val spannableString = SpannableStringBuilder(text)

    if (context != null) {
        // The span covers 0 to 1, so the text needs at least one character; color is a resource
        // id, not a color value.
        spannableString.setSpan(
            ForegroundColorSpan(SkinManager.getInstance().getColor(color)),
            0,
            1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    view.text = spannableString
}

fun getStatusText(status: String): String {
    when (status) {
        "review" -> {
            return "审核中"
        }

        "published" -> {
            return "已认证"
        }

        "refuse" -> {
            return "未通过"
        }

        "no_certification" -> {
            return "未认证"
        }

        else -> {
            // Unknown codes give an empty label.
            return ""
        }
    }
}

fun getStatusColor(status: String): Int {
    when (status) {
        "review" -> {
            return R.color.text_black_light
        }

        "published" -> {
            return R.color.colorAccent
        }

        "refuse" -> {
            return R.color.red
        }

        "no_certification" -> {
            return R.color.text_black_light
        }

        else -> {
            // Unknown codes fall back to black, while getStatusText gives an empty label for them.
            return R.color.black
        }
    }
}
