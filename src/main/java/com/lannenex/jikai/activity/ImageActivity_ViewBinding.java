/*
 * Connects ImageActivity's view fields to the views in its layout and routes clicks on the delete
 * and back views to onBtnClick. The one-argument constructor searches the window's decor view; the
 * two-argument one does the lookups and fails with the quoted description when a required view is
 * missing or of the wrong type. unbind undoes this once, clearing the fields and both click
 * listeners, and throws if called again.
 */
package com.lannenex.jikai.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannenex.jikai.R;
import com.lannenex.jikai.widget.NoFixedViewPage;

public class ImageActivity_ViewBinding implements Unbinder {
  private ImageActivity target;

  /**
   * Kept only so unbind can detach the click listener from the delete view.
   */
  private View view2131230796;

  /**
   * Kept only so unbind can detach the click listener from the back view.
   */
  private View view2131230760;

  @UiThread
  public ImageActivity_ViewBinding(ImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageActivity_ViewBinding(final ImageActivity target, View source) {
    this.target = target;

    View view;
    target.header_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'header_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onBtnClick'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", TextView.class);
    view2131230796 = view;
    // A debouncing listener ignores repeat clicks arriving before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    target.top_rl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'top_rl'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", NoFixedViewPage.class);
    // The back view has no field in the activity; it is looked up only to receive a click
    // listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBtnClick'");
    view2131230760 = view;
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
    ImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a second unbind fails the null check above.
    this.target = null;

    target.header_title = null;
    target.delete = null;
    target.top_rl = null;
    target.mViewPager = null;

    view2131230796.setOnClickListener(null);
    view2131230796 = null;
    view2131230760.setOnClickListener(null);
    view2131230760 = null;
  }
}
