package com.image.scanner.fragment

import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.image.scanner.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.billing.MemberBilling

@RunWith(RobolectricTestRunner::class)
class ScanFragmentAdTest {

    private fun bannerAdViews(vip: Boolean, recreateView: Boolean = false): Int {
        MemberBilling.isVip = vip
        try {
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            val fragment = ScanFragment()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            if (recreateView) { // as on a return from the back stack
                activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
                activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
            }
            return fragment.requireView().findViewById<FrameLayout>(R.id.fl_container).childCount
        } finally {
            MemberBilling.isVip = false
        }
    }

    // Job 3's banner: the ad SDK loads through the project's loaders into fl_container, for non-VIP users only.
    @Test
    fun nonVipUserGetsTheBannerAdVipUserNone() {
        assertEquals(1, bannerAdViews(vip = false))
        assertEquals(0, bannerAdViews(vip = true))
        assertEquals(1, bannerAdViews(vip = false, recreateView = true)) // the ad goes to the new view
    }
}
