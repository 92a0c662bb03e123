/*
 * A NoOpPlatform subclass whose only change is setting its platform name to "whatsapp".
 */
package com.evmerel.android.app.socialcomm.platform

/**
 * WhatsApp平台实现
 */
class WhatsAppPlatform : NoOpPlatform() {
    init {
        platformName = "whatsapp"
    }
}
