// Stand-in for the maker's ad SDK (com.xm.ark, not served): the listener an ad load and show report to.
package com.xm.ark.adcore.core;

public interface IAdListener {
    void onAdLoaded();

    void onAdFailed(String msg);

    void onAdShowed();

    void onAdShowFailed();

    void onAdClicked();

    void onAdClosed();

    void onRewardFinish();

    void onVideoFinish();

    void onSkippedVideo();

    void onStimulateSuccess();
}
