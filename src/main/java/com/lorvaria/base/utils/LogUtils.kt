/*
 * Sends debug and info lines under the tag Cleaner; a null message is logged as empty text.
 */
package com.lorvaria.base.utils

import android.util.Log

object LogUtils {
    private const val TAG = "Cleaner"

    @JvmStatic
    fun d(message: String?) {
        Log.d(TAG, message ?: "")
    }

    @JvmStatic
    fun log(message: String?) {
        Log.i(TAG, message ?: "")
    }
}
