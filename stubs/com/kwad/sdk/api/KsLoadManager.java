// Stand-in for Kuaishou's ad SDK (com.kwad.sdk, not served): loads ads.
package com.kwad.sdk.api;

import androidx.annotation.Nullable;

import java.util.List;

public interface KsLoadManager {
    void loadConfigFeedAd(KsScene scene, FeedAdListener listener);

    interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(@Nullable List<KsFeedAd> feedAdList);
    }
}
