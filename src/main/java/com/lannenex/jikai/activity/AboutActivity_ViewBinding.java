/*
 * Connects AboutActivity's five view fields and five clickable layouts to a view tree, and undoes
 * that in unbind. The constructor fills each field through a required, type-checked lookup. It
 * then gives every layout a debounced listener that calls onBtnClick and keeps each layout so its
 * listener can be removed later. The constructor must run before the fields are read, and unbind
 * works only once.
 */
package com.lannenex.jikai.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannenex.jikai.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind call is caught.
   */
  private AboutActivity target;

  /**
   * These five fields hold ll_back, ll_info, ll_userprotocol, ll_privacy_policy and ll_appupdate,
   * in that order, for listener removal in unbind.
   */
  private View view2131230900;

  private View view2131230906;

  private View view2131230925;

  private View view2131230914;

  private View view2131230899;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the decor view as the root, so views anywhere in the activity's content are found once
    // the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class throws IllegalStateException naming the field, so
    // layout mismatches surface at bind time.
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.iv_logo1 = Utils.findRequiredViewAsType(source, R.id.iv_logo1, "field 'iv_logo1'", ImageView.class);
    target.iv_logocompany = Utils.findRequiredViewAsType(source, R.id.iv_logocompany, "field 'iv_logocompany'", ImageView.class);
    target.iv_logotext = Utils.findRequiredViewAsType(source, R.id.iv_logotext, "field 'iv_logotext'", ImageView.class);
    target.tv_appversion = Utils.findRequiredViewAsType(source, R.id.tv_appversion, "field 'tv_appversion'", TextView.class);
    // All five listeners forward to onBtnClick, which switches on the view id; a layout bound here
    // without a matching case there does nothing when tapped.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onBtnClick'");
    view2131230900 = view;
    // The debouncing wrapper drops clicks until a posted reset has run, so a quick double tap
    // opens one activity, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_info, "method 'onBtnClick'");
    view2131230906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_userprotocol, "method 'onBtnClick'");
    view2131230925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_privacy_policy, "method 'onBtnClick'");
    view2131230914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_appupdate, "method 'onBtnClick'");
    view2131230899 = view;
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
    AboutActivity target = this.target;
    // The target is cleared before the fields, so a repeated call throws rather than nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_bg = null;
    target.iv_logo1 = null;
    target.iv_logocompany = null;
    target.iv_logotext = null;
    target.tv_appversion = null;

    // Detaching the listeners stops the views from keeping the activity reachable through them.
    view2131230900.setOnClickListener(null);
    view2131230900 = null;
    view2131230906.setOnClickListener(null);
    view2131230906 = null;
    view2131230925.setOnClickListener(null);
    view2131230925 = null;
    view2131230914.setOnClickListener(null);
    view2131230914 = null;
    view2131230899.setOnClickListener(null);
    view2131230899 = null;
  }
}
