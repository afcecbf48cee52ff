// Stand-in for SmartRefreshLayout 1.x, written for this project (not the real library):
// the refresh layout as its listeners receive it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    void finishRefresh();

    void finishLoadMore();
}
