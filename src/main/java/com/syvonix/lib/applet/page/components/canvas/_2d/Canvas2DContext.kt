/*
 * Records 2D canvas drawing commands as steps and replays them on an Android Canvas. JSON action
 * lists are parsed by method name through merged factory maps into DrawStep objects, each binding
 * an OnDrawAction to the shared default paint. A step runs its create hook when it is built, its
 * prepare hook when submitted through performDraw, its draw hook on every onDraw, and its recycle
 * hook on release. Submitted steps move through allSteps (the pending frame), cachedSteps (the
 * base for appending) and backupSteps (replayed when nothing new arrived). Scale, clip flags and
 * OnDrawStates are shared by the steps and reset at the start of each frame.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import com.eclipsesource.v8.V8
import com.syvonix.lib.applet.graphics.context.CanvasContextAttributes
import com.syvonix.lib.applet.geometry.RoundedPath
import com.syvonix.lib.applet.modules.ext.toPixels
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.components.canvas.ICanvas
import com.syvonix.lib.applet.page.components.canvas.ICanvasContext
import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep
import com.syvonix.lib.applet.page.components.canvas._2d.step.OnDrawAction
import com.syvonix.lib.applet.page.components.canvas._2d.step.OnDrawActionAdapter
import com.syvonix.lib.applet.page.components.canvas._2d.step.OnDrawActionFactory
import com.syvonix.lib.applet.utils.AsyncRunner
import com.syvonix.lib.applet.utils.ThreadUtils
import org.json.JSONArray
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Stack
import kotlin.math.max
import kotlin.math.min

/**
 * Open so that subclasses can override members such as canvasToTempFilePath.
 */
