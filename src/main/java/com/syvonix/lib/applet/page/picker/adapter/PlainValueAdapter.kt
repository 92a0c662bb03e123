package com.syvonix.lib.applet.page.picker.adapter

import com.syvonix.lib.applet.externallib.wheel.c.a_2
import com.syvonix.lib.applet.page.picker.model.RegionNode

class PlainValueAdapter : a_2<RegionNode>() {

    /**
     * The name is shown as is, with any unit still attached.
     */
    override fun b(item: RegionNode): Any {
        return item.name
    }
}
