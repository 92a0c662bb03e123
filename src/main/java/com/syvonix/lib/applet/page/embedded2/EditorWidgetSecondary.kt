package com.syvonix.lib.applet.page.embedded2

import com.syvonix.lib.applet.page.PageCore
import com.syvonix.lib.applet.page.textarea.TextEditorEditText
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidget

internal class EditorWidgetSecondary(pageCore: PageCore, params: Map<String, String>, widget: IEmbeddedWidget) :
    EmbeddedEditorWidget(pageCore, params, widget) {

    /**
     * Same as the primary widget, except the editor is looked up as a text area (obtainTextArea).
     */
    override fun findEditor(params: String): TextEditorEditText? {
        return textEditorManager.obtainTextArea(params)
    }
}
