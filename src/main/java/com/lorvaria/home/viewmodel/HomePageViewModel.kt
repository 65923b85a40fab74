package com.lorvaria.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorvaria.base.CommonApp
import com.lorvaria.cleaner.module.home.index.data.HomeMiddleFeatureItem
import com.lorvaria.cleaner.module.home.index.data.HomeTopScanData
import com.lorvaria.home.R
import com.starbaba.base_clean.core.CleanEngine
import java.util.Locale
import unnamed.HomeToolItem
import unnamed.SizeFormatter
import unnamed.TemperatureUtils

/**
 * The home page's data: the junk scan card, the feature grid and the tool list.
 */
class HomePageViewModel : ViewModel() {

    private val topScanData = MutableLiveData<HomeTopScanData>()
    private val middleFeatures = MutableLiveData<List<HomeMiddleFeatureItem>>()
    private val bottomTools = MutableLiveData<List<HomeToolItem>>()

    @Volatile
    private var scanning = false

    init {
        middleFeatures.value = buildMiddleFeatures()
        bottomTools.value = buildBottomTools()
        startScan()
    }

    fun getTopScanData(): MutableLiveData<HomeTopScanData> = topScanData

    fun getMiddleFeatures(): MutableLiveData<List<HomeMiddleFeatureItem>> = middleFeatures

    fun getBottomTools(): MutableLiveData<List<HomeToolItem>> = bottomTools

    /**
     * Scans the junk: state 1 with the size found so far while scanning, then 2 with the size split into
     * number and unit, or 3 when there is nothing to clean.
     */
    fun startScan() {
        scanning = true
        topScanData.postValue(scanningData(0L))
        CleanEngine.scanJunk(CommonApp.get().getContext(), { size, _ ->
            val total = size ?: 0L
            topScanData.postValue(
                if (total > 0) HomeTopScanData(total, 2, "", SizeFormatter.formatSize(total), SizeFormatter.splitSize(total))
                else HomeTopScanData(0L, 3, "", "", null)
            )
            scanning = false
        }, { sizeSoFar -> topScanData.postValue(scanningData(sizeSoFar)) })
    }

    /** Scans again unless a scan is running, so the card shows what is left now. */
    fun refreshTopScan() {
        if (!scanning) {
            startScan()
        }
    }

    private fun scanningData(size: Long) = HomeTopScanData(size, 1, "", SizeFormatter.formatSize(size), null)

    // Position 2 is the deep acceleration cell: the page tags it "免费".
    private fun buildMiddleFeatures() = listOf(
        HomeMiddleFeatureItem("手机加速", "", R.drawable.ic_home_boost, "/boost/BoostActivity", false),
        HomeMiddleFeatureItem(
            "CPU降温", String.format(Locale.US, "%.0f°C", TemperatureUtils.getCpuTemperature()),
            R.drawable.ic_home_cpu_cooler, "/boost/CPUCoolerActivity", false
        ),
        HomeMiddleFeatureItem("深度加速", "", R.drawable.ic_home_deep_boost, "/boost/VipDialogPage", false),
        HomeMiddleFeatureItem("网络测速", "", R.drawable.ic_home_network, NETWORK_TEST, false)
    )

    // The first three rows open their route; the others are handled by title.
    private fun buildBottomTools() = listOf(
        HomeToolItem("手机加速", "释放内存，手机更流畅", "去加速", R.drawable.ic_home_boost, "/boost/BoostActivity"),
        HomeToolItem("CPU降温", "降低CPU温度，防止卡顿", "去降温", R.drawable.ic_home_cpu_cooler, "/boost/CPUCoolerActivity"),
        HomeToolItem("深度加速", "深度清理后台，加速更彻底", "去加速", R.drawable.ic_home_deep_boost, "/boost/VipDialogPage"),
        HomeToolItem("网络测速", "测试当前网络速度", "去测速", R.drawable.ic_home_network, NETWORK_TEST),
        HomeToolItem("快捷清理", "一键清理手机垃圾", "去清理", R.drawable.ic_home_quick_clean, ""),
        HomeToolItem("悬浮球", "设置壁纸，随时加速", "去设置", R.drawable.ic_home_float_ball, "")
    )

    companion object {
        const val NETWORK_TEST = "/tool/NetworkSpeedActivity"
    }
}
