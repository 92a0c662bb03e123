// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.model

import android.net.Uri

/** A picked or captured file: its content address and its path on the device. */
data class FileInfo(val uri: Uri?, val path: String?)
