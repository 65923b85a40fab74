/*
 * Holds three LiveData streams for a home battery section: a top scan status, a list of feature
 * entries and a list of battery detail entries. On creation it posts a placeholder scan status,
 * uses the stored battery scan time to choose between running a simulated package scan and showing
 * a finished result, and then builds the feature entries. The scan walks the installed packages on
 * a Timer thread, one package every 100 ms, and updates a shared HomeTopScanData and the scanning
 * flag until the list ends. Every update goes through postValue, so observers receive it later on
 * the main thread and value can lag behind.
 */
package com.lorvaria.cleaner.module.home.index.model

import android.content.pm.PackageInfo
import android.graphics.Color
import android.text.Html
import android.text.SpannableStringBuilder
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.SpanUtils
import com.lorvaria.base.CommonApp
import com.lorvaria.base.utils.CleanerSpUtil
import com.lorvaria.base.utils.LogUtils
import com.lorvaria.cleaner.cleanupexpert.R
import com.lorvaria.cleaner.module.home.index.data.HomeMiddleFeatureItem
import com.lorvaria.cleaner.module.home.index.data.HomeTopScanData
import java.util.ArrayList
import java.util.Locale
import java.util.Random
import java.util.Timer
import java.util.TimerTask
import unnamed.AppInfoUtils
import unnamed.AppListManager
import unnamed.BatteryHealth
import unnamed.BatteryInfo
import unnamed.BatteryPowerUtils
import unnamed.CleanTimeRecorder
import unnamed.FileUtils
import unnamed.PowerSaveRecord
import unnamed.PulseTimer
import unnamed.SizeFormatter
import unnamed.TextResolver
import unnamed.TimeUtils

/**
 * 首页电池相关模块viewModel
 */
class HomeBatteryViewModel : ViewModel() {

    /**
     * Feature entries; updateItemMessages edits these items in place and posts the same list
     * again.
     */
    private var featureItems: MutableLiveData<List<HomeMiddleFeatureItem>> = MutableLiveData()

    /**
     * Battery detail entries stay empty until buildBatteryInfoItems is called.
     */
    private var batteryInfoItems: MutableLiveData<ArrayList<HomeMiddleFeatureItem>> = MutableLiveData()

    /**
     * Top scan status: state 1 is posted at start and on each scan tick, 2 or 3 when a scan
     * finishes, and 3 when a recent result is shown.
     */
    private var scanData: MutableLiveData<HomeTopScanData> = MutableLiveData()

    private var scanJob: PulseTimer? = null

    /**
     * Written from the Timer thread by PackageScanTask, true on each tick and false at the end;
     * refreshScanState reads it so it doesn't start a second timer.
     */
    private var scanning = false

    /**
     * Shared with PackageScanTask for the start index and the size increments.
     */
    private var random: Random = Random()

    /**
     * initScanData runs first and may already start the scan timer before the feature entries are
     * posted.
     */
    init {
        initScanData()
        buildFeatureItems()
    }

    fun getScanData(): MutableLiveData<HomeTopScanData> {
        return scanData
    }

    fun getFeatureItems(): MutableLiveData<List<HomeMiddleFeatureItem>> {
        return featureItems
    }

    fun getBatteryInfoItems(): MutableLiveData<ArrayList<HomeMiddleFeatureItem>> {
        return batteryInfoItems
    }

    /**
     * The placeholder is posted, not set, so scanData.value is still null when refreshScanState
     * runs here and its state == 2 check can't match on this first call.
     */
    private fun initScanData() {
        scanData.postValue(HomeTopScanData(0, 1, "",
            TextResolver.resolve(""), Pair("", ""))
        )
        refreshScanState()
    }

