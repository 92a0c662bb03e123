package com.evmerel.android.app.live.polyv.watch

/** The live SDK's account secret, replaced at start by the one the user settings keep. */
object PolyvConfig {
    @JvmField
    var APP_SECRET: String = PLVConstants.APPSETCRET
}
