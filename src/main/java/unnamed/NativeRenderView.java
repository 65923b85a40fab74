package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.xm.ark.adcore.core.IAdListener;

/**
 * A loaded Baidu native video ad: it brings its own video view, put into the view the ad is drawn in.
 */
public class NativeRenderView extends NativeAdWrapper {
    public final View videoView;

    public NativeRenderView(Context context, NativeResponse nativeResponse, IAdListener adListener) {
        super(nativeResponse, adListener);
        videoView = new FrameLayout(context);
    }

    @Override
    public void registerView(View adView) {
        if (adView instanceof ViewGroup && videoView.getParent() == null) {
            ((ViewGroup) adView).addView(videoView);
        }
        super.registerView(adView);
    }
}
