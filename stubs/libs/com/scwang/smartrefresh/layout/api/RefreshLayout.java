// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): the layout as handed to the listeners.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
