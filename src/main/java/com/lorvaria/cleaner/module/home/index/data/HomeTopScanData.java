/*
 * Carries the top scan card's state; HomePageViewModel posts a new instance for each scan update
 * rather than changing one. In those updates state 1 carries the size so far, state 2 the total
 * with its text and split title, and state 3 zero with empty text.
 */
package com.lorvaria.cleaner.module.home.index.data;

import kotlin.Pair;

/**
 * The home page's top scan card: state 1 scanning, 2 to clean, other finished.
 * The description the card shows is the size text.
 */
public class HomeTopScanData {

    private long fileSize;
    private int state;
    private String currentAppName;
    private String fileSizeText;
    /**
     * Null while scanning and when there is nothing to clean; only state 2 sets it, from
     * SizeFormatter.splitSize.
     */
    private final Pair<String, String> titlePair;

    public HomeTopScanData(long fileSize, int state, String currentAppName, String fileSizeText,
                           Pair<String, String> titlePair) {
        this.fileSize = fileSize;
        this.state = state;
        this.currentAppName = currentAppName;
        this.fileSizeText = fileSizeText;
        this.titlePair = titlePair;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getCurrentAppName() {
        return currentAppName;
    }

    public void setCurrentAppName(String currentAppName) {
        this.currentAppName = currentAppName;
    }

    public String getFileSizeText() {
        return fileSizeText;
    }

    public void setFileSizeText(String fileSizeText) {
        this.fileSizeText = fileSizeText;
    }

    /**
     * Same field as getFileSizeText(), so setFileSizeText changes the description too.
     */
    public String getDesc() {
        return fileSizeText;
    }

    public Pair<String, String> getTitlePair() {
        return titlePair;
    }
}
