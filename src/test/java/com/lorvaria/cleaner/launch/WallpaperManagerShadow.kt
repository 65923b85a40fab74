package com.lorvaria.cleaner.launch

import android.app.WallpaperManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Registered for every run in robolectric.properties: Robolectric 4.18.1's own WallpaperManager shadow names an
 * SDK 36 class and can't load at sdk 35. This one keeps the wallpaper id, which setting a wallpaper changes.
 */
@Implements(WallpaperManager::class)
class WallpaperManagerShadow {
    @Implementation
    fun getWallpaperId(which: Int) = id

    @Implementation
    fun setResource(resid: Int, which: Int) = ++id

    companion object {
        private var id = 1
    }
}
