/*
 * Robolectric tests of the scan tab, reached through the launcher activity. They cover the
 * six-item list, opening the camera activity with a scan type once the camera permission is held,
 * and the code item that only toasts. They also cover the permission path, where a confirm dialog
 * leads to the system request until a stored try count reaches its limit, after which the settings
 * page opens instead. Helpers drive the main looper by hand, collect started activities, confirm
 * the app's dialog and feed back a system permission result.
 */
package com.image.scanner.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.image.scanner.R
import com.image.scanner.ScanCameraActivity
import com.image.scanner.dialog.ScanPermissionDialog
import com.lorvaria.cleaner.launch.CleanerADStartActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ScanFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: AppCompatActivity
    private lateinit var fragment: ScanFragment

    @Before
    fun setUp() {
        Utils.init(app)
        // Clears the stored try count so each test starts with no earlier denials; within a test
        // the count persists across clicks.
        SPUtils.getInstance().remove("scanPermissionTryCount")
    }

    /** Starts the app's launcher and taps its scan tab. */
    private fun openScanTab() {
        activity = Robolectric.buildActivity(CleanerADStartActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.tab_scan).performClick()
        idle()
        fragment = activity.supportFragmentManager.fragments.filterIsInstance<ScanFragment>().single()
        // Drains the activities the launcher queued on start, so later started() calls see only
        // those the test's own clicks cause.
        started()
    }

    /**
     * Runs every task posted to the paused main looper, which click handlers and fragment
     * transactions need before their effects show.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun clickItem(position: Int) {
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        list.scrollToPosition(position)
        // An unspecified measure, together with the idle that follows, lays out the scrolled-to
        // row so its view holder exists before it is looked up.
        list.measure(0, 0)
        idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    /** Activities started since the last call (a permission request starts the system's dialog too). */
    private fun started() = generateSequence { shadowOf(app).nextStartedActivity }.toList()

    /** Confirms the permission dialog the click opened; returns the permissions it requested, if any. */
    private fun confirmDialog(): Array<String>? {
        val before = shadowOf(activity).lastRequestedPermission
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is ScanPermissionDialog && dialog.isShowing)
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        idle()
        // Identity comparison: only a request object that differs from the one seen before the
        // click counts, so null means the confirm requested nothing.
        return shadowOf(activity).lastRequestedPermission.takeIf { it !== before }?.requestedPermissions
    }

    /** Answers the system permission dialog the last request opened, as the device returns it. */
    private fun answerLastRequest(result: Int) {
        // Takes the first started system permission activity; calling started() also drains the
        // queue of started activities.
        val dialog = started().first { it.action == PackageManager.ACTION_REQUEST_PERMISSIONS }
        // Replies as the device would, naming the camera permission with the given result, so the
        // fragment's result callback runs.
        shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, arrayOf(Manifest.permission.CAMERA))
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, intArrayOf(result)))
        idle()
    }

    @Test
    fun listsSixItemsAndGrantedClickOpensCameraForItsType() {
        openScanTab()
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.scanTab).visibility)
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(6, list.adapter!!.itemCount)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Index 2 is the plant item, as the extra asserted below shows; with the permission
        // already held, no confirm dialog appears.
        clickItem(2)
        val intent = started().single()
        assertEquals(ScanCameraActivity::class.java.name, intent.component!!.className)
        assertEquals("plant", intent.getStringExtra(ScanCameraActivity.EXTRA_SCAN_TYPE))
        assertNull(ShadowDialog.getLatestDialog())
        fragment.requireView().findViewById<View>(R.id.iv_back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun codeItemOnlyToasts() {
        openScanTab()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        clickItem(5)
        // Index 5 starts nothing and shows no dialog, even with the permission granted.
        assertEquals(0, started().size)
        assertNull(ShadowDialog.getLatestDialog())
        // utilcodex's ToastUtils shows its text in a view of its own.
        val toastText = ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text
        assertEquals("二维码/条形码识别开发中", toastText.toString())
    }

    @Test
    fun withoutPermissionDialogRequestsUntilTryLimitThenOpensSettings() {
        // Gives the app-details settings intent a resolving activity, so the fragment can start
        // it.
        val settings = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + app.packageName))
        shadowOf(app.packageManager).addResolveInfoForIntent(settings, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.settings"; name = "AppDetails" }
        })
        openScanTab()
        // Two denials stay under the limit: each click opens the confirm dialog, and its confirm
        // sends a camera request.
        repeat(2) {
            clickItem(0)
            assertTrue(confirmDialog()!!.contains(Manifest.permission.CAMERA))
            answerLastRequest(PackageManager.PERMISSION_DENIED)
        }
        assertTrue(started().none { it.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS })
        // On the third click the dialog still shows, but its confirm opens the settings page
        // instead of requesting.
        clickItem(0)
        assertNull(confirmDialog())
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started().single().action)

        // A denial with rationale jumps straight past the limit.
        SPUtils.getInstance().remove("scanPermissionTryCount")
        clickItem(0)
        confirmDialog()
        // A denial that reports rationale sets the try count to 3 at once, so the very next click
        // goes to settings.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        answerLastRequest(PackageManager.PERMISSION_DENIED)
        assertEquals(3, SPUtils.getInstance().getInt("scanPermissionTryCount"))
        clickItem(0)
        assertNull(confirmDialog())
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started().single().action)
    }

    @Test
    fun grantedAfterRequestOpensCamera() {
        openScanTab()
        clickItem(1)
        confirmDialog()
        // Granted in the shadow before the granted reply arrives, so the app's permission state
        // and the reply agree.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        answerLastRequest(PackageManager.PERMISSION_GRANTED)
        assertEquals("fruits", started().single().getStringExtra(ScanCameraActivity.EXTRA_SCAN_TYPE))
    }
}
