/*
 * Maps a RegionModel, City or Area item to its name for wheel display; any other item type shows
 * as an empty string.
 */
package com.syvonix.lib.applet.page.picker.adapter

import com.syvonix.lib.applet.externallib.wheel.c.WheelFormatter
import com.syvonix.lib.applet.page.picker.model.RegionModel

class MixedItemAdapter : WheelFormatter<Any>() {

    override fun formatItem(item: Any): Any {
        return when (item) {
            is RegionModel -> item.name
            is RegionModel.City -> item.name
            is RegionModel.City.Area -> item.name
            else -> ""
        }
    }
}
