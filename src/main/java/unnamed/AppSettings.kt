/*
 * Getters and setters over the private SharedPreferences file "app_settings", which is looked up
 * again on every call; each getter returns its default when the key was never written.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.lorvaria.base.CommonApp

/**
 * The app's stored settings (SharedPreferences "app_settings").
 */
object AppSettings {

    private fun prefs(): SharedPreferences =
        CommonApp.get().getContext().getSharedPreferences("app_settings", Context.MODE_PRIVATE)

    /**
     * The count starts at 0 when nothing was stored.
     */
    fun getPermissionRequestCount(): Int = prefs().getInt("permission_request_count", 0)

    fun setPermissionRequestCount(count: Int) {
        prefs().edit().putInt("permission_request_count", count).apply()
    }

    /** The wallpaper guide is done once the wallpaper has been set (setWallpaperEnabled). */
    fun isWallpaperGuideDone(): Boolean = prefs().getBoolean("wallpaper_enabled", false)

    fun setWallpaperEnabled(enabled: Boolean) {
        prefs().edit().putBoolean("wallpaper_enabled", enabled).apply()
    }

    /**
     * Defaults to true, so clicks are reported until false is stored under this key; this object
     * has no setter for it.
     */
    fun shouldReportSettingClick(): Boolean = prefs().getBoolean("report_setting_click", true)

    fun setVipEntrance(entrance: String) {
        prefs().edit().putString("vip_entrance", entrance).apply()
    }

    /**
     * The three auto times default to 0 when never stored and have no setters in this object.
     */
    fun getAutoPauseTime(): Long = prefs().getLong("auto_pause_time", 0L)

    fun getAutoBoostTime(): Long = prefs().getLong("auto_boost_time", 0L)

    fun getAutoCleanTime(): Long = prefs().getLong("auto_clean_time", 0L)
}
