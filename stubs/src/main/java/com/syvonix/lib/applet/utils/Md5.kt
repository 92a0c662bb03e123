// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
@file:JvmName("Md5")

package com.syvonix.lib.applet.utils

import java.security.MessageDigest

/** The MD5 of this text, as lower-case hex. */
fun String.md5(): String =
    MessageDigest.getInstance("MD5").digest(toByteArray()).joinToString("") { "%02x".format(it) }
