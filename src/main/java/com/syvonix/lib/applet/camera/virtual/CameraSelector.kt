/*
 * Describes a camera chooser keyed by an ID type. It exposes the current ID, one front ID, one
 * back ID and a validity check, plus static helpers that Java callers can use.
 */
package com.syvonix.lib.applet.camera.virtual

interface CameraSelector<ID> {
    val currentId: ID
    val availableIds: AvailableCameraIds<ID>
    fun isValidId(id: ID): Boolean

    object CameraSelectorHelper{
        @JvmStatic
        fun <ID> isCurrentIdValid(selector: CameraSelector<ID>):Boolean{
            return selector.isValidId(selector.currentId)
        }

        @JvmStatic
        fun <ID> isAvailableId(selector: CameraSelector<ID>, id: ID):Boolean{
            // An ID is available only when it equals the front entry or the back entry.
            return (selector.availableIds.facingFront == id || selector.availableIds.facingBack == id)
        }
    }

    data class AvailableCameraIds<out ID>(val facingFront: ID, val facingBack: ID)
}
