// Stand-in for the maker's ad SDK (com.xm.ark, not served): the configuration of an ad position.
package com.xm.ark.adcore.ad.data;

public class PositionConfigBean {

    /** One ad source's entry of a position: the position id it loads and its bid type. */
    public static class PositionConfigItem {
        public String adPositionID;
        public int bidType;

        public PositionConfigItem(String adPositionID, int bidType) {
            this.adPositionID = adPositionID;
            this.bidType = bidType;
        }
    }
}
