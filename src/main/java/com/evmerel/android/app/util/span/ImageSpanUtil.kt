/*
 * Builds rich text for TextViews in two ways: as HTML whose img tags carry a resource id, or as
 * image spans placed on a placeholder space before or after the text. All span factories end in
 * createDrawableImageSpan, which sizes the drawable to its intrinsic bounds and sets the converted
 * padding on one side or the other depending on gravity. htmlToSpanned parses markup through a
 * context-backed image getter and swaps each parsed ImageSpan for a vertically centered bitmap
 * span. setSpannedText trims the text and can rebuild URL ranges as accent-colored clickable or
 * color-only spans.
 */
package com.evmerel.android.app.util.span

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.URLSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.evmerel.android.app.widget.textview.span.CenterVerticalImageSpan
import app.router.UrlRouter

import com.evmerel.android.app.R
import com.evmerel.android.app.util.BitmapUtils
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.widget.AlignedImageSpan
import com.solrito.skin.SkinManager

object ImageSpanUtil {
    @JvmStatic
    fun setTextWithImage(id: Int, text: String, textView: TextView, @AppendGravity gravity: Int) {
        val spannableStringBuilder = SpannableStringBuilder()

        // Only START and END are handled. Any other gravity leaves the builder empty, so the view
        // is given the parse of an empty string.
        when (gravity) {
            Gravity.START -> {
                // toImageTag ends with a space, so the markup string always contains one space
                // right after the tag, whichever side it is on.
                spannableStringBuilder.append(toImageTag(id))
                spannableStringBuilder.append(text)
            }
            Gravity.END -> {
                spannableStringBuilder.append(text)
                spannableStringBuilder.append(toImageTag(id))
            }
        }

        // The builder holds only plain markup here, so toString loses no spans. Img sources are
        // resolved when the markup is parsed, through ContextImageGetter.
        textView.text = htmlToSpanned(textView.context, spannableStringBuilder.toString())
    }

    @JvmStatic
    fun appendImage(id: Int, text: String?, textView: TextView, @AppendGravity gravity: Int) {
        // Delegates with the default padding of 0.
        appendDrawable(id, text, textView, gravity)
    }

