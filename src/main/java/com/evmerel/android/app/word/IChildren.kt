/*
 * Declares a child contract exposing a nullable parent and a name.
 */
package com.evmerel.android.app.word

/**
 * @see IParent
 */
interface IChildren {
    fun getParent(): IParent?
    fun getName(): String
}
