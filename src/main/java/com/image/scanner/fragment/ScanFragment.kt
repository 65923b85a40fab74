/*
 * Shows the scan tab as a fixed list of recognition types and opens the camera activity for the
 * tapped type once the permissions from PermissionList are granted. The tapped item is kept in
 * selectedItem, so openScanCamera and the later permission result both start the camera for that
 * item. When permissions are missing, ScanPermissionDialog calls back into onPermissionConfirmed,
 * which uses a try counter stored in SPUtils to choose between a runtime request (code 10) and the
 * app settings page. For users VipChecker does not report as VIP, one AdWorker per view renders
 * into fl_container, found through viewCache. onDestroyView empties that cache and drops the
 * worker.
 */
package com.image.scanner.fragment

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.image.scanner.R
import com.image.scanner.ScanCameraActivity
import com.image.scanner.adapter.ScanAdapter
import com.image.scanner.bean.ScanItem
import com.image.scanner.databinding.FragmentScanLayoutBinding
import com.image.scanner.dialog.ScanPermissionDialog
import com.xm.ark.adcore.core.AdWorker
import com.xm.ark.adcore.core.AdWorkerParams
import com.xm.ark.base.common.ad.SceneAdRequest
import com.xmiles.tool.base.fragment.AbstractFragment
import unnamed.AdListener
import unnamed.EventTracker
import unnamed.NativeAdRenderer
import unnamed.PermissionList
import unnamed.VipChecker
import unnamed.ViewAlphaAnimator

/**
 * 扫描tab页签的Fragment
 */
