/*
 * Fans each IAdListener callback out to two listeners held in final fields, calling the first and
 * then the second with the same arguments. Either one may be null and is then skipped, so a
 * wrapper with both null drops every call. Neither call is wrapped in a try, so an exception from
 * the first listener keeps the second from being told.
 */
package unnamed;

import com.xm.ark.adcore.core.IAdListener;

/**
 * Passes every callback on to a listener, then to a second one; subclasses hook the callbacks they need.
 */
public class AdListenerWrapper implements IAdListener {
    public final IAdListener listener;
    public final IAdListener other;

    /**
     * Both arguments may be null; the fields never change afterwards, so the pair is fixed for the
     * wrapper's whole life.
     */
    public AdListenerWrapper(IAdListener listener, IAdListener other) {
        this.listener = listener;
        this.other = other;
    }

    @Override
    public void onAdLoaded() {
        // The order is the same in every callback below: listener first, other second.
        if (listener != null) listener.onAdLoaded();
        if (other != null) other.onAdLoaded();
    }

    @Override
    public void onAdFailed(String msg) {
        if (listener != null) listener.onAdFailed(msg);
        if (other != null) other.onAdFailed(msg);
    }

    @Override
    public void onAdShowed() {
        if (listener != null) listener.onAdShowed();
        if (other != null) other.onAdShowed();
    }

    @Override
    public void onAdShowFailed() {
        if (listener != null) listener.onAdShowFailed();
        if (other != null) other.onAdShowFailed();
    }

    @Override
    public void onAdClicked() {
        if (listener != null) listener.onAdClicked();
        if (other != null) other.onAdClicked();
    }

    @Override
    public void onAdClosed() {
        if (listener != null) listener.onAdClosed();
        if (other != null) other.onAdClosed();
    }

    @Override
    public void onRewardFinish() {
        if (listener != null) listener.onRewardFinish();
        if (other != null) other.onRewardFinish();
    }

    @Override
    public void onVideoFinish() {
        if (listener != null) listener.onVideoFinish();
        if (other != null) other.onVideoFinish();
    }

    @Override
    public void onSkippedVideo() {
        if (listener != null) listener.onSkippedVideo();
        if (other != null) other.onSkippedVideo();
    }

    @Override
    public void onStimulateSuccess() {
        if (listener != null) listener.onStimulateSuccess();
        if (other != null) other.onStimulateSuccess();
    }
}
