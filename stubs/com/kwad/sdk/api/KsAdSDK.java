// Stand-in for Kuaishou's ad SDK (com.kwad.sdk, not served): its load manager answers every feed ad load with
// one placeholder ad (a plain view), or with no ad / an error when `answer` says so (tests set it).
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.core.response.model.AdInfo;

import java.util.ArrayList;
import java.util.List;

public class KsAdSDK {
    public static final int ANSWER_AD = 0;
    public static final int ANSWER_NO_AD = 1;
    public static final int ANSWER_ERROR = 2;

    public static int answer = ANSWER_AD;

    /**
     * Calls back at once inside loadConfigFeedAd, and with one ad whatever scene.adNum asks, where
     * the real SDK answers later, after a network request.
     */
    private static final KsLoadManager LOAD_MANAGER = (scene, listener) -> {
        if (answer == ANSWER_ERROR) {
            listener.onError(-1, "load failed: " + scene.posId);
            return;
        }
        List<KsFeedAd> ads = new ArrayList<>();
        if (answer == ANSWER_AD) {
            ads.add(new PlaceholderFeedAd(scene));
        }
        listener.onFeedAdLoad(ads);
    };

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    static class PlaceholderFeedAd implements KsFeedAd {
        private final KsScene scene;
        private final AdInfo adInfo = new AdInfo();
        private AdInteractionListener listener;
        private View feedView;
        boolean videoSoundEnable = true;

        PlaceholderFeedAd(KsScene scene) {
            this.scene = scene;
        }

        @Override
        public void setVideoSoundEnable(boolean enable) {
            videoSoundEnable = enable;
        }

        @Override
        public void setAdInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public View getFeedView(Context context) {
            if (feedView == null) {
                feedView = new View(context);
                int width = scene.width > 0 ? scene.width : ViewGroup.LayoutParams.MATCH_PARENT;
                feedView.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
                feedView.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                });
                feedView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        v.removeOnAttachStateChangeListener(this);
                        if (listener != null) {
                            listener.onAdShow();
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
            }
            return feedView;
        }
    }
}
