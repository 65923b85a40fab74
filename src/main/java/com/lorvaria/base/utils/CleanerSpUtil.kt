package com.lorvaria.base.utils

import android.content.Context
import com.lorvaria.base.CommonApp

/**
 * The cleaner's stored settings: the time of the last junk clean.
 */
object CleanerSpUtil {
    private const val PREFS_NAME = "cleaner_sp"
    private const val KEY_CLEAN_TIME = "clean_time"

    @JvmStatic
    fun setCleanTime(time: Long) {
        CommonApp.get().context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit().putLong(KEY_CLEAN_TIME, time).apply()
    }
}
