/*
 * Drives the home page fragment inside a Robolectric-started launcher activity. Each test reads
 * the fragment's HomePageViewModel, posts or triggers top-scan states, clicks views and list rows,
 * and checks texts, background resource ids, Lottie asset names, preferences and routes. ARouter's
 * debug mode makes an unmatched route show a toast with its path, so routed() confirms navigation
 * from that toast. Membership flags are static, so they are reset before and after each test, and
 * launch() waits for the first scan before any test acts.
 */
package com.lorvaria.home.fragment

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.app.WallpaperManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.launcher.ARouter
import com.lorvaria.cleaner.launch.CleanerADStartActivity
import com.lorvaria.cleaner.module.home.index.data.HomeTopScanData
import com.lorvaria.cleaner.widget.widgetprovider.WidgetClearBoostBattery4X1
import com.lorvaria.cleaner.viewmodel.VipDialogViewModel
import com.lorvaria.home.R
import com.lorvaria.home.viewmodel.HomePageViewModel
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import standin.billing.MemberBilling
import unnamed.AppEventBus
import unnamed.AppSettings

/** The home page (job 2) inside the started app. */
@RunWith(RobolectricTestRunner::class)
class HomePageFragmentTest {

    /**
     * Replaced by launch(), so a test that relaunches with an intent works on the new activity,
     * fragment and view model from then on.
     */
    private lateinit var controller: ActivityController<CleanerADStartActivity>
    private lateinit var fragment: HomePageFragment
    private lateinit var vm: HomePageViewModel
    /**
     * A getter, so each use fetches the current Robolectric application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        ARouter.openDebug()
        MemberBilling.isVip = false
        VipDialogViewModel.isVip = false
        launch(null)
    }

    private fun launch(intent: Intent?) {
        controller = Robolectric.buildActivity(CleanerADStartActivity::class.java, intent).setup()
        fragment = home(controller.get())
        // Scoped to the fragment's ViewModelStore, so the test reads the instance stored there.
        vm = ViewModelProvider(fragment).get(HomePageViewModel::class.java)
        // A null state also ends the wait, since null != 1.
        waitFor { state() != 1 } // the page's first scan
    }

    @After
    fun reset() {
        MemberBilling.isVip = false
        VipDialogViewModel.isVip = false
    }

    /**
     * Takes the first HomePageFragment among the activity's fragments; first throws
     * NoSuchElementException if none is attached.
     */
    private fun home(activity: CleanerADStartActivity) =
        activity.supportFragmentManager.fragments.first { it is HomePageFragment } as HomePageFragment
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Replies to the activity's last permission request, with one result per requested permission
     * in the same order, e.g. two DENIED values for a two-permission request.
     */
    private fun answerPermissions(vararg results: Int) {
        val request = shadowOf(controller.get()).lastRequestedPermission
        controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results)
        idle()
    }
    private fun state() = vm.getTopScanData().value?.getState()
    /**
     * Polls up to 200 times, draining the main looper and then sleeping 50 ms, which gives
     * background work about 10 seconds. The final assert fails with "timed out" if the condition
     * still does not hold.
     */
    private fun waitFor(cond: () -> Boolean) {
        repeat(200) { idle(); if (cond()) return; Thread.sleep(50) }
        assertTrue("timed out", cond())
    }
    /**
     * The caller's type argument decides the cast, so asking for the wrong view type fails where
     * the view is used.
     */
    private fun <T : View> v(id: Int): T = fragment.requireView().findViewById(id)
    private fun text(id: Int) = v<TextView>(id).text.toString()
    /**
     * The resource id that Robolectric's drawable shadow records as the source of the view's
     * background.
     */
    private fun bg(id: Int) = shadowOf(v<View>(id).background).createdFromResId
    /**
     * Reads LottieAnimationView's private animationName field by reflection, which is the asset
     * name the view holds.
     */
    private fun lottie(id: Int) = LottieAnimationView::class.java.getDeclaredField("animationName")
        .apply { isAccessible = true }.get(v<LottieAnimationView>(id))
    /**
     * Replaces the scan data as if the view model had produced it, then drains the looper so the
     * page's observers redraw.
     */
    private fun post(data: HomeTopScanData) { vm.getTopScanData().value = data; idle() }
    /**
     * Depends on ARouter debug mode: an unmatched route's toast contains "Path = [path]".
     */
    private fun routed(path: String) {
        val toast = ShadowToast.getTextOfLatestToast()
        assertTrue(toast, toast.contains("Path = [$path]"))
    }
    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so the !!
     * fails the test there.
     */
    private fun rowClick(rv: Int, pos: Int) {
        v<RecyclerView>(rv).findViewHolderForAdapterPosition(pos)!!.itemView.performClick(); idle()
    }
    private fun prefs(name: String) = app.getSharedPreferences(name, Context.MODE_PRIVATE)
    /**
     * Pausing and then resuming reruns the page's resume work without recreating the activity.
     */
    private fun resume() { controller.pause().resume(); idle() }

    @Test
    fun scanCardGoesThroughItsThreeStates() {
        // 2048 bytes in the cache directory, which the scan below shows as "2.0" and "KB".
        val junk = File(app.cacheDir, "junk.tmp").apply { writeBytes(ByteArray(2048)) }
        vm.startScan()
        waitFor { state() == 2 }
        assertEquals("2.0" to "KB", text(R.id.tv_clean_title) to text(R.id.tv_clean_title_tip))
        assertEquals("垃圾待清理", text(R.id.tv_cleaning_app))
        assertEquals(R.drawable.btn_clean_one_key_scan, bg(R.id.tv_clean))
        assertEquals("lottie/home/normal_data.json", lottie(R.id.lottie_view))

        // Posting scanning data switches the card to its scanning texts, button and animation
        // without a real scan.
        post(HomeTopScanData(1536, 1, "", "1.5KB", null))
        assertEquals("1.5" to "KB", text(R.id.tv_clean_title) to text(R.id.tv_clean_title_tip))
        assertEquals("垃圾缓存扫描中…", text(R.id.tv_cleaning_app))
        assertEquals(R.drawable.btn_clean_scaning, bg(R.id.tv_clean))
        assertEquals("lottie/home/scan_data.json", lottie(R.id.lottie_view))

        // After the file is deleted, a rescan ends in state 3, which shows the finished texts,
        // button and animation.
        junk.delete()
        vm.refreshTopScan()
        waitFor { state() == 3 }
        assertEquals("重新扫描", text(R.id.tv_clean_text))
        assertEquals(View.VISIBLE, v<View>(R.id.tv_cleawn_complete).visibility)
        assertEquals(View.GONE, v<View>(R.id.tv_clean_title).visibility)
        assertEquals(R.drawable.corners_100_gradient_ff1470ff_ff3de5ff, bg(R.id.tv_clean))
        assertEquals("lottie/home/clean_finish_data.json", lottie(R.id.lottie_view))
    }

    @Test
    fun cleanButtonAsksPermissionsThenScansOrOpensJunkClean() {
        // the desktop widget's clean entry opens the launcher, which starts the clean from the desktop
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val widget = widgets.createWidget(WidgetClearBoostBattery4X1::class.java, R.layout.widget_clear_boost_battery_4x1)
        widgets.getViewFor(widget).findViewById<View>(R.id.widget_clean).performClick()
        // nextStartedActivity takes the intent that the widget click started. Relaunching with it
        // replaces controller, fragment and vm.
        launch(shadowOf(app).nextStartedActivity)
        // denied: no scan, the count rises, and the flow goes on to the junk clean page
        post(HomeTopScanData(4096, 2, "", "4.0KB", "4.0" to "KB"))
        // Both storage permissions are denied, and the count read next shows that the request was
        // counted once.
        answerPermissions(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED)
        routed("/clean/JunkCleanActivity")
        assertEquals(1, AppSettings.getPermissionRequestCount())
        assertEquals("表盘", prefs("prefs_util").getString("clean_from_page", null))

        // 快捷清理 runs the same clean; granted: the junk is measured into the title; state 3 rescans in place
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
        // 3072 bytes measure as "3.0", the title awaited below.
        File(app.cacheDir, "left.log").writeBytes(ByteArray(3072))
        post(HomeTopScanData(0, 3, "", "", null))
        // Cleared so that the null check below proves this click showed no route toast.
        ShadowToast.reset()
        // Row 4 of the bottom list is the quick clean entry.
        rowClick(R.id.rv_bottom_feature, 4)
        assertEquals(2, AppSettings.getPermissionRequestCount())
        assertEquals("一键清理", prefs("prefs_util").getString("clean_from_page", null))
        assertEquals("lottie/home/home_button.json", lottie(R.id.tv_clean))
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        waitFor { state() == 2 && text(R.id.tv_clean_title) == "3.0" }

        // past three requests no dialog shows
        AppSettings.setPermissionRequestCount(3)
        shadowOf(app).denyPermissions(READ_EXTERNAL_STORAGE)
        v<View>(R.id.tv_clean).performClick()
        assertEquals(3, AppSettings.getPermissionRequestCount())
        routed("/clean/JunkCleanActivity")
    }

    @Test
    fun gridCellsAndToolsBindAndRoute() {
        // Finds a child view inside the bound grid cell at the given adapter position.
        val cell = { pos: Int, id: Int -> v<RecyclerView>(R.id.rv_feature).findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<View>(id) }
        assertTrue((cell(1, R.id.tv_optimization) as TextView).text.endsWith("°C"))
        assertEquals("免费", (cell(2, R.id.tv_optimization) as TextView).text)
        assertEquals(View.VISIBLE, cell(2, R.id.lottie_anim_view).visibility)
        assertEquals(View.GONE, cell(0, R.id.tv_optimization).visibility)
        rowClick(R.id.rv_feature, 0)
        routed("/boost/BoostActivity")
        assertEquals("首页入口", prefs("prefs_util").getString("quicken_from_page", null))
        rowClick(R.id.rv_feature, 1)
        routed("/boost/CPUCoolerActivity")
        assertEquals("首页入口", prefs("prefs_util").getString("cooldown_from_page", null))
        rowClick(R.id.rv_feature, 2) // VIP path: a non-member gets the VIP web page
        routed("/web/WebActivity")
        rowClick(R.id.rv_feature, 3)
        routed(HomePageViewModel.NETWORK_TEST)

        val button = { pos: Int -> v<RecyclerView>(R.id.rv_bottom_feature).findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<TextView>(R.id.tv_bt) }
        // Button 2 has its own background and white text, unlike button 1.
        assertEquals(R.drawable.bg_clff5a46_round_100, shadowOf(button(2).background).createdFromResId)
        assertEquals(Color.WHITE, button(2).currentTextColor)
        assertEquals(R.drawable.bg_cl176bec_round_100, shadowOf(button(1).background).createdFromResId)
        rowClick(R.id.rv_bottom_feature, 2)
        routed("/boost/VipDialogPage")
        rowClick(R.id.rv_bottom_feature, 3)
        routed(HomePageViewModel.NETWORK_TEST)
    }

    @Test
    fun settingsPermissionPanelMoreToolsAndFileRecovery() {
        v<View>(R.id.img_me).performClick()
        routed("/main/SettingActivity")
        // The panel is visible at start. It is hidden only after storage and camera permissions
        // are all granted and the page resumes.
        assertEquals(View.VISIBLE, v<View>(R.id.cl_permission).visibility)
        v<View>(R.id.fl_permission_desc).performClick()
        routed("/permission/RequestOpenPermission")
        // file recovery with the write permission denied: no recovery page
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE)
        v<View>(R.id.tv_test1).performClick()
        answerPermissions(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED)
        // Checks the exact debug text that an unmatched recovery route would show.
        assertEquals(false, ShadowToast.showedToast("There's no route matched!\n Path = [/recovered/DescActivity]\n Group = [recovered]"))

        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA)
        resume()
        assertEquals(View.GONE, v<View>(R.id.cl_permission).visibility)

        // Set to false first, so a true value after the click can only come from the more button.
        AppEventBus.get("gotoHomeToolFragment", Boolean::class.java).value = false
        v<View>(R.id.tv_more).performClick()
        assertEquals(true, AppEventBus.get("gotoHomeToolFragment", Boolean::class.java).value)

        // With no flag stored, the click opens the description page. Once recover_desc_flag is
        // stored as false, the next click opens the dig-deeper page.
        v<View>(R.id.tv_test1).performClick(); idle()
        routed("/recovered/DescActivity")
        prefs("flag_prefs").edit().putBoolean("recover_desc_flag", false).commit()
        v<View>(R.id.tv_test1).performClick(); idle()
        routed("/recovered/DigDeeperActivity")
    }

    @Test
    fun resumeShowsStorageUseAndVipText() {
        // 100 blocks with 40 free and 40 available on the data directory, so used is (100 − 40) /
        // 100 = 60%.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 40, 40)
        resume()
        assertEquals(60, v<ProgressBar>(R.id.process_bar).progress)
        assertEquals("存储已用60%", text(R.id.tv_progress_desc))
        assertEquals("限时免费使用", text(R.id.tv_vip_funcation_desc))
        // Membership is read again on resume, which changes the VIP text.
        MemberBilling.isVip = true
        resume()
        assertEquals("会员专属权益", text(R.id.tv_vip_funcation_desc))
    }

    @Test
    fun titleFollowsScrollingAndWallpaperAndFingerGuide() {
        // Reads the title bar's background colour; the assertions expect a ColorDrawable.
        val title = { (v<View>(R.id.llTitle).background as ColorDrawable).color }
        post(HomeTopScanData(4096, 2, "", "4.0KB", "4.0" to "KB"))
        assertEquals(View.VISIBLE, v<View>(R.id.lottie_view_clean).visibility) // finger guide, once
        waitFor { v<LottieAnimationView>(R.id.lottie_view_clean).composition != null }
        // In state 2, a 100-pixel scroll gives alpha 100. Posting state 3 gives transparent white,
        // and a 300-pixel scroll then gives full opacity.
        v<NestedScrollView>(R.id.scrollView).scrollTo(0, 100)
        assertEquals(Color.argb(100, 255, 126, 64), title())
        post(HomeTopScanData(0, 3, "", "", null))
        assertEquals(Color.argb(0, 255, 255, 255), title())
        v<NestedScrollView>(R.id.scrollView).scrollTo(0, 300)
        assertEquals(Color.argb(255, 9, 182, 254), title())
        // Hidden by hand, the guide stays hidden when state 2 is posted again.
        v<View>(R.id.lottie_view_clean).visibility = View.GONE
        post(HomeTopScanData(4096, 2, "", "4.0KB", "4.0" to "KB"))
        assertEquals(View.GONE, v<View>(R.id.lottie_view_clean).visibility)

        // 悬浮球 opens the wallpaper picker; only a changed wallpaper is recorded
        rowClick(R.id.rv_bottom_feature, 5)
        // Drains every activity started for a result, so the picker is found whatever else the
        // click started.
        val started = generateSequence { shadowOf(controller.get()).nextStartedActivityForResult }.toList()
        val picker = started.first { it.requestCode == 10000 }.intent
        // A cancelled result leaves the guide undone. After setResource raises the wallpaper id
        // kept by WallpaperManagerShadow, an OK result marks the guide done.
        shadowOf(controller.get()).receiveResult(picker, Activity.RESULT_CANCELED, null)
        assertEquals(false, AppSettings.isWallpaperGuideDone())
        WallpaperManager.getInstance(app).setResource(R.drawable.app_icon, WallpaperManager.FLAG_SYSTEM) // the user picks one
        shadowOf(controller.get()).receiveResult(picker, Activity.RESULT_OK, null)
        assertEquals(true, AppSettings.isWallpaperGuideDone())
        rowClick(R.id.rv_bottom_feature, 5)
        // Once the guide is done, the entry no longer starts the picker.
        assertEquals(null, shadowOf(controller.get()).nextStartedActivityForResult)
    }

    @Test
    fun fromePageIsInjectedAndConsumed() {
        assertEquals(null, fragment.fromPage) // a plain launch
        val from = { page: String -> Intent(app, CleanerADStartActivity::class.java).putExtra("fromePage", page) }
        // Only create() runs, so fromPage can be read before the fragment resumes.
        val launched = Robolectric.buildActivity(CleanerADStartActivity::class.java, from("手机加速")).create()
        val home = home(launched.get())
        assertEquals("手机加速", home.fromPage)
        // Resuming clears fromPage, so the page label is used once.
        launched.start().resume()
        assertEquals(null, home.fromPage)
        launch(from("桌面"))
        assertEquals("桌面", fragment.fromPage)
    }
}
