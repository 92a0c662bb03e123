/*
 * Named tree node, and each instance gets its own mutable child list.
 */
package com.syvonix.lib.applet.page.picker.model

class RegionNode(val name: String, val subLevelList: MutableList<RegionNode> = ArrayList())
