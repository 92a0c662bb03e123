// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
@file:JvmName("DensityKt")

package com.syvonix.lib.applet.modules.ext

import android.content.Context

/** Screen density: dp to pixels, in the two forms the runtime calls. */
fun getDensity(context: Context): Float = context.resources.displayMetrics.density

@JvmName("density")
fun Context.getDensity(): Float = getDensity(this)

fun dp2pixelsF(context: Context, dp: Number): Float = dp.toFloat() * getDensity(context)

fun dipToPx(context: Context, dp: Number): Int = (dp2pixelsF(context, dp) + 0.5f).toInt()

@JvmName("contextDipToPx")
fun Context.dipToPx(dp: Number): Int = dipToPx(this, dp)

@JvmName("viewDipToPx")
fun android.view.View.dipToPx(dp: Number): Int = context.dipToPx(dp)

/** The applet screen's size in pixels (the whole display here: no floating window). */
fun getFloatAppScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

fun getFloatAppScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

@JvmName("viewPxToSp")
fun android.view.View.pxToSp(px: Number): Float = px.toFloat() / context.resources.displayMetrics.scaledDensity

/** Pixels as dp. */
fun Context.pxToDip(px: Number): Float = px.toFloat() / getDensity(this)
