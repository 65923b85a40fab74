// Stand-in for the maker's ad SDK (com.xm.ark, not served): how an AdWorker shows its ad (container, native renderer).
package com.xm.ark.adcore.core;

import android.content.Context;
import android.view.ViewGroup;

import unnamed.NativeAdRenderer;
import unnamed.NativeAdWrapper;

public class AdWorkerParams {

    /** Makes the renderer that draws a native ad into its parent. */
    public interface CusStyleRenderFactory {
        NativeAdRenderer getNativeAdRender(int selfRenderId, Context context, ViewGroup parent, NativeAdWrapper ad);
    }

    private CusStyleRenderFactory cusStyleRenderFactory;
    private ViewGroup bannerContainer;

    public void setCusStyleRenderFactory(CusStyleRenderFactory factory) {
        this.cusStyleRenderFactory = factory;
    }

    public CusStyleRenderFactory getCusStyleRenderFactory() {
        return cusStyleRenderFactory;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }
}
