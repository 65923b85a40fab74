// Stand-in for the maker's ad SDK (com.xm.ark, not served): makes a toast.
package com.xm.ark.base.utils.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