open class Canvas2DContext(override val iCanvas: ICanvas) :
    ICanvasContext {

    /*============== draw states ==============*/
    internal val onDrawStates = OnDrawStates()

    /**
     * Save count taken at the start of onDraw; restored at the end, and compared with
     * clipSaveCount by putImageData steps.
     */
    private var initSaveCount = 0
    private val thePath = RoundedPath()
    internal val clipPath = RoundedPath()
    /**
     * Starts at -1; putImageData restores to it only when it is above initSaveCount.
     */
    internal var clipSaveCount = -1
    /**
     * While true, the thePath helpers bind newly created steps to clipPath instead of thePath.
     */
    internal var isClipping = false // 是否当前正则入clip
    /**
     * Set to the paint of the most recently created step.
     */
    private var lastPaint: MyPaint? = null
    /**
     * Holds the last submitted step named setSize; while null, each non-reserved submission gets a
     * fresh SizeInit step.
     */
    private var workingSizeStep: DrawStep? = null

    /**
     * Ratio of canvas pixels to dp size, set by the size step's onDraw. It is reset to 1 each
     * frame and used to convert coordinates in canvasToTempFilePath and getImageData.
     */
    internal var xScale = 1f
    internal var yScale = 1f

    /**
     * Each builder is invoked with this context. Later putAll calls replace entries with the same
     * method name, so canvas factories override path factories, and path factories override paint
     * factories.
     */
    private val paintFactoryMap by lazy { PaintFactoryMap(this)() }
    private val pathFactoryMap by lazy { PathFactoryMap(this)() }
    private val canvasFactoryMap by lazy { CanvasFactoryMap(this)() }
    private val actionFactoryMap by lazy {
        HashMap<String, OnDrawActionFactory>().apply {
            putAll(paintFactoryMap)
            putAll(pathFactoryMap)
            putAll(canvasFactoryMap)
        }
    }

    /**
     * The single paint that every step receives through lastPaint(); reset at the start of each
     * frame.
     */
    private val defaultPaint = MyPaint()
    /**
     * Steps for the next frame; after drawing they are moved into backupSteps.
     */
    private val allSteps = mutableListOf<DrawStep>()
    /**
     * Last non-empty submitted list, used as the base for reserve submissions and for empty
     * submissions.
     */
    private val cachedSteps = mutableListOf<DrawStep>()
    /**
     * Last drawn list, replayed when onDraw finds allSteps empty.
     */
    private val backupSteps = mutableListOf<DrawStep>()
    internal val savedPaints = Stack<MyPaint>()

    override val canvasType: ICanvasContext.Type
        get() = ICanvasContext.Type.TWO_D

    val context: Context
        get() = iCanvas.getContext()

    /*================================= step util start =====================================*/
    private fun newStep(paint: MyPaint, action: OnDrawAction): DrawStep {
        // onCreate runs here, so an action's creation hook runs on the caller's thread when the
        // step is built, before onPrepare.
        return DrawStepWrapper(action, paint).also {
            it.onCreate()
            lastPaint = paint
        }
    }

    internal fun newStep(action: OnDrawAction): DrawStep {
        // Every step shares defaultPaint, because lastPaint() always returns it.
        return newStep(lastPaint(), action)
    }

    // CanvasRenderingContext2D 只维护一个path，但是clip功能的path独立，所以需要根据clip状态选择不同path进行操作
    internal fun thePath(onDraw: (canvas: Canvas, paint: MyPaint, path: RoundedPath) -> Unit): DrawStep {
        // The path is chosen in the extra creator, which runs from onCreate during newStep. The
        // choice therefore follows isClipping at step creation, not at draw time.
        return CreateExtraAction.builder { if (isClipping) clipPath else thePath }
            .onDraw(onDraw)
            .createStep(this)
    }

    // CanvasRenderingContext2D 只维护一个path，但是clip功能的path独立，所以需要根据clip状态选择不同path进行操作
    internal fun <T> thePath(onCreate: () -> T, onDraw: (Canvas, MyPaint, RoundedPath, T) -> Unit): DrawStep {
        // onCreate is also evaluated once, at step creation, and its result is passed to every
        // draw.
        return CreateExtraAction.builder { Pair(if (isClipping) clipPath else thePath, onCreate()) }
            .onDraw { canvas, paint, extra -> onDraw.invoke(canvas, paint, extra.first, extra.second) }
            .createStep(this)
    }

    // CanvasRenderingContext2D 只维护一个path，但是clip功能的path独立，所以需要根据clip状态选择不同path进行操作
    internal fun <T> thePath(params: T, onDraw: (Canvas, MyPaint, RoundedPath, T) -> Unit): DrawStep {
        // params are fixed when the step is built and are paired with the chosen path.
        return CreateExtraAction.builder { Pair(if (isClipping) clipPath else thePath, params) }
            .onDraw { canvas, paint, extra -> onDraw.invoke(canvas, paint, extra.first, extra.second) }
            .createStep(this)
    }

    /**
     * Only the draw hook does anything; the create, prepare and recycle hooks are empty.
     */
    internal fun onDrawOnly(onDraw: (Canvas, MyPaint) -> Unit): DrawStep {
        return newStep(object : OnDrawAction {
            override fun onCreate(paint: MyPaint) {
            }

            override fun onDraw(canvas: Canvas, paint: MyPaint) {
                onDraw.invoke(canvas, paint)
            }

            override fun onPrepare(paint: MyPaint) {
            }

            override fun onRecycle() {
            }
        })
    }

    private fun onCreateOnly(onCreate: (MyPaint) -> Unit): DrawStep {
        return newStep(object : OnDrawAction {
            override fun onCreate(paint: MyPaint) {
                onCreate.invoke(paint)
            }

            override fun onDraw(canvas: Canvas, paint: MyPaint) {
            }

            override fun onPrepare(paint: MyPaint) {
            }

            override fun onRecycle() {
            }
        })
    }

    private fun onPrepareOnly(onPrepare: (MyPaint) -> Unit): DrawStep {
        return newStep(object : OnDrawAction {
            override fun onCreate(paint: MyPaint) {
            }

            override fun onDraw(canvas: Canvas, paint: MyPaint) {
            }

            override fun onPrepare(paint: MyPaint) {
                onPrepare.invoke(paint)
            }

            override fun onRecycle() {
            }
        })
    }

    /**
     * The first lambda runs at prepare time despite its parameter name; the second runs on every
     * draw.
     */
    private fun onPrepareAndDraw(onCreate: (MyPaint) -> Unit, onDraw: (Canvas, MyPaint) -> Unit): DrawStep {
        return newStep(object : OnDrawAction {
            override fun onCreate(paint: MyPaint) {
            }

            override fun onDraw(canvas: Canvas, paint: MyPaint) {
                onDraw.invoke(canvas, paint)
            }

            override fun onPrepare(paint: MyPaint) {
                onCreate.invoke(paint)
            }

            override fun onRecycle() {
            }
        })
    }

    private fun lastPaint(): MyPaint {
        return defaultPaint
    }

    /**
     * Adapts a lambda to OnDrawActionFactory for the factory maps.
     */
    internal fun factory(block: (name: String, data: JSONArray) -> DrawStep): OnDrawActionFactory {
        return object : OnDrawActionFactory {
            override fun create(name: String, data: JSONArray): DrawStep? {
                return block.invoke(name, data)
            }
        }
    }

    /**
     * Matches on DrawStep.name, which stays empty unless a step is given a name.
     */
    internal fun List<DrawStep>.hasAction(actionName: String): Boolean {
        return any { it.name == actionName }
    }
    /*================================= step util end =====================================*/

    /*============================ external interfaces start*/
    override val contextAttributes: CanvasContextAttributes get() {
        // Returns a new default attributes object on every read.
        return CanvasContextAttributes()
    }

    override val isContextLost: Boolean
        get() = false

    override fun initV8Runtime(v8: V8) {

    }

    fun measureText(text: String): Float {
        // Measures with defaultPaint, so the result depends on the font state that paint currently
        // holds.
        return lastPaint().measureText(text)
    }

    fun onSizeChanged(width: Int, height: Int) {

    }

    /**
     * Off the main thread the call returns without drawing or touching frame state. Steps in
     * allSteps are drawn once and then kept in backupSteps, so later frames with no new submission
     * replay the same list. restoreToCount undoes any save or transform the steps leave open.
     */
    fun onDraw(canvas: Canvas) {
        if (!ThreadUtils.isMainThread()) {
            return
        }
        onPreDraw()

        initSaveCount = canvas.save()
        if (allSteps.isNotEmpty()) {
            allSteps.forEach {
                it.onDraw(canvas)
            }
            // Moving the list means that a second onDraw before the next performDraw takes the
            // backup branch.
            backupSteps.clear()
            backupSteps.addAll(allSteps)
            allSteps.clear()
        } else if (backupSteps.isNotEmpty()) {
            backupSteps.forEach {
                it.onDraw(canvas)
            }
        }
        canvas.restoreToCount(initSaveCount)

        onPostDraw()
    }

    /**
     * Closing isDrawing makes any later OnDrawStates access throw until the next frame.
     */
    private fun onPostDraw() {
        onDrawStates.apply {
            isDrawing = false
        }
    }

    private fun onPreDraw() {
        // prepare states
        xScale = 1f
        yScale = 1f
        defaultPaint.reset()
        onDrawStates.apply {
            isDrawing = true
        }
    }

    /**
     * When _reserve is true, the parsed steps are appended to the cached list instead of replacing
     * it.
     */
    fun newDrawEvent(actions: JSONArray, _reserve: Boolean) {
        performDraw(parse(actions), _reserve)
    }

    /**
     * Each element must be an object with a string "method" and an array "data", or the org.json
     * getters throw JSONException. Unknown methods, and factories returning null, become
     * UnsupportedAction steps that only log, so the result keeps one step per element.
     */
    internal fun parse(actions: JSONArray): List<DrawStep> {
        val size = actions.length()
        val steps = ArrayList<DrawStep>(size)
        for (idx in 0 until size) {
            val rawAction = actions.getJSONObject(idx)
            val method = rawAction.getString("method")
            val data = rawAction.getJSONArray("data")
            val step = actionFactoryMap[method]?.create(method, data) ?: newStep(UnsupportedAction(method, data))
            steps.add(step)
        }
        return steps
    }

    /**
     * There are three cases. Reserve appends the new steps to cachedSteps. An empty non-reserved
     * list redraws cachedSteps. Otherwise the new steps replace the list, with a size step in
     * front. Only the new steps get onPrepare, because cached ones were prepared when first
     * submitted.
     */
    private fun performDraw(steps: List<DrawStep>, reserve: Boolean) {
        allSteps.clear()
        if (reserve) {
            allSteps.addAll(cachedSteps)
            allSteps.addAll(steps)
        } else {
            if (steps.isEmpty()) {
                allSteps.addAll(cachedSteps)
            } else {
                allSteps.addAll(steps)
                val workingSizeStep = workingSizeStep
                if (workingSizeStep == null) {
                    // SizeInit reads the dp size at prepare time and on draw scales the canvas so
                    // that dp coordinates fill it. For example, a 720-pixel-wide canvas of 360 dp
                    // gives xScale 2.
                    val action = newStep(object : SizeChangeAction() {
                        override fun onPrepare(paint: MyPaint, size: SizeF) {
                            val idealWidth = iCanvas.getWidthDp()
                            val idealHeight = iCanvas.getHeightDp()
                            size.setSize(idealWidth, idealHeight)
                        }

                        override fun onDraw(canvas: Canvas, paint: MyPaint, size: SizeF) {
                            xScale = canvas.width / size.width
                            yScale = canvas.height / size.height
                            canvas.scale(xScale, yScale)
                        }
                    })
                    action.name = "SizeInit"
                    allSteps.add(0, action)
                    // Prepared here because it is not in steps and so is skipped by the prepare
                    // loop below.
                    action.onPrepare()
                } else {
                    // A remembered setSize step is reused as the first step in place of SizeInit.
                    allSteps.add(0, workingSizeStep)
                }
            }
        }
        // With nothing to draw, the cache keeps its old contents and no render is requested.
        if (allSteps.isNotEmpty()) {
            cachedSteps.clear()
            cachedSteps.addAll(allSteps)
            for (step in steps) {
                step.onPrepare()
                // Only steps in this submission are checked, so a setSize arriving in a reserve
                // submission also becomes the working size step.
                if ("setSize" == step.name) {
                    workingSizeStep = step
                }
            }
            // Asks the canvas view to render, which leads to onDraw.
            invalidate()
        }
    }

    /**
     * argb为安卓固定的字节顺序，将 argb 字节数组转换为 rgba
     */
    private fun argb2rgba(argb: ByteArray): ByteArray {
        // For example, the bytes FF 10 20 30 (A, R, G, B) become 10 20 30 FF. Throws
        // IllegalArgumentException when the size is not a multiple of 4.
        if (argb.size % 4 != 0) {
            throw IllegalArgumentException("Illegal argument argb, size must be times of 4")
        }
        val rgba = ByteArray(argb.size)
        for (i in 0 until argb.size step 4) {
            val a = argb[i + 0]
            val r = argb[i + 1]
            val g = argb[i + 2]
            val b = argb[i + 3]
            rgba[i + 0] = r
            rgba[i + 1] = g
            rgba[i + 2] = b
            rgba[i + 3] = a
        }
        return rgba
    }

    /**
     * 将 rgba 字节数组转换为安卓的 argb 字节顺序
     */
    private fun rgba2argb(rgba: ByteArray): ByteArray {
        // Inverse of argb2rgba: 10 20 30 FF becomes FF 10 20 30.
        if (rgba.size % 4 != 0) {
            throw IllegalArgumentException("Illegal argument argb, size must be times of 4")
        }
        val argb = ByteArray(rgba.size)
        for (i in 0 until rgba.size step 4) {
            val r = rgba[i + 0]
            val g = rgba[i + 1]
            val b = rgba[i + 2]
            val a = rgba[i + 3]
            argb[i + 0] = a
            argb[i + 1] = r
            argb[i + 2] = g
            argb[i + 3] = b
        }
        return argb
    }

    /**
     * Only the right and bottom of the source rect are clamped to the image. The destination has
     * the same size, offset by dx and dy. For example, sx=10, sw=50, imageWidth=40 gives source
     * 10..40 and destination dx+10..dx+40. It is submitted with reserve, so the image is drawn on
     * top of the cached steps.
     */
    fun putImageData(
        rgbaBytes: ByteArray,
        imageWidth: Int,
        imageHeight: Int,
        dx: Float,
        dy: Float,
        sx: Int,
        sy: Int,
        sw: Int,
        sh: Int
    ) {
        val srcRect = android.graphics.Rect(sx, sy, sx + sw, sy + sh).also {
            it.right = it.right.coerceAtMost(imageWidth)
            it.bottom = it.bottom.coerceAtMost(imageHeight)
        }
        val dstRect = RectF(
            dx + sx.toFloat(),
            dy + sy.toFloat(),
            dx + srcRect.right,
            dy + srcRect.bottom
        )

        performDraw(listOf(
            CreateExtraAction.builder {
                // The bitmap is built when the step is created. Bytes are reordered to ARGB and
                // read as big-endian ints, one per pixel, matching ARGB_8888 color ints. setPixels
                // reads imageWidth*imageHeight colors, so rgbaBytes must cover that many pixels.
                val intBuffer = ByteBuffer.wrap(rgba2argb(rgbaBytes)).order(ByteOrder.BIG_ENDIAN).asIntBuffer()
                val colors = IntArray(rgbaBytes.size / 4)
                intBuffer.get(colors)
                Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888).apply {
                    setPixels(colors, 0, imageWidth, 0, 0, imageWidth, imageHeight)
                }
            }.onDraw { canvas, p, bitmap ->
                if (clipSaveCount > initSaveCount) {
                    // Drops canvas state saved after the clip began, so the image is drawn without
                    // that clip.
                    canvas.restoreToCount(clipSaveCount) // 恢复到 clip 之前的状态
                }
                canvas.drawBitmap(bitmap, srcRect, dstRect, p.toImagePaint())
            }.onRecycle { it.recycle() }.createStep(this)
        ), true)
    }

    open fun canvasToTempFilePath(
        tempDir: File,
        x: Float,
        y: Float,
        width: Float,
        height: Float,
        destWidth: Int,
        destHeight: Int,
        fileType: String,
        quality: Float,
        onSuccess: (File) -> Unit,
        onFail: (Throwable) -> Unit
    ) {
        val encoder = CanvasToTempFilePathIsPng(fileType)

        // Coordinates arrive in dp and are multiplied by the current scale to get bitmap pixels.
        // For example, x=10 and width=100 with xScale 2 give left 20 and width 200. A value of -1
        // for destWidth or destHeight keeps the cropped size.
        val left = (x * xScale).toInt()
        val top = (y * yScale).toInt()
        val originWidth = (width * xScale).toInt()
        val originHeight = (height * yScale).toInt()

        val targetWidth = if (destWidth == -1) originWidth else destWidth
        val targetHeight = if (destHeight == -1) originHeight else destHeight
        // quality is a 0..1 fraction, mapped and clamped to 0..100; 0.856 becomes 85 and 1.5
        // becomes 100.
        val qualityValue = max(0, min((quality * 100).toInt(), 100))

        // 将当前内容重新绘制到新的位图上
        val bitmap = Bitmap.createBitmap(
            iCanvas.getWidthDp().toPixels(context),
            iCanvas.getHeightDp().toPixels(context),
            Bitmap.Config.ARGB_8888
        ).also { bmp ->
            Canvas(bmp).apply {
                save()
                onDraw(this)
                restore()
            }
        }

        // Cropping, scaling and encoding run in CanvasToTempFilePathCrop through AsyncRunner; the
        // result reaches onSuccess or onFail.
        AsyncRunner
            .create(
                CanvasToTempFilePathCrop(
                    bitmap,
                    left,
                    top,
                    originWidth,
                    originHeight,
                    targetWidth,
                    targetHeight,
                    tempDir,
                    fileType,
                    encoder,
                    qualityValue
                )
            )
            .onSuccess { onSuccess(it) }
            .onError { onFail(it) }
            .start()
    }

    /**
     * The canvas bitmap is scaled back by xScale and yScale before cropping. The crop is shrunk to
     * fit both the canvas and the scaled bitmap; for example, canvasWidth 300, x 250 and width 100
     * give validWidth 50. Bitmap.createBitmap needs x and y inside the scaled bitmap and a
     * positive crop size.
     */
    fun getImageData(x: Int, y: Int, width: Int, height: Int): ImageData {
        // 只取能取到的，取不到的尺寸自动减小
        val canvasWidth = iCanvas.getWidthDp().toPixels(context)
        val canvasHeight = iCanvas.getHeightDp().toPixels(context)
        val validWidth = min(canvasWidth - x, width)
        val validHeight = min(canvasHeight - y, height)

        val bitmap = iCanvas.getBitmap()
        val scaled = Bitmap.createScaledBitmap(
            bitmap, (bitmap.width / xScale).toInt(), (bitmap.height / yScale).toInt(), true
        )
        val cropped = Bitmap.createBitmap(
            scaled, x, y, min(scaled.width - x, validWidth), min(scaled.height - y, validHeight)
        )
        // Pixels are copied out before the bitmaps are recycled below.
        val rgba = bitmap2RgbaBytes(cropped)

        // 释放内存
        bitmap.recycle()
        scaled.recycle()
        cropped.recycle()
        return ImageData(rgba, cropped.width, cropped.height)
    }

    /**
     * ByteBuffer.allocate is big-endian, so each color int is written as A, R, G, B bytes and then
     * reordered to RGBA.
     */
    fun bitmap2RgbaBytes(bitmap: Bitmap): ByteArray {
        val width = bitmap.width
        val height = bitmap.height
        val colors = IntArray(width * height)
        bitmap.getPixels(colors, 0, width, 0, 0, width, height)
        val intBuffer = ByteBuffer.allocate(colors.size * 4)
        intBuffer.asIntBuffer().put(colors)
        return argb2rgba(intBuffer.array())
    }

    fun invalidate() {
        // Delegates to the canvas view, which schedules the frame that calls onDraw.
        iCanvas.renderer()
    }

    fun release() {
        // A step can be in several lists. CreateExtraAction steps clear their extra on the first
        // recycle, so repeated recycle calls skip the user callback.
        val recycleSteps = { steps: MutableList<DrawStep> ->
            steps.forEach { it.onRecycle() }
            steps.clear()
        }
        recycleSteps(backupSteps)
        recycleSteps(cachedSteps)
        recycleSteps(allSteps)
        savedPaints.clear()
    }
    /*============================ external interfaces end*/

    class ImageData(val bytes: ByteArray, val width: Int, val height: Int)

    internal data class Transform(
        val scaleX: Float,
        val scaleY: Float,
        val skewX: Float,
        val skewY: Float,
        val translateX: Float,
        val translateY: Float,
        val matrix: Matrix
    )

    internal data class ShadowLayer(val radius: Float, val dx: Float, val dy: Float, val shadowColor: Int)

    /**
     * One SizeF is shared by prepare and draw, so the size set in onPrepare is the size onDraw
     * scales by.
     */
    internal abstract class SizeChangeAction: OnDrawAction {
        private val size = SizeF(0F, 0F)

        override fun onCreate(paint: MyPaint) {

        }

        final override fun onDraw(canvas: Canvas, paint: MyPaint) {
            onDraw(canvas, paint, size)
        }

        abstract fun onDraw(canvas: Canvas, paint: MyPaint, size: SizeF)

        final override fun onPrepare(paint: MyPaint) {
            onPrepare(paint, size)
        }

        abstract fun onPrepare(paint: MyPaint, size: SizeF)

        override fun onRecycle() {

        }
    }

    /**
     * Holds a 2D transform as separate components. matrix applies scale, then skew, then
     * translate.
     */
    internal class State(
        val scaleX: Float,
        val scaleY: Float,
        val skewX: Float,
        val skewY: Float,
        val translateX: Float,
        val translateY: Float,
    ) {
        private val matrixBuffer = Matrix()
        private val balanceMatrixBuffer = Matrix()

        /**
         * 根据状态转换真实matrix
         */
        val matrix: Matrix
            get() = matrixBuffer.apply {
                // Returns the same buffered Matrix on every read and rebuilds it each time, so a
                // held reference changes when the property is read again.
                reset()
                postScale(scaleX, scaleY)
                postSkew(skewX, skewY)
                postTranslate(translateX, translateY)
            }

        /**
         * 按相反方向缩放、斜切和平移的matrix
         */
        val balanceMatrix: Matrix
            get() = balanceMatrixBuffer.apply {
                // Uses reciprocal scale, negated skew and translation divided by scale. For
                // example, scale 2 and translate 10 give scale 0.5 and translate -5.
                reset()
                postScale(1 / scaleX, 1 / scaleY)
                postSkew(-skewX, -skewY)
                postTranslate(-translateX / scaleX, -translateY / scaleY)
            }
    }

    /**
     * The getters and setters throw IllegalStateException outside a frame, which limits save
     * counts and the last State to drawing time.
     */
    internal class OnDrawStates {
        private val saveCountStackReal = Stack<Int>()
        private var _lastState: State? = null

        var isDrawing: Boolean = false

        var lastState: State?
            get() {
                checkState()
                return _lastState
            }
            set(value) {
                checkState()
                _lastState = value
            }

        fun getSaveCountStack(): Stack<Int> {
            checkState()
            return saveCountStackReal
        }

        private fun checkState() {
            if (!isDrawing) {
                throw IllegalStateException("All fields are only accessible during drawing. Set isDrawing field before use fields.")
            }
        }
    }

    internal class SizeF(var width: Float, var height: Float) {
        fun setSize(w: Float, h: Float) {
            width = w
            height = h
        }
    }

    internal data class To(val x: Float, val y: Float)

    internal class Rect(x: Float, y: Float, w: Float, h: Float) {
        /**
         * Converts x, y, width and height to left, top, right and bottom.
         */
        val rect = RectF(x, y, x + w, y + h)
    }

    internal data class ArcTo(val x1: Float, val y1: Float, val x2: Float, val y2: Float, val radius: Float)

    internal class Arc(x: Float, y: Float, r: Float, val startDegrees: Float, val sweepDegrees: Float) {
        /**
         * Bounding box of the circle; for example, center 50,50 with radius 10 gives 40,40,60,60.
         */
        val rect = RectF(x - r, y - r, x + r, y + r)
    }

    internal data class BezierCurveTo(
        val cp1x: Float, val cp1y: Float, val cp2x: Float, val cp2y: Float, val x: Float, val y: Float
    )

    internal data class QuadraticCurveTo(val cpx: Float, val cpy: Float, val x: Float, val y: Float)

    /**
     * Creates a per-step value in onCreate and passes it to each later hook. onDraw and onPrepare
     * use extra!!, so they throw NullPointerException before onCreate or after onRecycle.
     */
    internal abstract class CreateExtraAction<T> : OnDrawAction {
        companion object {
            fun <T> builder(extraCreatorBlock: () -> T): Builder<T> {
                return Builder(extraCreatorBlock)
            }
        }

        private var extra: T? = null

        final override fun onCreate(paint: MyPaint) {
            extra = onCreateExtra()
            onCreate(paint, extra!!)
        }

        abstract fun onCreateExtra(): T

        open fun onCreate(paint: MyPaint, t: T) {

        }

        final override fun onDraw(canvas: Canvas, paint: MyPaint) {
            onDraw(canvas, paint, this.extra!!)
        }

        open fun onDraw(canvas: Canvas, paint: MyPaint, t: T) {

        }

        final override fun onPrepare(paint: MyPaint) {
            onPrepare(paint, this.extra!!)
        }

        open fun onPrepare(paint: MyPaint, t: T) {

        }

        final override fun onRecycle() {
            // Recycles only when an extra exists and then clears it, so a second call does
            // nothing.
            this.extra?.let {
                onRecycle(it)
            }
            this.extra = null
        }

        open fun onRecycle(t: T) {}

        /**
         * The extra creator is cleared after its first run, so a Builder's extra can be created
         * only once; a second onCreateExtra throws.
         */
        class Builder<T>(extraCreatorBlock: () -> T) {
            private var onCreate: ((MyPaint, T) -> Unit)? = null
            private var onDraw: ((Canvas, MyPaint, T) -> Unit)? = null
            private var onPrepare: ((MyPaint, T) -> Unit)? = null
            private var onRecycle: ((T) -> Unit)? = null
            private var t: T? = null
            private var extraCreator: (() -> T)? = extraCreatorBlock

            fun onCreate(block: (paint: MyPaint, t: T) -> Unit): Builder<T> {
                onCreate = block
                return this
            }

            fun onDraw(block: (canvas: Canvas, paint: MyPaint, t: T) -> Unit): Builder<T> {
                onDraw = block
                return this
            }

            fun onPrepare(block: (paint: MyPaint, t: T) -> Unit): Builder<T> {
                onPrepare = block
                return this
            }

            fun onRecycle(block: (t: T) -> Unit): Builder<T> {
                onRecycle = block
                return this
            }

            fun build(): CreateExtraAction<T> {
                return object : CreateExtraAction<T>() {
                    override fun onCreateExtra(): T {
                        val extra = extraCreator!!()
                        extraCreator = null
                        return extra
                    }

                    override fun onCreate(paint: MyPaint, t: T) {
                        // Clears the Builder's onCreate callback, so it fires once, just like
                        // onPrepare below.
                        this@Builder.onCreate?.invoke(paint, t)
                        onCreate = null
                    }

                    override fun onDraw(canvas: Canvas, paint: MyPaint, t: T) {
                        this@Builder.onDraw?.invoke(canvas, paint, t)
                    }

                    override fun onPrepare(paint: MyPaint, t: T) {
                        this@Builder.onPrepare?.invoke(paint, t)
                        // A step prepared again, such as a reused setSize step, does not rerun
                        // this callback.
                        onPrepare = null
                    }

                    override fun onRecycle(t: T) {
                        // Clears the draw callback before running and clearing the recycle
                        // callback.
                        onDraw = null
                        this@Builder.onRecycle?.invoke(t)
                        onRecycle = null
                    }
                }
            }

            fun createStep(context: Canvas2DContext): DrawStep {
                // Going through newStep means onCreate runs now, creating the extra immediately.
                return context.newStep(build())
            }
        }
    }

    /**
     * Logs an error on every lifecycle call, including the draw hook on each frame that replays
     * it.
     */
    internal class UnsupportedAction(private val method: String, private val data: JSONArray) : OnDrawActionAdapter() {
        override fun onPrepare(paint: MyPaint) {
            FLog.e(TAG, "onPrepare - Not supported action(method=$method, data=$data)")
        }

        override fun onCreate(paint: MyPaint) {
            FLog.e(TAG, "onCreate - Not supported action(method=$method, data=$data)")
        }

        override fun onDraw(canvas: Canvas, paint: MyPaint) {
            FLog.e(TAG, "onDraw - Not supported action(method=$method, data=$data)")
        }

        override fun onRecycle() {
            FLog.e(TAG, "onRecycle - Not supported action(method=$method, data=$data)")
        }
    }

    /**
     * Binds an action to a paint. name stays empty unless a caller assigns one, as performDraw
     * does for SizeInit; performDraw also matches names against setSize.
     */
    private class DrawStepWrapper(
        private val action: OnDrawAction,
        val paint: MyPaint
    ) : DrawStep {
        override var name: String = ""
        override fun onPrepare() { action.onPrepare(paint) }

        override fun onCreate() { action.onCreate(paint) }

        override fun onDraw(canvas: Canvas) { action.onDraw(canvas, paint) }

        override fun onRecycle() { action.onRecycle() }
    }

    internal data class Text(val text: String, val x: Float, val y: Float, val maxWidth: Float)

    companion object {
        private const val TAG = "Canvas2DContext"
        /**
         * Keyword lists matching the HTML canvas lineCap, lineJoin and textAlign values.
         */
        internal val LINE_CAPS = arrayOf("butt", "round", "square")
        internal val LINE_JOINS = arrayOf("miter", "round", "bevel")
        internal val TEXT_ALIGNS = arrayOf("start", "end", "left", "center", "right")
    }
}
