/*
 * Turns canvas commands that arrive as JSON arrays into typed parameters and applies them to a
 * CanvasContext. Each ActionFactory builds a CanvasActionHandler whose decode produces the value
 * that its apply then takes. ActionFactoryAdapter pairs a separate decoder and applier,
 * LambdaActionFactory ignores the payload, and LazyActionFactory delegates creation to a handler
 * factory. Decoders return DecodeResult.empty() when the input cannot be used, and the nested
 * objects forward decoded values to single CanvasContext calls.
 */
package com.syvonix.lib.applet.canvas.action

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.util.Base64
import com.syvonix.lib.applet.canvas._2d.paint.PaintStyle
import com.syvonix.lib.applet.canvas._2d.paint.WebPaint
import com.syvonix.lib.applet.canvas.bitmap.BitmapBuffer
import com.syvonix.lib.applet.modules.ext.orDefault
import com.syvonix.lib.applet.modules.ext.orEmpty
import com.syvonix.lib.applet.modules.ext.orZero
import com.syvonix.lib.applet.utils.FileUtils
import java.io.File
import java.nio.ByteBuffer
import org.json.JSONArray

internal object CanvasActions {

    /**
     * Each createHandler call returns a new handler that sends decode to decoder and apply to
     * applier, and T makes the decoder's output type match the applier's input.
     */
    class ActionFactoryAdapter<T>(
        private val decoder: CanvasDecoder<T>,
        private val applier: Applier<T>
    ) : ActionFactory {

        override fun createHandler(): CanvasActionHandler<T> {
            return object : CanvasActionHandler<T> {
                override fun decode(data: JSONArray) = decoder.invoke(data)
                override fun apply(context2D: CanvasContext, params: T) = applier.invoke(context2D, params)
            }
        }
    }

    /**
     * The payload is never read: decode always yields Unit, so any array, even an empty one,
     * reaches the applier.
     */
    class LambdaActionFactory(private val action: Applier<Unit>) : ActionFactory {

        override fun createHandler(): CanvasActionHandler<*> = object : CanvasActionHandler<Unit> {
            override fun decode(data: JSONArray): DecodeResult<Unit> = DecodeResult.of(Unit)
            override fun apply(context2D: CanvasContext, params: Unit) = action.invoke(context2D, params)
        }
    }

    class LazyActionFactory(private val factory: LazyActionHandlerFactory) : ActionFactory {

        /**
         * Handler creation is left wholly to the supplied factory, which runs again on each
         * createHandler call.
         */
        override fun createHandler(): CanvasActionHandler<*> = factory.invoke()
    }

    class ImageFileMapper(private val path: String) : FileMapper {

        override fun invoke(output: File): File? {
            // Resolves path against the output file's parent directory and name; the result is
            // nullable, so callers must handle a path that cannot be resolved.
            return FileUtils().resolve(path, output.parent, output.name)
        }
    }

    object Setters {
        object AlphaDecoderFactory : LazyActionHandlerFactory {

            /**
             * Returns a fresh AlphaDecoder on each call, so handlers share no state.
             */
            override fun invoke(): CanvasActionHandler<*> {
                return AlphaDecoder()
            }

            class AlphaDecoder : CanvasActionHandler<Float> {

                // Alpha arrives in the 0..255 range and is normalized to 0..1.
                override fun decode(data: JSONArray): DecodeResult<Float> {
                    // For example, 255 becomes 1.0 and 128 becomes about 0.502.
                    return DecodeResult.of(data.optDouble(0).toFloat() / 255)
                }

                override fun apply(context2D: CanvasContext, params: Float) {
                    // Receives the normalized value, whereas SetGlobalAlphaAction passes its value
                    // on unchanged.
                    context2D.setGlobalAlpha(params)
                }

            }

        }

        object SetFillStyleAction : Applier<String> {
            override fun invoke(context2D: CanvasContext, value: String) {
                // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
                // IllegalArgumentException for strings it cannot parse, and that exception leaves
                // this method.
                context2D.setFillStyle(PaintStyle.ColorStyle(Color.parseColor(value)))
            }
        }

