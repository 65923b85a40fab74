// Stand-in for SmartRefreshLayout 1.x (not served): the classic footer, a row holding its title text.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    private final TextView title;

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        title = new TextView(context);
        addView(title);
    }

    /** Sets the title's text size in sp. */
    public ClassicsFooter setTextSizeTitle(float size) {
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }
}
