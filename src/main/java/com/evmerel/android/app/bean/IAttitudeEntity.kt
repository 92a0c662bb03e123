/*
 * Declares the image string and title that an attitude list entry supplies.
 */
package com.evmerel.android.app.bean

/**
 * 发表看法列表
 */
interface IAttitudeEntity {
    fun getAttitudeEntityImageStr(): String?
    fun getAttitudeEntityTitle(): String?
}
