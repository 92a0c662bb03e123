/*
 * Shared popup sizing and background constants. The pixel sizes are converted from dp once, when
 * this file's values are first initialised.
 */
package com.evmerel.android.app.widget.popwindow.common

import android.graphics.Color
import android.graphics.drawable.ColorDrawable

import com.evmerel.android.app.util.ScreenSizeUtil

const val WIDTH_RATIO = 0.7866667f

val POP_BACKGROUND_COLOR: ColorDrawable = ColorDrawable(Color.parseColor("#80000000"))

val POP_MAX_WIDTH: Int = ScreenSizeUtil.Dp2Px(590f)

val POP_MAX_HEIGHT: Int = ScreenSizeUtil.Dp2Px(460f)

val POP_MIN_HEIGHT: Int = ScreenSizeUtil.Dp2Px(144f)
