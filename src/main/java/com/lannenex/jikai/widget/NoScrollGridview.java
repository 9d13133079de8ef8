/*
 * A GridView that measures its full content height, so inside a scrolling parent it shows every
 * row instead of scrolling on its own.
 */
package com.lannenex.jikai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class NoScrollGridview extends GridView {

    public NoScrollGridview(Context context,AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so shifting MAX_VALUE right by two gives
        // the largest size that fits. AT_MOST then allows whatever height the rows need.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
