/*
 * Fetches a remote feature-control config by key, keeps its "grayMode" switch in the shared
 * currentGrayMode field, and posts an ActionEvent so other components can react. changeGrayMode
 * later reads that field to either desaturate a view or clear its colour filter. Until the
 * request's callback has run, currentGrayMode is null and every view takes the unfiltered path.
 * partGray and globalGray both apply the same whole-view desaturation here.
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

object GrayThemeUtil {


    /**
     * Holds null before the first config arrives, then partGray, globalGray or "red" for any other
     * value.
     */
    @JvmStatic
    var currentGrayMode:String? = null

    /**
     * 灰色模式
     * 哀悼模式
     */
    const val globalGray = "globalGray"

    /**
     * 部分灰色模式
     */
    const val partGray = "partGray"

    /**
     * 请求版本配置文件，存在灰色主题打开时，改变视图的灰色
     *  tmt_feature_control_Android
     *
     */
    @JvmStatic
    fun requestGrayThemeOpenStatus(){
        TLog.i("GrayThemeUtil","requestGrayThemeOpenStatus")
        NetworkUtil.getCopyWriting("tmt_feature_control_Android"){
            handleGrayThemeConfig(it)
        }

    }

    /**
     * 处理灰色主题配置
     */
    private fun handleGrayThemeConfig(copyWriting: CopyWriting){
        // main is parsed as JSON; optString yields an empty string when grayMode is absent, which
        // lands in the "red" branch.
        val featureSwitchObject = JSONObject(copyWriting.main).optJSONObject("featureSwitch")
        val openStatus = featureSwitchObject.optString("grayMode")
        if (openStatus == partGray){
            currentGrayMode = partGray
        }else if(openStatus == globalGray){
            currentGrayMode = globalGray
        }else{
            currentGrayMode = "red"
        }
        // The event carries the raw openStatus, not the normalized field, so listeners see e.g. ""
        // rather than "red".
        EventBus.getDefault().post(ActionEvent("change_gray_theme", openStatus))
        TLog.i("GrayThemeUtil","requestGrayThemeOpenStatus：$openStatus")
    }

    @JvmStatic
    fun changeGrayMode(view : View){
        if (currentGrayMode == partGray){
            changeToGrayTheme(view)
        }else if (currentGrayMode == globalGray){
            changeToGrayTheme(view)
        }else{
            changeToRedTheme(view)
        }
        TLog.i("GrayThemeUtil", "changeGrayMode:$currentGrayMode,view:$view")
    }

    //视图变灰
    @JvmStatic
    fun changeToGrayTheme(view : View){
        val paint = Paint()
        val cm = ColorMatrix()
        //设置饱和度，0表示灰色，1表示原色
        cm.setSaturation(0f)
        // Saturation 0 maps each pixel's RGB to its luminance; the filter is applied when the
        // hardware layer is composited, so the view and all its children render grey.
        paint.colorFilter = ColorMatrixColorFilter(cm)
        //指定图层绘制类型为硬件加速
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
    }

    //恢复红色主题
    @JvmStatic
    fun changeToRedTheme(view : View) {
        val paint = Paint();
        //颜色还原
        paint.colorFilter = null
        // The view stays on a hardware layer, but with a null filter the layer composites its
        // original colours.
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
    }


}
