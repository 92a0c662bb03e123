/*
 * Drives a grayscale display mode from a remote switch. requestGrayThemeStatus fetches a
 * copywriting entry. handleGrayThemeResponse reads featureSwitch.grayMode from its JSON into the
 * shared grayMode field and posts a change_gray_theme event. applyGrayMode then turns a view gray
 * or back to colour according to that field. Views must be passed to applyGrayMode again after the
 * field changes, because it reads the value only at call time.
 */
package com.evmerel.android.app.util

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View
import com.evmerel.android.app.bean.CopyWriting
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.network.NetworkUtil
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

object GreyThemeUtil {
    const val PART_GRAY = "partGray"
    const val GLOBAL_GRAY = "globalGray"
    @JvmStatic
    var grayMode: String? = null

    @JvmStatic
    fun applyGrayMode(view: View) {
        if (grayMode == PART_GRAY) {
            setGrayFilter(view)
        }else if (grayMode == GLOBAL_GRAY) {
            setGrayFilter(view)
        } else {
            clearGrayFilter(view)
        }
        Logger.logError("GrayThemeUtil", "changeGrayMode:$grayMode,view:$view")
    }

    @JvmStatic
    fun setGrayFilter(view: View) {
        val paint = Paint()
        val cm = ColorMatrix()
        // Zero saturation maps every colour to its luminance, and a paint set on a hardware layer
        // filters everything the view draws.
        cm.setSaturation(0f) // 将饱和度降为 0
        paint.colorFilter = ColorMatrixColorFilter(cm)
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
    }
    @JvmStatic
    fun clearGrayFilter(view: View) {
        val paint = Paint()
        paint.colorFilter = null
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
    }
    @JvmStatic
    fun reset() {

    }

    @JvmStatic
    fun requestGrayThemeStatus() {
        Logger.logError("GrayThemeUtil", "requestGrayThemeOpenStatus")
        NetworkUtil.getCopyWriting("tmt_feature_control_Android") {
            handleGrayThemeResponse(it)
        }
    }

    private fun handleGrayThemeResponse(copyWriting: CopyWriting) {
        val responseJson = JSONObject(copyWriting.main)
        val featureSwitchJson = responseJson.optJSONObject("featureSwitch")
        val enableGrayTheme = featureSwitchJson.optString("grayMode")
        if (enableGrayTheme == PART_GRAY) {
            grayMode = PART_GRAY
        } else if (enableGrayTheme == GLOBAL_GRAY) {
            grayMode = GLOBAL_GRAY
        } else {
            grayMode = "red"
        }

        EventBus.getDefault().post(ActionEvent("change_gray_theme", enableGrayTheme))
        Logger.logError("GrayThemeUtil", "requestGrayThemeOpenStatus：$enableGrayTheme")
    }

}
