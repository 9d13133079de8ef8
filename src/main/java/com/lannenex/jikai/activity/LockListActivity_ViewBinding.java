/*
 * Connects LockListActivity's annotated view fields and its onBtnClick handler to the views in the
 * activity's layout, and undoes that link on unbind. The constructor looks up each field's view
 * under a root view. It wires the back and search views to onBtnClick and keeps those two views so
 * unbind can detach them.
 */
package com.lannenex.jikai.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannenex.jikai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LockListActivity_ViewBinding implements Unbinder {
  private LockListActivity target;

  private View view7f090078;

  private View view7f0900be;

  @UiThread
  public LockListActivity_ViewBinding(LockListActivity target) {
    // When only the activity is given, its window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockListActivity_ViewBinding(final LockListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of another type throws, with the field name
    // in the message.
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.iv_logo1 = Utils.findRequiredViewAsType(source, R.id.iv_logo1, "field 'iv_logo1'", ImageView.class);
    target.iv_logocompany = Utils.findRequiredViewAsType(source, R.id.iv_logocompany, "field 'iv_logocompany'", ImageView.class);
    target.iv_logotext = Utils.findRequiredViewAsType(source, R.id.iv_logotext, "field 'iv_logotext'", ImageView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.rv_layout = Utils.findRequiredViewAsType(source, R.id.rv_layout, "field 'rv_layout'", SmartRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onBtnClick'");
    view7f090078 = view;
    // The debouncing listener ignores a repeat click that arrives before the main thread resets
    // it, so a quick double tap runs onBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onBtnClick'");
    view7f0900be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LockListActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_bg = null;
    target.iv_logo1 = null;
    target.iv_logocompany = null;
    target.iv_logotext = null;
    target.et_search = null;
    target.rv_layout = null;
    target.rv_list = null;

    // Removing the listeners drops their reference to the activity, so these views no longer keep
    // it reachable.
    view7f090078.setOnClickListener(null);
    view7f090078 = null;
    view7f0900be.setOnClickListener(null);
    view7f0900be = null;
  }
}
