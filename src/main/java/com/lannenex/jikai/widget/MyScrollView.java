/*
 * A ScrollView that takes a touch stream from its children only when the drag runs mostly
 * vertically, so horizontal drags stay with nested views.
 */
package com.lannenex.jikai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    View.OnTouchListener  mGestureListener;
    private GestureDetector mGestureDetector;
    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context,new YScrollDetector());
        // Removes the fading edge at the scroll bounds.
        setFadingEdgeLength(0);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The ScrollView must want the event and the detector must see a vertical drag; either one
        // failing leaves the event with the child.
        return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
        //如果是Y轴方向滑动,mGestureDetector.onTouchEvent(ev) 方法会返回true,进行下一步的处理
    }

    /**
     * For example, distanceX 3 and distanceY 8 counts as vertical.
     */
    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return Math.abs(distanceY) > Math.abs(distanceX);
            //distanceY > distanceX,手势在Y轴上的上下滑动,就会被截获
        }
    }
}
