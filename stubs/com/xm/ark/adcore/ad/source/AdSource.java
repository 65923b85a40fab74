// Stand-in for the maker's ad SDK (com.xm.ark, not served): an ad network an ad loader loads from.
package com.xm.ark.adcore.ad.source;

public class AdSource {
    private final String sourceType;

    public AdSource(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceType() {
        return sourceType;
    }
}