    /**
     * Unlike setTextWithImage, this sets the span directly on a placeholder space instead of going
     * through HTML, so the text is never parsed as markup. The padding is given in dp and
     * converted with ScreenUtils2.dpToPx.
     */
    @JvmStatic
    fun appendDrawable(id: Int, text: String?, textView: TextView, @AppendGravity gravity: Int, padding: Float = 0f) {
        val spannableStringBuilder = SpannableStringBuilder()

        //图片
        val imageSpan = createResourceImageSpan(textView.context, id, gravity, padding)

        // A null span, from id -1 or a missing drawable, falls back to the text alone.
        if (imageSpan != null) {
            if (gravity == Gravity.START) {
                spannableStringBuilder.append(" ")
                // Example: START with "abc" gives " abc". The span covers index 0 to 1, which is
                // only the placeholder. EXCLUSIVE_EXCLUSIVE keeps the appended text from joining
                // the span.
                spannableStringBuilder.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                spannableStringBuilder.append(text)
            } else {
                spannableStringBuilder.append(text)
                //图片占位的空格
                spannableStringBuilder.append(" ")
                // Example: "abc" becomes "abc " with length 4, so the span covers 3 to 4, the
                // trailing space.
                spannableStringBuilder.setSpan(imageSpan, spannableStringBuilder.length - 1, spannableStringBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } else {
            spannableStringBuilder.append(text)
        }
        textView.text = spannableStringBuilder
    }

    @JvmStatic
    fun createImageSpan(context: Context, drawableRes: Int): ImageSpan? {
        return createResourceImageSpan(context, drawableRes, Gravity.END, 0f)
    }

    @JvmStatic
    fun createAlignedImageSpan(context: Context, drawableRes: Int, @AppendGravity gravity: Int): ImageSpan? {
        return createResourceImageSpan(context, drawableRes, gravity, 0f)
    }

    @JvmStatic
    fun createResourceImageSpan(context: Context, drawableRes: Int, @AppendGravity gravity: Int, drawablePadding: Float): ImageSpan? {
        // -1 means no image. The drawable is taken from SkinManager rather than from the context,
        // so it follows the active skin.
        return if (drawableRes != -1) createDrawableImageSpan(SkinManager.getInstance().getDrawable(drawableRes), gravity, drawablePadding) else null
    }

    @JvmStatic
    fun createDrawableSpan(drawable: Drawable?): ImageSpan? {
        return createDrawableImageSpan(drawable, Gravity.END, 0f)
    }

    @JvmStatic
    fun createAlignedDrawableSpan(drawable: Drawable?, @AppendGravity gravity: Int): ImageSpan? {
        return createDrawableImageSpan(drawable, gravity, 0f)
    }

    @JvmStatic
    fun createDrawableImageSpan(drawable: Drawable?, @AppendGravity gravity: Int, drawablePadding: Float): ImageSpan? {
        if (drawable == null) {
            return null
        }
        // An ImageSpan measures and draws from the drawable's bounds, so they must be set first.
        // The intrinsic size is used without any scaling.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        // The second argument is 3 in both cases. The padding goes into the third argument for END
        // and into the fourth otherwise, with 0 in the other slot.
        return if (Gravity.END == gravity)
            AlignedImageSpan(drawable, 3, ScreenUtils2.dpToPx(drawablePadding), 0)
        else
            AlignedImageSpan(drawable, 3, 0, ScreenUtils2.dpToPx(drawablePadding))
    }

    @JvmStatic
    fun htmlToSpanned(context: Context?, source: String): Spanned? {
        // Without a context no drawables can be resolved, so the caller gets null text.
        if (context == null) {
            return null
        }
        val imageGetter = ContextImageGetter(context)
        // Each img tag makes the parser call imageGetter.getDrawable with its src string. No tag
        // handler is given, so unknown tags get no custom handling.
        val spanned = Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY, imageGetter, null)
        // Only a SpannableStringBuilder result can be changed in place. Any other result is
        // returned as parsed.
        if (spanned is SpannableStringBuilder) {
            // getSpans returns an array snapshot, so spans can be removed while it is iterated.
            // Each image is rasterized to a bitmap, and the centered span is set over the same
            // range before the original is removed.
            spanned.getSpans(0, spanned.length, ImageSpan::class.java).forEach { span ->
                val start = spanned.getSpanStart(span)
                val end = spanned.getSpanEnd(span)
                val drawable = span.drawable
                val bitmap = BitmapUtils.drawableToBitmap(drawable)
                val previewSpan = CenterVerticalImageSpan(context, bitmap)
                spanned.setSpan(previewSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spanned.removeSpan(span)
            }
        }
        return spanned
    }

    @JvmStatic
    fun toImageTag(id: Int): String {
        // The src is the raw resource id in decimal. For example, 42 gives "<img src='42'/> ",
        // which ContextImageGetter turns back into 42 with toInt.
        return "<img src='$id'/> "
    }

    private class ContextImageGetter(private val context: Context) : Html.ImageGetter {
        /**
         * Reads src as an integer resource id. An empty src returns null. A non-numeric src or a
         * failed lookup is caught and also returns null.
         */
        override fun getDrawable(source: String): Drawable? {
            var drawable: Drawable? = null
            if (!TextUtils.isEmpty(source)) {
                try {
                    val id = source.toInt()
                    drawable = ContextCompat.getDrawable(context, id)
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    drawable = null
                }
            }
            return drawable
        }
    }

    @JvmStatic
    fun setSpannedText(context: Context, linkable: Boolean, textView: TextView, spanned: Spanned?, openInApp: Boolean) {
        // Null or empty input returns at once and leaves the view's current text as it was.
        if (TextUtils.isEmpty(spanned)) return
        textView.text = spanned

        // trim strips leading and trailing whitespace from the CharSequence.
        var trimText = spanned?.trim()
        trimText = if (trimText?.lastOrNull() == '\n') {
            trimText?.dropLast(1)
        } else {
            trimText
        }
        textView.text = trimText

        // LinkMovementMethod is what lets a ClickableSpan receive taps.
        if (linkable) {
            textView.movementMethod = LinkMovementMethod.getInstance()
            val currentText = textView.text
            if (currentText is Spannable) {
                val end: Int = currentText.length
                val spannable = textView.text as Spannable
                val urlSpans = spannable.getSpans(0, end, URLSpan::class.java)
                // With no URL spans, the trimmed text stays as set, with all its spans, and only
                // the movement method has changed.
                if (urlSpans.isEmpty()) return
                // The text is rebuilt from the plain string, so every earlier span, including
                // images and styles, is dropped. Offsets taken from the old spannable still match
                // because the characters are the same.
                val style = SpannableStringBuilder(currentText.toString())
                style.clearSpans()
                for (urlSpan in urlSpans) {
                    val url = urlSpan.url
                    // openInApp makes the link open through UrlRouter, drawn in the accent color
                    // with no underline. Otherwise the range is only colored and cannot be
                    // clicked.
                    if (openInApp) {
                        style.setSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                UrlRouter.openUrl(context, url)
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                ds.color = ContextCompat.getColor(context, R.color.colorAccent)
                                ds.isUnderlineText = false
                            }
                        }, spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    } else {
                        style.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)), spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                }
                textView.text = style
            }
        }
    }

    /**
     * A runtime-retained marker on gravity parameters. It has no IntDef, so callers are not
     * limited to START and END.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class AppendGravity
}
