/*
 * Builds a detail fragment from a Book's guid and starts it with the given context; Java callers
 * see these functions as BookKt.
 */
@file:JvmName("BookKt")

package com.evmerel.android.app.book.bean

import android.content.Context

import com.evmerel.android.app.book.fragment.DrGuoDetailFragment

fun Book.startFragment(context: Context){
    DrGuoDetailFragment.newInstance(guid).start(context)
}
