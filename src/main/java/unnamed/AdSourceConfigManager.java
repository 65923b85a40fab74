/*
 * Keeps an in-memory map from source id to AdSourceIDConfig, built by parsing the JSON array that
 * ConfigStore holds as the app source config; init and reload rebuild it the same way.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.xm.ark.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The configs of the ad sources by source id, read from the app source config in ConfigStore.
 */
public class AdSourceConfigManager {
    private static final AdSourceConfigManager INSTANCE = new AdSourceConfigManager();

    private final Map<String, AdSourceIDConfig> configs = new HashMap<>();

    public static AdSourceConfigManager getInstance() {
        return INSTANCE;
    }

    public static void init() {
        INSTANCE.load();
    }

    public static void reload() {
        INSTANCE.load();
    }

    private synchronized void load() {
        // Cleared first, so a missing or empty stored config leaves no entries and every lookup
        // returns null.
        configs.clear();
        String json = ConfigStore.getAppSourceConfig();
        if (TextUtils.isEmpty(json)) {
            return;
        }
        List<AdSourceIDConfig> list = JSON.parseArray(json, AdSourceIDConfig.class);
        for (AdSourceIDConfig config : list) {
            // When two configs share a source id, the later one in the array wins.
            configs.put(config.sourceId, config);
        }
    }

    public synchronized AdSourceIDConfig getSourceIdConfig(String sourceId) {
        return configs.get(sourceId);
    }
}
