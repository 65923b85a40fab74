/*
 * Holds one home feature cell for HomePageViewModel's grid; only the message can change after
 * construction.
 */
package com.lorvaria.cleaner.module.home.index.data;

/**
 * A home feature cell: title, message (shown as the cell's badge), icon and router path.
 */
public class HomeMiddleFeatureItem {

    private final String title;
    private CharSequence msg;
    private final int icon;
    private final String routerPath;
    private final boolean flag;

    public HomeMiddleFeatureItem(String title, CharSequence msg, int icon, String routerPath, boolean flag) {
        this.title = title;
        this.msg = msg;
        this.icon = icon;
        this.routerPath = routerPath;
        this.flag = flag;
    }

    public String getTitle() {
        return title;
    }

    public CharSequence getMsg() {
        return msg;
    }

    /**
     * The message is also the badge, so setting it changes what getBadge() returns. For example,
     * the CPU cell's message is its formatted temperature.
     */
    public void setMsg(CharSequence msg) {
        this.msg = msg;
    }

    public CharSequence getBadge() {
        return msg;
    }

    public int getIcon() {
        return icon;
    }

    public String getRouterPath() {
        return routerPath;
    }

    /**
     * Same value as getRouterPath(); callers may use either.
     */
    public String getPath() {
        return routerPath;
    }

}
