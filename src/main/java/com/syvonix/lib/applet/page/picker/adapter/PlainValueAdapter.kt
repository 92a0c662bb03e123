/*
 * Displays each RegionNode on the wheel by its name, unchanged.
 */
package com.syvonix.lib.applet.page.picker.adapter

import com.syvonix.lib.applet.externallib.wheel.c.WheelFormatter
import com.syvonix.lib.applet.page.picker.model.RegionNode

class PlainValueAdapter : WheelFormatter<RegionNode>() {

    override fun formatItem(item: RegionNode): Any {
        return item.name
    }
}