    /**
     * 根据最近扫描结果及扫描时间刷新扫描状态
     */
    fun refreshScanState() {
        // With a scan time of 0 or one older than 600000 ms, an existing state 2 only logs and any
        // other state starts a scan; a scan 5 minutes ago (300000 ms) isn't expired, so state 3
        // with zero size is posted.
        if (!scanning) {
            if (isExpired(CleanTimeRecorder.getInstance().getBatteryScanTime(), 600000L)
                && scanData.value?.state == 2
            ) {
                LogUtils.log(TextResolver.resolve(""))
            } else if (isExpired(CleanTimeRecorder.getInstance().getBatteryScanTime(), 600000L)) {
                startScanTimer()
            } else {
                //显示扫描结果
                val scanDataNew: HomeTopScanData? = HomeTopScanData(0, 3,
                    "",
                    "",
                    Pair("", "")
                )
                scanData.postValue(scanDataNew)
            }
        } else {
            // A scan is already running, so this only logs.
            LogUtils.log(TextResolver.resolve(""))
        }
    }


    /**
     * 构建底部功能模块
     */
    private fun buildFeatureItems() {
        val percent = 8 + (random.nextFloat() * 7)
        val percentStr = String.format(TextResolver.resolve(""), percent)

        val featureItemList: ArrayList<HomeMiddleFeatureItem> =
            ArrayList()
        //级联设置每个item中的数据
        //电池省电
        (30..45).random()
        // Chooses between the two power-saving entries by the last power-save record: the same
        // calendar day and no more than 30 minutes ago.
        if (wasScannedRecently()) {//30分钟内扫描过电池
            featureItemList.add(
                HomeMiddleFeatureItem(
                    TextResolver.resolve(""), SpannableStringBuilder(TextResolver.resolve("")),
                    R.drawable.ic_power_saving, TextResolver.resolve(""), false
                )
            )
        } else {
            featureItemList.add(
                HomeMiddleFeatureItem(
                    TextResolver.resolve(""), SpannableStringBuilder(TextResolver.resolve("")),
                    R.drawable.ic_power_saving, TextResolver.resolve(""), false
                )
            )
        }
        //CPU降温
        if (isExpired(CleanTimeRecorder.getInstance().getCpuCoolTime(), 1800000L)) {
            // A CPU cool time of 0 or one older than 1800000 ms gives a bold random value from 35
            // to 45 followed by a second colored part; updateItemMessages builds the same message
            // and must stay in step with this one.
            featureItemList.add(
                HomeMiddleFeatureItem(
                    TextResolver.resolve(""), SpanUtils.with(null)
                        .append(
                            (35..45).random().toString() +
                                    TextResolver.resolve("")
                        )
                        .setForegroundColor(Color.parseColor(TextResolver.resolve(""))).setBold()
                        .append(TextResolver.resolve("")).setForegroundColor(
                            Color.parseColor(TextResolver.resolve("")))
                        .create(), R.drawable.icon_home_cpu_cooler, TextResolver.resolve(""), false
                )
            )
        } else {
            featureItemList.add(
                HomeMiddleFeatureItem(
                    TextResolver.resolve(""), SpanUtils.with(null).append(TextResolver.resolve(""))
                        .setForegroundColor(Color.parseColor(TextResolver.resolve("")))
                        .create(), R.drawable.icon_home_cpu_cooler, TextResolver.resolve(""), false
                )
            )
        }
        //省电模式
        featureItemList.add(
            HomeMiddleFeatureItem(
                TextResolver.resolve(""), SpannableStringBuilder(TextResolver.resolve("")),
                R.drawable.ic_battery_life, TextResolver.resolve(""), true
            )
        )

        //设置数据源
        featureItems.postValue(featureItemList)
    }

    /**
     * 启动扫描的计时器
     */
    private fun startScanTimer() {
        // The start index is random in [0, size/2]: with 20 packages nextInt(11) gives 0..10, so
        // at least the second half is walked; with no packages it is 0 and the first tick
        // finishes.
        var packages = AppListManager.getInstance(CommonApp.get().application).getInstalledPackages()
        var startIndex = random.nextInt(packages.size / 2 + 1)
        val scanData = HomeTopScanData(0, 1, "", "", Pair("", ""));
        // The first run is after 100 ms and then repeats every 100 ms; each call creates its own
        // Timer.
        Timer().schedule(PackageScanTask(startIndex, packages, scanData, this), 100, 100);
    }

