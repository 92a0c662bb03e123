/*
 * Displays each RegionNode on the wheel as its name run through TimePickerHelper.formatTimeUnits,
 * the function the time dialog also applies to its preselected values.
 */
package com.syvonix.lib.applet.page.picker.adapter

import com.syvonix.lib.applet.externallib.wheel.c.WheelFormatter
import com.syvonix.lib.applet.page.picker.TimePickerHelper
import com.syvonix.lib.applet.page.picker.model.RegionNode

class PaddedValueAdapter : WheelFormatter<RegionNode>() {

    override fun formatItem(item: RegionNode): Any {
        return TimePickerHelper.formatTimeUnits(item.name)
    }
}
