package unnamed;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Sets a view's background from a drawable resource.
 */
public class BackgroundHelper {

    public static void setBackground(Context context, View view, int drawableRes) {
        view.setBackground(ContextCompat.getDrawable(context, drawableRes));
    }
}
