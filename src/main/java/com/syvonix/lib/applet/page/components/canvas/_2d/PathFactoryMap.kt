package com.syvonix.lib.applet.page.components.canvas._2d

import android.graphics.Canvas
import com.syvonix.lib.applet.graphics.canvas.path.Path
import com.syvonix.lib.applet.page.components.canvas._2d.step.OnDrawActionFactory
import org.json.JSONArray

/**
 * Builds the map from canvas path method names to the factories that create their draw steps.
 */
internal class PathFactoryMap(private val context: Canvas2DContext) : () -> Map<String, OnDrawActionFactory> {

    /**
     * Each call builds a new map, so no factory instance is shared between two calls. Keys are the
     * exact method names; a name not listed here has no entry.
     */
    override fun invoke(): Map<String, OnDrawActionFactory> {
        // beginPath and closePath only reset or close the given path; moveTo, lineTo and rect
        // first read their coordinates from the data array, then change that path.
        return mapOf(
            "strokePath" to context.factory(StrokePathFactory(this)),
            "fillPath" to context.factory(FillPathFactory(this)),
            "clip" to context.factory(ClipFactory(this)),
            "state" to context.factory(StateFactory(this)),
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
                context.thePath({ Canvas2DContext.To(data) }) { canvas: Canvas, paint: MyPaint, path: Path, params: Canvas2DContext.To ->
                    path.moveTo(params.x, params.y)
                }
            },
            "lineTo" to context.factory { method: String, data: JSONArray ->
                context.thePath({ Canvas2DContext.To(data) }) { canvas: Canvas, paint: MyPaint, path: Path, params: Canvas2DContext.To ->
                    path.lineTo(params.x, params.y)
                }
            },
            "rect" to context.factory { method: String, data: JSONArray ->
                context.thePath({ Canvas2DContext.Rect(data) }) { canvas: Canvas, paint: MyPaint, path: Path, params: Canvas2DContext.Rect ->
                    path.addAlternatingRect(params.rect)
                }
            },
            "arc" to context.factory(ArcFactory(this)),
            "arcTo" to context.factory(ArcToFactory(this)),
            "bezierCurveTo" to context.factory(BezierCurveToFactory(this)),
            "quadraticCurveTo" to context.factory(QuadraticCurveToFactory(this))
        )
    }

}
