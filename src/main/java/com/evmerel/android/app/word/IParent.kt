/*
 * Declares a parent contract whose only member returns a child name.
 */
package com.evmerel.android.app.word

/**
 * @see IChildren
 */
interface IParent {
    fun getChildName(): String
}
