/*
 * Holds the ad SDK's start settings. They are filled only through the nested Builder's chained
 * setters and read back here through two checks: whether a product id is set and whether audit
 * mode is on. Every field keeps Java's default (null, 0 or false) until its setter runs. The
 * Builder fills and returns one single instance.
 */
package unnamed;

import android.text.TextUtils;

/**
 * The ad SDK's start parameters, made by CleanerApplication.createConfig and kept by SdkInitializer.
 */
public class SdkParams {

    /**
     * Null until setProductId runs; isEnableProductId treats null and the empty string alike as
     * not set.
     */
    private String productId;
    private boolean debugMode;
    /**
     * A plain int with no range check here; whatever setNetMode passes is stored as it is.
     */
    private int netMode;
    private String appName;
    private String appKey;
    private String appSecret;
    private String channelKey;
    private String platformKey;
    private String releaseServerKey;
    private String testServerKey;
    private String shareAppId;
    private String shareAppSecret;
    private int appIcon;
    private String notificationTitle;
    private String notificationContent;
    private String userAgreementUrl;
    private String privacyPolicyUrl;
    private String serviceName;
    private String serviceTag;
    /**
     * Activity classes are held as Class references rather than names, and stay null until their
     * setters run.
     */
    private Class<?> launchActivity;
    private Class<?> splashActivity;
    private String adAppId;
    private String adAppKey;
    /**
     * False unless setAuditMode(true) is called, so params built without that call report audit
     * mode off.
     */
    private boolean auditMode;
    private boolean logEnabled;
    private String reportKey;
    private String extraAppId;
    private String extraAppKey;

    /** The remote product-id mapping is used once a product id is configured. */
    public boolean isEnableProductId() {
        // TextUtils.isEmpty is true for null or length 0. A Builder that never called
        // setProductId, or set "", therefore yields false, while a blank such as " " still counts
        // as set.
        return !TextUtils.isEmpty(productId);
    }

    /** In audit mode (the review channel) the ad SDK stays switched off. */
    public boolean isAuditMode() {
        return auditMode;
    }

    /**
     * Each setter writes straight into the one SdkParams this builder owns and returns the
     * builder. Calls therefore chain, and a later call for the same field overwrites the earlier
     * value.
     */
    public static class Builder {

        /**
         * Allocated together with the builder, so one builder produces exactly one SdkParams
         * however often build is called.
         */
        private final SdkParams params = new SdkParams();

        public Builder setProductId(String value) {
            params.productId = value;
            return this;
        }

        public Builder setDebugMode(boolean value) {
            params.debugMode = value;
            return this;
        }

        public Builder setNetMode(int value) {
            params.netMode = value;
            return this;
        }

        public Builder setAppName(String value) {
            params.appName = value;
            return this;
        }

        public Builder setAppKey(String value) {
            params.appKey = value;
            return this;
        }

        public Builder setAppSecret(String value) {
            params.appSecret = value;
            return this;
        }

        public Builder setChannelKey(String value) {
            params.channelKey = value;
            return this;
        }

        public Builder setPlatformKey(String value) {
            params.platformKey = value;
            return this;
        }

        public Builder setReleaseServerKey(String value) {
            params.releaseServerKey = value;
            return this;
        }

        public Builder setTestServerKey(String value) {
            params.testServerKey = value;
            return this;
        }

        public Builder setShareAppId(String value) {
            params.shareAppId = value;
            return this;
        }

        public Builder setShareAppSecret(String value) {
            params.shareAppSecret = value;
            return this;
        }

        public Builder setAppIcon(int value) {
            params.appIcon = value;
            return this;
        }

        public Builder setNotificationTitle(String value) {
            params.notificationTitle = value;
            return this;
        }

        public Builder setNotificationContent(String value) {
            params.notificationContent = value;
            return this;
        }

        public Builder setUserAgreementUrl(String value) {
            params.userAgreementUrl = value;
            return this;
        }

        public Builder setPrivacyPolicyUrl(String value) {
            params.privacyPolicyUrl = value;
            return this;
        }

        public Builder setServiceName(String value) {
            params.serviceName = value;
            return this;
        }

        public Builder setServiceTag(String value) {
            params.serviceTag = value;
            return this;
        }

        public Builder setLaunchActivity(Class<?> value) {
            params.launchActivity = value;
            return this;
        }

        public Builder setSplashActivity(Class<?> value) {
            params.splashActivity = value;
            return this;
        }

        public Builder setAdAppId(String value) {
            params.adAppId = value;
            return this;
        }

        public Builder setAdAppKey(String value) {
            params.adAppKey = value;
            return this;
        }

        public Builder setAuditMode(boolean value) {
            params.auditMode = value;
            return this;
        }

        public Builder setLogEnabled(boolean value) {
            params.logEnabled = value;
            return this;
        }

        public Builder setReportKey(String value) {
            params.reportKey = value;
            return this;
        }

        public Builder setExtraAppId(String value) {
            params.extraAppId = value;
            return this;
        }

        public Builder setExtraAppKey(String value) {
            params.extraAppKey = value;
            return this;
        }

        /**
         * Returns the same instance the setters filled, not a copy. Calling build twice gives one
         * object, and setters called after build still change what was handed out.
         */
        public SdkParams build() {
            return params;
        }
    }
}
