/*
 * Builds the lookup from paint-setting action names, such as setStrokeStyle or setLineCap, to
 * draw-step factories for one Canvas2DContext. Each entry is wrapped by context.factory. Most
 * entries hand off to separate step-factory classes that take the context or this map. The
 * font-family, font-weight and line-cap entries instead build a CreateExtraAction inline: the data
 * is turned into an input when the step is created, and the value is written to the Paint only
 * when the step is drawn.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import android.graphics.Paint
import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DContext.CreateExtraAction
import com.syvonix.lib.applet.page.components.canvas._2d.step.OnDrawActionFactory

/**
 * Maps the paint-setting actions to their draw-step factories
 *
 * @param context the canvas context the steps are created for
 */
internal class PaintFactoryMap(internal val context: Canvas2DContext) : () -> Map<String, OnDrawActionFactory> {
    /**
     * Each call creates a new map and new factory objects, and nothing is cached between calls.
     */
    override fun invoke(): Map<String, OnDrawActionFactory> {
        // The keys are the action names callers dispatch on, and each value turns a method name
        // and its data into a step.
        return mapOf(
            "setStrokeStyle" to context.factory(StyleStepFactory(context)),
            "setFillStyle" to context.factory(PaintFactoryMap2Step2(this)),
            "setLineWidth" to context.factory(PaintFactoryMap2Step3(this)),
            "setFont" to context.factory(PaintFactoryMap2Step4(this)),
            "setFontSize" to context.factory(PaintFactoryMap2Step5(this)),
            "setFontStyle" to context.factory(PaintFactoryMap2Step6(this)),
            "setFontFamily" to context.factory { method, data ->
                CreateExtraAction.builder(fontFamilyInput(data))
                    .onDraw { _, paint, newValue ->
                        paint.setFontFamily(newValue)
                    }
                    .createStep(context)
            },
            "setFontWeight" to context.factory { method, data ->
                CreateExtraAction.builder(fontWeightInput(data))
                    .onDraw { _, paint, newValue ->
                        paint.setFontWeight(newValue)
                    }
                    .createStep(context)
            },
            "setLineCap" to context.factory { method, data ->
                CreateExtraAction.builder(lineCapInput(data))
                    .onDraw { _, paint, newValue ->
                        if (Canvas2DContext.LINE_CAPS.contains(newValue)) {
                            // Paint.Cap constants are upper case
                            val cap = newValue.uppercase()
                            // For example, "round" becomes "ROUND" and resolves to
                            // Paint.Cap.ROUND. Cap.valueOf throws for any name that is not a
                            // constant, and a value outside LINE_CAPS leaves the paint's current
                            // cap unchanged.
                            paint.strokeCap = Paint.Cap.valueOf(cap)
                        }
                    }
                    .createStep(context)
            },
            "setLineDash" to context.factory(LineDashStepFactory(context)),
            "setLineJoin" to context.factory(LineJoinStepFactory(context)),
            "setMiterLimit" to context.factory(MiterLimitStepFactory(context)),
            "setShadow" to context.factory(ShadowStepFactory(context)),
            "setTextAlign" to context.factory(TextAlignStepFactory(context)),
            "setTextBaseline" to context.factory(TextBaselineStepFactory(context)),
            "setGlobalAlpha" to context.factory(PaintFactoryMap2Step16(this)),
            "setGlobalCompositeOperation" to context.factory(PaintFactoryMap2Step17(this)),
            "setLineDashOffset" to context.factory(PaintFactoryMap2Step18(this))
        )
    }
}
