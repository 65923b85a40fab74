package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Ads kept loaded by position id; refresh() drops them once the ad source config has changed.
 */
public class AdCacheManager {
    private static final AdCacheManager INSTANCE = new AdCacheManager();

    private final Map<String, BaseAdLoader> cachedAds = new HashMap<>();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void refresh() {
        cachedAds.clear();
    }
}
