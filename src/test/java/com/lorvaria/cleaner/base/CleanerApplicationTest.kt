/*
 * Robolectric tests of the Application subclass. They cover the first-launch time recorded once,
 * the process helper chosen by process name, the image loader's disk cache, widget refresh only
 * when a widget is placed, the launcher's home and scan tabs, the refresh layout defaults and the
 * fixed font scale. Several tests call onCreate again on the running application to see what a
 * second start does.
 */
package com.lorvaria.cleaner.base

import android.app.ActivityManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Process
import android.view.View
import android.view.ViewGroup
import com.elevateandroid.server.ctsdenou.R
import com.image.scanner.fragment.ScanFragment
import com.lorvaria.cleaner.launch.CleanerADStartActivity
import com.lorvaria.cleaner.widget.widgetprovider.WidgetClearBoostBattery4X1
import com.lorvaria.home.fragment.HomePageFragment
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache
import com.nostra13.universalimageloader.core.ImageLoader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppPreferences
import unnamed.FilePaths
import unnamed.MainProcessHelper
import unnamed.SubProcessHelper

@RunWith(RobolectricTestRunner::class)
class CleanerApplicationTest {

    /**
     * A getter, so each use fetches the current application and casts it to CleanerApplication.
     */
    private val app get() = RuntimeEnvironment.getApplication() as CleanerApplication

    @Test
    fun startRecordsFirstLaunchOnceAndSetsUpTheApp() {
        val firstLaunch = AppPreferences.getFirstLaunchTime()
        assertTrue(firstLaunch > 0)
        assertTrue(CleanerApplication.isReady())
        assertTrue(app.createProcessHelper(app) is MainProcessHelper)
        val diskCache = ImageLoader.getInstance().diskCache
        assertTrue(diskCache is UnlimitedDiskCache)
        assertEquals(FilePaths.IMAGE_CACHE_DIR, diskCache.directory.path)

        // Lets the clock move on, so a rewritten first launch time would differ from the stored
        // one.
        Thread.sleep(2)
        app.onCreate() // the next start keeps the first launch time
        assertEquals(firstLaunch, AppPreferences.getFirstLaunchTime())
    }

    @Test
    fun anotherProcessGetsTheSubProcessHelper() {
        val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Lists the current pid under a name with a :remote suffix, so this process is not the
        // main one.
        val info = ActivityManager.RunningAppProcessInfo(app.packageName + ":remote", Process.myPid(), null)
        shadowOf(am).setProcesses(listOf(info))
        assertTrue(app.createProcessHelper(app) is SubProcessHelper)
    }

    @Test
    fun widgetsAreRefreshedOnlyWhenOneIsPlaced() {
        // Counts the update broadcasts aimed at the 4x1 widget provider among all broadcasts sent
        // so far.
        fun refreshes() = shadowOf(app).broadcastIntents.count {
            it.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE &&
                it.component?.className == WidgetClearBoostBattery4X1::class.java.name
        }
        // The start made before the test ran had no widget placed, so nothing was sent.
        assertEquals(0, refreshes())
        shadowOf(AppWidgetManager.getInstance(app))
            .createWidget(WidgetClearBoostBattery4X1::class.java, R.layout.widget_clear_boost_battery_4x1)
        // A second start with one widget placed sends exactly one update.
        app.onCreate()
        assertEquals(1, refreshes())
    }

    @Test
    fun launcherShowsHomeThenScanOnTapAndRefreshLayoutsGetTheDefaults() {
        val activity = Robolectric.buildActivity(CleanerADStartActivity::class.java).setup().get()
        val fragments = activity.supportFragmentManager
        val home = fragments.findFragmentByTag("page_0")
        assertTrue(home is HomePageFragment && home.isVisible)
        // The scan page is not created until its tab is tapped.
        assertEquals(null, fragments.findFragmentByTag("page_1"))

        activity.findViewById<View>(R.id.tab_scan).performClick()
        val scan = fragments.findFragmentByTag("page_1")
        assertTrue(scan is ScanFragment && scan.isVisible)
        // Switching tabs hides the home fragment rather than removing it.
        assertTrue(home!!.isHidden)
        assertTrue(activity.findViewById<View>(R.id.tab_scan).isSelected)
        assertFalse(activity.findViewById<View>(R.id.tab_home).isSelected)

        // A newly added SmartRefreshLayout shows the app's default header as its first child and
        // the default footer as its last.
        val layout = SmartRefreshLayout(activity)
        activity.findViewById<ViewGroup>(android.R.id.content).addView(layout)
        assertTrue(layout.getChildAt(0) is ClassicsHeader)
        assertTrue(layout.getChildAt(layout.childCount - 1) is ClassicsFooter)
    }

    @Test
    fun fontScaleStaysFixed() {
        // Robolectric applies a 1.5 font scale, yet the application's resources still report 1.
        RuntimeEnvironment.setFontScale(1.5f)
        assertEquals(1f, app.resources!!.configuration.fontScale)
    }
}
