/*
 * A static-only fade helper: the view jumps to transparent, then animates to opaque over 300 ms.
 */
package unnamed;

import android.view.View;

/** Fades a view in. */
public final class ViewAlphaAnimator {

    private static final long DURATION_MS = 300;

    private ViewAlphaAnimator() {
    }

    public static void animateAlpha(View view) {
        // Set first, so each call restarts the fade from fully transparent.
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(DURATION_MS).start();
    }
}
