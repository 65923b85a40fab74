/*
 * Loads one feed ad through the ad SDK and places its view in the banner container from the worker
 * params. doLoad requests a single ad sized to the container and runs the request via runLoadTask.
 * On success, the first ad is stored, muted and given a listener that forwards click, show and
 * dislike events to adListener, and then onAdLoaded fires. On an error or an empty result,
 * loadNext is called and then loadFailStat. doShow does something only after a successful load has
 * set feedAd.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.util.List;

public class KsFeedAdWorker extends BaseAdWorker {

    /**
     * Set only in the success callback; doShow and getAdvertisersInformation depend on it being
     * non-null.
     */
    public KsFeedAd feedAd;
    /**
     * Kept in a field so that doShow can attach the same listener again before adding the view.
     */
    public KsFeedAd.AdInteractionListener interactionListener;

    public KsFeedAdWorker(Context context, AdSource sourceConfig, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String logTag) {
        super(context, sourceConfig, positionConfigItem, adListener, params, logTag);
    }

    /**
     * 请求广告 API
     */
    private void loadFeedAd(KsScene.Builder builder) {
        // Every failure branch below calls loadNext first and then loadFailStat; only the success
        // branch reports onAdLoaded.
        KsAdSDK.getLoadManager().loadConfigFeedAd(builder.build(), new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String message) {

                String errorMessage = TextResolver.decode("") + code + TextResolver.decode("") + message;

                loadNext();
                // The failure text combines the SDK error code and message.
                loadFailStat(code + TextResolver.decode("") + message);
            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> feedAdList) {
                TextResolver.decode("");

                // feedAdList是不为null
                if (feedAdList != null && feedAdList.size() > 0) {

                    // 列表不为null，取第0项
                    KsFeedAd ksFeedAd = feedAdList.get(0);
                    if (ksFeedAd != null) {

                        feedAd = ksFeedAd;

                        // 是否静音设置，默认静音
                        feedAd.setVideoSoundEnable(false);

                        // 设置广告交互回调
                        interactionListener = new KsFeedAd.AdInteractionListener() {

                            @Override
                            public void onAdClicked() {
                                TextResolver.decode("");
                                if (adListener != null) {
                                    adListener.onAdClicked();
                                }
                            }

                            @Override
                            public void onAdShow() {
                                TextResolver.decode("");
                                if (adListener != null) {
                                    adListener.onAdShowed();
                                }
                            }

                            @Override
                            public void onDislikeClicked() {
                                TextResolver.decode("");
                                if (adListener != null) {
                                    // A dislike is reported to the listener as a close.
                                    adListener.onAdClosed();
                                }
                            }

                            @Override
                            public void onDownloadTipsDialogShow() {}

                            @Override
                            public void onDownloadTipsDialogDismiss() {}
                        };
                        feedAd.setAdInteractionListener(interactionListener);

                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    } else {
                        loadNext();
                        loadFailStat(TextResolver.decode(""));
                    }
                } else {
                    loadNext();
                    loadFailStat(TextResolver.decode(""));
                }
            }
        });
    }

    @Override
    public void doShow(Activity activity) {
        // Skips the add when the ad's view already has a parent, since Android's addView rejects a
        // child that is already attached elsewhere.
        if (feedAd != null && activity != null && feedAd.getFeedView(activity).getParent() == null) {

            // banner 容器存在时把广告视图加入其中
            if (params != null && params.getBannerContainer() != null) {

                feedAd.setAdInteractionListener(interactionListener);
                params.getBannerContainer().addView(feedAd.getFeedView(activity));
            }
        }
    }

    @Override
    public Object getAdvertisersInformation() throws Throwable {
        // Reads a private field of the SDK ad object by reflection; a null feedAd or an absent
        // field surfaces as the declared Throwable.
        Field adInfoField = feedAd.getClass().getDeclaredField(TextResolver.decode(""));
        adInfoField.setAccessible(true);
        return adInfoField.get(feedAd);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Always true.
        return true;
    }

    @Override
    public void doLoad() {
        KsScene.Builder builder = createSceneBuilder();
        // One ad is requested, matching the success callback, which uses only item 0.
        builder.adNum(1);
        // 按 banner 容器宽度设置广告宽度
        if (params != null && params.getBannerContainer() != null) {
            int containerWidth = params.getBannerContainer().getWidth();
            // A width of zero, for example before the container is laid out, leaves the builder's
            // width unset.
            if (containerWidth != 0) {
                builder.width(containerWidth);
            }
        }
        // The lambda captures the configured builder, so the request uses these settings whenever
        // runLoadTask runs it.
        runLoadTask(() -> loadFeedAd(builder));
    }
}
