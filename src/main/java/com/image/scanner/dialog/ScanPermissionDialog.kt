package com.image.scanner.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.image.scanner.R

/** Tells the user the scan camera needs permissions; its confirm button hands over to [PermissionCallback]. */
class ScanPermissionDialog(context: Context, private val callback: PermissionCallback) : Dialog(context) {

    interface PermissionCallback {
        fun onPermissionConfirmed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_scan_permission)
        findViewById<View>(R.id.tv_confirm).setOnClickListener {
            dismiss()
            callback.onPermissionConfirmed()
        }
    }
}
