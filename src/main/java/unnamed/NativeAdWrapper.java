package unnamed;

import android.view.View;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.xm.ark.adcore.core.IAdListener;

/**
 * A loaded Baidu native (image) ad: the view it is drawn in reports its showing and clicks to the ad listener.
 */
public class NativeAdWrapper {
    public final NativeResponse nativeResponse;
    public IAdListener adListener;

    public NativeAdWrapper(NativeResponse nativeResponse, IAdListener adListener) {
        this.nativeResponse = nativeResponse;
        this.adListener = adListener;
    }

    public void setAdListener(IAdListener adListener) {
        this.adListener = adListener;
    }

    /** Binds the ad to the view it is drawn in. */
    public void registerView(View adView) {
        nativeResponse.registerViewForInteraction(adView, new NativeResponse.AdInteractionListener() {
            @Override
            public void onADExposed() {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onAdClick() {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }
        });
    }
}
