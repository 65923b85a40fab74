// Stand-in for the maker's ad SDK (com.xm.ark, not served): the kind of ad a loader gives.
package com.xm.ark.adcore.global;

public enum AdSourceType {
    FEED
}
