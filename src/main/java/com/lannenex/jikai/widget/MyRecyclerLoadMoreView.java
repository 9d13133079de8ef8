/*
 * Gives the adapter library's load-more footer this app's layout and the ids of the loading and
 * end views inside it.
 */
package com.lannenex.jikai.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.lannenex.jikai.R;

/**
 * Load-more footer of MyRecyclerView: loading and no-more-data views.
 */
public class MyRecyclerLoadMoreView extends LoadMoreView {

    @Override
    protected int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        // These ids must exist inside view_load_more.
        return R.id.load_more_loading;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_end;
    }
}
