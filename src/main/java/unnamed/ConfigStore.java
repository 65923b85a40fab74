/*
 * Saves three parts of the ad configuration as strings in the private SharedPreferences file
 * "ad_config_store": two are serialized with fastjson and the app source config is stored as
 * given. Each getter returns null when nothing was saved, and AdSourceConfigManager parses the app
 * source string itself.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.lorvaria.base.CommonApp;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;

import java.util.Map;

/**
 * Local store of the ad configuration: the product id -> position id map, the global config and the app's
 * ad source config (SharedPreferences, JSON).
 */
public class ConfigStore {
    private static final String PREFS = "ad_config_store";
    private static final String KEY_PRODUCT_ID_MAP = "product_id_map";
    private static final String KEY_GLOBAL_CONFIG = "global_config";
    private static final String KEY_APP_SOURCE_CONFIG = "app_source_config";

    private static SharedPreferences prefs() {
        return CommonApp.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static Map<String, String> getProductIdMap() {
        String json = prefs().getString(KEY_PRODUCT_ID_MAP, null);
        // The anonymous TypeReference subclass keeps the generic Map<String, String> type so
        // fastjson can build that map.
        return json == null ? null : JSON.parseObject(json, new TypeReference<Map<String, String>>() {
        });
    }

    public static void saveProductIdMap(Map<String, String> map) {
        // Saves use apply, so the disk write happens in the background.
        prefs().edit().putString(KEY_PRODUCT_ID_MAP, JSON.toJSONString(map)).apply();
    }

    public static GlobalConfigBean getGlobalConfig() {
        String json = prefs().getString(KEY_GLOBAL_CONFIG, null);
        return json == null ? null : JSON.parseObject(json, GlobalConfigBean.class);
    }

    public static void saveGlobalConfig(GlobalConfigBean bean) {
        prefs().edit().putString(KEY_GLOBAL_CONFIG, JSON.toJSONString(bean)).apply();
    }

    public static String getAppSourceConfig() {
        return prefs().getString(KEY_APP_SOURCE_CONFIG, null);
    }

    /**
     * Saving does not refresh AdSourceConfigManager's map, which only changes on its init or
     * reload.
     */
    public static void saveAppSourceConfig(String appSourceConfig) {
        prefs().edit().putString(KEY_APP_SOURCE_CONFIG, appSourceConfig).apply();
    }
}
