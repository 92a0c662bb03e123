/*
 * Pairs a collected note's id and text with its Article.
 */
package com.evmerel.android.app.bean

import androidx.annotation.Keep

/**
 * Keeps the class and fields from being removed or renamed by shrinking.
 */
@Keep
data class CollectNote(
    val id :Int,
    val note_info:String ,
    val post:Article
)
