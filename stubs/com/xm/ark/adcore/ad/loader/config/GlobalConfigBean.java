// Stand-in for the maker's ad SDK (com.xm.ark, not served): the global ad configuration the config server gives.
package com.xm.ark.adcore.ad.loader.config;

import java.util.List;

public class GlobalConfigBean {
    public List<String> sourceRequestUploadMissPosition;
    public Integer sourceRequestRate;
    public String winPrice;
    public String lossPrice;
    /** JSON array of {@link AdSourceIDConfig}. */
    public String appSourceConfig;
    public String projectId;
    public List<ConfigItem> configs;
    public AdFrequencyConfig adFrequencyConfig;

    public static class ConfigItem {
        public int id;

        public static ConfigItem createDefault() {
            return new ConfigItem();
        }
    }

    public static class AdFrequencyConfig {
        public boolean enabled;
        public boolean capped;
        public int frequencyLimit;
        public long frequencyPeriod;
        public long frequencyInterval;
        public double frequencyThreshold;
        public Double frequencyValue;
    }
}
