package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

/**
 * Base of the project's ad loaders: loads one source's ad for a position, falls through to the next loader when
 * it gets none, and shows the loaded ad in the banner container of the worker's params.
 */
public abstract class BaseAdLoader extends AdLoader {

    /** Bid type of a position that takes part in real-time bidding. */
    public static final int BID_TYPE_BIDDING = 1;

    public final Context context;
    public final AdSource source;
    public final PositionConfigBean.PositionConfigItem positionConfigItem;
    public final IAdListener adListener;
    public final AdWorkerParams params;
    public final String requestId;
    public final String positionId;

    public NativeAdWrapper nativeAdData;
    public int adStyle;
    public BaseAdLoader nextLoader;
    public String failReason;
    public double curADSourceEcpmPrice;
    public AdLoader bidWinner;

    public BaseAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                        IAdListener adListener, AdWorkerParams params, String requestId) {
        this.context = context;
        this.source = source;
        this.positionConfigItem = positionConfigItem;
        this.adListener = adListener;
        this.params = params;
        this.requestId = requestId;
        this.positionId = positionConfigItem.adPositionID;
    }

    public abstract void loadAfterInit();

    public abstract void doShow(Activity activity);

    public void setNextLoader(BaseAdLoader nextLoader) {
        this.nextLoader = nextLoader;
    }

    public void load() {
        loadAfterInit();
    }

    public void show(Activity activity) {
        doShow(activity);
    }

    /** Hands the load to the next loader, or reports the failure when this was the last one. */
    public void loadNext() {
        if (nextLoader != null) {
            nextLoader.load();
        } else if (adListener != null) {
            adListener.onAdFailed(source.getSourceType() + " " + positionId + ": no ad");
        }
    }

    public void loadFailStat(String reason) {
        failReason = reason;
    }

    public AdSource getSource() {
        return source;
    }

    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    public boolean isBiddingMode() {
        return positionConfigItem.bidType == BID_TYPE_BIDDING;
    }

    public boolean isSupportCalculateECPM() {
        return isBiddingMode();
    }

    /** The price of an eCPM level, which is given in cents. */
    public double convertEcpmPrice(String ecpmLevel) {
        try {
            return Double.parseDouble(ecpmLevel) / 100;
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    public void setCurADSourceEcpmPrice(double ecpm) {
        curADSourceEcpmPrice = ecpm;
    }

    @Override
    public double getEcpm() {
        return curADSourceEcpmPrice;
    }

    public void biddingECPMLoss(AdLoader winner) {
        bidWinner = winner;
    }

    /** Why this loader lost its bid: the winner's price. */
    public String buildFailReason() {
        return bidWinner != null ? String.valueOf(bidWinner.getEcpm()) : "";
    }

    /** Draws the native ad into the banner container, with the params' renderer when they give a factory. */
    public void renderNativeView() {
        ViewGroup container = params != null ? params.getBannerContainer() : null;
        if (nativeAdData == null || container == null) {
            if (adListener != null) {
                adListener.onAdShowFailed();
            }
            return;
        }
        AdWorkerParams.CusStyleRenderFactory factory = params.getCusStyleRenderFactory();
        NativeAdRenderer renderer = factory != null
                ? factory.getNativeAdRender(adStyle, context, container, nativeAdData)
                : new NativeAdRenderer(context, container);
        renderer.render(nativeAdData);
    }
}
