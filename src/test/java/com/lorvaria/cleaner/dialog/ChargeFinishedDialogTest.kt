package com.lorvaria.cleaner.dialog

import android.view.View
import com.elevateandroid.server.ctsdenou.R
import com.lorvaria.cleaner.launch.CleanerADStartActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ChargeFinishedDialogTest {

    @Test
    fun confirmCallsTheListenerAndCloseOnlyDismisses() {
        val activity = Robolectric.buildActivity(CleanerADStartActivity::class.java).setup().get()
        var confirmed = 0
        val listener = object : ChargeFinishedDialog.OnConfirmListener {
            override fun onConfirm() {
                confirmed++
            }
        }
        // confirm counts once; close dismisses without a second call
        for ((button, calls) in listOf(R.id.tv_confirm to 1, R.id.iv_close to 1)) {
            val dialog = ChargeFinishedDialog(activity).apply { this.listener = listener }
            dialog.show()
            assertSame(dialog, ShadowDialog.getLatestDialog())
            assertTrue(dialog.isShowing)
            dialog.findViewById<View>(button)!!.performClick()
            assertFalse(dialog.isShowing)
            assertEquals(calls, confirmed)
        }
    }
}
