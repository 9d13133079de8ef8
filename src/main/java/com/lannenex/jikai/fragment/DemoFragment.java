package com.lannenex.jikai.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.lannenex.jikai.R;
import com.lannenex.jikai.base.BaseFragment;

/**
 * Placeholder page of the tab demo: shows its "position" argument (a String).
 */
public class DemoFragment extends BaseFragment {

    @Override
    protected int createView() {
        return R.layout.fragment_demo;
    }

    @Override
    protected void initView() {
        TextView tvPosition = getView().findViewById(R.id.tv_position);
        Bundle args = getArguments();
        // Without the argument the page stays blank.
        tvPosition.setText(args == null ? "" : args.getString("position", ""));
    }
}
