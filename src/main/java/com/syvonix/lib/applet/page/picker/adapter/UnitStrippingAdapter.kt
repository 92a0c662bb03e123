package com.syvonix.lib.applet.page.picker.adapter

import com.syvonix.lib.applet.externallib.wheel.c.a_2
import com.syvonix.lib.applet.page.picker.DateHelper
import com.syvonix.lib.applet.page.picker.model.RegionNode

class UnitStrippingAdapter : a_2<RegionNode>() {

    /**
     * Outside the Chinese locales, stripChineseUnits drops the year, month or day unit from the
     * name.
     */
    override fun b(item: RegionNode): Any {
        return DateHelper.stripChineseUnits(item.name)
    }
}
