// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): RefreshLayout.
package com.scwang.smartrefresh.layout.api;

/**
 * A layout that refreshes on a pull down and loads more at the end of its list; given to the
 * refresh and load-more listeners.
 */
public interface RefreshLayout {
}
