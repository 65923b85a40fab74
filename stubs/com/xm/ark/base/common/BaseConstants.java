// Stand-in for the maker's ad SDK (com.xm.ark, not served): shared constants.
package com.xm.ark.base.common;

import android.os.Environment;

public class BaseConstants {

    public static class Path {
        /** Public directory that downloaded apps are saved in. */
        public static final String DOWNLOAD_APP_PATH = Environment.DIRECTORY_DOWNLOADS;
    }
}
