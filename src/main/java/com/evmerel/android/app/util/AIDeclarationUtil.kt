/*
 * Reads the AI declaration text straight from SharedPMananger on every call, without caching.
 */
package com.evmerel.android.app.util

object AIDeclarationUtil {
    fun getAIDeclaration(): String {
        return SharedPMananger.getInstance().aiDeclaration
    }
}