        object SetStrokeStyleAction : Applier<String> {
            override fun invoke(context2D: CanvasContext, value: String) {
                context2D.setStrokeStyle(PaintStyle.ColorStyle(Color.parseColor(value)))
            }
        }

        object SetTextAlignAction : Applier<String> {
            override fun invoke(context2D: CanvasContext, value: String) {
                context2D.setTextAlign(value)
            }
        }

        object SetLineWidthAction : Applier<Float> {
            override fun invoke(context2D: CanvasContext, value: Float) {
                context2D.setLineWidth(value)
            }
        }

        object SetTransformAction : Applier<WebPaint.Font> {
            override fun invoke(context2D: CanvasContext, value: WebPaint.Font) {
                // Forwards the WebPaint.Font value to setFont.
                context2D.setFont(value)
            }
        }

        object SetGlobalAlphaAction : Applier<Float> {
            override fun invoke(context2D: CanvasContext, value: Float) {
                // No scaling happens here, so the value must already be in the 0..1 range.
                context2D.setGlobalAlpha(value)
            }
        }

    }

    object Actions {

        /**
         * Unit appliers like this one fit LambdaActionFactory, which supplies Unit as the
         * parameter.
         */
        object RestoreAction : Applier<Unit> {
            override fun invoke(context2D: CanvasContext, unit: Unit) {
                context2D.restore()
            }
        }

        object ClosePathAction : Applier<Unit> {
            override fun invoke(context2D: CanvasContext, unit: Unit) {
                context2D.closePath()
            }
        }

        object ImageDataDecoderFactory : LazyActionHandlerFactory {

            override fun invoke(): ImageDataDecoder {
                return ImageDataDecoder()
            }

            class ImageDataDecoder : CanvasActionHandler<ImageDataParams> {

                /**
                 * Expects the first element to be an object with imgData (width, height, Base64
                 * data), x, y and an optional dirty region that defaults to the whole image:
                 * dirtyX and dirtyY 0, dirtyWidth and dirtyHeight the image size.
                 */
                override fun decode(data: JSONArray): DecodeResult<ImageDataParams> {
                    val `object` = data.optJSONObject(0)
                    val imgData = `object`.getJSONObject("imgData")
                    val width = imgData.getInt("width")
                    val height = imgData.getInt("height")
                    val base64Data = imgData.getString("data")

                    val x = (`object`.getDouble("x")).orDefault(0.0).toFloat()
                    val y = (`object`.getDouble("y")).orDefault(0.0).toFloat()
                    val dirtyX = `object`.optInt("dirtyX", 0)
                    val dirtyY = `object`.optInt("dirtyY", 0)
                    val dirtyWidth = `object`.optInt("dirtyWidth", width)
                    val dirtyHeight = `object`.optInt("dirtyHeight", height)

                    // Raw ARGB_8888 pixels, Base64 encoded without line wrapping.
                    val pixels = Base64.decode(base64Data, Base64.NO_WRAP)
                    // The data must hold at least width × height × 4 bytes. The product is
                    // computed in Long so that large sizes cannot overflow Int. For example, a 10
                    // × 5 image needs 200 bytes, and with fewer the result is empty and no bitmap
                    // is created.
                    if (width <= 0 || height <= 0 ||
                        width.toLong() * height.toLong() * 4L > pixels.size.toLong()
                    ) {
                        return DecodeResult.empty()
                    }
                    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    // Bytes are copied in buffer order, and any bytes beyond width × height × 4
                    // are not read.
                    bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(pixels))

                    val imageData = BitmapBuffer(bitmap)
                    return DecodeResult.of(
                        ImageDataParams(
                            imageData,
                            x,
                            y,
                            dirtyX,
                            dirtyY,
                            dirtyWidth,
                            dirtyHeight
                        )
                    )
                }

