// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.sdk.map

import androidx.fragment.app.Fragment

/** A host's own native map: handles the page's map calls and answers each with a result. */
interface CustomMapEventHandler {
    open class Result(val errMsg: String? = null)

    class InsertResult(val mapFragment: Fragment, errMsg: String? = null) : Result(errMsg)

    fun handleInsertMap(params: String): InsertResult

    fun handleUpdateMap(params: String): Result

    fun handleUpdateMapMarkers(params: String): Result

    fun handleRemoveMap(mapIds: List<String>): Result
}
