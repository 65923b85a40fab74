// Stand-in for Kuaishou's ad SDK (com.kwad.sdk, not served): a loaded feed ad.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public interface KsFeedAd {
    void setVideoSoundEnable(boolean enable);

    void setAdInteractionListener(AdInteractionListener listener);

    /** The ad's view; the same view on every call. */
    View getFeedView(Context context);

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
