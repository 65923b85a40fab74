/*
 * Runs a cleaning app's home tab: it inflates the layout, wires clicks and two lists, and renders
 * LiveData from a HomePageViewModel and a VipDialogViewModel, both taken from this fragment's
 * ViewModelStore. Top scan updates switch the header between scanning (1), pending (2) and
 * finished (any other value) looks, each swapping texts, button backgrounds, the lottie asset and
 * the scroll listener that tints the title bar. Clean taps pass through a storage permission
 * request whose completed count is kept in AppSettings, then startCleanFlow either rescans in
 * place when the last state was 3 or opens the junk clean page. onResume refreshes scan data after
 * the first resume, the permission card, storage bar and VIP texts, and keeps an observer that
 * reschedules auto boost and auto clean alarms whenever VIP state is true. Views are looked up
 * through findCachedView, whose cache lasts only as long as the current view hierarchy.
 */
package com.lorvaria.home.fragment

import android.Manifest
import android.animation.Animator
import android.app.AlarmManager
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorvaria.base.CommonApp
import com.lorvaria.base.utils.LogUtils
import com.lorvaria.cleaner.activity.AutoFuncationResultActivity
import com.lorvaria.cleaner.activity.VipDialogActivity
import com.lorvaria.cleaner.autoclean.manager.AutoCleanManager
import com.lorvaria.cleaner.base.fragment.LazyAndroidXFragment
import com.lorvaria.cleaner.data.CommodityBean
import com.lorvaria.cleaner.deepclean.activity.DeepCleanScanActivity
import com.lorvaria.cleaner.module.home.newfunction.funcion.newdeep.view.NewDeepCleanView
import com.lorvaria.cleaner.utils.NativeBoostUtil
import com.lorvaria.cleaner.viewmodel.VipDialogViewModel
import com.lorvaria.home.R
import com.lorvaria.home.viewmodel.HomePageViewModel
import com.starbaba.base_clean.core.CleanEngine
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import unnamed.ActivityEventTracker
import unnamed.AdController
import unnamed.AppConfig
import unnamed.AppEventBus
import unnamed.AppSettings
import unnamed.BackgroundHelper
import unnamed.ConfigManager
import unnamed.DateHelper
import unnamed.EventTracker
import unnamed.FileSizeFormatter
import unnamed.FlagPrefs
import com.lorvaria.cleaner.module.home.index.data.HomeMiddleFeatureItem as HomeFeatureItem
import unnamed.HomeToolItem
import com.lorvaria.cleaner.module.home.index.data.HomeTopScanData
import unnamed.MainThreadHelper
import unnamed.PageHost
import unnamed.PageRouter
import unnamed.PageTracker
import unnamed.PermissionRequester
import unnamed.PermissionResult
import unnamed.PermissionStatus
import unnamed.PrefsUtil
import unnamed.RomChecker
import unnamed.SizeTextHelper
import unnamed.StorageHelper
import unnamed.VipChecker
import unnamed.WallpaperHelper

/**
 * Serves as the click listener for the me, boost, deep clean and auto clean views and, through
 * small wrappers, for the clean button and permission views; onClick dispatches by view id. The
 * PageHost.Callback method onPageSelected has an empty body.
 */
class HomePageFragment : LazyAndroidXFragment(), PageHost.Callback, View.OnClickListener {

    /**
     * Maps view ids to views found in the current hierarchy. It must be cleared when the view is
     * destroyed, or after the fragment recreates its view findCachedView would hand back views
     * from the old, detached hierarchy.
     */
    private val viewCache = LinkedHashMap<Int, View>()

    /**
     * Last top scan data rendered by onTopScanDataChanged; the next emission is compared with it
     * to decide whether the lottie asset must change, and startCleanFlow reads its state to choose
     * between rescanning and opening the junk clean page. Null until the first emission.
     */
    var topScanData: HomeTopScanData? = null

    /**
     * Adapter for the three-column grid, created in initMiddleFeature over middleFeatureList; the
     * middle features observer hands each new non-null list to it with setNewData.
     */
    var middleFeatureAdapter: BaseQuickAdapter<HomeFeatureItem, BaseViewHolder>? = null
    /**
     * Grid click positions index into this list, so the observer refills it with the same items it
     * gives the adapter, keeping both in the same order.
     */
    val middleFeatureList = ArrayList<HomeFeatureItem>()

    /**
     * Adapter for the bottom tool list, built in initBottomTools directly on bottomToolsList, so
     * the observer only refills that list in place and calls notifyDataSetChanged.
     */
    var bottomToolsAdapter: BaseQuickAdapter<HomeToolItem, BaseViewHolder>? = null
    /**
     * Also read by position in onBottomToolClick.
     */
    val bottomToolsList = ArrayList<HomeToolItem>()

    var homeViewModel: HomePageViewModel? = null

    /**
     * Read once by startCleanFlow, which resets it to false and records 表盘 as the clean source
     * instead of 一键清理.
     */
    var cleanFromDesktop = false // 清理来源是否为表盘

    /**
     * Set in the guide-blocked branch of state 2; once true, later state 2 updates no longer call
     * showHomeFingerAnimation.
     */
    var guideFingerHandled = false

    /**
     * Set true when startCleanFlow begins and set false 3045 ms after lottie_view starts an
     * animation.
     */
    private var scanAnimEnabled = true

    /**
     * Filled by HomePageFragment$$ARouter$$Autowired.inject from the "fromePage" argument;
     * handleFromPage clears it after reading 手机加速, so that value is acted on during one resume
     * only.
     */
    @Autowired(name = "fromePage")
    @JvmField
    var fromPage: String? = null

