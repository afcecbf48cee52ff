// Stand-in for SmartRefreshLayout 1.x, written for this project (not the real library):
// called when loading more starts (the list reached its end, or a pull up at the bottom).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {

    void onLoadMore(RefreshLayout refreshLayout);
}
