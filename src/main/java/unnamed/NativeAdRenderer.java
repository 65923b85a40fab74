package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Draws a native ad into its parent: a view of its own for the ad, added to the parent and bound to the ad.
 */
public class NativeAdRenderer {
    public final Context context;
    public final ViewGroup parent;

    public NativeAdRenderer(Context context, ViewGroup parent) {
        this.context = context;
        this.parent = parent;
    }

    public void render(NativeAdWrapper ad) {
        FrameLayout adView = new FrameLayout(context);
        parent.addView(adView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ad.registerView(adView);
    }
}
