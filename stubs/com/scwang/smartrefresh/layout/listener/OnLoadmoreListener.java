// Stand-in for SmartRefreshLayout's OnLoadmoreListener (pull up / scroll to the end to load more).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
