/*
 * Holds the ad configuration and the map from remote product IDs to position IDs in one
 * process-wide instance. init loads the product map from the stored cache, or from a bundled asset
 * on a worker thread when the cache is empty. It may also schedule a remote request three seconds
 * later on the UI thread. fetchRemoteConfig hands the fetched or stored global config to
 * applyConfig, which fills the rate, price, project and per-id fields and posts a
 * ConfigUpdateEvent. Lookups prefer the remote map whenever it holds entries.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ResourceUtils;
import com.xm.ark.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.xm.ark.adcore.ad.loader.config.AdSourceIDConfig;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdConfigManager {

    /**
     * Guards both product maps: the asset reader and the remote success callback take the write
     * lock, and the two lookups take the read lock.
     */
    public final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Filled only by a successful product-ID request, and entries from later requests merge into
     * it. Once non-empty it wins over localProductMap in getPositionId and containsProductId.
     */
    public final Map<String, String> remoteProductMap = new HashMap<>();
    /**
     * Filled from the stored cache or the asset file, and cleared when a remote response adds
     * entries.
     */
    public final Map<String, String> localProductMap = new HashMap<>();
    /**
     * Keyed by ConfigItem.id; applyConfig adds or replaces entries and never removes any.
     */
    public final Map<Integer, GlobalConfigBean.ConfigItem> configsById = new HashMap<>();

    /**
     * Null until loadBidType finds a source config; getBidType falls back to 1 meanwhile.
     */
    public Integer bidType;
    public List<String> uploadMissPositions;
    /**
     * Percent threshold for isSourceAllowed: a draw of 0 to 99 passes when below it, so 100 passes
     * every call and 0 passes none.
     */
    public int requestRate = 100;
    /**
     * elapsedRealtime of the last fetch result; -1 means none yet, which keeps isSourceAllowed
     * from starting a refetch.
     */
    public long lastFetchTime = -1;
    public BigDecimal winPrice;
    public BigDecimal lossPrice;
    public String projectId;

    public static AdConfigManager getInstance() {
        return AdConfigManager.InstanceHolder.getInstance();
    }

    /**
     * The JVM initialises the holder class, and so creates INSTANCE, on its first use, and class
     * initialisation runs once.
     */
    public static class InstanceHolder {
        public static final AdConfigManager INSTANCE = new AdConfigManager();

        public static AdConfigManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * The local map is loaded before the remote request is scheduled, so lookups have a fallback;
     * with product IDs disabled only local data is used.
     */
    public void init() {
        AdSourceConfigManager.init();
        // 读取本地缓存的映射集
        loadProductIdMap();
        // 是否需要远程获取映射集
        if (AdSwitchManager.getParams().isEnableProductId()) {
            ThreadUtils.runInUIThreadDelayed(this::requestProductIds, 3000);
        }
    }

    public final void loadProductIdMap() {
        // 先读取本地存储
        Map<String, String> localCacheProductMap = ConfigStore.getProductIdMap();
        // A null or empty cache falls back to the bundled asset file, read off the calling thread;
        // otherwise the cached entries are copied in.
        if (localCacheProductMap == null || localCacheProductMap.isEmpty()) {
            // 不存在本地缓存则读取assets文件
            CommonCachedExecutors.runInThread(this::readProductIdsFromAssets);
            return;
        }

        localProductMap.putAll(localCacheProductMap);
    }

    /**
     * 读取assets文件下的productId映射集
     */
    private void readProductIdsFromAssets() {
        // 读取assets文件夹下面的json文件
        String jsonString = ResourceUtils.readAssets2String(TextResolver.resolve(""));
        List<AdProdID2PosAdIDBean> list = null;
        // A null read or a parse failure leaves list null, and the map is then left unchanged.
        if (jsonString != null) {

            try {

                list = JSON.parseArray(jsonString, AdProdID2PosAdIDBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (list != null) {
            try {
                lock.writeLock().lock();
                // Each productID maps to its positionId; a repeated productID keeps the later
                // bean's value.
                for (int i = 0; i < list.size(); i++) {
                    AdProdID2PosAdIDBean bean = list.get(i);
                    localProductMap.put(bean.productID, bean.positionId);
                }
            } finally {
                lock.writeLock().unlock();
            }
        }
    }

    public final void requestProductIds() {
        // The start time is taken before the request, so the report can measure its duration on
        // success or failure.
        final StatisticsAdBean statisticsBean = new StatisticsAdBean();
        statisticsBean.setStartRequestTime(SystemClock.uptimeMillis());
        ProductIdRequester.getInstance(AdSwitchManager.getApplication()).requestProductIds(new ICommonRequestListener<List<AdProdID2PosAdIDBean>>() {
            @Override
            public void onSuccess(List<AdProdID2PosAdIDBean> beanList) {
                // An empty list returns before reporting, so neither the stats nor the maps
                // change.
                if (beanList.isEmpty()) {
                    return;
                }
                statisticsBean.setFinishRequestTime(SystemClock.uptimeMillis());
                statisticsBean.setConfigResultCode(0);
                StatisticsReporter.reportConfigRequest(statisticsBean);
                try {
                    lock.writeLock().lock();
                    for (int i = 0; i < beanList.size(); i++) {
                        final AdProdID2PosAdIDBean bean = beanList.get(i);
                        remoteProductMap.put(bean.productID, bean.positionId);
                    }

                    // Once the remote map has data, the local map is emptied and the remote map
                    // becomes the stored cache that loadProductIdMap reads on the next start.
                    if (!remoteProductMap.isEmpty()) {
                        localProductMap.clear();
                        ConfigStore.saveProductIdMap(remoteProductMap);

                    }
                } finally {
                    lock.writeLock().unlock();
                }
            }

            @Override
            public void onFail(String error) {
                // Failure reports code -1, against 0 on success, and leaves both maps unchanged.
                statisticsBean.setConfigResultCode(-1);
                statisticsBean.setFinishRequestTime(SystemClock.uptimeMillis());
                StatisticsReporter.reportConfigRequest(statisticsBean);
            }
        });

    }

    public void fetchRemoteConfig() {
        ConfigRequester.getInstance(AdSwitchManager.getApplication()).requestGlobalConfig(new ICommonRequestListener<GlobalConfigBean>() {
            @Override
            public void onSuccess(GlobalConfigBean bean) {
                // The fresh bean is applied and then stored, so a later failed fetch can fall back
                // to it.
                applyConfig(bean);
                ConfigStore.saveGlobalConfig(bean);
                // Recording the time restarts the 12-hour window that isSourceAllowed checks.
                lastFetchTime = SystemClock.elapsedRealtime();

                GlobalConfigBean.AdFrequencyConfig frequencyConfig = bean.adFrequencyConfig;
                if (frequencyConfig == null) {
                    return;
                }

                // Frequency limits are pushed only when the response carries that section;
                // otherwise updateConfig is not called.
                AdFrequencyStrategy.updateConfig(
                        frequencyConfig.frequencyLimit, frequencyConfig.frequencyPeriod, frequencyConfig.frequencyInterval,
                        frequencyConfig.frequencyThreshold);
            }

            @Override
            public void onFail(String error) {
                // The stored config, possibly null, is applied; a null bean resets the upload list
                // and the rate. The fetch time is still set, so the next refetch waits another 12
                // hours.
                GlobalConfigBean bean = ConfigStore.getGlobalConfig();
                applyConfig(bean);
                lastFetchTime = SystemClock.elapsedRealtime();
            }
        });
    }

    public final void applyConfig(GlobalConfigBean bean) {
        if (bean != null) {
            uploadMissPositions = bean.sourceRequestUploadMissPosition;
            // A missing rate means 100, so every source passes the random check.
            requestRate = bean.sourceRequestRate != null ? bean.sourceRequestRate : 100;

            try {
                // A price that fails to convert leaves the earlier value; the getters supply 1
                // when none was ever set.
                winPrice = new BigDecimal(bean.winPrice);
            } catch (Exception ignored) {
            }
            try {
                lossPrice = new BigDecimal(bean.lossPrice);
            } catch (Exception ignored) {
            }

            String appSourceConfig = bean.appSourceConfig;
            projectId = bean.projectId;

            // Source settings are stored and reloaded only when present. The cache refresh and bid
            // type reload come after the reload so they see the new sources. An exception from
            // refresh also skips loadBidType.
            if (!TextUtils.isEmpty(appSourceConfig)) {
                ConfigStore.saveAppSourceConfig(appSourceConfig);
                AdSourceConfigManager.reload();
                try {
                    AdCacheManager.getInstance().refresh();
                    loadBidType();
                } catch (Exception ignored) {
                }
            }

            final List<GlobalConfigBean.ConfigItem> configs = bean.configs;
            if (configs != null && !configs.isEmpty()) {
                for (GlobalConfigBean.ConfigItem config : bean.configs) {
                    configsById.put(config.id, config);
                }
            }
        } else {
            // With a null bean, projectId, the prices and configsById keep their earlier values.
            uploadMissPositions = new ArrayList<>();
            requestRate = 100;
        }

        // The event is posted for null and non-null beans alike, so listeners receive a null
        // config after a failed fetch with nothing stored.
        EventDispatcher.getInstance().post(new ConfigUpdateEvent(bean));
    }

    /**
     * When no source config is found bidType stays as it was, so getBidType retries on later
     * calls.
     */
    public final void loadBidType() {
        final AdSourceIDConfig sourceIDConfig = AdSourceConfigManager.getInstance()
                .getSourceIdConfig(TextResolver.resolve(""));
        if (sourceIDConfig != null) {
            bidType = sourceIDConfig.bidType;
        }
    }

    /**
     * Positions in uploadMissPositions always pass; others pass at requestRate percent. Example:
     * with requestRate 30, draws 0 to 29 pass, about 30 percent of calls.
     */
    public boolean isSourceAllowed(String source) {
        // The timestamp is reset before the fetch starts, so calls made while the fetch runs do
        // not start more fetches.
        if (lastFetchTime >= 0 && SystemClock.elapsedRealtime() - lastFetchTime > TimeUnit.HOURS.toMillis(12)) {
            // 远程配置超过 12 小时后重新拉取一次
            lastFetchTime = SystemClock.elapsedRealtime();
            fetchRemoteConfig();
        }

        if (uploadMissPositions != null && uploadMissPositions.contains(source)) {
            // 拼接日志内容，未输出
            String tag = StatisticsReporter.TAG;
            String message = source + TextResolver.resolve("");
            return true;
        }
        // A new Random is made on each call, and the draw ranges from 0 to 99 inclusive.
        int result = new Random().nextInt(100);
        System.out.println(result);
        // 拼接日志内容，未输出
        String tag = StatisticsReporter.TAG;
        String message = source + TextResolver.resolve("") + requestRate;
        if (result < requestRate) {
            String passMessage = source + TextResolver.resolve("");
            return true;
        } else {
            String rejectMessage = source + TextResolver.resolve("");
        }

        return false;
    }

    /**
     * Returns the mapped position ID, or remoteId itself when the key is unknown or maps to an
     * empty value. Example: with the map {p1 to pos9}, p1 gives pos9 and p2 gives p2.
     */
    public String getPositionId(String remoteId) {
        try {
            lock.readLock().lock();
            Map<String, String> idMap = localProductMap;
            if (remoteProductMap != null && !remoteProductMap.isEmpty()) {
                idMap = remoteProductMap;
            }

            if (idMap != null && idMap.containsKey(remoteId)) {
                String positionId = idMap.get(remoteId);
                if (!TextUtils.isEmpty(positionId)) {
                    return positionId;
                }
            }

            return remoteId;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Uses the same map choice as getPositionId, but a key mapped to an empty value still counts
     * as present.
     */
    public boolean containsProductId(String remoteId) {
        try {
            lock.readLock().lock();
            Map<String, String> idMap = localProductMap;
            if (remoteProductMap != null && !remoteProductMap.isEmpty()) {
                idMap = remoteProductMap;
            }

            if (idMap != null) {
                return idMap.containsKey(remoteId);
            }

            return false;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Stores 1 on first use when no price was parsed, so calls keep returning 1 until a valid
     * price arrives.
     */
    public BigDecimal getWinPrice() {
        if (winPrice == null) {
            winPrice = BigDecimal.valueOf(1);
        }

        return winPrice;
    }

    public BigDecimal getLossPrice() {
        if (lossPrice == null) {
            lossPrice = BigDecimal.valueOf(1);
        }

        return lossPrice;
    }

    /**
     * Never returns null: a missing id or a null entry yields a fresh default item, which is not
     * stored in the map.
     */
    public GlobalConfigBean.ConfigItem getConfigById(int configId) {
        GlobalConfigBean.ConfigItem config = null;

        if (configsById.containsKey(configId)) {
            config = configsById.get(configId);
        }
        if (config == null) {
            config = GlobalConfigBean.ConfigItem.createDefault();
        }

        return config;
    }

    public String getProjectId() {
        return projectId;
    }

    /**
     * Reads the stored config on each call rather than the applied fields; false when nothing is
     * stored or the frequency section is absent.
     */
    public boolean isAdFrequencyCapped() {
        GlobalConfigBean bean = ConfigStore.getGlobalConfig();
        if (bean != null) {
            GlobalConfigBean.AdFrequencyConfig adFrequencyConfig = bean.adFrequencyConfig;
            return null != adFrequencyConfig && adFrequencyConfig.capped;
        }
        return false;
    }

    public static boolean isAdFrequencyEnabled() {
        GlobalConfigBean bean = ConfigStore.getGlobalConfig();
        if (bean != null) {
            GlobalConfigBean.AdFrequencyConfig adFrequencyConfig = bean.adFrequencyConfig;
            return null != adFrequencyConfig && adFrequencyConfig.enabled;
        }
        return false;
    }

    /**
     * Null when there is no stored config or no frequency section.
     */
    public static Double getFrequencyValue() {
        GlobalConfigBean bean = ConfigStore.getGlobalConfig();
        if (bean != null) {
            GlobalConfigBean.AdFrequencyConfig adFrequencyConfig = bean.adFrequencyConfig;
            if (null != adFrequencyConfig) {
                return adFrequencyConfig.frequencyValue;
            }
        }
        return null;
    }

    /**
     * 获取广告源竞价类型
     */
    public int getBidType() {
        // Loading is retried on each call while bidType is unset, and 1 is returned when no source
        // config supplies a value.
        if (bidType == null) {
            loadBidType();
        }

        return bidType != null ? bidType : 1;
    }
}
