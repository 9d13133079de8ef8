/*
 * Binds BleListActivity's seven view fields and the ll_back click to a view tree. unbind reverses
 * this by nulling the fields and removing the listener. Binding must precede any use of the
 * fields, and unbind may run only once.
 */
package com.lannenex.jikai.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannenex.jikai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BleListActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind call detects this and throws.
   */
  private BleListActivity target;

  /**
   * Holds ll_back so unbind can remove its listener.
   */
  private View view2131230900;

  @UiThread
  public BleListActivity_ViewBinding(BleListActivity target) {
    // Searches from the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BleListActivity_ViewBinding(final BleListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // has another class. For example, rv_layout must be a SmartRefreshLayout.
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.iv_logo1 = Utils.findRequiredViewAsType(source, R.id.iv_logo1, "field 'iv_logo1'", ImageView.class);
    target.rv_layout = Utils.findRequiredViewAsType(source, R.id.rv_layout, "field 'rv_layout'", SmartRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.tv_lock_tip = Utils.findRequiredViewAsType(source, R.id.tv_lock_tip, "field 'tv_lock_tip'", TextView.class);
    target.tv_lock_empty = Utils.findRequiredViewAsType(source, R.id.tv_lock_empty, "field 'tv_lock_empty'", TextView.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onBtnClick'");
    view2131230900 = view;
    // The debouncing wrapper drops repeat taps until a posted reset has run, so one quick double
    // tap calls onBtnClick once.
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
    BleListActivity target = this.target;
    // The target is cleared first, so repeating unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_bg = null;
    target.iv_logo1 = null;
    target.rv_layout = null;
    target.rv_list = null;
    target.tv_lock_tip = null;
    target.tv_lock_empty = null;
    target.tv_error = null;

    // Removing the listener frees the activity that the anonymous listener captures.
    view2131230900.setOnClickListener(null);
    view2131230900 = null;
  }
}