class ScanFragment : AbstractFragment<FragmentScanLayoutBinding>(),
    View.OnClickListener, ScanPermissionDialog.PermissionCallback {

    /**
     * Created in initData. The click listener reads items back from it by position.
     */
    private var adapter: ScanAdapter? = null
    /**
     * Set on each tap except the code item. openScanCamera and onRequestPermissionsResult both
     * read it, so a grant after the dialog opens the item tapped last.
     */
    private var selectedItem: ScanItem? = null
    /**
     * Created at most once per view in loadAd and set back to null in onDestroyView.
     */
    private var adWorker: AdWorker? = null

    /**
     * 视图缓存Map，用于缓存findViewById的结果，减少重复查找
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Builds six fixed entries. The first argument of each is the value passed on as scanType when
     * the camera opens.
     */
    override fun initData() {
        val items = mutableListOf<ScanItem>()
        items.add(ScanItem("text", "文字识别", "拍照即可提取文字", R.mipmap.ic_scan_text))
        items.add(ScanItem("fruits", "果蔬识别", "市场果蔬全认得", R.mipmap.ic_scan_fruits))
        items.add(ScanItem("plant", "植物识别", "花草树木，拍照即识", R.mipmap.ic_scan_plant))
        items.add(ScanItem("animal", "动物识别", "认识更多有趣动物", R.mipmap.ic_scan_animal))
        items.add(ScanItem("car", "车型识别", "所有车型，一扫便知", R.mipmap.ic_scan_car))
        items.add(ScanItem("code", "二维码/条形码识别", "功能开发中…", R.mipmap.ic_scan_code))
        adapter = ScanAdapter(items)
        adapter?.setOnItemClickListener { _, _, position ->
            val item = adapter?.getItem(position) ?: return@setOnItemClickListener
            val simpleName = item.title.replace("识别", "")
            if (simpleName == "二维码/条形码") {
                // 二维码或条形码Item点击事件
                EventTracker.track("app_activity", "activity_name", "扫描tab", "activity_state", "扫描tab_二维码开发中")
                ToastUtils.showShort("二维码/条形码识别开发中")
                return@setOnItemClickListener
            }
            // Must be assigned before openScanCamera, which reads it to pick the scan type.
            selectedItem = item
            // 点击条目(二维码/条形码除外)
            openScanCamera()
            // 只有扫描tab显示时才上报
            if (scanTabShown == true) {
                // The flag is nullable, so the comparison uses == true. It stays false until
                // showScanTab runs.
                EventTracker.track("app_activity", "activity_name", "扫描tab", "activity_state", "扫描tab_" + simpleName)
            }
            EventTracker.track("app_activity", "activity_name", "扫描识物", "activity_state",
                "扫描功能页_点击" + simpleName)
        }
        binding.recyclerView.adapter = adapter
    }

    override fun initView() {
        // 设置返回按钮点击事件
        binding.ivBack.setOnClickListener(this)
        
        // 扫描识物功能页展示
        EventTracker.track("app_activity", "activity_name", "扫描识物", "activity_state", "扫描功能页_展示")
        
        // 加载广告
        loadAd()
    }

    /**
     * 添加标记，仅扫描tab显示时才上报
     */
    private var scanTabShown: Boolean? = false

    /**
     * showScanTab调用时，才进行上报
     */
    fun showScanTab() {
        // Turns on the tab-specific tap events sent by the click listener in initData.
        scanTabShown = true
        binding.scanTab.visibility = View.VISIBLE
        EventTracker.track("app_activity", "activity_name", "扫描tab", "activity_state", "扫描tab_展示")
    }

    /**
     * 判断是否为鸿蒙系统
     */
    fun isHarmonyOs(): Boolean {
        // Class.forName throws when the class is missing, and the catch turns that into false. If
        // the call returns, the null check is always true.
        return try {
            // 尝试加载鸿蒙特有的类
            Class.forName("ohos.utils.system.SystemCapability") != null
        } catch (e: Exception) {
            // 如果加载失败，说明不是鸿蒙系统
            false
        }
    }

    /**
     * 获取权限弹窗最大尝试次数
     */
    fun getMaxPermissionTries(): Int {
        // On HarmonyOS one counted refusal is enough to send the user to settings. Elsewhere it
        // takes two (see onPermissionConfirmed).
        return if (isHarmonyOs()) 1 else 2
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentScanLayoutBinding {
        // The given inflater and container are not used. The layout is inflated from the
        // fragment's context with no parent.
        return FragmentScanLayoutBinding.inflate(LayoutInflater.from(context))
    }

    /**
     * 打开扫描相机页面
     */
    fun openScanCamera() {
        // Does nothing while the fragment is detached.
        val ctx = context ?: return
        // 判断权限
        val hasCamera = hasAllPermissions()
        // The dialog appears when any permission is missing or a rationale is due. Otherwise the
        // camera opens only if an item has been selected.
        if (!hasCamera || shouldShowPermissionRationale()) {
            // 只有未获取权限或被拒绝时才弹窗
            val dialog = ScanPermissionDialog(ctx, this)
            dialog.show()
        } else {
            // 直接进入相机页
            selectedItem?.let {
                ScanCameraActivity.start(ctx, it.scanType)
            }
        }
    }

    /**
     * 判断是否需要弹出权限提示
     */
    fun shouldShowPermissionRationale(): Boolean {
        // Returns true as soon as any permission needs a rationale. While no activity is attached,
        // every check is skipped and the result is false.
        for (perm in PermissionList.getPermissions()) {
            val act = activity
            if (act != null && ActivityCompat.shouldShowRequestPermissionRationale(act, perm)) {
                return true
            }
        }
        return false
    }

    /**
     * 判断是否已获得所需权限
     */
    fun hasAllPermissions(): Boolean {
        // With no context, or an empty permission list, no check runs and the result is true.
        for (perm in PermissionList.getPermissions()) {
            val ctx = context
            if (ctx != null && ContextCompat.checkSelfPermission(ctx, perm) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Finishes the host activity first, then records the back click.
            R.id.iv_back -> {
                activity?.finish()
                EventTracker.track("app_activity", "activity_name", "扫描识物", "activity_state", "扫描功能页_点击返回")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 10) {
            if (hasAllPermissions()) {
                // 权限通过，直接跳转相机页面
                context?.let { ctx ->
                    selectedItem?.let { item ->
                        ScanCameraActivity.start(ctx, item.scanType)
                    }
                }
            } else {
                // When a rationale is still due, the counter jumps to 3, which meets both limits
                // from getMaxPermissionTries. The next dialog confirm therefore opens settings.
                val shouldShowRationale = shouldShowPermissionRationale()
                if (shouldShowRationale) {
                    // 拒绝了，不再弹出授权框，弹过就是3
                    SPUtils.getInstance().put("scanPermissionTryCount", 3)
                } else {
                    // 否则累加尝试次数
                    val count = SPUtils.getInstance().getInt("scanPermissionTryCount", 0)
                    // Worked example outside HarmonyOS: count 0 becomes 1 after a denial, and the
                    // next confirm still requests. A second denial makes it 2, so the following
                    // confirm opens settings.
                    SPUtils.getInstance().put("scanPermissionTryCount", count + 1)
                }
            }
        }
    }

    override fun onPermissionConfirmed() {
        // Runs when the dialog confirms. The counter persists in SPUtils across launches.
        val count = SPUtils.getInstance().getInt("scanPermissionTryCount", 0)
        if (count >= getMaxPermissionTries()) {
            PermissionUtils.launchAppDetailsSettings()
        } else {
            // 申请所有通用权限
            activity?.let {
                // Uses the fragment's own requestPermissions, so the result returns to this
                // fragment's onRequestPermissionsResult. It is skipped when no activity is
                // attached.
                requestPermissions(PermissionList.getPermissions(), 10)
            }
        }
    }

    /**
     * 加载广告
     */
    fun loadAd() {
        // For VIP users no worker is created and nothing loads.
        if (VipChecker.isVip(context)) {
            return
        }

        // 每个视图只创建一次AdWorker
        if (adWorker == null) {
            val sceneAdRequest = SceneAdRequest("1850")
            val adWorkerParams = AdWorkerParams()
            // Every ad is rendered by NativeAdRenderer. The render id and ad arguments are
            // ignored.
            adWorkerParams.setCusStyleRenderFactory { selfRenderId, context, parent, ad -> 
                NativeAdRenderer(context, parent) 
            }
            // Binds the banner container of the current view. This is why the worker has to be
            // rebuilt for each new view.
            adWorkerParams.setBannerContainer(findCachedView(R.id.fl_container) as FrameLayout?)
            adWorker = AdWorker(
                context,
                sceneAdRequest, adWorkerParams, object : AdListener() {
                    override fun onAdFailed(msg: String) {}

                    override fun onAdClosed() {
                        super.onAdClosed()
                    }

                    override fun onAdShowFailed() {}

                    // Empties the container before showing, and shows only while the activity is
                    // neither finishing nor destroyed.
                    override fun onAdLoaded() {
                        (findCachedView(R.id.fl_container) as FrameLayout?)?.removeAllViews()
                        if (activity?.isDestroyed != true && activity?.isFinishing != true) {
                            adWorker?.show(context as Activity?)
                        }
                    }

                    override fun onAdShowed() {
                        super.onAdShowed()
                        // Fades the container in once the ad is displayed.
                        findCachedView(R.id.fl_container)?.let { ViewAlphaAnimator.animateAlpha(it) }
                    }

                    override fun onAdClicked() {}

                    override fun onRewardFinish() {
                        super.onRewardFinish()
                    }

                    override fun onVideoFinish() {
                        super.onVideoFinish()
                    }

                    override fun onSkippedVideo() {
                        super.onSkippedVideo()
                    }

                    override fun onStimulateSuccess() {
                        super.onStimulateSuccess()
                    }
                })
        }
        // Runs on every loadAd call, including when an existing worker is reused.
        adWorker?.load()
    }

    /**
     * 带缓存的findViewById，优先从缓存中获取，减少重复查找
     * @param viewId 需要查找的view的id
     * @return 找到的view或null
     */
    fun findCachedView(viewId: Int): View? {
        // Only non-null results are cached, so an id that is not found yet is searched again on
        // the next call.
        var cached = viewCache[viewId]
        if (cached == null) {
            cached = view?.findViewById<View>(viewId)
            if (cached != null) {
                viewCache[viewId] = cached
            }
        }
        return cached
    }
    
    /**
     * 清除view缓存，在不再需要缓存时调用
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * The cached views belong to the destroyed hierarchy. Without clearing them, findCachedView
     * would return stale views to the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // 清除view缓存
        clearViewCache()
        // The worker holds this view's ad container; the next view's loadAd makes a new one.
        adWorker = null
    }
}
