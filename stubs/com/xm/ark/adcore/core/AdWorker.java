// Stand-in for the maker's ad SDK (com.xm.ark, not served): loads the ad of a scene through the project's ad
// loaders in order (Baidu feed, then Kuaishou feed; a failing loader moves on to the next) and shows the loaded one.
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.base.common.ad.SceneAdRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import unnamed.AdConfigManager;
import unnamed.AdListenerWrapper;
import unnamed.BaiduFeedAdLoader;
import unnamed.BaseAdLoader;
import unnamed.KsFeedAdWorker;

public class AdWorker {
    public static final String SOURCE_BAIDU = "BAIDU";
    public static final String SOURCE_KUAISHOU = "KUAISHOU";

    private final Context context;
    private final SceneAdRequest request;
    private final AdWorkerParams params;
    private final IAdListener listener;
    private final List<BaseAdLoader> loaders = new ArrayList<>();
    private BaseAdLoader loadedLoader;

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params, IAdListener listener) {
        this.context = context;
        this.request = request;
        this.params = params != null ? params : new AdWorkerParams();
        this.listener = listener;
    }

    public void load() {
        loaders.clear();
        loadedLoader = null;
        AdConfigManager config = AdConfigManager.getInstance();
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem(
                config.getPositionId(request.getAdProductId()), config.getBidType());
        String requestId = UUID.randomUUID().toString();
        loaders.add(new BaiduFeedAdLoader(context, new AdSource(SOURCE_BAIDU), item, listenerOf(0), params, requestId));
        loaders.add(new KsFeedAdWorker(context, new AdSource(SOURCE_KUAISHOU), item, listenerOf(1), params, requestId));
        for (int i = 0; i + 1 < loaders.size(); i++) {
            loaders.get(i).setNextLoader(loaders.get(i + 1));
        }
        loaders.get(0).load();
    }

    private IAdListener listenerOf(final int index) {
        return new AdListenerWrapper(listener, null) {
            @Override
            public void onAdLoaded() {
                loadedLoader = loaders.get(index);
                super.onAdLoaded();
            }
        };
    }

    public void show(Activity activity) {
        if (loadedLoader != null) {
            loadedLoader.show(activity);
        } else if (listener != null) {
            listener.onAdShowFailed();
        }
    }
}
