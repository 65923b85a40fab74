/*
 * Drives the launcher activity with battery-changed broadcasts. It checks that the charge-finished
 * dialog appears once per charge and that replugging after a discharge allows it again. It also
 * checks that both the close icon and the confirm button dismiss it, with confirm also calling the
 * listener.
 */
package com.lorvaria.cleaner.dialog

import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.elevateandroid.server.ctsdenou.R
import com.lorvaria.cleaner.launch.CleanerADStartActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ChargeFinishedDialogTest {

    /**
     * Sends a battery change with only the status and plug extras, then drains the main looper so
     * the activity's receiver has handled it.
     */
    private fun battery(activity: CleanerADStartActivity, status: Int, plugged: Int) {
        activity.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_STATUS, status).putExtra(BatteryManager.EXTRA_PLUGGED, plugged))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun launcherShowsItOncePerChargeAndItsButtonsDismiss() {
        val activity = Robolectric.buildActivity(CleanerADStartActivity::class.java).setup().get()
        val full = BatteryManager.BATTERY_STATUS_FULL
        val ac = BatteryManager.BATTERY_PLUGGED_AC
        battery(activity, BatteryManager.BATTERY_STATUS_CHARGING, ac)
        // Charging alone shows nothing; only the full status does.
        assertEquals(0, ShadowDialog.getShownDialogs().size)
        battery(activity, full, ac)
        // A second full status during the same charge leaves the shown count at one.
        battery(activity, full, ac) // the same charge: not shown twice
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        var dialog = ShadowDialog.getLatestDialog() as ChargeFinishedDialog
        assertEquals("确定", dialog.findViewById<TextView>(R.id.tv_confirm)!!.text.toString())
        dialog.findViewById<View>(R.id.iv_close)!!.performClick() // close dismisses
        assertFalse(dialog.isShowing)

        // Unplugged discharging ends the charge, so the next full status, now on USB, counts as a
        // new one.
        battery(activity, BatteryManager.BATTERY_STATUS_DISCHARGING, 0) // the charger pulled
        battery(activity, full, BatteryManager.BATTERY_PLUGGED_USB)
        assertEquals(2, ShadowDialog.getShownDialogs().size)
        dialog = ShadowDialog.getLatestDialog() as ChargeFinishedDialog
        assertTrue(dialog.isShowing)
        var confirmed = 0
        // Set after the dialog is shown; the count below shows the confirm click still reaches it
        // exactly once.
        dialog.listener = object : ChargeFinishedDialog.OnConfirmListener {
            override fun onConfirm() {
                confirmed++
            }
        }
        dialog.findViewById<View>(R.id.tv_confirm)!!.performClick()
        assertFalse(dialog.isShowing)
        assertEquals(1, confirmed)
    }
}
