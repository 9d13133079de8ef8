// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): OnLoadMoreListener.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Told when the list has been scrolled to its end and more should be loaded.
 */
public interface OnLoadMoreListener {

    void onLoadMore(RefreshLayout refreshLayout);
}
