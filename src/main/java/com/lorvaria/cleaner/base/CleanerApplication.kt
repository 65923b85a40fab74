/*
 * Sets up app-wide libraries and per-process behavior when the Android process starts.
 * attachBaseContext runs first: it initializes MMKV, early hooks, ARouter and CommonApp, then
 * hands SdkInitializer the parameters built by createConfig and attaches AppStartManager. onCreate
 * then stores the singleton, chooses a main- or sub-process helper by comparing the process name
 * with the package name, and sets image loading and pull-to-refresh defaults. Widget refresh,
 * first-launch recording, AppStartManager.start and preloading run only while AdSwitchManager
 * reports enabled. The companion's lateinit fields are assigned only in onCreate, so getInstance
 * and isReady throw if called before it.
 */
package com.lorvaria.cleaner.base

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.text.TextUtils
import android.webkit.WebView
import com.agg.common.love.Love
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$arouter`
import com.blankj.utilcode.util.Utils
import com.elevateandroid.server.ctsdenou.R
import com.lorvaria.base.CommonApp
import com.lorvaria.cleaner.launch.CleanerADStartActivity
import com.lorvaria.cleaner.widget.widgetprovider.WidgetClearBoostBattery4X1
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.tencent.mmkv.MMKV
import com.xm.ark.base.utils.device.AppUtils
import java.io.File
import unnamed.ActivityLifecycleManager
import unnamed.AdSwitchManager
import unnamed.AppIdentity
import unnamed.AppImageDownloader
import unnamed.AppLifecycleObserver
import unnamed.AppPreferences
import unnamed.AppStartManager
import unnamed.BackgroundPreloader
import unnamed.ChannelUtils
import unnamed.DebugConfig
import unnamed.EarlyInitializer
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache as FileDiskCache
import unnamed.FilePaths
import com.nostra13.universalimageloader.core.ImageLoader as ImageLoaderManager
import unnamed.MainProcessHelper
import unnamed.ProcessHelper
import com.scwang.smartrefresh.layout.api.RefreshFooter as RefreshFooterView
import com.scwang.smartrefresh.layout.api.RefreshHeader as RefreshHeaderView
import com.scwang.smartrefresh.layout.api.RefreshLayout as RefreshLayoutView
import unnamed.ResourcesFixer
import unnamed.SdkInitializer
import unnamed.SdkParams
import unnamed.StartupInitializer
import unnamed.SubProcessHelper
import unnamed.TextResolver
import unnamed.WidgetHelper

class CleanerApplication : BaseApplication() {

    //工具变量
    companion object {
        /**
         * Assigned in onCreate from createProcessHelper; isReady throws
         * UninitializedPropertyAccessException until then.
         */
        private lateinit var processHelper: ProcessHelper
        /**
         * Assigned in onCreate after super.onCreate, initArouter and verifyPackageName have run.
         */
        private lateinit var instance: CleanerApplication

        /**
         * Default header factory for SmartRefreshLayout, registered in initSmartRefresh; the
         * layout argument is not used.
         */
        fun createHeader(context: Context, layout: RefreshLayoutView): RefreshHeaderView {
            return ClassicsHeader(context)
        }

        /**
         * Default footer factory, registered in initSmartRefresh.
         */
        fun createFooter(context: Context, layout: RefreshLayoutView): RefreshFooterView {
            val footer = ClassicsFooter(context)
            footer.setTextSizeTitle(20f)
            return footer
        }


        @JvmStatic
        fun getInstance(): CleanerApplication {
            return instance
        }

        /**
         * 是否初始化完毕了
         */
        fun isReady(): Boolean {
            return processHelper.isReady();
        }
    }

    fun verifyPackageName() {
        if (AppIdentity.getPackageName() != packageName) {
            // a mismatch is currently ignored
        }
    }

    /**
     * A process whose name equals the package name gets MainProcessHelper. Any other non-empty
     * name, for example "pkg:remote", gets its own WebView data directory suffix on API 28+ and
     * then falls through to SubProcessHelper. An empty or null name also returns SubProcessHelper,
     * without setting a suffix.
     */
    fun createProcessHelper(application: Application): ProcessHelper {
        val processName = AppUtils.getCurProcessName(Utils.getApp());
        if (!TextUtils.isEmpty(processName)) {
            if (processName.equals(application.getPackageName())) {
                return MainProcessHelper(application);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // Android P+ does not let several processes share one WebView data directory,
                    // and the suffix must be set before any WebView is created in this process.
                    WebView.setDataDirectorySuffix(processName);
                }
                //其他process
            }
        }
        return SubProcessHelper(application)
    }

    override
    /**
     * Runs before onCreate. createConfig, called here, reads CommonApp.getInstance().getContext(),
     * so CommonApp.attach has to come before SdkInitializer.init.
     */
    fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MMKV.initialize(base);
        EarlyInitializer.init();
        // ARouter applies openLog and openDebug only if they are called before ARouter.init.
        if (DebugConfig.isDebug()) {
            ARouter.openLog() //开启日志
            ARouter.openDebug() //开启调试模式
        }
        ARouter.init(this);
        CommonApp.getInstance().attach(base);
        SdkInitializer.init(this, createConfig());
        AppStartManager.getInstance().attach(this);
    }

    override
    /**
     * Every resource lookup in the app goes through ResourcesFixer, which wraps the framework
     * Resources.
     */
    fun getResources(): Resources? {
        return ResourcesFixer.getResources(super.getResources())
    }

    /**
     * Configures the global ImageLoader with a disk cache of unbounded size in
     * FilePaths.IMAGE_CACHE_DIR, and routes downloads through AppImageDownloader.
     */
    fun initImageLoader() {
        val imageLoader = ImageLoaderManager.getInstance();
        val builder = ImageLoaderConfiguration.Builder(
            getApplicationContext()
        );
        builder.diskCache(FileDiskCache(File(FilePaths.IMAGE_CACHE_DIR)));
        builder.imageDownloader(AppImageDownloader(true, getApplicationContext()));
        imageLoader.init(builder.build());
    }

    fun initArouter() {
        if (DebugConfig.isDebug()) {
            ARouter.openLog() //开启日志
            ARouter.openDebug() //开启调试模式
        }
        ARouter.init(this)
        // ARouter looks for its own routes in the APK's dex; registering its group here lets inject() find them.
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$arouter`())
    }

    /**
     * These are static defaults, so they affect only refresh layouts created after this call.
     */
    fun initSmartRefresh() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout -> createHeader(context, layout) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout -> createFooter(context, layout) }
    }

    fun pickString(isSimulator: Boolean): String {
        return if (isSimulator) { TextResolver.resolve("") } else { TextResolver.resolve("") }
    }

    /**
     * Called from attachBaseContext. Debug mode is fixed off, net mode is 1 and logging is on, and
     * both the launch and the splash activity are CleanerADStartActivity.
     */
    fun createConfig(): SdkParams {
        val builder = SdkParams.Builder()
        builder.setProductId(TextResolver.resolve(""))
        builder.setDebugMode(false)
        builder.setNetMode(1)
        builder.setAppName(TextResolver.resolve(""))
        builder.setAppKey(TextResolver.resolve(""))
        builder.setAppSecret(TextResolver.resolve(""))
        builder.setChannelKey(TextResolver.resolve(""))
        builder.setPlatformKey(TextResolver.resolve(""))
        builder.setReleaseServerKey(pickString(isSimulator = false))
        builder.setTestServerKey(pickString(isSimulator = true))
        builder.setShareAppId(TextResolver.resolve(""))
        builder.setShareAppSecret(TextResolver.resolve(""))
        builder.setAppIcon(R.drawable.app_icon)
        builder.setNotificationTitle(TextResolver.resolve(""))
        builder.setNotificationContent(TextResolver.resolve(""))
        builder.setUserAgreementUrl(TextResolver.resolve(""))
        builder.setPrivacyPolicyUrl(TextResolver.resolve(""))
        builder.setServiceName(TextResolver.resolve(""))
        builder.setServiceTag(TextResolver.resolve(""))
        builder.setLaunchActivity(CleanerADStartActivity::class.java)
        builder.setSplashActivity(CleanerADStartActivity::class.java)
        builder.setAdAppId(TextResolver.resolve(""))
        builder.setAdAppKey(TextResolver.resolve(""))
        // Audit mode is true only when the channel reported by ChannelUtils equals the resolved
        // comparison string.
        builder.setAuditMode(ChannelUtils.getChannel(CommonApp.getInstance().getContext()).equals(TextResolver.resolve("")))
        builder.setLogEnabled(true)
        builder.setReportKey(TextResolver.resolve(""))
        builder.setExtraAppId("")
        builder.setExtraAppKey("")
        return builder.build()
    }

    /**
     * Gates the widget refresh and the startup work at the end of onCreate.
     */
    fun shouldInit(application : Application) : Boolean {
        return AdSwitchManager.isEnabled(application)
    }

    override
    fun onConfigurationChanged(newConfig: Configuration) {
        // The returned Resources is discarded; the call exists so ResourcesFixer can refresh its
        // wrapper before the framework applies the new configuration.
        if (ResourcesFixer.needsRefresh(newConfig)) {
            getResources()
        }
        super.onConfigurationChanged(newConfig)
    }

    override
    /**
     * Order matters: isReady throws until processHelper is assigned, and the static SmartRefresh
     * defaults must be set before any activity inflates a refresh layout.
     */
    fun onCreate() {
        super.onCreate()
        initArouter();
        verifyPackageName()
        instance = this;
        CommonApp.getInstance().init(this);
        StartupInitializer().init();
        AppPreferences.setAppStarted(true)
        processHelper = createProcessHelper(this);
        processHelper.init();
        ActivityLifecycleManager.register(this, AppLifecycleObserver())
        initImageLoader()
        initSmartRefresh()
        if (shouldInit(this)) {
            // Refreshes widgets only when at least one 4x1 WidgetClearBoostBattery4X1 instance is
            // placed.
            if (WidgetHelper.hasWidget(this, WidgetClearBoostBattery4X1::class.java)) {
                WidgetHelper.refreshWidgets()
            }
        }
        if (shouldInit(this)) {
            // record the first launch time only once
            if (AppPreferences.getFirstLaunchTime() == 0L) {
                AppPreferences.setFirstLaunchTime(System.currentTimeMillis())
            }
            AppStartManager.getInstance().start(this)
            Love.init()
            BackgroundPreloader.preload()
        }
    }
}
