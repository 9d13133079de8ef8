/*
 * Demo list screen: shows DemoInfo1 items in a two-column MyRecyclerView through a DemoAdapter
 * that supports drag and swipe, with a header view and 12-unit spacing. initView builds the
 * adapter and sets up the view, then gives view, list and adapter to the base class through
 * setRecyclerView. The loadListData override supplies data: after a one-second delay it hides the
 * loading indicator and passes a batch of items to loadData. The drag and swipe listeners only
 * log, except that swipe movement paints the canvas red.
 */
package com.lannenex.jikai.activity;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.lannenex.jikai.R;
import com.lannenex.jikai.adapter.DemoAdapter;
import com.lannenex.jikai.base.BaseRecycleViewActivity;
import com.lannenex.jikai.entity.DemoInfo1;
import com.lannenex.jikai.util.ContextUtil;
import com.lannenex.jikai.util.LogUtil;
import com.lannenex.jikai.util.ThreadUtil;
import com.lannenex.jikai.util.UIUtil;
import com.lannenex.jikai.widget.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerviewActivity extends BaseRecycleViewActivity {


    @BindView(R.id.rv_list)
    MyRecyclerView rvList;

    /**
     * This same list instance goes to the adapter and to setRecyclerView, so both see the same
     * items. loadListData builds a separate local list for each batch instead of touching this
     * one.
     */
    private List<DemoInfo1> demoInfo1s = new ArrayList<DemoInfo1>();
    private BaseItemDraggableAdapter quickAdapter;

    @Override
    protected int createView() {
        return R.layout.activity_recyclerview;
    }

    @Override
    protected void initView() {
        quickAdapter = new DemoAdapter(R.layout.item_demo, demoInfo1s);

        View headerView = UIUtil.inflate(R.layout.view_demo);
        View footerView = UIUtil.inflate(R.layout.view_demo);
        // Column count, adapter, header and spacing are set on the view before setRecyclerView
        // receives it.
        rvList.setColumn(2);
        rvList.setAdapter(quickAdapter);
        rvList.setHeaderView(headerView);
        rvList.setHorizontalVerticalSpacing(12, 12, true);

        setRecyclerView(rvList, demoInfo1s, quickAdapter, true, true);

        OnItemSwipeListener onItemSwipeListener = new OnItemSwipeListener() {
            @Override
            public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {
                LogUtil.d("view swiped start: " + pos);
            }

            @Override
            public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {
                LogUtil.d("View reset: " + pos);
            }

            @Override
            public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {
                LogUtil.d("View Swiped: " + pos);
            }

            @Override
            public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float
                    dY, boolean
                                                  isCurrentlyActive) {
                // Fills the whole canvas red on every move callback, whatever the swipe direction
                // or distance.
                canvas.drawColor(ContextUtil.getColor(R.color.red));
            }
        };

        quickAdapter.setOnItemSwipeListener(onItemSwipeListener);

        OnItemDragListener onItemDragListener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                LogUtil.d("drag start");
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder
                    target, int to) {
                // Logs the positions read from the two view holders, not the from and to
                // arguments.
                LogUtil.d("move from: " + source.getAdapterPosition() + " to: " + target
                        .getAdapterPosition());
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                LogUtil.d("drag end");

            }
        };

        quickAdapter.setOnItemDragListener(onItemDragListener);

    }

    /**
     * Read inside loadListData's delayed task. When false, a batch of six items is built; when
     * true, the batch stays empty and the flag is set back to false.
     */
    boolean isFirst = false;

    @Override
    protected void loadListData() {
        // The work is deferred by 1000 ms through ThreadUtil.postDelayed, so the loader stays
        // visible and no data arrives until the task runs.
        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                rvList.hideLoad();
                List<DemoInfo1> demoInfo1s = new ArrayList<>();
                if (!isFirst) {
                    // Names run from "hhhfff0" to "hhhfff5".
                    for (int i = 0; i < 6; i++) {
                        DemoInfo1 info = new DemoInfo1();
                        info.setName("hhhfff" + i);
                        demoInfo1s.add(info);
                    }
                }else{
                    isFirst = false;
                }

                // Hands the batch to the base class with 5 as the second argument; when isFirst
                // was true the list passed is empty.
                loadData(demoInfo1s, 5);
            }
        }, 1000);
    }
}
