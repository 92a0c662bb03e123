/*
 * Hosts a text editor inside an embedded browser widget, drawing it onto the widget's surface and
 * forwarding touches to it. Construction marks the editors layout as embedded and, for a non-blank
 * "data" parameter, runs InitialDataTask on the UI thread. That task fetches the editor through
 * the subclass's findEditor and gives it a DelayedCanvasLock draw callback. A draw is requested
 * then and again on each surface creation.
 */
package com.syvonix.lib.applet.page.embedded2

import android.graphics.Canvas
import android.view.MotionEvent
import android.view.Surface
import com.syvonix.lib.applet.page.PageCore
import com.syvonix.lib.applet.page.embedded.AbsSurfaceWidgetClient
import com.syvonix.lib.applet.page.textarea.TextEditorCallback
import com.syvonix.lib.applet.page.textarea.TextEditorEditText
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidget

internal abstract class EmbeddedEditorWidget(pageCore: PageCore, params: Map<String, String>, widget: IEmbeddedWidget) :
    AbsSurfaceWidgetClient(pageCore, params, widget) {

    private var editor: TextEditorEditText? = null
    /**
     * A value of -1 means no surface has been created yet; otherwise it holds the wall-clock
     * millis of the latest onSurfaceCreated.
     */
    private var lastSurfaceTime = -1L

    /**
     * This block runs after the field initializers above, so an editor set by a task that
     * runOnUiThread executes at once is not reset to null.
     */
    init {
        loadInitialData()
    }

    class DelayedCanvasLock(private val editor: TextEditorEditText, private val owner: EmbeddedEditorWidget) :
        TextEditorEditText.DrawCallback {

        override fun draw(onLockCanvas: (canvas: Canvas?) -> Unit) {
            if (owner.lastSurfaceTime == -1L) {
                onLockCanvas(null)
                return
            }
            val drawTask: () -> Unit = {
                val canvas = owner.lockCanvas()
                onLockCanvas(canvas)
                owner.unlockCanvasAndPost(canvas)
            }
            // Draw no earlier than 500 ms after the surface was created
            val delayTime = 500 - (System.currentTimeMillis() - owner.lastSurfaceTime)
            // If the surface was created 200 ms ago, delayTime is 300 and the draw is posted 300
            // ms later; at 600 ms ago it is -100 and the draw runs now.
            if (delayTime > 0) {
                editor.handler.postDelayed(drawTask, delayTime)
            } else {
                drawTask()
            }
        }
    }

    private class InitialDataTask(private val data: String, private val owner: EmbeddedEditorWidget) : Runnable {

        override fun run() {
            val editor = owner.findEditor(data)
            owner.setEditor(editor)
            if (editor != null) {
                editor.setCallback(DelayedCanvasLock(editor, owner))
            }
            owner.drawEditor()
        }
    }

    abstract fun findEditor(params: String): TextEditorEditText?

    override val viewId: String?
        get() = editor?.inputId?.toString()

    override fun drawCanvas(canvas: Canvas, surface: Surface?) {
    }

    override fun onSurfaceCreated(surface: Surface?) {
        super.onSurfaceCreated(surface)
        lastSurfaceTime = System.currentTimeMillis()
        drawEditor()
    }

    override fun handleTouchEvent(event: MotionEvent): Boolean {
        return false
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Returns false when the event is null or no editor is set; otherwise it returns the
        // editor's answer to the scaled event.
        return editor?.onEmbeddedTouchEvent(scaleMotionEvent(event ?: return false)) ?: false
    }

    private fun loadInitialData() {
        textEditorManager.getEditorsLayout().run {
            setEmbedded(true)
        }
        // A missing or blank "data" leaves editor null, so viewId is null and touches go
        // unhandled.
        params["data"]?.apply {
            if (isNotBlank()) {
                activity.runOnUiThread(InitialDataTask(this, this@EmbeddedEditorWidget))
            }
        }
    }

    private fun drawEditor() {
        editor?.draw(null)
    }

    fun setEditor(editor: TextEditorEditText?) {
        this.editor = editor
    }

    val textEditorManager: TextEditorCallback
        get() = pageCore.textEditorManager

}