                /**
                 * The float x and y are truncated toward zero, so 3.9 becomes 3 and -0.5 becomes
                 * 0.
                 */
                override fun apply(context2D: CanvasContext, params: ImageDataParams) {
                    context2D.putImageData(
                        params.bitmap,
                        params.x.toInt(),
                        params.y.toInt(),
                        params.dirtyX,
                        params.dirtyY,
                        params.dirtyWidth,
                        params.dirtyHeight
                    )
                }
            }
        }

        object ClearRectAction : Applier<RectF> {
            override fun invoke(context2D: CanvasContext, rectF: RectF) {
                // RectDecoder stores edges, so width() and height() turn them back into a size.
                // For example, [10, 20, 30, 40] gives RectF(10, 20, 40, 60) and then clearRect(10,
                // 20, 30, 40).
                context2D.clearRect(rectF.left, rectF.top, rectF.width(), rectF.height())
            }
        }

        object FillRectAction : Applier<RectF> {
            override fun invoke(context2D: CanvasContext, rectF: RectF) {
                context2D.fillRect(rectF.left, rectF.top, rectF.width(), rectF.height())
            }
        }

        object StrokeRectAction : Applier<RectF> {
            override fun invoke(context2D: CanvasContext, rectF: RectF) {
                context2D.strokeRect(rectF.left, rectF.top, rectF.width(), rectF.height())
            }
        }

        object FillTextAction : Applier<TextParams> {
            override fun invoke(context2D: CanvasContext, text: TextParams) {
                context2D.fillText(text.text, text.x, text.y)
            }
        }

        object StrokeTextAction : Applier<TextParams> {
            override fun invoke(context2D: CanvasContext, text: TextParams) {
                context2D.strokeText(text.text, text.x, text.y)
            }
        }

        object DrawImageAction : Applier<ShadowedDrawParams> {
            override fun invoke(context2D: CanvasContext, t: ShadowedDrawParams) {
                val image: ImageResource? = t.image
                // With no image nothing is drawn and no error is raised, and the source and
                // destination values are passed on as given.
                if (image != null) {
                    context2D.drawImage(
                        image, t.sx, t.sy, t.sw, t.sh, t.dx, t.dy, t.dw, t.dh
                    )
                }
            }
        }

    }

    object TextDecoder : CanvasDecoder<TextParams> {
        /**
         * Reads the positional array [text, x, y].
         */
        override fun invoke(data: JSONArray): DecodeResult<TextParams> {
            return DecodeResult.of(
                TextParams(
                    text = data.optString(0).orEmpty(),
                    x = data.optDouble(1).toFloat().orZero(),
                    y = data.optDouble(2).toFloat().orZero()
                )
            )
        }
    }

    object PointDecoder : CanvasDecoder<Point2D> {
        override fun invoke(data: JSONArray): DecodeResult<Point2D> {
            // Inputs with fewer than two elements yield an empty result. For example, [5] is
            // rejected, while [5, "a"] gives y = 0 because a non-numeric entry falls back to the
            // default.
            if (data.length() < 2) {
                return DecodeResult.empty()
            }
            return DecodeResult.of(
                Point2D(
                    x = data.optDouble(0, 0.0).toFloat(),
                    y = data.optDouble(1, 0.0).toFloat()
                )
            )
        }
    }

    // Input is [x, y, width, height]; the result holds the rectangle's edges.
    object RectDecoder : CanvasDecoder<RectF> {
        override fun invoke(data: JSONArray): DecodeResult<RectF> {
            // Missing or non-numeric entries default to 0, so an empty array gives a zero-size
            // rectangle at the origin.
            val left = data.optDouble(0, 0.0).toFloat()
            val top = data.optDouble(1, 0.0).toFloat()
            return DecodeResult.of(
                RectF(
                    left,
                    top,
                    left + data.optDouble(2, 0.0).toFloat(),
                    top + data.optDouble(3, 0.0).toFloat()
                )
            )
        }
    }

    object FloatDecoder : CanvasDecoder<Float> {
        override fun invoke(data: JSONArray): DecodeResult<Float> {
            // Uses the first element, or 0 when it is missing or not numeric.
            return DecodeResult.of(data.optDouble(0, 0.0).toFloat())
        }
    }

}
