package com.syvonix.lib.applet.page.components.canvas._2d

import android.graphics.Paint
import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DContext.CreateExtraAction
import com.syvonix.lib.applet.page.components.canvas._2d.step.OnDrawActionFactory

/**
 * Maps the paint-setting actions to their draw-step factories
 *
 * @param context the canvas context the steps are created for
 */
internal class PaintFactoryMap(private val context: Canvas2DContext) : () -> Map<String, OnDrawActionFactory> {
    /**
     * Builds a new map on every call. Each key is an action name, and its value makes the draw
     * step that applies that setting to the paint.
     */
    override fun invoke(): Map<String, OnDrawActionFactory> {
        return mapOf(
            "setStrokeStyle" to context.factory(strokeStyleFactory(context)),
            "setFillStyle" to context.factory(fillStyleFactory(context)),
            "setLineWidth" to context.factory(lineWidthFactory(context)),
            "setFont" to context.factory(fontFactory(context)),
            "setFontSize" to context.factory(fontSizeFactory(context)),
            "setFontStyle" to context.factory(fontStyleFactory(context)),
            "setFontFamily" to context.factory { method, data ->
                CreateExtraAction.builder(fontFamilyInput(data))
                    .onDraw { _, paint, newValue ->
                        paint.fontFamily = newValue
                    }
                    .createStep(context)
            },
            "setFontWeight" to context.factory { method, data ->
                CreateExtraAction.builder(fontWeightInput(data))
                    .onDraw { _, paint, newValue ->
                        paint.fontWeight = newValue
                    }
                    .createStep(context)
            },
            "setLineCap" to context.factory { method, data ->
                CreateExtraAction.builder(lineCapInput(data))
                    .onDraw { _, paint, newValue ->
                        if (Canvas2DContext.LINE_CAPS.contains(newValue)) {
                            // Paint.Cap constants are upper case
                            val cap = newValue.toUpperCase()
                            // Paint.Cap.valueOf throws on an unknown name, so only values listed
                            // in LINE_CAPS get here. Any other value leaves the cap unchanged. For
                            // example, "round" becomes ROUND.
                            paint.strokeCap = Paint.Cap.valueOf(cap)
                        }
                    }
                    .createStep(context)
            },
            "setLineDash" to context.factory(lineDashFactory(context)),
            "setLineJoin" to context.factory(lineJoinFactory(context)),
            "setMiterLimit" to context.factory(miterLimitFactory(context)),
            "setShadow" to context.factory(shadowFactory(context)),
            "setTextAlign" to context.factory(textAlignFactory(context)),
            "setTextBaseline" to context.factory(textBaselineFactory(context)),
            "setGlobalAlpha" to context.factory(globalAlphaFactory(context)),
            "setGlobalCompositeOperation" to context.factory(globalCompositeOperationFactory(context)),
            "setLineDashOffset" to context.factory(lineDashOffsetFactory(context))
        )
    }
}
