// Stand-in for the maker's ad SDK (com.xm.ark, not served): one entry of the product id -> ad position id map.
package com.xm.ark.adcore.ad.loader.config;

public class AdProdID2PosAdIDBean {
    public String productID;
    public String positionId;
}
