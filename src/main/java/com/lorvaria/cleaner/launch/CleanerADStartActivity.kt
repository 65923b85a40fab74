package com.lorvaria.cleaner.launch

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.elevateandroid.server.ctsdenou.R
import com.image.scanner.fragment.ScanFragment
import com.lorvaria.cleaner.dialog.ChargeFinishedDialog
import com.lorvaria.home.fragment.HomePageFragment
import unnamed.PageHost

/**
 * The launcher: shows the home page, and the scan page when its tab is tapped. While it is in front, it shows
 * ChargeFinishedDialog once per charge, when the battery reports full while plugged in.
 */
class CleanerADStartActivity : AppCompatActivity() {

    private lateinit var pageHost: PageHost
    private var chargeFinishedShown = false

    private val batteryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) == 0) {
                chargeFinishedShown = false
            } else if (!chargeFinishedShown
                && intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0) == BatteryManager.BATTERY_STATUS_FULL) {
                chargeFinishedShown = true
                ChargeFinishedDialog(this@CleanerADStartActivity).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cleaner_ad_start)
        val home = HomePageFragment().apply { arguments = intent.extras ?: Bundle() }
        pageHost = PageHost(supportFragmentManager, R.id.page_container, listOf(home, ScanFragment()))
        findViewById<View>(R.id.tab_home).setOnClickListener { showPage(PAGE_HOME) }
        findViewById<View>(R.id.tab_scan).setOnClickListener { showPage(PAGE_SCAN) }
        showPage(PAGE_HOME)
        // The desktop widget's clean entry: the clean it starts is stored as coming from the desktop.
        if (savedInstanceState == null && intent.getBooleanExtra(EXTRA_CLEAN_FROM_DESKTOP, false)) {
            home.cleanFromDesktop = true
            home.onCleanTapped()
        }
    }

    override fun onResume() {
        super.onResume()
        registerReceiver(batteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    }

    override fun onPause() {
        super.onPause()
        unregisterReceiver(batteryReceiver)
    }

    private fun showPage(index: Int) {
        pageHost.select(index)
        findViewById<View>(R.id.tab_home).isSelected = index == PAGE_HOME
        findViewById<View>(R.id.tab_scan).isSelected = index == PAGE_SCAN
        if (index == PAGE_SCAN) {
            (pageHost.getPage(PAGE_SCAN) as ScanFragment).showScanTab()
        }
    }

    // The pages start system pickers through this activity (the wallpaper guide): hand the results on to them.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    companion object {
        const val EXTRA_CLEAN_FROM_DESKTOP = "cleanFromDesktop"
        private const val PAGE_HOME = 0
        private const val PAGE_SCAN = 1
    }
}
