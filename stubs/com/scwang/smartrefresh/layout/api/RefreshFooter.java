// Stand-in for SmartRefreshLayout 1.x (not served): a refresh footer, shown below the content.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    View getView();
}