    /**
     * Both storage permissions are requested together; the tv_test1 completion handler checks
     * index 0 and 1 by position, so the order matters there.
     */
    private val permissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_new_home_ex, container, false)
    }

    /**
     * initView runs first because it creates the two adapters and the views that initData's
     * observers push data into.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    /**
     * Marks the page for refresh on the next handleFromPage call, which clears the flag unless a
     * splash ad is showing.
     */
    override fun onStop() {
        super.onStop()
        needRefresh = true
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Drops cached views along with their hierarchy; observers registered with viewLifecycleOwner
     * are removed by the same lifecycle, so both are rebuilt on the next onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    // 缓存 findViewById 的结果，视图销毁时清空
    fun findCachedView(id: Int): View? {
        // A lookup that fails, because there is no view yet or the id is absent, returns null and
        // is not cached, so a later call tries again.
        var cached = viewCache[id]
        if (cached == null) {
            cached = this.view?.findViewById<View>(id) ?: return null
            viewCache[id] = cached
        }
        return cached
    }

    private fun initData() {
        // ViewModelProvider(this) scopes the view model to the fragment, so the same instance
        // survives view recreation while observers are registered again for each new view.
        homeViewModel = getHomeViewModel()

        // Each top scan emission redraws the header through onTopScanDataChanged.
        homeViewModel?.getTopScanData()?.observe(viewLifecycleOwner) { topData ->
            onTopScanDataChanged(topData)
        }

        homeViewModel?.getMiddleFeatures()?.observe(viewLifecycleOwner) { middleFeatureList ->
            this.middleFeatureList.clear()
            // A non-null list replaces both the click lookup list and the adapter data; clear runs
            // first so items are never doubled.
            middleFeatureList?.let {
                this.middleFeatureList.addAll(it)
                middleFeatureAdapter?.setNewData(it)
            }
        }

        // A null list leaves bottomToolsList empty and the adapter is still notified, so the list
        // then shows no tools.
        homeViewModel?.getBottomTools()?.observe(viewLifecycleOwner) { bottomTools ->
            //初始工具
            this.bottomToolsList.clear()
            bottomTools?.let {
                this.bottomToolsList.addAll(it)
            }
            bottomToolsAdapter?.notifyDataSetChanged()
        }

        // Every non-empty commodity list opens the VIP dialog with its first item; an empty or
        // null list does nothing.
        getVipViewModel()?.commodityList?.observe(viewLifecycleOwner) { beans ->
            if (!beans.isNullOrEmpty()) {
                openVipActivity(beans[0])
            }
        }
    }

    /**
     * The counter in AppSettings goes up by one only when a request completes. From 3 completed
     * requests on, or from 1 on HarmonyOS, the clean flow starts with no request. Example: count 0
     * on Android, the user taps, both results arrive, onComplete starts the clean flow and stores
     * 1. On completion the flow starts whether or not permissions were granted; an error runs
     * neither the flow nor the counter update.
     */
    fun onCleanTapped() {
        val clickCount = AppSettings.getPermissionRequestCount()
        if (clickCount >= 3 ) {
            this.startCleanFlow()
            return
        }
        if (isHarmonyOs() && clickCount >= 1) {
            startCleanFlow()
            return
        }
        val permissionRequester = PermissionRequester(this)
        // Results arrive one per onNext and are cast to PermissionResult; each granted one starts
        // a junk size scan through handlePermissionResult.
        permissionRequester.requestEach(*permissions).subscribe(object : io.reactivex.Observer<Any> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(t: Any) {
                val permission = t as PermissionResult
                handlePermissionResult(permission)
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
                onCleanPermissionGranted()
                AppSettings.setPermissionRequestCount(clickCount + 1)

            }

        })

    }

    /**
     * The non-null casts here throw if the layout lacks llTitle, scrollView, lottie_view,
     * cl_permission, tv_more, img_me, tv_me, the three VIP banner images, tv_vip_funcation_desc or
     * tv_test1, while lookups using ?. just skip a missing view. The scroll listener set here is
     * replaced by onTopScanDataChanged on every top scan update.
     */
    private fun initView() {
        findCachedView(R.id.lottie_view_bg_blue)?.alpha = 1f
        // Taps reach onClick, which maps tv_clean to onCleanTapped.
        findCachedView(R.id.tv_clean)?.setOnClickListener(this::onCleanButtonClick)
        findCachedView(R.id.cl_virus)?.setOnClickListener(this::onVirusCardClick)

        // 初始化时设置背景透明
        (findCachedView(R.id.llTitle)as LinearLayout).setBackgroundColor(Color.argb(0, 255, 255, 255))

        // 监听滚动事件
        (findCachedView(R.id.scrollView)as NestedScrollView).setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, _: Int ->
            // 根据滚动距离调整背景颜色的透明度
            if (scrollY < 255) { // 255 为透明度阈值
                (findCachedView(R.id.llTitle)as LinearLayout).setBackgroundColor(Color.argb(scrollY, 9, 182, 254))
            } else {
                // 当滚动距离超过阈值时，背景完全不透明
                (findCachedView(R.id.llTitle)as LinearLayout).setBackgroundColor(Color.argb(255, 9, 182, 254))
            }
        }
        (findCachedView(R.id.lottie_view) as LottieAnimationView).addAnimatorListener(object : Animator.AnimatorListener {
            // Each start of any asset on lottie_view schedules scanAnimEnabled to drop to false
            // 3045 ms later.
            override fun onAnimationStart(animation: Animator) {
                MainThreadHelper.postDelayed({
                    if (scanAnimEnabled) {
                        scanAnimEnabled = false
                    }
                }, 3045L)
            }

            override fun onAnimationEnd(animation: Animator) {

            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        } )
        // 权限警告图标
        findCachedView(R.id.lottie_view_permission_warn)?.setOnClickListener(this::onPermissionWarnClick)
        // 权限描述
        findCachedView(R.id.fl_permission_desc)?.setOnClickListener(this::onPermissionDescClick)
        // 初始化功能
        initMiddleFeature()
        // Both adapters exist after these calls, before initData registers its observers.
        initBottomTools()
        // 新手指南展示
        if (isGuideBlocked()) {
            findCachedView(R.id.tv_clean)?.let { view ->
                view.viewTreeObserver?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    // Runs at the first pre-draw, once tv_clean has been laid out, posts
                    // showNewGuide and then removes itself so it fires once; returning true lets
                    // that frame draw.
                    override fun onPreDraw(): Boolean {
                        AppEventBus.post("showNewGuide", Boolean::class.java, true)
                        val viewTreeObserver = findCachedView(R.id.tv_clean)?.viewTreeObserver
                        viewTreeObserver?.removeOnPreDrawListener(this)
                        return true
                    }
                })
            }
        }
        // Shows the permission card for non-VIP users on supported ROMs; onResume later sets the
        // card's visibility from the count of missing permissions, which overrides this choice.
        if (VipChecker.check(context).not() && RomChecker.isSupported()) {
            (findCachedView(R.id.cl_permission) as ConstraintLayout).visibility = View.VISIBLE
        }
        (findCachedView(R.id.tv_more) as TextView).setOnClickListener(this::onMoreClick)
        (findCachedView(R.id.img_me)as ImageView).setOnClickListener(this)
        (findCachedView(R.id.tv_me)as TextView).setOnClickListener(this)
        (findCachedView(R.id.iv_native_boost)as ImageView).setOnClickListener(this)
        (findCachedView(R.id.iv_deep_clean)as ImageView).setOnClickListener(this)
        (findCachedView(R.id.iv_auto_clean)as ImageView).setOnClickListener(this)
        // VIP state from the view model updates the banner caption; onResume also sets the same
        // caption from VipDialogViewModel.isVip, so whichever runs last decides the text.
        getVipViewModel()?.vipState?.observe(viewLifecycleOwner) { isVip ->
            if (isVip) {
                (findCachedView(R.id.tv_vip_funcation_desc) as TextView).text = "会员专属权益"
            } else {
                (findCachedView(R.id.tv_vip_funcation_desc) as TextView).text = "限时免费使用"
            }
        }
        (findCachedView(R.id.tv_test1) as TextView).setOnClickListener(object : View.OnClickListener {
            // Requests both storage permissions, toasting the same settings hint for every denial
            // whether or not a rationale should be shown.
            override fun onClick(v: View?) {

                val permissionRequester = PermissionRequester(this@HomePageFragment)
                permissionRequester.requestEach(*permissions).subscribe(object : io.reactivex.Observer<Any> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(t: Any) {
                        val permission = t as PermissionResult
                        if (!permission.granted) {
                            if (permission.shouldShowRationale) {
                                ToastUtils.showShort("请在设置中打开权限,")
                            } else {
                                ToastUtils.showShort("请在设置中打开权限,")
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                        // On completion the permission state is read again from the requester, and
                        // only when both are granted does it navigate: to the description page
                        // while recoverDescFlag is set, which defaults to true, else to the dig
                        // deeper page.
                        if (permissionRequester.isGranted(permissions[0]) && permissionRequester.isGranted(permissions[1])) {
                            if (FlagPrefs.get(AppConfig.recoverDescFlag, true)) {
                                ARouter.getInstance().build("/recovered/DescActivity").navigation()
                            } else {
                                ARouter.getInstance().build("/recovered/DigDeeperActivity").navigation()
                            }
                        }
                    }
                })

            }
        })
    }

    // 顶部扫描状态：1 扫描中，2 待清理，其余为清理完成
    private fun onTopScanDataChanged(homeTopScanData: HomeTopScanData) {
        // animationChanged starts true only when an earlier state exists and differs, so a first
        // emission of state 1 or 2 keeps the lottie asset already loaded; the finished branch
        // forces it true. Example: previous 1, new 2 loads normal_data.json and plays it; previous
        // 2, new 2 leaves the running animation alone.
        val previous = topScanData
        var animationChanged = previous != null && homeTopScanData.getState() != previous.getState()
        when (homeTopScanData.getState()) {
            1 -> {
                // The size part of desc goes to the title, and the rest of desc, with that size
                // text removed, goes to the tip.
                val size = SizeTextHelper.extractSize(homeTopScanData.getDesc())
                (findCachedView(R.id.tv_clean_title) as TextView?)?.text = size
                (findCachedView(R.id.tv_clean_title_tip) as TextView?)?.text = homeTopScanData.getDesc().replace(size, "")
                findCachedView(R.id.tv_clean_title)?.visibility = View.VISIBLE
                findCachedView(R.id.tv_clean_title_tip)?.visibility = View.VISIBLE
                findCachedView(R.id.tv_cleawn_complete)?.visibility = View.GONE
                (findCachedView(R.id.tv_cleaning_app) as TextView?)?.text = "垃圾缓存扫描中…"
                (findCachedView(R.id.tv_clean_text) as TextView?)?.text = "一键清理"
                findCachedView(R.id.lottie_view)?.visibility = View.VISIBLE
                findCachedView(R.id.tv_cleaning_app)?.visibility = View.VISIBLE
                findCachedView(R.id.tv_cleawn_complete)?.visibility = View.GONE
                findCachedView(R.id.tv_clean)?.setBackgroundResource(R.drawable.btn_clean_scaning)
                // Each branch resets llTitle to transparent and installs its own scroll listener,
                // so the title color follows the current state from the next scroll on; the
                // current offset is not applied until the user scrolls.
                findCachedView(R.id.llTitle)?.setBackgroundColor(Color.argb(0, 255, 255, 255))
                (findCachedView(R.id.scrollView) as NestedScrollView?)?.setOnScrollChangeListener(
                    NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                        onScrollBlueTitle(v, scrollX, scrollY, oldScrollX, oldScrollY)
                    })
            }
            2 -> {
                // A null title pair keeps whatever title and tip texts were shown before.
                if (homeTopScanData.getTitlePair() != null) {
                    (findCachedView(R.id.tv_clean_title) as TextView?)?.text = homeTopScanData.getTitlePair()?.first
                    (findCachedView(R.id.tv_clean_title_tip) as TextView?)?.text = homeTopScanData.getTitlePair()?.second
                }
                findCachedView(R.id.tv_clean_title_tip)?.visibility = View.VISIBLE
                (findCachedView(R.id.tv_cleaning_app) as TextView?)?.text = "垃圾待清理"
                (findCachedView(R.id.tv_clean) as LottieAnimationView?)?.let {
                    // Stops the home_button animation that startCleanFlow may have started on
                    // tv_clean before restyling it.
                    it.cancelAnimation()
                    BackgroundHelper.setBackground(it.context, it, R.drawable.corners_100_gradient_fffe1c30_ffff9158)
                }
                findCachedView(R.id.tv_cleaning_app)?.visibility = View.VISIBLE
                findCachedView(R.id.tv_clean)?.visibility = View.VISIBLE
                findCachedView(R.id.tv_cleawn_complete)?.visibility = View.GONE
                findCachedView(R.id.tv_clean)?.setBackgroundResource(R.drawable.btn_clean_one_key_scan)
                // With isGuideBlocked returning false, state 2 calls showHomeFingerAnimation while
                // guideFingerHandled is false; that method does its setup only while its
                // preference flag is still true.
                if (isGuideBlocked()) {
                    guideFingerHandled = true
                    AppEventBus.post("showNewGuideFinger", Boolean::class.java, true)
                } else if (!guideFingerHandled) {
                    showHomeFingerAnimation()
                }
                findCachedView(R.id.llTitle)?.setBackgroundColor(Color.argb(0, 255, 255, 255))
                (findCachedView(R.id.scrollView) as NestedScrollView?)?.setOnScrollChangeListener(
                    NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                        onScrollOrangeTitle(v, scrollX, scrollY, oldScrollX, oldScrollY)
                    })
            }
            else -> {
                // Any state other than 1 and 2 is shown as finished: header texts hidden, finger
                // animation stopped, button restyled and relabeled 重新扫描.
                findCachedView(R.id.lottie_view)?.visibility = View.VISIBLE
                findCachedView(R.id.lottie_view_bg_blue)?.alpha = 1.0f
                findCachedView(R.id.tv_clean_title)?.visibility = View.GONE
                findCachedView(R.id.tv_clean_title_tip)?.visibility = View.GONE
                findCachedView(R.id.tv_cleaning_app)?.visibility = View.GONE
                findCachedView(R.id.tv_clean)?.visibility = View.VISIBLE
                hideCleanAnim()
                (findCachedView(R.id.tv_clean) as LottieAnimationView?)?.let {
                    BackgroundHelper.setBackground(it.context, it, R.drawable.corners_100_gradient_ff1470ff_ff3de5ff)
                }
                (findCachedView(R.id.tv_clean_text) as TextView?)?.text = "重新扫描"
                findCachedView(R.id.tv_cleawn_complete)?.visibility = View.VISIBLE
                findCachedView(R.id.llTitle)?.setBackgroundColor(Color.argb(0, 255, 255, 255))
                (findCachedView(R.id.scrollView) as NestedScrollView?)?.setOnScrollChangeListener(
                    NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                        onScrollBlueTitleLayout(v, scrollX, scrollY, oldScrollX, oldScrollY)
                    })
                // Forcing the flag reloads clean_finish_data.json on every finished emission, even
                // when the previous state was also finished.
                animationChanged = true
            }
        }
        // The running animation is cancelled before the asset is swapped, then the new one plays:
        // state 1 loads scan_data.json, 2 loads normal_data.json, anything else
        // clean_finish_data.json.
        if (animationChanged) {
            (findCachedView(R.id.lottie_view) as LottieAnimationView?)?.cancelAnimation()
            (findCachedView(R.id.lottie_view) as LottieAnimationView?)?.let {
                val state = homeTopScanData.getState()
                it.setAnimation(
                    if (state == 1) "lottie/home/scan_data.json"
                    else if (state == 2) "lottie/home/normal_data.json"
                    else "lottie/home/clean_finish_data.json"
                )
            }
            (findCachedView(R.id.lottie_view) as LottieAnimationView?)?.playAnimation()
        }
        // Stored after the comparison above so the next emission is compared with this one.
        topScanData = homeTopScanData
    }

    // 标题栏随滚动由透明渐变为蓝色
    private fun onScrollBlueTitle(v:NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int){
        // Alpha equals the scroll offset in pixels up to 255. Example: scrollY 0 gives a
        // transparent bar, 100 gives alpha 100 of 255, about 39 percent, and 300 is clamped to
        // fully opaque.
        if (scrollY < 255) { // 255 为透明度阈值
            findCachedView(R.id.llTitle)?.setBackgroundColor(Color.argb(scrollY, 9, 182, 254))
        } else {
            findCachedView(R.id.llTitle)?.setBackgroundColor(Color.argb(255, 9, 182, 254))
        }
    }

    // 标题栏随滚动由透明渐变为蓝色
    private fun onScrollBlueTitleLayout(v:NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int){
        // Same gradient as onScrollBlueTitle, installed for the finished state.
        if (scrollY < 255) { // 255 为透明度阈值
            findCachedView(R.id.llTitle)?.setBackgroundColor(Color.argb(scrollY, 9, 182, 254))
        } else {
            findCachedView(R.id.llTitle)?.setBackgroundColor(Color.argb(255, 9, 182, 254))
        }
    }
