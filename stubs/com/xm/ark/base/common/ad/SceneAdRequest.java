// Stand-in for the maker's ad SDK (com.xm.ark, not served): a request for the ad of one product id (scene).
package com.xm.ark.base.common.ad;

public class SceneAdRequest {
    private final String adProductId;

    public SceneAdRequest(String adProductId) {
        this.adProductId = adProductId;
    }

    public String getAdProductId() {
        return adProductId;
    }
}
