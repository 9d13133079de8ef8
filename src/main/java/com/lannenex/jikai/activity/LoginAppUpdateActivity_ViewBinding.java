/*
 * Binds LoginAppUpdateActivity's view fields to its layout and wires click handling, then clears
 * both on unbind. The constructor looks up each required view by id under source, which is the
 * window's decor view when no root is given, and assigns it to the matching field. install_tv and
 * ll_back also get debouncing listeners that forward to onBtnClick. The two clickable views are
 * kept in fields so unbind can detach their listeners.
 */
package com.lannenex.jikai.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannenex.jikai.R;

public class LoginAppUpdateActivity_ViewBinding implements Unbinder {
  private LoginAppUpdateActivity target;

  /**
   * Holds the back view only so unbind can remove its click listener.
   */
  private View view2131230900;

  /**
   * Holds the install view for the same reason.
   */
  private View view2131230860;

  @UiThread
  public LoginAppUpdateActivity_ViewBinding(LoginAppUpdateActivity target) {
    // Uses the decor view as the root, so ids are searched through the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginAppUpdateActivity_ViewBinding(final LoginAppUpdateActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws with the quoted description if the id is absent or the view has
    // another type.
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.iv_logo1 = Utils.findRequiredViewAsType(source, R.id.iv_logo1, "field 'iv_logo1'", ImageView.class);
    target.iv_logocompany = Utils.findRequiredViewAsType(source, R.id.iv_logocompany, "field 'iv_logocompany'", ImageView.class);
    target.iv_logotext = Utils.findRequiredViewAsType(source, R.id.iv_logotext, "field 'iv_logotext'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.download_pb, "field 'progressBar'", ProgressBar.class);
    // install_tv is both a field and a click target, so the view is found once, cast for the
    // field, and kept for later listener removal.
    view = Utils.findRequiredView(source, R.id.install_tv, "field 'install_tv' and method 'onBtnClick'");
    target.install_tv = Utils.castView(view, R.id.install_tv, "field 'install_tv'", TextView.class);
    view2131230860 = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap does not run onBtnClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    target.tip_tv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tip_tv'", TextView.class);
    target.tip_progress_tv = Utils.findRequiredViewAsType(source, R.id.tip_progress_tv, "field 'tip_progress_tv'", TextView.class);
    // ll_back has no field; it is looked up only to attach the listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onBtnClick'");
    view2131230900 = view;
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
    LoginAppUpdateActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views, so the activity no longer holds them after unbind.
    target.iv_bg = null;
    target.iv_logo1 = null;
    target.iv_logocompany = null;
    target.iv_logotext = null;
    target.progressBar = null;
    target.install_tv = null;
    target.tip_tv = null;
    target.tip_progress_tv = null;

    // Removing the listeners stops the detached views from calling back into the old activity.
    view2131230860.setOnClickListener(null);
    view2131230860 = null;
    view2131230900.setOnClickListener(null);
    view2131230900 = null;
  }
}
