/*
 * A do-nothing implementation of the ad SDK's IAdListener: each of its ten callbacks has an empty
 * body, so an instance can be passed wherever a listener is required and no callback has any
 * effect.
 */
package unnamed;

import com.xm.ark.adcore.core.IAdListener;

/**
 * An ad listener that ignores every callback; subclasses override the ones they need.
 */
public class AdListener implements IAdListener {
    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailed(String msg) {
    }

    @Override
    public void onAdShowed() {
    }

    @Override
    public void onAdShowFailed() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onRewardFinish() {
    }

    @Override
    public void onVideoFinish() {
    }

    @Override
    public void onSkippedVideo() {
    }

    @Override
    public void onStimulateSuccess() {
    }
}
