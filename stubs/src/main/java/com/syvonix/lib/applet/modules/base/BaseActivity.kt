// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.modules.base

import androidx.appcompat.app.AppCompatActivity

/** The runtime's screens: an AppCompat activity (its lifecycle binds the runtime's tasks). */
open class BaseActivity : AppCompatActivity()
