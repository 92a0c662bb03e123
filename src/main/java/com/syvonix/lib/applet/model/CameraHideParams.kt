package com.syvonix.lib.applet.model

/**
 * @param flash 闪光灯
 */
internal data class CameraHideParams(
    var flash: String
)
