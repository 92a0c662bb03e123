/*
 * View and TextView helpers: a visibility check, offsets added up along the parent chain, one
 * remembered delayed callback per view, and text line counting. postDelayWithRemember and
 * cancelRememberedPostDelayed share the tag R.id.fin_applet_delay_runnable, so a new post replaces
 * any callback still pending. getTextLineCount measures the text with a StaticLayout built from
 * the TextView's own paint, spacing, break and hyphenation settings.
 */
package com.syvonix.lib.applet.modules.ext

import android.annotation.TargetApi
import android.graphics.Point
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextDirectionHeuristics
import android.view.View
import android.widget.TextView
import com.syvonix.lib.applet.R

/**
 * 判断View的可见性
 */
fun View.isVisible(): Boolean = this.visibility == View.VISIBLE

/**
 * Adds up top offsets walking upward until the parent with parentId is reached. For example, top
 * 10 inside a parent at top 30, whose parent is the target, gives 40. With no matching ancestor
 * the walk stops at the root.
 */
fun View.getRelativeTopTo(parentId: Int): Int {
    val view = parent
    return if (view is View) {
        if (view.id == parentId) {
            top
        } else {
            top + view.getRelativeTopTo(parentId)
        }
    } else {
        top
    }
}

/**
 * Same upward walk as getRelativeTopTo, but for left offsets.
 */
fun View.getRelativeLeftTo(parentId: Int): Int {
    val view = parent
    return if (view is View) {
        if (view.id == parentId) {
            left
        } else {
            left + view.getRelativeLeftTo(parentId)
        }
    } else {
        left
    }
}

fun View.getRelativePositionTo(parentId: Int): Point {
    return Point(getRelativeLeftTo(parentId), getRelativeTopTo(parentId))
}

fun View.postDelayWithRemember(delay: Long, callback: Runnable) {
    // Cancel the earlier remembered callback so only the latest one fires.
    cancelRememberedPostDelayed()
    val runnable = object : Runnable {
        override fun run() {
            // The tag is cleared before running, so a callback that has already fired is no longer
            // seen as pending.
            setTag(R.id.fin_applet_delay_runnable, null)
            callback.run()
        }
    }
    setTag(R.id.fin_applet_delay_runnable, runnable)
    postDelayed(runnable, delay)
}

fun View.cancelRememberedPostDelayed() {
    val runnable = getTag(R.id.fin_applet_delay_runnable) as? Runnable
    if (runnable != null) {
        removeCallbacks(runnable)
        setTag(R.id.fin_applet_delay_runnable, null)
    }
}

fun TextView.getTextLineCount(textViewWidth: Int): Int {
    // Compound padding is subtracted so that lines are measured at the width available to the text
    // itself.
    val textStaticLayout = buildStaticLayout(textViewWidth - compoundPaddingLeft - compoundPaddingRight)
    val lineCount = textStaticLayout.lineCount
    // A maxLines of -1 means no limit. Otherwise the count is capped, e.g. 5 lines with maxLines 3
    // gives 3.
    return if (this.maxLines != -1 && this.maxLines <= lineCount) {
        this.maxLines
    } else {
        lineCount
    }
}

/**
 * 使用 Layout 类计算控件的宽高
 */
private fun TextView.createStaticLayout(
    textViewWidth: Int
): StaticLayout {
    return StaticLayout(this.text, 0, this.text.length, this.paint, textViewWidth, Layout.Alignment.ALIGN_NORMAL, this.lineSpacingMultiplier, this.lineSpacingExtra, this.includeFontPadding, this.ellipsize, textViewWidth)
}

/**
 * 使用 StaticLayout.Builder 类计算控件的宽高
 * 支持 API 23 及以上
 */
@TargetApi(23)
private fun TextView.buildStaticLayout(
    textViewWidth: Int
): StaticLayout {
    // StaticLayout.Builder needs API 23. A maxLines of -1 becomes Int.MAX_VALUE, which means no
    // limit.
    val layoutBuilder = StaticLayout.Builder.obtain(text, 0, text.length, paint, textViewWidth)
        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
        .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
        .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
        .setIncludePad(includeFontPadding)
        .setBreakStrategy(breakStrategy)
        .setHyphenationFrequency(hyphenationFrequency)
        .setMaxLines(if (maxLines == -1) Int.MAX_VALUE else maxLines)
    // Justification mode is only available from API 26.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        layoutBuilder.setJustificationMode(justificationMode)
    }
    // Ellipsizing is applied only when ellipsize is set and the view has no key listener.
    if (ellipsize != null && keyListener == null) {
        layoutBuilder.setEllipsize(ellipsize).setEllipsizedWidth(textViewWidth)
    }
    return layoutBuilder.build()
}

fun TextView.getCursorLine(): Int {
    val sel = selectionStart
    return if (sel != -1) {
        // Returns a 1-based line number. It returns -1 when there is no selection or no layout
        // yet.
        layout?.getLineForOffset(sel)?.plus(1) ?: -1
    } else -1
}
