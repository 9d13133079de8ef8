/*
 * Wraps one inflated RecyclerView in a SwipeRefreshLayout and adds page-based pull-to-refresh and
 * load-more on top of a BaseQuickAdapter. Callers choose a layout with setColumn or
 * setColumnHorizontal, then set an adapter, then attach listeners. Refresh and load-more events
 * from the layout and the adapter pass through private listeners. These keep the shared page
 * counter and the isOver flag before they call the caller's listener. Each load ends with
 * hideLoad, or with loadOver when no pages remain, and item decorations add dp spacing that shifts
 * positions by one while a header is set.
 */
package com.lannenex.jikai.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lannenex.jikai.R;
import com.lannenex.jikai.util.ContextUtil;
import com.lannenex.jikai.util.LogUtil;
import com.lannenex.jikai.util.UIUtil;

public class MyRecyclerView extends SwipeRefreshLayout {

    /**
     * Inflated in initView and added as the only child, so the pull gesture of this layout applies
     * to the list.
     */
    private RecyclerView recyclerView;
    /**
     * A 1-based page number. A refresh resets it to 1, and it rises by one before each load-more
     * callback, so getPage returns the page to fetch.
     */
    private int page = 1;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private View header;
    private View footer;
    private View empty;
    /**
     * Span count of the grid. It stays 0 until setColumn or setColumnHorizontal runs, and the
     * spacing decorations add no offsets while it is 0.
     */
    private int column;
    /**
     * loadOver sets it and every refresh clears it. While it is set, load-more requests are
     * ignored.
     */
    private boolean isOver = false;
    private GridLayoutManager gridLayoutManager;
    private BaseQuickAdapter adapter;
    /**
     * Coordinates of the touch-down, kept so each later move or up event can be measured against
     * them.
     */
    private float downX;
    private float downY;
    /**
     * Minimum travel in pixels along one axis for a fling to count as a direction.
     */
    public static final float FLIP_DISTANCE = 50;
    boolean isDown; //表示当前是向下滑还是向上滑,true:下滑，false:上滑

    public MyRecyclerView(Context context) {
        super(context);
        initView(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Both constructors call this. The spinner takes the base colour.
     */
    private void initView(Context context) {
        setColorSchemeColors(ContextUtil.getColor(R.color.base));
        recyclerView = (RecyclerView) UIUtil.inflate(R.layout.layout_recyclerview);
        addView(recyclerView);
        recyclerView.addOnScrollListener(new MyOnScrollListener());
        // The argument is a SwipeRefreshLayout.OnRefreshListener, so this call resolves to the
        // inherited setter, not the one declared below. The internal listener is registered with
        // the layout, while the caller's listener stays in a field.
        this.setOnRefreshListener(new MyOnRefreshListener());
        mDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            // Horizontal travel is tested first, so a fling more than 50 px across returns without
            // touching isDown. A fling from y 100 to y 300 with little sideways travel gives y2 =
            // 200 and sets isDown to true.
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float x = e1.getX() - e2.getX();
                float x2 = e2.getX() - e1.getX();
                float y = e1.getY() - e2.getY();
                float y2 = e2.getY() - e1.getY();
                //根据横纵坐标的不同返回判断左右还是上下
                if (x > FLIP_DISTANCE) {// left
                    return true;

                } else if (x2 > FLIP_DISTANCE) {// right
                    return true;

                } else if (y > FLIP_DISTANCE) {// up
                    isDown = false;
                    LogUtil.d("isDown = " + isDown);
                    return true;

                } else if (y2 > FLIP_DISTANCE) {// down
                    isDown = true;
                    LogUtil.d("isDown = " + isDown);
                    return true;
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });

    }

    /**
     * Only stores the caller's listener, which MyOnRefreshListener calls when a pull starts.
     */
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * The adapter must already be set, because the load-more view and request listener are wired
     * into it only here. Without an adapter the listener is just stored, and nothing is wired
     * until this is called again after setAdapter.
     */
    public void setLoadListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
        if (recyclerView == null) {
            return;
        }
        if (adapter != null) {
            adapter.setLoadMoreView(new MyRecyclerLoadMoreView());
            adapter.setOnLoadMoreListener(new MyOnLoadMoreListener(), recyclerView);
        }
    }

