package com.evmerel.android.app.bean.certification

/**
 * What the ID-card OCR read from the card's front: the holder's name and card number.
 */
class IdCard {
    var name: String? = null
    var idCard: String? = null
}
