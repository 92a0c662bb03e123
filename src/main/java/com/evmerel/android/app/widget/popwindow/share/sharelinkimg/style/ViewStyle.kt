package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.style

/**
 * 控制View的一些显示
 */
interface ViewStyle {

    /**
     * 是否填满Viewport视口
     */
    fun isFillViewport(): Boolean

    /**
     * 是否长宽独立缩放
     */
    fun isScaleXY(): Boolean

}
