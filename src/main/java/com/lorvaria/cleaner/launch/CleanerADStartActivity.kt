package com.lorvaria.cleaner.launch

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.elevateandroid.server.ctsdenou.R
import com.image.scanner.fragment.ScanFragment
import com.lorvaria.home.fragment.HomePageFragment
import unnamed.PageHost

/**
 * The launcher: shows the home page, and the scan page when its tab is tapped.
 */
class CleanerADStartActivity : AppCompatActivity() {

    private lateinit var pageHost: PageHost

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cleaner_ad_start)
        pageHost = PageHost(supportFragmentManager, R.id.page_container, listOf(HomePageFragment(), ScanFragment()))
        findViewById<View>(R.id.tab_home).setOnClickListener { showPage(PAGE_HOME) }
        findViewById<View>(R.id.tab_scan).setOnClickListener { showPage(PAGE_SCAN) }
        showPage(PAGE_HOME)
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
        private const val PAGE_HOME = 0
        private const val PAGE_SCAN = 1
    }
}
