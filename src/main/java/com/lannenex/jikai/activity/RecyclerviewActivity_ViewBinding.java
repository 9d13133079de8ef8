/*
 * Binds RecyclerviewActivity's rvList field to the rv_list view found in the activity window or in
 * a given source view, and clears it in unbind, which throws if called a second time.
 */
package com.lannenex.jikai.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannenex.jikai.R;
import com.lannenex.jikai.widget.MyRecyclerView;

public class RecyclerviewActivity_ViewBinding implements Unbinder {
  private RecyclerviewActivity target;

  @UiThread
  public RecyclerviewActivity_ViewBinding(RecyclerviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecyclerviewActivity_ViewBinding(RecyclerviewActivity target, View source) {
    this.target = target;

    // Throws if rv_list is missing or is not a MyRecyclerView.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", MyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecyclerviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
