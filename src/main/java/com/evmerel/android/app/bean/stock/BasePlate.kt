package com.evmerel.android.app.bean.stock

import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareEntity
import java.io.Serializable

/**
 * A market plate (board) of any kind: its id, name, kind, net money flow, and the concept
 * plate it belongs to (0 for none).
 */
open class BasePlate : ShareEntity(), Serializable {
    var id: Int = 0
    var name: String? = null
    var type: Int = 0
    var flow: String? = null
    var big_plate_id: Int = 0
    /** Guid of the big concept plate page the plate opens. */
    var big_concept_plate_guid: String? = null
}
