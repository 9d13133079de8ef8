// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): SmartRefreshLayout.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * A SwipeRefreshLayout around a RecyclerView: pulling down calls the refresh listener, and
 * scrolling the list to its end calls the load-more listener (once, until finishLoadMore) while
 * loading more is enabled.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    /** Named in full: inside this class OnRefreshListener is SwipeRefreshLayout's. */
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean enableLoadMore = true;
    private boolean loadingMore;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                callRefreshListener();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        RecyclerView list = findList(this);
        if (list != null) {
            list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    boolean atEnd = !recyclerView.canScrollVertically(1)
                            && (dy > 0 || recyclerView.canScrollVertically(-1));
                    if (atEnd && enableLoadMore && !loadingMore && !isRefreshing() && onLoadMoreListener != null) {
                        loadingMore = true;
                        onLoadMoreListener.onLoadMore(SmartRefreshLayout.this);
                    }
                }
            });
        }
    }

    /** Refreshes as a pull down would: shows the spinner and calls the refresh listener. */
    public void autoRefresh() {
        if (isEnabled() && !isRefreshing()) {
            setRefreshing(true);
            callRefreshListener();
        }
    }

    /** The pull spinner is SwipeRefreshLayout's own; the header is not used. */
    public RefreshLayout setRefreshHeader(ClassicsHeader header) {
        return this;
    }

    /** Loading more shows no footer; the footer is not used. */
    public RefreshLayout setRefreshFooter(ClassicsFooter footer) {
        return this;
    }

    public RefreshLayout setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        this.onRefreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        setEnabled(enabled);
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        this.enableLoadMore = enabled;
        return this;
    }

    public RefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }

    public RefreshLayout finishLoadMore() {
        loadingMore = false;
        return this;
    }

    /** A pull down or autoRefresh: calls the refresh listener, if one is set. */
    private void callRefreshListener() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView list = findList(group.getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
