// Stand-in for Baidu's ad SDK (com.baidu.mobads, not served): one loaded native ad.
package com.baidu.mobads.sdk.api;

import android.view.View;

public interface NativeResponse {
    String getECPMLevel();

    int getStyleType();

    void biddingSuccess(String price);

    void biddingFail(String reason);

    /** Counts the ad as shown once the view is on screen and reports its clicks. */
    void registerViewForInteraction(View view, AdInteractionListener listener);

    interface AdInteractionListener {
        void onADExposed();

        void onAdClick();
    }
}
