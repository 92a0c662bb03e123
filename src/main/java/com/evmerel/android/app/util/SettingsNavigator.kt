package com.evmerel.android.app.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Opens the system settings of this app: its notification settings, or its details page.
 */
object SettingsNavigator {

    /** The app's page in the system settings. */
    @JvmStatic
    fun navigateToSystemSettingsPage(activity: Activity) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", activity.packageName, null)
        activity.startActivity(intent)
    }

    object NavigatorHolder {
        /** The app's notification settings. */
        fun openNotificationSettings(activity: Activity) {
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
            activity.startActivity(intent)
        }
    }
}
