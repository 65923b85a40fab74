package com.lorvaria.cleaner.utils

import android.app.Activity
import android.app.AlertDialog
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.module.home.newfunction.funcion.newdeep.view.NewDeepCleanView

object NativeBoostUtil {

    /** Warns with [text] that leaving stops the clean [view] runs; confirming leaves it, stopping the clean. */
    @JvmStatic
    fun showExitWarning(activity: Activity, text: String, view: NewDeepCleanView) {
        AlertDialog.Builder(activity)
            .setMessage(text)
            .setPositiveButton(R.string.vip_exit_confirm) { _, _ -> view.stop() }
            .setNegativeButton(R.string.vip_exit_cancel, null)
            .show()
    }
}
