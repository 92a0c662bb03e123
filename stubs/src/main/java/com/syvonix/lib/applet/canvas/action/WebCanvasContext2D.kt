// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.canvas.action

import android.graphics.Bitmap
import com.syvonix.lib.applet.canvas.Painter2D
import com.syvonix.lib.applet.canvas.bitmap.BitmapBuffer
import com.syvonix.lib.applet.canvas.core.CanvasHost
import org.json.JSONArray
import org.json.JSONObject

/**
 * The context of a canvas host: a draw request's actions ({method, data}) are decoded and painted
 * by the runtime's Painter2D on the host's canvas; an unknown method is skipped.
 */
internal open class WebCanvasContext2D(private val host: CanvasHost) : CanvasContext by Painter2D(host) {

    override fun describeParams(params: JSONObject): String? =
        if (params.optJSONArray("actions") == null) "actions is null" else null

    override fun draw(params: JSONObject): String? {
        describeParams(params)?.let { return it }
        val actions = params.getJSONArray("actions")
        for (i in 0 until actions.length()) {
            val action = actions.optJSONObject(i) ?: continue
            val handler = ACTIONS[action.optString("method")]?.createHandler() ?: continue
            run(handler, action.optJSONArray("data") ?: JSONArray())
        }
        return null
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> run(handler: CanvasActionHandler<T>, data: JSONArray) {
        val decoded = handler.decode(data)
        if (!decoded.isEmpty) handler.apply(this, decoded.value as T)
    }

    override fun getBitmapBuffer(x: Int, y: Int, width: Int, height: Int): BitmapBuffer =
        createSnapshot(x, y, width, height)

    /** A host that keeps no picture gives a blank one of the asked size. */
    open fun createSnapshot(x: Int, y: Int, width: Int, height: Int): BitmapBuffer =
        BitmapBuffer(Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888))

    private companion object {
        fun <T> on(decoder: CanvasDecoder<T>, applier: Applier<T>) = CanvasActions.ActionFactoryAdapter(decoder, applier)
        val text: CanvasDecoder<String> = { DecodeResult.of(it.optString(0)) }

        val ACTIONS: Map<String, ActionFactory> = mapOf(
            "save" to CanvasActions.LambdaActionFactory { c, _ -> c.save() },
            "restore" to CanvasActions.LambdaActionFactory(RestoreOp),
            "beginPath" to CanvasActions.LambdaActionFactory(BeginPathOp),
            "closePath" to CanvasActions.LambdaActionFactory(ClosePathOp),
            "fill" to CanvasActions.LambdaActionFactory(FillOp),
            "stroke" to CanvasActions.LambdaActionFactory(StrokeOp),
            "moveTo" to on(CanvasActions.PointDecoder) { c, p -> c.moveTo(p.x, p.y) },
            "lineTo" to on(CanvasActions.PointDecoder) { c, p -> c.lineTo(p.x, p.y) },
            "rect" to on(CanvasActions.RectDecoder) { c, r -> c.addRect(r.left, r.top, r.width(), r.height()) },
            "arc" to on({ DecodeResult.of(ParseArcArgs(it).value) }, ArcOp),
            "bezierCurveTo" to on({ DecodeResult.of(ParseBezierArgs(it).value) }, BezierCurveOp),
            "clearRect" to on(CanvasActions.RectDecoder, CanvasActions.Actions.ClearRectAction),
            "fillRect" to on(CanvasActions.RectDecoder, CanvasActions.Actions.FillRectAction),
            "strokeRect" to on(CanvasActions.RectDecoder, CanvasActions.Actions.StrokeRectAction),
            "fillText" to on(CanvasActions.TextDecoder, CanvasActions.Actions.FillTextAction),
            "strokeText" to on(CanvasActions.TextDecoder, CanvasActions.Actions.StrokeTextAction),
            "translate" to on(CanvasActions.PointDecoder, TranslateAction),
            "scale" to on(CanvasActions.PointDecoder, ScaleOrDefaultAction),
            "transform" to on(ParseMatrixAction, TransformAction),
            "setTransform" to on(ParseMatrixAction, SetTransformAction),
            "setLineWidth" to on(CanvasActions.FloatDecoder, SetLineWidthAction),
            "setGlobalAlpha" to CanvasActions.LazyActionFactory(CanvasActions.Setters.AlphaDecoderFactory),
            "setTextAlign" to on(text, CanvasActions.Setters.SetTextAlignAction),
            "setFillStyle" to on(text, CanvasActions.Setters.SetFillStyleAction),
            "setStrokeStyle" to on(text, CanvasActions.Setters.SetStrokeStyleAction),
            "putImageData" to CanvasActions.LazyActionFactory(CanvasActions.Actions.ImageDataDecoderFactory),
        )
    }
}
