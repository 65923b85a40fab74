// Stand-in for the maker's ad SDK (com.xm.ark, not served): the configuration of one ad source (its bid type).
package com.xm.ark.adcore.ad.loader.config;

public class AdSourceIDConfig {
    public String sourceId;
    public int bidType;
}
