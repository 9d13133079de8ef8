// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base): BaseItemDraggableAdapter.
package com.chad.library.adapter.base;

import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;

import java.util.List;

/**
 * A quick adapter whose rows may be dragged or swiped. The app never switches dragging or swiping
 * on, so the listeners are not kept.
 */
public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public void setOnItemDragListener(OnItemDragListener onItemDragListener) {
    }

    public void setOnItemSwipeListener(OnItemSwipeListener onItemSwipeListener) {
    }
}
