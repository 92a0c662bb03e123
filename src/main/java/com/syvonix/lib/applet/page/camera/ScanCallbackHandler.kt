package com.syvonix.lib.applet.page.camera

import android.graphics.RectF
import com.syvonix.lib.applet.api.device.ScanCodeApi
import com.syvonix.lib.applet.camera2.CameraApi
import com.syvonix.lib.applet.page.PageCore
import com.syvonix.lib.applet.utils.ThreadUtils
import com.google.zxing.Result

class ScanCallbackHandler(private val pageCore: PageCore) : CameraApi.ResultListener {
    override fun onDecoded(result: Result) {
        // The points with the largest and the smallest x + y span the code's bounds
        val maxPoint = result.resultPoints.maxBy { it.x + it.y }!!
        val minPoint = result.resultPoints.minBy { it.x + it.y }!!
        val type = result.barcodeFormat.name
        // The rectangle runs from the min-sum point to the max-sum point, e.g. points (10,40),
        // (50,20) and (60,70) give the rect (10,40)-(60,70).
        val data = ScanCodeApi.buildScanResult(
            result.text,
            type,
            null,
            RectF(minPoint.x, minPoint.y, maxPoint.x, maxPoint.y)
        )
        data.put("type", type)
        // The page event is always fired from the main thread, whatever thread delivered the
        // decode.
        ThreadUtils.getMainHandler().post {
            pageCore.fireSubscribeEventCompat("onCameraScanCode", data.toString())
        }
    }
}