// 标题栏随滚动由透明渐变为橙色
    private fun onScrollOrangeTitle(v:NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int){
        // Installed for state 2; same alpha rule with an orange color, so scrollY 128 gives alpha
        // 128.
        if (scrollY < 255) { // 255 为透明度阈值
            findCachedView(R.id.llTitle)?.setBackgroundColor(Color.argb(scrollY, 255, 126, 64))
        } else {
            findCachedView(R.id.llTitle)?.setBackgroundColor(Color.argb(255, 255, 126, 64))
        }
    }


    /**
     * A tap on the finger animation acts as a tap on tv_clean; hiding the view afterwards also
     * ends the replay loop, since replayFingerAnimation plays only while it is visible.
     */
    private fun onCleanAnimClick(view:View) {
        findCachedView(R.id.tv_clean)?.performClick()
        (findCachedView(R.id.lottie_view_clean) as? LottieAnimationView)?.cancelAnimation()
        findCachedView(R.id.lottie_view_clean)?.visibility = View.GONE
    }

    /**
     * Both events are tracked on every tap; only users whose vipState is not true go on to
     * onVipFeatureBlocked, which in that case opens the VIP web page.
     */
    private fun onVirusCardClick(view:View) {

        EventTracker.trackEvent("PayPop", "open_entrance", "首页会员banner")
        EventTracker.trackEvent(
            "HomePage",
            "page_click",
            "会员banner"
        )
        if (getVipViewModel()?.vipState?.value != true) {
            onVipFeatureBlocked()
        }

    }

    /**
     * Forwards to onClick so the tv_clean case there decides what happens.
     */
    private fun onCleanButtonClick(view:View) {
        onClick(view)
    }


    /**
     * position indexes middleFeatureList, which the observer keeps in step with the adapter. The
     * VIP dialog path is intercepted before any routing; a 网络测速 title opens its path with a title
     * and flags; other paths are routed directly, and the boost and CPU cooler paths also store
     * 首页入口 as the page they were opened from.
     */
    private fun onMiddleFeatureClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        PageTracker.trackClick(
            "首页",
            middleFeatureList[position].toString(), ""
        )
        val path = middleFeatureList[position].getPath()
        if (path == "/boost/VipDialogPage") {
            EventTracker.trackBannerClick("深度加速banner", null, null)
            onVipFeatureBlocked()
            return
        }
        val netWorkTest = "网络测速"
        // toString lets a CharSequence title match the literal.
        if (middleFeatureList[position].getTitle()?.toString() == netWorkTest) {
            ARouter.getInstance()
                .build(Uri.parse(path))
                .withString("title", "网络优化")
                .withBoolean("showScreenAd", true)
                .withBoolean("showTitle", true)
                .navigation()
        } else {
            ARouter.getInstance().build(Uri.parse(path))
                .navigation()
            // These preference writes happen after navigation is requested; contains matches the
            // route segment anywhere in the path.
            if (path.contains("/boost/BoostActivity")) {
                PrefsUtil.putString(
                    this.context,
                    "quicken_from_page",
                    "首页入口"
                )
            } else if (path.contains("/boost/CPUCoolerActivity")) {
                PrefsUtil.putString(
                    this.context,
                    "cooldown_from_page",
                    "首页入口"
                )
            }
        }
    }

    /**
     * Both permission views forward to onClick, whose shared case opens the permission list page.
     */
    private fun onPermissionWarnClick(view:View) {
        onClick(
            view
        )
    }

    private fun onPermissionDescClick(view:View) {

        onClick(
            view
        )
    }

    /**
     * Only posts gotoHomeToolFragment on the event bus; any page switch happens in whatever
     * handles that event.
     */
    private fun onMoreClick(view:View) {
        AppEventBus.post("gotoHomeToolFragment", Boolean::class.java, true)
    }

    /**
     * Positions 0 to 2 are routed by their route with no title check; later positions act by
     * title, and a title matching none of the three does nothing. Example: position 3 titled 快捷清理
     * runs openQuickClean, the same permission-gated path as the clean button.
     */
    private fun onBottomToolClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val bottomToolEntity = bottomToolsList[position]
        if(position == 0 ||position == 1||position == 2){
            ARouter.getInstance().build(bottomToolEntity.getRoute()).navigation()
        }else{
            if("快捷清理" == bottomToolEntity.getTitle()){
                openQuickClean()
            }else if("悬浮球" == bottomToolEntity.getTitle()){
                showWallpaperGuide()
            }else if("网络测速" == bottomToolEntity.getTitle()?.toString() ){
                ARouter.getInstance()
                    .build(bottomToolEntity.getRoute())
                    .withString("title", "网络优化")
                    .withBoolean("showScreenAd", true)
                    .withBoolean("showTitle", true)
                    .navigation()
            }
        }

    }

    /**
     * view_click_clean and tv_clean share the permission-gated clean path. The VIP banner cases
     * read the shared VipDialogViewModel.isVip flag, not the vipState LiveData that
     * onVipFeatureBlocked checks; non-VIP taps on native boost open the VIP web page directly,
     * while deep clean and auto clean go through onVipFeatureBlocked.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.view_click_clean, R.id.tv_clean -> onCleanTapped()
            R.id.img_me, R.id.tv_me -> {
                // The setting click is reported only when AppSettings allows it, but navigation to
                // settings happens either way.
                if (AppSettings.shouldReportSettingClick()) {
                    PageTracker.trackAction("点击设置")
                }
                ARouter.getInstance().build("/main/SettingActivity").navigation()
            }
            R.id.fl_permission_desc, R.id.lottie_view_permission_warn -> {
                EventTracker.trackEntrance("权限列表入口")
                ARouter.getInstance().build("/permission/RequestOpenPermission").navigation()
            }
            R.id.iv_native_boost -> {
                EventTracker.trackEvent("VIPbanner", "page_click", "自动加速")
                if (VipDialogViewModel.isVip) {
                    // context is null once the fragment is detached, and then nothing starts.
                    context?.let { AutoFuncationResultActivity.start(it, 2) }
                } else {
                    PageRouter.openWeb(
                        AppConfig.getWebHost() + ConfigManager.getInstance().getConfig().getVipPath(),
                        "", true, false, false, true
                    )
                }
            }
            R.id.iv_deep_clean -> {
                EventTracker.trackEvent("VIPbanner", "page_click", "深度清理")
                if (VipDialogViewModel.isVip) {
                    context?.let { DeepCleanScanActivity.start(it) }
                } else {
                    onVipFeatureBlocked()
                }
            }
            R.id.iv_auto_clean -> {
                EventTracker.trackEvent("VIPbanner", "page_click", "自动清理")
                if (VipDialogViewModel.isVip) {
                    context?.let { AutoFuncationResultActivity.start(it, 1) }
                } else {
                    onVipFeatureBlocked()
                }
            }
        }
    }

    override fun onPageSelected(index: Int) {

    }

    /**
     * No lazy loading here; data is observed from onViewCreated and refreshed from onResume.
     */
    override fun lazyLoad() {

    }

    /**
     * Records 首页 as the VIP entrance before the dialog activity starts.
     */
    private fun openVipActivity(commodityBean: CommodityBean){
        AppSettings.setVipEntrance("首页")
        VipDialogActivity.start(context,commodityBean)
    }

    /**
     * With vipState true, binds the loading view to the activity and shows an exit warning over
     * it; otherwise opens the VIP web page built from the web host and the configured VIP path. A
     * missing activity skips the VIP branch.
     */
    private fun onVipFeatureBlocked() {
        val isVip = getVipViewModel()?.vipState?.value == true
        if (isVip) {
            activity?.let { activity ->
                (findCachedView(R.id.loading) as NewDeepCleanView).bind(activity, activity, activity)
                val loadingView = findCachedView(R.id.loading) as NewDeepCleanView
                NativeBoostUtil.showExitWarning(activity, "中途退出可能会损害手机", loadingView)
            }
        } else {
            if (getVipViewModel()?.vipState?.value != true) {
                PageRouter.openWeb(
                    AppConfig.getWebHost() + ConfigManager.getInstance().getConfig().getVipPath(),
                    "", true, false, false, true
                )
            }
        }
    }

    /**
     * Detects HarmonyOS by trying to load a system class; the lookup failure is caught and read as
     * not HarmonyOS. The result is not cached, so each clean tap repeats the lookup.
     */
    private fun isHarmonyOs(): Boolean {
        var clsCapability: Class<*>? = null
        try {
            clsCapability = Class.forName("ohos.utils.system.SystemCapability")
        } catch (ignore: Exception) {
        }
        return clsCapability != null
    }
    private fun onCleanPermissionGranted() {
        startCleanFlow()
    }
    /**
     * Called for each permission result, so two granted permissions start two junk scans.
     */
    private fun handlePermissionResult(permission: PermissionResult){
        refreshScanRubbish(permission)
    }
    // 唤起引导动画
    private fun showHomeFingerAnimation() {
        // The stored flag defaults to true and is set false after the first setup, so the
        // animation, its click handler and its replay listener are installed at most once per
        // stored preference, not once per view.
        if (PrefsUtil.getBoolean(context, "KEY_HAS_SHOWN_HOME_FINGER_ANIMATION", true)) {
            findCachedView(R.id.lottie_view_clean)?.visibility = View.VISIBLE
            (findCachedView(R.id.lottie_view_clean)as LottieAnimationView?)?.playAnimation()
            findCachedView(R.id.lottie_view_clean)?.setOnClickListener(this::onCleanAnimClick)
            (findCachedView(R.id.lottie_view_clean)as LottieAnimationView?)?.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                // Replays 1000 ms after each end; replayFingerAnimation stops the loop once the
                // view is no longer visible.
                override fun onAnimationEnd(animation: Animator) {
                    MainThreadHelper.postDelayed({
                        replayFingerAnimation()
                    },1000L)
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            } )
            PrefsUtil.putBoolean(context, "KEY_HAS_SHOWN_HOME_FINGER_ANIMATION", false)
        }
    }
    /**
     * Plays again only while the view is visible, so onCleanAnimClick or hideCleanAnim hiding it
     * breaks the replay loop.
     */
    private fun replayFingerAnimation(){
        findCachedView(R.id.lottie_view_clean)?.let {view ->
            if (view.visibility == View.VISIBLE){
                (findCachedView(R.id.lottie_view_clean) as LottieAnimationView?)?.playAnimation()
            }
        }
    }
    /**
     * The first resume skips refreshTopScan; later ones refresh the scan data. Example: a storage
     * use of 63 sets the bar to 63 and the text to 存储已用63%.
     */
    override fun onResume() {
        super.onResume()
        PageTracker.trackPageShow("清理")
        PageTracker.trackTabShow("清理TAB")
        if (firstResume.not()) {
            homeViewModel?.refreshTopScan()
        }
        firstResume = false

        val clPermission = findCachedView(R.id.cl_permission)
        val count = PermissionStatus.getMissingCount(context)
        // The permission card is hidden only when no permission is missing.
        if (count == 0) {
            clPermission?.visibility = View.GONE
        } else {
            clPermission?.visibility = View.VISIBLE
        }
        val usePro = StorageHelper.getUsedPercent()
        (findCachedView(R.id.process_bar) as ProgressBar).progress = usePro
        (findCachedView(R.id.tv_progress_desc) as TextView).text = "存储已用$usePro%"

        handleFromPage()

        // Rebinds grid position 2, so bindMiddleFeature re-runs its position rule and tracks the
        // PayPop entrance event again if that item has no badge.
        middleFeatureAdapter?.notifyItemChanged(2)

        val currentVip = VipDialogViewModel.isVip
        val virusDescTextView = findCachedView(R.id.tv_vip_funcation_desc) as TextView

        if (currentVip) {
            virusDescTextView.text = "会员专属权益"
        } else {
            virusDescTextView.text = "限时免费使用"
        }

        // The observer is registered before refreshUserInfo so the refreshed VIP state reaches it.
        // It is one instance, so a later resume of the same view does not add it again.
        getVipViewModel()?.vipState?.observe(viewLifecycleOwner, autoTaskObserver)
        getVipViewModel()?.refreshUserInfo()
    }

    /**
     * Runs on each vipState value while the view is started; every true value reschedules both
     * alarms, and false does nothing.
     */
    private val autoTaskObserver = Observer<Boolean> { isVip ->
        if (isVip) {
            scheduleAutoTasks()
        }
    }

    /**
     * Lives on the fragment instance, so a recreated view does not skip refreshTopScan again.
     */
    private var firstResume= true;
    /**
     * Set by onStop and cleared by handleFromPage.
     */
    private var needRefresh = true
    /**
     * Returns false in every case, which decides the guide branches in initView and in state 2.
     */
    private fun isGuideBlocked() = false

    /**
     * The scan is given the application context and posts its result to the main thread before
     * touching views. A null size leaves the texts as they are; if the view has been destroyed
     * meanwhile, findCachedView returns null and the ?. calls skip the update. The formatted
     * pair's first part goes to the title, the second to the tip.
     */
    private fun refreshScanRubbish(permission: PermissionResult) {
        if (permission.granted) {
            CleanEngine.scanJunk(CommonApp.get().getContext(),{ size,_->
                MainThreadHelper.post {
                    size?.let {
                        val info = FileSizeFormatter.format(it)
                        (findCachedView(R.id.tv_clean_title)as TextView?)?.text = info.first
                        (findCachedView(R.id.tv_clean_title_tip)as TextView?)?.text = info.second
                    }
                }
            }, null)
        }
    }

    // 底部工具列表
    private fun initBottomTools() {
        // The adapter is given bottomToolsList itself, so in-place changes plus a notify are
        // enough to refresh it.
        bottomToolsAdapter = object : BaseQuickAdapter<HomeToolItem, BaseViewHolder>(R.layout.new_item_home_tools, bottomToolsList) {
            override fun convert(helper: BaseViewHolder, item: HomeToolItem) {
                bindToolItem(helper, item)
            }
        }
        (findCachedView(R.id.rv_bottom_feature)as RecyclerView?)?.layoutManager = LinearLayoutManager(context)
        (findCachedView(R.id.rv_bottom_feature)as RecyclerView?)?.adapter = bottomToolsAdapter
        (findCachedView(R.id.rv_bottom_feature)as RecyclerView?)?.addItemDecoration(RVWidgetDivider())
        // Clicks go to onBottomToolClick with the adapter position.
        bottomToolsAdapter?.setOnItemClickListener(this::onBottomToolClick)
    }

    //中间九宫格功能
    private fun initMiddleFeature() {
        (findCachedView(R.id.rv_feature)as RecyclerView).layoutManager = GridLayoutManager(context, 3)
        // Three columns per row; the adapter starts on middleFeatureList and later receives lists
        // through setNewData.
        val gridView = R.layout.item_new_home_middle_feature
        middleFeatureAdapter = object : BaseQuickAdapter<HomeFeatureItem, BaseViewHolder>(gridView, middleFeatureList) {
            override fun convert(helper: BaseViewHolder?, item: HomeFeatureItem?) {
                bindMiddleFeature(helper, item)
            }


        }
        (findCachedView(R.id.rv_feature)as? RecyclerView)?.adapter = middleFeatureAdapter
        middleFeatureAdapter?.setOnItemClickListener(this::onMiddleFeatureClick)

    }

    /**
     * The rule order is badge, then position 2, then plain, and every branch sets the visibility
     * of the label, lottie and icon, because recycled holders keep the previous item's state.
     * Example: an item at position 2 with no badge shows 免费 with the lottie and hides the icon as
     * INVISIBLE, which keeps its space; the PayPop event is tracked on every such bind. A null
     * title or icon falls back to an empty string or the launcher foreground drawable.
     */
    private fun bindMiddleFeature(helper: BaseViewHolder?, item: HomeFeatureItem?) {
        val optimizationView = helper?.getView<TextView>(R.id.tv_optimization)
        val lottieView = helper?.getView<LottieAnimationView>(R.id.lottie_anim_view)
        val iconView = helper?.getView<ImageView>(R.id.iv_icon)
        helper?.setText(R.id.tv_title, item?.getTitle() ?: "")
        helper?.setImageResource(R.id.iv_icon, item?.getIcon() ?: R.drawable.ic_launcher_foreground)
        if (!TextUtils.isEmpty(item?.getBadge())) {
            optimizationView?.visibility = View.VISIBLE
            optimizationView?.text = item?.getBadge()
            optimizationView?.setBackgroundResource(R.drawable.bg_round_clff5a46)
            lottieView?.visibility = View.GONE
            iconView?.visibility = View.VISIBLE
        } else if (helper?.adapterPosition == 2) {
            optimizationView?.visibility = View.VISIBLE
            optimizationView?.text = "免费"
            optimizationView?.setBackgroundResource(R.drawable.bg_round_clfbddc6_cle7b896)
            lottieView?.visibility = View.VISIBLE
            iconView?.visibility = View.INVISIBLE
            EventTracker.trackEvent("PayPop", "open_entrance", "首页深度加速")
        } else {
            optimizationView?.visibility = View.GONE
            lottieView?.visibility = View.GONE
            iconView?.visibility = View.VISIBLE
        }
    }

    /**
     * Position 2 gets the red button with white text and all others the blue one; both branches
     * set background and text color so a recycled holder never keeps the other style. Null fields
     * fall back to empty text and the launcher icon.
     */
    private fun bindToolItem(helper: BaseViewHolder?,
                             item: HomeToolItem?) {
        val view =    helper?.getView<TextView>(R.id.tv_bt)
        helper?.setText(R.id.tv_title, item?.getTitle() ?: "")
        helper?.setText(R.id.tv_msg, item?.getMessage() ?: "")
        helper?.setText(R.id.tv_bt, item?.getButtonText() ?: "")
        helper?.setImageResource(R.id.iv_icon, item?.getIcon() ?: R.drawable.ic_launcher_foreground)
        if (helper != null) {
            if(helper.adapterPosition == 2){
                view?.setBackgroundResource(R.drawable.bg_clff5a46_round_100)
                view?.setTextColor(Color.parseColor("#ffffff"))
            }else{
                view?.setBackgroundResource(R.drawable.bg_cl176bec_round_100)
                view?.setTextColor(Color.parseColor("#176BEC"))
            }
        }
    }

    //悬浮球
    private fun showWallpaperGuide() {
        // Opens the wallpaper setting only until the guide is marked done; request code 10000 ties
        // the result to onActivityResult.
        if (AppSettings.isWallpaperGuideDone().not()) {
            EventTracker.trackEvent("FirstStart", "activity_state", "壁纸设置引导展示")
            WallpaperHelper.openSetting(activity, 10000)
        }
    }
    // 壁纸设置返回
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked; whether the wallpaper is set is read back directly, and only
        // success is tracked and stored.
        if (requestCode == 10000) {
            val status = WallpaperHelper.isWallpaperSet(context)
            if (status) {
                ActivityEventTracker.track(
                    "app_activity",
                    "activity_name",
                    "壁纸设置",
                    "activity_state",
                    "设置成功"
                )
                AppSettings.setWallpaperEnabled(true)
            }

        }
    }

    // 清理功能
    private fun startCleanFlow() {
        scanAnimEnabled = true
        if (cleanFromDesktop) {
            cleanFromDesktop = false
            PrefsUtil.putString(context, "clean_from_page", "表盘")
        } else {
            PrefsUtil.putString(context, "clean_from_page", "一键清理")
        }
        logCleanStep()
        // !! is needed because a mutable property is not smart-cast after a null check.
        if ( null!= topScanData && topScanData!!.getState() == 3 ) {
            findCachedView(R.id.lottie_view_bg_blue)?.alpha = 1f
            homeViewModel?.startScan()
            findCachedView(R.id.lottie_view)?.visibility = View.VISIBLE
            val cleanView = findCachedView(R.id.tv_clean)as LottieAnimationView?
            cleanView?.let {
                it.visibility = View.VISIBLE
                it.setAnimation("lottie/home/home_button.json")
                it.playAnimation()
            }
        }else{
            PageRouter.openJunkClean(context, "")
        }
    }
    private fun openQuickClean(){
        onCleanTapped()
    }

    /**
     * Each call goes through ViewModelProvider(this), which returns the fragment-scoped instance,
     * so the observers and refreshUserInfo all act on the same view model.
     */
    private fun getVipViewModel(): VipDialogViewModel? {
        return ViewModelProvider(this).get(VipDialogViewModel::class.java)
    }

    @JvmName("obtainHomeViewModel") private fun getHomeViewModel(): HomePageViewModel {
        return ViewModelProvider(this).get(HomePageViewModel::class.java)
    }

    private fun logCleanStep() {
    }

    /**
     * Public entry that stops and hides the finger animation; hiding also ends its replay loop.
     */
    fun hideCleanAnim() {
        (findCachedView(R.id.lottie_view_clean)as LottieAnimationView?)?.apply {
            cancelAnimation()
            visibility = View.GONE
        }
    }

    /**
     * Boost: a pause within the last 15 minutes schedules boost at pause plus 15 minutes;
     * otherwise a stored boost time schedules the next occurrence of its hour and minute;
     * otherwise a stored pause time uses the hour and minute of pause plus 15 minutes; with
     * neither stored nothing is scheduled. A pause time of 0 never passes the first test, since
     * now minus 0 is far above the interval. Example: paused 10 minutes ago, boost fires in 5
     * minutes. Clean follows the same rules with 30 minutes.
     */
    private fun scheduleAutoTasks() {
        val current = System.currentTimeMillis()
        val settings = AppSettings
        // 自动加速周期判断
        if (current - settings.getAutoPauseTime() < AlarmManager.INTERVAL_FIFTEEN_MINUTES) {
            // 判断暂停时间是否不超关闭自动加速后的自动加速周期
            AutoCleanManager.schedule(
                "ACTION_AUTO_BOOST",
                settings.getAutoPauseTime() + AlarmManager.INTERVAL_FIFTEEN_MINUTES
            )
        } else if (settings.getAutoBoostTime() != 0L) {
            AutoCleanManager.schedule(
                "ACTION_AUTO_BOOST",
                nextDayTriggerTime(settings.getAutoBoostTime())
            )
        } else if (settings.getAutoBoostTime() == 0L && settings.getAutoPauseTime() != 0L) {
            AutoCleanManager.schedule(
                "ACTION_AUTO_BOOST",
                nextDayTriggerTime(settings.getAutoPauseTime() + AlarmManager.INTERVAL_FIFTEEN_MINUTES)
            )
        }
        // 自动清理时间判断
        if (System.currentTimeMillis() - settings.getAutoPauseTime() < AlarmManager.INTERVAL_HALF_HOUR) {
            // 判断暂停时间是否不超过暂停后的自动清理周期
            AutoCleanManager.schedule(
                "ACTION_AUTO_CLEAN",
                settings.getAutoPauseTime() + AlarmManager.INTERVAL_HALF_HOUR
            )
        } else if (settings.getAutoCleanTime() != 0L) {
            AutoCleanManager.schedule(
                "ACTION_AUTO_CLEAN",
                nextDayTriggerTime(settings.getAutoCleanTime())
            )
        } else if (settings.getAutoCleanTime() == 0L && settings.getAutoPauseTime() != 0L) {
            AutoCleanManager.schedule(
                "ACTION_AUTO_CLEAN",
                nextDayTriggerTime(settings.getAutoPauseTime() + AlarmManager.INTERVAL_HALF_HOUR)
            )
        }
    }

    /**
     * Takes today's date with the hour and minute of reference, leaving seconds and milliseconds
     * from now, and moves it a day ahead if that moment has passed. Example: now 20:00, reference
     * 08:30 gives tomorrow 08:30; reference 21:15 gives today 21:15.
     */
    private fun nextDayTriggerTime(reference: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        val referenceDate = Date()
        referenceDate.time = reference
        calendar[Calendar.HOUR_OF_DAY] = DateHelper.getHour(referenceDate)
        calendar[Calendar.MINUTE] = DateHelper.getMinute(referenceDate)
        var triggerTime = calendar.timeInMillis
        if (System.currentTimeMillis() > calendar.timeInMillis) {
            triggerTime += AlarmManager.INTERVAL_DAY
        }
        return triggerTime
    }
    /**
     * Gives every item a right offset of cpt_6dp and no other spacing; when the fragment has no
     * context the offset is 0. It is an inner class so it can reach the fragment's context.
     */
    inner class RVWidgetDivider : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val layoutPosition = parent.getChildAdapterPosition(view)
            val adapter = parent.adapter

            outRect.set(
                0, 0,
                context?.resources?.getDimension(R.dimen.cpt_6dp)?.toInt() ?: 0, 0
            )


        }
    }
    /**
     * A fromPage of 手机加速 is consumed and ends the call before the ad check. Otherwise, while the
     * splash ad is showing the call returns with needRefresh still set; when it is not,
     * needRefresh is cleared.
     */
    private fun handleFromPage() {
        if (!TextUtils.isEmpty(this.fromPage)) {
            if (this.fromPage == "手机加速") {
                this.fromPage = null
                return
            }
        }

        if(AdController.getInstance().isSplashShowing()) {
            LogUtils.d("30007广告，开屏覆盖，不展示插屏")
            return
        }
        if (needRefresh) {
            needRefresh = false
        }
    }

}
