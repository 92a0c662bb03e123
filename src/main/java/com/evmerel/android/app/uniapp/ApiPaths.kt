/*
 * Compile-time constant paths, usable in the Retrofit GET annotations of UniAppService.
 */
package com.evmerel.android.app.uniapp

object ApiPaths {
    const val uniAppInfoPath = "app/miniapp_info"
    const val shareInfoPath = "app/miniapp_share"
}