    /**
     * Handles one package per run, mutates data and posts that same object; it reaches the view
     * model's private fields through model.
     */
    class PackageScanTask(
        var index: Int,
        var packages: List<PackageInfo>,
        var data: HomeTopScanData,
        var model: HomeBatteryViewModel
    ) : TimerTask() {
        override fun run() {
            // Past the last package: cancels itself and posts a new status with the collected
            // size, state 2 if the stored battery scan time is expired, otherwise 3. Nothing here
            // writes that time, so the state depends only on the stored value.
            if(index >= packages.size) {
                cancel()
                //扫描完成
                val scanDataNew: HomeTopScanData? = HomeTopScanData(data.fileSize,
                    if (model.isExpired(
                            CleanTimeRecorder.getInstance().getBatteryScanTime(), 600000L)
                    ) 2 else 3,
                    "",
                    data.fileSizeText,
                    SizeFormatter.splitSize(data.fileSize)
                )
                model.scanData.postValue(scanDataNew)
                model.scanning = false
            } else {
                // Set on every tick so refreshScanState sees a scan in progress.
                model.scanning = true
                data.state = 1
                data.currentAppName = AppInfoUtils.getAppName(CommonApp.get().context, packages.get(index).packageName);
                // An expired scan time adds 2,000,000 to 6,000,000 per package, so 10 packages add
                // between 20,000,000 and 60,000,000; otherwise the size is reset to 0 on every
                // tick.
                if (model.isExpired(
                        CleanTimeRecorder.getInstance().getBatteryScanTime(), 600000L)
                ) {
                    data.fileSize =
                        (data.fileSize + (2000000 + (model.random.nextFloat() * 4000000))).toLong()
                    data.fileSizeText = FileUtils.formatSize(data.fileSize)
                } else {//无清理
                    data.fileSize = 0
                    data.fileSizeText = TextResolver.resolve("")
                }
                index++
                model.scanData.postValue(data)
            }
        }
    }

    /**
     * 清空记录的时间并刷新item中的message
     */
    private fun clearRecords() {
        // Sets the stored times to 0, which isExpired treats as expired, so the next message
        // update shows the expired CPU text.
        CleanTimeRecorder.getInstance().setSaveTime(0L)
        CleanTimeRecorder.getInstance().setCoolTime(0L)
        CleanerSpUtil.setCleanTime(0L)
        CleanTimeRecorder.getInstance().setOptimizeTime(0L)
        updateItemMessages()
    }


    /**
     * 刷新首页信息
     */
    fun refresh() {
        // Only the CPU entry's message is rebuilt; the other entries keep their text.
        updateItemMessages()
    }

    /**
     * 更新item中的message
     */
    private fun updateItemMessages() {
        // If the post from buildFeatureItems hasn't arrived yet, value is null and nothing is
        // updated.
        val list = featureItems.value
        if (list != null) {
            for (item in list) {
                // The entry is found by its routerPath, and its number is drawn again on each
                // call.
                if (item.routerPath == TextResolver.resolve("")) {
                    if (isExpired(CleanTimeRecorder.getInstance().getCpuCoolTime(), 1800000L)) {
                        item.msg = SpanUtils.with(null)
                            .append(
                                (35..45).random().toString() +
                                        TextResolver.resolve("")
                            )
                            .setForegroundColor(Color.parseColor(TextResolver.resolve("")))
                            .setBold().append(TextResolver.resolve("")).setForegroundColor(
                                Color.parseColor(TextResolver.resolve("")))
                            .create()
                    } else {
                        item.msg = SpanUtils.with(null).append(TextResolver.resolve(""))
                            .setForegroundColor(Color.parseColor(TextResolver.resolve("")))
                            .create()
                    }
                }
            }
            // The same list instance is posted again so observers are told that its items changed.
            featureItems.postValue(list)
        }
    }

