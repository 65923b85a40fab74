// Stand-in for SmartRefreshLayout 1.x (not served): the classic header, an empty row above the content.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    public ClassicsHeader(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }
}
