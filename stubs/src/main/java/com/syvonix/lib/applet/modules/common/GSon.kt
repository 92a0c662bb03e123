// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
@file:JvmName("GSonKt")

package com.syvonix.lib.applet.modules.common

import com.google.gson.Gson

/** The runtime's one Gson. */
@get:JvmName("gSon")
val gSon: Gson by lazy { Gson() }

@get:JvmName("gSonAlias")
@Suppress("ObjectPropertyName")
val GSon: Gson get() = gSon

fun getGSon(): Gson = gSon