    fun onFragmentVisible(f: Fragment?) {
    }

    /**
     * 给定值是否已过期，即考虑时间与当前时间差，大于给定值，或时间为0为过期
     *
     * @param expiredMillis 有效毫秒数
     */
    fun isExpired(time: Long, expiredMillis: Long): Boolean {
        // A time of 0 is always expired; with 600000 ms, a time 700000 ms ago is expired, while
        // one exactly 600000 ms ago isn't, because the check is a strict greater-than.
        return time == 0L || System.currentTimeMillis() - time > expiredMillis
    }

    private fun wasScannedRecently(): Boolean {
        val now = System.currentTimeMillis()
        val lastTime = PowerSaveRecord.getLastTime()
        // Both conditions must hold: a record at 23:50 checked at 00:10 is only 20 minutes old but
        // falls on another day, so this returns false.
        return TimeUtils.isSameDay(lastTime, now) && now - lastTime <= 1800000L
    }

    /**
     * Builds three to five entries: health and usable capacity are always added, charge speed and
     * voltage only when nonzero, and charging only picks the text for the current entry. Numbers
     * are formatted with Locale.CHINA.
     */
    fun buildBatteryInfoItems(charging: Boolean) {
        val items: ArrayList<HomeMiddleFeatureItem> =
            ArrayList()
        //电池健康度
        items.add(
            HomeMiddleFeatureItem(
                TextResolver.resolve(""),
                Html.fromHtml(
                    String.format(
                        Locale.CHINA,
                        TextResolver.resolve(""),
                        BatteryHealth.getInstance(CommonApp.get().context).getMaxCapacity()
                    )
                ),
                R.drawable.ic_easy_accelerate_guard_virus,
                TextResolver.resolve(""),
                true
            )
        ) //拿到电池最大容量
        //剩余可用容量
        items.add(
            HomeMiddleFeatureItem(
                TextResolver.resolve(""),
                Html.fromHtml(
                    String.format(
                        Locale.CHINA,
                        TextResolver.resolve(""),
                        BatteryPowerUtils.getUsablePower(CommonApp.get().context)
                    )
                ),
                R.drawable.ic_easy_accelerate_guard_virus,
                TextResolver.resolve(""),
                true
            )
        )//拿到剩余可用容量：
        //充电速度
        if (BatteryInfo.getInstance().getCharging() != 0f) {
            // Added only when the charging value from BatteryInfo is nonzero.
            items.add(
                HomeMiddleFeatureItem(
                    TextResolver.resolve(""),
                    Html.fromHtml(
                        String.format(
                            Locale.CHINA,
                            TextResolver.resolve(""),
                            BatteryInfo.getInstance().getCharging()
                        )
                    ),
                    R.drawable.ic_easy_accelerate_guard_virus,
                    TextResolver.resolve(""),
                    true
                )
            )
        }

        //电流
        items.add(
            HomeMiddleFeatureItem(
                TextResolver.resolve(""),
                Html.fromHtml(
                    if (charging)
                        TextResolver.resolve("")
                    else
                        TextResolver.resolve(""),
                ),
                R.drawable.ic_easy_accelerate_guard_virus,
                TextResolver.resolve(""),
                true
            )
        )
        //电压
        if (BatteryInfo.getInstance().getVoltage() != 0f) {
            // Added only when the voltage from BatteryInfo is nonzero.
            items.add(
                HomeMiddleFeatureItem(
                    TextResolver.resolve(""),
                    Html.fromHtml(
                        String.format(
                            Locale.CHINA, TextResolver.resolve(""),
                            BatteryInfo.getInstance().getVoltage()
                        )
                    ),
                    R.drawable.ic_easy_accelerate_guard_virus,
                    TextResolver.resolve(""),
                    true
                )
            )
        }
        // The list is posted once, after all entries are added, so observers never see a partial
        // list.
        batteryInfoItems.postValue(items)
    }
}
