/*
 * Converts between dp, sp and pixels and reads dimension, color and drawable resources. Each
 * Context function does the work; the View and ViewHolder forms forward through their context or
 * itemView, and the Fragment forms use context!! or resources, so they throw when the fragment is
 * not attached.
 */
package com.evmerel.android.app.kotlin

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

/**
 * sp uses scaledDensity, which includes the user's font scale; toInt truncates, so 10 sp at 2.625
 * gives 26.25 and returns 26.
 */
fun Context.spToPx(sp: Float): Int = (sp * resources.displayMetrics.scaledDensity).toInt()
fun View.spToPx(sp: Float): Int = context.spToPx(sp)
fun Fragment.spToPx(sp: Float): Int = context!!.spToPx(sp)
fun RecyclerView.ViewHolder.spToPx(sp: Float): Int = itemView.spToPx(sp)

fun Context.spToPx(sp: Int): Int = (sp * resources.displayMetrics.scaledDensity).toInt()
fun View.spToPx(sp: Int): Int = context.spToPx(sp)
fun Fragment.spToPx(sp: Int): Int = context!!.spToPx(sp)
fun RecyclerView.ViewHolder.spToPx(sp: Int): Int = itemView.spToPx(sp)

/**
 * Unlike dpToPx, getDimensionPixelSize rounds and turns any nonzero size into at least 1 pixel.
 */
fun Context.getDimenPixelSize(@DimenRes resource: Int): Int = resources.getDimensionPixelSize(resource)
fun View.getDimenPixelSize(@DimenRes resource: Int): Int = context.getDimenPixelSize(resource)
fun Fragment.getDimenPixelSize(@DimenRes resource: Int): Int = context!!.getDimenPixelSize(resource)
fun RecyclerView.ViewHolder.getDimenPixelSize(@DimenRes resource: Int): Int = itemView.getDimenPixelSize(resource)

/**
 * Truncates rather than rounds: 10 dp at density 2.75 is 27.5 and returns 27.
 */
fun Context.dpToPx(dp: Float): Int = (dp * resources.displayMetrics.density).toInt()
fun View.dpToPx(dp: Float): Int = context.dpToPx(dp)
fun Fragment.dpToPx(dp: Float): Int = context!!.dpToPx(dp)
fun RecyclerView.ViewHolder.dpToPx(dp: Float): Int = itemView.dpToPx(dp)

fun Context.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()
fun View.dpToPx(dp: Int): Int = context.dpToPx(dp)
fun Fragment.dpToPx(dp: Int): Int = context!!.dpToPx(dp)
fun RecyclerView.ViewHolder.dpToPx(dp: Int): Int = itemView.dpToPx(dp)


/**
 * Returns the resolved ARGB color value, not the resource id.
 */
fun Activity.getColorRes(@ColorRes resource: Int): Int = resources.getColor(resource)

fun Context.getColorRes(@ColorRes resource: Int): Int = resources.getColor(resource)

fun Fragment.getColorRes(@ColorRes resource: Int): Int = resources.getColor(resource)

fun Activity.getDrawableRes(@DrawableRes resource: Int): Drawable? = resources.getDrawable(resource)
fun Context.getDrawableRes(@DrawableRes resource: Int): Drawable? = resources.getDrawable(resource)
fun Fragment.getDrawableRes(@DrawableRes resource: Int): Drawable? = resources.getDrawable(resource)

/**
 * No rounding: 27 px at density 2.75 gives about 9.82 dp, so dpToPx(pxToDp(x)) can come back one
 * pixel lower.
 */
fun Context.pxToDp(px: Int): Float = px / resources.displayMetrics.density
fun View.pxToDp(px: Int): Float = context.pxToDp(px)
fun Fragment.pxToDp(px: Int): Float = context!!.pxToDp(px)
fun RecyclerView.ViewHolder.pxToDp(px: Int): Float = itemView.pxToDp(px)


fun Context.pxToSp(px: Int): Float = px / resources.displayMetrics.scaledDensity
fun View.pxToSp(px: Int): Float = context.pxToSp(px)
fun Fragment.pxToSp(px: Int): Float = context!!.pxToSp(px)
fun RecyclerView.ViewHolder.pxToSp(px: Int): Float = itemView.pxToSp(px)
