// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): ClassicsFooter.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.View;

/**
 * The load-more footer. SmartRefreshLayout loads more as the list reaches its end, without
 * showing a footer.
 */
public class ClassicsFooter extends View {

    public ClassicsFooter(Context context) {
        super(context);
    }
}
