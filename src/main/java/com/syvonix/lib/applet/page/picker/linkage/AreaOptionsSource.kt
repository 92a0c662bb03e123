/*
 * Feeds the second and third wheels of a province, city and area picker. It gives the cities of
 * the selected RegionModel, then the areas of the selected City, and an empty list when nothing is
 * selected.
 */
package com.syvonix.lib.applet.page.picker.linkage

import com.syvonix.lib.applet.externallib.picker.provider.TwoWheelDataSource
import com.syvonix.lib.applet.externallib.wheel.WheelView
import com.syvonix.lib.applet.page.picker.model.RegionModel

internal class AreaOptionsSource : TwoWheelDataSource {

    override fun getOptions(linkage1Wv: WheelView): List<Any> {
        // The first wheel's items must be RegionModel, or this cast throws.
        val options1 = linkage1Wv.selectedItem as RegionModel?
        return options1?.city ?: emptyList()
    }

    override fun getLinkedOptions(linkage1Wv: WheelView, linkage2Wv: WheelView): List<Any> {
        val options2 = linkage2Wv.selectedItem as RegionModel.City?
        return options2?.area ?: emptyList()
    }

}
