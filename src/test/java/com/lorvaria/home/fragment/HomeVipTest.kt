/*
 * Tests membership gating on the home page. A non-member launch starts the buy dialog activity,
 * and every premium entry routes to the VIP web page. A member launch schedules the auto boost and
 * auto clean alarms from the stored pause time and opens each feature. The static
 * MemberBilling.isVip flag is set before launch() and reset around each test. await() polls the
 * main looper until results that arrive later are ready.
 */
package com.lorvaria.home.fragment

import android.app.AlarmManager
import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elevateandroid.server.ctsdenou.R
import com.lorvaria.cleaner.activity.AutoFuncationResultActivity
import com.lorvaria.cleaner.activity.VipDialogActivity
import com.lorvaria.cleaner.deepclean.activity.DeepCleanScanActivity
import com.lorvaria.cleaner.launch.CleanerADStartActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import standin.billing.MemberBilling
import unnamed.CleanItem
import unnamed.VipChecker

@RunWith(RobolectricTestRunner::class)
class HomeVipTest {

    @Before
    fun setUp() {
        MemberBilling.isVip = false
        ARouter.openDebug() // unmatched routes toast their path
    }

    @After
    fun tearDown() {
        MemberBilling.isVip = false
    }

    /**
     * Sets the launcher up and drains the main looper, so posted startup work such as starting the
     * buy dialog has run before the home view is returned.
     */
    private fun launch(): Pair<CleanerADStartActivity, View> {
        val activity = Robolectric.buildActivity(CleanerADStartActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to activity.supportFragmentManager.fragments.first { it is HomePageFragment }.requireView()
    }

    // The grid cell at position 2 is the deep boost entry (/boost/VipDialogPage).
    private fun clickDeepBoost(home: View) =
        home.findViewById<RecyclerView>(R.id.rv_feature).findViewHolderForAdapterPosition(2)!!.itemView.performClick()

    /**
     * Polls up to 250 times, 20 ms apart (about 5 s), and returns the first non-null value; null
     * means not ready yet.
     */
    private fun <T> await(get: () -> T?): T {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun nonVipEntriesOpenTheVipWebPageAndTheOfferedPlanBuysNothing() {
        val (activity, home) = launch()
        // Takes the latest start made during the launch.
        val dialog = shadowOf(activity).nextStartedActivity
        assertEquals(VipDialogActivity::class.java.name, dialog.component!!.className)

        // Four view entries plus the grid cell, each wrapped in a click lambda.
        val entries = listOf(R.id.iv_native_boost, R.id.iv_deep_clean, R.id.iv_auto_clean, R.id.cl_virus)
            .map { id -> { home.findViewById<View>(id).performClick() } } + { clickDeepBoost(home) }
        for (entry in entries) {
            // Reset before each click, so each entry must produce its own web page toast.
            ShadowToast.reset()
            entry()
            assertTrue(ShadowToast.getTextOfLatestToast().contains("/web/WebActivity"))
        }
        // After the dialog start was taken, none of the five clicks started an activity.
        assertNull(shadowOf(activity).nextStartedActivity)

        // The buy page is built from the dialog intent. Pressing buy reports an unfinished
        // purchase, and membership stays off.
        val buy = Robolectric.buildActivity(VipDialogActivity::class.java, dialog).setup().get()
        buy.findViewById<View>(R.id.bt_buy).performClick()
        assertEquals("购买未完成", ShadowToast.getTextOfLatestToast())
        assertFalse(VipChecker.isVip(buy))
    }

    @Test
    fun vipEntriesOpenTheirFeaturesAndResumeSchedulesBothAlarms() {
        MemberBilling.isVip = true
        // The pause is stored a minute ago. The alarms must fire 900000 ms (15 min) and 1800000 ms
        // (30 min) after it.
        val pause = System.currentTimeMillis() - 60_000
        RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", 0)
            .edit().putLong("auto_pause_time", pause).commit()
        val (activity, home) = launch()
        // Keyed by each pending intent's action, so two alarms with the same action would keep
        // only one entry.
        val alarms = shadowOf(activity.getSystemService(AlarmManager::class.java)).scheduledAlarms
            .associateBy { shadowOf(it.operation).savedIntent.action }
        assertEquals(pause + 900_000, alarms["ACTION_AUTO_BOOST"]!!.triggerAtTime)
        assertEquals(pause + 1_800_000, alarms["ACTION_AUTO_CLEAN"]!!.triggerAtTime)
        assertNull(shadowOf(activity).nextStartedActivity) // members get no buy dialog

        // Auto clean is clicked first, so the auto boost page comes out first.
        home.findViewById<View>(R.id.iv_auto_clean).performClick()
        home.findViewById<View>(R.id.iv_native_boost).performClick()
        for (title in listOf("自动加速", "自动清理")) { // the latest start comes first
            val page = Robolectric.buildActivity(AutoFuncationResultActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
            assertEquals(title, page.findViewById<TextView>(R.id.tv_auto_result_title).text)
        }

        // 100000 bytes of cache junk for the deep scan to measure.
        File(activity.cacheDir, "junk.tmp").writeBytes(ByteArray(100_000))
        home.findViewById<View>(R.id.iv_deep_clean).performClick()
        val page = Robolectric.buildActivity(DeepCleanScanActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rv_clean_items)
        @Suppress("UNCHECKED_CAST")
        val items = await { (list.adapter as BaseQuickAdapter<CleanItem, *>).data.takeIf { it.isNotEmpty() } }
        assertEquals(3, list.childCount)
        // Rows 0 and 2 together must equal the file's size, allowing one byte less.
        assertTrue(items[0].size + items[2].size in 99_999L..100_000L) // a share and the rest of the total
        assertTrue(items[1].size in 2500L..8000L)

        // The deep boost entry shows the loading overlay. Its second child gets text once the junk
        // is measured, and confirming the warning dialog hides the overlay.
        clickDeepBoost(home)
        val loading = home.findViewById<ViewGroup>(R.id.loading)
        assertEquals(View.VISIBLE, loading.visibility)
        await { (loading.getChildAt(1) as TextView).text.toString().ifEmpty { null } } // the junk it measured
        val warning = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("中途退出可能会损害手机", shadowOf(warning).message)
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, loading.visibility)
    }
}
