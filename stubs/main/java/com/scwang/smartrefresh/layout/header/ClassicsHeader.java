// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): ClassicsHeader.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.View;

/**
 * The refresh header. SmartRefreshLayout shows SwipeRefreshLayout's spinner in its place.
 */
public class ClassicsHeader extends View {

    public ClassicsHeader(Context context) {
        super(context);
    }
}
