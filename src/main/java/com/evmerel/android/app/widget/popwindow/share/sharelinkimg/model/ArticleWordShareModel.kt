/*
 * Builds the share poster for a quoted passage of an article. getShareContentView inflates the
 * layout, and bindShareData fills in the author, avatar, title, quote and QR code. The quote is
 * fitted after layout. showWords posts adjustWordSpan, which adds context around the selected text
 * one character at a time until the wrapped lines keep the selection off the edge lines.
 * adjustWordSpan then writes a highlighted copy to topWord and plain text to tv_word.
 * applyEdgeGradients finally fades tv_word's first and/or last line with per-line vertical
 * gradient spans built by applyGradientToLine.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Build
import android.text.Layout
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.databinding.ViewArticleShareWordBinding
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.socialcomm.platform.Platform
import com.evmerel.android.app.util.ImageUtil
import com.evmerel.android.app.util.QRCode
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.util.Utils
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.OnClickActionListener
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model.stylemodel.MatchWidthShareModel
import com.evmerel.android.app.zhuge.zhugeArticleClickShare
import java.io.Serializable

/**
 * preWord and nextWord surround selectedWord; adjustWordSpan shows a suffix of preWord and a
 * prefix of nextWord around it.
 */
class ArticleWordShareModel(val context: Context, val article: Article, val preWord: String,
                            val selectedWord: String, val nextWord: String) : MatchWidthShareModel(), OnClickActionListener {

    private fun showWords(tv_word: TextView, topWord: TextView, preWord: String, selectedWord: String, nextWord: String) {
        //1.设置默认高亮段落
        topWord.setText(preWord + selectedWord + nextWord)

        //2.计算词断开的情况
        tv_word.post {
            adjustWordSpan(tv_word, nextWord, preWord, selectedWord, topWord, this)
        }
    }

    private fun adjustWordSpan(tv_word: TextView, nextWord: String, preWord: String, selectedWord: String,
                               topWord: TextView, articleWordShareModel: ArticleWordShareModel) {
        val textPaint = tv_word.paint
        val maxWidth = tv_word.measuredWidth

        var preText = ""
        var nextText = ""
        var nextEnd = false
        var preEnd = false
        var preCount = 0
        var nextCount = 0
        // Lives outside the loop and is recomputed only when a trial layout has two or more lines,
        // so it stays false while every trial fits on one line.
        var isLastWordBreak = false
        // Starts true, so the first added character comes from nextWord; after that the sides
        // alternate, one character per pass.
        var extendNext = true

        // 交替向后、向前扩展文字，直到选中内容的排版满足要求或前后文字都已用完
        do {
            // Once one side is used up, every later pass takes from the other side. Example: with
            // preWord "abc" and nextWord "xy", passes add x, c, y, b. Pass 5 marks next as used
            // up, pass 6 adds a, and pass 7 marks pre as used up, which ends the loop.
            if (nextEnd) {
                extendNext = false
            } else if (preEnd) {
                extendNext = true
            }

            if (extendNext) {
                nextCount++
                if (nextCount <= nextWord.length) {
                    nextText = nextWord.substring(0, nextCount)
                    extendNext = false
                } else {
                    extendNext = false
                    // nextText keeps the whole nextWord, so this pass lays out the same text as
                    // the previous one.
                    nextEnd = true
                }
            } else {
                preCount++
                if (preCount <= preWord.length) {
                    // Takes the preCount characters nearest the selection, that is, the end of
                    // preWord.
                    preText = preWord.substring(preWord.length - preCount, preWord.length)
                } else {
                    preEnd = true
                }
                extendNext = true
            }

            val tempText = preText + selectedWord + nextText
            // The trial layout uses tv_word's own paint and width, so its line breaks follow the
            // same font settings as the view.
            val layout = StaticLayout.Builder.obtain(tempText, 0, tempText.length, textPaint, maxWidth)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .apply { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD) }
                .build()
            val lineCount = layout.lineCount

            val lastLineNum = lineCount - 1
            val lineWidth = layout.getLineWidth(lastLineNum)
            if (lastLineNum >= 1) {
                val lastWordWidth = lineWidth + textPaint.measureText("国")
                val lineWidthPenultimate = layout.getLineWidth(lastLineNum - 1)
                isLastWordBreak = lastWordWidth >= lineWidthPenultimate
            }

            // The selection always starts right after preText, whatever preText contains.
            val selectedStartIndex = preText.length
            val selectedEndIndex = selectedStartIndex + selectedWord.length
            var selectedFirstLOcation = -1
            var selectedEndLOcation = -1

            for (i in 0 until lineCount) {
                val lineBegin = layout.getLineStart(i)
                val lineEnd = layout.getLineEnd(i)
                // First line whose half-open range [start, end) contains the selection's first
                // character.
                if (selectedFirstLOcation == -1 && lineBegin <= selectedStartIndex && lineEnd > selectedStartIndex) {
                    selectedFirstLOcation = i
                }

                // The end index is exclusive, so a selection ending exactly at a line break is
                // assigned to the earlier line, and the scan stops there. Either location stays -1
                // if no line matches.
                if (lineBegin <= selectedEndIndex && selectedEndIndex <= lineEnd) {
                    selectedEndLOcation = i
                    break
                }
            }

            val isDone = if (nextEnd && preEnd) true
            else if (nextEnd) selectedFirstLOcation != 0 && isLastWordBreak
            else if (preEnd) selectedEndLOcation != lastLineNum && isLastWordBreak
            else {
                selectedEndLOcation != lastLineNum &&
                        selectedFirstLOcation != 0 && isLastWordBreak
            }
        } while (!isDone)

        val builder = SpannableStringBuilder()
        builder.append(preText)
        val start = builder.length
        builder.append(selectedWord)
        // Only the selected range is recolored; preText and nextText keep topWord's own text
        // color.
        builder.setSpan(ForegroundColorSpan(Color.parseColor("#000000")), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(nextText)
        topWord.text = builder
        // tv_word receives a plain String, so applyEdgeGradients builds its spans on text that has
        // none.
        tv_word.text = preText + selectedWord + nextText

        // preText.length is where the selection starts in the final text.
        articleWordShareModel.applyEdgeGradients(tv_word, selectedWord, preText.length)
    }

    /**
     * mode "first" fades from translucent at the top to opaque at the bottom, and "last" does the
     * reverse. Any other value gives one uniform color. The gradient is also assigned to the given
     * paint's shader.
     */
    private fun applyGradientToLine(
        text: SpannableString,
        lineStart: Int,
        lineEnd: Int,
        lineTop: Int,
        lineBottom: Int,
        paint: TextPaint,
        mode: String,
    ) {
        val colors = when (mode) {
            "first" -> intArrayOf(
                Color.parseColor("#40EEEEEE"),  // 顶部透明
                Color.parseColor("#FFD8D8D8"),  // 底部完全不透明
            )

            "last" -> intArrayOf(
                Color.parseColor("#FFD8D8D8"),  // 顶部完全不透明
                Color.parseColor("#40EEEEEE"),  // 底部透明
            )

            else -> intArrayOf(
                Color.parseColor("#FFD8D8D8"),  // 顶部完全不透明
                Color.parseColor("#FFD8D8D8"),  // 底部完全不透明
            )
        }
        // Both x coordinates are 0, so the color changes only vertically between the line's top
        // and bottom; CLAMP holds the end colors above and below that band.
        val gradient = LinearGradient(
            0f,
            lineTop.toFloat(),
            0f,
            lineBottom.toFloat(),
            colors,
            null,
            Shader.TileMode.CLAMP,
        )
        // 应用渐变(纵向渐变)
        paint.shader = gradient

        val spanColor = Color.parseColor("#FFE6E6E6")
        val gradientSpan = object : ForegroundColorSpan(spanColor) {
            // Does not call super, so the span sets only the shader and never sets the paint's
            // color from spanColor.
            override fun updateDrawState(textPaint: TextPaint) {
                // 只设置渐变着色器，不设置前景色
                textPaint.shader = gradient
            }
        }
        text.setSpan(gradientSpan, lineStart, lineEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Finds the lines where the selection starts and ends in the view's current layout, then picks
     * which edge lines to fade.
     */
    private fun applyEdgeGradients(textView: TextView, selectedWord: String, selectedStartIndex: Int) {
        // 1. 获取布局信息
        val text = textView.text.toString()
        val paint = textView.paint
        val layout = textView.layout
        val lineCount = layout.lineCount

        // This repeats the line scan from adjustWordSpan, but on the text and layout the TextView
        // actually shows. The selection starts right after preText (selectedStartIndex).
        val selectedEndIndex = selectedStartIndex + selectedWord.length
        var selectedEndLOcation = -1
        var selectedFirstLOcation = -1
        for (i in 0 until lineCount) {
            val lineBegin = layout.getLineStart(i)
            val lineEnd = layout.getLineEnd(i)
            if (selectedFirstLOcation == -1 && lineBegin <= selectedStartIndex && lineEnd > selectedStartIndex) {
                selectedFirstLOcation = i
            }

            if (lineBegin <= selectedEndIndex && selectedEndIndex <= lineEnd) {
                selectedEndLOcation = i
                break
            }
        }

        // 2. 创建SpannableString
        val spannableString = SpannableString(text)
        // 3. 获取第一行和最后一行的信息
        // 第一行的范围
        val firstLineStart = layout.getLineStart(0)
        val firstLineEnd = layout.getLineEnd(0)
        val firstLineTop = layout.getLineTop(0)
        val firstLineBottom = layout.getLineBottom(0)
        // 最后一行的范围
        val lastLineNum = layout.lineCount - 1
        val lastLineStart = layout.getLineStart(lastLineNum)
        val lastLineEnd = layout.getLineEnd(lastLineNum)
        val lastLineTop = layout.getLineTop(lastLineNum)
        val lastLineBottom = layout.getLineBottom(lastLineNum)

        // 4. 对不含选中内容的首行/末行应用渐变
        if (selectedFirstLOcation == 0) {
            applyGradientToLine(
                spannableString,
                lastLineStart,
                lastLineEnd,
                lastLineTop,
                lastLineBottom,
                paint, "last"
            )
        } else if (selectedEndLOcation == lineCount - 1) {
            applyGradientToLine(
                spannableString,
                firstLineStart,
                firstLineEnd,
                firstLineTop,
                firstLineBottom,
                paint, "first"
            )
        } else {
            applyGradientToLine(
                spannableString,
                firstLineStart,
                firstLineEnd,
                firstLineTop,
                firstLineBottom,
                paint, "first"
            )
            applyGradientToLine(
                spannableString,
                lastLineStart,
                lastLineEnd,
                lastLineTop,
                lastLineBottom,
                paint, "last"
            )
        }

        // 5. 设置回TextView
        textView.text = spannableString
    }

    private fun bindShareData(binding: ViewArticleShareWordBinding, article: Article) {
        binding.avatarName.text = article.author.username
        // With no avatarStr, the avatar is loaded from Utils.getAvatar using the author's
        // user_guid.
        if (TextUtils.isEmpty(article.author.avatarStr)) {
            GlideUtil.loadCirclePic(context, Utils.getAvatar(article.author.user_guid), binding.avatarImage)
        } else {
            GlideUtil.loadCirclePic(context, article.author.avatarStr, binding.avatarImage)
        }
        binding.postTitle.text = article.title

        showWords(binding.word, binding.topWord, preWord, selectedWord, nextWord)
        drawQrCode(binding.qrCode)
    }

    private fun drawQrCode(qrCodeImg: ImageView) {
        // The source parameter is appended with "?", or with "&" when shareLink already has a
        // query string.
        val shareLinkStr = article.shareLink?.let { it + (if (it.contains("?")) "&" else "?") + "source=app_poster_quotation" }
        // The round launcher icon is drawn into the middle of the QR code as its logo.
        val logo: Bitmap = ImageUtil.drawableToBitmap(context.resources.getDrawable(R.drawable.ic_launcher_round, null))
        // With a null shareLink, no QR code is drawn and the ImageView keeps its layout content.
        shareLinkStr?.let {
            val bitmap = QRCode.createQRCodeWithLogo(
                it,
                ScreenSizeUtil.Dp2Px(64), logo, ScreenSizeUtil.Dp2Px(8)
            )
            qrCodeImg.setImageBitmap(bitmap)
        }

    }

    override fun getEntity(): Serializable =
        article

    override fun getShareContentGuid(): String =
        article.postGuid.toString()

    override fun getShareContentView(viewGroup: ViewGroup): View? {
        val view = LayoutInflater.from(context).inflate(R.layout.view_article_share_word, viewGroup, false)
        val binding = ViewArticleShareWordBinding.bind(view)
        bindShareData(binding, article)
        return view
    }

    override fun onClickChannel(clazz: Class<out Platform?>, channel: String) {
        // The event is reported only when the inherited config is non-null.
        config?.let { zhugeArticleClickShare(channel, it, article) }
    }

}
