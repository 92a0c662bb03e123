package com.syvonix.lib.applet.page.embedded2

import com.syvonix.lib.applet.page.PageCore
import com.syvonix.lib.applet.page.textarea.TextEditorEditText
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidget

/**
 * The primary and secondary widgets differ only in which editor lookup findEditor uses.
 */
internal class EditorWidgetPrimary(pageCore: PageCore, params: Map<String, String>, widget: IEmbeddedWidget) :
    EmbeddedEditorWidget(pageCore, params, widget) {

    /**
     * Resolves this widget's editor as an input (obtainInput), keyed by the "data" parameter.
     */
    override fun findEditor(params: String): TextEditorEditText? {
        return textEditorManager.obtainInput(params)
    }
}
