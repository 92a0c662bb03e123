/*
 * Fills one dependent wheel with the children of the node selected on linkage1Wv. When nothing is
 * selected, the wheel gets an empty list.
 */
package com.syvonix.lib.applet.page.picker.linkage

import com.syvonix.lib.applet.externallib.picker.provider.OneWheelDataSource
import com.syvonix.lib.applet.externallib.wheel.WheelView
import com.syvonix.lib.applet.page.picker.model.RegionNode

internal class ProvinceOptionsSource : OneWheelDataSource {

    override fun getOptions(linkage1Wv: WheelView): List<Any> {
        val options1 = linkage1Wv.selectedItem as RegionNode?
        return options1?.subLevelList ?: emptyList()
    }

}
