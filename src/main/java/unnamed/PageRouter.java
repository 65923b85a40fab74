/*
 * Navigates by ARouter path. openJunkClean passes the source page as "fromPage" and starts the
 * page from the given context. openWeb sends the URL, the title and four display flags as extras.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens pages outside this module through ARouter.
 */
public class PageRouter {

    /**
     * These paths must match the routes the target activities register with ARouter.
     */
    public static final String JUNK_CLEAN = "/clean/JunkCleanActivity";
    public static final String WEB = "/web/WebActivity";

    public static void openJunkClean(Context context, String fromPage) {
        ARouter.getInstance().build(JUNK_CLEAN).withString("fromPage", fromPage).navigation(context);
    }

    public static void openWeb(String url, String title, boolean showTitle, boolean fullScreen,
                               boolean darkStatusBar, boolean showBack) {
        // With no context argument, ARouter starts the page from its application context.
        ARouter.getInstance().build(WEB)
                .withString("url", url)
                .withString("title", title)
                .withBoolean("showTitle", showTitle)
                .withBoolean("fullScreen", fullScreen)
                .withBoolean("darkStatusBar", darkStatusBar)
                .withBoolean("showBack", showBack)
                .navigation();
    }
}
