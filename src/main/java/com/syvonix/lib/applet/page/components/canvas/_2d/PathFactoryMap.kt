/*
 * Maps canvas 2D path method names to step factories, each wrapped by the shared Canvas2DContext's
 * factory call. Named factory classes receive this map so they can reach its context. The simpler
 * methods are written inline as context.thePath calls whose draw lambda changes the current path.
 * Where the method takes arguments, a parameter lambda parses them from the method's JSON array.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import android.graphics.Canvas
import com.syvonix.lib.applet.geometry.RoundedPath as Path
import com.syvonix.lib.applet.page.components.canvas._2d.step.OnDrawActionFactory
import org.json.JSONArray

/**
 * Builds the map from canvas path method names to the factories that create their draw steps.
 */
internal class PathFactoryMap(internal val context: Canvas2DContext) : () -> Map<String, OnDrawActionFactory> {

    /**
     * Every call creates a fresh map and fresh factory objects; nothing is cached here.
     */
    override fun invoke(): Map<String, OnDrawActionFactory> {
        // Arguments are read with JSONArray.optDouble, which yields NaN for a missing or
        // non-numeric entry, so a short array gives NaN coordinates rather than throwing. For
        // example, lineTo with [10, 20] becomes To(10f, 20f) and then path.lineTo(10f, 20f). rect
        // reads indexes 0 to 3 in order into Canvas2DContext.Rect.
        return mapOf(
            "strokePath" to context.factory(PathFactoryMap1(this)),
            "fillPath" to context.factory(FillPathStepFactory(this)),
            "clip" to context.factory(ClipPathStepFactory(this)),
            "state" to context.factory(StateStepFactory(this)),
            "beginPath" to context.factory { method: String, data: JSONArray ->
                context.thePath { canvas: Canvas, paint: MyPaint, path: Path ->
                    path.reset()
                }
            },
            "closePath" to context.factory { method: String, data: JSONArray ->
                context.thePath { canvas: Canvas, paint: MyPaint, path: Path ->
                    path.close()
                }
            },
            "moveTo" to context.factory { method: String, data: JSONArray ->
                context.thePath({ Canvas2DContext.To(data.optDouble(0).toFloat(), data.optDouble(1).toFloat()) }) { canvas: Canvas, paint: MyPaint, path: Path, params: Canvas2DContext.To ->
                    path.moveTo(params.x, params.y)
                }
            },
            "lineTo" to context.factory { method: String, data: JSONArray ->
                context.thePath({ Canvas2DContext.To(data.optDouble(0).toFloat(), data.optDouble(1).toFloat()) }) { canvas: Canvas, paint: MyPaint, path: Path, params: Canvas2DContext.To ->
                    path.lineTo(params.x, params.y)
                }
            },
            "rect" to context.factory { method: String, data: JSONArray ->
                context.thePath({ Canvas2DContext.Rect(data.optDouble(0).toFloat(), data.optDouble(1).toFloat(), data.optDouble(2).toFloat(), data.optDouble(3).toFloat()) }) { canvas: Canvas, paint: MyPaint, path: Path, params: Canvas2DContext.Rect ->
                    path.addAlternatingRect(params.rect)
                }
            },
            "arc" to context.factory(PathFactoryMap10(this)),
            "arcTo" to context.factory(PathFactoryMap11(this)),
            "bezierCurveTo" to context.factory(BezierCurveStepFactory(this)),
            "quadraticCurveTo" to context.factory(QuadraticCurveStepFactory(this))
        )
    }

}
