/*
 * Builds the table that maps drawing-command names to the factories that turn each command's JSON
 * arguments into steps for canvas2DContext. Some entries use dedicated factory classes that
 * receive this map object. Others are inline lambdas built with CreateExtraAction, either through
 * its builder or through an anonymous subclass whose onCreateExtra computes a value from the data
 * and whose onDraw applies that value to the Canvas. The save and restore entries share two stacks
 * on the context, savedPaints and the save-count stack. They push and pop them together, so the
 * two stacks keep the same depth.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import android.graphics.Canvas
import android.graphics.PointF
import com.syvonix.lib.applet.modules.ext.orDefault
import com.syvonix.lib.applet.page.components.canvas._2d.step.OnDrawActionFactory

internal class CanvasFactoryMap(
    internal val canvas2DContext: Canvas2DContext
) : () -> Map<String, OnDrawActionFactory> {

    private val context get() = canvas2DContext

    /**
     * Each call builds a new map with new factory instances; nothing is cached between calls.
     */
    override fun invoke(): Map<String, OnDrawActionFactory> {
        return mapOf(
            "setSize" to context.factory(SizeChangeStepFactory(this)),
            "clearRect" to context.factory(ClearRectStepFactory(this)),
            "fillText" to context.factory(FillTextStepFactory(this)),
            "strokeText" to context.factory { _, data ->
                Canvas2DContext.CreateExtraAction.builder(StrokeTextSupplier(data))
                    .onDraw(StrokeTextDrawer)
                    .createStep(context)
            },
            "save" to context.factory { _, _ ->
                Canvas2DContext.CreateExtraAction.builder(SaveExtra)
                    .onDraw { canvas, paint, saved ->
                        // The extra paint keeps a copy of the current paint until restore
                        saved.set(paint)
                        // The paint copy and the canvas save count are pushed as a pair, and
                        // restore pops both, so these two pushes must stay together.
                        context.savedPaints.push(saved)
                        context.onDrawStates.getSaveCountStack().push(canvas.save())
                    }
                    .createStep(context)
            },
            "restore" to context.factory { _, _ ->
                context.onDrawOnly { canvas, paint ->
                    if (context.savedPaints.isEmpty()) {
                        // A restore with no matching save is ignored, and paint and canvas stay
                        // unchanged; only savedPaints is checked, so the save-count stack must
                        // never be shallower than it.
                        return@onDrawOnly
                    }
                    paint.set(context.savedPaints.pop())
                    val saveCount = context.onDrawStates.getSaveCountStack().pop()
                    // restoreToCount unwinds the canvas to its state before the matching save,
                    // which also drops any later canvas saves that were never paired with a
                    // restore.
                    canvas.restoreToCount(saveCount)
                }
            },
            "rotate" to context.factory { _, data ->
                context.newStep(object : Canvas2DContext.CreateExtraAction<Float>() {
                    // Canvas.rotate takes degrees, so an argument of about 1.5708 radians becomes
                    // 90f here.
                    override fun onCreateExtra(): Float {
                        // The angle arrives in radians
                        return Math.toDegrees(data.optDouble(0) orDefault 0).toFloat()
                    }

                    override fun onDraw(canvas: Canvas, paint: MyPaint, extra: Float) {
                        canvas.rotate(extra)
                    }
                })
            },
            "scale" to context.factory { _, data ->
                Canvas2DContext.CreateExtraAction.builder(ScaleExtra(data))
                    .onDraw { canvas, paint, extra ->
                        canvas.getMatrix(extra.matrix)
                        // Starts from the current canvas matrix and post-multiplies scale, then
                        // skew, then translate, so the translation is applied last and is not
                        // scaled by extra.scaleX or scaleY. Only the translate values are
                        // multiplied by context.xScale and yScale; for example, translateX 10 with
                        // xScale 2 shifts by 20.
                        extra.matrix.apply {
                            postScale(extra.scaleX, extra.scaleY)
                            postSkew(extra.skewX, extra.skewY)
                            postTranslate(
                                extra.translateX * context.xScale,
                                extra.translateY * context.yScale
                            )
                        }
                        // setMatrix replaces the whole canvas matrix with the composed one.
                        canvas.setMatrix(extra.matrix)
                    }
                    .createStep(context)
            },
            "translate" to context.factory { _, data ->
                context.newStep(object : Canvas2DContext.CreateExtraAction<PointF>() {

                    // Unlike the translate part of scale, these offsets are not multiplied by
                    // xScale or yScale, and a missing element gives NaN from optDouble.
                    override fun onCreateExtra(): PointF {
                        return PointF(
                            data.optDouble(0).toFloat(),
                            data.optDouble(1).toFloat()
                        )
                    }

                    override fun onDraw(canvas: Canvas, paint: MyPaint, extra: PointF) {
                        canvas.translate(extra.x, extra.y)
                    }

                })
            },
            "setTransform" to context.factory(TransformSetStepFactory(this)),
            "transform" to context.factory(TransformFromCanvasStepFactory(this)),
            "drawImage" to context.factory(ImageStepFactory(this)),
            "preloadImage" to context.factory(PreloadImageBlock(this)),
        )
    }
}
