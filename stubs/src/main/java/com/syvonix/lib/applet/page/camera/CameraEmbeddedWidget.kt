// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.page.camera

import com.syvonix.lib.applet.page.PageCore
import com.syvonix.lib.applet.page.embedded.AbsEmbeddedWidgetClient
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidget

/** An embedded camera of the page: there is no camera device here, so it only logs the widget's calls. */
internal class CameraEmbeddedWidget(pageCore: PageCore, params: Map<String, String>, widget: IEmbeddedWidget) :
    AbsEmbeddedWidgetClient(pageCore, params, widget) {
    override val viewId: String? = params["id"]
}
