/*
 * Loads one native feed ad through the Baidu SDK's BaiduNativeManager and fits it into the ad
 * core's loader lifecycle. loadAfterInit requests ads, keeps the first NativeResponse and wraps it
 * into nativeAdData, then tells the listener onAdLoaded. An empty or failed result is recorded and
 * handed to loadNext instead. doShow then attaches a show listener and renders nativeAdData, so it
 * depends on a finished load. In bidding mode the response's eCPM level sets this source's price,
 * and the SDK is told of a win when the ad shows or of a loss through biddingECPMLoss.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

import java.util.List;

/**
 * 百度原生信息流 容器
 */
public class BaiduFeedAdLoader extends BaseAdLoader {

    /**
     * Created once in the constructor and reused for every loadAfterInit request.
     */
    public BaiduNativeManager baiduNativeManager;
    /**
     * First ad of the latest successful load; while it is null, doShow and biddingECPMLoss send no
     * bidding result to the SDK.
     */
    public NativeResponse nativeResponse;

    public BaiduFeedAdLoader(Context context,
                             AdSource adSource,
                             PositionConfigBean.PositionConfigItem positionConfigItem,
                             IAdListener adListener,
                             AdWorkerParams adWorkerParams,
                             String requestId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, requestId);
        // Uses the positionId that the super constructor set, since the super call always runs
        // first.
        baiduNativeManager = new BaiduNativeManager(context, this.positionId);
    }

    @Override
    public void doShow(Activity activity) {
        if (nativeAdData != null) {
            // The wrapper forwards events to adListener; onAdShowed keeps that forwarding through
            // super and adds the bidding win report.
            nativeAdData.setAdListener(new AdListenerWrapper(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if (BaiduFeedAdLoader.this.isBiddingMode() && nativeResponse != null) {
                        String price = TextResolver.resolve("") + BaiduFeedAdLoader.this.getSource().getSourceType() + TextResolver.resolve("") + BaiduFeedAdLoader.this.positionId + TextResolver.resolve("") + nativeResponse.getECPMLevel();
                        // The winning price reported here is the response's raw eCPM level, not
                        // the converted price set during loading.
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        // adStyle is set before renderNativeView so rendering sees it, and it is set even when
        // nativeAdData is null.
        adStyle = 2;
        renderNativeView();
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return super.isSupportCalculateECPM();
    }

    @Override
    public void biddingECPMLoss(AdLoader winner) {
        super.biddingECPMLoss(winner);
        if (nativeResponse != null) {
            // Runs after super.biddingECPMLoss, so the reason is built once the base class has
            // handled the loss.
            String moreReason = buildFailReason();
            String price = TextResolver.resolve("") + getSource().getSourceType() + TextResolver.resolve("") + positionId + TextResolver.resolve("") + moreReason;
            nativeResponse.biddingFail(moreReason);
        }
    }

    @Override
    public void loadAfterInit() {
        // Default request parameters, because the builder is given no options.
        RequestParameters requestParameters = new RequestParameters.Builder().build();
        // 调用SDK加载方法拉取广告
        baiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> ads) {
                String logFormat = TextResolver.resolve("");
                // A null or empty list counts as a failed load: it is recorded, and loadNext tries
                // the next source instead of reporting onAdLoaded.
                if (ads == null || ads.size() == 0) {
                    logFormat = TextResolver.resolve("");
                    loadFailStat(logFormat);
                    loadNext();
                    return;
                }
                // Only the first ad is used, and any others in the list are dropped.
                nativeResponse = ads.get(0);
                if (isBiddingMode()) {
                    // 竞价模式下按百度的 eCPMLevel 换算价格
                    double ecpm = convertEcpmPrice(nativeResponse.getECPMLevel());
                    // The price is set before onAdLoaded fires below.
                    setCurADSourceEcpmPrice(ecpm);
                }
                // 视频 OR 图片
                if (nativeResponse.getStyleType() == 37) {
                    logFormat = TextResolver.resolve("");

                    nativeAdData = new NativeRenderView(context, nativeResponse, adListener);
                    // 视频需要预加载
                    ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                } else { // 图片模式
                    logFormat = TextResolver.resolve("");
                    nativeAdData = new NativeAdWrapper(nativeResponse, adListener);
                }
                // adListener may be null, but nativeAdData is filled either way.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                String logFormat = TextResolver.resolve("");
            }

            @Override
            public void onVideoDownloadFailed() {
                String logFormat = TextResolver.resolve("");
            }

            @Override
            public void onLpClosed() {
                String logFormat = TextResolver.resolve("");
            }

            @Override
            public void onNoAd(int code, String msg) {
                // The reason joins the SDK error code and message. It is recorded, and loading
                // falls through to the next source.
                String failReason = code + TextResolver.resolve("") + msg;
                String logFormat = TextResolver.resolve("") + failReason;
                loadFailStat(failReason);
                loadNext();
            }

            @Override
            public void onNativeFail(int code, String msg) {
                // Handled the same way as onNoAd: record the code and message, then move on to the
                // next source.
                String failReason = code + TextResolver.resolve("") + msg;
                String logFormat = TextResolver.resolve("") + failReason;
                loadFailStat(failReason);
                loadNext();
            }
        });
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }
}
