package com.lannenex.jikai.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannenex.jikai.R;

/**
 * Title bar (back button and title) put above an activity's own layout.
 */
public class HeadView {

    private final Activity activity;
    private TextView tvTitle;

    public HeadView(Activity activity) {
        this.activity = activity;
    }

    /**
     * Sets the activity's content view: the title bar on top, layoutResId filling the rest.
     * A layout id of 0 leaves only the title bar.
     */
    public void attachActivity(int layoutResId) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.view_head, null);
        if (layoutResId != 0) {
            View content = inflater.inflate(layoutResId, root, false);
            root.addView(content, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        tvTitle = root.findViewById(R.id.head_title);
        root.findViewById(R.id.head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        activity.setContentView(root);
    }

    public void setTitleStr(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }
}
