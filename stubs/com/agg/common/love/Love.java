// Stand-in for the maker's com.agg.common.love library (not served): its init has nothing to set up here.
package com.agg.common.love;

public class Love {

    public static void init() {
    }
}
