/*
 * Tracks the light or dark theme for applets and applies night mode to their activities. The
 * current mode is read from the night bits of the resource configuration.
 * checkSystemThemeModeChange compares that mode with the one saved in the package-named shared
 * preferences and sends onThemeUpdate to the AppService when they differ. getThemeModeConfig picks
 * the light or dark part of a config's __theme__ object. configActivityDarkMode sets each
 * activity's local night mode from the host's mode, which FinAppHomeActivity records in
 * hostNightModeMap for the same applet's other activities to reuse.
 */
package com.syvonix.lib.applet.utils

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.service.AppService
import kotlin.jvm.JvmStatic
import org.json.JSONObject

object ThemeModeUtil {

    private const val TAG = "ThemeModeUtil"
    private const val KEY_THEME_MODE = "theme_mode"
    private const val KEY_JSON_THEME = "__theme__"
    private const val EVENT_NOTIFY_THEME_CHANGE = "onThemeUpdate"
    /**
     * Host night mode keyed by applet id or by the given activityId. It is written only for
     * FinAppHomeActivity and read by other activities, and nothing here removes entries.
     */
    private val hostNightModeMap = hashMapOf<String, Int>()

    const val LIGHT = "light"
    const val DARK = "dark"

    @JvmStatic
    fun getCurrentThemeMode(context: Context): String {
        val configuration = context.resources.configuration
        // An undefined night mode falls back to LIGHT, so the result is only ever LIGHT or DARK.
        val currentNightMode = configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return when (currentNightMode) {
            Configuration.UI_MODE_NIGHT_NO -> LIGHT
            Configuration.UI_MODE_NIGHT_YES -> DARK
            else -> LIGHT
        }
    }

    @JvmStatic
    fun checkSystemThemeModeChange(context: Context, appService: AppService, appConfig: AppConfig) {
        // While the applet's darkMode is off, nothing is stored or sent.
        if (!appConfig.darkMode) return
        val currentThemeMode = getCurrentThemeMode(context)
        val saveThemeMode = getStoredThemeMode(context)
        // An empty stored value means nothing was saved yet, so the first call only records the
        // mode. Example: stored "light" and the system is now dark, so {"theme":"dark"} is sent.
        if (saveThemeMode.isNotEmpty() && currentThemeMode != saveThemeMode) {
            val info = JSONObject()
            info.put("theme", currentThemeMode)
            appService.subscribeHandler(EVENT_NOTIFY_THEME_CHANGE, info.toString())
        }
        // The mode is stored on every call, so the next check compares against the latest mode.
        storeThemeMode(context, currentThemeMode)
    }

    @JvmStatic
    fun getStoredThemeMode(context: Context): String {
        val sp = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        // A missing key reads as an empty string.
        return sp.getString(KEY_THEME_MODE, null).orEmpty()
    }

    @JvmStatic
    fun storeThemeMode(context: Context, themeMode: String) {
        val sp = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.putString(KEY_THEME_MODE, themeMode)
        editor.apply()
    }

    @JvmStatic
    fun getThemeModeConfig(context: Context, config: JSONObject): JSONObject? {
        // Returns null unless auto dark-mode adaptation is on and the config has a __theme__
        // object. Otherwise it returns the part for the current mode, or null if that part is
        // absent.
        val uiConfig = FinAppEnv.finAppConfig.uiConfig ?: return null
        if (!uiConfig.isAutoAdaptDarkMode) return null
        val theme = config.optJSONObject(KEY_JSON_THEME)
        theme ?: return null
        val themeMode = ThemeModeUtil.getCurrentThemeMode(context)
        return when (themeMode) {
            ThemeModeUtil.LIGHT -> theme.optJSONObject(ThemeModeUtil.LIGHT)
            ThemeModeUtil.DARK -> theme.optJSONObject(ThemeModeUtil.DARK)
            else -> null
        }
    }

    @JvmStatic
    fun configActivityDarkMode(activity: AppCompatActivity, uiConfig: FinAppConfig.UIConfig?, activityId: String? = null) {
        // Without auto adaptation, the activity is forced to light whatever the host mode is.
        if (!ThemeModeUtil.isAutoAdapterDarkMode(uiConfig)) {
            activity.delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
            return
        }
        val hostNightMode = if (activity is FinAppHomeActivity) {
            // The home activity takes the host mode from its intent extra, falling back to the
            // default night mode. It records the mode under activityId, or under its appId when
            // activityId is null.
            val nightMode = activity.intent.getIntExtra("hostAppNightMode", AppCompatDelegate.getDefaultNightMode())
            hostNightModeMap[activityId ?: activity.appId] = nightMode
            nightMode
        } else {
            // Other activities look the mode up by their fin_app_id extra. A missing entry or a
            // missing extra falls back to the default night mode.
            val appId = activity.intent.getStringExtra("fin_app_id")
            hostNightModeMap[appId] ?: AppCompatDelegate.getDefaultNightMode()
        }
        // Any value other than NO or YES, such as follow-system, is passed through unchanged.
        when (hostNightMode) {
            AppCompatDelegate.MODE_NIGHT_NO -> {
                activity.delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
            }
            AppCompatDelegate.MODE_NIGHT_YES -> {
                activity.delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
            }
            else -> {
                activity.delegate.localNightMode = hostNightMode
            }
        }
    }

    @JvmStatic
    fun isAutoAdapterDarkMode(uiConfig: FinAppConfig.UIConfig?): Boolean {
        if (uiConfig == null) return false
        return uiConfig.isAutoAdaptDarkMode
    }

    @JvmStatic
    fun getNightModeString(uiMode: Int): String {
        // Only the night bits of uiMode are examined, and any other value gives "Unknown".
        return when (uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_UNDEFINED -> "UNDEFINED"
            Configuration.UI_MODE_NIGHT_NO -> "NO"
            Configuration.UI_MODE_NIGHT_YES -> "YES"
            else -> "Unknown"
        }
    }
}
