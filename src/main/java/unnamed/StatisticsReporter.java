/*
 * Sends one ad_config_request event per call, carrying the config result code and the request's
 * duration.
 */
package unnamed;

import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;

/**
 * Reports the ad statistics to the analytics SDK.
 */
public class StatisticsReporter {
    public static final String TAG = "AdStatistics";

    public static void reportConfigRequest(StatisticsAdBean bean) {
        // Both values are sent as strings; the duration is the bean's finish time minus its start
        // time.
        EventTracker.track("ad_config_request",
                "result_code", String.valueOf(bean.getConfigResultCode()),
                "duration_ms", String.valueOf(bean.getFinishRequestTime() - bean.getStartRequestTime()));
    }
}
