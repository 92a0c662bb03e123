/*
 * Single-method callback an implementer uses to change its colors when asked.
 */
package com.evmerel.android.app.kotlin

/**
 * @Description:         改变颜色的回调
 */
interface ChangeColorCallback {
    fun changeColor();
}
