// Stand-in for Baidu's ad SDK (com.baidu.mobads, not served): the native ad the stand-in loads. It keeps the
// bidding result it was told (winPrice / lossReason) in place of sending it to Baidu.
package com.baidu.mobads.sdk.api;

import android.view.View;

public class XAdNativeResponse implements NativeResponse {
    private final int styleType;
    private final String ecpmLevel;
    private final BaiduNativeManager.FeedAdListener feedAdListener;
    public String winPrice;
    public String lossReason;

    public XAdNativeResponse(int styleType, String ecpmLevel, BaiduNativeManager.FeedAdListener feedAdListener) {
        this.styleType = styleType;
        this.ecpmLevel = ecpmLevel;
        this.feedAdListener = feedAdListener;
    }

    @Override
    public String getECPMLevel() {
        return ecpmLevel;
    }

    @Override
    public int getStyleType() {
        return styleType;
    }

    @Override
    public void biddingSuccess(String price) {
        winPrice = price;
    }

    @Override
    public void biddingFail(String reason) {
        lossReason = reason;
    }

    @Override
    public void registerViewForInteraction(View view, final AdInteractionListener listener) {
        view.setOnClickListener(v -> listener.onAdClick());
        if (view.isAttachedToWindow()) {
            listener.onADExposed();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onADExposed();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void preloadVideoMaterial() {
        // Reports success at once without downloading anything, where the real SDK fetches the
        // video material before calling back.
        feedAdListener.onVideoDownloadSuccess();
    }
}