    /**
     * Only observes the gesture and always passes the event on to the superclass, so refresh and
     * scrolling behave as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();
                float absDiffX = Math.abs(moveX - downX);
                float absDiffY = Math.abs(moveY - downY);


                // Example: a move of 30 px across and 40 px down gives distance = 50, a vertical
                // angle of asin(0.8) ≈ 53° and a horizontal angle of about 37°, so only the vertical
                // test passes at 45°. An exact 45° diagonal passes neither test. With no movement
                // distance is 0 and the ratios are NaN. Both angles then round to 0, and
                // mIsSlideHorizontally keeps its last value.
                double distance = Math.sqrt((absDiffX * absDiffX + absDiffY * absDiffY));
                double sinVertical = absDiffY / distance;
                double sinHorizontal = absDiffX / distance;
                int verticalAngle = Math.round((float) (Math.asin(sinVertical) / Math.PI * 180));
                int horizontalAngle = Math.round((float) (Math.asin(sinHorizontal) / Math.PI * 180));

                boolean isVertical = verticalAngle > (SLIDE_ANGLE) ? true : false;
                boolean isHorizontal = horizontalAngle > (SLIDE_ANGLE) ? true : false;

                boolean isSlideUp = moveY < downY && isVertical ? true : false;
                boolean isSlideDown = moveY > downY && isVertical ? true : false;
                boolean isSlideRight = moveX > downX && isHorizontal ? true : false;
                boolean isSlideLeft = moveX < downX && isHorizontal ? true : false;
                // A downward slide sets the flag to true, while upward, left and right slides set
                // it to false. A move that passes no angle test leaves the flag unchanged.
                if (isSlideUp) {
                    mIsSlideHorizontally = false;
                } else if (isSlideDown) {
                    mIsSlideHorizontally = true;
                } else if (isSlideLeft) {
                    mIsSlideHorizontally = false;
                } else if (isSlideRight) {
                    mIsSlideHorizontally = false;
                }
                LogUtil.d("mIsSlideHorizontally = " + mIsSlideHorizontally);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * The adapter field is assigned first because the header, footer and empty setters act only
     * when it is non-null. A null empty view installs the default empty layout.
     */
    public void setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        setHeaderView(null);
        setFooterView(null);
        setEmptyView(null);
    }

    public void setAdapter(BaseQuickAdapter adapter, View emptyView) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        setHeaderView(null);
        setFooterView(null);
        setEmptyView(emptyView);
    }

    public void setAdapter(BaseQuickAdapter adapter, View header, View footer, View emptyView) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        setHeaderView(header);
        setFooterView(footer);
        setEmptyView(emptyView);
    }

    /**
     * Counts data items only, not headers or footers, and gives 0 when no adapter is set.
     */
    public int getDataSize() {
        return adapter != null ? adapter.getData().size() : 0;
    }

    /**
     * Builds a new vertical grid manager on every call. The spacing decorations read column, so
     * call this before relying on them.
     */
    public void setColumn(int column) {
        this.column = column;
        gridLayoutManager = new GridLayoutManager(getContext(), column);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setScrollBarSize(UIUtil.dp2px(2));
        recyclerView.setVerticalScrollBarEnabled(true);
        setAnimations();
    }

    /**
     * One span laid out horizontally gives a single scrolling row.
     */
    public void setColumnHorizontal() {
        this.column = 1;
        gridLayoutManager = new GridLayoutManager(getContext(), column);
        gridLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        setAnimations();
    }

    /**
     * 禁止刷新动画
     */
    public void setAnimations() {
        // A second call, such as a second setColumn, finds the animator already removed.
        if (recyclerView.getItemAnimator() != null) {
            ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);//禁用默认动画，闪屏
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            recyclerView.getItemAnimator().setChangeDuration(0);
        }
        // This leaves the view with no item animator.
        recyclerView.setItemAnimator(null);
        // Tells the RecyclerView that adapter changes never change its own size, so it can skip
        // relayout of itself.
        recyclerView.setHasFixedSize(true);
    }

    /**
     * Each call adds one more decoration, and RecyclerView sums the offsets of all decorations.
     * The layout-params cast needs a GridLayoutManager, so setColumn or setColumnHorizontal must
     * run first. With isTop, the outer edges and the first row also get space; without it, only
     * the gaps between items do.
     */
    public void setHorizontalVerticalSpacing(final int horizontalDp, final int verticalDp, final boolean isTop) {

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                int spanIndex = lp.getSpanIndex();
                int position = parent.getChildAdapterPosition(view);
                // Without a header, data starts at position 0. For column 3 and horizontalDp 10
                // with isTop, the left item gets 10 left and 5 right, the middle item 5 and 5, and
                // the right item 5 left and 10 right, so every gap is 10. Integer division drops
                // an odd half, so horizontalDp 5 gives 2 on each side of a gap.
                if (adapter == null || header == null) {
                    if (column >= 2) {
                        if (spanIndex == 0) {//最左侧
                            if (isTop) {
                                outRect.left = UIUtil.dp2px(horizontalDp);
                            }
                            outRect.right = UIUtil.dp2px(horizontalDp / 2);
                        } else if (spanIndex == column - 1) {//最右侧
                            if (isTop) {
                                outRect.right = UIUtil.dp2px(horizontalDp);
                            }
                            outRect.left = UIUtil.dp2px(horizontalDp / 2);
                        } else {//中间部分
                            outRect.right = UIUtil.dp2px(horizontalDp / 2);
                            outRect.left = UIUtil.dp2px(horizontalDp / 2);
                        }
                    } else if (column == 1) {
                        if (isTop) {
                            outRect.left = UIUtil.dp2px(horizontalDp);
                            outRect.right = UIUtil.dp2px(horizontalDp);
                        }
                    }
                    // Without isTop, only rows after the first get top space. With column 3, that
                    // means positions 3 and up.
                    if (column >= 2) {
                        if (isTop) {
                            outRect.top = UIUtil.dp2px(verticalDp);
                        } else if (position > column - 1) {//大于一排
                            outRect.top = UIUtil.dp2px(verticalDp);
                        }
                    } else if (column == 1) {
                        // In a single column, position 0 gets top space only with isTop, and every
                        // later position always gets it.
                        if (isTop && position == 0) {
                            outRect.top = UIUtil.dp2px(verticalDp);
                        } else if (position > 0) {
                            outRect.top = UIUtil.dp2px(verticalDp);
                        }
                    }
                    if (isTop && getDataSize() > 0) {
                        if (position == getDataSize() - 1) {
                        }
                    }
                } else {
                    // Position 0 is the header and gets no offsets. Every data position is one
                    // higher, so the row and first-item tests compare against column and 1.
                    if (position > 0) {
                        if (column >= 2) {
                            if (spanIndex == 0) {//最左侧
                                if (isTop) {
                                    outRect.left = UIUtil.dp2px(horizontalDp);
                                }
                                outRect.right = UIUtil.dp2px(horizontalDp / 2);
                            } else if (spanIndex == column - 1) {//最右侧
                                if (isTop) {
                                    outRect.right = UIUtil.dp2px(horizontalDp);
                                }
                                outRect.left = UIUtil.dp2px(horizontalDp / 2);
                            } else {//中间部分
                                outRect.right = UIUtil.dp2px(horizontalDp / 2);
                                outRect.left = UIUtil.dp2px(horizontalDp / 2);
                            }
                        } else if (column == 1) {
                            if (isTop) {
                                outRect.left = UIUtil.dp2px(horizontalDp);
                                outRect.right = UIUtil.dp2px(horizontalDp);
                            }
                        }
                        if (column >= 2) {
                            if (isTop) {
                                outRect.top = UIUtil.dp2px(verticalDp);
                            } else if (position > column) {//大于一排
                                outRect.top = UIUtil.dp2px(verticalDp);
                            }
                        } else if (column == 1) {
                            if (isTop && position == 1) {
                                outRect.top = UIUtil.dp2px(verticalDp);
                            } else if (position > 1) {
                                outRect.top = UIUtil.dp2px(verticalDp);
                            }
                        }
                        if (isTop) {
                            if (position == getDataSize()) {
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Meant for a single horizontal row. With isTop, every item gets left space and the last data
     * item also gets right space. Without isTop, only items after the first get left space, so
     * space appears only between items. Each call adds another decoration.
     */
    public void setHorizontalSpacing(final int horDp, final boolean isTop) {

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (adapter == null || header == null) {
                    if (isTop) {
                        outRect.left = UIUtil.dp2px(horDp);
                        // With no data, lastIndex falls back to 0, so position 0 gets space on
                        // both sides.
                        int lastIndex = getDataSize() > 0 ? getDataSize() - 1 : 0;
                        if (position == lastIndex) {
                            outRect.right = UIUtil.dp2px(horDp);
                        }
                    } else {
                        if (position != 0) {
                            outRect.left = UIUtil.dp2px(horDp);
                        }
                    }
                } else {
                    // Position 0 is the header, so it gets no offsets.
                    if (position > 0) {
                        if (isTop) {
                            outRect.left = UIUtil.dp2px(horDp);
                            int lastIndex = getDataSize() > 0 ? getDataSize() - 1 : 0;
                            // The header shifts the last data item's position by one.
                            if (position == lastIndex + 1) {
                                outRect.right = UIUtil.dp2px(horDp);
                            }
                        } else {
                            if (position != 0) {
                                outRect.left = UIUtil.dp2px(horDp);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Each non-null call appends another header to the adapter. Passing null only clears the
     * field, which the decorations use to decide whether to shift positions.
     */
    public void setHeaderView(View header) {
        this.header = header;
        if (adapter != null && header != null) {
            adapter.addHeaderView(header);
        }
    }

    public void setFooterView(View footer) {
        this.footer = footer;
        if (adapter != null && footer != null) {
            adapter.addFooterView(footer);
        }
    }

    /**
     * A null view installs the default empty-data layout, so once an adapter is set some empty
     * view is always present.
     */
    public void setEmptyView(View empty) {
        this.empty = empty;
        if (adapter != null && empty != null) {
            adapter.setEmptyView(empty);
        } else if (adapter != null && empty == null) {
            adapter.setEmptyView(UIUtil.inflate(R.layout.view_empty_data));
        }
    }

    /**
     * Passes true while still on the first page, which BaseQuickAdapter takes as hiding its
     * end-of-list view. A list with only one page therefore shows no end marker.
     */
    public void loadOver() {
        isOver = true;
        if (adapter != null) {
            adapter.loadMoreEnd(page == 1);
        }
    }

    public int getPage() {
        return this.page;
    }

    /**
     * Call after each refresh or page load. It stops the spinner and lets the adapter ask for the
     * next page.
     */
    public void hideLoad() {
        this.setRefreshing(false);
        if (adapter != null) {
            adapter.loadMoreComplete();
        }
    }

    /**
     * Calling setRefreshing(true) from code resets paging and scrolls to the top. The base class
     * does not fire the refresh listener for it, so the caller must start its own load.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            page = 1;
            isOver = false;
            recyclerView.scrollToPosition(0);
        }
        super.setRefreshing(refreshing);
    }

    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    /**
     * Bridges the adapter's request to the caller. The page rises before onLoad, so the first
     * request after a refresh gives page 2. After loadOver, requests do nothing until the next
     * refresh.
     */
    private class MyOnLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        @Override
        public void onLoadMoreRequested() {
            if (isOver) {
                return;
            }
            if (onLoadMoreListener != null) {
                page += 1;
                onLoadMoreListener.onLoad();
            }
        }
    }

    /**
     * Runs on a user pull, and the callback is skipped unless the spinner is showing. Paging is
     * reset before the caller loads page 1.
     */
    private class MyOnRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            if (onRefreshListener != null && isRefreshing()) {
                page = 1;
                isOver = false;
                onRefreshListener.onRefresh();
            }
        }
    }

    /**
     * Forwards scroll events to the optional hooks of the caller's load-more listener.
     */
    private class MyOnScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onScrollStateChanged(recyclerView, newState);
            }
            if (gridLayoutManager != null) {
                if (!recyclerView.canScrollVertically(-1)) {
                    int dataSize = getDataSize();
                    if (dataSize > 0) {
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onScroll(recyclerView, dx, dy);
            }
        }
    }

    /**
     * The caller's refresh callback. Inside this class its name shadows
     * SwipeRefreshLayout.OnRefreshListener.
     */
    public static abstract class OnRefreshListener {
        public abstract void onRefresh();
    }

    /**
     * Built in initView, and its fling callback sets isDown.
     */
    GestureDetector mDetector;
    /**
     * Threshold in degrees. A move counts as vertical when its angle from the horizontal exceeds
     * this, and as horizontal when its angle from the vertical does.
     */
    private final float SLIDE_ANGLE = 45;
    /**
     * Written on move and up events and read here only for logging.
     */
    private boolean mIsSlideHorizontally;

    /**
     * onLoad fires when the adapter asks for the next page. The two scroll hooks do nothing unless
     * overridden.
     */
    public static abstract class OnLoadMoreListener {
        public abstract void onLoad();

        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        }

        public void onScroll(RecyclerView recyclerView, int dx, int dy) {

        }
    }
}
