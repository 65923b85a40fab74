// Stand-in for the maker's ad SDK (com.xm.ark, not served): the statistics of one ad config request.
package com.xm.ark.adcore.ad.statistics.bean;

public class StatisticsAdBean {
    private long startRequestTime;
    private long finishRequestTime;
    private int configResultCode;

    public long getStartRequestTime() {
        return startRequestTime;
    }

    public void setStartRequestTime(long startRequestTime) {
        this.startRequestTime = startRequestTime;
    }

    public long getFinishRequestTime() {
        return finishRequestTime;
    }

    public void setFinishRequestTime(long finishRequestTime) {
        this.finishRequestTime = finishRequestTime;
    }

    public int getConfigResultCode() {
        return configResultCode;
    }

    public void setConfigResultCode(int configResultCode) {
        this.configResultCode = configResultCode;
    }
}
