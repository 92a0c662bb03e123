/*
 * Converts between dp, sp and physical pixels using a Context's display metrics, and reads
 * dimension, color and drawable resources. Each conversion is defined once on Context, and the
 * View, ViewHolder and Fragment variants only find a Context and delegate to it. Int overloads
 * widen to Float first.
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
 * dp to px with Floaters
 */

fun Context.dp(value: Float): Int =
        (value * resources.displayMetrics.density).toInt()

/**
 * The Context version truncates toward zero rather than rounding: at density 2.75, dp(10f) is 27.5
 * and returns 27.
 */
fun View.dp(value: Float): Int = context.dp(value)

fun RecyclerView.ViewHolder.dp(value: Float): Int = itemView.dp(value)

/**
 * The fragment must be attached, or the !! throws NullPointerException; this holds for every
 * Fragment variant here.
 */
fun Fragment.dp(value: Float): Int = context!!.dp(value)

/**
 * dp to px with Int
 */

fun Context.dp(value: Int): Int = dp(value.toFloat())

fun View.dp(value: Int): Int = context.dp(value)

fun RecyclerView.ViewHolder.dp(value: Int): Int = itemView.dp(value)

fun Fragment.dp(value: Int): Int = context!!.dp(value)


/**
 * get the Dimension in physical pixels of the screen pixel density
 */
fun Context.dimen(@DimenRes resource: Int): Int = resources.getDimensionPixelSize(resource)

/**
 * getDimensionPixelSize rounds to the nearest pixel, unlike the truncating dp and sp.
 */
fun View.dimen(@DimenRes resource: Int): Int = context.dimen(resource)

fun RecyclerView.ViewHolder.dimen(@DimenRes resource: Int): Int = itemView.dimen(resource)

fun Fragment.dimen(@DimenRes resource: Int): Int = context!!.dimen(resource)

/**
 * sp to px Float
 */
fun Context.sp(value: Float): Int =
        (value * resources.displayMetrics.scaledDensity).toInt()

/**
 * scaledDensity includes the user's font scale, so the same value can give more pixels than dp.
 */
fun View.sp(value: Float): Int = context.sp(value)

fun RecyclerView.ViewHolder.sp(value: Float): Int = itemView.sp(value)

fun Fragment.sp(value: Float): Int = context!!.sp(value)

/**
 * sp to px Int
 */
fun Context.sp(value: Int): Int = sp(value.toFloat())

fun View.sp(value: Int): Int = context.sp(value)

fun RecyclerView.ViewHolder.sp(value: Int): Int = itemView.sp(value)

fun Fragment.sp(value: Int): Int = context!!.sp(value)

/**
 * px to dp.
 */

fun Context.px2dp(px: Int) = px / resources.displayMetrics.density

/**
 * No truncation here, because Int divided by Float returns a Float: 27 px at density 2.75 gives
 * about 9.82.
 */
fun View.px2dp(px: Int) = context.px2dp(px)

fun RecyclerView.ViewHolder.px2dp(px: Int) = itemView.px2dp(px)

fun Fragment.px2dp(px: Int) = context!!.px2dp(px)

/**
 * px to sp.
 */

fun Context.px2sp(px: Int) = px / resources.displayMetrics.scaledDensity

fun View.px2sp(px: Int) = context.px2sp(px)

fun RecyclerView.ViewHolder.px2sp(px: Int) = itemView.px2sp(px)

fun Fragment.px2sp(px: Int) = context!!.px2sp(px)

/**
 * quick way of getting a color.
 */

fun Context.getColor(@ColorRes resource: Int): Int = resources.getColor(resource)

fun Activity.getColor(@ColorRes resource: Int): Int = resources.getColor(resource)

fun Fragment.getColor(@ColorRes resource: Int): Int = resources.getColor(resource)

/**
 * quick way of getting a drawable.
 */

fun Context.getDrawable(@DrawableRes resource: Int): Drawable? = resources.getDrawable(resource)

fun Activity.getDrawable(@DrawableRes resource: Int): Drawable? = resources.getDrawable(resource)

fun Fragment.getDrawable(@DrawableRes resource: Int): Drawable? = resources.getDrawable(resource)
