package com.image.scanner

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * The scan camera page, opened for one scan type. The camera is a device: its preview here is a plain stand-in
 * that shows which scan type is open.
 */
class ScanCameraActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_SCAN_TYPE = "scanType"

        @JvmStatic
        fun start(context: Context, scanType: String) {
            context.startActivity(Intent(context, ScanCameraActivity::class.java).putExtra(EXTRA_SCAN_TYPE, scanType))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_camera)
        findViewById<TextView>(R.id.tv_scan_type).text = intent.getStringExtra(EXTRA_SCAN_TYPE)
    }
}
