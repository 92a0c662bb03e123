/*
 * Waits one second off the main thread, then reloads the activity's push settings and sends the
 * pending change.
 */
package com.evmerel.android.app.fragment.mine.push

class PushSettingDelayedSaveThread(private val activity: PushSettingActivity, private val key: String, private val value: Boolean) : Thread() {

    public override fun run() {
        super.run()
        Thread.sleep(1000L)
        this.activity.loadPushSettings()
        this.activity.sendPushSetting(this.key, this.value)
    }
}
