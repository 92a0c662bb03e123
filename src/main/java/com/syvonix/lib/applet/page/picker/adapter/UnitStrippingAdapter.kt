/*
 * Displays each RegionNode through DateHelper.stripChineseUnits, so labels lose or translate their
 * unit outside Chinese locales.
 */
package com.syvonix.lib.applet.page.picker.adapter

import com.syvonix.lib.applet.externallib.wheel.c.WheelFormatter
import com.syvonix.lib.applet.page.picker.DateHelper
import com.syvonix.lib.applet.page.picker.model.RegionNode

class UnitStrippingAdapter : WheelFormatter<RegionNode>() {

    override fun formatItem(item: RegionNode): Any {
        return DateHelper.stripChineseUnits(item.name)
    }
}
