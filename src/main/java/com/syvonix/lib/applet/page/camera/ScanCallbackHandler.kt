package com.syvonix.lib.applet.page.camera

import android.graphics.RectF
import com.syvonix.lib.applet.api.device.ScanCodeApi
import com.syvonix.lib.applet.camera2.CameraApi
import com.syvonix.lib.applet.page.PageCore
import com.syvonix.lib.applet.utils.ThreadUtils
import com.google.zxing.Result

class ScanCallbackHandler(private val pageCore: PageCore) : CameraApi.ResultListener {
    override fun onDecoded(result: Result) {
        // The smallest and the largest x and y over all result points span the code's bounds
        val left = result.resultPoints.minBy { it.x }!!.x
        val top = result.resultPoints.minBy { it.y }!!.y
        val right = result.resultPoints.maxBy { it.x }!!.x
        val bottom = result.resultPoints.maxBy { it.y }!!.y
        val type = result.barcodeFormat.name
        // The rectangle covers every result point, e.g. points (10,40),
        // (50,20) and (60,70) give the rect (10,20)-(60,70).
        val data = ScanCodeApi.buildScanResult(
            result.text,
            type,
            null,
            RectF(left, top, right, bottom)
        )
        data.put("type", type)
        // The page event is always fired from the main thread, whatever thread delivered the
        // decode.
        ThreadUtils.getMainHandler().post {
            pageCore.fireSubscribeEventCompat("onCameraScanCode", data.toString())
        }
    }
}
