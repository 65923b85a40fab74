// Stand-in for the maker's ad SDK (com.xm.ark, not served): the base of every ad loader; a bid's winner is one.
package com.xm.ark.adcore.ad.loader;

public abstract class AdLoader {

    /** The eCPM price this loader's ad bids with. */
    public abstract double getEcpm();
}
