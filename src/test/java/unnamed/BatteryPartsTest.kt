/*
 * Checks under Robolectric the pieces a battery screen reads. AppListManager and AppInfoUtils see
 * a package installed through the shadow package manager. BatteryInfo, BatteryPowerUtils and
 * BatteryHealth take their values from a sticky ACTION_BATTERY_CHANGED broadcast and the shadow
 * BatteryManager's charge counter. CleanTimeRecorder, PowerSaveRecord and CleanerSpUtil store
 * times that are read back, and TimeUtils compares times by calendar day.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.BatteryManager
import com.lorvaria.base.utils.CleanerSpUtil
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The parts HomeBatteryViewModel reads: installed apps, battery values, stored times. */
@RunWith(RobolectricTestRunner::class)
class BatteryPartsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun installedPackagesAreListedWithTheirNames() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.game"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.game"; nonLocalizedLabel = "Game" }
        })
        // Cleared so the next getInstance builds a new list after the package above is installed.
        AppListManager.instance = null
        assertTrue(AppListManager.getInstance(app).installedPackages.any { it.packageName == "com.example.game" })
        assertEquals("Game", AppInfoUtils.getAppName(app, "com.example.game"))
        // A package that is not installed gives an empty name.
        assertEquals("", AppInfoUtils.getAppName(app, "com.example.missing"))
    }

    @Test
    fun batteryValuesComeFromTheBatteryBroadcast() {
        shadowOf(app.getSystemService(BatteryManager::class.java))
            .setIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER, 1_500_000)
        // Sticky, so later readers get the latest values; level 30 of scale 100 is 30 %.
        fun broadcast(plugged: Int, microVolt: Int) = app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_PLUGGED, plugged).putExtra(BatteryManager.EXTRA_VOLTAGE, 4200)
            .putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 100)
            .putExtra("max_charging_current", 2_000_000).putExtra("max_charging_voltage", microVolt))

        broadcast(BatteryManager.BATTERY_PLUGGED_AC, 9_000_000)
        assertEquals(18f, BatteryInfo.getInstance().charging, 0.001f) // 2 A at 9 V
        assertEquals(4.2f, BatteryInfo.getInstance().voltage, 0.001f)
        // A charge counter of 1,500,000 µAh reads as 1500 mAh.
        assertEquals(1500, BatteryPowerUtils.getUsablePower(app))
        // Cleared so the capacity comes from this test's counter and level.
        BatteryHealth.instance = null
        assertEquals(5000, BatteryHealth.getInstance(app).maxCapacity) // 1500 mAh at 30 %
        broadcast(BatteryManager.BATTERY_PLUGGED_USB, 0)
        assertEquals(10f, BatteryInfo.getInstance().charging, 0.001f) // no voltage named: 5 V
        broadcast(0, 9_000_000)
        // Not plugged in (0) gives zero power although current and voltage are set.
        assertEquals(0f, BatteryInfo.getInstance().charging, 0f)
    }

    @Test
    fun timesAreStored() {
        val now = System.currentTimeMillis()
        CleanTimeRecorder.getInstance().setCoolTime(now)
        CleanTimeRecorder.getInstance().setSaveTime(now - 1)
        CleanerSpUtil.setCleanTime(now - 2)
        assertEquals(now, CleanTimeRecorder.getInstance().cpuCoolTime)
        assertEquals(now - 1, PowerSaveRecord.getLastTime())
        assertEquals(now - 2, app.getSharedPreferences("cleaner_sp", Context.MODE_PRIVATE).getLong("clean_time", 0))
        // A time not set in this test reads as 0.
        assertEquals(0L, CleanTimeRecorder.getInstance().batteryScanTime)

        val evening = Calendar.getInstance().apply { set(2026, 0, 5, 23, 59) }.timeInMillis
        // 23 hours before 23:59 is 00:59 of the same day; two minutes after 23:59 is 00:01 of the
        // next day.
        assertTrue(TimeUtils.isSameDay(evening, evening - 23 * 3_600_000L))
        assertFalse(TimeUtils.isSameDay(evening, evening + 120_000L))
    }
}
