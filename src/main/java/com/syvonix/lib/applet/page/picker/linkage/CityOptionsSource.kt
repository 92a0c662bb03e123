/*
 * Feeds two linked wheels from a RegionNode tree. Each wheel gets the children of the node
 * selected on the wheel before it. No selection, or a leaf node, yields an empty list.
 */
package com.syvonix.lib.applet.page.picker.linkage

import com.syvonix.lib.applet.externallib.picker.provider.TwoWheelDataSource
import com.syvonix.lib.applet.externallib.wheel.WheelView
import com.syvonix.lib.applet.page.picker.model.RegionNode

internal class CityOptionsSource : TwoWheelDataSource {

    override fun getOptions(linkage1Wv: WheelView): List<Any> {
        val options1 = linkage1Wv.selectedItem as RegionNode?
        return options1?.subLevelList ?: emptyList()
    }

    override fun getLinkedOptions(linkage1Wv: WheelView, linkage2Wv: WheelView): List<Any> {
        val options2 = linkage2Wv.selectedItem as RegionNode?
        return options2?.subLevelList ?: emptyList()
    }

}
